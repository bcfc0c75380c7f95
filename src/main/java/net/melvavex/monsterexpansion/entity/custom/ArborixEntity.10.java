package net.melvavex.monsterexpansion.entity.custom;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.melvavex.monsterexpansion.network.ArborixMovementInputPacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ServerboundClimbSyncPacket;
import net.melvavex.monsterexpansion.network.ServerboundLeapPacket;

public class ArborixEntity extends TamableAnimal implements PlayerRideable, MenuProvider {

    // Last meaningful movement facing (for momentum)
    private float lastMovementYaw = 0.0f;

    private int climbCooldown = 0; // Cooldown after climbing stops before can climb again

    // Auto-pilot movement inputs
    private static final EntityDataAccessor<Float> AUTO_PILOT_FORWARD = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AUTO_PILOT_STRAFE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Float> AI_FORWARD = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AI_STRAFE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);

    // Pivoting is blocked while this cooldown is above zero
    private int rideCallPivotCooldown = 0;

    // Pause AI follow (auto-pilot) when player manually controls the mount
    private boolean autoPilotPaused = false;
    private int ticksSinceLastPlayerInput = 0;

    private void processActiveMovement(Vec3 pTravelVector, boolean wasOnGround,
                                       float forward, float strafe, boolean isAutoPilot, Player passenger) {
        float targetYaw = lastMovementYaw;
        float currentYaw = m_146908_();

        // Check for wall climbing when moving forward
        if (forward > 0 && !isClimbing() && !isClimbJumping() && getAerialState() == 0 && climbCooldown == 0) {
            boolean startClimb = false;
            float confirmedWallYaw = Float.MAX_VALUE;

            // Verify that the player's view is aligned with the wall normal (|dot| > 0.9) to avoid side-step climbing
            if (m_9236_().f_46443_ && passenger != null && !isAutoPilot) {
                // Client-side rider detection
                float wallNormalYaw = detectWallNormal();
                if (wallNormalYaw != Float.MAX_VALUE) {
                    // The wall yaw is turned 180 degrees so the dot product compares the rider's
                    // look with the direction into the wall; |dot| > 0.9 is within about 25
                    // degrees either way.
                    float nx = -(float)Math.sin((wallNormalYaw + 180) * 0.017453292f);
                    float nz = (float)Math.cos((wallNormalYaw + 180) * 0.017453292f);
                    float playerYaw = passenger.m_146908_();
                    float px = -(float)Math.sin(playerYaw * 0.017453292f);
                    float pz = (float)Math.cos(playerYaw * 0.017453292f);
                    
                    float dotProduct = px * nx + pz * nz;
                    // Only climb if the player's view is aligned with the wall (> 90% alignment)
                    if (Mth.m_14154_(dotProduct) > 0.9f) {
                        startClimb = true;
                        confirmedWallYaw = wallNormalYaw;
                    }
                }
            } else if ((isAutoPilot || passenger == null) && forward > 0) {
                // Autonomous wall climbing
                if (isFacingClimbableWall(1.0)) {
                    float detectedWallYaw = detectWallNormal();
                    if (detectedWallYaw != Float.MAX_VALUE) {
                        startClimb = true;
                        confirmedWallYaw = detectedWallYaw;
                    }
                }
            }

            // Only start climbing if a wall is confirmed,
            // AND if it's being executed by the server OR by a client entity that has passengers.
            if (startClimb && confirmedWallYaw != Float.MAX_VALUE && (this.m_20160_() || !m_9236_().f_46443_)) {
                startClimbing(confirmedWallYaw);
            }
        }

        // Server turns toward the synced desired yaw
        if (!m_9236_().f_46443_) {
            targetYaw = getDesiredYaw();
        }

        // Start momentum whenever permitted input arrives during Normal state.
        // Pivot is optional and should fire only when a turn is actually needed.
        if (!hasMomentum() && getStopCooldown() <= 0) {
            if (m_9236_().f_46443_ && this.m_20160_()) {
                ModNetwork.sendToServer(new ArborixMovementInputPacket(true));
            } else if (!m_9236_().f_46443_) {
                setHasMomentum(true);
            }
        }

        // A pivot starts only when none is running, no pivot animation is left, and the ride-call
        // cooldown has run out.
        if (needsPivot(targetYaw) && !isPivoting() && getPivotAnimationTicksRemaining() == 0
                && rideCallPivotCooldown <= 0) {
            startPivot(targetYaw);
            // Keep underlying movement committed even while body yaw pivots.
            setHasMomentum(true);
        }

        // Update rotation only if NOT pivoting AND NO PIVOT IS PENDING.
        boolean shouldBlockRotation = isPivoting() ||
                (needsPivot(targetYaw) && getPivotAnimationTicksRemaining() == 0);

        if (!shouldBlockRotation) {
            float turnSpeed = 10.0f;
            // Turning is capped at 10 degrees per tick; a 90 degree turn takes 9 ticks.
            float newYaw = rotateTowards(currentYaw, targetYaw, turnSpeed);

            m_146922_(newYaw);
            this.f_20883_ = newYaw;
            this.f_20885_ = newYaw;
        }

        // Apply movement speed for active steering.
        float speed = (float) this.m_21133_(Attributes.f_22279_);

        m_7910_(speed * getMountSpeedMultiplier());
        if (isAutoPilot) {
            super.m_7023_(new Vec3(strafe, pTravelVector.f_82480_, forward));
        } else {
            // Rider-steered movement always drives straight ahead along the body yaw; only
            // auto-pilot uses its own strafe and forward values.
            super.m_7023_(new Vec3(0, pTravelVector.f_82480_, 1));
        }

        // Leap if the ground dropped away more than 3 blocks, otherwise try to step down
        if (!checkAndStartLeap(wasOnGround)) {
            checkAutoStepDown(wasOnGround);
        }
    }

    private void processMomentumCoasting(Vec3 pTravelVector, boolean wasOnGround) {
        // On the client the desired yaw is cleared while coasting so a stale steering target is
        // not kept.
        if (m_9236_().f_46443_) {
            setDesiredYaw(0.0f);
        }

        if (!isPivoting()) {
            // Coasting turns more slowly, at 8 degrees per tick, toward the last movement facing.
            m_146922_(rotateTowards(m_146908_(), lastMovementYaw, 8.0f));
            this.f_20883_ = m_146908_();
            this.f_20885_ = m_146908_();
        }
        m_7910_((float) m_21133_(Attributes.f_22279_) * getMountSpeedMultiplier());

        super.m_7023_(new Vec3(0, pTravelVector.f_82480_, 1));

        // Leap triggers apply during momentum coasting too.
        if (!checkAndStartLeap(wasOnGround)) {
            checkAutoStepDown(wasOnGround);
        }
    }

    private boolean checkAndStartLeap(boolean wasOnGround) {
        // All of these guards must pass in order: it was grounded last tick, is airborne now, is
        // not rising, and no other movement state owns the entity.
        if (!wasOnGround) return false;          // must have been on ground last tick
        if (this.m_20096_()) return false;
        if (this.m_20184_().f_82480_ > 0) return false;
        if (this.isLeaping() || this.isClimbing() || this.isClimbJumping() || this.isPivoting()) return false;

        int aerialState = getAerialState();
        if (aerialState != 0) return false;

        // Leap only if no ground is found within 3 blocks below.
        AABB aabb = this.m_20191_();
        Vec3 checkDownVec = new Vec3(0, -3.0, 0);

        // Get all block collision shapes
        List<VoxelShape> collisions = new ArrayList<>();
        // Collision shapes are gathered over the box stretched by the full sweep so the sweep
        // cannot miss a block below the start box.
        Iterable<VoxelShape> blockCollisions =
            m_9236_().m_186434_(this, aabb.m_82369_(checkDownVec));
        for (VoxelShape shape : blockCollisions) {
            collisions.add(shape);
        }

        Vec3 allowedMovement = Entity.m_198894_(
                this, checkDownVec, aabb, this.m_9236_(), collisions);
        // The sweep reports how far the box could move down; if it is not above -3, nothing
        // stopped it within 3 blocks, so this is a real drop and not a ledge.
        if (allowedMovement.f_82480_ <= checkDownVec.f_82480_) {
            startLeap();
            if (m_9236_().f_46443_ && this.m_20160_()) {
                ModNetwork.sendToServer(new ServerboundLeapPacket());
            }
            return true;
        }
        return false;
    }

    private void checkAutoStepDown(boolean wasOnGround) {
        // Hop down from ledges
        if (wasOnGround && !this.m_20096_() && this.m_20184_().f_82480_ <= 0.0) {
            double maxStepDown = 1.2;
            Vec3 stepDownVec = new Vec3(0, -maxStepDown, 0);
            AABB aabb = this.m_20191_();

            List<VoxelShape> collisions = new ArrayList<>();
            Iterable<VoxelShape> blockCollisions =
                m_9236_().m_186434_(this, aabb.m_82369_(stepDownVec));
            for (VoxelShape shape : blockCollisions) {
                collisions.add(shape);
            }
            Vec3 allowedMovement =
                Entity.m_198894_(this, stepDownVec, aabb, this.m_9236_(), collisions);

            // The step-down only applies when something stops the 1.2-block sweep early; a free
            // fall past that is left to normal gravity and the leap check.
            if (allowedMovement.f_82480_ > stepDownVec.f_82480_) {
                this.m_6478_(MoverType.SELF, new Vec3(0, allowedMovement.f_82480_, 0));
                this.m_6853_(true);
                this.m_183634_();
                // Vertical velocity is zeroed after the snap so the next tick does not carry a
                // downward speed into the ground.
                this.m_20256_(this.m_20184_().m_82542_(1.0, 0.0, 1.0));
            }
        }
    }

    /**
     * Uses loops, so any finite angle maps into [-180, 180]; 540 becomes 180.
     */
    private float normalizeAngle(float angle) {
        while (angle > 180.0f) angle -= 360.0f;
        while (angle < -180.0f) angle += 360.0f;
        return angle;
    }

    /**
     * The difference is wrapped into [-180, 180] first so the turn takes the short way; from 170
     * to -170 it is +20, not -340. The result is not normalized.
     */
    private float rotateTowards(float current, float target, float maxDelta) {
        float delta = target - current;
        while (delta > 180.0f) delta -= 360.0f;
        while (delta < -180.0f) delta += 360.0f;
        if (delta > maxDelta) delta = maxDelta;
        if (delta < -maxDelta) delta = -maxDelta;
        return current + delta;
    }

    /**
     * Handle aerial movement (leap and glide states).
     */
    public void handleAerialTravel(Vec3 pTravelVector) {
        int aerialState = getAerialState();
        Player passenger = null;
        if (this.m_6688_() instanceof Player p) {
            passenger = p;
        }

        // Aerial states: 1 is leap ascent, 2 is falling, 3 is glide transition, 4 is active glide;
        // 0 and other values move nothing here.
        if (aerialState == 1) { // leap ascent
            // Ascent: pure vertical - no horizontal tug.
            super.m_7023_(new Vec3(0, pTravelVector.f_82480_, 0));
        } else if (aerialState == 2) { // leap falling
            handleFallingTravel(pTravelVector, passenger);
        } else if (aerialState == 3 || aerialState == 4) { // glide transition or active glide
            handleGlideTravel(pTravelVector, passenger);
        }
    }

    /**
     * Handle falling after arc peak - keeps forward drive while momentum is active.
     */
    private void handleFallingTravel(Vec3 pTravelVector, Player passenger) {
        // With momentum, keep moving forward in the air
        if (hasMomentum()) {
            float baseSpeed = (float) this.m_21133_(Attributes.f_22279_);
            // Air control runs at half the ground mount speed.
            m_7910_(baseSpeed * getMountSpeedMultiplier() * 0.5f); // Slower air control
            
            // Move as a ground-style travel so yaw drives Arborix horizontally
            super.m_7023_(new Vec3(0, pTravelVector.f_82480_, 1)); 
        } else {
            super.m_7023_(pTravelVector);
        }
    }

    /**
     * Handle gliding - steered by the rider's input relative to the camera.
     */
    private void handleGlideTravel(Vec3 pTravelVector, Player passenger) {
        // Without glide physics, fall normally.
        boolean applyGlidePhysics = shouldApplyGlidePhysics();

        if (!applyGlidePhysics) {
            handleFallingTravel(pTravelVector, passenger);
            return;
        }

        Vec3 currentVel = this.m_20184_();
        double standardGlideY = currentVel.f_82480_;
        // The fall speed is capped at -0.12 per tick, and a further 0.006 is taken off every tick;
        // an upward speed is only reduced by that small amount.
        if (standardGlideY < 0) {
            standardGlideY = Math.max(currentVel.f_82480_, -0.12f);
        }
        standardGlideY -= 0.006f;

        double newY = standardGlideY;

        float targetYaw;

        if (passenger != null) {
            // 1. Calculate movement direction from WASD relative to view
            float forward = passenger.f_20902_;
            float strafe = passenger.f_20900_;

            if (forward != 0 || strafe != 0) {
                // Calculate relative movement angle (0 is forward, 90 is left/right, 180 is back)
                float movementAngle = (float) Math.toDegrees(Math.atan2(-strafe, forward));
                
                // Add this turn to the player's camera yaw
                float cameraYaw = passenger.m_146908_();
                targetYaw = cameraYaw + movementAngle;
                
                // 2. Rotate the body towards the target
                m_146922_(rotateTowards(m_146908_(), targetYaw, 3.0f)); // 3 deg/tick
                this.f_20883_ = m_146908_();
                this.f_20885_ = m_146908_();
            } else {
                targetYaw = m_146908_();
            }
        } else {
            targetYaw = m_146908_();
        }

        // 3. Horizontal drive.
        float glideSpeed = (float) this.m_21133_(Attributes.f_22279_) * 2.5f;
        m_7910_(glideSpeed);

        // Horizontal velocity along the body yaw.
        float yawRad = (float) Math.toRadians(m_146908_());
        // The horizontal glide speed is fixed at 0.75 blocks per tick along the body yaw, apart
        // from the speed attribute set above.
        double resultantX = -Math.sin(yawRad) * 2.5D * 0.3D;
        double resultantZ = Math.cos(yawRad) * 2.5D * 0.3D;

        // Wall protection: stop horizontal if we hit something
        if (this.f_19862_) {
            resultantX = 0;
            resultantZ = 0;
        }

        // Smooth upward pop during the glide transition
        if (getAerialState() == 3) { // glide transition
            int ticksRemaining = getGlideTransitionTicks();
            // A transition is assumed to last 30 ticks; progress runs from 0 to 1 as the counter
            // counts down.
            int ticksPassed = 30 - ticksRemaining;
            float progress = ticksPassed / 30.0f;

            double initialPopVelocity = 0.40;
            // Smoothstep eases the lift from 0.40 per tick down to the normal glide fall; halfway
            // through, the value is exactly the midpoint of the two.
            float smoothProgress = progress * progress * (3.0f - 2.0f * progress);
            newY = initialPopVelocity + (standardGlideY - initialPopVelocity) * smoothProgress;
        }

        this.m_20334_(resultantX, newY, resultantZ);
        // Velocity is set directly, then travel runs with no input so the engine still moves the
        // entity and applies collisions.
        super.m_7023_(new Vec3(0, 0, 0));
    }

    /**
     * Handle wall-climbing movement - sets the velocity and moves the entity directly.
     */
    public void handleClimbingTravel(Vec3 pTravelVector) {
        Player passenger = null;
        if (this.m_6688_() instanceof Player p) {
            passenger = p;
        }

        int climbDir = 0;
        float climbSpeed = 0.0f;
        float inputX = 0, inputY = 0;
        float forward = 0, strafe = 0;
        boolean hasInput = false;

        if (passenger != null) {
            forward = passenger.f_20902_;
            strafe = passenger.f_20900_;
            hasInput = (forward != 0 || strafe != 0);

            // If auto-pilot is on and a player manually moves, pause the AI follow.
            if (hasInput && isAutoPilotActive() && !autoPilotPaused) {
                autoPilotPaused = true;
                ticksSinceLastPlayerInput = 0;
            } else if (hasInput && isAutoPilotActive()) {
                ticksSinceLastPlayerInput = 0;
            }

            // If player is inactive and auto-pilot is allowed, use the AI-follow input
            if (!hasInput && isAutoPilotActive() && !autoPilotPaused) {
                forward = this.f_19804_.m_135370_(AUTO_PILOT_FORWARD);
                strafe = this.f_19804_.m_135370_(AUTO_PILOT_STRAFE);
                hasInput = (forward != 0 || strafe != 0);
            }
        } else {
            // No passenger: use auto-pilot or AI inputs
            if (isAutoPilotActive() && !autoPilotPaused) {
                forward = this.f_19804_.m_135370_(AUTO_PILOT_FORWARD);
                strafe = this.f_19804_.m_135370_(AUTO_PILOT_STRAFE);
                hasInput = (forward != 0 || strafe != 0);
            } else {
                forward = this.f_19804_.m_135370_(AI_FORWARD);
                strafe = this.f_19804_.m_135370_(AI_STRAFE);
                hasInput = (forward != 0 || strafe != 0);
            }
        }

        // Client side
        if (this.m_9236_().f_46443_) {
            boolean hasRider = (this.m_6688_() instanceof Player);
            
            // PLAYER-CONTROLLED WALL CLIMBING LOGIC:
            // WASD controls how he moves along the wall.
            
            if (forward > 0) { // W - CLIMB UP
                // Reaching the top with a rider turns the climb into a ledge crest instead of
                // moving further up.
                if (hasRider && canLedgeCrest()) { 
                    startLedgeCrest(); 
                    return; 
                }
                climbDir = 1; // Motion: Climb up
                climbSpeed = 0.45f;
            } else if (forward < 0) { // S - CLIMB DOWN
                climbDir = 2; // Motion: Climb down
                climbSpeed = 0.1f;
                // If near ground, S dismounts from the wall.
                if (hasRider && isNearGroundForClimbExit()) { 
                    stopClimbing(); 
                    return; 
                }
            } else if (strafe > 0) { // D - STRAFE RIGHT
                climbDir = 4; // Motion: Horizontal Translation
                climbSpeed = 0.1f;
            } else if (strafe < 0) { // A - STRAFE LEFT
                climbDir = 3; // Motion: Horizontal Translation
                climbSpeed = 0.1f;
            }

            // Map directions to inputX/inputY for animation coherence.
            switch (climbDir) {
                case 1: inputX = 0; inputY = 1; break;  // Forward Up
                case 2: inputX = 0; inputY = -1; break; // Backward Down
                case 3: inputX = -1; inputY = 0; break; // Left
                case 4: inputX = 1; inputY = 0; break;  // Right
                default: inputX = 0; inputY = 0; break;
            }
            this.setClimbDirection(climbDir);
            this.setClimbInputX(inputX);
            this.setClimbInputY(inputY);
        } else {
            // SERVER OR AI CLIMBING LOGIC:
            boolean isAutonomous = (passenger == null) || (isAutoPilotActive() && !autoPilotPaused && !hasInput);
            
            if (hasInput) {
                if (forward > 0) { climbDir = 1; climbSpeed = 0.45f; }
                else if (forward < 0) { climbDir = 2; climbSpeed = 0.1f; }
                else if (strafe > 0) { climbDir = 4; climbSpeed = 0.1f; }
                else if (strafe < 0) { climbDir = 3; climbSpeed = 0.1f; }
                
                if (climbDir == 1 && canLedgeCrest()) { startLedgeCrest(); return; }
                if (climbDir == 2 && isNearGroundForClimbExit()) { stopClimbing(); return; }
                // Losing the wall ends the climb and puts the entity into the falling aerial
                // state.
                if (!hasWallInFront()) { stopClimbing(); this.setAerialState(2); return; }

                // Map directions to inputX/inputY for animation coherence (Server Side)
                switch (climbDir) {
                    case 1: inputX = 0; inputY = 1; break;  // Forward Up
                    case 2: inputX = 0; inputY = -1; break; // Backward Down
                    case 3: inputX = -1; inputY = 0; break; // Left
                    case 4: inputX = 1; inputY = 0; break;  // Right
                    default: inputX = 0; inputY = 0; break;
                }
                this.setClimbDirection(climbDir);
                this.setClimbInputX(inputX);
                this.setClimbInputY(inputY);
            } else if (isAutonomous) {
                // AUTONOMOUS LOGIC: keep the stored direction
                climbDir = getClimbDirection();
                inputX = getClimbInputX();
                inputY = getClimbInputY();
                
                // With no rider and navigation finished, force downward descent.
                if (passenger == null && this.m_21573_().m_26571_() && climbDir != 2) {
                    climbDir = 2;
                    inputX = 0; inputY = -1;
                    this.setClimbDirection(climbDir);
                    this.setClimbInputX(inputX);
                    this.setClimbInputY(inputY);
                }

                switch (climbDir) {
                    case 1: climbSpeed = 0.45f; break;
                    case 2: climbSpeed = 0.1f; break;
                    case 3: case 4: climbSpeed = 0.1f; break;
                    default: climbSpeed = 0.0f; break;
                }
                
                if (climbDir == 2 && isNearGroundForClimbExit()) {
                    stopClimbing();
                    return;
                }
                if (!hasWallInFront()) { stopClimbing(); this.setAerialState(2); return; }
            } else {
                // INACTIVE
                climbDir = 0; climbSpeed = 0; // Clear direction in state so animations stop
                this.setClimbDirection(0);
                this.setClimbInputX(0);
                this.setClimbInputY(0);
                
                if (!hasWallInFront()) { stopClimbing(); this.setAerialState(2); return; }
            }
        }

        // DIRECTION VALIDATION:
        // 1. Check if the wall continues in the movement direction.
        // 2. Check if strafing has left the wall at foot level.
        boolean lookAheadBlocked = (climbDir != 0 && !hasWallAtLookAhead(climbDir));
        // Hanging in the air is only tested when the look-ahead is not blocked, and only for
        // sideways movement.
        boolean hangingInAir = (!lookAheadBlocked && (climbDir == 3 || climbDir == 4) && !hasWallAtFootLevel(climbDir));
        
        if (lookAheadBlocked || hangingInAir) {
            // For horizontal directions, try a corner transition onto the next wall.
            boolean cornered = false;
            // Corner moves are tried only for a sideways climb that is blocked ahead; the outward
            // corner is tried before the inward one.
            if (!hangingInAir && (climbDir == 3 || climbDir == 4)) {
                cornered = tryTransitionWallCorner(climbDir)
                    || tryInwardCornerTransition(climbDir);
            }
            if (!cornered) {
                // Stop moving along the wall
                climbSpeed = 0;
                // Only the client clears the stored direction here; the server keeps it.
                if (this.m_9236_().f_46443_) this.setClimbDirection(0);
            }
        }
        
        if (climbSpeed > 0) {
            float wallYaw = getClimbWallYaw();
            float entityYaw = wallYaw;
            
            double moveX = 0, moveY = 0, moveZ = 0;
            
            switch(climbDir) {
                case 1: // FORWARD UP
                    moveY = climbSpeed;
                    break;
                case 2: // BACKWARD DOWN
                    moveY = -climbSpeed;
                    break;
                case 3: // LEFT
                {
                    float leftYaw = this.normalizeAngle(entityYaw + 90f);
                    moveX = -Math.sin(Math.toRadians(leftYaw)) * climbSpeed;
                    moveZ = Math.cos(Math.toRadians(leftYaw)) * climbSpeed;
                    break;
                }
                case 4: // RIGHT
                {
                    float rightYaw = this.normalizeAngle(entityYaw - 90f);
                    moveX = -Math.sin(Math.toRadians(rightYaw)) * climbSpeed;
                    moveZ = Math.cos(Math.toRadians(rightYaw)) * climbSpeed;
                    break;
                }
            }
            
            // Slight push toward the wall to stay attached
            double pushToWall = 0.02;
            // The push into the wall is a small fixed 0.02 along the wall yaw, added on top of the
            // climb movement so collision keeps the entity against the wall.
            moveX += -Math.sin(Math.toRadians(entityYaw)) * pushToWall;
            moveZ += Math.cos(Math.toRadians(entityYaw)) * pushToWall;
            
            this.m_20334_(moveX, moveY, moveZ);
        } else {
            // STATIONARY ANCHOR: small push to stick to walls even when idle.
            float entityYaw = this.getClimbWallYaw();
            // When idle, a 0.01 push replaces any vertical speed, so the entity neither falls nor
            // slides.
            double pushToWall = 0.01;
            double strayX = -Math.sin(Math.toRadians(entityYaw)) * pushToWall;
            double strayZ = Math.cos(Math.toRadians(entityYaw)) * pushToWall;
            this.m_20334_(strayX, 0, strayZ);
        }
        
        double preMoveX = this.m_20185_();
        double preMoveZ = this.m_20189_();
        
        // Apply the movement
        this.m_6478_(MoverType.SELF, this.m_20184_());

        if (climbSpeed > 0 && (climbDir == 3 || climbDir == 4)) {
            float yw = this.getClimbWallYaw();
            double wallFwdX = -Math.sin(Math.toRadians(yw));
            double wallFwdZ = Math.cos(Math.toRadians(yw));
            
            // Strafe direction along the wall, perpendicular to wallFwd
            double strafeDirX = (climbDir == 4) ? wallFwdZ : -wallFwdZ;
            double strafeDirZ = (climbDir == 4) ? -wallFwdX : wallFwdX;
            
            double actualStrafe = (this.m_20185_() - preMoveX) * strafeDirX + (this.m_20189_() - preMoveZ) * strafeDirZ;
            
            // If the actual horizontal travel was heavily restricted,
            // test for an inward corner.
            if (actualStrafe < climbSpeed * 0.3) {
                this.tryInwardCornerTransition(climbDir);
            }
        }
        
        // Limb Animations
        double dx = this.m_20185_() - this.f_19854_;
        double dy = this.m_20186_() - this.f_19855_;
        double dz = this.m_20189_() - this.f_19856_;
        // Limb swing grows with distance moved and is capped at 1; a step of 0.25 blocks already
        // gives full strength.
        float limbSwingStrength = (float) Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0F;
        if (limbSwingStrength > 1.0F) limbSwingStrength = 1.0F;
        this.f_267362_.m_267566_(limbSwingStrength, 0.4F);

        // Sync to server if we are client and riding
        if (this.m_9236_().m_5776_() && this.m_6688_() instanceof Player) {
            ModNetwork.sendToServer(
                new ServerboundClimbSyncPacket(
                    this.getClimbWallYaw(), this.getClimbDirection(),
                    this.getClimbInputX(), this.getClimbInputY()
                )
            );
        }
    }

    /**
     * Checks whether a wall spans the full entity height just in front
     * of the Arborix along the climb wall yaw.
     */
    private boolean hasWallInFront() {
        float entityYaw = normalizeAngle(this.getClimbWallYaw());
        // The probe point sits half the width plus 0.4 blocks ahead along the climb wall yaw.
        double checkX = this.m_20185_() - Math.sin(Math.toRadians(entityYaw)) * (this.m_20205_() / 2.0f + 0.4);
        double checkZ = this.m_20189_() + Math.cos(Math.toRadians(entityYaw)) * (this.m_20205_() / 2.0f + 0.4);
        return isWallSolidForFullEntityHeight(checkX, checkZ);
    }

    @Override
    public double m_6048_() {
        // The rider sits at 77% of the height on land, and at the full height while swimming.
        return !this.isSwim() ? this.m_20206_() * 0.77D : this.m_20206_();
    }

    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction moveFunc) {
        if (!this.m_20363_(passenger)) {
            return;
        }

        double xOffset = 0.0;
        double yOffset = this.m_6048_() + passenger.m_6049_();
        double zOffset = 0.0;
        
        // Swimming-based raise
        if (this.isSwim()) {
            yOffset += 0.5;
        }

        Vec3 offset = new Vec3(xOffset, yOffset, zOffset)
            .m_82524_(-this.m_146908_() * 0.017453292F - 1.5707964F);
        moveFunc.m_20372_(passenger, 
            this.m_20185_() + offset.f_82479_, 
            this.m_20186_() + offset.f_82480_, 
            this.m_20189_() + offset.f_82481_);
    }
}
