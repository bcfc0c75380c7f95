// Stand-in for net.minecraftforge.api.distmarker.OnlyIn: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
}
