// Stand-in for net.minecraft.world.level.levelgen.Heightmap: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.levelgen;

public class Heightmap {
}
