// Stand-in for net.minecraft.world.level.PathNavigationRegion: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** The part of the level a path search reads (here: all of it). */
public class PathNavigationRegion implements BlockGetter {
    private final Level level;

    public PathNavigationRegion(Level level) {
        this.level = level;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return level.m_8055_(pos);
    }

    @Override
    public int m_141937_() {
        return level.m_141937_();
    }

    @Override
    public int m_151558_() {
        return level.m_151558_();
    }
}
