/*
 * Holds Rhyza in a short body-flinch stagger that starts whenever the stagger state is
 * BODY_FLINCH, without needing a target. On start it marks the ability as STAGGER, zeroes
 * movement, stops navigation and plays a part-break sound, then only counts ticks. After tickCount
 * passes 15, isExecuting drops and m_8041_ clears both ability and stagger state to NONE, but only
 * if the stagger state is still BODY_FLINCH.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RhyzaBodyFlinchGoal extends Goal {
    private final RhyzaEntity rhyza;
    private int tickCount = 0;

    private boolean isExecuting = false;

    public RhyzaBodyFlinchGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        // Also claims JUMP, unlike the attack goals in this package, so the flinch blocks jumping
        // as well.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.BODY_FLINCH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.BODY_FLINCH;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;

        // The attack goals' m_8045_ checks require their own ability, so switching to STAGGER
        // makes any of them that is running stop.
        this.rhyza.setCurrentAbility(RhyzaEntity.Ability.STAGGER);

        rhyza.m_20256_(Vec3.f_82478_);
        rhyza.m_21573_().m_26573_();

        rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.GENERIC_PART_BREAK.get(), rhyza.m_5720_(), 2.0F, 1.0F);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        // Guarded so that a different stagger state set during the flinch is left intact, along
        // with the ability.
        if (rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.BODY_FLINCH) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
            rhyza.setCurrentStaggerState(RhyzaEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;


        // Tick 16 is the first value above 15, so the flinch lasts 16 ticks.
        if (tickCount > 15) {
            this.isExecuting = false;
        }
    }
}
