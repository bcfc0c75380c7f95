/*
 * Runs a timed right puncture attack for a RhyzaEntity while its ability is RIGHT_PUNCTURE and
 * m_5448_ returns a value. It matches RhyzaLeftPunctureGoal except for the turn offset. m_8056_
 * stores direction and takes manual rotation. m_8037_ then turns and lunges at count 1, pushes at
 * 9, hits at 11 and ends at 17. m_8041_ resets the ability and rotation only if the ability is
 * still RIGHT_PUNCTURE.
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

public class RhyzaRightPunctureGoal extends Goal
{
    private RhyzaEntity rhyza;
    /**
     * Each stage below tests one exact value, so each stage fires once per use.
     */
    private int tickCount = 0;
    private boolean isExecuting = false;
    /**
     * Set in m_8056_ before any turn, so the count-1 lunge keeps the starting facing.
     */
    private Vec3 direction = Vec3.f_82478_;

    public RhyzaRightPunctureGoal(final RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // If this ability is set while m_5448_ returns null, the goal never starts and
        // RIGHT_PUNCTURE stays set.
        return rhyza.m_5448_() != null && rhyza.getCurrentAbility() == RhyzaEntity.Ability.RIGHT_PUNCTURE;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentAbility() == RhyzaEntity.Ability.RIGHT_PUNCTURE;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_); // Freeze movement
        rhyza.setRotationManual(true);
        direction = rhyza.m_20154_().m_82541_();
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        rhyza.m_20256_(Vec3.f_82478_);
        // Because setRotationManual(false) is inside the guard, rotation stays manual when another
        // ability replaced this one.
        if (rhyza.getCurrentAbility() == RhyzaEntity.Ability.RIGHT_PUNCTURE) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
            rhyza.setRotationManual(false);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;

        //Pre-set rotation
        if (this.tickCount == 1) {
            // The target is the angle from getPredictedAngle(5) minus 40. The left puncture adds
            // 40 at this step.
            rhyza.setTargetRotation(rhyza.getPredictedAngle(5) - 40f, 0, 16,
                    AbstractLargeMonster.TurnDirection.SHORTEST, true);
        }

        if (this.tickCount == 1) {
            // The lunge is the stored direction with factor 0.75, plus (0, 0.35, 0).
            rhyza.m_20256_(direction.m_82490_(0.75d).m_82549_(new Vec3(0, 0.35, 0)));
        }
        if (this.tickCount == 9) {
            // This reads the current m_20154_, so the turn from count 1 shapes the second push.
            rhyza.m_20256_(rhyza.m_20154_().m_82541_().m_82490_(1d));
        }

        // Runs once: 2.0 damage, KnockbackType NONE, shield ignored, stun 25, and BLEEDING for 200
        // with 0.5. The box is offset (0,0,3) with sizes 3, 6, 6.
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

        // Counts 12 to 16 are a recovery pause before the goal ends.
        if (this.tickCount == 17) {
            isExecuting = false;
        }
    }

}
