/*
 * Scripts a rush: movement with a negative factor, a lunge along a predicted direction with a
 * damaging box, then a second claw strike. m_8036_ needs a target and the RUSH ability. m_8056_
 * plays the rush sound and takes over rotation and part offsets, and m_8037_ steps through fixed
 * tick windows until tick 30 clears isExecuting. The direction field carries the heading sampled
 * at tick 9 into the lunge ticks 10–12. m_8041_ restores rotation and offsets in every case, but
 * resets the ability only if it is still RUSH.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RhyzaRushGoal extends Goal {
    private RhyzaEntity rhyza;
    private int tickCount = 0;

    private boolean isExecuting = false;

    /**
     * Reassigned at tick 9 of each run, before its first use at tick 10; moving that sample later
     * would leave it null on a first run or stale from the previous run.
     */
    private Vec3 direction;

    public RhyzaRushGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.m_5448_() != null && rhyza.getCurrentAbility() == RhyzaEntity.Ability.RUSH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentAbility() == RhyzaEntity.Ability.RUSH;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_);
        rhyza.setRotationManual(true);
        rhyza.resetPartOffsets();
        rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_RUSH.get(),
                rhyza.m_5720_(), 2.0f, 1.0f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        rhyza.m_20256_(Vec3.f_82478_);
        if (rhyza.getCurrentAbility() == RhyzaEntity.Ability.RUSH) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
        }
        rhyza.setRotationManual(false);
        rhyza.resetPartOffsets();
    }

    @Override
    public void m_8037_() {
        tickCount++;
        if (tickCount >= 1 && tickCount <= 10) {
            // The factor here is negative, unlike the lunge's 3.0; at tick 10 the lunge block runs
            // later in the same call and replaces this movement.
            rhyza.m_20256_(rhyza.m_20154_().m_82490_(-0.3));
        }
        if (tickCount == 5) {
            // Faces the angle from getPredictedAngle(5) at tick 5, four ticks before the lunge
            // direction is sampled.
            rhyza.setTargetRotation(this.rhyza.getPredictedAngle(5), 0.0f, 10, AbstractLargeMonster.TurnDirection.SHORTEST, true);
        }
        if (tickCount == 9) {
            direction = rhyza.getPredictedHorizontalDirection(5);
        }
        // Runs on ticks 10, 11 and 12, so the box damage, the turn toward direction and the
        // 3.0-scaled movement each repeat three times.
        if (tickCount >= 10 && tickCount <= 12) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2)
                    .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 2.0)
                    .ignoreShield()
                    .stun(35)
                    .addEffect(new MobEffectInstance(ModEffects.BLEEDING.get(), 200), 0.5f)
                    .build();
            rhyza.dealDamageInOrientedBox(rhyza.m_20182_(), new Vec3(0, 0, 3), 2, 6, 6, attackDefinition);
            rhyza.setTargetRotation(this.rhyza.getYawFromDirection(direction), 0.0f, 10, AbstractLargeMonster.TurnDirection.SHORTEST, true);
            rhyza.m_20256_(direction.m_82490_(3.0));
            rhyza.setPartOffset(rhyza.getHeadPart(), new Vec3(0.0, -1.0, 0.15));
        }
        // Second strike: breakShield(100) instead of ignoreShield, a wider box (8 instead of 2 in
        // the same argument), and the head offset moved the opposite way along z.
        if (tickCount == 16) {
            rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_CLAW.get(),
                    rhyza.m_5720_(), 1.0f, 1.0f);
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2)
                    .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0)
                    .breakShield(100)
                    .stun(35)
                    .addEffect(new MobEffectInstance(ModEffects.BLEEDING.get(), 200), 0.2f)
                    .build();
            rhyza.dealDamageInOrientedBox(rhyza.m_20182_(), new Vec3(0, 0, 2), 8, 6, 6, attackDefinition);
            rhyza.setPartOffset(rhyza.getHeadPart(), new Vec3(0.0, 0.0, -0.35));
        }
        // The head offset returns to its default at tick 24; the run then sets nothing further
        // until tick 30 ends it.
        if (tickCount == 24) {
            rhyza.resetPartOffsets();
        }
        if (tickCount == 30) {
            isExecuting = false;
        }
    }
}
