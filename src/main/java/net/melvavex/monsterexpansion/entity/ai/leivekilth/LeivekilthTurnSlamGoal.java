/*
 * Runs the Leivekilth's turn-slam attack as a fixed 50-tick timeline, active only while the
 * entity's current ability is TURN_SLAM. On start it stops navigation and motion, takes manual
 * rotation, and picks a left or right variant from which side the target is on. Each tick then
 * fires steps at set counts: a wind-up turn, a sideways hop, a tail-hitbox window, a forward leap
 * and a landing blast. The goal ends when it flags itself done at tick 50 or when something else
 * changes the ability, and its stop step hands the ability and rotation back.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class LeivekilthTurnSlamGoal extends Goal {
    private LeivekilthEntity leivekilth;
    /**
     * Reset to 0 on start and raised before any check, so the first tick sees 1.
     */
    private int tickCount = 0;
    private float targetYaw;
    /**
     * Set on start and cleared at tick 50 or on stop; the continue check needs it, so the timeline
     * ends even while the ability stays TURN_SLAM.
     */
    private boolean isExecuting = false;

    /**
     * Computed once at tick 7 and reused each tick through 15, so turning during the hop does not
     * change its direction.
     */
    private Vec3 retreatVector = Vec3.f_82478_;

    /**
     * Fixed for the whole run by the side check in start; true selects the branch that turns with
     * TurnDirection.RIGHT at tick 7.
     */
    private boolean right;

    public LeivekilthTurnSlamGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // The ability field is the only gate, so something else must set TURN_SLAM for this goal
        // to start.
        return leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.TURN_SLAM;
    }

    @Override
    public boolean m_8045_() {
        return this.isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.TURN_SLAM;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        // Stopping the path and zeroing motion first keeps leftover walking from mixing into the
        // scripted pushes below.
        leivekilth.m_21573_().m_26573_();
        leivekilth.setRotationManual(true);
        leivekilth.m_20256_(Vec3.f_82478_);

        // Predict where the target will be in 5 ticks
        targetYaw = leivekilth.getPredictedAngle(5, leivekilth.turnTarget);

        // Choose direction based on target's relative position
        if (leivekilth.isTargetOnLeft(leivekilth.m_5448_())) {
            // The state is passed as an ordinal int, so reordering the TurnSlamState constants
            // changes the stored numbers.
            leivekilth.setTurnSlamState(LeivekilthEntity.TurnSlamState.LEFT.ordinal());
            this.right = false;
        } else {
            leivekilth.setTurnSlamState(LeivekilthEntity.TurnSlamState.RIGHT.ordinal());
            this.right = true;
        }

        // Clearing parts and hit lists first means no hitbox or hit record from an earlier attack
        // carries into this one.
        leivekilth.clearActiveDamageParts();
        leivekilth.clearHitEntities();
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        // The ability and manual rotation are reset only if the ability is still TURN_SLAM, so a
        // different ability set meanwhile is kept; the slam state and tracking are reset either
        // way.
        if(leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.TURN_SLAM) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }
        leivekilth.setTurnSlamState(LeivekilthEntity.TurnSlamState.NONE.ordinal());
        this.right = false;
        leivekilth.stopTracking();
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Both branches share the same tick schedule; they differ in the signs of the turns and
        // the sideways push, and in the smashed-ground radius at landing (5 here, 6 on the left).
        if(right) {

            // === Wind-up Phase ===
            if (tickCount == 1) {
                // Tick 1: a 25-degree turn taken the shortest way, opposite in sign to the
                // 115-degree swing at tick 7.
                leivekilth.setTargetRotation(leivekilth.f_20883_ - 25, 0, 15, AbstractLargeMonster.TurnDirection.SHORTEST, true);
            }

            // === Slam Phase Begins: Jump back ===
            if (tickCount == 7) {
                // A unit vector to one side, built from the facing direction and straight up and
                // negated here; the left branch keeps the sign, so the two hops go to opposite
                // sides.
                retreatVector = leivekilth.m_20154_().m_82537_(new Vec3(0,1,0)).m_82541_().m_82490_(-1);
                leivekilth.setTargetRotation(leivekilth.f_20883_ + 115, 0, 15, AbstractLargeMonster.TurnDirection.RIGHT, true);
            }

            // Maintain jump velocity for duration
            if (tickCount >= 7 && tickCount <= 15) {
                // Ticks 7 through 15 inclusive (nine ticks) each overwrite motion with 0.1 times
                // the unit side vector rather than adding to it.
                leivekilth.m_20256_(retreatVector.m_82490_(0.1F));
            }


            // === Damage burst ===
            if (tickCount == 10) {
                AttackDefinition attackDefinition = new AttackDefinition.Builder()
                        .damage(1.0F)
                        .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0D)
                        .breakShield(200)
                        .stun(45)
                        .build();

                // The tail hitboxes carry this shield-breaking hit from tick 10 until the clearing
                // that begins at tick 20, so the sweep can land during ticks 10 to 19.
                leivekilth.setActivePartAttack(attackDefinition);
                leivekilth.activateTailParts(); // Begin dealing damage
            }

            if(tickCount == 15) {
                leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), ModSounds.LEIVEKILTH_GROWL.get(), leivekilth.m_5720_(), 1.0F, 1.0F);
            }


            if (tickCount == 20) {
                // Tracking started here stays on until stop calls stopTracking, which runs however
                // the goal ends.
                leivekilth.startTrackingEntity(leivekilth.m_5448_(), 30, 10F);
            }

            // === Mid-air velocity ===
            if (tickCount >= 20 && tickCount < 33) {
                // Clearing on every tick from 20 to 32 ends the tail hit window, and motion is
                // rebuilt each tick as 0.4 along the current facing.
                leivekilth.clearActiveDamageParts();
                leivekilth.clearHitEntities();
                leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(0.4F));
            }

            // === Landing Crash Effect ===
            if (tickCount == 33) {
                // Center of the landing ring at the tail
                Vec3 tailOffset = new Vec3(0, 0, 4);
                // The same (0,0,4) offset places the ground effects and, below, the 10 by 10 by 10
                // damage box, so effects and hit line up.
                leivekilth.spawnGroundEffects(tailOffset, 10, 10, 10, 5);
                leivekilth.spawnSmashedGroundEffect(tailOffset, 5.0F, 240);
                leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), leivekilth.m_5720_(), 2.0F, 1.0F);

                // Deal an Oriented AABB Damage at the tail's world position
                AttackDefinition attackDef = new AttackDefinition.Builder()
                        .damage(2.0F)
                        .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 1.0D)
                        .ignoreShield()
                        .stun(45)
                        .build();
                // Fires only on tick 33; this landing hit ignores shields, knocks upward and deals
                // 2.0 against the sweep's 1.0.
                leivekilth.dealDamageInOrientedBox(
                        leivekilth.m_20182_(),
                        new Vec3(0,0,4),
                        10,
                        10,
                        10,
                        attackDef
                );
            }
        } else {
            // === Wind-up Phase ===
            if (tickCount == 1) {
                // Mirror of the right branch: +25 here, then -115 turning LEFT at tick 7.
                leivekilth.setTargetRotation(leivekilth.f_20883_ + 25, 0, 15, AbstractLargeMonster.TurnDirection.SHORTEST, true);
            }

            // === Slam Phase Begins: Jump Back ===
            if (tickCount == 7) {
                // Same side vector as the right branch but not negated, so the hop goes to the
                // opposite side.
                retreatVector = leivekilth.m_20154_().m_82537_(new Vec3(0,1,0)).m_82541_().m_82490_(1);
                leivekilth.setTargetRotation(leivekilth.f_20883_ - 115, 0, 15, AbstractLargeMonster.TurnDirection.LEFT, true);
            }

            // Maintain jump velocity for duration
            if (tickCount >= 7 && tickCount <= 15) {
                leivekilth.m_20256_(retreatVector.m_82490_(0.1F));
            }

            // === Damage burst ===
            if (tickCount == 10) {
                AttackDefinition attackDefinition = new AttackDefinition.Builder()
                        .damage(1.0F)
                        .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0D)
                        .breakShield(200)
                        .stun(45)
                        .build();

                leivekilth.setActivePartAttack(attackDefinition);
                leivekilth.activateTailParts(); // Begin dealing damage
            }

            if(tickCount == 15) {
                leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), ModSounds.LEIVEKILTH_GROWL.get(), leivekilth.m_5720_(), 1.0F, 1.0F);
            }


            if (tickCount == 20) {
                leivekilth.startTrackingEntity(leivekilth.m_5448_(), 30, 10F);
            }

            // === Mid-air velocity ===
            if (tickCount >= 20 && tickCount < 33) {
                leivekilth.clearActiveDamageParts();
                leivekilth.clearHitEntities();
                leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(0.4F));
            }

            // === Landing Crash Effect ===
            if (tickCount == 33) {
                // Center of the landing ring at the tail
                Vec3 tailOffset = new Vec3(0, 0, 4);
                leivekilth.spawnGroundEffects(tailOffset, 10, 10, 10, 5);
                // The smashed-ground radius is 6.0 here against 5.0 on the right; the other
                // landing values match.
                leivekilth.spawnSmashedGroundEffect(tailOffset, 6.0F, 240);
                leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), leivekilth.m_5720_(), 2.0F, 1.0F);
                // Deal an Oriented AABB Damage at the tail's world position
                AttackDefinition attackDef = new AttackDefinition.Builder()
                        .damage(2.0F)
                        .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 1.0D)
                        .ignoreShield()
                        .stun(45)
                        .build();
                leivekilth.dealDamageInOrientedBox(
                        leivekilth.m_20182_(),
                        new Vec3(0,0,4),
                        10,
                        10,
                        10,
                        attackDef
                );
            }
        }


        // === End of Goal: Returning to Idle ===
        if (tickCount >= 50) {
            // Clearing the flag at tick 50 makes the continue check fail, so ticks 34 to 50 pass
            // with no scripted step before stop runs.
            this.isExecuting = false;
        }
    }
}
