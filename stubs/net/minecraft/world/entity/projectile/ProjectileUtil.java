// Stand-in for net.minecraft.world.entity.projectile.ProjectileUtil: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    /** What the entity hits moving by its motion this tick: the first block, or an entity before it. */
    public static HitResult m_278158_(Entity e, Predicate<Entity> filter) {
        Vec3 v = e.m_20184_();
        Level level = e.m_9236_();
        Vec3 from = e.m_20182_();
        Vec3 to = from.m_82549_(v);
        HitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, e));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        HitResult eh = m_37304_(level, e, from, to, e.m_20191_().m_82369_(v).m_82400_(1.0), filter);
        return eh != null ? eh : hit;
    }

    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity e, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity bestE = null;
        for (Entity c : level.m_6249_(e, box, filter)) {
            AABB bb = c.m_20191_().m_82400_(0.3);
            Optional<Vec3> p = bb.m_82371_(from, to);
            if (p.isPresent()) {
                double d = from.m_82557_(p.get());
                if (d < best) {
                    best = d;
                    bestE = c;
                }
            }
        }
        return bestE == null ? null : new EntityHitResult(bestE);
    }

    @Nullable
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistSqr) {
        double best = maxDistSqr;
        Entity bestE = null;
        Vec3 bestP = null;
        for (Entity c : shooter.m_9236_().m_6249_(shooter, box, filter)) {
            AABB bb = c.m_20191_().m_82400_(c.m_6143_());
            Optional<Vec3> p = bb.m_82371_(from, to);
            if (bb.m_82390_(from)) {
                if (best >= 0.0) {
                    bestE = c;
                    bestP = p.orElse(from);
                    best = 0.0;
                }
            } else if (p.isPresent()) {
                double d = from.m_82557_(p.get());
                // There is no check here for a candidate that shares the shooter's root vehicle,
                // unlike Minecraft, where such a candidate is taken only if nothing has been found
                // yet and never lowers the best distance.
                if (d < best || best == 0.0 && bestE == null) {
                    bestE = c;
                    bestP = p.get();
                    best = d;
                }
            }
        }
        return bestE == null ? null : new EntityHitResult(bestE, bestP);
    }
}
