/*
 * Runs a multi-phase belly-flop attack for LeivekilthEntity as a state machine over the Phase
 * enum. m_8056_ uses the health ratio to choose how many extra leaps follow and whether a mega
 * finish replaces END. Each m_8037_ call bumps phaseTickCount and hands control to one tick
 * method. That method applies scripted movement vectors on fixed phase ticks and calls
 * transitionTo to move on, which also mirrors the phase into the entity's BellyFlopState. Slams
 * end START and each SECOND, TURN and MEGA_TURN enable tail damage parts and clear them before
 * leaving, and END or MEGA_CRASH clear isExecuting to finish.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class LeivekilthBellyFlopGoal extends Goal {

    private final LeivekilthEntity leivekilth;
    private int tickCount = 0;
    /**
     * Set in m_8056_ and cleared when END or MEGA_CRASH runs out, or in m_8041_. m_8045_ reports
     * false as soon as it drops.
     */
    private boolean isExecuting = false;

    // Phase tracking
    private enum Phase { START, TURN, SECOND, END, MEGA_TURN, MEGA_LEAP, MEGA_CRASH }
    private Phase phase = Phase.START;
    /**
     * Heading read from m_20154_ right after a slam. TURN and MEGA_TURN reuse it as the fixed
     * direction of their decelerating slide and never refresh it during the phase.
     */
    private Vec3 slamDirection = Vec3.f_82478_;
    private float targetYaw = 0f;
    /**
     * transitionTo resets this to 0 and m_8037_ increments it before dispatching. Each phase's
     * first tick therefore sees 1, which every phaseTickCount == 1 setup relies on.
     */
    private int phaseTickCount = 0;

    // Extra leaps and mega finish, chosen by remaining health
    private int leapCount = 0;
    /**
     * Number of TURN plus SECOND cycles after the first slam; leapCount counts finished SECOND
     * slams against it.
     */
    private int maxLeaps = 1;
    private boolean useMegaFinish = false;

    public LeivekilthBellyFlopGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Needs a target and a current ability already set to BELLY_FLOP; this goal never picks
        // the ability itself.
        return leivekilth.m_5448_() != null && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.BELLY_FLOP;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.BELLY_FLOP;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        phaseTickCount = 0;
        leapCount = 0;
        isExecuting = true;
        phase = Phase.START;

        // The health buckets test with strict greater-than. For example, 60 of 100 gives 0.60,
        // which means one extra leap and no mega finish. Exactly 0.80 drops to one leap, and
        // exactly 0.25 gets the mega finish. Run length is START 30 plus 28 per leap plus END 10,
        // so two leaps take 96 ticks. With the mega phases (15 + 40 + 48) in place of END it is
        // 189 ticks.
        float hpPct = leivekilth.m_21223_() / leivekilth.m_21233_();
        if (hpPct > 0.80f) {
            maxLeaps = 0; useMegaFinish = false;
        } else if (hpPct > 0.50f) {
            maxLeaps = 1; useMegaFinish = false;
        } else if (hpPct > 0.25f) {
            maxLeaps = 2; useMegaFinish = false;
        } else {
            maxLeaps = 2; useMegaFinish = true;
        }

        leivekilth.m_21573_().m_26573_();
        leivekilth.m_20256_(Vec3.f_82478_);
        leivekilth.setRotationManual(true);
        leivekilth.setBellyFlopState(LeivekilthEntity.BellyFlopState.START.ordinal());

        // The predicted aim is stored in targetYaw, and START's backward shuffle uses it, so the
        // shuffle follows this aim rather than the facing at start.
        if (leivekilth.m_5448_() != null) {
            targetYaw = leivekilth.getPredictedAngle(5, leivekilth.m_5448_());
            leivekilth.setTargetRotation(targetYaw, 0, 20, AbstractLargeMonster.TurnDirection.SHORTEST, true);
        }
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);
        leivekilth.m_20242_(false);
        // Ability and manual rotation are handed back only while BELLY_FLOP is still current, so a
        // replacing ability's state is left alone. Damage parts, hit list and BellyFlopState are
        // cleared in every case.
        if (leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.BELLY_FLOP) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }
        leivekilth.setBellyFlopState(LeivekilthEntity.BellyFlopState.NONE.ordinal());
        leivekilth.clearActiveDamageParts();
        leivekilth.clearHitEntities();
    }

    @Override
    public void m_8037_() {
        tickCount++;
        phaseTickCount++;

        // Exactly one handler runs per tick; a transitionTo inside it takes effect from the next
        // tick.
        switch (phase) {
            case START: tickStart(); break;
            case TURN: tickTurn(); break;
            case SECOND: tickSecond(); break;
            case END: tickEnd(); break;
            case MEGA_TURN: tickMegaTurn(); break;
            case MEGA_LEAP: tickMegaLeap(); break;
            case MEGA_CRASH: tickMegaCrash(); break;
        }
    }

    // ---- Phase: START (30 ticks) ----
    private void tickStart() {
        // START timeline: setup on tick 1, backward shuffle on 1-10, launch on 13, rising arc on
        // 15-19, falling arc on 21-29 and slam on 30. Because the bounds are strict, ticks 11-12,
        // 14 and 20 set no new vector.
        if (phaseTickCount == 1) {
            leivekilth.startTrackingEntity(leivekilth.m_5448_(), 30, 2.0f);
            leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(),
                    leivekilth.m_20189_(), ModSounds.LEIVEKILTH_BELLY_FLOP.get(), leivekilth.m_5720_(), 3.0F, 1.0F);
        }

        if (phaseTickCount >= 1 && phaseTickCount <= 10) {
            double rad = Math.toRadians(targetYaw);
            // (-sin, 0, cos) of targetYaw is scaled by -0.2, moving the body 0.2 per tick straight
            // against that heading as a wind-up.
            Vec3 backward = new Vec3(-Math.sin(rad), 0, Math.cos(rad)).m_82541_().m_82490_(-0.2);
            leivekilth.m_20256_(backward);
        }

        if (phaseTickCount == 13) {
            leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(2.0)
                    .m_82520_(0, 0.8f, 0));
        }

        if (phaseTickCount > 14 && phaseTickCount < 20) {
            leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(distanceScaledSpeed(1.2f))
                    .m_82520_(0, 0.7f, 0));
        }

        if (phaseTickCount > 20 && phaseTickCount < 30) {
            // The vertical part takes the value read back from m_20184_ and subtracts 0.10, so the
            // drop compounds by 0.10 on every tick of the range.
            leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(distanceScaledSpeed(1.2f))
                    .m_82520_(0, leivekilth.m_20184_().f_82480_ - 0.10f, 0));
        }

        if (phaseTickCount == 30) {
            performSlam();
            // Read after the slam, so the TURN slide carries on along the facing at landing.
            slamDirection = leivekilth.m_20154_().m_82541_();
            if (maxLeaps == 0) {
                transitionTo(Phase.END, LeivekilthEntity.BellyFlopState.END);
            } else {
                transitionTo(Phase.TURN, LeivekilthEntity.BellyFlopState.TURN);
            }
        }
    }

    // ---- Phase: TURN (10 ticks) — flopping turn + damaging tail sweep ----
    private void tickTurn() {
        if (phaseTickCount == 1) {
            // A target in any of the three BACK positions gets an aimed turn; any other position
            // turns 180 degrees from f_20883_. The turn direction is always LEFT.
            AbstractLargeMonster.RelativePosition relPos = leivekilth.getTargetRelativePosition(leivekilth.m_5448_());
            boolean targetBehind = relPos == AbstractLargeMonster.RelativePosition.BACK
                    || relPos == AbstractLargeMonster.RelativePosition.BACK_LEFT
                    || relPos == AbstractLargeMonster.RelativePosition.BACK_RIGHT;

            float newYaw = targetBehind
                    ? leivekilth.getPredictedAngle(1, leivekilth.m_5448_())
                    : leivekilth.f_20883_ + 180f; // Otherwise turn around

            leivekilth.setTargetRotation(newYaw, 0, 20,
                    AbstractLargeMonster.TurnDirection.LEFT, true);

            // Activate tail as a damage part
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 0.3f)
                    .breakShield(200)
                    .stun(30)
                    .build();
            // The tail parts carry this AttackDefinition until phase tick 10, when they are
            // cleared together with the hit list.
            leivekilth.setActivePartAttack(attackDefinition);
            leivekilth.activateTailParts();
        }

        // Decelerate fast
        float speed = 0.8f * (1.0f - (float) phaseTickCount / 11.0f);
        leivekilth.m_20256_(slamDirection.m_82490_(Math.max(speed, 0)));

        if (phaseTickCount >= 10) {
            // End tail attack
            leivekilth.clearActiveDamageParts();
            leivekilth.clearHitEntities();

            // SECOND's launch is applied here, after this tick's slide vector, so it replaces that
            // vector; SECOND sets no vector of its own on its tick 1.
            leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(2.0)
                    .m_82520_(0, 0.8f, 0));
            transitionTo(Phase.SECOND, LeivekilthEntity.BellyFlopState.SECOND);
        }
    }

    // ---- Phase: SECOND (18 ticks) ----
    private void tickSecond() {
        // Same as START without the wind-up: setup on tick 1, rising on 2-6, falling on 8-17 and
        // slam on 18. Tick 7 sets nothing.
        if (phaseTickCount == 1) {
            leivekilth.startTrackingEntity(leivekilth.m_5448_(), 30, 2.0f);
            leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(),
                    leivekilth.m_20189_(), ModSounds.LEIVEKILTH_BELLY_FLOP_FAST.get(), leivekilth.m_5720_(), 3.0F, 1.0F);
        }

        if (phaseTickCount > 1 && phaseTickCount < 7) {
            leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(distanceScaledSpeed(1.2f))
                    .m_82520_(0, 0.7f, 0));
        }

        if (phaseTickCount > 7 && phaseTickCount < 18) {
            leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(distanceScaledSpeed(1.2f))
                    .m_82520_(0, leivekilth.m_20184_().f_82480_ - 0.10f, 0));
        }

        if (phaseTickCount == 18) {
            performSlam();
            // leapCount rises only here. With maxLeaps 2, the first SECOND (1 < 2) loops back to
            // TURN and the second (2) goes on to MEGA_TURN or END. With maxLeaps 1, a single
            // SECOND goes straight to the finish.
            leapCount++;

            if (leapCount < maxLeaps) {
                slamDirection = leivekilth.m_20154_().m_82541_();
                transitionTo(Phase.TURN, LeivekilthEntity.BellyFlopState.TURN);
            } else if (useMegaFinish) {
                slamDirection = leivekilth.m_20154_().m_82541_();
                transitionTo(Phase.MEGA_TURN, LeivekilthEntity.BellyFlopState.MEGA_TURN);
            } else {
                transitionTo(Phase.END, LeivekilthEntity.BellyFlopState.END);
            }
        }
    }

    // ---- Phase: END (10 ticks) ----
    private void tickEnd() {
        // Holds still every tick, then clears isExecuting after 10 so that m_8045_ ends the goal.
        leivekilth.m_20256_(Vec3.f_82478_);
        if (phaseTickCount >= 10) {
            isExecuting = false;
        }
    }

    // ---- Phase: MEGA_TURN (15 ticks) — spinning tail with damage ----
    private void tickMegaTurn() {
        if (phaseTickCount == 1) {
            // Face the target if it is behind, otherwise turn around
            AbstractLargeMonster.RelativePosition relPos = leivekilth.getTargetRelativePosition(leivekilth.m_5448_());
            boolean targetBehind = relPos == AbstractLargeMonster.RelativePosition.BACK
                    || relPos == AbstractLargeMonster.RelativePosition.BACK_LEFT
                    || relPos == AbstractLargeMonster.RelativePosition.BACK_RIGHT;

            float newYaw = targetBehind
                    ? leivekilth.getPredictedAngle(1, leivekilth.m_5448_())
                    : leivekilth.f_20883_ + 180f;

            // Longer turn duration than the regular turn
            leivekilth.setTargetRotation(newYaw, 0, 30,
                    AbstractLargeMonster.TurnDirection.LEFT, true);

            // Activate tail as a damage part
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 0.3f)
                    .breakShield(200)
                    .stun(30)
                    .build();
            leivekilth.setActivePartAttack(attackDefinition);
            leivekilth.activateTailParts();

            leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(),
                    leivekilth.m_20189_(), ModSounds.GENERIC_DRAG.get(), leivekilth.m_5720_(), 1.0F, 0.8F);
        }

        // Wide-radius damage while the tail is turning
        AttackDefinition attackDefinition = new AttackDefinition.Builder()
                .damage(2.0f)
                .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 0.3f)
                .breakShield(200)
                .stun(30)
                .build();
        leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(), new Vec3(0, 0, 0),
                15.0, 15.0, 15.0, attackDefinition);

        // Slow deceleration
        float speed = 1.2f * (1.0f - (float) phaseTickCount / 15.0f);
        leivekilth.m_20256_(slamDirection.m_82490_(Math.max(speed, 0)));

        if (phaseTickCount >= 15) {
            leivekilth.clearActiveDamageParts();
            leivekilth.clearHitEntities();

            // The launch is mostly vertical, 3.0 up against 0.6 forward, giving the high arc that
            // MEGA_LEAP then shapes.
            leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(0.6f)
                    .m_82520_(0, 3.0, 0));
            transitionTo(Phase.MEGA_LEAP, LeivekilthEntity.BellyFlopState.MEGA_LEAP);
        }
    }

    // ---- Phase: MEGA_LEAP (40 ticks) ----
    private void tickMegaLeap() {
        // MEGA_LEAP timeline: setup on tick 1, rise at 1.3 on 2-6, drift at 0.1 up on 8-17 and
        // descent at -0.10 on 19-29. Ticks 31-39 fall with a compounding drop, and the mega slam
        // lands on 40. Bombardment globs spawn on each of the 21 ticks in 8-17 and 19-29.
        if (phaseTickCount == 1) {
            leivekilth.startTrackingEntity(leivekilth.m_5448_(), 30, 2.0f);
            leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(),
                    leivekilth.m_20189_(), ModSounds.LEIVEKILTH_BELLY_FLOP_FAST.get(), leivekilth.m_5720_(), 3.0F, 1.0F);
        }

        if (phaseTickCount > 1 && phaseTickCount < 7) {
            leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(distanceScaledSpeed(0.3f))
                    .m_82520_(0, 1.3f, 0));
        }

        if (phaseTickCount > 7 && phaseTickCount < 18) {
            leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(distanceScaledSpeed(0.25f))
                    .m_82520_(0, 0.1f, 0));
            leivekilth.spawnBombardmentGlobs();
        }

        if (phaseTickCount > 18 && phaseTickCount < 30) {
            leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(distanceScaledSpeed(0.3f))
                    .m_82520_(0, -0.10f, 0));
            leivekilth.spawnBombardmentGlobs();
        }

        if (phaseTickCount > 30 && phaseTickCount < 40) {
            // 0.05 is below minSpeed 0.3, so distanceScaledSpeed returns between 0.05 and 0.3
            // here, and near targets get the larger value.
            leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(distanceScaledSpeed(0.05f))
                    .m_82520_(0, leivekilth.m_20184_().f_82480_ - 0.1, 0));
        }

        if (phaseTickCount == 40) {
            performMegaSlam();
            transitionTo(Phase.MEGA_CRASH, LeivekilthEntity.BellyFlopState.MEGA_CRASH);
        }
    }

    // ---- Phase: MEGA_CRASH (48 ticks) ----
    private void tickMegaCrash() {
        leivekilth.m_20256_(Vec3.f_82478_);
        // Stands still for 48 ticks after the mega slam before clearing isExecuting.
        if (phaseTickCount >= 48) {
            isExecuting = false;
        }
    }

    /**
     * Scales speed based on distance to target.
     * Close = slower (precise), Far = maxSpeed.
     */
    private float distanceScaledSpeed(float maxSpeed) {
        // Uses horizontal distance only, with t clamped to 0..1. For maxSpeed 1.2, a distance of
        // 12.5 gives t = 0.5 and a speed of 0.3 + 0.5 × 0.9 = 0.75. Distances of 5 or less give
        // 0.3, and 20 or more give 1.2.
        float minSpeed = 0.3f;
        float nearDist = 5.0f;
        float farDist = 20.0f;

        // Without a target, the base speed comes back unscaled.
        if (leivekilth.m_5448_() == null) return maxSpeed;

        double dx = leivekilth.m_5448_().m_20185_() - leivekilth.m_20185_();
        double dz = leivekilth.m_5448_().m_20189_() - leivekilth.m_20189_();
        float dist = (float) Math.sqrt(dx * dx + dz * dz);

        // Linear interpolation between min and max speed based on distance
        float t = (dist - nearDist) / (farDist - nearDist);
        t = Math.max(0f, Math.min(1f, t));
        return minSpeed + t * (maxSpeed - minSpeed);
    }

    /**
     * Called from START tick 30 and from every SECOND tick 18. It sends an 80-tick, 1.0 IMPACT
     * shake to tracking clients and hits with UPWARD knockback 0.3, stun 60 and breakShield 200.
     */
    private void performSlam() {
        leivekilth.spawnGroundEffects(new Vec3(0, 0, 0), 8.0f, 100, 20, 10);
        leivekilth.spawnSmashedGroundEffect(new Vec3(0, 0, 0), 4.0f, 240);
        leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(),
                leivekilth.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), leivekilth.m_5720_(), 3.0F, 0.85F);

        ModNetwork.sendToClientsTracking(
                new ScreenShakePacket(80, 1.0f, ShakeEasing.IMPACT), leivekilth);

        AttackDefinition attackDefinition = new AttackDefinition.Builder()
                .damage(3.0f)
                .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.3f)
                .breakShield(200)
                .stun(60)
                .build();
        leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(), new Vec3(0, 0, 0),
                15.0, 15.0, 15.0, attackDefinition);
    }

    /**
     * Runs once, on MEGA_LEAP tick 40. Against performSlam it raises the spawnGroundEffects size
     * from 8 to 16, the box from 15 to 30 and the knockback to 2.0, and swaps breakShield for
     * ignoreShield.
     */
    private void performMegaSlam() {
        leivekilth.spawnGroundEffects(new Vec3(0, 0, 0), 16.0f, 300, 100, 30);
        leivekilth.spawnSmashedGroundEffect(new Vec3(0, 0, 0), 4.0f, 240);
        leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(),
                leivekilth.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), leivekilth.m_5720_(), 3.0F, 0.85F);

        ModNetwork.sendToClientsTracking(
                new ScreenShakePacket(160, 4.0f, ShakeEasing.IMPACT), leivekilth);

        AttackDefinition attackDefinition = new AttackDefinition.Builder()
                .damage(4.0f)
                .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 2.0)
                .ignoreShield()
                .stun(80)
                .build();
        leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(), new Vec3(0, 0, 0),
                30.0, 30.0, 30.0, attackDefinition);
    }

    /**
     * Each phase change goes through here, keeping phase, phaseTickCount and the entity's
     * BellyFlopState ordinal in step.
     */
    private void transitionTo(Phase nextPhase, LeivekilthEntity.BellyFlopState nextState) {
        phase = nextPhase;
        phaseTickCount = 0;
        leivekilth.setBellyFlopState(nextState.ordinal());
    }
}
