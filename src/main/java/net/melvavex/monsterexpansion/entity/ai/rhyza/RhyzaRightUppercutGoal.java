/*
 * Scripts one right-uppercut attack as a fixed timeline, counted in calls to m_8037_. m_8036_
 * admits the goal only while a target exists and the current ability is RIGHT_UPPERCUT, so
 * something else must select that ability first. m_8056_ resets the counter and starts manual
 * rotation tracking the target. m_8037_ then drives movement, ground effects and the hit by tick
 * windows, and clears isExecuting at tick 29 so that m_8045_ fails and m_8041_ hands the ability
 * back to NONE.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RhyzaRightUppercutGoal extends Goal {
    private RhyzaEntity rhyza;
    /**
     * Counts calls to m_8037_ since m_8056_; every phase below is keyed to this value.
     */
    private int tickCount = 0;

    /**
     * Cleared at tick 29 or by m_8041_; m_8045_ needs it true, so it bounds the attack's length.
     */
    private boolean isExecuting = false;

    public RhyzaRightUppercutGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.m_5448_() != null && rhyza.getCurrentAbility() == RhyzaEntity.Ability.RIGHT_UPPERCUT;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentAbility() == RhyzaEntity.Ability.RIGHT_UPPERCUT;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_);
        rhyza.setRotationManual(true);
        rhyza.startTrackingEntity(rhyza.m_5448_(), 50, 5.0f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        rhyza.m_20256_(Vec3.f_82478_);
        // Only when RIGHT_UPPERCUT is still current are the ability reset and manual rotation
        // released, so a newer ability is not overwritten; in that case rotation stays manual.
        if (rhyza.getCurrentAbility() == RhyzaEntity.Ability.RIGHT_UPPERCUT) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
            rhyza.setRotationManual(false);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;
        if (tickCount >= 5 && tickCount <= 26) {
            rhyza.spawnGroundEffects(rhyza.right_claw.m_20182_(), Vec3.f_82478_, 1.0f, 2, 0, 0);
        }
        if (tickCount >= 5 && tickCount <= 26) {
            rhyza.m_20256_(rhyza.m_20154_().m_82541_().m_82490_(0.35f));
        }
        // At tick 26 this runs after the 5–26 block in the same call, so its factor of 1.0
        // replaces the 0.35 movement for that tick.
        if (tickCount >= 26 && tickCount <= 27) {
            rhyza.m_20256_(rhyza.m_20154_().m_82541_().m_82490_(1.0));
        }
        // Box damage runs on both tick 26 and tick 27, each time with a freshly built
        // AttackDefinition.
        if (tickCount >= 26 && tickCount <= 27) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2)
                    .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.5)
                    .ignoreShield()
                    .stun(35)
                    .addEffect(new MobEffectInstance(ModEffects.BLEEDING.get(), 200), 0.2f)
                    .build();
            rhyza.dealDamageInOrientedBox(rhyza.m_20182_(), new Vec3(1, 4, 2), 4, 16, 6, attackDefinition);
        }
        if (tickCount == 29) {
            isExecuting = false;
        }
    }
}
