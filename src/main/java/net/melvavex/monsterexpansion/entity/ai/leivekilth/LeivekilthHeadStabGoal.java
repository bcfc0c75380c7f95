/*
 * Runs a timed head-stab attack for a LeivekilthEntity while its current ability is HEAD_STAB and
 * m_5448_ returns a non-null target. m_8056_ resets tickCount, sets isExecuting, enables manual
 * rotation and plays a growl. Each m_8037_ call then advances tickCount: the entity tracks the
 * target and is pushed along m_20154_ for ticks 1 to 12, and the hit lands on tick 15. At tick 30
 * isExecuting drops, so m_8045_ turns false. m_8041_ then hands the ability back to NONE only if
 * it is still HEAD_STAB, and calls stopTracking either way.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class LeivekilthHeadStabGoal extends Goal {

    private LeivekilthEntity leivekilth;
    /**
     * Counts m_8037_ calls since m_8056_. Every timing window below is measured in these counts.
     */
    private int tickCount = 0;
    /**
     * Cleared at tick 30 or in m_8041_. m_8045_ needs it true, so the sequence ends even while the
     * ability stays HEAD_STAB.
     */
    private boolean isExecuting = false;
    
    public LeivekilthHeadStabGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }
    
    @Override
    public boolean m_8036_() {
        return leivekilth.m_5448_() != null && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.HEAD_STAB;
    }
    
    @Override
    public boolean m_8045_() {
        return isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.HEAD_STAB;
    }
    
    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        leivekilth.m_21573_().m_26573_();
        leivekilth.m_20256_(Vec3.f_82478_);
        leivekilth.setRotationManual(true);
        leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), 
                ModSounds.LEIVEKILTH_GROWL.get(), leivekilth.m_5720_(), 1.0F, 1.0F);
    }
    
    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);
        // The check leaves alone an ability set elsewhere in the meantime, along with that
        // ability's rotation setting.
        if (leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.HEAD_STAB) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }
        leivekilth.stopTracking();
    }
    
    @Override
    public void m_8037_() {
        tickCount++;
        // Covers ticks 1 through 12. Tick 0 never occurs because tickCount is incremented before
        // any test.
        if (tickCount >= 1 && tickCount < 13) {
            // Called again on every tick of the window with the current m_5448_, so a target
            // change mid-window is picked up.
            leivekilth.startTrackingEntity(leivekilth.m_5448_(), 20, 0.25f);


            Vec3 lookDirection = leivekilth.m_20154_();
            // m_20154_ is read each tick, so the 0.5 push follows whatever turn the tracking
            // produced.
            Vec3 retreatVector2 = lookDirection.m_82541_().m_82490_(0.5);
            leivekilth.m_20256_(retreatVector2);
        }

        // The single hit comes three ticks after the last push at tick 12. The ground effects, the
        // stomp sound and the damage all share the forward offset z 4.0.
        if (tickCount == 15) {
            leivekilth.spawnGroundEffects(new Vec3(0.0, 0.0, 4.0), 2.0f, 10, 10, 5);
            leivekilth.spawnSmashedGroundEffect(new Vec3(0.0, 0.0, 4.0), 2.0f, 240);
            leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), 
                    ModSounds.GENERIC_LARGE_STOMP.get(), leivekilth.m_5720_(), 2F, 1.0F);
            AttackDefinition attackDefinition2 = new AttackDefinition.Builder()
                .damage(2.0f)
                .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 1.0f)
                .breakShield(200)
                .stun(45)
                .build();
            
            // The 8-by-8-by-8 box is placed from m_20182_ at offset (0, 0, 4), matching the effect
            // offset above.
            leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(), new Vec3(0.0, 0.0, 4.0), 8, 8, 8, attackDefinition2);
        }
        if (tickCount == 30) {
            isExecuting = false;
        }
    }
}
