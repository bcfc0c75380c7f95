/*
 * Runs a short, fixed-length belly slam for LeivekilthEntity once its current ability is
 * BELLY_SLAM. m_8056_ stops movement and plays a charge sound. m_8037_ then steps through a tick
 * script: tracking the target, a brief forward slide and one slam ahead of the body. The goal ends
 * when tick 35 clears isExecuting or the ability changes, and m_8041_ resets the ability only
 * while it is still BELLY_SLAM.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class LeivekilthBellySlamGoal extends Goal {

    private LeivekilthEntity leivekilth;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public LeivekilthBellySlamGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return leivekilth.m_5448_() != null
                && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.BELLY_SLAM;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.BELLY_SLAM;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        leivekilth.m_21573_().m_26573_();
        leivekilth.m_20256_(Vec3.f_82478_);
        leivekilth.setRotationManual(true);

        leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(),
                leivekilth.m_20189_(), ModSounds.LEIVEKILTH_CHARGE.get(),
                leivekilth.m_5720_(), 1.0F, 1.0F);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);
        if (leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.BELLY_SLAM) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }
        // Ends the tracking that tick 1 of m_8037_ started.
        leivekilth.stopTracking();
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Rush phase (15-17 ticks): slide forward fast
        if (tickCount == 1) {
            leivekilth.startTrackingEntity(leivekilth.m_5448_(), 20, 2.5f);
        }

        // The slide happens only on ticks 15, 16 and 17, and only while distSqr exceeds 25 (5
        // squared). Closer targets get no new vector, so the slam happens from where the entity
        // already is.
        if (tickCount >= 15 && tickCount < 18 && leivekilth.m_5448_() != null) {
            double distSqr = leivekilth.m_20280_(leivekilth.m_5448_());
            if (distSqr > 25.0) {
                Vec3 direction = leivekilth.m_20154_().m_82541_().m_82490_(1.0);
                leivekilth.m_20256_(direction);
            }
        }

        // Slam on tick 17
        if (tickCount == 17) {
            // Spawn ground effects in front of the body
            leivekilth.spawnGroundEffects(new Vec3(0, 0, 4.0f), 5.0f, 100, 20, 10);
            leivekilth.spawnSmashedGroundEffect(new Vec3(0, 0, 4.0f), 5.0f, 240);

            leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(),
                    leivekilth.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(),
                    leivekilth.m_5720_(), 2.0F, 1.0F);

            // Damage box in front of the body
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 3.0)
                    .breakShield(200)
                    .stun(45)
                    .build();
            // The 4.0 forward offset matches the ground effects above. On tick 17 the slide vector
            // is set first, then this slam runs in the same tick.
            leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(),
                    new Vec3(0, 0, 4.0), 8.0, 12.0, 12.0, attackDefinition);
        }

        // End after 35 ticks
        if (tickCount == 35) {
            // Ticks 18-34 are recovery with no scripted vector; clearing the flag lets m_8045_ end
            // the goal.
            isExecuting = false;
        }
    }
}
