package net.melvavex.monsterexpansion.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ArborixEntity extends TamableAnimal implements PlayerRideable, MenuProvider {

    //autoPilot
    private static final EntityDataAccessor<Integer> AUTO_PILOT_MODE =
            SynchedEntityData.m_135353_(net.melvavex.monsterexpansion.entity.custom.ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<BlockPos> AUTO_PILOT_TARGET =
            SynchedEntityData.m_135353_(net.melvavex.monsterexpansion.entity.custom.ArborixEntity.class, EntityDataSerializers.f_135038_);
    private float lastMovementYaw = 0f;
    private static final EntityDataAccessor<Float> AUTO_PILOT_FORWARD =
            SynchedEntityData.m_135353_(net.melvavex.monsterexpansion.entity.custom.ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AUTO_PILOT_STRAFE =
            SynchedEntityData.m_135353_(net.melvavex.monsterexpansion.entity.custom.ArborixEntity.class, EntityDataSerializers.f_135029_);
    private Vec3 areaCheckStartPos = Vec3.f_82478_;
    private int areaCheckTicks = 0;
    private static final EntityDataAccessor<Integer> AUTO_PILOT_TARGET_ENTITY_ID =
            SynchedEntityData.m_135353_(net.melvavex.monsterexpansion.entity.custom.ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> AI_FORWARD = SynchedEntityData.m_135353_(net.melvavex.monsterexpansion.entity.custom.ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AI_STRAFE = SynchedEntityData.m_135353_(net.melvavex.monsterexpansion.entity.custom.ArborixEntity.class, EntityDataSerializers.f_135029_);
    private boolean autoPilotPaused = false;
    private int ticksSinceLastPlayerInput = 0;

    private void resetToGroundState() {
        setAerialState(0);
        setFallTimeTicks(0);
        setJumpTicksRemaining(0);
        setGlideTransitionTicks(0);
        this.m_274367_(2.0f);
        setJumpImpulseApplied(false);
        setUsingJumpToGlide(false);
    }

    public boolean canGlide() {
        int state = getAerialState();
        if (state != 2) {
            return false;
        }

        BlockPos currentPos = this.m_20183_();
        // Gliding requires aerial state 2 and air in each of the 3 blocks directly below, so it
        // cannot start just above the ground.
        for (int i = 1; i <= 3; i++) {
            BlockPos checkPos = currentPos.m_6625_(i);
            if (!this.m_9236_().m_8055_(checkPos).m_60795_()) {
                return false;
            }
        }

        return true;
    }

    public boolean canJump() {
        return getAerialState() == 0 && this.m_20096_();
    }

    public void handleGlideInput() {
        // Pivot, glide landing and instant stop/start each own the movement while active, so glide
        // input is ignored during them.
        if (isPivoting()) {
            return;
        }

        if (isGlideLanding()) {
            return;
        }

        if (isInstantStopping() || isInstantStarting()) {
            return;
        }

        if (isClimbing()) {
            startClimbJump();
            return;
        }

        int currentState = getAerialState();

        // Input is dispatched by aerial state: ground jump from state 0, jump-to-glide from a jump
        // or leap, glide from falling state 2.
        if (currentState == 0 && this.m_20096_()) {
            startJump();
        } else if ((currentState == 1 || isLeaping()) && canGlideFromJump()) {
            startJumpToGlideTransition();
        } else if (currentState == 2 && canGlide()) {
            startGlideTransition();
        }
    }

    private void startJump() {
        setAerialState(1);
        setJumpTicksRemaining(30);
        setFallTimeTicks(0);
        setJumpImpulseApplied(false);
    }

    public void startLeap() {
        setLeaping(true);
        setLeapTicksRemaining(30);
        setJumpImpulseApplied(false);
        setAerialState(1);
        setFallTimeTicks(0);
    }

    public void startClimbJump() {
        // The wall yaw is read before stopClimbing and written back afterwards, because the
        // climb-jump turn and launch depend on it after climbing has stopped.
        float wallYaw = getClimbWallYaw();

        stopClimbing();

        setClimbJumping(true);
        setClimbJumpTicksRemaining(30);
        setJumpImpulseApplied(false);
        setAerialState(1);
        setFallTimeTicks(0);

        setClimbWallYaw(wallYaw);
    }

    private void tickLeap() {
        if (!isLeaping()) return;

        int ticksRemaining = getLeapTicksRemaining();

        // Landing only ends the leap after the impulse has been applied and at least 10 ticks have
        // passed, so the ground contact during the wind-up does not cancel it.
        if (isJumpImpulseApplied() && this.m_20096_() && ticksRemaining <= 20) {
            setLeaping(false);
            setLeapTicksRemaining(0);
            resetToGroundState();
            return;
        }

        if (ticksRemaining > 0) {
            setLeapTicksRemaining(ticksRemaining - 1);
        } else {
            setLeaping(false);
            setLeapTicksRemaining(0);

            // When the timer runs out in the air the leap falls into aerial state 2; on the ground
            // or in swim mode it returns to state 0.
            if (!isSwim() && !this.m_20096_()) {
                setAerialState(2);
            } else {
                setAerialState(0);
            }
        }
    }

    private void tickClimbJump() {
        int ticksRemaining = getClimbJumpTicksRemaining();
        int totalTicks = 30;

        if (ticksRemaining > 0) {
            setClimbJumpTicksRemaining(ticksRemaining - 1);
            ticksRemaining--;
        }

        // The countdown is taken before computing elapsed ticks, so the first call already counts
        // as tick 1 and tick 30 is reached when the counter hits zero.
        int ticksPassed = totalTicks - ticksRemaining;

        // Turn half a circle away from the wall between ticks 10 and 20
        if (ticksPassed >= 10 && ticksPassed <= 20) {
            // Progress runs 0.0 at tick 10 to 1.0 at tick 20, so the yaw sweeps from the wall yaw
            // to wall yaw minus 180; at tick 15 and a wall yaw of 90 the body faces 0.
            float rotationProgress = (ticksPassed - 10) / 10.0f;
            float wallYaw = getClimbWallYaw();
            float startYaw = wallYaw;
            float delta = -180.0f;
            float currentYaw = normalizeAngle(startYaw + delta * rotationProgress);

            this.m_146922_(currentYaw);
            // Body and head yaw are set along with the entity yaw so the model turns with the
            // rotation instead of catching up over later ticks.
            this.f_20883_ = currentYaw;
            this.f_20885_ = currentYaw;
        }

        if (ticksRemaining <= 0) {
            setClimbJumping(false);
            setClimbJumpTicksRemaining(0);

            // Same rule as the leap end: airborne and not swimming goes to state 2 with the fall
            // timer reset, otherwise back to state 0.
            if (!this.m_20096_() && !isSwim()) {
                setAerialState(2);
                setFallTimeTicks(0);
            } else {
                setAerialState(0);
            }
        }
    }

    public void handleLeapTravel(Vec3 pTravelVector) {
        int ticksRemaining = getLeapTicksRemaining();
        int totalTicks = 30;
        int ticksPassed = totalTicks - ticksRemaining;

        // For the first 5 ticks horizontal motion is zeroed while the leap winds up; after that
        // only vertical travel is passed on, so the launch impulse carries the horizontal motion.
        if (ticksPassed >= 5) {
            super.m_7023_(new Vec3(0.0D, pTravelVector.f_82480_, 0.0D));
        } else {
            this.m_20256_(this.m_20184_().m_82542_(1.0D, 0.0D, 1.0D));
        }

        // The impulse fires once, on exactly tick 5, and the applied flag keeps it from firing
        // again if this tick is seen twice.
        if (ticksPassed == 5 && !isJumpImpulseApplied()) {
            float yaw = this.m_146908_();
            // Yaw 0 faces +Z, so the forward vector is (-sin, cos); at yaw 90 this gives x = -1.5,
            // z = 0.
            double forwardX = -Math.sin(Math.toRadians(yaw)) * 1.5D;
            double forwardZ = Math.cos(Math.toRadians(yaw)) * 1.5D;

            this.m_20334_(forwardX, 0.5D, forwardZ);
            setJumpImpulseApplied(true);
        }
    }

    public void handleClimbJumpTravel(Vec3 pTravelVector) {
        int ticksRemaining = getClimbJumpTicksRemaining();
        int totalTicks = 30;
        int ticksPassed = totalTicks - ticksRemaining;

        // Before tick 10 a small push toward the wall yaw holds the body against the wall rather
        // than letting it slide off.
        if (ticksPassed < 10) {
            float wallYaw = getClimbWallYaw();
            double pushToWall = 0.01D;

            this.m_20334_(
                    -Math.sin(Math.toRadians(wallYaw)) * pushToWall,
                    0.0D,
                    Math.cos(Math.toRadians(wallYaw)) * pushToWall
            );
        } else {
            super.m_7023_(new Vec3(0.0D, pTravelVector.f_82480_, 0.0D));
        }

        if (ticksPassed == 10 && !isJumpImpulseApplied()) {
            float wallYaw = getClimbWallYaw();
            // Turning the wall yaw by 180 points away from the wall; with wall yaw 0 the launch is
            // (0, 1.5, -1.0).
            float backwardYaw = normalizeAngle(wallYaw + 180.0f);
            double backwardX = -Math.sin(Math.toRadians(backwardYaw)) * 1.0D;
            double backwardZ = Math.cos(Math.toRadians(backwardYaw)) * 1.0D;

            this.m_20334_(backwardX, 1.5D, backwardZ);
            setJumpImpulseApplied(true);
        }
    }

    private void startGlideTransition() {
        setAerialState(3);
        setGlideTransitionTicks(30);
        setUsingJumpToGlide(false);
    }

    private void startJumpToGlideTransition() {
        int currentState = getAerialState();
        boolean wasLeaping = isLeaping();
        if (isClimbJumping()) {
            setClimbJumping(false);
            setClimbJumpTicksRemaining(0);
        }
        if (isLeaping()) {
            setLeaping(false);
            setLeapTicksRemaining(0);
        }
        // All jump timers are cleared before entering state 3 so the jump and leap ticks do not
        // also run during the transition.
        setJumpTicksRemaining(0);
        setAerialState(3);
        setGlideTransitionTicks(30);
        setUsingJumpToGlide(true);
    }

    private boolean canGlideFromJump() {
        int ticksRemaining;
        int totalTicks;

        if (isClimbJumping()) {
            ticksRemaining = getClimbJumpTicksRemaining();
            totalTicks = 30;
        } else if (isLeaping()) {
            ticksRemaining = getLeapTicksRemaining();
            totalTicks = 30;
        } else {
            ticksRemaining = getJumpTicksRemaining();
            totalTicks = 30;
        }

        int ticksPassed = totalTicks - ticksRemaining;

        if (!isLeaping()) {
            // A normal or climb jump must be at least 17 ticks in before a glide can start, a leap
            // only 9; in both cases the 3 blocks below must be air.
            if (ticksPassed < 17) {
                return false;
            }
        } else {
            if (ticksPassed < 9) {
                return false;
            }
        }

        BlockPos currentPos = this.m_20183_();
        for (int i = 1; i <= 3; i++) {
            BlockPos checkPos = currentPos.m_6625_(i);
            if (!this.m_9236_().m_8055_(checkPos).m_60795_()) {
                return false;
            }
        }

        return true;
    }

    public boolean shouldApplyGlidePhysics() {
        int state = getAerialState();

        if (state == 4) {
            return true;
        }

        if (state == 3) {
            int ticksRemaining = getGlideTransitionTicks();
            // In transition state 3 glide physics begin 10 ticks into the 30 tick transition;
            // state 4 always uses them.
            int ticksPassed = 30 - ticksRemaining;
            return ticksPassed >= 10;
        }

        return false;
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        // Fall damage is always ignored for this entity.
        return false;
    }

    public int getAutoPilotMode() {
        return this.f_19804_.m_135370_(AUTO_PILOT_MODE);
    }

    public void setAutoPilotMode(int mode) {
        this.f_19804_.m_135381_(AUTO_PILOT_MODE, mode);
    }

    public BlockPos getAutoPilotTarget() {
        return this.f_19804_.m_135370_(AUTO_PILOT_TARGET);
    }

    public void setAutoPilotTarget(BlockPos pos) {
        this.f_19804_.m_135381_(AUTO_PILOT_TARGET, pos);
    }

    public boolean isAutoPilotActive() {
        return getAutoPilotMode() > 0;
    }

    public void setLocationTarget(BlockPos target) {
        // Path navigation is only touched on the server; the synced target, mode and local pause
        // state are set on both sides.
        if (!this.m_9236_().f_46443_) {
            this.m_21573_().m_26519_(target.m_123341_() + 0.5, target.m_123342_(),
                    target.m_123343_() + 0.5, 1.0D);
        }
        setAutoPilotTarget(target);
        setAutoPilotMode(1);
        setHasMomentum(true);
        autoPilotPaused = false;
        ticksSinceLastPlayerInput = 0;
        // The area check restarts from the current position each time a new target is set.
        areaCheckStartPos = this.m_20182_();
        areaCheckTicks = 0;
    }


    public void cancelAutoPilot() {
        if (!this.m_9236_().f_46443_) {
            this.m_21573_().m_26573_();
        }
        stopLooking();
        // An entity target id of -1 marks no target entity.
        this.f_19804_.m_135381_(AUTO_PILOT_TARGET_ENTITY_ID, -1);
        setAutoPilotMode(0);
        autoPilotPaused = false;
        ticksSinceLastPlayerInput = 0;
        sendMessageToRider("§e" + this.m_7755_().getString() + " comes to a stop, awaiting your command.");
    }

    private void sendMessageToRider(String message) {
        if (!this.m_9236_().f_46443_) {
            Entity passenger = this.m_146895_();
            if (passenger instanceof Player player) {
                player.m_213846_(Component.m_237113_(message));
            }
        }
    }

    private boolean hasArrivedAtTarget() {
        if (getAutoPilotMode() != 1) return false;

        BlockPos target = getAutoPilotTarget();
        double distanceSq = this.m_20275_(target.m_123341_() + 0.5,
                this.m_20186_(),
                target.m_123343_() + 0.5);
        // Arrival means within 3 blocks horizontally of the target block centre; the entity's own
        // Y is used, so height is not counted.
        return distanceSq < 9.0;
    }


    private float getYawToTarget() {
        BlockPos target = getAutoPilotTarget();
        double dx = target.m_123341_() + 0.5 - this.m_20185_();
        double dz = target.m_123343_() + 0.5 - this.m_20189_();
        // atan2(-dx, dz) matches the yaw convention where 0 faces +Z; a target directly at +X
        // gives -90.
        return (float)Math.toDegrees(Math.atan2(-dx, dz));
    }

    private void handleAutoPilotMovement(Vec3 pTravelVector) {
        if (hasArrivedAtTarget()) {
            // On arrival the mount is put back into state 0 before cancelling, and this tick still
            // moves forward at the walking multiplier.
            setMountState(0);
            lastMovementYaw = this.m_146908_();
            cancelAutoPilot();
            this.m_7910_((float)this.m_21133_(Attributes.f_22279_) * getMountSpeedMultiplier());
            super.m_7023_(new Vec3(0.0D, pTravelVector.f_82480_, 1.0D));
            return;
        }

        BlockPos target = getAutoPilotTarget();

        double dx = target.m_123341_() + 0.5 - this.m_20185_();
        double dz = target.m_123343_() + 0.5 - this.m_20189_();
        float targetYaw = (float)Math.toDegrees(Math.atan2(-dx, dz));
        // The yaw turns at most 8 degrees per tick toward the target, so a 180 degree turn takes
        // about 23 ticks.
        this.m_146922_(rotateTowards(this.m_146908_(), targetYaw, 8.0f));
        // Previous yaw is also set so interpolation does not smooth in a turn that was already
        // applied.
        this.f_19859_ = this.m_146908_();
        this.f_20883_ = this.m_146908_();
        this.f_20885_ = this.m_146908_();
        lastMovementYaw = this.m_146908_();
        this.m_7910_((float)this.m_21133_(Attributes.f_22279_) * getMountSpeedMultiplier());
        super.m_7023_(new Vec3(0.0, pTravelVector.f_82480_, 1.0));
    }

    public boolean handleSprintPress() {
        int state = getMountState();
        boolean momentum = hasMomentum();

        if (isSwim()) {
            return false;
        }

        // Stop movement if: Walking with momentum OR in autopilot
        if (state == 0 && (momentum || isAutoPilotActive())) {
            stopMovement();
            setMountStateCooldown(10);
            setStopCooldown(10);
            return true;
        }

        return false;
    }

    /**
     * Mount states 0, 1 and 2 scale base speed by 0.25, 1.0 and 1.25; any other state falls back
     * to the walking value.
     */
    private float getMountSpeedMultiplier() {
        return switch (getMountState()) {
            case 0 -> 0.25f;
            case 1 -> 1.0f;
            case 2 -> 1.25f;
            default -> 0.25f;
        };
    }

    @Override
    public void m_7023_(Vec3 pTravelVector) {
        boolean wasOnGround = this.m_20096_();

        // Special movement states take precedence in a fixed order, the first match ending the
        // tick, so the order of checks in that method decides which wins.
        if (handlePriorityTravelStates(pTravelVector)) return;

        // Without a rider and with no synced AI input the standard AI path is used; otherwise
        // controlled travel runs even with no passenger.
        if (!this.m_20160_() && this.f_19804_.m_135370_(AI_FORWARD) == 0.0f && this.f_19804_.m_135370_(AI_STRAFE) == 0.0f) {
            handleStandardAI(pTravelVector, wasOnGround);
            return;
        }

        handleControlledTravel(pTravelVector, wasOnGround);
    }


    private boolean handlePriorityTravelStates(Vec3 pTravelVector) {
        if (isDolphinLeaping()) {
            handleDolphinLeapTravel(pTravelVector);
            return true;
        }
        if (isSwim() && this.m_20069_()) {
            handleSwimmingTravel(pTravelVector);
            return true;
        }
        if (!isSwim() && this.m_20069_()) {
            handleShallowWaterTravel(pTravelVector);
            return true;
        }
        if (isLedgeCresting()) {
            Vec3 currentVel = this.m_20184_();
            double newY = currentVel.f_82480_ - 0.04;
            this.m_20334_(currentVel.f_82479_, newY, currentVel.f_82481_);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            return true;
        }
        if (isStartClimbing()) {
            this.m_20256_(Vec3.f_82478_);
            this.m_6478_(MoverType.SELF, Vec3.f_82478_);
            return true;
        }
        if (isLeaping()) {
            handleLeapTravel(pTravelVector);
            return true;
        }
        if (isClimbJumping()) {
            handleClimbJumpTravel(pTravelVector);
            return true;
        }
        if (isClimbing()) {
            handleClimbingTravel(pTravelVector);
            return true;
        }
        int aerialState = getAerialState();
        // Aerial states other than 0 and 5 use aerial travel; state 5 falls through to normal
        // movement.
        if (aerialState != 0 && aerialState != 5) {
            handleAerialTravel(pTravelVector);
            return true;
        }
        return false;
    }

    private void handleStandardAI(Vec3 pTravelVector, boolean wasOnGround) {
        super.m_7023_(Vec3.f_82478_);
        if (!checkAndStartLeap(wasOnGround)) {
            checkAutoStepDown(wasOnGround);
        }
    }

    private void handleControlledTravel(Vec3 pTravelVector, boolean wasOnGround) {
        float forward = 0.0f;
        float strafe = 0.0f;
        boolean hasInput = false;

        boolean isAutoPilotConfigured = isAutoPilotActive();
        boolean isAutoPilotDriving = false;
        Player passenger = null;
        if (this.m_6688_() instanceof Player p) {
            passenger = p;
        }

        if (passenger != null) {
            forward = passenger.f_20902_;
            strafe = passenger.f_20900_;
            hasInput = (forward != 0.0f || strafe != 0.0f);

            if (hasInput && getStopCooldown() <= 0) {
                float movementAngle = (float) Math.toDegrees(Math.atan2(-strafe, forward));
                float cameraYaw = passenger.m_146908_();
                // Rider direction is camera yaw plus the input angle; forward 0 with strafe 1
                // gives -90, so pressing left turns 90 degrees left of the camera.
                lastMovementYaw = cameraYaw + movementAngle;
                // Any rider input pauses autopilot, and each further input resets the idle count.
                if (isAutoPilotConfigured && !autoPilotPaused) {
                    autoPilotPaused = true;
                    ticksSinceLastPlayerInput = 0;
                }
                else if (isAutoPilotConfigured) {
                    ticksSinceLastPlayerInput = 0;
                }
            } else if (autoPilotPaused) {
                ticksSinceLastPlayerInput++;
                // Autopilot resumes after 20 ticks without rider input.
                if (ticksSinceLastPlayerInput >= 20) {
                    autoPilotPaused = false;
                    ticksSinceLastPlayerInput = 0;
                }
            }
        }

        if (!hasInput && isAutoPilotConfigured && !autoPilotPaused) {
            float apForward = this.f_19804_.m_135370_(AUTO_PILOT_FORWARD);
            float apStrafe = this.f_19804_.m_135370_(AUTO_PILOT_STRAFE);

            if (apForward != 0.0f || apStrafe != 0.0f) {
                forward = apForward;
                strafe = apStrafe;
                hasInput = true;
                isAutoPilotDriving = true;
                lastMovementYaw = getDesiredYaw();
            }
        }

        if (passenger == null) {
            float apForward = this.f_19804_.m_135370_(AI_FORWARD);
            float apStrafe = this.f_19804_.m_135370_(AI_STRAFE);
            if (apForward != 0.0f || apStrafe != 0.0f) {
                forward = apForward;
                strafe = apStrafe;
                hasInput = true;
                isAutoPilotDriving = true;
                lastMovementYaw = getDesiredYaw();
            }
        }

        if (isGlideLanding()) {
            performGlideLandingPhysics(pTravelVector);
            return;
        }

        if (isInstantStopping() || isInstantStarting()) {
            // Instant stop and start physics run on the server, or on the client only while
            // ridden.
            if (this.m_20160_() || !this.m_9236_().f_46443_) {
                if (isInstantStopping()) {
                    performInstantStopPhysics(pTravelVector);
                } else {
                    performInstantStartPhysics(pTravelVector);
                }
                return;
            }
        }

        if (isPivoting() && (this.m_20160_() || !this.m_9236_().f_46443_)) {
            performPivotPhysics(pTravelVector);
            return;
        }

        // On the server a non-zero desired yaw alone counts as control input.
        boolean hasControlInput = hasInput ||
                (!this.m_9236_().f_46443_ && getDesiredYaw() != 0.0f) ||
                (isAutoPilotDriving && forward != 0.0f);

        if (hasControlInput) {
            processActiveMovement(pTravelVector, wasOnGround, forward, strafe, isAutoPilotDriving, passenger);
        } else {
            if (hasMomentum()) {
                processMomentumCoasting(pTravelVector, wasOnGround);
            } else {
                super.m_7023_(new Vec3(0.0D, pTravelVector.f_82480_, 0.0D));
            }
        }
    }

    private void performGlideLandingPhysics(Vec3 pTravelVector) {
        this.m_7910_((float)this.m_21133_(Attributes.f_22279_) * 1.0f);
        super.m_7023_(new Vec3(0.0D, pTravelVector.f_82480_, 0.0D));
        float currentYaw = this.m_146908_();
        double moveX = -Math.sin(Math.toRadians(currentYaw)) * 1.0 * 0.1;
        double moveZ = Math.cos(Math.toRadians(currentYaw)) * 1.0 * 0.1;
        this.m_20256_(this.m_20184_().m_82520_(moveX, 0.0, moveZ));
    }

    private void performPivotPhysics(Vec3 pTravelVector) {
        float pivotSpeed = getPivotMovementSpeed();
        this.m_7910_((float)this.m_21133_(Attributes.f_22279_) * Math.abs(pivotSpeed));
        super.m_7023_(new Vec3(0.0, pTravelVector.f_82480_, 0.0));
        if (pivotSpeed != 0.0f) {
            float targetYaw = getPivotTargetYaw();
            double moveX = -Math.sin(Math.toRadians(targetYaw)) * pivotSpeed * 0.1;
            double moveZ = Math.cos(Math.toRadians(targetYaw)) * pivotSpeed * 0.1;
            double directionSign = Math.signum(pivotSpeed);
            // The look-ahead point is half the width plus half a block in the move direction; a
            // negative pivot speed looks behind.
            double lookAheadDist = this.m_20205_() / 2.0 + 0.5;
            double lookAheadX = -Math.sin(Math.toRadians(targetYaw)) * directionSign * lookAheadDist;
            double lookAheadZ = Math.cos(Math.toRadians(targetYaw)) * directionSign * lookAheadDist;
            BlockPos checkPos = BlockPos.m_274561_(this.m_20185_() + lookAheadX, this.m_20186_(), this.m_20189_() + lookAheadZ);
            // Ground is present if either of the two blocks below the look-ahead point has a
            // collision shape.
            boolean block1Empty = this.m_9236_().m_8055_(checkPos.m_7495_()).m_60812_(this.m_9236_(), checkPos.m_7495_()).m_83281_();
            boolean block2Empty = this.m_9236_().m_8055_(checkPos.m_6625_(2)).m_60812_(this.m_9236_(), checkPos.m_6625_(2)).m_83281_();
            // No ground ahead: drop horizontal motion instead of stepping off the edge
            if (block1Empty && block2Empty) {
                this.m_20256_(this.m_20184_().m_82542_(0.0, 1.0, 0.0));
            } else {
                this.m_20256_(this.m_20184_().m_82520_(moveX, 0.0, moveZ));
            }
        }
    }



}
