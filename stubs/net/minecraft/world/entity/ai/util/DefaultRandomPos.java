// Stand-in for net.minecraft.world.entity.ai.util.DefaultRandomPos: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    @Nullable
    public static Vec3 m_148403_(PathfinderMob mob, int h, int v) {
        // Unlike Minecraft, candidates are not rejected for lying outside the mob's home
        // restriction, on unstable ground, or on blocks with a path penalty.
        return RandomPos.m_148542_(mob, () -> RandomPos.ground(mob, mob.m_20183_().m_121955_(RandomPos.m_217851_(mob, h, v))));
    }

    @Nullable
    public static Vec3 m_148412_(PathfinderMob mob, int h, int v, Vec3 towards, double maxAngle) {
        Vec3 dir = towards.m_82492_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
        return toward(mob, h, v, dir, maxAngle);
    }

    @Nullable
    public static Vec3 m_148407_(PathfinderMob mob, int h, int v, Vec3 away) {
        Vec3 dir = mob.m_20182_().m_82546_(away);
        return toward(mob, h, v, dir, Math.PI / 2);
    }

    @Nullable
    private static Vec3 toward(PathfinderMob mob, int h, int v, Vec3 dir, double maxAngle) {
        double base = Math.atan2(dir.f_82481_, dir.f_82479_);
        return RandomPos.m_148542_(mob, () -> {
            var r = mob.m_217043_();
            double a = base + (r.m_188500_() * 2.0 - 1.0) * maxAngle;
            double d = Math.sqrt(r.m_188500_()) * h;
            BlockPos off = new BlockPos((int) Math.round(Math.cos(a) * d), r.m_188503_(2 * v + 1) - v, (int) Math.round(Math.sin(a) * d));
            return RandomPos.ground(mob, mob.m_20183_().m_121955_(off));
        });
    }
}
