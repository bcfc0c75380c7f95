package net.melvavex.monsterexpansion.entity.custom;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.data.PetOwnershipSavedData;

import org.jetbrains.annotations.Nullable;

public class ArborixEntity extends TamableAnimal implements PlayerRideable, MenuProvider {

    public boolean m_6147_() {
        return false;
    }
    // Climbing state
    private float climbGradientX = 0.0F;
    private float climbGradientY = 0.0F;
    // Dive system state
    private int diveCooldown = 0;
    // Ride-call state & animation triggers
    private static final EntityDataAccessor<Integer> CALL_RIDE_TICKS = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private boolean ownerCalling = false;
    private float callRideMount2Gradient = 0f;
    public final AnimationState callAnswerAnimation = new AnimationState();
    public final AnimationState callRideMount1Animation = new AnimationState();
    public final AnimationState callRideMount2Animation = new AnimationState();
    public final AnimationState mountStateChangeAnimation = new AnimationState();
    public final AnimationState mountStateChange2Animation = new AnimationState();
    public final AnimationState instantStartAnimation = new AnimationState();

    public enum OneShotAnimation {
        CALL_ANSWER, CALL_RIDE_MOUNT1, CALL_RIDE_MOUNT2, MOUNT_STATE_CHANGE, MOUNT_STATE_CHANGE2, INSTANT_START;
    }

    // Auto-pilot input synchronization
    private static final EntityDataAccessor<Float> AUTO_PILOT_FORWARD = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AUTO_PILOT_STRAFE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AUTO_PILOT_VERTICAL = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    // AI-controlled inputs (synced like auto-pilot)
    private static final EntityDataAccessor<Float> AI_FORWARD = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AI_STRAFE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AI_VERTICAL = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private int rideCallPivotCooldown = 0;
    private boolean autoPilotPaused = false;
    private int ticksSinceLastPlayerInput = 0;

