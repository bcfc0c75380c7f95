/*
 * Runs the Ignathos peck attack as a small state machine driven by tickCount and currentPhase.
 * m_8036_ admits the goal only when m_5448_ is non-null and the entity reports the PECK ability.
 * m_8056_ then picks the opening phase from squared distance (PECK_LEAP beyond 7, PECK_STILL
 * otherwise) and mirrors it to the entity through setPeckState. Each m_8037_ call advances
 * tickCount and acts on the current phase. Both peck phases hand off to transitionAfterPeck, which
 * goes to END or, when enraged, possibly BIG_PECK. END clears isExecuting after 16 ticks, so
 * m_8045_ turns false and m_8041_ restores ability, peck state and rotation control.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class IgnathosPeckGoal extends Goal {
    private final IgnathosEntity ignathos;

    /**
     * Phases run as PECK_STILL or PECK_LEAP, then an optional BIG_PECK, then END, and each change
     * writes the matching PeckState ordinal to the entity.
     */
    private enum Phase {PECK_STILL, PECK_LEAP, BIG_PECK, END}

    /**
     * Counts ticks within the current phase and is reset to 0 on every phase change, so each
     * phase's timings count from 1.
     */
    private int tickCount = 0;
    /**
     * m_8045_ needs both this flag and the PECK ability, so the goal stops when END finishes or
     * when the ability is changed elsewhere.
     */
    private boolean isExecuting = false;
    private Phase currentPhase;

    /**
     * Compared against the squared distance from m_20280_, so 7 * 7 = 49 stands for a target more
     * than 7 blocks away without taking a square root.
     */
    private static final double FAR_DISTANCE_THRESHOLD_SQ = 7 * 7;

    public IgnathosPeckGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return ignathos.m_5448_() != null &&
                ignathos.getCurrentAbility() == IgnathosEntity.Ability.PECK;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && ignathos.getCurrentAbility() == IgnathosEntity.Ability.PECK;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        ignathos.m_21573_().m_26573_();
        // Motion is zeroed and manual rotation enabled before any phase runs; m_8041_ undoes both,
        // and the tick logic sets all movement itself from here on.
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.setRotationManual(true);

        // With no target, m_8041_ resets everything and returns before any phase is chosen.
        if(ignathos.m_5448_() == null) {
            m_8041_();
            return;
        }

        // --- Phase Selection on Start ---
        boolean isFar = ignathos.m_20280_(ignathos.m_5448_()) > FAR_DISTANCE_THRESHOLD_SQ;

        if (isFar) {
            // If target is far, MUST start with Leap phase
            this.currentPhase = Phase.PECK_LEAP;
            ignathos.setPeckState(IgnathosEntity.PeckState.LEAP.ordinal());
        } else {
            // If target is close, start with Still phase (default / enraged roll happens later)
            this.currentPhase = Phase.PECK_STILL;
            ignathos.setPeckState(IgnathosEntity.PeckState.STILL.ordinal());
        }
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        this.currentPhase = null;
        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);
        // The ability is cleared only if it is still PECK, so an ability set meanwhile by another
        // source survives; peck state and rotation control are reset either way.
        if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.PECK) {
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
        }
        ignathos.setPeckState(IgnathosEntity.PeckState.NONE.ordinal());
        ignathos.setRotationManual(false);
    }

    // Helper to roll for Big Peck follow-up
    private void transitionAfterPeck() {
        tickCount = 0; // Reset tick count for the next phase
        if (!ignathos.isEnraged()) {
            // Not enraged, always go to END
            this.currentPhase = Phase.END;
            ignathos.setPeckState(IgnathosEntity.PeckState.END.ordinal());
        } else {
            // Enraged, roll for Big Peck
            if (ignathos.m_217043_().m_188499_()) {
                this.currentPhase = Phase.BIG_PECK;
                ignathos.setPeckState(IgnathosEntity.PeckState.BIG.ordinal());
            } else {
                this.currentPhase = Phase.END;
                ignathos.setPeckState(IgnathosEntity.PeckState.END.ordinal());
            }
        }
    }


    @Override
    public void m_8037_() {
        // Incremented before the switch, so the first tick of every phase sees tickCount == 1.
        tickCount++;

        switch (currentPhase) {
            case PECK_STILL:
                if (tickCount == 1) {
                    // On the first tick the entity starts tracking the target with arguments 10
                    // and 5.0f and plays IGNATHOS_SOUND3 at its position at volume 3.
                    ignathos.startTrackingEntity(ignathos.m_5448_(), 10, 5.0f);
                    if(tickCount == 1) {ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(), ModSounds.IGNATHOS_SOUND3.get(), ignathos.m_5720_(), 3.0F, 1);}
                }
                // Ticks 5 to 13 push along m_20154_, normalised and scaled to 0.35, a short lunge;
                // tick 13 then replaces that push with zero motion.
                if (tickCount >= 5 && tickCount <= 13) {
                    Vec3 leapDirection = ignathos.m_20154_().m_82541_().m_82490_(0.35f);
                    ignathos.setScaledHorizontalDeltaMovement(leapDirection);
                }
                if (tickCount == 13) {
                    ignathos.m_20256_(Vec3.f_82478_);
                }

                // Four hits land on ticks 7, 10, 15 and 19 in a 4 x 6 x 4 oriented box offset (0,
                // 0, 2.3); with fuel each hit also carries the FIRE element and a 400-tick
                // FLAREVEIN effect passed with 0.5F.
                if (tickCount == 7 || tickCount == 10 || tickCount == 15 || tickCount == 19) {
                    AttackDefinition attackDefinition;
                    if(!ignathos.hasFuel()) {
                        attackDefinition = new AttackDefinition.Builder()
                                .damage(2.0f)
                                .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0)
                                .breakShield(100)
                                .stun(35)
                                .build();
                    }
                    else {
                        attackDefinition = new AttackDefinition.Builder()
                                .damage(2.0f)
                                .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0)
                                .withElement(DamageTypes.ElementType.FIRE)
                                .addEffect(new MobEffectInstance(ModEffects.FLAREVEIN.get(), 400, 0, false, false, true), 0.5F)
                                .breakShield(100)
                                .stun(35)
                                .build();
                    }
                    ignathos.dealDamageInOrientedBox(ignathos.m_20182_(), new Vec3(0, 0, 2.3f), 4f, 6f, 4f, attackDefinition);
                    ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(), ModSounds.SKRYTHE_LEG_STOMP.get(), ignathos.m_5720_(), 2.0F, 1.1f);
                    ignathos.spawnSmashedGroundEffect(new Vec3(0, 0, 2.3f), 1f, 100);
                    ignathos.spawnGroundEffects(new Vec3(0, 0, 2.3f), 1f, 5, 2, 0);
                }

                // Tick 20 comes one tick after the last hit, so all four hits land before
                // transitionAfterPeck resets tickCount.
                if (tickCount >= 20) {
                    transitionAfterPeck(); // Roll for Big Peck follow-up
                }
                break;

            case PECK_LEAP:
                if (tickCount == 1) {
                    ignathos.startTrackingEntity(ignathos.m_5448_(), 10, 5.0f);
                    if(tickCount == 1) {ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(), ModSounds.IGNATHOS_SOUND3.get(), ignathos.m_5720_(), 3.0F, 1);}
                }

                // Ticks 2 to 6 push at 0.75 to close distance, tick 7 adds nothing, ticks 8 to 16
                // push at 0.35, and tick 16 then zeroes motion.
                if (tickCount >= 2 && tickCount <= 6) {
                    Vec3 leapDirection = ignathos.m_20154_().m_82541_().m_82490_(0.75);
                    ignathos.setScaledHorizontalDeltaMovement(leapDirection);
                }
                if (tickCount >= 8 && tickCount <= 16) {
                    Vec3 leapDirection = ignathos.m_20154_().m_82541_().m_82490_(0.35f);
                    ignathos.setScaledHorizontalDeltaMovement(leapDirection);
                }
                if (tickCount == 16) {
                    ignathos.m_20256_(Vec3.f_82478_);
                }

                // The hits fall on ticks 10, 13, 18 and 22, later than in PECK_STILL because of
                // the 0.75 burst first; this phase builds no fire variant whatever the fuel.
                if (tickCount == 10 || tickCount == 13 || tickCount == 18 || tickCount == 22) {
                    AttackDefinition attackDefinition = new AttackDefinition.Builder()
                            .damage(2.0f)
                            .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0)
                            .breakShield(100)
                            .stun(35)
                            .build();
                    ignathos.dealDamageInOrientedBox(ignathos.m_20182_(), new Vec3(0, 0, 2.3f), 4f, 6f, 4f, attackDefinition);
                    ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(), ModSounds.SKRYTHE_LEG_STOMP.get(), ignathos.m_5720_(), 2.0F, 1.1f);
                    ignathos.spawnSmashedGroundEffect(new Vec3(0, 0, 2.3f), 1f, 100);
                    ignathos.spawnGroundEffects(new Vec3(0, 0, 2.3f), 1f, 5, 2, 0);
                }
                if (tickCount >= 23) { // Leap ends slightly after last peck
                    transitionAfterPeck(); // Roll for Big Peck follow-up
                }
                break;

            case BIG_PECK:
                // This phase is only entered if enraged and rolled
                if (tickCount == 10) {
                    ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(), ModSounds.SKRYTHE_LEG_STOMP.get(), ignathos.m_5720_(), 2.0F, 1.1f);
                    ignathos.spawnSmashedGroundEffect(new Vec3(0, 0, 2.3f), 1f, 100);
                    ignathos.spawnGroundEffects(new Vec3(0, 0, 2.3f), 1f, 5, 2, 0);
                    AttackDefinition attackDefinition = new AttackDefinition.Builder()
                            .damage(3.0f).knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0).breakShield(100).stun(45).build();
                    ignathos.dealDamageInOrientedBox(ignathos.m_20182_(), new Vec3(0, 0, 2.3f), 6f, 6f, 6f, attackDefinition);
                }
                if (tickCount >= 15) {
                    // Big Peck follow-up always ends the state
                    tickCount = 0; // Reset tick count
                    this.currentPhase = Phase.END;
                    ignathos.setPeckState(IgnathosEntity.PeckState.END.ordinal());
                }
                break;

            case END:
                // END holds for 16 ticks before isExecuting drops; a calm still peck therefore
                // lasts 20 + 16 = 36 ticks and a calm leap 23 + 16 = 39.
                if (tickCount >= 16) {
                    this.isExecuting = false; // High-level goal can stop now
                }
                break;
        }
    }
}
