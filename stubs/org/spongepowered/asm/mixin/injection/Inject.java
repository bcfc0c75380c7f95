// Stand-in for org.spongepowered.asm.mixin.injection.Inject: plain replacement written from the mod's callers (see README, stubs/).
package org.spongepowered.asm.mixin.injection;

public @interface Inject {
}
