/*
 * Plays out a left-side stagger for a SkrytheEntity as a timeline keyed on tickCount. m_8036_
 * accepts whenever the stagger state is LEFT_STAGGER. m_8056_ resets the counter, marks the
 * ability as STAGGER and plays the wing break sound once, then m_8037_ advances one step per call
 * along either a grounded or an aerial timeline. When the timeline clears isExecuting, m_8041_
 * sets ability and stagger state back to NONE, which makes m_8036_ false again.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class SkrytheLeftStaggerGoal extends Goal {

    private final SkrytheEntity skrythe;
    /**
     * Counts m_8037_ calls since the last m_8056_, and every threshold in m_8037_ is compared
     * against it.
     */
    private int tickCount = 0;
    private boolean isExecuting = false;

    public SkrytheLeftStaggerGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.LEFT_STAGGER;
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
        // Resets only if the state is still LEFT_STAGGER, so a different stagger state set in the
        // meantime keeps its own state and ability.
        if (skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.LEFT_STAGGER) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
            skrythe.setCurrentStaggerState(SkrytheEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Reasserted on every call so the ability stays STAGGER even if something changed it
        // mid-stagger.
        skrythe.setCurrentAbility(SkrytheEntity.Ability.STAGGER);
        // On the ground it pushes on calls 1 to 9, stomps with sound and ground effects on call
        // 12, and ends on call 51. In the air it pushes on calls 1 to 9 with factor -0.05 instead
        // of -0.25, has no stomp, and ends on call 16.
        if (!skrythe.isAerial()) {
            Vec3 retreatVector = skrythe.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82490_(-0.25);
            if (tickCount < 10) {
                skrythe.m_20256_(retreatVector.m_82549_(retreatVector));
            }
            if (tickCount == 12) {
                skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_LEG_STOMP.get(), skrythe.m_5720_(), 2.0f, 1.0f);
                skrythe.spawnGroundEffects(Vec3.f_82478_, 7, 40, 60, 10);
            }
            if (tickCount > 50) {
                isExecuting = false;
            }
        } else {
            Vec3 retreatVector = skrythe.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82490_(-0.05f);
            if (tickCount < 10) {
                skrythe.m_20256_(retreatVector.m_82549_(retreatVector));
            }
            if (tickCount > 15){
                isExecuting = false;
            }
        }
    }
}
