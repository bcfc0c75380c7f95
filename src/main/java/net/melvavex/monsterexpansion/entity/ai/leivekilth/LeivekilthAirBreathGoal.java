/*
 * Runs the Leivekilth's in-flight ice breath over a fixed 63-tick timeline. m_8056_ plays the
 * charge sound and takes manual rotation, m_8037_ pushes forward each tick and switches tracking
 * and breath on at set ticks, and m_8041_ undoes all of it.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class LeivekilthAirBreathGoal extends Goal {
    private LeivekilthEntity leivekilth;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public LeivekilthAirBreathGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return leivekilth.m_5448_() != null && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.AIR_BREATH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.AIR_BREATH;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        leivekilth.setRotationManual(true);

        leivekilth.m_9236_().m_6263_(
                null,
                leivekilth.m_20185_(),
                leivekilth.m_20186_(),
                leivekilth.m_20189_(),
                ModSounds.LEIVEKILTH_ICE_CHARGE.get(),
                leivekilth.m_5720_(),
                2.0f,
                1.0f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);
        if (leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.AIR_BREATH) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }
        // Tracking and breath are switched off every time, so stopping early in the middle of the
        // breath still shuts it down.
        leivekilth.stopTracking();
        leivekilth.toggleIceBreath(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if (tickCount == 5) {
            leivekilth.startTrackingEntity(leivekilth.m_5448_(), 100, 2.5f);
        }

        // Each tick sets horizontal speed to 0.4 along the facing and keeps the current vertical
        // speed, so the goal steers only in the horizontal plane.
        leivekilth.m_20334_(
                leivekilth.m_20154_().m_82541_().m_82490_(0.4f).f_82479_,
                leivekilth.m_20184_().f_82480_,
                leivekilth.m_20154_().m_82541_().m_82490_(0.4f).f_82481_);

        if (tickCount == 15) {
            // The breath is on from tick 15 until it is switched off at tick 50, which is 35
            // ticks.
            leivekilth.toggleIceBreath(true);
        }

        if (tickCount == 50) {
            leivekilth.toggleIceBreath(false);
        }

        if (tickCount == 63) {
            // Leaves 13 ticks after the breath ends before the goal finishes.
            isExecuting = false;
        }
    }
}
