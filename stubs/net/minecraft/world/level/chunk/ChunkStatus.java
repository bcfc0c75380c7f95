// Stand-in for net.minecraft.world.level.chunk.ChunkStatus: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.chunk;

public class ChunkStatus {
}
