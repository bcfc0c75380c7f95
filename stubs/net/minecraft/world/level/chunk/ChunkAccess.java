// Stand-in for net.minecraft.world.level.chunk.ChunkAccess: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.chunk;

public class ChunkAccess {
}
