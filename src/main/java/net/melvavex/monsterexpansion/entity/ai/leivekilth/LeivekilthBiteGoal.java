/*
 * Runs a scripted bite attack for LeivekilthEntity, timed by counting calls to m_8037_. m_8056_
 * predicts where m_5448_() will be (argument 5) and fixes targetYaw once. It then picks FRONT,
 * LEFT or RIGHT from how closely that point lines up with m_20154_(). The choice sets the bite
 * state and selects one of two fixed timelines in m_8037_: side phases turn and back off first,
 * then strike five ticks later than FRONT. isExecuting is cleared at tick 40 for FRONT or 45 for
 * the sides, and m_8041_ resets the ability, bite state, hit entities and active damage parts.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class LeivekilthBiteGoal extends Goal {
    private LeivekilthEntity leivekilth;
    /**
     * Reset to 0 by m_8056_ and incremented before any check in m_8037_, so the first call sees 1;
     * every step of the script is keyed to this value.
     */
    private int tickCount = 0;
    /* Goal currentPhase must be set based on where the bite is coming from */
    private enum Phase {
        FRONT, 
        LEFT, 
        RIGHT
    }
    /**
     * Null until m_8056_ runs and again after m_8041_. m_8037_ switches on it at tick 2, and a
     * switch on a null enum throws NullPointerException, so m_8037_ relies on m_8056_ having run
     * first.
     */
    private Phase currentPhase = null;
    /* Predicted yaw towards the target, set when the goal starts */
    private float targetYaw = 0;

    /**
     * Cleared at the end of the script or by m_8041_. m_8045_ also requires the ability to still
     * be BITE, so a change of ability elsewhere ends the goal before the script finishes.
     */
    private boolean isExecuting = false;

    public LeivekilthBiteGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(java.util.EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // The goal never selects BITE itself: it starts only after other code has set the current
        // ability to BITE while m_5448_() is non-null.
        return leivekilth.m_5448_() != null &&
               leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.BITE;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.BITE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        leivekilth.m_21573_().m_26573_();
        leivekilth.m_20256_(Vec3.f_82478_);

        leivekilth.setRotationManual(true);

        // targetYaw and the direction below are each taken once with prediction argument 5. The
        // turn at tick 2 and the back-off step both use this stored yaw, so they do not follow the
        // target afterwards.
        targetYaw = leivekilth.getPredictedAngle(5, leivekilth.m_5448_());

        Vec3 vecToTarget = leivekilth
            .getPredictedTargetPosition(leivekilth.m_5448_(), 5)
            .m_82546_(leivekilth.m_20182_())
            .m_82541_();

        // If both vectors are unit length, the dot product is the cosine of the angle between
        // them, so 0.8 admits targets within about 36.9 degrees. For example, a target straight
        // ahead gives 1.0 and FRONT, while one at 90 degrees gives 0 and falls through to the side
        // test.
        double dotProduct = vecToTarget.m_82526_(leivekilth.m_20154_());

        if (dotProduct > 0.8) {
            currentPhase = Phase.FRONT;
            // The bite state is stored as an enum ordinal, so the value sent depends on the
            // declaration order of RakothEntity.SlamState; m_8041_ resets it with the ordinal of
            // LeivekilthEntity.BiteState.NONE.
            leivekilth.setBiteState(RakothEntity.SlamState.FRONT.ordinal());
        } else if (leivekilth.isPositionOnLeft(leivekilth
            .getPredictedTargetPosition(leivekilth.m_5448_(), 5))) 
        {
            leivekilth.setBiteState(RakothEntity.SlamState.LEFT.ordinal());
            currentPhase = Phase.LEFT;
        } else {
            leivekilth.setBiteState(RakothEntity.SlamState.RIGHT.ordinal());
            currentPhase = Phase.RIGHT;
        }

        leivekilth.m_9236_().m_6263_(null,
            leivekilth.m_20185_(),
            leivekilth.m_20186_(),
            leivekilth.m_20189_(),
            ModSounds.LEIVEKILTH_GROWL.get(), 
            leivekilth.m_5720_(),
            2f, 1f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);
        // The ability and manual rotation are handed back only if the ability is still BITE, so an
        // ability set by other code in the meantime keeps its rotation control.
        if (leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.BITE) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }

        // The rest of the cleanup runs on every stop, so hit entities and damage parts added at
        // tick 10 or 15 do not outlive the goal even when it is cut short.
        currentPhase = null;
        leivekilth.setBiteState(LeivekilthEntity.BiteState.NONE.ordinal());
        leivekilth.clearHitEntities();
        leivekilth.clearActiveDamageParts();
    }

    @Override
    public void m_8037_() {
        ++tickCount;

        // Only the side phases turn, toward the stored targetYaw with 15 and the direction
        // matching the phase; FRONT takes the empty default branch.
        if (tickCount == 2) {
            switch (currentPhase) {
                case LEFT -> {
                    leivekilth.setTargetRotation(targetYaw,
                                                 0f,
                                                 15, 
                                                 AbstractLargeMonster.TurnDirection.LEFT,
                                                 true);
                }
                case RIGHT -> {
                    leivekilth.setTargetRotation(targetYaw,
                                                 0f,
                                                 15, 
                                                 AbstractLargeMonster.TurnDirection.RIGHT,
                                                 true);
                }
                default -> {
                    
                }
            }
        }

        if (tickCount >= 3 && tickCount < 10) {
            /* Move backward while telegraphing attacks from the side */
            if (currentPhase != Phase.FRONT) {
                // Worked example: targetYaw 90 gives radians π/2, x = -1 and z = 0, so backward =
                // (0.5, 0, 0). Normalizing before scaling by -0.5 keeps the length at 0.5 for any
                // yaw, on ticks 3 to 9 only.
                double radians = Math.toRadians(targetYaw);
        
                /* Forward vector from yaw */
                double x = -Math.sin(radians);
                double z =  Math.cos(radians);
                
                /* Get backward direction */
                Vec3 backward = (new Vec3(x, 0, z)).m_82541_().m_82490_(-0.5);

                /* Apply motion */
                leivekilth.m_20256_(backward);
            }
        }

        // FRONT timeline: bite sound at 4, part setup at 10, forward motion on ticks 9 to 19 with
        // box hits on ticks 9 to 17, the finisher at 20, and the end at 40.
        if (currentPhase == Phase.FRONT) {
            if (tickCount == 4) {
                leivekilth.m_9236_().m_6263_(null,
                    leivekilth.m_20185_(),
                    leivekilth.m_20186_(),
                    leivekilth.m_20189_(),
                    ModSounds.LEIVEKILTH_BITE.get(), 
                    leivekilth.m_5720_(),
                    2f, 1f);
            }
            // This block and the forward block below both hit the same box on tick 10, so that
            // tick issues two box hits. The box hit on tick 9 comes before any damage part is
            // added.
            if (tickCount == 10) {
                AttackDefinition attackDefinition = (new AttackDefinition.Builder())
                 .damage(2f)
                 .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 0.25)
                 .breakShield(100)
                 .stun(35)
                 .build();

                 /* Set saved AttackDefinition for saved parts */
                leivekilth.setActivePartAttack(attackDefinition);

                /* Finally, add parts */
                leivekilth.addActiveDamagePart(leivekilth.left_forearm);
                leivekilth.addActiveDamagePart(leivekilth.right_forearm);

                leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(), 
                                                   new Vec3(0, 0, 4), 
                                                   6, 6, 6, 
                                                   attackDefinition);
            }

            if (tickCount >= 9 && tickCount < 20) {
                /* Move forward while active */
                Vec3 direction = leivekilth.m_20154_().m_82541_().m_82490_(1);
                leivekilth.m_20256_(direction);

                if (tickCount < 18) {
                    AttackDefinition attackDefinition = (new AttackDefinition.Builder())
                    .damage(2f)
                    .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 0.25)
                    .breakShield(100)
                    .stun(35)
                    .build();

                    leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(), 
                                                   new Vec3(0, 0, 4), 
                                                   6, 6, 6, 
                                                   attackDefinition);
                }
            }

            if (tickCount == 20) {
                AttackDefinition attackDefinition = (new AttackDefinition.Builder())
                    .damage(3f)
                    .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.5)
                    .breakShield(100)
                    .stun(35)
                    .build();

                // The forearm parts are removed, and whatever clearHitEntities holds is emptied,
                // before the stronger 3-damage UPWARD box at offset (0, 0, 5) is applied.
                leivekilth.clearHitEntities();
                leivekilth.clearActiveDamageParts();

                leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(), 
                                                   new Vec3(0, 0, 5), 
                                                   6, 10, 6, 
                                                   attackDefinition);

                /* Spray some ground effects */
                leivekilth.spawnSmashedGroundEffect(new Vec3(0, 0, -4), 2, 20*6);
                leivekilth.spawnSmashedGroundEffect(new Vec3(0, 0, -8), 2, 20*6);
                leivekilth.spawnSmashedGroundEffect(new Vec3(0, 0, -12), 2, 20*6);
                leivekilth.spawnSmashedGroundEffect(new Vec3(0, 0, -18), 2, 20*6);

                /* Spray some particles for good measure */
                leivekilth.spawnGroundEffects(new Vec3(0, 0, -4), 3, 5, 2, 0);
                leivekilth.spawnGroundEffects(new Vec3(0, 0, -8), 3, 5, 2, 0);
                leivekilth.spawnGroundEffects(new Vec3(0, 0, -12), 3, 5, 2, 0);
                leivekilth.spawnGroundEffects(new Vec3(0, 0, -16), 3, 5, 2, 0);

                leivekilth.m_9236_().m_6263_(null,
                    leivekilth.m_20185_(),
                    leivekilth.m_20186_(),
                    leivekilth.m_20189_(),
                    ModSounds.GENERIC_LARGE_STOMP.get(), 
                    leivekilth.m_5720_(),
                    2f, 1.2f);
            }
        
        } else {
            // LEFT and RIGHT timeline, shifted by the back-off: sound at 9, part setup at 15,
            // forward motion on ticks 14 to 24, the finisher at 25, and the end at 45.
            if (tickCount == 9) {
                leivekilth.m_9236_().m_6263_(null,
                    leivekilth.m_20185_(),
                    leivekilth.m_20186_(),
                    leivekilth.m_20189_(),
                    ModSounds.LEIVEKILTH_BITE.get(), 
                    leivekilth.m_5720_(),
                    2f, 1f);
            }
            if (tickCount == 15) {
                AttackDefinition attackDefinition = (new AttackDefinition.Builder())
                 .damage(2f)
                 .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 0.25)
                 .breakShield(100)
                 .stun(35)
                 .build();

                 /* Set saved AttackDefinition for saved parts */
                leivekilth.setActivePartAttack(attackDefinition);

                /* Finally, add parts */
                leivekilth.addActiveDamagePart(leivekilth.left_forearm);
                leivekilth.addActiveDamagePart(leivekilth.right_forearm);

                leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(), 
                                                   new Vec3(0, 0, 4), 
                                                   6, 6, 6, 
                                                   attackDefinition);
            }

            if (tickCount >= 14 && tickCount < 25) {
                /* Move forward while active */
                Vec3 direction = leivekilth.m_20154_().m_82541_().m_82490_(1);
                leivekilth.m_20256_(direction);

                // The bound 18 is shared with the FRONT branch, so here the repeated box hits run
                // only on ticks 14 to 17: four calls, against nine for FRONT. Tick 15 again gets
                // two box hits.
                if (tickCount < 18) {
                    AttackDefinition attackDefinition = (new AttackDefinition.Builder())
                    .damage(2f)
                    .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 0.25)
                    .breakShield(100)
                    .stun(35)
                    .build();

                    leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(), 
                                                   new Vec3(0, 0, 4), 
                                                   6, 6, 6, 
                                                   attackDefinition);
                }
            }

            if (tickCount == 25) {
                AttackDefinition attackDefinition = (new AttackDefinition.Builder())
                    .damage(3f)
                    .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.5)
                    .breakShield(100)
                    .stun(35)
                    .build();

                leivekilth.clearHitEntities();
                leivekilth.clearActiveDamageParts();

                leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(), 
                                                   new Vec3(0, 0, 5), 
                                                   6, 10, 6, 
                                                   attackDefinition);

                /* Spray some ground effects */
                leivekilth.spawnSmashedGroundEffect(new Vec3(0, 0, -4), 2, 20*6);
                leivekilth.spawnSmashedGroundEffect(new Vec3(0, 0, -8), 2, 20*6);
                leivekilth.spawnSmashedGroundEffect(new Vec3(0, 0, -12), 2, 20*6);
                leivekilth.spawnSmashedGroundEffect(new Vec3(0, 0, -18), 2, 20*6);

                /* Spray some particles for good measure */
                leivekilth.spawnGroundEffects(new Vec3(0, 0, -4), 3, 5, 2, 0);
                leivekilth.spawnGroundEffects(new Vec3(0, 0, -8), 3, 5, 2, 0);
                leivekilth.spawnGroundEffects(new Vec3(0, 0, -12), 3, 5, 2, 0);
                leivekilth.spawnGroundEffects(new Vec3(0, 0, -16), 3, 5, 2, 0);

                /* Some sound */
                leivekilth.m_9236_().m_6263_(null,
                    leivekilth.m_20185_(),
                    leivekilth.m_20186_(),
                    leivekilth.m_20189_(),
                    ModSounds.GENERIC_LARGE_STOMP.get(), 
                    leivekilth.m_5720_(),
                    2f, 1.2f);
            }
        }

        // Once isExecuting is false, m_8045_ returns false; both timelines allow 20 calls after
        // their finisher.
        if (tickCount == 40 && currentPhase == Phase.FRONT) {
            isExecuting = false;
        }

        if (tickCount == 45 && currentPhase != Phase.FRONT) {
            isExecuting = false;
        }
    }
}
