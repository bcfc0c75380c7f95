// Stand-in for net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public class HurtByTargetGoal extends TargetGoal {
    private static final TargetingConditions HURT_BY = TargetingConditions.m_148352_().m_148355_().m_26893_();
    private final Class<?>[] toIgnore;
    private boolean alertSameType;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnore) {
        super(mob, true);
        this.toIgnore = toIgnore;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        int ts = f_26135_.m_21213_();
        LivingEntity attacker = f_26135_.m_21188_();
        // The game's class also refuses a player attacker when the universal-anger game rule is
        // on.
        if (ts == timestamp || attacker == null) return false;
        for (Class<?> c : toIgnore) if (c.isAssignableFrom(attacker.getClass())) return false;
        return m_26150_(attacker, HURT_BY);
    }


    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26135_.m_21188_());
        f_26137_ = f_26135_.m_5448_();
        timestamp = f_26135_.m_21213_();
        f_26138_ = 300;
        // Nothing sets this, so it stays false and other mobs are never alerted.
        if (alertSameType) {
            double d = m_7623_();
            AABB box = AABB.m_82333_(f_26135_.m_20182_()).m_82377_(d, 10.0, d);
            for (Mob other : f_26135_.m_9236_().m_6443_(f_26135_.getClass(), box, e -> true))
                if (other != f_26135_ && other.m_5448_() == null) other.m_6710_(f_26135_.m_21188_());
        }
        super.m_8056_();
    }
}
