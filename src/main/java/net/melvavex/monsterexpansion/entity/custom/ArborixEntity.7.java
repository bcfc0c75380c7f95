package net.melvavex.monsterexpansion.entity.custom;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ServerboundClimbPacket;
import net.melvavex.monsterexpansion.network.ServerboundDolphinLeapPacket;

public class ArborixEntity extends TamableAnimal implements PlayerRideable, MenuProvider {

    // Synced jump/glide data
    private static final EntityDataAccessor<Integer> AERIAL_STATE =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> FALL_TIME_TICKS =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> JUMP_TICKS_REMAINING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> GLIDE_TRANSITION_TICKS =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> JUMP_IMPULSE_APPLIED =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> USING_JUMP_TO_GLIDE =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_GLIDE_LANDING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> GLIDE_LAND_TICKS_REMAINING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    // Wall climbing data
    private static final EntityDataAccessor<Boolean> IS_CLIMBING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> CLIMB_WALL_YAW =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> CLIMB_DIRECTION =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> CLIMB_INPUT_X =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> CLIMB_INPUT_Y =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);

    // Start climbing animation
    private static final EntityDataAccessor<Boolean> IS_START_CLIMBING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> START_CLIMB_TICKS_REMAINING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    // Ledge crest
    private static final EntityDataAccessor<Boolean> IS_LEDGE_CRESTING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> LEDGE_CREST_TICKS_REMAINING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    // Climb jump
    private static final EntityDataAccessor<Boolean> IS_CLIMB_JUMPING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> CLIMB_JUMP_TICKS_REMAINING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    // Swimming state
    private static final EntityDataAccessor<Boolean> IS_SWIMMING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);

    // Dolphin leap state
    private static final EntityDataAccessor<Boolean> IS_DOLPHIN_LEAPING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);

    private int diveCooldown = 0; // Cooldown before another leap can be performed

    // Leap state
    private static final EntityDataAccessor<Boolean> IS_LEAPING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> LEAP_TICKS_REMAINING =
            SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private float instantStartInitialSpeed = 0.0f;

    private void performInstantStartPhysics(Vec3 pTravelVector) {
        // Only the vertical part of the travel vector goes to the base travel, so gravity and
        // falling still apply while horizontal motion is set directly below.
        super.m_7023_(new Vec3(0, pTravelVector.f_82480_, 0));

        int ticksRemaining = getInstantStartTicksRemaining();
        // Ramp length and ceiling in ticks: the speed eases over the first 6 of 15 ticks, then
        // holds at maxSpeed.
        int totalDuration = 15;
        int accelerationTicks = 6;
        float maxSpeed = (float) m_21133_(Attributes.f_22279_) * 1.25F;

        // ticksRemaining counts down from 15, so ticksPassed runs 0..15; a remaining count above
        // 15 gives a negative progress and a speed below the starting speed.
        int ticksPassed = totalDuration - ticksRemaining;

        float targetSpeed;
        if (ticksPassed < accelerationTicks) {
            // Sine ease-out over the ramp: at tick 3 progress is 0.5 and curve is about 0.707, so
            // with a start of 0 and max 0.3 the target is about 0.21.
            float progress = (float) ticksPassed / accelerationTicks;
            float curve = (float) Math.sin(progress * Math.PI / 2);
            targetSpeed = instantStartInitialSpeed +
                    (maxSpeed - instantStartInitialSpeed) * curve;
        } else {
            targetSpeed = maxSpeed;
        }

        // Move in facing direction (clean velocity, no accumulated drift)
        float yawRad = (float) Math.toRadians(f_20883_);
        // Yaw 0 points along +Z and yaw 90 along -X, matching the sign pattern used for forward
        // vectors elsewhere in this class.
        double moveX = -Math.sin(yawRad) * targetSpeed;
        double moveZ = Math.cos(yawRad) * targetSpeed;
        // Horizontal velocity is overwritten each tick instead of added to, which keeps the speed
        // exactly at targetSpeed; the vertical component is kept.
        m_20334_(moveX, m_20184_().f_82480_, moveZ);
    }

    /**
     * Tick for the glide landing timer.
     */
    private void tickGlideLandBothSides() {
        int ticksRemaining = getGlideLandTicksRemaining();
        // The landing flag stays set one extra tick at zero; completion only happens on the tick
        // after the counter reaches 0.
        if (ticksRemaining > 0) {
            setGlideLandTicksRemaining(ticksRemaining - 1);
        } else {
            completeGlideLanding();
        }
    }

    /**
     * Start the glide landing.
     */
    private void startGlideLanding() {
        setGlideLanding(true);
        // Fifteen ticks of landing, counted down by tickGlideLandBothSides.
        setGlideLandTicksRemaining(15);
    }

    private void completeGlideLanding() {
        setGlideLanding(false);
        setGlideLandTicksRemaining(0);
    }

    /**
     * Check if the entity needs to pivot before moving toward the target.
     * Returns true if the angle between its facing direction and the target direction is at least 110°
     */
    public boolean needsPivot(float targetYaw) {
        float normalizedCurrent = normalizeAngle(m_146908_());
        float normalizedTarget = normalizeAngle(targetYaw);
        // The difference is normalized again so that, for example, current 170 and target -170
        // give a delta of 20, not 340.
        float delta = normalizeAngle(normalizedTarget - normalizedCurrent);
        float absDelta = Math.abs(delta);

        // Boundary is inclusive: exactly 110 degrees apart already requires a pivot.
        return absDelta >= 110f;
    }

    // ── Synced accessors ──────────────────────────────────────────────

    public int getAerialState() {
        return (int) this.f_19804_.m_135370_(AERIAL_STATE);
    }

    public void setAerialState(int state) {
        this.f_19804_.m_135381_(AERIAL_STATE, state);
    }

    public int getFallTimeTicks() {
        return (int) this.f_19804_.m_135370_(FALL_TIME_TICKS);
    }

    public void setFallTimeTicks(int ticks) {
        this.f_19804_.m_135381_(FALL_TIME_TICKS, ticks);
    }

    public int getJumpTicksRemaining() {
        return (int) this.f_19804_.m_135370_(JUMP_TICKS_REMAINING);
    }

    public void setJumpTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(JUMP_TICKS_REMAINING, ticks);
    }

    public int getGlideTransitionTicks() {
        return (int) this.f_19804_.m_135370_(GLIDE_TRANSITION_TICKS);
    }

    public void setGlideTransitionTicks(int ticks) {
        this.f_19804_.m_135381_(GLIDE_TRANSITION_TICKS, ticks);
    }

    public boolean isJumpImpulseApplied() {
        return (boolean) this.f_19804_.m_135370_(JUMP_IMPULSE_APPLIED);
    }

    public void setJumpImpulseApplied(boolean applied) {
        this.f_19804_.m_135381_(JUMP_IMPULSE_APPLIED, applied);
    }

    public boolean isSwim() {
        return (boolean) this.f_19804_.m_135370_(IS_SWIMMING);
    }

    public void setSwim(boolean applied) {
        this.f_19804_.m_135381_(IS_SWIMMING, applied);
    }

    public boolean isDolphinLeaping() {
        return (boolean) this.f_19804_.m_135370_(IS_DOLPHIN_LEAPING);
    }

    public void setDolphinLeaping(boolean leaping) {
        this.f_19804_.m_135381_(IS_DOLPHIN_LEAPING, leaping);
    }

    /**
     * Start dolphin leap.
     */
    public void startDolphinLeap() {
        setDolphinLeaping(true);

        Vec3 currentVel = m_20184_();
        double leapVelocity = 3.0; // Base leap speed
        double leapAngle = 0.15;
        float leapVelY = 0.70f;

        float yawRad = (float) Math.toRadians(m_146908_());
        // Horizontal speed is 3.0 * 0.15 * 1.3 = 0.585 per tick along the facing yaw, with 0.70
        // upward.
        double forwardX = -Math.sin(yawRad) * leapVelocity * leapAngle * 1.3f;
        double forwardZ = Math.cos(yawRad) * leapVelocity * leapAngle * 1.3f;

        // Only set velocity when not ridden or on the client
        if (!m_20160_() || m_9236_().f_46443_) {
            m_20334_(
                    forwardX,
                    leapVelY,
                    forwardZ
            );
        }

        // Send to server
        if (m_9236_().f_46443_ && m_20160_()) {
            ModNetwork.sendToServer(new ServerboundDolphinLeapPacket(true));
        }
    }

    /**
     * End dolphin leap.
     * When landing in water, apply dive cooldown to prevent spam.
     */
    public void endDolphinLeap(boolean inWater) {
        setDolphinLeaping(false);

        if (inWater) {
            // Slow down and push downward when entering water
            Vec3 currentVel = m_20184_();
            if (!m_20160_() || m_9236_().f_46443_) {
                // Horizontal speed drops to 70% and vertical is forced to -0.3 so the entity sinks
                // back under the surface.
                m_20334_(currentVel.f_82479_ * 0.7, -0.3, currentVel.f_82481_ * 0.7);
            }

            // Apply dive cooldown to prevent spam
            diveCooldown = 10;
        }

        // Send to server
        if (m_9236_().f_46443_ && m_20160_()) {
            ModNetwork.sendToServer(new ServerboundDolphinLeapPacket(false));
        }
    }

    private void handleDolphinLeapTravel(Vec3 pTravelVector) {
        Player passenger = null;
        if (m_6688_() instanceof Player p) {
            passenger = p;
        }

        // Get current velocity
        Vec3 currentVel = m_20184_();

        // Apply gravity
        double newY = currentVel.f_82480_;
        // Leap gravity is 0.05 per tick, so the 0.70 launch peaks after about 14 ticks.
        newY -= 0.05f;

        // Apply horizontal velocity damping
        double newX = currentVel.f_82479_;
        double newZ = currentVel.f_82481_;

        // Steering - entity rotates towards the rider's input direction
        if (passenger != null) {
            // Get player's movement input (WASD)
            float forward = passenger.f_20902_;
            float strafe = passenger.f_20900_;

            if (forward != 0 || strafe != 0) {
                // Calculate direction based on player's key presses (forward/back/strafe)
                // This creates the "diagonal" direction when pressing W+A, etc.
                float movementAngle = (float) Math.toDegrees(Math.atan2(-strafe, forward));
                // Apply steering - entity turns towards the direction you're pressing
                float cameraYaw = passenger.m_146908_();
                float targetYaw = cameraYaw + movementAngle;
                // Turns at most 3 degrees per tick toward the pressed direction; body and head yaw
                // follow so the model does not lag the body.
                m_146922_(rotateTowards(m_146908_(), targetYaw, 3.0f));
                f_20883_ = m_146908_();
                f_20885_ = m_146908_();
            }
        }

        // Apply velocity damping each tick
        // Only set velocity when not ridden or on the client
        if (!m_20160_() || m_9236_().f_46443_) {
            // Damping to 98% per tick plus a 0.005 push along the look vector; a ridden server
            // entity skips both and relies on the client's movement.
            newX *= 0.98f;
            newZ *= 0.98f;

            // Add a small push along the look direction and move
            Vec3 newVelocity = new Vec3(newX, newY, newZ).m_82549_(m_20154_().m_82541_().m_82490_(0.005f));
            m_20256_(newVelocity);
            m_6478_(MoverType.SELF, m_20184_());
        }
        
        // Update walk animation from distance moved
        double dx = m_20185_() - f_19854_;
        double dz = m_20189_() - f_19856_;
        // Horizontal distance is scaled by 4 and capped at 1, so any move of 0.25 blocks or more
        // in a tick plays the walk animation at full speed.
        float distMoved = (float)Math.sqrt(dx * dx + dz * dz) * 4.0f;
        if (distMoved > 1.0f) distMoved = 1.0f;
        f_267362_.m_267566_(distMoved, 0.4f);
    }

    /**
     * Check if dolphin leap can be initiated:
     * - Swimming
     * - Not already leaping
     * - Not on dive cooldown
     * - Moving (unless autopilot is active)
     * - Air above the head
     */
    private boolean canDolphinLeap() {
        // Must be swimming
        if (!isSwim()) return false;

        // Not already leaping
        if (isDolphinLeaping()) return false;

        // Not on dive cooldown (prevents spam)
        if (diveCooldown > 0) return false;

        // Must be moving
        Vec3 velocity = m_20184_();
        double horizontalSpeed = Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_);

        // Below 0.1 blocks per tick of horizontal speed a leap needs autopilot to be active.
        if (horizontalSpeed < 0.1f && !isAutoPilotActive()) return false;

        // Check the block just above the head
        BlockPos headPos = BlockPos.m_274561_(m_20185_(), m_20188_() + 0.5, m_20189_());
        boolean airAbove = m_9236_().m_8055_(headPos).m_60795_(); // Air above head = can leap out

        return airAbove;
    }

    /**
     * Check if dolphin should auto-leap (approaching shore while swimming).
     */
    private boolean shouldAutoPilotDolphinLeap() {
        // Check if we're approaching land while swimming
        float yawRad = (float) Math.toRadians(m_146908_());

        // Look ahead up to 3 blocks
        double checkDistance = 3.0;
        // Probes 1, 2 and 3 blocks ahead along the facing yaw; the first hit returns true.
        for (int i = 1; i <= 3; i++) {
            double checkX = m_20185_() + -Math.sin(yawRad) * i;
            double checkZ = m_20189_() + Math.cos(yawRad) * i;
            // One block above the feet: a solid, non-air block here counts as shore.
            BlockPos surfacePos = BlockPos.m_274561_(checkX, m_20186_() + 1, checkZ);

            // Solid block ahead one block up
            if (!m_9236_().m_8055_(surfacePos).m_60795_() &&
                    m_9236_().m_8055_(surfacePos).m_280296_()) {
                return true;
            }

            // Or a fluid-filled block ahead half a block up
            BlockPos waterSurfacePos = BlockPos.m_274561_(checkX, m_20186_() + 0.5, checkZ);
            // Half a block above the feet: a non-air block holding a fluid also triggers the leap.
            if (!m_9236_().m_8055_(waterSurfacePos).m_60795_() &&
                    !m_9236_().m_6425_(waterSurfacePos).m_76178_()) {
                return true;
            }
        }

        return false;
    }

    public boolean isUsingJumpToGlide() {
        return (boolean) this.f_19804_.m_135370_(USING_JUMP_TO_GLIDE);
    }

    public void setUsingJumpToGlide(boolean usingJumpToGlide) {
        this.f_19804_.m_135381_(USING_JUMP_TO_GLIDE, usingJumpToGlide);
    }

    public boolean isGlideLanding() {
        return (boolean) this.f_19804_.m_135370_(IS_GLIDE_LANDING);
    }

    public void setGlideLanding(boolean landing) {
        this.f_19804_.m_135381_(IS_GLIDE_LANDING, landing);
    }

    public int getGlideLandTicksRemaining() {
        return (int) this.f_19804_.m_135370_(GLIDE_LAND_TICKS_REMAINING);
    }

    public void setGlideLandTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(GLIDE_LAND_TICKS_REMAINING, ticks);
    }

    // ── Wall climbing accessors ──
    public boolean isClimbing() {
        return (boolean) this.f_19804_.m_135370_(IS_CLIMBING);
    }

    public void setClimbing(boolean climbing) {
        this.f_19804_.m_135381_(IS_CLIMBING, climbing);
    }

    public float getClimbWallYaw() {
        return (float) this.f_19804_.m_135370_(CLIMB_WALL_YAW);
    }

    public void setClimbWallYaw(float yaw) {
        this.f_19804_.m_135381_(CLIMB_WALL_YAW, yaw);
    }

    public int getClimbDirection() {
        return (int) this.f_19804_.m_135370_(CLIMB_DIRECTION);
    }

    public void setClimbDirection(int direction) {
        this.f_19804_.m_135381_(CLIMB_DIRECTION, direction);
    }

    public float getClimbInputX() {
        return this.f_19804_.m_135370_(CLIMB_INPUT_X);
    }

    public void setClimbInputX(float inputX) {
        this.f_19804_.m_135381_(CLIMB_INPUT_X, inputX);
    }

    public float getClimbInputY() {
        return this.f_19804_.m_135370_(CLIMB_INPUT_Y);
    }

    public void setClimbInputY(float inputY) {
        this.f_19804_.m_135381_(CLIMB_INPUT_Y, inputY);
    }

    // ── Start climbing accessors ──

    public boolean isStartClimbing() {
        return (boolean) this.f_19804_.m_135370_(IS_START_CLIMBING);
    }

    public void setStartClimbing(boolean startClimbing) {
        this.f_19804_.m_135381_(IS_START_CLIMBING, startClimbing);
    }

    public int getStartClimbTicksRemaining() {
        return (int) this.f_19804_.m_135370_(START_CLIMB_TICKS_REMAINING);
    }

    public void setStartClimbTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(START_CLIMB_TICKS_REMAINING, ticks);
    }

    // ── Ledge crest accessors ──

    public boolean isLedgeCresting() {
        return (boolean) this.f_19804_.m_135370_(IS_LEDGE_CRESTING);
    }

    public void setLedgeCresting(boolean cresting) {
        this.f_19804_.m_135381_(IS_LEDGE_CRESTING, cresting);
    }

    public int getLedgeCrestTicksRemaining() {
        return (int) this.f_19804_.m_135370_(LEDGE_CREST_TICKS_REMAINING);
    }

    public void setLedgeCrestTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(LEDGE_CREST_TICKS_REMAINING, ticks);
    }

    // ── Climb jump accessors ──

    public boolean isClimbJumping() {
        return (boolean) this.f_19804_.m_135370_(IS_CLIMB_JUMPING);
    }

    public void setClimbJumping(boolean jumping) {
        this.f_19804_.m_135381_(IS_CLIMB_JUMPING, jumping);
    }

    public int getClimbJumpTicksRemaining() {
        return (int) this.f_19804_.m_135370_(CLIMB_JUMP_TICKS_REMAINING);
    }

    public void setClimbJumpTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(CLIMB_JUMP_TICKS_REMAINING, ticks);
    }

    // ── Leap accessors ──
    public boolean isLeaping() {
        return (boolean) this.f_19804_.m_135370_(IS_LEAPING);
    }

    public void setLeaping(boolean leaping) {
        this.f_19804_.m_135381_(IS_LEAPING, leaping);
    }

    public int getLeapTicksRemaining() {
        return (int) this.f_19804_.m_135370_(LEAP_TICKS_REMAINING);
    }

    public void setLeapTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(LEAP_TICKS_REMAINING, ticks);
    }

    /**
     * Try to initiate wall climbing (start climb transition) when moving into a wall.
     * Returns true if climb start was triggered.
     */
    public boolean tryStartClimbing(float movementYaw) {
        if (isClimbing() || isStartClimbing()) return false;

        // Allow start-climb during ledge-crest cancellation
        boolean cancellingLedgeCrest = isLedgeCresting();
        // When not cresting a ledge, the climb can only start while airborne with aerial state 0.
        if (!cancellingLedgeCrest && (m_20096_() || getAerialState() != 0)) return false;

        // Requires a horizontal collision unless a ledge-crest is being cancelled
        if (!f_19862_ && !cancellingLedgeCrest) return false;

        // The assumed wall yaw is the reverse of the movement, so the angle check below always
        // sees about 180 degrees; startClimbing then replaces this yaw with the detected one.
        float wallYaw = normalizeAngle(movementYaw + 180f);

        // Movement should point roughly opposite to the wall normal
        float angleDiff = Math.abs(normalizeAngle(movementYaw - wallYaw));
        if (angleDiff > 165f && angleDiff < 195f) {
            startClimbing(wallYaw);
            return true;
        }
        return false;
    }

    // ── Start climbing ──

    public void startClimbing(float wallYaw) {
        // Re-detect wallYaw from the surrounding blocks
        float detectedWallYaw = detectWallNormal();
        // Float.MAX_VALUE is the "no wall" sentinel from detectWallNormal.
        if (detectedWallYaw == Float.MAX_VALUE) return; // no wall — bail out
        wallYaw = detectedWallYaw;

        // Validate wall exists at touching range
        double centerX = m_20185_();
        double centerY = m_20186_();
        double centerZ = m_20189_();
        float radius = m_20205_() / 2f;
        // The wall is sampled 0.3 blocks past the body edge along wallYaw, slightly farther than
        // the 0.2 used for detection.
        float touchDist = radius + 0.3f;

        double checkX = centerX - Math.sin(Math.toRadians(wallYaw)) * touchDist;
        double checkZ = centerZ + Math.cos(Math.toRadians(wallYaw)) * touchDist;

        BlockPos wallCheckY0 = BlockPos.m_274561_(checkX, centerY, checkZ);
        BlockPos wallCheckY1 = BlockPos.m_274561_(checkX, centerY + 1, checkZ);
        BlockPos wallCheckY2 = BlockPos.m_274561_(checkX, centerY + 2, checkZ);
        BlockPos entityCheckPos = BlockPos.m_274561_(centerX, centerY + 2, centerZ);

        // Three stacked full blocks from the feet upward must form the wall, and the block two
        // above the entity's own position must be air.
        if (isSolidFullBlock(wallCheckY0) && isSolidFullBlock(wallCheckY1) && isSolidFullBlock(wallCheckY2) && m_9236_().m_8055_(entityCheckPos).m_60795_()) {
            setStartClimbing(true);
            // Starting a climb cancels any ledge crest in progress so both animations never run
            // together.
            if (isLedgeCresting()) {
                setLedgeCresting(false);
                setLedgeCrestTicksRemaining(0);
            }
            setStartClimbTicksRemaining(15); // ~0.75s animation / 15 ticks
            setClimbWallYaw(wallYaw);
            // Direction and input are reset so the climb starts with no stale movement from an
            // earlier climb.
            setClimbDirection(0);
            setClimbInputX(0f);
            setClimbInputY(0f);

            // Stop movement
            m_20256_(Vec3.f_82478_);

            // Turn to face toward the wall immediately
            float faceWallYaw = normalizeAngle(wallYaw);
            m_146922_(faceWallYaw);
            // All current and previous yaw fields are set so rendering does not interpolate a turn
            // toward the wall.
            f_19859_ = faceWallYaw;
            f_20883_ = faceWallYaw;
            f_20884_ = faceWallYaw;
            f_20885_ = faceWallYaw;
            f_20886_ = faceWallYaw;

            // Snap body to the wall
            snapToWall(wallYaw);

            // Only the riding client reports the climb start; the server gets the final detected
            // yaw, not the movement yaw passed in.
            if (m_9236_().f_46443_ && m_20160_()) {
                ModNetwork.sendToServer(new ServerboundClimbPacket(wallYaw, true));
            }
        }
    }

    /**
     * Check if a block at the given position is a full solid block suitable for climbing.
     */
    private boolean isSolidFullBlock(BlockPos pos) {
        BlockState state = m_9236_().m_8055_(pos);
        // Air is rejected before the shape check.
        if (state.m_60795_()) return false;
        // Only a full cube collision shape counts; partial shapes such as slabs are rejected
        VoxelShape collisionShape = state.m_60812_(m_9236_(), pos);
        // Only a full cube collision shape counts; slabs, stairs and other partial shapes fail
        // this equality.
        return collisionShape.equals(Shapes.m_83144_());
    }

    // ── Wall detection ──

    /**
     * Detect a climbable wall at a specific distance from the entity.
     */
    private float detectWallNormal(double distance) {
        double centerX = m_20185_();
        // Probes at half the entity's height, not at the feet.
        double centerY = m_20186_() + m_20206_() / 2;
        double centerZ = m_20189_();

        // North (negative Z)
        if (isClimbableWall(BlockPos.m_274561_(centerX, centerY, centerZ - distance))) return 180f;
        // South (positive Z)
        if (isClimbableWall(BlockPos.m_274561_(centerX, centerY, centerZ + distance))) return 0f;
        // West (negative X)
        if (isClimbableWall(BlockPos.m_274561_(centerX - distance, centerY, centerZ))) return 90f;
        // East (positive X)
        if (isClimbableWall(BlockPos.m_274561_(centerX + distance, centerY, centerZ))) return -90f;

        // Float.MAX_VALUE means no climbable wall on any of the four sides; callers must test for
        // it before using the value as a yaw.
        return Float.MAX_VALUE;
    }

    /**
     * Check if the entity's look direction is pointing at a wall.
     */
    private boolean isFacingClimbableWall(double distance) {
        Vec3 look = m_20154_();
        // Uses only the horizontal parts of the look vector, so looking up or down shortens the
        // probe distance.
        double checkX = m_20185_() + look.f_82479_ * distance;
        double centerY = m_20186_() + m_20206_() / 2;
        double checkZ = m_20189_() + look.f_82481_ * distance;

        return isClimbableWall(BlockPos.m_274561_(checkX, centerY, checkZ));
    }

    /**
     * Detect wall normal using the default touch distance (radius + 0.2).
     */
    private float detectWallNormal() {
        // Default probe reaches 0.2 blocks past the body edge, for example 0.5 blocks from the
        // center for a width of 0.6.
        return detectWallNormal(m_20205_() / 2f + 0.2f);
    }

}
