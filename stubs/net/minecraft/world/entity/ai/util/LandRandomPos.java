// Stand-in for net.minecraft.world.entity.ai.util.LandRandomPos: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class LandRandomPos {
    /** A random standing spot on ground that holds no fluid. */
    @Nullable
    public static Vec3 m_148488_(PathfinderMob mob, int h, int v) {
        return RandomPos.m_148542_(mob, () -> {
            var p = RandomPos.ground(mob, mob.m_20183_().m_121955_(RandomPos.m_217851_(mob, h, v)));
            var fs = mob.m_9236_().m_6425_(p);
            return fs == null || fs.m_76178_() ? p : null;
        });
    }
}
