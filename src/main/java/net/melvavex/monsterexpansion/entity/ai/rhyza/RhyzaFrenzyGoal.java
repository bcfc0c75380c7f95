/*
 * Drives the rhyza's FRENZY ability as a tick-driven state machine. m_8056_ resets the counters
 * and enters START, m_8037_ advances tickCount and walks through the phases, and m_8041_ restores
 * rotation, part offsets and the synced frenzy state. Each phase change resets tickCount to 0 and
 * mirrors the new phase into setFrenzyState using the matching RhyzaEntity.FrenzyState ordinal.
 * After each slash, a random roll against againChance plus a target-in-box check decides whether
 * to chain into the opposite slash or wind down through a finish phase. The goal ends when a
 * finish phase clears isExecuting or when the ability stops being FRENZY.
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

public class RhyzaFrenzyGoal extends Goal {
    private RhyzaEntity rhyza;

    /**
     * Ticks since the current phase began, incremented before the switch, so the first tick of a
     * phase sees 1.
     */
    private int tickCount = 0;
    /**
     * Cleared on the last tick of a finish phase so that m_8045_ fails and the goal ends; m_8041_
     * also clears it.
     */
    private boolean isExecuting = false;
    /**
     * True only during the opening LEFT slash. That slash skips its claw sound because m_8056_
     * already played the slash sound, and the flag is cleared when that first LEFT ends.
     */
    private boolean firstSlash = false;

    private enum Phase {
        START,
        LEFT,
        LEFT_TO_RIGHT,
        RIGHT,
        RIGHT_TO_LEFT,
        LEFT_FINISH,
        RIGHT_FINISH,
    }
    private Phase currentPhase;
    /**
     * Threshold for chaining another slash. It is reset to 0.9 on start, lowered by 0.1 per chain
     * and shared by both sides: the first chain needs a roll below 0.9, the second below 0.8, the
     * third below 0.7.
     */
    private float againChance = 0.9f;

    public RhyzaFrenzyGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        // Claims MOVE and LOOK so that other goals needing those flags can't run alongside the
        // frenzy.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Starts only when m_5448_ returns an entity and the ability has already been set to
        // FRENZY elsewhere; this goal never picks the ability itself.
        return this.rhyza.m_5448_() != null && this.rhyza.getCurrentAbility() == RhyzaEntity.Ability.FRENZY;
    }

    @Override
    public boolean m_8045_() {
        // Continues only while no finish phase has ended the run and the ability stays FRENZY, so
        // a switch such as the flinch goal setting STAGGER stops the combo midway.
        return this.isExecuting && this.rhyza.getCurrentAbility() == RhyzaEntity.Ability.FRENZY;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        this.rhyza.m_21573_().m_26573_();
        this.rhyza.m_20256_(Vec3.f_82478_);

        this.rhyza.setRotationManual(true);
        this.rhyza.resetPartOffsets();

        this.againChance = 0.9F;
        this.currentPhase = Phase.START;
        this.rhyza.setFrenzyState(RhyzaEntity.FrenzyState.START.ordinal());

        this.rhyza.m_9236_().m_6263_(null, this.rhyza.m_20185_(), this.rhyza.m_20186_(), this.rhyza.m_20189_(), ModSounds.RHYZA_SLASH.get(), this.rhyza.m_5720_(), 1.0F, 1.0F);
        // Tracks the m_5448_ entity with arguments 20 and 2.0f before the lunge; the transition
        // phases renew this tracking before each later slash.
        this.rhyza.startTrackingEntity(this.rhyza.m_5448_(), 20, 2.0f);

        firstSlash = true;
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        this.rhyza.m_20256_(Vec3.f_82478_);

        // Clears the ability only if it is still FRENZY, so an ability set by whatever interrupted
        // this goal is left in place.
        if (this.rhyza.getCurrentAbility() == RhyzaEntity.Ability.FRENZY) {
            this.rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
        }

        this.rhyza.setRotationManual(false);
        this.rhyza.resetPartOffsets();
        this.rhyza.setFrenzyState(RhyzaEntity.FrenzyState.NONE.ordinal());

        this.currentPhase = null;
    }

    @Override
    public void m_8037_() {
        this.tickCount++;

        switch(currentPhase) {
            case START: // Lunge forward before the first left slash.
                // Ticks 6 and 7 apply the lunge motion, and tick 7 also hands over to LEFT with
                // tickCount back at 0.
                if (tickCount > 5) {
                    this.rhyza.m_20256_(this.rhyza.m_20154_().m_82541_().m_82490_(0.5));
                }
                if (tickCount > 6) {
                    tickCount = 0;
                    this.rhyza.setFrenzyState(RhyzaEntity.FrenzyState.LEFT.ordinal());
                    currentPhase = Phase.LEFT;
                }
                break;
            case LEFT: // Left slash
                // Ticks 1 and 2 push along the m_20154_ vector scaled by 0.5, the same motion as
                // the lunge.
                if (tickCount <= 2) {
                    this.rhyza.m_20256_(this.rhyza.m_20154_().m_82541_().m_82490_(0.5));
                }

                if (tickCount == 2 && !firstSlash) {
                    this.rhyza.m_9236_().m_6263_(null, this.rhyza.m_20185_(), this.rhyza.m_20186_(), this.rhyza.m_20189_(), ModSounds.RHYZA_CLAW.get(), this.rhyza.m_5720_(), 1.0F, 1.0F);
                }

                // Damage lands once, on tick 3, in a box offset 2.0 along z and sized 6.0 by 10.0
                // by 5.0; the bleeding effect is added with a 0.2f factor.
                if (tickCount == 3) {
                    AttackDefinition attackDefinition = new AttackDefinition.Builder()
                            .damage(1.5f)
                            .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0)
                            .breakShield(100)
                            .stun(25)
                            .addEffect(new MobEffectInstance(ModEffects.BLEEDING.get(), 200), 0.2f)
                            .build();

                    this.rhyza.dealDamageInOrientedBox(this.rhyza.m_20182_(), new Vec3(0.0, 0.0, 2.0), 6.0, 10.0, 5.0, attackDefinition);
                }

                // On tick 6 the roll is checked before the box test, and both must pass. For
                // example, a roll of 0.85 with againChance at 0.9 and the target inside the 4.0 by
                // 9.0 by 5.0 box chains to LEFT_TO_RIGHT and drops againChance to 0.8.
                if (tickCount > 5) {
                    if (this.rhyza.m_217043_().m_188500_() < againChance && this.rhyza.isTargetInOrientedBox(this.rhyza.m_5448_(), new Vec3(0.0, 0.0, 3.0), 4.0, 9.0, 5.0)) {
                        this.againChance -= 0.1f;
                        currentPhase = Phase.LEFT_TO_RIGHT;
                        this.rhyza.setFrenzyState(RhyzaEntity.FrenzyState.LEFT_TO_RIGHT.ordinal());
                    } else {
                        this.currentPhase = Phase.LEFT_FINISH;
                        this.rhyza.setFrenzyState(RhyzaEntity.FrenzyState.LEFT_FINISH.ordinal());
                    }
                    tickCount = 0;
                    // Clearing the flag here means every later LEFT, reached through
                    // RIGHT_TO_LEFT, plays its claw sound on tick 2.
                    firstSlash = false;
                }
                break;
            case LEFT_TO_RIGHT:
                // Re-aims at the target on the first tick of the turn, then enters RIGHT on tick
                // 5.
                if (tickCount == 1) {
                    this.rhyza.startTrackingEntity(this.rhyza.m_5448_(), 20, 2.0f);
                }
                if (tickCount > 4) {
                    currentPhase = Phase.RIGHT;
                    tickCount = 0;
                    this.rhyza.setFrenzyState(RhyzaEntity.FrenzyState.RIGHT.ordinal());
                }
                break;
            case RIGHT:
                if (tickCount <= 2) {
                    this.rhyza.m_20256_(this.rhyza.m_20154_().m_82541_().m_82490_(0.5));
                }

                if (tickCount == 2) {
                    this.rhyza.m_9236_().m_6263_(null, this.rhyza.m_20185_(), this.rhyza.m_20186_(), this.rhyza.m_20189_(), ModSounds.RHYZA_CLAW.get(), this.rhyza.m_5720_(), 1.0F, 1.0F);
                }

                if (tickCount == 3) {
                    AttackDefinition attackDefinition = new AttackDefinition.Builder()
                            .damage(1.5f)
                            .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0)
                            .breakShield(100)
                            .stun(25)
                            .addEffect(new MobEffectInstance(ModEffects.BLEEDING.get(), 200), 0.2f)
                            .build();

                    // Same hit as LEFT, except that the box's second size is 8.0 instead of 10.0.
                    this.rhyza.dealDamageInOrientedBox(this.rhyza.m_20182_(), new Vec3(0.0, 0.0, 2.0), 6.0, 8.0, 5.0, attackDefinition);
                }

                if (tickCount > 5) {
                    if (this.rhyza.m_217043_().m_188500_() < againChance && this.rhyza.isTargetInOrientedBox(this.rhyza.m_5448_(), new Vec3(0.0, 0.0, 3.0), 4.0, 9.0, 5.0)) {
                        this.againChance -= 0.1f;
                        currentPhase = Phase.RIGHT_TO_LEFT;
                        this.rhyza.setFrenzyState(RhyzaEntity.FrenzyState.RIGHT_TO_LEFT.ordinal());
                    } else {
                        this.currentPhase = Phase.RIGHT_FINISH;
                        this.rhyza.setFrenzyState(RhyzaEntity.FrenzyState.RIGHT_FINISH.ordinal());
                    }
                    tickCount = 0;
                }
                break;
            case RIGHT_TO_LEFT:
                if (tickCount == 1) {
                    this.rhyza.startTrackingEntity(this.rhyza.m_5448_(), 20, 2.0f);
                }

                if (tickCount > 4) {
                    currentPhase = Phase.LEFT;
                    tickCount = 0;
                    this.rhyza.setFrenzyState(RhyzaEntity.FrenzyState.LEFT.ordinal());
                }
                break;
            case LEFT_FINISH:
                if (tickCount == 1) {
                    this.rhyza.m_9236_().m_6263_(null, this.rhyza.m_20185_(), this.rhyza.m_20186_(), this.rhyza.m_20189_(), ModSounds.RHYZA_CLAW_UNSTUCK.get(), this.rhyza.m_5720_(), 1.0F, 1.0F);
                }

                // Ticks 1 and 2 push along m_20154_ scaled by -0.2, opposite to the lunge. Unlike
                // in the slashes, the vector is not passed through m_82541_ first.
                if (tickCount < 3) {
                    Vec3 retreatVector = this.rhyza.m_20154_().m_82490_(-0.2);
                    this.rhyza.m_20256_(retreatVector);
                }

                // On tick 11, clearing isExecuting makes m_8045_ fail, so m_8041_ then resets the
                // rhyza's state.
                if (tickCount > 10) {
                    this.currentPhase = null;
                    this.isExecuting = false;
                }
                break;
            // Mirrors LEFT_FINISH; only the synced frenzy state set on entry differs.
            case RIGHT_FINISH:
                if (tickCount == 1) {
                    this.rhyza.m_9236_().m_6263_(null, this.rhyza.m_20185_(), this.rhyza.m_20186_(), this.rhyza.m_20189_(), ModSounds.RHYZA_CLAW_UNSTUCK.get(), this.rhyza.m_5720_(), 1.0F, 1.0F);

                }

                if (tickCount < 3) {
                    Vec3 retreatVector = this.rhyza.m_20154_().m_82490_(-0.2);
                    this.rhyza.m_20256_(retreatVector);
                }

                if (tickCount > 10) {
                    this.currentPhase = null;
                    this.isExecuting = false;
                }
                break;
        }
    }
}
