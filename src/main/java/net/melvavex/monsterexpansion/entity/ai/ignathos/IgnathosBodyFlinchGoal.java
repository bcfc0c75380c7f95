/*
 * Plays a short stagger reaction while the stagger state is BODY_FLINCH. m_8056_ marks the ability
 * as STAGGER, zeroes movement, halts navigation and plays a part-break sound. m_8037_ counts ticks
 * and clears isExecuting once the count passes 15, that is on tick 16. m_8041_ resets both the
 * ability and the stagger state to NONE, but only while the stagger state is still BODY_FLINCH; if
 * that state changed meanwhile, neither is touched here.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class IgnathosBodyFlinchGoal extends Goal {
    private final IgnathosEntity ignathos;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public IgnathosBodyFlinchGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        // Claims JUMP as well as MOVE and LOOK, unlike the other Ignathos goals in this package.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.BODY_FLINCH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.BODY_FLINCH;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;

        ignathos.setCurrentAbility(IgnathosEntity.Ability.STAGGER);
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.m_21573_().m_26573_();

        ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
                ModSounds.GENERIC_PART_BREAK.get(), ignathos.m_5720_(), 2f, 1.0f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        if (ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.BODY_FLINCH) {
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
            ignathos.setCurrentStaggerState(IgnathosEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;
        if (tickCount > 15) {
            isExecuting = false;
        }
    }
}
