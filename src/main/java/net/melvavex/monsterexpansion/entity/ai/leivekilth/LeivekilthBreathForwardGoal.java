/*
 * Holds LeivekilthEntity in place and runs a timed ice breath while the current ability is
 * BREATH_FORWARD. m_8056_ stops m_21573_(), zeroes m_20256_, takes manual rotation and plays the
 * charge sound. m_8037_ starts tracking m_5448_() on tick 1, turns the breath on at 11 and off at
 * 50, and clears isExecuting at 62.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class LeivekilthBreathForwardGoal extends Goal {
    private LeivekilthEntity leivekilth;
    private int tickCount = 0;

    private boolean isExecuting = false;

    public LeivekilthBreathForwardGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(java.util.EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return leivekilth.m_5448_() != null &&
               leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.BREATH_FORWARD;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.BREATH_FORWARD;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        leivekilth.m_21573_().m_26573_();
        leivekilth.m_20256_(Vec3.f_82478_);

        leivekilth.setRotationManual(true);

        leivekilth.m_9236_().m_6263_(null,
            leivekilth.m_20185_(),
            leivekilth.m_20186_(),
            leivekilth.m_20189_(),
            ModSounds.LEIVEKILTH_ICE_CHARGE.get(), 
            leivekilth.m_5720_(),
            2f, 1f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);
        if (leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.BREATH_FORWARD) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }

        // Breath and tracking are shut off on every stop, so a run cut short before tick 50 leaves
        // neither of them on.
        leivekilth.toggleIceBreath(false);
        leivekilth.stopTracking();
    }

    @Override
    public void m_8037_() {
        ++tickCount;

        // The stopTracking call in m_8041_ is the only counterpart to this call.
        if (tickCount == 1) {
            /* Start tracking once */
            leivekilth.startTrackingEntity(leivekilth.m_5448_(), 20, 5f);
        }

        if (tickCount == 11) {
            leivekilth.toggleIceBreath(true);
        }

        // The breath stays on for ticks 11 through 49, which is 39 calls, followed by 12 more
        // calls before isExecuting is cleared.
        if (tickCount == 50) {
            leivekilth.toggleIceBreath(false);
        }

        if (tickCount == 62) {
            isExecuting = false;
        }
    }
}
