// Stand-in for net.minecraft.world.level.chunk.ChunkAccess: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/** A 16x16 column view onto the level's blocks. */
public class ChunkAccess implements BlockGetter {
    private final Level level;
    private final ChunkPos pos;

    public ChunkAccess(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public ChunkPos m_7697_() {
        return pos;
    }

    @Override
    public BlockState m_8055_(BlockPos p) {
        // Reads straight from the level at any position; Minecraft's loaded chunks read their own
        // sections, taking x and z modulo 16.
        return level.m_8055_(p);
    }

    @Override
    public int m_141937_() {
        return level.m_141937_();
    }

    @Override
    public int m_151558_() {
        return level.m_151558_();
    }

    public int m_5885_(Heightmap.Types type, int x, int z) {
        return level.m_6924_(type, x, z) - 1;
    }
}
