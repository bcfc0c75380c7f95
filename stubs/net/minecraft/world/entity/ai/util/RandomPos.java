// Stand-in for net.minecraft.world.entity.ai.util.RandomPos: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.util;

import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomPos {
    /** Tries ten candidates and keeps the one the mob values most. */
    @Nullable
    public static Vec3 m_148542_(PathfinderMob mob, Supplier<BlockPos> candidates) {
        float best = Float.NEGATIVE_INFINITY;
        BlockPos bestPos = null;
        for (int i = 0; i < 10; i++) {
            BlockPos p = candidates.get();
            if (p == null) continue;
            float v = mob.m_21692_(p);
            if (v > best) {
                best = v;
                bestPos = p;
            }
        }
        return bestPos == null ? null : Vec3.m_82539_(bestPos);
    }

    /** A random offset within the horizontal and vertical ranges. */
    public static BlockPos m_217851_(PathfinderMob mob, int h, int v) {
        var r = mob.m_217043_();
        return new BlockPos(r.m_188503_(2 * h + 1) - h, r.m_188503_(2 * v + 1) - v, r.m_188503_(2 * h + 1) - h);
    }

    /** Moves a position up out of blocks that block motion, then down onto the first block that does. */
    public static BlockPos ground(PathfinderMob mob, BlockPos p) {
        var level = mob.m_9236_();
        int guard = 0;
        while (level.m_8055_(p).m_280296_() && p.m_123342_() < level.m_151558_() && guard++ < 64) p = p.m_7494_();
        guard = 0;
        while (!level.m_8055_(p.m_7495_()).m_280296_() && p.m_123342_() > level.m_141937_() && guard++ < 64) p = p.m_7495_();
        return p;
    }
}
