/*
 * Handles the RIGHT_STAGGER state the way the left stagger handles LEFT_STAGGER. m_8056_ marks the
 * ability STAGGER and plays the wing break sound, m_8037_ runs a grounded or aerial timeline from
 * tickCount, and m_8041_ clears ability and stagger state once isExecuting drops. The retreat
 * factors are +0.25 and +0.05 where the left stagger uses negatives, and the grounded stomp on
 * call 12 plays GENERIC_LARGE_STOMP.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class SkrytheRightStaggerGoal extends Goal {

    private final SkrytheEntity skrythe;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public SkrytheRightStaggerGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.RIGHT_STAGGER;
    }

    @Override
    public boolean m_8045_() {
        // Both the state and isExecuting must hold, so either a state change from outside or the
        // end of the timeline stops the sequence.
        return m_8036_() && isExecuting;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        skrythe.setCurrentAbility(SkrytheEntity.Ability.STAGGER);
        // Play wing break sound
        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_WING_BREAK.get(), skrythe.m_5720_(), 2.0f, 1.0f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        // Leaves a newer stagger state and its ability alone if the state changed before this ran.
        if (skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.RIGHT_STAGGER) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
            skrythe.setCurrentStaggerState(SkrytheEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Reasserted every call, so STAGGER stays set for the whole stagger.
        skrythe.setCurrentAbility(SkrytheEntity.Ability.STAGGER);
        // The grounded timeline runs to call 51 with its stomp on call 12. The aerial timeline has
        // no stomp and ends on call 16. Both push only on calls 1 to 9.
        if (!skrythe.isAerial()) {
            Vec3 retreatVector = skrythe.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82490_(0.25);
            if (tickCount < 10) {
                skrythe.m_20256_(retreatVector.m_82549_(retreatVector));
            }
            if (tickCount == 12) {
                skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), skrythe.m_5720_(), 2.0f, 1.0f);
                skrythe.spawnGroundEffects(Vec3.f_82478_, 7, 40, 60, 10);
            }
            if (tickCount > 50) {
                isExecuting = false;
            }
        } else {
            Vec3 retreatVector = skrythe.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82490_(0.05f);
            if (tickCount < 10) {
                skrythe.m_20256_(retreatVector.m_82549_(retreatVector));
            }
            if (tickCount > 15){
                isExecuting = false;
            }
        }
    }
}
