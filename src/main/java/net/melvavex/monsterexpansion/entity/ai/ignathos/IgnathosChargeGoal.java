/*
 * Runs a multi-phase charge: a windup run (START) or a direct run (CHARGE), ended by a
 * decelerating SLIDE with a stomp or, when enraged, a quick TURN. m_8056_ picks the first phase,
 * mirrors it into the entity's charge state, halts movement and starts tracking. m_8037_ advances
 * a per-phase tick counter and switches on currentPhase. Each run phase hits every active tick and
 * fires flame globs on fixed ticks when fueled. A run exits early when the target is behind, or at
 * a tick cap, resetting tickCount and storing chargeDirection; SLIDE and TURN then clear
 * isExecuting.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class IgnathosChargeGoal extends Goal {

    private final IgnathosEntity ignathos;
    /**
     * Restarts from 0 at every phase change, so tick numbers in each case are relative to the
     * current phase.
     */
    private int tickCount = 0;
    private Phase currentPhase;
    /**
     * Horizontal unit heading captured when a run ends; SLIDE and TURN move along it rather than
     * the live look vector, so they keep the heading of that moment.
     */
    private Vec3 chargeDirection;
    private boolean isExecuting = false;

    private enum Phase {
        START,
        CHARGE,
        SLIDE,
        TURN
    }

    public IgnathosChargeGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return ignathos.m_5448_() != null && ignathos.getCurrentAbility() == IgnathosEntity.Ability.CHARGE;
    }

    @Override
    public boolean m_8045_() {
        return this.isExecuting && ignathos.getCurrentAbility() == IgnathosEntity.Ability.CHARGE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        // When countUsageInLast reports at least 2 CHARGE uses for argument 2, the windup is
        // skipped and the goal starts in CHARGE, which also skips the opening sound.
        if (ignathos.countUsageInLast(IgnathosEntity.Ability.CHARGE, 2) >= 2) {
            this.currentPhase = Phase.CHARGE;
            ignathos.setChargeState(IgnathosEntity.ChargeState.CHARGE.ordinal());

        } else {
            this.currentPhase = IgnathosChargeGoal.Phase.START;
            ignathos.setChargeState(IgnathosEntity.ChargeState.START.ordinal());
        }

        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.setRotationManual(true);
        ignathos.startTrackingEntity(ignathos.m_5448_(),10, 10f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        currentPhase = null;
        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);
        // Only resets the ability if it is still CHARGE; charge state and manual rotation are
        // reset regardless.
        if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.CHARGE) {
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
        }

        ignathos.setChargeState(IgnathosEntity.ChargeState.NONE.ordinal());
        ignathos.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;
        switch (currentPhase) {
            case START:
                if (tickCount == 1)
                {
                    ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
                            ModSounds.IGNATHOS_SOUND2.get(), ignathos.m_5720_(), 3f, 1.0f);
                }

                // From tick 6 on, every tick pushes forward at 0.9 and applies the hit box; ticks
                // 1 to 5 set no movement.
                if (tickCount >= 6) {

                    ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(0.9f));

                    AttackDefinition attackDefinition = new AttackDefinition.Builder().damage(1.5f)
                            .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1)
                            .breakShield(100)
                            .stun(35)
                            .build();

                    ignathos.dealDamageInOrientedBox(ignathos.m_20182_(), new Vec3(0, 0, 0), 7.0, 10, 8,  attackDefinition);
                }

                // With fuel, globs alternate sides every 5 ticks: ticks 10, 20 and 30 use offset
                // (2, 2, 2), ticks 15, 25 and 35 use (-2, 2, 2).
                if (ignathos.hasFuel()) {
                    if (tickCount == 10 || tickCount == 20 || tickCount == 30) {
                        ignathos.shootFlameGlob(new Vec3(2, 2, 2));

                    } else if (tickCount == 15 || tickCount == 25 || tickCount == 35) {
                        ignathos.shootFlameGlob(new Vec3(-2, 2, 2));
                    }
                }

                // At ticks 20 and 30 the run ends early if getTargetRelativePosition reports BACK,
                // BACK_LEFT or BACK_RIGHT.
                if (tickCount == 20 || tickCount == 30)
                {
                    if (ignathos.getTargetRelativePosition(ignathos.m_5448_()) == AbstractLargeMonster.RelativePosition.BACK ||
                            ignathos.getTargetRelativePosition(ignathos.m_5448_()) == AbstractLargeMonster.RelativePosition.BACK_LEFT ||
                            ignathos.getTargetRelativePosition(ignathos.m_5448_()) == AbstractLargeMonster.RelativePosition.BACK_RIGHT) {
                        // The heading drops the look vector's y and normalizes. tickCount is reset
                        // so the next phase starts at tick 1. Enraged picks TURN with a target
                        // rotation of f_20883_ plus 180, otherwise SLIDE; either way the first
                        // push is 1.5 along chargeDirection.
                        chargeDirection = new Vec3(ignathos.m_20154_().f_82479_, 0, ignathos.m_20154_().f_82481_).m_82541_();
                        tickCount = 0;

                        if (ignathos.isEnraged()) {
                            currentPhase = Phase.TURN;
                            ignathos.setChargeState(IgnathosEntity.ChargeState.TURN.ordinal());
                            ignathos.setTargetRotation(ignathos.f_20883_ + 180, 0, 14, AbstractLargeMonster.TurnDirection.LEFT, true);

                        } else {
                            currentPhase = Phase.SLIDE;
                            ignathos.setChargeState(IgnathosEntity.ChargeState.SLIDE.ordinal());
                        }

                        ignathos.setScaledHorizontalDeltaMovement(chargeDirection.m_82490_(1.5));
                    }
                }

                // Without an early exit the run ends at tick 40 with the same transition. An exit
                // at tick 20 or 30 has already reset tickCount to 0, so this cannot fire twice in
                // one call.
                if (tickCount >= 40) {
                    chargeDirection = new Vec3(ignathos.m_20154_().f_82479_, 0, ignathos.m_20154_().f_82481_).m_82541_();
                    tickCount = 0;

                    if (ignathos.isEnraged()) {
                        currentPhase = Phase.TURN;
                        ignathos.setChargeState(IgnathosEntity.ChargeState.TURN.ordinal());
                        ignathos.setTargetRotation(ignathos.f_20883_ + 180, 0, 14, AbstractLargeMonster.TurnDirection.LEFT, true);
                    } else {
                        currentPhase = Phase.SLIDE;
                        ignathos.setChargeState(IgnathosEntity.ChargeState.SLIDE.ordinal());
                    }

                    ignathos.setScaledHorizontalDeltaMovement(chargeDirection.m_82490_(1.5));
                }

                break;

            case CHARGE:

                // Unlike START, CHARGE moves and hits from tick 1, with a first box size of 8
                // instead of 7.
                ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(0.9f));

                AttackDefinition attackDefinition = new AttackDefinition.Builder().damage(1.5f)
                        .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1)
                        .breakShield(100)
                        .stun(35)
                        .build();

                ignathos.dealDamageInOrientedBox(ignathos.m_20182_(), new Vec3(0, 0, 0), 8, 10, 8, attackDefinition);

                if (ignathos.hasFuel()) {
                    // Globs come 6 ticks earlier than in START: ticks 4, 14 and 24 on one side,
                    // ticks 9, 19 and 29 on the other.
                    if (tickCount == 4 || tickCount == 14 || tickCount == 24) {
                        ignathos.shootFlameGlob(new Vec3(2, 2, 2));

                    } else if (tickCount == 9 || tickCount == 19 || tickCount == 29) {
                        ignathos.shootFlameGlob(new Vec3(-2, 2, 2));
                    }
                }

                // Rear checks at ticks 15 and 25 and the cap at 35 mirror START's 20, 30 and 40,
                // shifted by 5 ticks.
                if (tickCount == 15 || tickCount == 25) {
                    if (ignathos.getTargetRelativePosition(ignathos.m_5448_()) == AbstractLargeMonster.RelativePosition.BACK ||
                            ignathos.getTargetRelativePosition(ignathos.m_5448_()) == AbstractLargeMonster.RelativePosition.BACK_LEFT ||
                            ignathos.getTargetRelativePosition(ignathos.m_5448_()) == AbstractLargeMonster.RelativePosition.BACK_RIGHT) {
                        chargeDirection = new Vec3(ignathos.m_20154_().f_82479_, 0, ignathos.m_20154_().f_82481_).m_82541_();
                        tickCount = 0;

                        if (ignathos.isEnraged()) {
                            currentPhase = Phase.TURN;
                            ignathos.setChargeState(IgnathosEntity.ChargeState.TURN.ordinal());
                            ignathos.setTargetRotation(ignathos.f_20883_ + 180, 0, 14, AbstractLargeMonster.TurnDirection.LEFT, true);

                        } else {
                            currentPhase = Phase.SLIDE;
                            ignathos.setChargeState(IgnathosEntity.ChargeState.SLIDE.ordinal());
                        }

                        ignathos.setScaledHorizontalDeltaMovement(chargeDirection.m_82490_(1.5));
                    }
                }

                if (tickCount >= 35) {
                    chargeDirection = new Vec3(ignathos.m_20154_().f_82479_, 0, ignathos.m_20154_().f_82481_).m_82541_();
                    tickCount = 0;

                    if (ignathos.isEnraged()) {
                        currentPhase = Phase.TURN;
                        ignathos.setChargeState(IgnathosEntity.ChargeState.TURN.ordinal());
                        ignathos.setTargetRotation(ignathos.f_20883_ + 180, 0, 14, AbstractLargeMonster.TurnDirection.LEFT, true);
                    } else {
                        currentPhase = Phase.SLIDE;
                        ignathos.setChargeState(IgnathosEntity.ChargeState.SLIDE.ordinal());
                    }

                    ignathos.setScaledHorizontalDeltaMovement(chargeDirection.m_82490_(1.5));
                }

                break;

            case SLIDE:
                // Tick 5 is the stomp: a sound, ground effects at offset (0, 0, 3), and one hit
                // with UPWARD knockback and a longer stun (45 against 35).
                if (tickCount == 5) {
                    ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
                            ModSounds.SKRYTHE_LEG_STOMP.get(), ignathos.m_5720_(), 2f, 1.0f);

                    ignathos.spawnSmashedGroundEffect(new Vec3(0, 0, 3), 2f, 240);
                    ignathos.spawnGroundEffects(new Vec3(0, 0, 3), 4f, 20, 5, 1);

                    AttackDefinition def = new AttackDefinition.Builder().damage(2f)
                            .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 1)
                            .breakShield(100)
                            .stun(45)
                            .build();

                    ignathos.dealDamageInOrientedBox(ignathos.m_20182_(), new Vec3(0, 0, 3), 8, 10, 8, def);
                }

                if (tickCount <= 15) {

                    // Speed falls linearly from 0.75 to 0 over 15 ticks, floored at 0.05: tick 1
                    // gives 0.7, tick 5 gives 0.5, tick 15 gives 0 raised to 0.05. From tick 16
                    // movement is zeroed, and the goal ends at tick 35.
                    float slideSpeed = 0.75f * (1.0f - (float)tickCount / 15);

                    ignathos.setScaledHorizontalDeltaMovement(chargeDirection.m_82490_(Math.max(slideSpeed, 0.05f)));
                } else  {
                    ignathos.m_20256_(Vec3.f_82478_);
                }

                if (tickCount >= 35) {
                    isExecuting = false;
                }

                break;

            case TURN:

                ignathos.spawnGroundEffects(new Vec3(0, 0, 0), 4f, 5, 2, 0);

                if (tickCount <= 5) {
                    // For ticks 1 to 5, speed is 0.9 times (1 - tick/10), from 0.81 at tick 1 down
                    // to 0.45 at tick 5; ground effects spawn every tick, and the goal ends at
                    // tick 6.
                    float slideSpeed = 0.9f * (1.0f - (float)tickCount / 10);
                    ignathos.setScaledHorizontalDeltaMovement(chargeDirection.m_82490_(Math.max(slideSpeed, 0.05f)));
                }

                if (tickCount >= 6) {
                    isExecuting = false;
                }
        }
    }
}
