/*
 * Runs a charging left uppercut for a RhyzaEntity while its ability is LEFT_UPPERCUT and m_5448_
 * returns a value. m_8056_ resets tickCount, stops navigation, takes manual rotation and starts
 * tracking the m_5448_ entity with 50 and 5. m_8037_ spawns ground effects at the left claw and
 * sets a slow velocity for counts 5 to 26, adds a faster push and a hit on 26 and 27, and ends at
 * 29. m_8041_ releases the ability and rotation only if the ability is still LEFT_UPPERCUT.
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

public class RhyzaLeftUppercutGoal extends Goal
{
    private RhyzaEntity rhyza;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public RhyzaLeftUppercutGoal(final RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // The m_5448_ check matters because m_8056_ passes that same entity to
        // startTrackingEntity.
        return rhyza.m_5448_() != null && rhyza.getCurrentAbility() == RhyzaEntity.Ability.LEFT_UPPERCUT;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentAbility() == RhyzaEntity.Ability.LEFT_UPPERCUT;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_); // Freeze movement
        rhyza.setRotationManual(true);
        // Tracking starts here, so the velocity read from m_20154_ in later counts follows the
        // target.
        rhyza.startTrackingEntity(rhyza.m_5448_(), 50, 5);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        rhyza.m_20256_(Vec3.f_82478_);
        if (rhyza.getCurrentAbility() == RhyzaEntity.Ability.LEFT_UPPERCUT) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
            rhyza.setRotationManual(false);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;
        // Counts 5 to 26 inclusive give 22 spawnGroundEffects calls at the left_claw position.
        if (tickCount >= 5 && tickCount <= 26) {
            rhyza.spawnGroundEffects(rhyza.left_claw.m_20182_(), new Vec3(0, 0, 0), 1.0f, 2, 0, 0);
        }

        if (this.tickCount >= 5 && this.tickCount <= 26) {
            // The charge uses factor 0.35 on the current facing, which tracking keeps turning
            // toward the target.
            rhyza.m_20256_(rhyza.m_20154_().m_82541_().m_82490_(0.35f));
        }
        // Count 26 falls in both ranges. The 0.35 call runs first and this one runs second, within
        // the same count.
        if (this.tickCount >= 26 && this.tickCount <= 27) {
            rhyza.m_20256_(rhyza.m_20154_().m_82541_().m_82490_(1d));
        }
        // This block runs on counts 26 and 27, so dealDamageInOrientedBox is called twice, with a
        // fresh definition each time. The values are 2.0 damage, UPWARD knockback 0.5, shield
        // ignored, stun 35 and BLEEDING for 200 with 0.2. The box offset is (-1,4,2) with sizes 4,
        // 16, 6.
        if (this.tickCount >= 26 && this.tickCount <= 27) {
            // Create the attack definition with bleeding effect
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
            .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.5d)
                    .ignoreShield()
                    .stun(35)
                    .addEffect(new MobEffectInstance(ModEffects.BLEEDING.get(), 200), 0.2f)
                    .build();

            // Use dealDamageInOrientedBox with the attack definition
            rhyza.dealDamageInOrientedBox(
                    rhyza.m_20182_(),
                    new Vec3(-1,4,2),
                    4, 16, 6,
                    attackDefinition
            );
        }
        // Count 28 does nothing. The goal ends once the count reaches 29.
        if (tickCount == 29) {
            isExecuting = false;
        }
    }

}
