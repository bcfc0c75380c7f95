/*
 * Runs a four-phase airborne attack: rise and roar, a short transition, a straight dive, then a
 * crash and slide. currentPhase picks which block runs each tick. Each phase change resets
 * tickCount to 0 and passes the phase to the entity as an ordinal through setAerialAssaultState,
 * so every phase counts from tick 1. Start sets RISE, stops navigation and takes manual rotation.
 * The goal ends when the crash clears isExecuting or the ability stops being AERIAL_ASSAULT, and
 * stop always returns the aerial state to NONE.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheAerialAssaultGoal extends Goal {

    private SkrytheEntity skrythe;
    private int tickCount = 0;
    private float targetYaw = 0f;

    private Vec3 diveDirection = Vec3.f_82478_;
    private Vec3 roarDirection = Vec3.f_82478_;
    private Vec3 slideDirection = Vec3.f_82478_;

    /**
     * This is null outside a run. Start sets it to RISE before the switch in tick reads it.
     */
    private Phase currentPhase;

    private boolean isExecuting = false;

    private enum Phase {
        RISE,
        TRANSITION,
        DIVE,
        CRASH
    }

    public SkrytheAerialAssaultGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;

        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }
    @Override
    public boolean m_8036_() {
        return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.AERIAL_ASSAULT;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.AERIAL_ASSAULT;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;

        skrythe.m_21573_().m_26573_();
        skrythe.setRotationManual(true);
        skrythe.m_20256_(Vec3.f_82478_);

        skrythe.setAerialAssaultState(SkrytheEntity.AerialAssaultState.RISE.ordinal());
        this.currentPhase = Phase.RISE;
        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_AERIAL_ASSAULT_RISE.get(), skrythe.m_5720_(), 3.0f, 1.0f);
        skrythe.resetPartOffsets();
    }

    @Override
    public void m_8041_() {
        isExecuting = false;

        // These are undone only if the ability is still AERIAL_ASSAULT; otherwise the ability and
        // manual rotation are left as they are.
        if(skrythe.getCurrentAbility() == SkrytheEntity.Ability.AERIAL_ASSAULT){
            skrythe.setRotationManual(false);
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }

        skrythe.setAerialAssaultState(SkrytheEntity.AerialAssaultState.NONE.ordinal());
        this.currentPhase = null;
    }

    @Override
    public void m_8037_() {
        tickCount++;

        switch (currentPhase){
            case RISE -> {
                if(tickCount == 1) {
                    targetYaw = skrythe.getPredictedAngle(1);
                    skrythe.setTargetRotation(targetYaw, 0, 25);
                }
                // This adds 0.4 upward to the current velocity on each of ticks 20 to 34, so over
                // 15 ticks it adds 6.0 in total.
                if(tickCount >= 20 && tickCount < 35) {
                    skrythe.m_20256_(skrythe.m_20184_().m_82520_(0, 0.4, 0));
                }
                if(tickCount == 35) {
                    // This replaces the built-up climb velocity outright with a 0.02 upward drift,
                    // while the body turns toward the predicted direction.
                    skrythe.m_20256_(new Vec3(0, 0.02, 0));

                    roarDirection = skrythe.getPredictedDirection(skrythe.m_146892_(), 20);
                    targetYaw = skrythe.getYawFromDirection(roarDirection);
                    skrythe.setTargetRotation(targetYaw, 0, 40);

                    skrythe.setPartOffset(skrythe.getHeadPart(), new Vec3(0, 0, 0));
                }
                if(tickCount == 55) {
                    skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_ROAR_ENRAGE.get(), skrythe.m_5720_(), 5.0f, 1.0f);

                    skrythe.addPartOffset(skrythe.getHeadPart(), new Vec3(0, -0.5, 0));
                    // The shockwave starts 5 units along m_20154_ from m_146892_, plus 1 up. This
                    // is the same point later computed as mouthPos.
                    skrythe.spawnShockwave(skrythe.m_146892_().m_82549_(skrythe.m_20154_().m_82490_(5).m_82549_(new Vec3(0, 1, 0))), skrythe.m_146908_(), skrythe.m_146909_(), 25, 0, 40);
                }
                // Ticks 55 to 86 are 32 ticks, each re-aiming at speed 5 and firing 3 spheres, 96
                // in all. A null target returns from the whole tick, skipping only that tick's
                // volley, since tickCount has already advanced.
                if(tickCount >= 55 && tickCount < 87) {
                   LivingEntity target = skrythe.m_5448_();
                   if(target == null) return;

                   roarDirection = skrythe.getPredictedHorizontalDirection(20);
                   targetYaw = skrythe.getYawFromDirection(roarDirection);
                   skrythe.setTargetRotation(targetYaw, 0, 5);

                   final int PROJECTILES_TO_FIRE = 3;
                   final double SPREAD = 0.2;
                   final double SPEED = 1.8;

                   Vec3 mouthPos = skrythe.m_146892_().m_82549_(skrythe.m_20154_().m_82490_(5).m_82549_(new Vec3(0, 1, 0)));
                   Vec3 directionToTarget = target.m_20182_().m_82546_(mouthPos).m_82541_();

                   for (int i = 0; i < PROJECTILES_TO_FIRE; i++) {
                       // Each axis gets an m_188583_ sample times 0.2 added to the unit direction.
                       // The sum is renormalised and scaled to 1.8, so the spread bends the aim
                       // but every sphere has the same speed.
                       double spreadX = (skrythe.m_217043_().m_188583_() * SPREAD);
                       double spreadY = (skrythe.m_217043_().m_188583_() * SPREAD);
                       double spreadZ = (skrythe.m_217043_().m_188583_() * SPREAD);

                       Vec3 fireVelocity = directionToTarget.m_82520_(spreadX, spreadY, spreadZ).m_82541_().m_82490_(SPEED);

                       skrythe.fireSoundSphere(mouthPos, fireVelocity);
                   }
                }
                // This is reached at tick 87. Resetting tickCount gives TRANSITION a fresh count.
                if(tickCount >= 87) {
                    currentPhase = Phase.TRANSITION;
                    skrythe.setAerialAssaultState(SkrytheEntity.AerialAssaultState.TRANSITION.ordinal());
                    tickCount = 0;
                }
            }
            case TRANSITION -> {
                // TRANSITION does nothing for five ticks, then the dive starts.
                if(tickCount >= 5) {
                    currentPhase = Phase.DIVE;
                    skrythe.setAerialAssaultState(SkrytheEntity.AerialAssaultState.DIVE.ordinal());
                    tickCount = 0;
                }
            }
            case DIVE -> {
                // On every dive tick, not just the first, this sets the head offset and deals
                // damage in a 10 by 10 by 10 box at the entity's position.
                skrythe.setPartOffset(skrythe.getHeadPart(), new Vec3(0, -5, 0));
                AttackDefinition attackDefinition = new AttackDefinition.Builder().damage(2f).knockback(AbstractLargeMonster.KnockbackType.FORWARD, 5).stun(35).build();
                skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), Vec3.f_82478_, 10, 10, 10, attackDefinition);

                if(tickCount == 1) {
                    Vec3 horizontalDirection = skrythe.getPredictedHorizontalDirection(1);

                    // pitch in degrees, converted to radians for the vertical component
                    float diveAnglePitch = -45f;
                    // y is tan(-45°) = -1. With a horizontal part of (1, 0, 0), (1, -1, 0)
                    // normalises to about (0.707, -0.707, 0), which scaled by 2.0 gives about
                    // (1.41, -1.41, 0).
                    diveDirection = new Vec3(
                            horizontalDirection.f_82479_,
                            Math.tan(diveAnglePitch * 0.017453292F),
                            horizontalDirection.f_82481_
                    ).m_82541_();

                    targetYaw = skrythe.getYawFromDirection(diveDirection);

                    double initialDiveSpeed = 2.0;
                    skrythe.m_20256_(diveDirection.m_82490_(initialDiveSpeed));
                }

                // From tick 2 the same velocity is set again each tick, so the descent keeps the
                // direction fixed at tick 1 instead of tracking the target.
                if(tickCount > 1) {
                    skrythe.setTargetRotation(targetYaw, 0, 5);

                    skrythe.m_20256_(diveDirection.m_82490_(2.0));
                }

                BlockPos posBelow = skrythe.m_20183_().m_6625_(2);
                // The tickCount > 10 gate stops the first ten dive ticks from ending the dive,
                // even with ground already close. After that, the crash starts when m_60795_ is
                // false for the state two blocks below, or when m_20096_ is true.
                if(tickCount > 10 && (!skrythe.m_9236_().m_8055_(posBelow).m_60795_() || skrythe.m_20096_())) {
                    Vec3 currentVelocity = skrythe.m_20184_();

                    // Only the horizontal part of the current velocity is kept: a dive still
                    // moving at (1.41, -1.41, 0) slides at (1.41, 0, 0).
                    slideDirection = new Vec3(currentVelocity.f_82479_, 0, currentVelocity.f_82481_);
                    currentPhase = Phase.CRASH;
                    skrythe.setAerialAssaultState(SkrytheEntity.AerialAssaultState.CRASH.ordinal());
                    tickCount = 0;

                    skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_AERIAL_ASSAULT_CRASH.get(), skrythe.m_5720_(), 2.0f, 1.0f);
                    skrythe.disableFly();
                }
            }
            case CRASH -> {
                // Unlike the dive hit, the crash hit also ignores shields.
                AttackDefinition attackDefinition = new AttackDefinition.Builder().damage(2f).knockback(AbstractLargeMonster.KnockbackType.FORWARD, 5).ignoreShield().stun(35).build();

                // Ticks 1 to 10 use the wider 20 by 10 by 15 box with the head at -2; later ticks
                // go back to 10 by 10 by 10.
                if(tickCount >= 1 && tickCount <= 10) {
                    skrythe.setPartOffset(skrythe.getHeadPart(), new Vec3(0, -2, 0));

                    skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), Vec3.f_82478_, 20, 10, 15, attackDefinition);
                }
                else {
                    skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), Vec3.f_82478_, 10, 10, 10, attackDefinition);
                }
                final double FRICTION = 0.95;
                // Velocity is applied before it decays, so tick n moves at 0.95^(n-1) of the
                // landing speed: about 0.60 at tick 11 and 0.28 at tick 26, the last tick.
                skrythe.m_20256_(slideDirection);
                slideDirection = slideDirection.m_82490_(FRICTION);

                skrythe.spawnGroundEffects(Vec3.f_82478_, 5, 5, 0, 0);

                if(tickCount > 20) {
                    // This raises the head by 0.5 on each of ticks 21 to 26.
                    skrythe.addPartOffset(skrythe.getHeadPart(), new Vec3(0, 0.5, 0));
                }
                // This first holds on tick 26. disableFly repeats the call made at impact.
                if(tickCount > 25) {
                    isExecuting = false;
                    skrythe.disableFly();
                }
            }
        }
    }
}
