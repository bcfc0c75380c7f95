/*
 * Plays a front flinch when the stagger state is FRONT_FLINCH. m_8056_ zeroes velocity, stops
 * navigation and marks the ability as STAGGER. m_8037_ plays the wing break sound on its first
 * call, pushes the entity backward for ten calls and finishes after tick 17. m_8041_ clears the
 * ability and the stagger state only while the stagger state is still FRONT_FLINCH.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class SkrytheFrontFlinchGoal extends Goal {
    private SkrytheEntity skrythe;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public SkrytheFrontFlinchGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.FRONT_FLINCH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting 
            && skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.FRONT_FLINCH;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        skrythe.setCurrentAbility(SkrytheEntity.Ability.STAGGER);
        skrythe.m_20256_(Vec3.f_82478_);
        skrythe.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        // The ability is reset before the stagger state; in the opposite order this check would no
        // longer see FRONT_FLINCH and the ability would stay STAGGER.
        if (skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.FRONT_FLINCH) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
        if (skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.FRONT_FLINCH) {
            skrythe.setCurrentStaggerState(SkrytheEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;
        // Reasserted on every call, so any other ability set during the flinch is overwritten
        // until the flinch ends.
        skrythe.setCurrentAbility(SkrytheEntity.Ability.STAGGER);

        if (tickCount == 1) {
            skrythe.m_9236_().m_6263_(
                null,
                skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                ModSounds.SKRYTHE_WING_BREAK.get(),
                skrythe.m_5720_(), 2.0f, 1.0f
            );

        }

        // Push backwards along the look direction
        if (tickCount <= 10) {
            // The look vector scaled by -0.25: facing (0, 0, 1) gives a velocity of (0, 0, -0.25),
            // and vertical velocity is forced to 0 on each of these calls.
            Vec3 retreatVector = skrythe.m_20154_().m_82490_(-0.25);
            skrythe.m_20334_(retreatVector.f_82479_, 0, retreatVector.f_82481_);
        }

        if (tickCount > 17) {
            isExecuting = false;
        }
    }
}
