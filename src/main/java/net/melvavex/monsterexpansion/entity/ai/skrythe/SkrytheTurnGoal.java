/*
 * Turns the Skrythe toward turnTarget while its ability is TURN. m_8056_ computes a yaw from
 * getPredictedAngle(5, turnTarget), chooses LEFT or RIGHT from isTargetOnLeft, and passes the
 * rotation to setTargetRotation with manual rotation enabled. m_8037_ only counts calls and ends
 * the goal after 12. m_8041_ restores automatic rotation and the NONE ability only if the ability
 * is still TURN, and always clears the turn state.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;

public class SkrytheTurnGoal extends Goal {
    private SkrytheEntity skrythe;
    private int tickCount = 0;
    private float targetYaw;
    private boolean isExecuting = false;
    /**
     * True when the turn went right; m_8041_ resets it to false.
     */
    private boolean right;

    public SkrytheTurnGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_(){
        return skrythe.turnTarget != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.TURN;
    }

    @Override
    public boolean m_8045_(){
        return this.isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.TURN;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        skrythe.m_21573_().m_26573_();
        skrythe.setRotationManual(true);
        skrythe.m_20256_(Vec3.f_82478_);
        // The yaw is fixed here at the start, so any later movement of the target does not change
        // this turn.
        targetYaw = skrythe.getPredictedAngle(5, skrythe.turnTarget);
        if (skrythe.isTargetOnLeft(skrythe.turnTarget)) {
            skrythe.setTurnState(SkrytheEntity.TurnState.LEFT.ordinal());
            skrythe.setTargetRotation(targetYaw, 0f, 20, AbstractLargeMonster.TurnDirection.LEFT, true);
            this.right = false;
        } else {
            skrythe.setTurnState(SkrytheEntity.TurnState.RIGHT.ordinal());
            skrythe.setTargetRotation(targetYaw, 0f, 20, AbstractLargeMonster.TurnDirection.RIGHT, true);
            this.right = true;
        }
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.TURN){
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
            skrythe.setRotationManual(false);
        }
        skrythe.setTurnState(SkrytheEntity.TurnState.NONE.ordinal());
        this.right = false;
    }

    @Override
    public void m_8037_() {
        this.tickCount++;
        // Fixed length of 12 calls; nothing here checks whether targetYaw was actually reached.
        if (tickCount >= 12) {
            this.isExecuting = false;
        }
    }
}
