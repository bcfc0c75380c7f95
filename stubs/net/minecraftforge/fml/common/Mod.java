// Stand-in for net.minecraftforge.fml.common.Mod: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml.common;

public @interface Mod {
}
