/*
 * Makes the Ignathos hop away from its target while turning back toward it, in about eight ticks.
 * m_8056_ fixes targetYaw from getPredictedAngle(3, target) and a flat retreatDirection pointing
 * from the target to the entity. It also picks a turn phase from where the predicted target lies.
 * m_8037_ starts the turn on tick 3, pushes along retreatDirection on ticks 3 to 6 and clears
 * isExecuting on tick 8, after which m_8045_ fails and m_8041_ resets ability, state and rotation
 * control.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;

public class IgnathosRepositionGoal extends Goal {
    private final IgnathosEntity ignathos;
    private int tickCount = 0;
    private boolean isExecuting = false;
    /**
     * Selects the TurnDirection passed to setTargetRotation: FRONT takes the shortest way, while
     * LEFT and RIGHT force that side.
     */
    private enum Phase {LEFT, RIGHT, FRONT}
    private Phase currentPhase = null;
    private float targetYaw = 0.0F;
    private Vec3 retreatDirection = Vec3.f_82478_;

    public IgnathosRepositionGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return ignathos.m_5448_() != null &&
                ignathos.getCurrentAbility() == IgnathosEntity.Ability.REPOSITION;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && ignathos.getCurrentAbility() == IgnathosEntity.Ability.REPOSITION;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.setRotationManual(true);
        this.targetYaw = ignathos.getPredictedAngle(3, ignathos.m_5448_());
        // Subtracting the target position from the entity's gives a vector pointing away from the
        // target; the (1, 0, 1) factor drops the vertical part before normalising, so the hop
        // stays horizontal.
        this.retreatDirection = ignathos.m_20182_().m_82546_(ignathos.m_5448_().m_20182_()).m_82542_(1, 0, 1).m_82541_();

        Vec3 vecToTarget = ignathos.getPredictedTargetPosition(ignathos.m_5448_(), 2).m_82546_(ignathos.m_20182_()).m_82541_();
        double dotProduct = vecToTarget.m_82526_(ignathos.m_20154_()); // dotProduct is in [-1, 1]
        // A dot above 0.8 means the predicted target lies within about 37 degrees of the m_20154_
        // direction, since cos 37° ≈ 0.8, so the shortest turn is used; otherwise the side test
        // forces the turn direction.
        if (dotProduct > 0.8) {
            this.currentPhase = Phase.FRONT;
            ignathos.setRepositionState(IgnathosEntity.RepositionState.FRONT.ordinal());
        }
        else if (ignathos.isTargetOnLeft(ignathos.m_5448_())) {
            this.currentPhase = Phase.LEFT;
            ignathos.setRepositionState(IgnathosEntity.RepositionState.LEFT.ordinal());
        }
        else {
            this.currentPhase = Phase.RIGHT;
            ignathos.setRepositionState(IgnathosEntity.RepositionState.RIGHT.ordinal());
        }
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        ignathos.m_20256_(Vec3.f_82478_);
        if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.REPOSITION) {
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
        }
        ignathos.setRepositionState(IgnathosEntity.RepositionState.NONE.ordinal());
        ignathos.setRotationManual(false);
        this.currentPhase = null;
    }

    @Override
    public void m_8037_() {
        this.tickCount++;

        // The turn is requested once, on tick 3, asking for 14 ticks toward the targetYaw fixed at
        // start.
        if (this.tickCount == 3) {
            switch (currentPhase) {
                case LEFT:
                    ignathos.setTargetRotation(targetYaw, 0f, 14, AbstractLargeMonster.TurnDirection.LEFT, true);
                    break;
                case RIGHT:
                    ignathos.setTargetRotation(targetYaw, 0f, 14, AbstractLargeMonster.TurnDirection.RIGHT, true);
                    break;
                case FRONT:
                    ignathos.setTargetRotation(targetYaw, 0f, 14, AbstractLargeMonster.TurnDirection.SHORTEST, true);
                    break;
            }
        }

        // Ticks 3 and 4 push at 1.5 and ticks 5 and 6 at 0.6, a fast burst followed by a slower
        // drift; tick 7 adds nothing before the goal ends on tick 8.
        if (this.tickCount >= 3 && this.tickCount < 5) {
            ignathos.setScaledHorizontalDeltaMovement(this.retreatDirection.m_82490_(1.5));
        }

        if (this.tickCount >= 5 && this.tickCount < 7) {
            ignathos.setScaledHorizontalDeltaMovement(this.retreatDirection.m_82490_(0.6f));
        }

        if (this.tickCount == 8) {
            this.isExecuting = false;
        }
    }
}
