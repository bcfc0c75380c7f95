/*
 * Runs a two-hit slam for a LeivekilthEntity while its current ability is RIGHT_SLAM and m_5448_
 * is non-null. m_8056_ resets tickCount, sets isExecuting, enables manual rotation and plays a
 * growl. On the first m_8037_ call the entity gets a target rotation from getPredictedAngle(10).
 * Then two three-tick pushes along m_20154_ each lead into a ground effect, a stomp sound and an
 * oriented-box hit, at ticks 13 and 23. Tick 35 clears isExecuting so m_8045_ fails. m_8041_
 * restores the ability to NONE only if it is still RIGHT_SLAM, and starts no tracking cleanup
 * because none is begun here.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class LeivekilthRightSlamGoal extends Goal {

    private LeivekilthEntity leivekilth;
    private int tickCount = 0;
    private boolean isExecuting = false;
    
    public LeivekilthRightSlamGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }
    @Override
    public boolean m_8036_() {
        return leivekilth.m_5448_() != null && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.RIGHT_SLAM;
    }
    
    @Override
    public boolean m_8045_() {
        return isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.RIGHT_SLAM;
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
        if (leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.RIGHT_SLAM) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }
    }
    
    @Override
    public void m_8037_() {
        tickCount++;
        if (tickCount == 1) {
            // Set once, at tick 1 only. The slam does not re-aim between its two hits.
            leivekilth.setTargetRotation(leivekilth.getPredictedAngle(10	), 0, 10);
        }
        // Ticks 9, 10 and 11. m_20154_ is re-read each tick, and the push factor is 0.9, larger
        // than the head stab's 0.5.
        if (tickCount > 8 && tickCount < 12) {
            Vec3 lookDirection = leivekilth.m_20154_();
            Vec3 retreatVector2 = lookDirection.m_82541_().m_82490_(0.9f);
            leivekilth.m_20256_(retreatVector2);
        }
        // Ticks 19, 20 and 21, mirroring the first push. In both cases the push stops one tick
        // before its hit.
        if (tickCount > 18 && tickCount < 22) {
            Vec3 lookDirection = leivekilth.m_20154_();
            Vec3 retreatVector2 = lookDirection.m_82541_().m_82490_(0.9f);
            leivekilth.m_20256_(retreatVector2);
        }
        // First hit. Here the smashed-ground effect sits at z 5.0, while the second hit places it
        // at 4.0; the damage box is at 4.0 for both.
        if (tickCount == 13) {
            leivekilth.spawnGroundEffects(new Vec3(0.0, 0.0, 4.0), 2.0f, 10, 10, 5);
            leivekilth.spawnSmashedGroundEffect(new Vec3(0.0, 0.0, 5.0), 2.0f, 240);
            leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), 
                    ModSounds.GENERIC_LARGE_STOMP.get(), leivekilth.m_5720_(), 2F, 1.0F);
            
            // Both hits use 2 damage, 0.25 upward knockback, shield break 100 and stun 35. That is
            // lighter than the head stab's 1.0 knockback, 200 shield break and 45 stun.
            AttackDefinition attackDefinition2 = new AttackDefinition.Builder()
            .damage(2.0f)
            .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.25f)
            .breakShield(100)
            .stun(35)
            .build();
    
            leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(), new Vec3(0.0, 0.0, 4.0), 8, 8, 8, attackDefinition2);

        }
        // Second hit, ten ticks after the first, with the same box and values.
        if (tickCount == 23) {
            leivekilth.spawnGroundEffects(new Vec3(0.0, 0.0, 4.0), 2.0f, 10, 10, 5);
            leivekilth.spawnSmashedGroundEffect(new Vec3(0.0, 0.0, 4.0), 2.0f, 240);
            leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), 
                    ModSounds.GENERIC_LARGE_STOMP.get(), leivekilth.m_5720_(), 2F, 1.0F);

            AttackDefinition attackDefinition2 = new AttackDefinition.Builder()
            .damage(2.0f)
            .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.25f)
            .breakShield(100)
            .stun(35)
            .build();
    
            leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(), new Vec3(0.0, 0.0, 4.0), 8, 8, 8, attackDefinition2);
        }
        // Twelve ticks after the second hit.
        if (tickCount == 35) {
            isExecuting = false;
        }
    }
}
