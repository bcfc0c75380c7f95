/*
 * Runs the LEAP ability on a 30-tick timeline. The entity backs off while re-aiming, locks a
 * predicted horizontal direction at tick 6 and leaps along it. It then requests a LEFT turn to
 * f_20883_ + 180 while sliding to a stop, and lands one area hit with ground effects at tick 14.
 * The direction field carries the locked heading from tick 6 into the later velocity ticks; start
 * and stop both reset part offsets, and stop also returns rotation and the ability.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RhyzaLeapGoal extends Goal {
    private RhyzaEntity rhyza;
    private int tickCount = 0;
    private boolean isExecuting = false;

    /**
     * Only read from tick 7 on, after tick 6 has overwritten it, so a value left from an earlier
     * run is never used.
     */
    private Vec3 direction = Vec3.f_82478_;

    public RhyzaLeapGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.m_5448_() != null &&
               rhyza.getCurrentAbility() == RhyzaEntity.Ability.LEAP;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentAbility() == RhyzaEntity.Ability.LEAP;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_);
        rhyza.setRotationManual(true);
        rhyza.resetPartOffsets();
        rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_LEAP.get(), rhyza.m_5720_(), 2.0f, 1.0f);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        rhyza.m_20256_(Vec3.f_82478_);
        if (rhyza.getCurrentAbility() == RhyzaEntity.Ability.LEAP) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
        }
        rhyza.setRotationManual(false);
        rhyza.resetPartOffsets();
    }

    @Override
    public void m_8037_() {
        this.tickCount++;

        // Ticks 2 to 6 re-aim using getPredictedAngle(5), back off at 0.35 of the look vector and
        // shift the head part.
        if (this.tickCount > 1 && this.tickCount <= 6) {
            rhyza.setTargetRotation(rhyza.getPredictedAngle(5), 0, 5);
            Vec3 retreatVector = rhyza.m_20154_().m_82490_(-0.35);
            rhyza.m_20256_(retreatVector);

            rhyza.addPartOffset(rhyza.getHeadPart(), new Vec3(-0.4, -0.1, -0.2));
        }

        // Captured on the last back-off tick, after that tick's rotation request.
        if (this.tickCount == 6) {
            direction = rhyza.getPredictedHorizontalDirection(5);
        }

        // Ticks 7 to 10 leap at 2.0 times the locked direction, with part offsets reset on each of
        // these ticks.
        if (this.tickCount >= 7 && this.tickCount <= 10) {
            rhyza.m_20256_(direction.m_82490_(2.0));
            rhyza.resetPartOffsets();
        }

        if (this.tickCount == 10) {
            rhyza.setTargetRotation(rhyza.f_20883_ + 180, 0, 20, AbstractLargeMonster.TurnDirection.LEFT, true);
        }

        // Slide speed is lerped from 2.0 toward 0.0 over 14 ticks: tick 11 gives about 1.86, tick
        // 17 gives 1.0 and tick 24 gives 0.
        if (this.tickCount > 10 && this.tickCount <= 25) {
            double slideSpeed = Mth.m_14139_((this.tickCount - 10) / 14f, 2.0, 0.0);
            rhyza.m_20256_(direction.m_82490_(slideSpeed));
        }

        // Tick 14 falls inside the slide, so the hit and ground effects come while the entity
        // still moves at about 1.43.
        if (this.tickCount == 14) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(3.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0)
                    .breakShield(200)
                    .stun(40)
                    .build();

            rhyza.dealDamageInOrientedBox(
                rhyza.m_20182_(),
                Vec3.f_82478_, // No offset
                8.0, 8.0, 8.0,
                attackDefinition
            );

            rhyza.spawnSmashedGroundEffect(Vec3.f_82478_, 2.0f, 240);
            rhyza.spawnGroundEffects(Vec3.f_82478_, 4.0f, 10, 20, 5);
            rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.SKRYTHE_LEG_STOMP.get(), rhyza.m_5720_(), 2.0f, 1.0f);
            rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_DRAG.get(), rhyza.m_5720_(), 1.0f, 1.0f);
        }

        // Ticks 26 to 29 set no velocity; tick 30 ends the goal.
        if (this.tickCount == 30) {
            this.isExecuting = false;
        }
    }
}
