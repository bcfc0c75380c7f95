// Stand-in for org.spongepowered.asm.mixin.injection.At: plain replacement written from the mod's callers (see README, stubs/).
package org.spongepowered.asm.mixin.injection;

public @interface At {
}
