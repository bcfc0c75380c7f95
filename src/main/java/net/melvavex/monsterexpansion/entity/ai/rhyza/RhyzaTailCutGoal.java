/*
 * Plays the reaction for the TAIL_CUT stagger state and, like the stagger goal, marks the ability
 * as STAGGER without needing a target. m_8037_ applies m_20154_ scaled by 0.75 on ticks 2 to 10,
 * then by 0.25 on ticks 11 to 15, and ends at tick 28. m_8041_ resets ability and stagger state
 * only while the state is still TAIL_CUT.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;

public class RhyzaTailCutGoal extends Goal {
    private RhyzaEntity rhyza;
    private int tickCount = 0;

    private boolean isExecuting = false;

    public RhyzaTailCutGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.TAIL_CUT;
    }

    @Override
    public boolean m_8045_() {
        // Continuation follows the stagger state rather than the ability, so only a state change
        // or tick 28 ends it early.
        return isExecuting && rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.TAIL_CUT;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_);
        rhyza.setRotationManual(true);
        rhyza.resetPartOffsets();
        rhyza.setCurrentAbility(RhyzaEntity.Ability.STAGGER);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        rhyza.m_20256_(Vec3.f_82478_);
        if (rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.TAIL_CUT) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
            rhyza.setCurrentStaggerState(RhyzaEntity.StaggerState.NONE);
        }
        rhyza.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;
        if (tickCount > 1 && tickCount <= 10) {
            Vec3 retreatVector = rhyza.m_20154_();
            retreatVector = retreatVector.m_82490_(0.75);
            rhyza.m_20256_(retreatVector);
        }
        // The windows meet at 10 without overlap (<= 10 versus > 10), so no tick gets both
        // factors.
        if (tickCount > 10 && tickCount <= 15) {
            Vec3 retreatVector = rhyza.m_20154_();
            retreatVector = retreatVector.m_82490_(0.25);
            rhyza.m_20256_(retreatVector);
        }
        // Ticks 16 to 27 set no movement before the goal ends here.
        if (tickCount == 28) {
            isExecuting = false;
        }
    }
}
