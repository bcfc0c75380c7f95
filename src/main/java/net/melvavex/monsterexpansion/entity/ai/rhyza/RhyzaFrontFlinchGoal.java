/*
 * Plays the rhyza's front flinch: it starts whenever the stagger state is FRONT_FLINCH, marks the
 * ability as STAGGER and pushes the rhyza backward before ending on tick 17. Setting STAGGER makes
 * the ability-bound frenzy and hug goals fail their continue checks, so a flinch interrupts them.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RhyzaFrontFlinchGoal extends Goal {
    private final RhyzaEntity rhyza;

    private int tickCount = 0;
    private boolean isExecuting = false;

    public RhyzaFrontFlinchGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;

        // Also claims JUMP, unlike the attack goals, so nothing else can move, look or jump during
        // the flinch.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return this.rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.FRONT_FLINCH;
    }

    @Override
    public boolean m_8045_() {
        return this.isExecuting && this.rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.FRONT_FLINCH;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;

        this.rhyza.setCurrentAbility(RhyzaEntity.Ability.STAGGER);
        this.rhyza.m_20256_(Vec3.f_82478_);
        this.rhyza.m_21573_().m_26573_();

        this.rhyza.m_9236_().m_6263_(null, this.rhyza.m_20185_(), this.rhyza.m_20186_(), this.rhyza.m_20189_(), ModSounds.GENERIC_PART_BREAK.get(), this.rhyza.m_5720_(), 2.0F, 1.0f);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;

        // Resets the ability and stagger state only if another source hasn't already replaced
        // FRONT_FLINCH with a different stagger state.
        if (this.rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.FRONT_FLINCH) {
            this.rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
            this.rhyza.setCurrentStaggerState(RhyzaEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        this.tickCount++;

        // Ticks 1 through 6 push along m_20154_ scaled by -0.3, opposite to the attack lunges.
        if (tickCount < 7) {
            Vec3 vec = this.rhyza.m_20154_().m_82541_().m_82490_(-0.3f);
            this.rhyza.m_20256_(vec);
        }

        if (tickCount > 16) {
            this.isExecuting = false;
        }
    }
}
