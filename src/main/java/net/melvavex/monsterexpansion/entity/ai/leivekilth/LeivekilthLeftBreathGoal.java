/*
 * Plays a 40-tick ice-breath sequence for a LeivekilthEntity while its current ability is
 * LEFT_BREATH and m_5448_ is non-null. m_8056_ resets tickCount, sets isExecuting, enables manual
 * rotation and plays the ice-charge sound. m_8037_ turns the breath on at tick 10, off at tick 32,
 * and clears isExecuting from tick 40 so m_8045_ fails. m_8041_ resets the ability to NONE only if
 * it is still LEFT_BREATH.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class LeivekilthLeftBreathGoal extends Goal {
    private LeivekilthEntity leivekilth;
    private int tickCount = 0;
    private boolean isExecuting = false;
    
    public LeivekilthLeftBreathGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }
    
    @Override
    public boolean m_8036_() {
        return leivekilth.m_5448_() != null && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.LEFT_BREATH;
    }
    
    @Override
    public boolean m_8045_() {
        return isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.LEFT_BREATH;
    }
    
    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        leivekilth.m_21573_().m_26573_();
        leivekilth.setRotationManual(true);
        leivekilth.m_20256_(Vec3.f_82478_);
        leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), 
                ModSounds.LEIVEKILTH_ICE_CHARGE.get(), leivekilth.m_5720_(), 2.0F, 1.0F);
    }
    
    @Override
    public void m_8041_() {
        isExecuting = false;
        if (leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.LEFT_BREATH) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }
        // Needed because m_8041_ can run with the breath still on. For example, if the ability
        // changes at tick 20, m_8045_ fails before tick 32 is reached.
        leivekilth.toggleIceBreath(false);
    }
    
    @Override
    public void m_8037_() {
        tickCount++;
        if (tickCount == 10) {
            leivekilth.toggleIceBreath(true);
        }
        if (tickCount == 32) {
            leivekilth.toggleIceBreath(false);
        }
        // Ticks 33 to 39 leave the breath off before the goal ends.
        if (tickCount >= 40) {
            isExecuting = false;
        }
    }
}
