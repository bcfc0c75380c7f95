/*
 * Turns the Ignathos toward its target while its current ability is TURN. m_8056_ records a
 * predicted yaw from getPredictedAngle with 5 and the target, picks the LEFT or RIGHT turn state
 * with isTargetOnLeft, and takes manual rotation. m_8037_ makes one setTargetRotation call on tick
 * 2 in the chosen direction and clears isExecuting on tick 6. m_8041_ resets the turn state,
 * returns rotation control, and clears TURN only if no other ability has replaced it.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;

public class IgnathosTurnGoal extends Goal {
    private IgnathosEntity ignathos;
    private int tickCount = 0;
    private boolean isExecuting = false;
    /**
     * Set together with the turn state from the same side test, so the rotation requested in
     * m_8037_ always turns the way the turn state says.
     */
    private boolean right;
    /**
     * Computed once at start; later moves by the target do not change where the turn ends.
     */
    private float targetYaw;

    public IgnathosTurnGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // A target is required because m_8056_ passes it straight to getPredictedAngle and
        // isTargetOnLeft.
        return ignathos.m_5448_() != null && ignathos.getCurrentAbility() == IgnathosEntity.Ability.TURN;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && ignathos.getCurrentAbility() == IgnathosEntity.Ability.TURN;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.setRotationManual(true);
        targetYaw = ignathos.getPredictedAngle(5, ignathos.m_5448_());
        if (ignathos.isTargetOnLeft(ignathos.m_5448_())) {
            ignathos.setTurnState(IgnathosEntity.TurnState.LEFT.ordinal());
            right = false;
        } else {
            ignathos.setTurnState(IgnathosEntity.TurnState.RIGHT.ordinal());
            right = true;
        }
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        ignathos.m_20256_(Vec3.f_82478_);
        if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.TURN) {
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
        }
        ignathos.setTurnState(IgnathosEntity.TurnState.NONE.ordinal());
        ignathos.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;
        // The rotation is requested only on tick 2, with 10 as its duration argument, while the
        // goal itself ends on tick 6.
        if (tickCount == 2){
            if (right){
                ignathos.setTargetRotation(targetYaw,0,10, AbstractLargeMonster.TurnDirection.RIGHT, true);

            }else{
                ignathos.setTargetRotation(targetYaw,0,10, AbstractLargeMonster.TurnDirection.LEFT, true);
            }
        }
        if (tickCount == 6){
            isExecuting = false;
        }
    }
}
