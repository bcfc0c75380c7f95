/*
 * While the ability is MOVE, picks one random destination around the current target at start and
 * passes it with speedModifier to m_21573_().m_26519_. Each m_8037_ call then checks whether to
 * end: the target is null or m_6084_() is false, the Rakoth is within the stop distance,
 * m_21573_().m_26571_() returns true, or more than 60 calls have passed. Every ending path goes
 * through m_8041_, which calls m_26573_ and returns the ability to NONE.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;

public class RakothMoveGoal extends Goal {
    private final RakothEntity rakoth;
    private boolean isExecuting = false;
    private final double speedModifier;
    /**
     * Holds stopDistance squared, so 6 becomes 36, and is compared directly against
     * m_20280_(target) in m_8037_.
     */
    private final float stopDistanceSqr;
    /**
     * Reset in m_8056_ and advanced once per m_8037_ call; the goal ends on the 61st call.
     */
    private int timeoutTicks;

    public RakothMoveGoal(RakothEntity rakoth, double speedModifier, float stopDistance) {
        this.rakoth = rakoth;
        this.speedModifier = speedModifier;
        this.stopDistanceSqr = stopDistance * stopDistance;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return rakoth.getCurrentAbility() == RakothEntity.Ability.MOVE;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rakoth.getCurrentAbility() == RakothEntity.Ability.MOVE;
    }

    @Override
    public void m_8056_() {
        this.isExecuting = true;
        this.timeoutTicks = 0;
        LivingEntity target = rakoth.m_5448_();
        if (target == null) {
            // With no target, m_8041_ clears isExecuting and the MOVE ability at once, so m_8045_
            // is false and no destination is ever set.
            this.m_8041_();
            return;
        }

        // Choose a random location around the target
        double angle = rakoth.m_217043_().m_188500_() * 2 * Math.PI;
        // Worked example: draws of 0.25 and 0.5 give angle π/2 and distance 11.5, so offsetX is
        // about 0 and offsetZ is 11.5, a point 11.5 blocks along +Z from the target.
        double distance = 8 + rakoth.m_217043_().m_188500_() * 7; // 8 to 15 blocks away
        double offsetX = Math.cos(angle) * distance;
        double offsetZ = Math.sin(angle) * distance;

        Vec3 targetPos = target.m_20182_();
        // Y is taken unchanged from the target, so the destination is at the target's height.
        BlockPos dest = BlockPos.m_274561_(targetPos.f_82479_ + offsetX, targetPos.f_82480_, targetPos.f_82481_ + offsetZ);

        rakoth.m_21573_().m_26519_(dest.m_123341_(), dest.m_123342_(), dest.m_123343_(), speedModifier);
    }

    @Override
    public void m_8037_() {
        this.timeoutTicks++;
        LivingEntity target = rakoth.m_5448_();
        if (target == null || !target.m_6084_()) {
            this.m_8041_();
            return;
        }

        double distToTargetSqr = rakoth.m_20280_(target);

        // Close enough to the target?
        if (distToTargetSqr < this.stopDistanceSqr) {
            this.m_8041_();
            return;
        }

        // Has pathfinding stopped or failed?
        if (rakoth.m_21573_().m_26571_()) {
            this.m_8041_();
            return;
        }

        // Failsafe: if pathing takes too long, end the goal.
        if (this.timeoutTicks > 60) { // 3 seconds
            this.m_8041_();
        }
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        rakoth.m_21573_().m_26573_();

        // This goal is responsible for resetting the ability state
        if (rakoth.getCurrentAbility() == RakothEntity.Ability.MOVE) {
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
        }
    }
}
