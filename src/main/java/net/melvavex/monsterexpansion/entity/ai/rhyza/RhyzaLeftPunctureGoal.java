/*
 * Runs a timed left puncture attack for a RhyzaEntity while its ability is LEFT_PUNCTURE and
 * m_5448_ returns a value. m_8056_ resets tickCount, sets isExecuting, takes manual rotation and
 * stores direction. Each m_8037_ call then raises tickCount by one and acts only on fixed counts:
 * 1 turns and lunges, 9 pushes again, 11 hits, 17 ends. m_8041_ gives the ability back to NONE
 * only if it is still LEFT_PUNCTURE.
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

public class RhyzaLeftPunctureGoal extends Goal
{
    private RhyzaEntity rhyza;
    /**
     * Counts m_8037_ calls since m_8056_. Each stage tests one exact value, so each stage runs
     * once per use.
     */
    private int tickCount = 0;
    /**
     * Set in m_8056_ and cleared at count 17 or in m_8041_. Once it is false, m_8045_ returns
     * false.
     */
    private boolean isExecuting = false;
    /**
     * Captured once in m_8056_, so the count-1 lunge uses the facing at the start and not the
     * facing after the turn.
     */
    private Vec3 direction = Vec3.f_82478_;

    public RhyzaLeftPunctureGoal(final RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Both parts are needed. If the ability is set while m_5448_ returns null, the goal does
        // not start and the ability is left as it is.
        return rhyza.m_5448_() != null && rhyza.getCurrentAbility() == RhyzaEntity.Ability.LEFT_PUNCTURE;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentAbility() == RhyzaEntity.Ability.LEFT_PUNCTURE;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_); // Freeze movement
        rhyza.setRotationManual(true);
        // Reading m_20154_ here, before the count-1 turn, fixes the lunge to the pose the entity
        // began in.
        direction = rhyza.m_20154_().m_82541_();
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        rhyza.m_20256_(Vec3.f_82478_);
        // The guard leaves a newer ability, and its manual rotation, untouched when something else
        // replaced LEFT_PUNCTURE. Since setRotationManual(false) sits inside the guard, rotation
        // stays manual in that case.
        if (rhyza.getCurrentAbility() == RhyzaEntity.Ability.LEFT_PUNCTURE) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
            rhyza.setRotationManual(false);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;

        //Pre-set rotation
        if (this.tickCount == 1) {
            // The target is the angle getPredictedAngle gives for 5, plus 40.
            // RhyzaRightPunctureGoal subtracts 40 at this step.
            rhyza.setTargetRotation(rhyza.getPredictedAngle(5) + 40f, 0, 16,
                    AbstractLargeMonster.TurnDirection.SHORTEST, true);
        }

        if (this.tickCount == 1) {
            // The lunge is the stored direction with factor 0.75, plus (0, 0.35, 0).
            rhyza.m_20256_(direction.m_82490_(0.75d).m_82549_(new Vec3(0, 0.35, 0)));
        }
        if (this.tickCount == 9) {
            // Unlike count 1, this uses the current m_20154_, so the turn started at count 1
            // steers the second push.
            rhyza.m_20256_(rhyza.m_20154_().m_82541_().m_82490_(1d));
        }

        // Fires on exactly one count: 2.0 damage, KnockbackType NONE, shield ignored, stun 25, and
        // BLEEDING for 200 with 0.5. The box sits at the entity position with offset (0,0,3) and
        // sizes 3, 6, 6.
        if (this.tickCount == 11) {
            // Create the attack definition with bleeding effect
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.NONE, 1.0)
                    .ignoreShield()
                    .stun(25)
                    .addEffect(new MobEffectInstance(ModEffects.BLEEDING.get(), 200), 0.5f)
                    .build();

            // Use dealDamageInOrientedBox with the attack definition
            rhyza.dealDamageInOrientedBox(
                    rhyza.m_20182_(),
                    new Vec3(0,0,3),
                    3, 6, 6,
                    attackDefinition
            );
        }

        // Counts 12 to 16 do nothing, which gives the attack a recovery pause before m_8045_ lets
        // it end.
        if (this.tickCount == 17) {
            isExecuting = false;
        }
    }

}
