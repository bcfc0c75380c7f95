/*
 * Plays a short flinch while the entity's stagger state is RIGHT_FLINCH. m_8056_ marks the ability
 * as STAGGER, zeroes motion and plays GENERIC_PART_BREAK. m_8037_ slides the body sideways for
 * five ticks and releases on tick 16. m_8041_ clears the ability and stagger state only if the
 * state is still RIGHT_FLINCH.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class IgnathosRightFlinchGoal extends Goal {
    private final IgnathosEntity ignathos;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public IgnathosRightFlinchGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.RIGHT_FLINCH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.RIGHT_FLINCH;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        ignathos.setCurrentAbility(IgnathosEntity.Ability.STAGGER);
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.m_21573_().m_26573_();
        ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(), ModSounds.GENERIC_PART_BREAK.get(), ignathos.m_5720_(), 2.0f, 1.0f);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        // The guard leaves untouched any stagger state that replaced RIGHT_FLINCH before this
        // reset ran.
        if(ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.RIGHT_FLINCH) {
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
            ignathos.setCurrentStaggerState(IgnathosEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        this.tickCount++;
        if(this.tickCount <= 5) {
            // The cross product of m_20154_ with straight up is horizontal and at right angles to
            // it; normalised and scaled by -0.2, it sets a small sideways slide on each of ticks 1
            // to 5.
            ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82537_(new Vec3(0,1,0)).m_82541_().m_82490_(-0.2f));
        }
        // isExecuting clears on tick 16, the first tick above 15, so m_8045_ then fails.
        if(this.tickCount > 15) {
            this.isExecuting = false;
        }
    }
}
