/*
 * Runs a spinning ice breath while the current ability is BREATH_SPIN. m_8056_ stops m_21573_(),
 * takes manual rotation, zeroes m_20256_ and plays the charge sound. m_8037_ turns the breath on
 * and sets a LEFT target rotation at tick 11, turns the breath off at 64 and clears isExecuting
 * from 70. m_8041_ hands back the ability and rotation.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class LeivekilthBreathSpinGoal extends Goal {
    private LeivekilthEntity leivekilth;
    private int tickCount = 0;

    private boolean isExecuting = false;

    public LeivekilthBreathSpinGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(java.util.EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return leivekilth.m_5448_() != null &&
               leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.BREATH_SPIN;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.BREATH_SPIN;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        leivekilth.m_21573_().m_26573_();

        leivekilth.setRotationManual(true);
        leivekilth.m_20256_(Vec3.f_82478_);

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
        if (leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.BREATH_SPIN) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }

        // The breath is turned off on every stop, not only when the ability is still BREATH_SPIN,
        // so an interrupted spin does not leave it running.
        leivekilth.toggleIceBreath(false);
    }

    @Override
    public void m_8037_() {
        ++tickCount;

        if (tickCount == 11) {
            leivekilth.toggleIceBreath(true);
            // The target is f_20883_ plus 361, read at tick 11, so it is relative to that moment's
            // value; the breath then runs on ticks 11 through 63.
            leivekilth.setTargetRotation(leivekilth.f_20883_ + 361f, 0F, 102, AbstractLargeMonster.TurnDirection.LEFT, false);
        }

        if (tickCount == 64) {
            leivekilth.toggleIceBreath(false);
        }

        // Using >= rather than == keeps isExecuting false on any later call.
        if (tickCount >= 70) {
            isExecuting = false;
        }
    }
}
