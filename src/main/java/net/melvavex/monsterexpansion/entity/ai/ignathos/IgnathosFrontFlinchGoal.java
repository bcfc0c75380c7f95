/*
 * Plays a short backward flinch whenever the stagger state is FRONT_FLINCH. Start sets the STAGGER
 * ability, halts motion and navigation and plays a part-break sound. Tick pushes the body
 * backwards for five ticks and ends the run on tick 16. Stop clears the ability and the stagger
 * state only while the state is still FRONT_FLINCH, so a stagger state set in the meantime
 * survives.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class IgnathosFrontFlinchGoal extends Goal {

    private final IgnathosEntity ignathos;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public IgnathosFrontFlinchGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        // The JUMP flag is claimed as well, so other goals needing movement, looking or jumping
        // are held off during the flinch.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.FRONT_FLINCH;
    }

    @Override
    public boolean m_8045_() {
        // The goal ends early if the stagger state changes to anything else.
        return this.isExecuting && ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.FRONT_FLINCH;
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
        if (ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.FRONT_FLINCH) {
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
            ignathos.setCurrentStaggerState(IgnathosEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if (tickCount<= 5) {
            // The m_20154_ vector, normalized and scaled by -0.3, gives horizontal motion of 0.3
            // against that direction on ticks 1 to 5.
            ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(-0.3f));
        }

        // 20 - 5 = 15, so isExecuting clears on tick 16.
        if (tickCount > 20 - 5) {
            isExecuting = false;
        }
    }
}
