/*
 * Turns the entity toward turnTarget while the current ability is TURN. m_8056_ predicts a yaw for
 * turnTarget, picks a side with isTargetOnLeft and mirrors that choice into the turn state.
 * m_8037_ requests a turn of 12 in that direction at tick 5 and ends the goal at tick 10. m_8041_
 * releases the ability and rotation only if the ability is still TURN, and it always resets the
 * turn state.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;

public class LeivekilthTurnGoal extends Goal {
    private LeivekilthEntity leivekilth;

    private int tickCount = 0;
    private float targetYaw;
    private boolean isExecuting = false;
    private boolean right;

    public LeivekilthTurnGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // turnTarget is checked for null only here, while m_8056_ reads it twice right afterwards,
        // so it must stay set between these calls.
        return leivekilth.turnTarget != null && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.TURN;
    }

    @Override
    public boolean m_8045_() {
        return this.isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.TURN;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        leivekilth.m_21573_().m_26573_();
        leivekilth.setRotationManual(true);
        leivekilth.m_20256_(Vec3.f_82478_);
        // The lookahead of 5 here matches the swipe goal, so both predict the target's angle the
        // same way.
        targetYaw = leivekilth.getPredictedAngle(5, leivekilth.turnTarget);
        if(leivekilth.isTargetOnLeft(leivekilth.turnTarget)) {
            leivekilth.setTurnState(LeivekilthEntity.TurnState.LEFT.ordinal());
            right = false;
        } else {
            leivekilth.setTurnState(LeivekilthEntity.TurnState.RIGHT.ordinal());
            right = true;
        }
    }

    @Override
    public void m_8041_() {
        isExecuting = false;

        if(leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.TURN) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }
        leivekilth.setTurnState(LeivekilthEntity.TurnState.NONE.ordinal());
        right = false;
    }

    @Override
    public void m_8037_() {
        tickCount++;
        if(right) {
            if (tickCount == 5) {
                leivekilth.setTargetRotation(targetYaw, 0f, 12, AbstractLargeMonster.TurnDirection.RIGHT, true);
            }
        }else {
            if (tickCount == 5) {
                leivekilth.setTargetRotation(targetYaw, 0f, 12, AbstractLargeMonster.TurnDirection.LEFT, true);
            }
        }
        // The goal ends five calls after the turn is requested. It does not wait for the rotation
        // to finish.
        if(tickCount >= 10 ) {
            isExecuting = false;
        }
    }
}