    /**
     * Resolves one swim tick's input in priority order: rider keys, then unpaused auto-pilot, then
     * AI inputs when riderless. Only auto-pilot and AI inputs carry a vertical component from
     * synced data; rider vertical comes from the client keybinds below.
     */
    private void handleSwimmingTravel(Vec3 pTravelVector) {
        // Determine input source in priority order
        Player passenger = null;
        if (this.m_6688_() instanceof Player p) passenger = p;

        boolean hasInput = false;
        float forward = 0.0F;
        float strafe = 0.0F;
        float verticalInput = 0.0F;
        boolean jumpPressed = false;
        boolean isAutoPilotOrAI = false;

        if (passenger != null) {
            // (a) Has passenger -> try player input first
            float playerForward = passenger.f_20902_;
            float playerStrafe = passenger.f_20900_;
            boolean hasPlayerInput = playerForward != 0.0F || playerStrafe != 0.0F;
            if (hasPlayerInput) {
                forward = playerForward;
                strafe = playerStrafe;
                hasInput = true;

                // Player input - pause auto-pilot if active
                if (isAutoPilotActive() && !autoPilotPaused) {
                    autoPilotPaused = true;
                    ticksSinceLastPlayerInput = 0;
                } else if (isAutoPilotActive()) {
                    // Reset timer while player is actively flying
                    ticksSinceLastPlayerInput = 0;
                }
            } else {
                if (isAutoPilotActive() && !autoPilotPaused) {
                    // (b) Not player input -> fallback to auto-pilot
                    forward = this.f_19804_.m_135370_(AUTO_PILOT_FORWARD);
                    strafe = this.f_19804_.m_135370_(AUTO_PILOT_STRAFE);
                    verticalInput = this.f_19804_.m_135370_(AUTO_PILOT_VERTICAL);
                    hasInput = (forward != 0.0F || strafe != 0.0F || verticalInput != 0.0F);
                    if (hasInput) isAutoPilotOrAI = true;
                } else if (autoPilotPaused) {
                    // Auto-pilot paused - count ticks since last player input
                    ticksSinceLastPlayerInput++;
                    // Paused auto-pilot resumes after 20 consecutive ticks with no forward or
                    // strafe from the rider; any rider input in between resets the count to zero.
                    if (ticksSinceLastPlayerInput >= 20) {
                        // 1 second of no player input - resume auto-pilot
                        autoPilotPaused = false;
                        ticksSinceLastPlayerInput = 0;
                    }
                }
            }
        } else {
            // (c) No passenger
            if (isAutoPilotActive() && !autoPilotPaused) {
                // Auto-pilot active: use auto-pilot input
                forward = this.f_19804_.m_135370_(AUTO_PILOT_FORWARD);
                strafe = this.f_19804_.m_135370_(AUTO_PILOT_STRAFE);
                verticalInput = this.f_19804_.m_135370_(AUTO_PILOT_VERTICAL);
                hasInput = (forward != 0.0F || strafe != 0.0F || verticalInput != 0.0F);
                if (hasInput) isAutoPilotOrAI = true;
            } else {
                // All other cases: use AI input (general case)
                forward = this.f_19804_.m_135370_(AI_FORWARD);
                strafe = this.f_19804_.m_135370_(AI_STRAFE);
                verticalInput = this.f_19804_.m_135370_(AI_VERTICAL);
                hasInput = (forward != 0.0F || strafe != 0.0F || verticalInput != 0.0F);
                if (hasInput) isAutoPilotOrAI = true;
            }
        }

        // Check for player vertical input (space/shift) when riding
        if (passenger != null && !isAutoPilotOrAI && this.m_9236_().f_46443_) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91066_.f_92089_.m_90857_()) { // Space
                jumpPressed = true;
                verticalInput = 1.0F;
            } else if (mc.f_91066_.f_92091_.m_90857_()) { // Shift
                verticalInput = -1.0F;
            }
        }

        // Dolphin leap mechanic - two trigger modes
        if (jumpPressed && canDolphinLeap()) {
            // Player jump input triggers leap
            this.startDolphinLeap();
            // Returning skips steering and the movement physics for this tick, so the leap's own
            // motion is not overwritten by setDeltaMovement below.
            return;
        }

        // AI/Auto-pilot triggered dolphin leap
        if (isAutoPilotOrAI && canDolphinLeap() && shouldAutoPilotDolphinLeap()) {
            this.startDolphinLeap();
            return;
        }

        // Steering for auto-pilot/AI
        if (isAutoPilotOrAI && hasInput) {
            // Turn toward the desired yaw
            float targetYaw = getDesiredYaw();
            float maxTurnPerTick = 8.0F;
            this.m_146922_(rotateTowards(this.m_146908_(), targetYaw, maxTurnPerTick));
            this.f_20883_ = this.m_146908_();
            this.f_20885_ = this.m_146908_();
        } else if (hasInput && passenger != null) {
            // Player steering toward the camera-relative movement direction
            float movementAngle = (float) Math.toDegrees(Math.atan2(-strafe, forward));
            float cameraYaw = passenger.m_146908_();
            float targetYaw = cameraYaw + movementAngle;
            float maxTurnPerTick = 8.0F;
            this.m_146922_(rotateTowards(this.m_146908_(), targetYaw, maxTurnPerTick));
            this.f_20883_ = this.m_146908_();
            this.f_20885_ = this.m_146908_();
        }

        // Movement physics - diving system
        double moveX = 0, moveY = 0, moveZ = 0;

        if (hasInput) {
            // Get base speed and multiply by mount speed (3x)
            this.m_7910_((float) this.m_21133_(Attributes.f_22279_) * 3.0F);

            if (isAutoPilotOrAI) {
                // AI/Auto-pilot movement - horizontal and vertical movement
                float yawRad = (float) Math.toRadians(this.m_146908_());
                // 3.0 * 0.15 = 0.45 blocks per tick at forward 1.0, scaled linearly by the forward
                // input.
                double horizontalScale = 3.0 * 0.15; // Horizontal movement speed for AI
                moveX = -Math.sin(yawRad) * forward * horizontalScale;
                moveZ = Math.cos(yawRad) * forward * horizontalScale;

                // Vertical movement and fall cancellation
                if (this.diveCooldown > 0) {
                    // Diving - maintain current downward momentum
                    moveY = this.m_20184_().f_82480_;
                } else if (forward != 0) {
                    // Moving forward - vertical input with slight sink
                    moveY = (verticalInput * 3.0F) * 0.10 - 0.01F;
                } else if (hasInput) {
                    // Strafing only - damp current vertical speed
                    moveY = this.m_20184_().f_82480_ * 0.95F;
                }
            } else {
                // Player-controlled flying - baseline 3x speed
                float yawRad = (float) Math.toRadians(this.m_146908_());
                // Rider travel always uses full speed along the current yaw, regardless of the
                // input's size; the strafe input only changes the yaw target above.
                moveX = -Math.sin(yawRad) * 3.0 * 0.15;
                moveZ = Math.cos(yawRad) * 3.0 * 0.15;

                // While a dive is in progress only a descend input overrides the current vertical
                // speed; climbing input is ignored until diveCooldown reaches 0.
                if (this.diveCooldown > 0) {
                    // Diving - check for player descend input
                    if (verticalInput < 0) {
                        // Player descending - apply downward control
                        moveY = verticalInput * 3.0F * 0.10;
                    } else {
                        // Continue diving
                        moveY = this.m_20184_().f_82480_;
                    }
                } else if (verticalInput != 0) {
                    // Normal vertical control
                    moveY = verticalInput * 3.0F * 0.10;
                } else {
                    // No vertical input - damp vertical speed
                    moveY = this.m_20184_().f_82480_ * 0.95F;
                }
            }

            // Update dive timer
            if (this.diveCooldown > 0) {
                // The dive timer counts down once per tick on both the input and no-input
                // branches, so a dive always ends.
                this.diveCooldown--;
            }
        } else {
            // No input - slow down and sink gently
            if (this.diveCooldown > 0) {
                // Still diving - continue downward momentum
                this.diveCooldown--;
                Vec3 currentVel = this.m_20184_();
                // Dash speed reduction
                moveX = currentVel.f_82479_ * 0.95F;
                // Multiplying by 0.95 each tick decays the velocity toward zero; the -0.01 bias
                // drives vertical speed toward -0.2 (0.01 / 0.05) when nothing else acts.
                moveY = currentVel.f_82480_ * 0.95F + -0.01F;
                moveZ = currentVel.f_82481_ * 0.95F;
            } else {
                // Not diving - slight downward bias, half of the diving one
                Vec3 currentVel = this.m_20184_();
                moveX = currentVel.f_82479_ * 0.95F;
                // Same decay with half the bias, settling near -0.1 vertical speed.
                moveY = currentVel.f_82480_ * 0.95F + -0.005F;
                moveZ = currentVel.f_82481_ * 0.95F;
            }
        }

        // Velocity is set first and then used as the move vector, so collision results from move()
        // are what remain in the velocity for the next tick.
        this.m_20334_(moveX, moveY, moveZ);
        this.m_6478_(MoverType.SELF, this.m_20184_());

        // Limb swim animations
        double dx = this.m_20185_() - this.f_19854_;
        double dy = this.m_20186_() - this.f_19855_;
        double dz = this.m_20189_() - this.f_19856_;
        // Horizontal distance is scaled by 4 and capped at 1, so 0.25 blocks or more in a tick
        // drives the limb animation at full speed.
        float distMoved = (float) Math.sqrt(dx * dx + dz * dz) * 4.0F;
        if (distMoved > 1.0F) distMoved = 1.0F;
        this.f_267362_.m_267566_(distMoved, 0.4F);
    }

    /**
     * Ground-like travel for shallow water: the same rider/auto-pilot pause logic, a fixed -0.05
     * sink, and no vertical input or dives.
     */
    private void handleShallowWaterTravel(Vec3 pTravelVector) {
        // Raise the step height while in shallow water
        this.m_274367_(2F);
        // Determine input source (similar to land movement)
        Player passenger = null;
        if (this.m_6688_() instanceof Player p) passenger = p;

        boolean hasInput = false;
        float forward = 0.0F;
        float strafe = 0.0F;
        boolean isAutoPilot = false;

        if (passenger != null) {
            // Has passenger -> try player input first
            float playerForward = passenger.f_20902_;
            float playerStrafe = passenger.f_20900_;
            boolean hasPlayerInput = playerForward != 0.0F || playerStrafe != 0.0F;
            if (hasPlayerInput) {
                forward = playerForward;
                strafe = playerStrafe;
                hasInput = true;

                // Player input - pause auto-pilot if active
                if (isAutoPilotActive() && !autoPilotPaused) {
                    autoPilotPaused = true;
                    ticksSinceLastPlayerInput = 0;
                } else if (isAutoPilotActive()) {
                    // Reset timer while player is actively controlling
                    ticksSinceLastPlayerInput = 0;
                }
            } else if (autoPilotPaused) {
                // Auto-pilot paused - count ticks since last player input
                ticksSinceLastPlayerInput++;
                if (ticksSinceLastPlayerInput >= 20) {
                    // 1 second of no player input - resume auto-pilot
                    autoPilotPaused = false;
                    ticksSinceLastPlayerInput = 0;
                }
            }
        }

        // Check auto-pilot input
        if (!hasInput && isAutoPilotActive() && !autoPilotPaused) {
            forward = this.f_19804_.m_135370_(AUTO_PILOT_FORWARD);
            strafe = this.f_19804_.m_135370_(AUTO_PILOT_STRAFE);
            hasInput = forward != 0.0F || strafe != 0.0F;
            isAutoPilot = true;
        }

        // Check AI input if no passenger
        if (passenger == null && !isAutoPilot) {
            forward = this.f_19804_.m_135370_(AI_FORWARD);
            strafe = this.f_19804_.m_135370_(AI_STRAFE);
            hasInput = forward != 0.0F || strafe != 0.0F;
            isAutoPilot = true;
        }

        // Steering in water
        if (hasInput || passenger == null) {
            float targetYaw;
            if (passenger != null && hasInput && !isAutoPilot) {
                // Player steering in water
                float movementAngle = (float) Math.toDegrees(Math.atan2(-strafe, forward));
                targetYaw = passenger.m_146908_() + movementAngle;
            } else {
                // Auto-pilot/AI steering or no input - rotate toward desired yaw
                targetYaw = getDesiredYaw();
            }

            // Rotate toward the target yaw, at most 8 degrees per tick
            this.m_146922_(rotateTowards(this.m_146908_(), targetYaw, 8.0F));
            this.f_20883_ = this.m_146908_();
            this.f_20885_ = this.m_146908_();
        }

        // Movement physics
        if (hasInput) {
            // Get base speed and multiply by mount speed
            float baseSpeed = 3.0F;
            float speedMultiplier = getMountSpeedMultiplier();
            float combinedSpeed = baseSpeed * speedMultiplier;

            this.m_7910_((float) this.m_21133_(Attributes.f_22279_) * combinedSpeed);

            float yawRad = (float) Math.toRadians(this.m_146908_());
            double moveX = -Math.sin(yawRad) * combinedSpeed * 0.15;
            double moveZ = Math.cos(yawRad) * combinedSpeed * 0.15;
            double moveY = -0.05F; // sink speed in water

            // Horizontal and vertical moves are separate calls, so a wall blocking X/Z does not
            // also cancel the sink, and the reverse.
            this.m_6478_(MoverType.SELF, new Vec3(moveX, 0, moveZ));
            this.m_6478_(MoverType.SELF, new Vec3(0, moveY, 0));

            // The velocity is written after moving, so it holds the requested motion rather than
            // any collision-clipped result.
            this.m_20334_(moveX, moveY, moveZ);
        } else {
            // Idle in water - keep part of the X/Z momentum while sinking
            Vec3 currentVel = this.m_20184_();
            double idleSink = -0.05F;

            this.m_6478_(MoverType.SELF, new Vec3(
                    currentVel.f_82479_ * 0.8,
                    idleSink,
                    currentVel.f_82481_ * 0.8
            ));

            // Each idle tick keeps 80% of the horizontal speed, for example 0.5 becomes 0.4 and
            // then 0.32, while vertical speed is fixed at -0.05.
            this.m_20334_(currentVel.f_82479_ * 0.8, idleSink, currentVel.f_82481_ * 0.8);
        }

        // Limb swim animations
        double dx = this.m_20185_() - this.f_19854_;
        double dz = this.m_20189_() - this.f_19856_;
        float distMoved = (float) Math.sqrt(dx * dx + dz * dz) * 4.0F;
        if (distMoved > 1.0F) distMoved = 1.0F;
        this.f_267362_.m_267566_(distMoved, 0.4F);
    }

    /**
     * Sets the AI movement inputs.
     */
    public void setAiInputs(float forward, float strafe, float vertical) {
        this.f_19804_.m_135381_(AI_FORWARD, forward);
        this.f_19804_.m_135381_(AI_STRAFE, strafe);
        this.f_19804_.m_135381_(AI_VERTICAL, vertical);
    }

    public void resetAiInputs() {
        this.f_19804_.m_135381_(AI_FORWARD, 0f);
        this.f_19804_.m_135381_(AI_STRAFE, 0f);
        this.f_19804_.m_135381_(AI_VERTICAL, 0f);
    }

    @Override
    public boolean m_20329_(Entity pVehicle) {
        // Stop navigation so mounting responds promptly
        this.m_21573_().m_26573_();
        // The pivot cooldown is set before super is called, so it stays set even if mounting is
        // refused.
        this.rideCallPivotCooldown = 10; // allow pivot to begin promptly
        return super.m_20329_(pVehicle);
    }


    /**
     * Only ten random tries within a 5x5 area at the owner's Y level; if none fits, nothing
     * happens. An owner in another level is ignored.
     */
    private void teleportToOwner() {
        LivingEntity owner = this.m_269323_();
        if (owner == null || owner.m_9236_() != this.m_9236_()) {
            return;
        }
        for (int i = 0; i < 10; i++) {
            int x = this.f_19796_.m_188503_(5) - 2; // -2 to +2
            int z = this.f_19796_.m_188503_(5) - 2; // -2 to +2
            BlockPos ownerPos = owner.m_20183_();
            BlockPos potentialPos = ownerPos.m_7918_(x, 0, z);
            if (this.m_9236_().m_46749_(potentialPos)) {
                BlockPos groundPos = potentialPos.m_7495_();
                BlockState groundState = this.m_9236_().m_8055_(groundPos);
                // A candidate needs a block below that the entity can stand on plus two empty
                // blocks (feet and head) at the spot.
                if (groundState.m_60634_(this.m_9236_(), groundPos, this) &&
                        this.m_9236_().m_46859_(potentialPos) && this.m_9236_().m_46859_(potentialPos.m_7494_())) {
                    // Adding 0.5 puts the entity in the middle of the block instead of on its
                    // corner.
                    this.m_6021_((double)potentialPos.m_123341_() + 0.5, (double)potentialPos.m_123342_(), (double)potentialPos.m_123343_() + 0.5);
                    this.m_21573_().m_26573_();
                    this.m_20256_(Vec3.f_82478_);
                    return;
                }
            }
        }
    }

    /**
     * When the mob is tamed, hits never lower health. Only one damage type is accepted, and it
     * feeds the dismount gauge instead; every other type returns false.
     */
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Let the parent handle this damage type
        if (pSource.m_276093_(DamageTypes.f_286979_)) {
            return super.m_6469_(pSource, pAmount);
        }
        
        // Untamed mobs take normal damage.
        if (!this.m_21824_()) {
            return super.m_6469_(pSource, pAmount);
        }

        // On the client the hit is reported as not taken; the gauge and stagger are decided only
        // on the server.
        if (this.m_9236_().f_46443_) {
            return false;
        }

        // Clears the absorption amount before the gauge check.
        this.m_6053_(0.0F);
        
        // Tamed: only this damage type counts, and it fills the dismount gauge
        boolean hurt = pSource.m_276093_(DamageTypes.f_268566_);
        if (hurt) {
            absorbDamage(pAmount, pSource);
        }
        return hurt;
    }

    /**
     * Returns true only when this hit fills the gauge to at least 50: the rider is thrown off, the
     * gauge resets to 0, and any overflow is dropped. For example, 45 + 10 triggers and then
     * resets to 0.
     */
    public boolean absorbDamage(float amount, DamageSource source) {
        // Add damage to the gauge
        float current = getDismountGauge();
        float newVal = current + amount;
        // Event 29 is broadcast on every absorbed hit, whether or not it triggers the dismount.
        this.m_9236_().m_7605_(this, (byte) 29);
        if (newVal >= 50.0f) {
            forceDismountAndStun(source.m_7640_());
            setDismountGauge(0.0f);
            return true;
        } else {
            setDismountGauge(newVal);
            return false;
        }
    }

    /**
     * Passengers are ejected on both sides, but stagger state is set only on the server. A null
     * attacker gives a random stagger side.
     */
    public void forceDismountAndStun(@Nullable Entity attacker) {
        // Force dismount
        this.m_20153_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        
        // Trigger stagger state; the direction depends on the side the attacker is on
        if (attacker != null) {
            Vec3 toAttacker = attacker.m_20182_().m_82546_(this.m_20182_()).m_82541_();
            // Right vector is 90 degrees clockwise from Forward vector
            float yRotRad = (float) Math.toRadians(this.f_20883_);
            // (cos, 0, sin) of the body yaw is the sideways axis relative to this mob's facing.
            // The sign of the dot product with the direction to the attacker picks which side
            // stagger plays.
            Vec3 rightVector = new Vec3(Math.cos(yRotRad), 0, Math.sin(yRotRad)).m_82541_();
            
            double dot = rightVector.m_82526_(toAttacker);
            setRightStagger(dot < 0);
        } else {
            // Default to random if source is unknown
            setRightStagger(this.f_19796_.m_188499_());
        }
        
        setStaggered(true);
    }

    /**
     * The ownership record is cleared only on the server, and only for a tamed mob with a known
     * owner, before the parent death handling runs.
     */
    @Override
    public void m_6667_(DamageSource pCause) {
        // Clear ownership in persistent save data for current owner
        if (!this.m_9236_().f_46443_ && this.m_21824_()) {
            UUID ownerUUID = this.m_21805_();
            if (ownerUUID != null) {
                MinecraftServer server = this.m_9236_().m_7654_();
                if (server != null) {
                    PetOwnershipSavedData.get(server)
                            .clearOwnedArborix(ownerUUID, this.m_20148_());
                }
            }
        }
        super.m_6667_(pCause);
    }

    // Record ownership and capture current dimension and position on server when tamed
    @Override
    public void m_21828_(Player pPlayer) {
        super.m_21828_(pPlayer);
        if (!this.m_9236_().f_46443_) {
            MinecraftServer server = this.m_9236_().m_7654_();
            if (server != null) {
                PetOwnershipSavedData.get(server)
                        .setOwnedArborix(pPlayer.m_20148_(), this.m_20148_());
            }
            CompoundTag playerData = pPlayer.getPersistentData();
            playerData.m_128359_("ArborixLastDim", this.m_9236_().m_46472_().m_135782_().toString());
            playerData.m_128356_("ArborixLastPos", this.m_20183_().m_121878_());
        }
    }

    public boolean isOwnerCalling() {
        return this.ownerCalling;
    }

    public void setOwnerCalling(boolean calling) {
        this.ownerCalling = calling;
    }
    // Getter for climbing gradient
    public float getClimbGradientX() {
        return this.climbGradientX;
    }

    public float getClimbGradientY() {
        return this.climbGradientY;
    }

    /**
     * Client-only trigger; each animation restarts from the current tick count. Any value that is
     * not matched leaves all states unchanged.
     */
    public void handleClientOneShotAnimation(OneShotAnimation animation) {
        if (animation == OneShotAnimation.CALL_ANSWER) this.callAnswerAnimation.m_216977_(this.f_19797_);
        else if (animation == OneShotAnimation.CALL_RIDE_MOUNT1) this.callRideMount1Animation.m_216977_(this.f_19797_);
        else if (animation == OneShotAnimation.CALL_RIDE_MOUNT2) this.callRideMount2Animation.m_216977_(this.f_19797_);
        else if (animation == OneShotAnimation.MOUNT_STATE_CHANGE) this.mountStateChangeAnimation.m_216977_(this.f_19797_);
        else if (animation == OneShotAnimation.MOUNT_STATE_CHANGE2) this.mountStateChange2Animation.m_216977_(this.f_19797_);
        else if (animation == OneShotAnimation.INSTANT_START) this.instantStartAnimation.m_216977_(this.f_19797_);
    }

    /**
     * Returns the distance at which the next step sound fires. Larger gaps at higher mount states
     * make steps less frequent; any other state uses the parent spacing.
     */
    @Override
    protected float m_6059_() {
        // Footstep spacing depends on mount state: walk(0), run(1), sprint(2)
        switch (this.getMountState()) {
            case 0: return this.f_19788_ + 0.90F;
            case 1: return this.f_19788_ + 2.5F;
            case 2: return this.f_19788_ + 4.5F;
            default: return super.m_6059_();
        }
    }

    @Override
    protected void m_7355_(BlockPos pPos, BlockState pState) {
        super.m_7355_(pPos, pState);
        // Ground effects are spawned only on the server, and only when not walking (state 0).
        if (!this.m_9236_().m_5776_() && this.getMountState() > 0) {
            boolean isSprinting = this.getMountState() == 2;
            Vec3 offset = new Vec3(0.0, -0.1, -0.6);
            // Called with 0 debris, 1 dust and 0 big dust; the offset is passed as given without
            // rotating it for facing.
            this.spawnGroundEffects(this.m_20182_(), offset, 1.2f, 0, 1, 0, Vec3.f_82478_, 1f, 1f);
        }
    }

    public int getCallRideTicks() {
        return this.f_19804_.m_135370_(CALL_RIDE_TICKS);
    }

    public void setCallRideTicks(int ticks) {
        this.f_19804_.m_135381_(CALL_RIDE_TICKS, ticks);
    }

    public float getCallRideMount2Gradient() {
        return this.callRideMount2Gradient;
    }

    // Overload anchored at the entity's position
    public void spawnGroundEffects(Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount) {
        spawnGroundEffects(this.m_20182_(), offset, spawnRadius, debrisCount, dustCount, bigDustCount, Vec3.f_82478_, 1f, 1f);
    }

    // Overload with power multipliers, anchored at the entity's position
    public void spawnGroundEffects(Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount, float horizontalPower, float verticalPower) {
        spawnGroundEffects(this.m_20182_(), offset, spawnRadius, debrisCount, dustCount, bigDustCount, Vec3.f_82478_, horizontalPower, verticalPower);
    }

    public void spawnGroundEffects(Vec3 anchor, Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount) {
        spawnGroundEffects(anchor, offset, spawnRadius, debrisCount, dustCount, bigDustCount, Vec3.f_82478_, 1f, 1f);
    }

    // Overload with power multipliers (anchor point support)
    public void spawnGroundEffects(Vec3 anchor, Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount, float horizontalPower, float verticalPower) {
        spawnGroundEffects(anchor, offset, spawnRadius, debrisCount, dustCount, bigDustCount, Vec3.f_82478_, horizontalPower, verticalPower);
    }

}
