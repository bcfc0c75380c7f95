/*
 * Plays the front stagger reaction while the entity's stagger state is FRONT_STAGGER. It sets the
 * ability to STAGGER at start and again on every tick. Since the rush and roar goals continue only
 * while their own ability is set, this ends them. On the ground, the monster is pushed back along
 * m_20154_ for 8 ticks and then eased forward during ticks 20 to 35. In the air, only the sound
 * plays. Both cases finish after tick 45, and m_8041_ returns the ability and stagger state to
 * NONE.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class SkrytheStaggerGoal extends Goal {
    private SkrytheEntity skrythe;
    private int tickCount = 0;

    private boolean isExecuting = false;

    public SkrytheStaggerGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        // Also claims JUMP, which the ability goals do not.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.FRONT_STAGGER;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.FRONT_STAGGER;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        skrythe.setCurrentAbility(SkrytheEntity.Ability.STAGGER);
        skrythe.m_20256_(Vec3.f_82478_);
        skrythe.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        // Both resets are guarded, so a stagger state changed elsewhere during the stagger is left
        // untouched.
        if (skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.FRONT_STAGGER) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
        if (skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.FRONT_STAGGER) {
            skrythe.setCurrentStaggerState(SkrytheEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;
        // Reasserted every tick, so an ability set by another goal during the stagger is
        // overwritten right away.
        skrythe.setCurrentAbility(SkrytheEntity.Ability.STAGGER);

        if (!skrythe.isAerial()) {
            if (tickCount == 1) {
                skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                        ModSounds.SKRYTHE_GROUND_STAGGER.get(), skrythe.m_5720_(), 3.0f, 1.0F);
            }
            if (tickCount <= 8) {
                // A scale of -0.7 gives X and Z pointing opposite the facing. Y is passed as 0 on
                // ticks 1 to 8.
                Vec3 retreatVector = skrythe.m_20154_().m_82490_(-0.7);
                skrythe.m_20334_(retreatVector.f_82479_, 0, retreatVector.f_82481_);
            }
            if (tickCount >= 20 && tickCount <= 35) {
                // A small forward push of 0.2 on ticks 20 to 35 brings the monster back after the
                // recoil.
                Vec3 retreatVector = skrythe.m_20154_().m_82490_(0.2);
                skrythe.m_20334_(retreatVector.f_82479_, 0, retreatVector.f_82481_);
            }
            // The goal ends on tick 46.
            if (tickCount > 45) {
                isExecuting = false;
            }
        } else {
            if (tickCount == 1) {
                skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                        ModSounds.SKRYTHE_AIR_STAGGER.get(), skrythe.m_5720_(), 3.0f, 1.0F);
            }
            if (tickCount > 45) {
                isExecuting = false;
            }
        }
    }
}
