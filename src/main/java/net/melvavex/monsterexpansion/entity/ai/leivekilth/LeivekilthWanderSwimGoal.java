package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;

/**
 * Swims toward a random water spot and ends once the navigation has no path left.
 */
public class LeivekilthWanderSwimGoal extends Goal {
    private final LeivekilthEntity leivekilth;
    private final double speedModifier;
    private Vec3 targetPos;

    public LeivekilthWanderSwimGoal(LeivekilthEntity entity, double speed) {
        this.leivekilth = entity;
        this.speedModifier = speed;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Field check: is the leivekilth in water and NOT aerial
        return leivekilth.m_20069_() && !leivekilth.isAerial();
    }

    @Override
    public boolean m_8045_() {
        // Continue as long as pathfinding to vector
        return !leivekilth.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        // Choose a random spot in the water to swim to
        this.targetPos = BehaviorUtils.m_147444_(leivekilth,15, 10);
        if (targetPos != null) {
            leivekilth.m_21573_().m_26519_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, speedModifier);
        }
    }

    @Override
    public void m_8041_() {
        leivekilth.m_21573_().m_26573_();
        targetPos = null;
    }
}
