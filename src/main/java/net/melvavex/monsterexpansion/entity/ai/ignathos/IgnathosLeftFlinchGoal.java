/*
 * Plays a short left-flinch reaction for an IgnathosEntity while its stagger state reads
 * LEFT_FLINCH. m_8056_ marks the ability STAGGER and plays a part-break sound, and m_8037_ applies
 * a scaled movement for the first five calls and ends after the fifteenth. m_8041_ clears both the
 * ability and the stagger state only if the state is still LEFT_FLINCH.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class IgnathosLeftFlinchGoal extends Goal {
    private final IgnathosEntity ignathos;

    private int tickCount = 0;
    private boolean isExecuting = false;

    public IgnathosLeftFlinchGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        // Unlike the other goals in this package, this one claims JUMP as well as MOVE and LOOK.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.LEFT_FLINCH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.LEFT_FLINCH;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        ignathos.setCurrentAbility(IgnathosEntity.Ability.STAGGER);
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.m_21573_().m_26573_();
        ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
                ModSounds.GENERIC_PART_BREAK.get(), ignathos.m_5720_(), 2.0f, 1.0f);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        // Guarded so that a different stagger state set while this goal ran is not wiped out.
        if (ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.LEFT_FLINCH)
        {
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
            ignathos.setCurrentStaggerState(IgnathosEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Knockback
        if (tickCount <= 5) {
            // Recomputed from m_20154_() on each of calls 1 to 5; from call 6 on, nothing in this
            // goal sets movement.
            ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82537_(new Vec3(0.0, 1.0, 0.0)).m_82541_().m_82490_(0.2F));
        }

        // Uses strictly greater than 15, so the goal stops on the sixteenth call.
        if (this.tickCount > 15) {
            this.isExecuting = false;
        }
    }
}
