/*
 * Performs one slam toward the target, choosing front, left or right when it starts. m_8056_
 * stores a predicted yaw and picks a phase by comparing the look vector with the direction to the
 * target's predicted position; the phase is mirrored into the slam state. m_8037_ then plays that
 * phase's timeline of whoosh, optional turn, hit and end tick. m_8041_ restores rotation and
 * clears the ability, phase and slam state.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RakothSlamGoal extends Goal {

    private RakothEntity rakoth;
    private int tickCount = 0;
    /**
     * Computed once in m_8056_ and used only by the side phases, which turn toward it at tick 5.
     */
    private float targetYaw;

    private enum Phase {
        FRONT,
        RIGHT,
        LEFT
    }

    private boolean isExecuting = false;
    /**
     * Set only in m_8056_ and nulled in m_8041_. m_8037_ switches on it, so a call without a fresh
     * m_8056_ would throw NullPointerException.
     */
    private Phase currentPhase;

    public RakothSlamGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rakoth.m_5448_() != null && rakoth.getCurrentAbility() == RakothEntity.Ability.SLAM;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rakoth.getCurrentAbility() == RakothEntity.Ability.SLAM;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        rakoth.m_21573_().m_26573_();
        rakoth.m_20256_(Vec3.f_82478_); // Ensure Rakoth is stationary at the start
        rakoth.setRotationManual(true); // Disable automatic rotation
        // Depends on m_5448_() being non-null, which m_8036_ requires before the goal starts.
        targetYaw = rakoth.getPredictedAngle(5, rakoth.m_5448_());


        // Unit vector toward the predicted position, so its dot product with the look vector works
        // as an alignment measure.
        Vec3 vecToTarget = rakoth.getPredictedTargetPosition(rakoth.m_5448_(), 5).m_82546_(rakoth.m_20182_()).m_82541_();
        double dotProduct = vecToTarget.m_82526_(rakoth.m_20154_());

        // For two unit vectors, a dot product above 0.8 means within about 36.9 degrees of
        // straight ahead, which selects FRONT. Anything wider falls to the left/right test.
        if (dotProduct > 0.8) {  // Adjust threshold as needed
            currentPhase = Phase.FRONT;
            rakoth.setSlamState(RakothEntity.SlamState.FRONT.ordinal());
        } else if(rakoth.isPositionOnLeft(rakoth.getPredictedTargetPosition(rakoth.m_5448_(), 5))){
            rakoth.setSlamState(RakothEntity.SlamState.LEFT.ordinal());
            currentPhase = Phase.LEFT;
        } else {
            rakoth.setSlamState(RakothEntity.SlamState.RIGHT.ordinal());
            currentPhase = Phase.RIGHT;
        }
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        rakoth.m_20256_(Vec3.f_82478_); // Stop Rakoth's movement
        if (rakoth.getCurrentAbility() == RakothEntity.Ability.SLAM) {
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE); // Clear the ability state
        }
        rakoth.setRotationManual(false); // Re-enable automatic rotation if necessary
        currentPhase = null; // Clear the current phase
        rakoth.setSlamState(RakothEntity.SlamState.NONE.ordinal());
    }

    @Override
    public void m_8037_() {
        tickCount++;

        switch (currentPhase) {
            case FRONT:
                if (tickCount == 1) {
                    rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_LARGE_WHOOSH.get(), rakoth.m_5720_(), 2.0F, 1.0F);
                }
                // FRONT hits once, at tick 14, with no turn. The damage box sits at offset (0, 0,
                // 4) with sizes 10, 10, 10. The phase ends at tick 25.
                if (tickCount == 14) {
                    AttackDefinition attackDefinition = new AttackDefinition.Builder()
                            .damage(3f)
                            .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.5)
                            .ignoreShield()
                            .stun(45)
                            .build();
                    rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 4), 10, 10, 10, attackDefinition);
                    rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 4), 2f, 240);
                    rakoth.spawnGroundEffects(new Vec3(0, 0, 4), 4f, 10, 20, 5);
                    rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), rakoth.m_5720_(), 2.0F, 1.0F);
                }
                if (tickCount == 25) {
                    this.isExecuting = false;
                }
                break;

            case RIGHT:
                // Side slams whoosh at tick 3, begin a RIGHT turn toward targetYaw at tick 5, hit
                // at tick 18 and end at tick 30. That is five ticks longer than FRONT.
                if (tickCount == 3) {
                    rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_LARGE_WHOOSH.get(), rakoth.m_5720_(), 2.0F, 1.0F);
                }
                if (tickCount == 5) {
                    rakoth.setTargetRotation(targetYaw, 0, 15, AbstractLargeMonster.TurnDirection.RIGHT, true); // Set the target rotation
                }
                if (tickCount == 18) {
                    AttackDefinition attackDefinition = new AttackDefinition.Builder()
                            .damage(3f)
                            .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.5)
                            .ignoreShield()
                            .stun(45)
                            .build();
                    // Same attack as FRONT: 3 damage, 0.5 upward knockback, shields ignored and a
                    // 45 stun.
                    rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 4), 10, 10, 10, attackDefinition);
                    rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 4), 2f, 240);
                    rakoth.spawnGroundEffects(new Vec3(0, 0, 4), 4f, 10, 20, 5);
                    rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), rakoth.m_5720_(), 2.0F, 1.0F);
                }
                if (tickCount == 30) {
                    this.isExecuting = false;
                }
                break;

            case LEFT:
                if (tickCount == 3) {
                    rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_LARGE_WHOOSH.get(), rakoth.m_5720_(), 2.0F, 1.0F);
                }
                if (tickCount == 5) {
                    // LEFT differs from RIGHT only in turn direction and effect placement.
                    rakoth.setTargetRotation(targetYaw, 0, 15, AbstractLargeMonster.TurnDirection.LEFT, true); // Set the target rotation
                }
                if (tickCount == 18) {
                    AttackDefinition attackDefinition = new AttackDefinition.Builder()
                            .damage(3f)
                            .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.5)
                            .ignoreShield()
                            .stun(45)
                            .build();
                    rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 4), 10, 10, 10, attackDefinition);
                    // LEFT places its ground effects at offset 6 while its damage box stays at 4.
                    // RIGHT uses 4 for both.
                    rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 6), 2f, 240);
                    rakoth.spawnGroundEffects(new Vec3(0, 0, 6), 4f, 10, 20, 5);
                    rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), rakoth.m_5720_(), 2.0F, 1.0F);
                }
                // Clearing isExecuting makes m_8045_ false, and m_8041_ then resets the slam state
                // to NONE.
                if (tickCount == 30) {
                    this.isExecuting = false;
                }
                break;

        }
    }
}
