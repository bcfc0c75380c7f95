/*
 * Plays a stagger reaction while the stagger state is STAGGER; unlike the attack goals, m_8036_
 * needs no target. m_8056_ marks the ability as STAGGER, plays the stagger sound and takes manual
 * rotation. m_8037_ then applies m_20154_ scaled by -0.5 on ticks 2 to 14 and ends the goal at
 * tick 33. m_8041_ clears both ability and stagger state only if the state is still STAGGER.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RhyzaStaggerGoal extends Goal {
    private RhyzaEntity rhyza;
    private int tickCount = 0;

    private boolean isExecuting = false;

    public RhyzaStaggerGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.STAGGER;
    }

    @Override
    public boolean m_8045_() {
        // Continuation follows the stagger state, not the ability set in m_8056_, so changing the
        // ability alone does not end this goal.
        return isExecuting && rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.STAGGER;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        rhyza.setCurrentAbility(RhyzaEntity.Ability.STAGGER);
        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_);
        rhyza.setRotationManual(true);
        rhyza.resetPartOffsets();
        rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_STAGGER.get(),
                rhyza.m_5720_(), 2.0f, 1.0f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        rhyza.m_20256_(Vec3.f_82478_);
        // If the stagger state was changed elsewhere, neither the ability nor the state is reset
        // here, leaving the newer state in place.
        if (rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.STAGGER) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
            rhyza.setCurrentStaggerState(RhyzaEntity.StaggerState.NONE);
        }
        rhyza.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;
        // The strict > 1 skips the first tick, giving thirteen movement ticks (2 to 14).
        if (tickCount > 1 && tickCount <= 14) {
            Vec3 retreatVector = rhyza.m_20154_();
            retreatVector = retreatVector.m_82490_(-0.5);
            rhyza.m_20256_(retreatVector);
        }
        if (tickCount == 33) {
            isExecuting = false;
        }
    }
}
