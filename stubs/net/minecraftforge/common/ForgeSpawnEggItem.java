// Stand-in for net.minecraftforge.common.ForgeSpawnEggItem: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common;

public class ForgeSpawnEggItem {
}
