// Stand-in for net.minecraft.world.level.biome.Biome: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.biome;

/**
 * Holds no data here, unlike Minecraft's Biome.
 */
public final class Biome {
}
