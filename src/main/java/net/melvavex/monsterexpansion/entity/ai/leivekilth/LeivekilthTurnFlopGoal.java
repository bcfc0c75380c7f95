/*
 * Runs the TURN_FLOP ability of a LeivekilthEntity as a tick-counted sequence of phases: DEFAULT,
 * then an optional REFLOP, then END. m_8056_ resets the counter, the state and the hit
 * bookkeeping, and enters DEFAULT. m_8037_ raises tickCount on each call and, at fixed counts,
 * arms the tail parts, turns the body 180 degrees, dashes and deals a box-shaped hit. Each phase
 * change resets tickCount to 0 and copies the phase into the entity's BellyFlopState. The run
 * lasts while isExecuting is set and the ability stays TURN_FLOP; END clears isExecuting after 10
 * ticks, and m_8041_ undoes the setup.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class LeivekilthTurnFlopGoal extends Goal {
    private LeivekilthEntity leivekilth;
    private int tickCount = 0;
    private boolean isExecuting = false;
    /**
     * Heading read on the first DEFAULT tick and reused for the push in ticks 11 to 14, so that
     * push keeps the tick-1 heading even though a turn starts at tick 7.
     */
    private Vec3 retreatVec = Vec3.f_82478_;
    /**
     * Set to DEFAULT by m_8056_ and to null by m_8041_; m_8037_ switches on it, so it must be set
     * before any tick runs.
     */
    private Phase currentPhase;

    private enum Phase {
        DEFAULT,
        REFLOP,
        END
    }

    public LeivekilthTurnFlopGoal(LeivekilthEntity leivekilthEntity) {
        this.leivekilth = leivekilthEntity;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Needs both a target from m_5448_ and the TURN_FLOP ability; this goal never picks the
        // ability itself and only reacts once the entity has set it.
        return leivekilth.m_5448_() != null && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.TURN_FLOP;
    }

    @Override
    public boolean m_8045_() {
        // Unlike the start check, this needs no target, so losing the target mid-run does not stop
        // the sequence; the run ends when END clears isExecuting or the ability changes.
        return isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.TURN_FLOP;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        leivekilth.m_21573_().m_26573_();
        leivekilth.m_20256_(Vec3.f_82478_);
        leivekilth.setRotationManual(true);
        currentPhase = Phase.DEFAULT;
        leivekilth.setBellyFlopState(LeivekilthEntity.BellyFlopState.NONE.ordinal());
        leivekilth.clearActiveDamageParts();
        leivekilth.clearHitEntities();
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);
        // Ability and manual rotation are handed back only if the ability is still TURN_FLOP; if
        // something else already changed it, those settings are left alone.
        if (leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.TURN_FLOP) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }
        currentPhase = null;
        leivekilth.setBellyFlopState(LeivekilthEntity.BellyFlopState.NONE.ordinal());
        leivekilth.stopTracking();
        leivekilth.clearActiveDamageParts();
        leivekilth.clearHitEntities();
    }

    @Override
    public void m_8037_() {
        tickCount++;

        switch (currentPhase) {
            case DEFAULT:
                if (tickCount == 1) {
                    retreatVec = leivekilth.m_20154_().m_82541_();
                }

                // Ticks 11 to 14 give four ticks of push along retreatVec scaled by 0.7,
                // overlapping the turn begun at tick 7.
                if (tickCount > 10 && tickCount < 15) {
                    leivekilth.m_20256_(retreatVec.m_82490_(0.7f));
                }

                // Tick 7 turns the tail parts into hitboxes carrying a shield-breaking, stunning
                // attack, and starts a 180-degree left turn measured from f_20883_.
                if (tickCount == 7) {
                    AttackDefinition attack = new AttackDefinition.Builder()
                        .damage(1f)
                        .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 3)
                        .breakShield(200)
                        .stun(45)
                        .build();
                    leivekilth.setActivePartAttack(attack);
                    leivekilth.activateTailParts();
                    leivekilth.setTargetRotation(leivekilth.f_20883_ + 180, 0f, 20, AbstractLargeMonster.TurnDirection.LEFT, true);
                }

                // From tick 19 to 26, while a target exists and its m_20280_ value is above 49,
                // tail damage and hit records are cleared every tick. Only tick 19 also starts
                // tracking and plays the fast sound, so a target at 49 or less on tick 19 is not
                // tracked in this phase.
                if (tickCount >= 19 && tickCount < 27 && leivekilth.m_5448_() != null
                        && leivekilth.m_20280_(leivekilth.m_5448_()) > 49) {
                    leivekilth.clearActiveDamageParts();
                    leivekilth.clearHitEntities();
                    if (tickCount == 19) {
                        leivekilth.startTrackingEntity(leivekilth.m_5448_(), 30, 2.5f);
                        leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(),
                                (SoundEvent) ModSounds.LEIVEKILTH_BELLY_FLOP_FAST.get(), leivekilth.m_5720_(), 2.0F, 1.0F);
                    }
                }

                // Ticks 19 to 31 dash forward with 0.2 added upward. When the target's m_20280_
                // value is under 16, the horizontal part is dropped and the entity only rises by
                // 0.2.
                if (tickCount >= 19 && tickCount < 32) {
                    Vec3 dashVec = leivekilth.m_20154_().m_82541_().m_82490_(1.0)
                            .m_82549_(new Vec3(0, 0.2, 0));
                    if (leivekilth.m_5448_() != null) {
                        if (leivekilth.m_20280_(leivekilth.m_5448_()) < 16) {
                            dashVec = new Vec3(0, 0.2, 0);
                        }
                    }
                    leivekilth.m_20256_(dashVec);
                }

                // Tick 40 is the landing: ground effects, the stomp sound, and one hit of damage 3
                // that ignores shields and stuns, applied in a 20 by 20 by 20 box at the m_20182_
                // position.
                if (tickCount == 40) {
                    leivekilth.spawnGroundEffects(Vec3.f_82478_, 10, 100, 20, 10);
                    leivekilth.spawnSmashedGroundEffect(Vec3.f_82478_, 5, 240);

                    leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(),
                            (SoundEvent) ModSounds.GENERIC_LARGE_STOMP.get(), leivekilth.m_5720_(), 2.0F, 1.0F);
                    AttackDefinition attack = new AttackDefinition.Builder()
                            .damage(3f)
                            .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 3)
                            .ignoreShield()
                            .stun(45)
                            .build();
                    leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(), Vec3.f_82478_,
                            20, 20, 20, attack);
                }

                // From tick 45 the next phase is chosen. If health is at or below half of m_21233_
                // (with 100 that means 50 or less) and the target is front, front-right or
                // front-left, REFLOP follows; otherwise END. The inner break skips the END
                // assignment.
                if (tickCount >= 45) {
                    if (leivekilth.m_21223_() <= leivekilth.m_21233_() * 0.50F
                            && (leivekilth.getTargetRelativePosition(leivekilth.m_5448_()) == AbstractLargeMonster.RelativePosition.FRONT
                            || leivekilth.getTargetRelativePosition(leivekilth.m_5448_()) == AbstractLargeMonster.RelativePosition.FRONT_RIGHT
                            || leivekilth.getTargetRelativePosition(leivekilth.m_5448_()) == AbstractLargeMonster.RelativePosition.FRONT_LEFT)) {
                        currentPhase = Phase.REFLOP;
                        leivekilth.setBellyFlopState(LeivekilthEntity.BellyFlopState.REFLOP.ordinal());
                        tickCount = 0;
                        break;
                    }
                    currentPhase = Phase.END;
                    leivekilth.setBellyFlopState(LeivekilthEntity.BellyFlopState.END.ordinal());
                    tickCount = 0;
                }
                break;

            case REFLOP:
                // Tracking and sound start on tick 1 only if a target exists; tracking here passes
                // 50 where DEFAULT passes 30.
                if (tickCount == 1 && leivekilth.m_5448_() != null) {
                    leivekilth.startTrackingEntity(leivekilth.m_5448_(), 50, 2.5f);
                    leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(),
                            (SoundEvent) ModSounds.LEIVEKILTH_BELLY_FLOP_FAST.get(), leivekilth.m_5720_(), 2.0F, 1.0F);
                }

                // Ticks 7 to 19 dash as in DEFAULT, but the close-range cutoff is 25 instead of
                // 16, so the horizontal dash is dropped at a larger separation.
                if (tickCount >= 7 && tickCount < 20) {
                    Vec3 dashVec = leivekilth.m_20154_().m_82541_().m_82490_(1.0)
                            .m_82549_(new Vec3(0, 0.2, 0));
                    if (leivekilth.m_5448_() != null) {
                        if (leivekilth.m_20280_(leivekilth.m_5448_()) < 25) {
                            dashVec = new Vec3(0, 0.2, 0);
                        }
                    }
                    leivekilth.m_20256_(dashVec);
                }

                // Tick 28 repeats the DEFAULT landing at tick 40, but this attack has no stun.
                if (tickCount == 28) {
                    leivekilth.spawnGroundEffects(Vec3.f_82478_, 10, 100, 20, 10);
                    leivekilth.spawnSmashedGroundEffect(Vec3.f_82478_, 5, 240);

                    leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(),
                            (SoundEvent) ModSounds.GENERIC_LARGE_STOMP.get(), leivekilth.m_5720_(), 2.0F, 1.0F);
                    AttackDefinition attack = new AttackDefinition.Builder()
                            .damage(3f)
                            .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 3)
                            .ignoreShield()
                            .build();
                    leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(), Vec3.f_82478_,
                            20, 20, 20, attack);
                }

                // REFLOP always goes to END after 30 ticks; nothing in this goal leads to a second
                // REFLOP.
                if (tickCount >= 30) {
                    currentPhase = Phase.END;
                    leivekilth.setBellyFlopState(LeivekilthEntity.BellyFlopState.END.ordinal());
                    tickCount = 0;
                }
                break;

            case END:
                // END passes Vec3.f_82478_ to m_20256_ on every tick and clears isExecuting once
                // tickCount reaches 10, so the next m_8045_ check returns false.
                leivekilth.m_20256_(Vec3.f_82478_);
                if (tickCount >= 10) {
                    isExecuting = false;
                }
                break;
        }
    }
}
