/*
 * Runs a three-phase charging roll while the entity has a target and its ability is ROLL. m_8056_
 * stops movement, turns manual rotation on and sets phase START. m_8037_ switches on currentPhase.
 * Each phase change resets tickCount and mirrors the phase into the entity's roll state. START
 * runs forward and starts hitting, ROLL keeps moving and hitting while climbing or breaking blocks
 * at walls, and END lands a line of slams ahead. m_8041_ restores rotation and clears the ability,
 * roll state and phase.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RakothRollGoal extends Goal {
    private RakothEntity rakoth;
    private int tickCount = 0;
    private boolean isExecuting = false;
    /**
     * Set only in m_8056_ and at phase changes. m_8037_ switches on it, so it must be non-null
     * there; a switch on null throws NullPointerException.
     */
    private Phase currentPhase;

    // Define the phases of the roll attack
    private enum Phase {
        START,
        ROLL,
        END
    }

    public RakothRollGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rakoth.m_5448_() != null && rakoth.getCurrentAbility() == RakothEntity.Ability.ROLL;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rakoth.getCurrentAbility() == RakothEntity.Ability.ROLL;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        rakoth.m_21573_().m_26573_();
        rakoth.m_20256_(Vec3.f_82478_); // Ensure Rakoth is stationary at the start
        rakoth.setRotationManual(true); // Disable automatic rotation
        // The roll state is stored as an ordinal of RakothEntity.RollState and kept in step with
        // currentPhase at every change.
        rakoth.setRollState(RakothEntity.RollState.START.ordinal()); // Initialize roll state
        this.currentPhase = Phase.START;
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        rakoth.m_20256_(Vec3.f_82478_); // Stop Rakoth's movement
        if (rakoth.getCurrentAbility() == RakothEntity.Ability.ROLL) {
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE); // Clear the ability state
        }
        rakoth.setRotationManual(false); // Re-enable automatic rotation if necessary
        // Reset to NONE on every stop, whichever phase was active.
        rakoth.setRollState(RakothEntity.RollState.NONE.ordinal()); // Clear roll state
        this.currentPhase = null; // Clear the current phase
    }

    @Override
    public void m_8037_() {
        tickCount++;

        switch (currentPhase) {
            case START:
                // The gallop sound plays at ticks 15 and 25. (tickCount + 5) % 10 == 0 holds at
                // 15, 25, 35 and so on, and the < 32 bound drops 35.
                if (tickCount >= 10 && (tickCount + 5) % 10 == 0 && tickCount < 32) {
                    rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(),
                            ModSounds.RAKOTH_GALLOP.get(), rakoth.m_5720_(), 1.0F, 1.0F);
                }
                // From tick 10 on, the body moves forward at scale 1.0 on every remaining tick of
                // START.
                if (tickCount > 9) {
                    Vec3 direction = rakoth.m_20154_().m_82541_();
                    rakoth.setScaledHorizontalDeltaMovement(direction.m_82490_(1.0f));
                }
                // Starts tracking the current target once, at tick 32, with 170 and 2.5. ROLL
                // calls this again on its first tick with 4.
                if (tickCount == 32) {
                    rakoth.startTrackingEntity(rakoth.m_5448_(), 170, 2.5f);
                }
                // The roll sound plays at ticks 30 and 40. Tick 40 is reached because this check
                // runs before the phase change below.
                if (tickCount >= 30 && tickCount % 10 == 0 && tickCount < 45) {
                    rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(),
                            ModSounds.RAKOTH_ROLL.get(), rakoth.m_5720_(), 2.0F, 1.0F);
                }
                // Ticks 33–40 spawn ground effects and a damage box around the body on each tick,
                // eight hits in all. The attack breaks shields but has no stun, unlike the ROLL
                // and END hits.
                if (tickCount > 32) {
                    rakoth.spawnGroundEffects(Vec3.f_82478_, 5f, 5, 2, 1);
                    AttackDefinition attackDefinition = new AttackDefinition.Builder()
                            .damage(3.0f)
                            .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 1.0)
                            .breakShield(200)
                            .build();

                    rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 0), 6, 20, 10, attackDefinition);
                }
                // Fires at tick 40. tickCount returns to 0, so ROLL's own count starts at 1 on the
                // next call.
                if (tickCount > 39) {
                    rakoth.setRollState(RakothEntity.RollState.ROLL.ordinal());
                    this.currentPhase = Phase.ROLL;
                    tickCount = 0;
                }
                break;

            case ROLL:

                // Rebuilt each ROLL tick. It matches START's attack plus a 55 stun.
                AttackDefinition attackDefinition = new AttackDefinition.Builder()
                        .damage(3.0f)
                        .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 1.0)
                        .breakShield(200)
                        .stun(55)
                        .build();

                // A damage box is applied on every ROLL tick, 90 times over the phase.
                rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 0), 6, 20, 10, attackDefinition);

                // The roll sound plays every 8 ticks: 8, 16 and so on up to 88.
                if (tickCount % 8 == 0) {
                    rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(),
                            ModSounds.RAKOTH_ROLL.get(), rakoth.m_5720_(), 2.0F, 1.0F);
                }
                // Retargets on the first ROLL tick with 4, against 2.5 in START.
                if (tickCount == 1) {
                    rakoth.startTrackingEntity(rakoth.m_5448_(), 170, 4f);
                }

                // Spawn effects as Rakoth rolls
                rakoth.spawnGroundEffects(Vec3.f_82478_, 5f, 5, 2, 1);

                // Handle movement and collision
                Vec3 look = rakoth.m_20154_().m_82541_(); // Direction Rakoth is looking
                // A wall is assumed when the box, moved one block along the look vector and
                // trimmed, meets block collision, or when f_19862_ is set.
                AABB currentBox = rakoth.m_20191_();

                // Calculate the leading edge of Rakoth's bounding box for collision detection
                AABB detectionBox = currentBox.m_82383_(look.m_82490_(1.0));
                detectionBox = detectionBox.m_165897_(0.1, 0, 0.1); // Keep Y unchanged
                detectionBox = detectionBox.m_165887_(rakoth.m_20186_() + 1.2); // Limit the height

                // Check for collisions with blocks
                boolean isWallAhead = !rakoth.m_9236_().m_45756_(rakoth, detectionBox);
                if (rakoth.f_19862_) {
                    isWallAhead = true;
                }

                if (isWallAhead) {
                    // At a wall the velocity is replaced outright with 0.2 of the look vector
                    // sideways and 0.8 upward. For look (0, 0, 1) that gives (0, 0.8, 0.2),
                    // lifting the body over the obstacle.
                    rakoth.m_20334_(look.f_82479_ * 0.2, 0.8, look.f_82481_ * 0.2);
                    // Read right after the velocity change, which has not moved the box yet, so
                    // this is the box at the current position.
                    AABB headBox = rakoth.m_20191_();

// Define a space directly above Rakoth's head
                    AABB boxAbove = new AABB(
                            headBox.f_82288_,
                            headBox.f_82292_,
                            headBox.f_82290_,
                            headBox.f_82291_,
                            headBox.f_82292_ + 2.0, // Set space of 2 blocks high
                            headBox.f_82293_
                    );

// Trim the box slightly on the horizontal axes
                    boxAbove = boxAbove.m_165897_(0.1, 0, 0.1);

// Loop through each block within this area
                    BlockPos.m_121921_(boxAbove).forEach(pos -> {
                        BlockState state = rakoth.m_9236_().m_8055_(pos);
                        // Blocks are destroyed only when both state checks pass. The mob-griefing
                        // event is asked separately for each block.
                        if (!state.m_60795_() && state.m_60800_(rakoth.m_9236_(), pos) >= 0) {
                            // Check if mob griefing is enabled before destroying the block
                            if (ForgeEventFactory.getMobGriefingEvent(rakoth.m_9236_(), rakoth)) {
                                rakoth.m_9236_().m_46953_(pos, true, rakoth);
                            }
                        }
                    });
                } else {
                    // Move forward if no wall is detected
                    double speed = 1.5; // Adjust speed as needed for a rolling effect
                    // Horizontal speed is 1.5 times the look vector. For example, look (0.6, 0,
                    // 0.8) gives (0.9, 1.2).
                    rakoth.setScaledHorizontalDeltaMovement(look.f_82479_ * speed, look.f_82481_ * speed);
                }

                // Transition to END phase if finished
                if (tickCount > 89) {
                    rakoth.setRollState(RakothEntity.RollState.END.ordinal());
                    this.currentPhase = Phase.END;
                    tickCount = 0;
                }
                break;

            case END:
                // The slam lands once, at END tick 7. It uses hit boxes at z offsets 2, 6 and 10,
                // plus a fourth at 14 only while the tail is not cut. These hits ignore shields,
                // while the roll hits use breakShield.
                if (tickCount == 7) {
                    rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), rakoth.m_5720_(), 2.0F, 1.0F);
                    AttackDefinition endAttackDefinition = new AttackDefinition.Builder()
                            .damage(3f)
                            .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 1.0)
                            .ignoreShield()
                            .stun(55)
                            .build();
                    rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 2), 2f, 240);
                    rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 6), 2f, 240);
                    rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 10), 2f, 240);
                    rakoth.spawnGroundEffects(new Vec3(0, 0, 2), 2f, 5, 2, 2);
                    rakoth.spawnGroundEffects(new Vec3(0, 0, 6), 2f, 5, 2, 2);
                    rakoth.spawnGroundEffects(new Vec3(0, 0, 10), 2f, 5, 2, 2);
                    rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 2), 6, 10, 6, endAttackDefinition);
                    rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 6), 6, 10, 6, endAttackDefinition);
                    rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 10), 6, 10, 6, endAttackDefinition);
                    if (!rakoth.isTailCut()) {
                        rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 14), 2f, 240);
                        rakoth.spawnGroundEffects(new Vec3(0, 0, 14), 2f, 5, 2, 2);
                        rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 14), 6, 10, 6, endAttackDefinition);
                    }
                }
                // Lunges forward at 0.5 for END ticks 1–6 and again for ticks 20–26. Ticks 7–19
                // and 27 on add no push.
                if (tickCount <= 6) {
                    rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(0.5));
                }
                if (tickCount >= 20 && tickCount <= 26) {
                    rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(0.5));
                }

                // Ends on END tick 35. The full roll therefore spans 40 + 90 + 35 = 165 ticks,
                // unless the ability changes first.
                if (tickCount > 34) {
                    this.isExecuting = false;
                }
                break;
        }
    }

}
