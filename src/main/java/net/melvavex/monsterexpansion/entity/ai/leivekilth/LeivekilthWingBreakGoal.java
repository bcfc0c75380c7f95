/*
 * Plays the Leivekilth's stagger reaction while its stagger state is STAGGER_LEFT or
 * STAGGER_RIGHT. Start halts the entity, takes manual rotation, sets the ability to STAGGER and
 * plays the stagger sound. Each tick then pushes it sideways for five ticks and swings it 90
 * degrees at tick 10, toward the side named by the state. It finishes after 30 ticks once the
 * entity is not aerial, and stop resets ability, stagger state and rotation only if the stagger
 * state is still set.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class LeivekilthWingBreakGoal extends Goal {
    private LeivekilthEntity leivekilth;
    private int tickCount = 0;
    /**
     * Set in start and cleared once tick 30 passes on the ground; continuing also needs a stagger
     * state, so clearing that elsewhere ends the goal early.
     */
    private boolean isExecuting = false;

    public LeivekilthWingBreakGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;

        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.STAGGER_RIGHT || leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.STAGGER_LEFT;
    }

    @Override
    public boolean m_8045_() {
        return this.isExecuting && (leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.STAGGER_RIGHT || leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.STAGGER_LEFT);
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        this.isExecuting = true;

        leivekilth.m_21573_().m_26573_();
        leivekilth.m_20256_(Vec3.f_82478_);
        leivekilth.setRotationManual(true);
        leivekilth.setCurrentAbility(LeivekilthEntity.Ability.STAGGER);
        leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), ModSounds.LEIVEKILTH_STAGGER.get(), leivekilth.m_5720_(), 2.0F, 1.0F);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);

        // The reset is skipped if the stagger state was already changed elsewhere, so that new
        // state and its ability are kept; motion is zeroed either way.
        if(leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.STAGGER_RIGHT || leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.STAGGER_LEFT) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setCurrentStaggerState(LeivekilthEntity.StaggerState.NONE);
            leivekilth.setRotationManual(false);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if(leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.STAGGER_RIGHT) {
            // Rebuilt every tick from the current facing and straight down, scaled by 0.25; the
            // left branch uses -0.25 to push to the other side.
            Vec3 retreatVector = leivekilth.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82490_(0.25);

            if(tickCount < 6) {
                // Adding the vector to itself doubles it, so ticks 1 to 5 each set motion to twice
                // the scaled vector.
                leivekilth.m_20256_(retreatVector.m_82549_(retreatVector));
            }

            if(tickCount == 10) {
                // At tick 10, after the push has stopped at tick 5, the body turns 90 degrees to
                // the right.
                leivekilth.setTargetRotation(leivekilth.f_20883_ + 90, 0, 32, AbstractLargeMonster.TurnDirection.RIGHT, true);
            }
        } else if(leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.STAGGER_LEFT) {
            Vec3 retreatVector = leivekilth.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82490_(-0.25);

            if(tickCount < 6) {
                leivekilth.m_20256_(retreatVector.m_82549_(retreatVector));
            }

            if(tickCount == 10) {
                leivekilth.setTargetRotation(leivekilth.f_20883_ - 90, 0, 32, AbstractLargeMonster.TurnDirection.LEFT, true);
            }
        }




        // While aerial the goal keeps running past tick 30 with no further steps, ending on the
        // first tick it is not aerial.
        if(tickCount >= 30 && !leivekilth.isAerial()) {
            this.isExecuting = false;
        }
    }
}
