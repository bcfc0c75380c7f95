// Stand-in for net.minecraft.world.entity.ai.behavior.BehaviorUtils: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.behavior;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.RandomPos;
import net.minecraft.world.phys.Vec3;

public class BehaviorUtils {
    /** A random spot within range that is not inside a block (water or air). */
    @Nullable
    public static Vec3 m_147444_(PathfinderMob mob, int h, int v) {
        return RandomPos.m_148542_(mob, () -> {
            BlockPos p = mob.m_20183_().m_121955_(RandomPos.m_217851_(mob, h, v));
            return mob.m_9236_().m_8055_(p).m_280296_() ? null : p;
        });
    }
}
