// Stand-in for org.spongepowered.asm.mixin.gen.Accessor: plain replacement written from the mod's callers (see README, stubs/).
package org.spongepowered.asm.mixin.gen;

public @interface Accessor {
}
