// Stand-in for org.spongepowered.asm.mixin.Mutable: plain replacement written from the mod's callers (see README, stubs/).
package org.spongepowered.asm.mixin;

public @interface Mutable {
}
