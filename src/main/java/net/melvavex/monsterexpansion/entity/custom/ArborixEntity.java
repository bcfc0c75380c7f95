package net.melvavex.monsterexpansion.entity.custom;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.melvavex.monsterexpansion.entity.animations.ArborixAnimationState;
import net.melvavex.monsterexpansion.entity.util.SmoothRotator;

/**
 * Tameable, player-rideable mob that also provides a menu; nearly all of its movement and
 * animation state lives in synched entity data, so server and client read the same values.
 */
public class ArborixEntity extends TamableAnimal implements PlayerRideable, MenuProvider {

    /**
     * Every accessor is registered against this class in declaration order, so adding, removing or
     * moving one changes the ids of those after it, and the client and server must run matching
     * code.
     */
    private static final EntityDataAccessor<Boolean> IS_SADDLED = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<ItemStack> HEAD_COSMETIC_STACK = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> CHEST_COSMETIC_STACK = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> TAIL_COSMETIC_STACK = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135033_);

    /**
     * Four slots. The three cosmetic stacks below are synched separately, so anything written to
     * this container reaches clients only if it is also copied into those accessors.
     */
    public final SimpleContainer inventory = new SimpleContainer(4);
    protected static final EntityDataAccessor<Integer> DATA_ID_TYPE_VARIANT = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Plain field with no synching; it holds only on the side that sets it.
     */
    public boolean isInventoryRender = false;

    private static final EntityDataAccessor<Integer> BEHAVIOR_STATE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    /**
     * The numeric ids are what gets stored in BEHAVIOR_STATE, so reordering the constants is
     * harmless but renumbering an id changes what stored values mean.
     */
    public enum BehaviorState {
        FOLLOW(0), SIT(1), WANDER(2);
        final int id;
        BehaviorState(int id) { this.id = id; }
        // Unknown ids fall back to FOLLOW.
        public static BehaviorState byId(int id) {
            // A linear scan is enough for three values.
            for (BehaviorState b : values()) if (b.id == id) return b;
            return FOLLOW;
        }
    }

    /**
     * These previous-tick flags are local and unsynched; they let a change in state be noticed
     * once, when it flips, rather than every tick.
     */
    private boolean wasSitting = false;
    private boolean wasLooking = false;

    /**
     * Unlike BEHAVIOR_STATE, this integer has no enum mapping here; its values are read as plain
     * numbers.
     */
    private static final EntityDataAccessor<Integer> MOUNT_STATE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Boolean> HAS_MOMENTUM = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Integer> AUTO_PILOT_MODE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synched block position; it is kept beside AUTO_PILOT_MODE, and an arrival test against it
     * would use AUTO_PILOT_ARRIVAL_DISTANCE.
     */
    private static final EntityDataAccessor<BlockPos> AUTO_PILOT_TARGET = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135038_);

    private static final EntityDataAccessor<Boolean> IS_PIVOTING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> PIVOT_DIRECTION = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Yaw values are floats in degrees, matching PIVOT_THRESHOLD_ANGLE.
     */
    private static final EntityDataAccessor<Float> PIVOT_START_YAW = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> PIVOT_TARGET_YAW = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    /**
     * There are two countdowns because the turn and its animation can run for different lengths;
     * pivotTotalAnimTicks keeps the full animation length for working out progress.
     */
    private static final EntityDataAccessor<Integer> PIVOT_TICKS_REMAINING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> PIVOT_ANIMATION_TICKS_REMAINING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DESIRED_YAW = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Holds one of the AERIAL_STATE_* constants, 0 to 5.
     */
    private static final EntityDataAccessor<Integer> AERIAL_STATE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> FALL_TIME_TICKS = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> JUMP_TICKS_REMAINING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> GLIDE_TRANSITION_TICKS = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> JUMP_IMPULSE_APPLIED = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> USING_JUMP_TO_GLIDE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_GLIDE_LANDING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> GLIDE_LAND_TICKS_REMAINING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Boolean> IS_CLIMBING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> CLIMB_WALL_YAW = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Holds one of the CLIMB_DIRECTION_* constants, 0 to 4.
     */
    private static final EntityDataAccessor<Integer> CLIMB_DIRECTION = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> CLIMB_INPUT_X = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> CLIMB_INPUT_Y = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Boolean> IS_START_CLIMBING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> START_CLIMB_TICKS_REMAINING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Boolean> IS_LEDGE_CRESTING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> LEDGE_CREST_TICKS_REMAINING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Boolean> IS_CLIMB_JUMPING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> CLIMB_JUMP_TICKS_REMAINING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Boolean> IS_SWIMMING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_DOLPHIN_LEAPING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Boolean> IS_LEAPING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> LEAP_TICKS_REMAINING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Boolean> IS_INSTANT_STOPPING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> INSTANT_STOP_TICKS_REMAINING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Stores the state the stop began from, so the stop can pick its run or sprint timing after
     * the movement itself has ended.
     */
    private static final EntityDataAccessor<Integer> INSTANT_STOP_SOURCE_STATE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Boolean> IS_INSTANT_STARTING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> INSTANT_START_TICKS_REMAINING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Boolean> IS_LOOKING_AT = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> LOOK_AT_X = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> LOOK_AT_Y = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> LOOK_AT_Z = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Entity reference kept on this side only; the synched LOOK_AT_X/Y/Z hold the coordinates
     * clients use.
     */
    private Entity currentLookTargetEntity = null;

    private static final EntityDataAccessor<Boolean> IS_STAGGERED = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> RIGHT_STAGGER = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Each stop kind has a slide that ends before its animation does: run slides 12 of 30 ticks
     * starting at speed 0.4, sprint slides 20 of 42 ticks starting at 0.9.
     */
    private static final int STOP_RUN_ANIM_DURATION = 30;
    private static final int STOP_RUN_SLIDE_DURATION = 12;
    private static final float STOP_RUN_INIT_SPEED = 0.4f;

    private static final int STOP_SPRINT_ANIM_DURATION = 42;
    private static final int STOP_SPRINT_SLIDE_DURATION = 20;
    private static final float STOP_SPRINT_INIT_SPEED = 0.9f;

    /**
     * One-shot animations are named by enum constant; reordering the constants changes their
     * ordinals.
     */
    public enum OneShotAnimation { CALL_ANSWER, CALL_RIDE_MOUNT1, CALL_RIDE_MOUNT2, MOUNT_STATE_CHANGE, MOUNT_STATE_CHANGE2, INSTANT_START }

    private float mountStateGradient = 0.0f;

    public Mob detectedThreat = null;

    private float climbGradientX = 0.0f;

    private float climbGradientY = 0.0f;

    private int swimExitGracePeriod = 0;

    private int diveCooldown = 0;

    private float lastMovementYaw = 0.0f;
    /**
     * A pivot animation is used only when the heading changes by more than 110 degrees. Smaller
     * turns skip it.
     */
    private static final float PIVOT_THRESHOLD_ANGLE = 110.0f;
    /**
     * These durations are in seconds, not ticks; at 20 ticks per second, 0.8333 s is about 17
     * ticks and 0.6 s is 12.
     */
    private static final float WALK_PIVOT_DURATION = 0.8333f;
    private static final float SPRINT_PIVOT_DURATION = 0.6f;
    /**
     * At 1.0 the pivot animations play at normal speed for both gaits.
     */
    private static final float WALK_PIVOT_ANIMATION_MULTIPLIER = 1.00f;
    private static final float SPRINT_PIVOT_ANIMATION_MULTIPLIER = 1.00f;

    /**
     * These constants are the values synched through AERIAL_STATE; changing a number changes what
     * stored and synched values mean.
     */
    public static final int AERIAL_STATE_GROUND = 0;
    public static final int AERIAL_STATE_JUMPING = 1;
    public static final int AERIAL_STATE_FALLING = 2;
    public static final int AERIAL_STATE_GLIDE_TRANSITION = 3;
    public static final int AERIAL_STATE_GLIDING = 4;
    public static final int AERIAL_STATE_SWIMMING = 5;

    private static final int JUMP_ANIMATION_TICKS = 30;
    /**
     * The jump animation runs 30 ticks and the impulse lands on tick 10. A jump can turn into a
     * glide only from tick 17 on, a leap from tick 9.
     */
    private static final int JUMP_IMPULSE_TICK = 10;
    private static final int EARLY_LANDING_GRACE_TICKS = 3;
    private static final int JUMP_TO_GLIDE_MIN_TICK = 17;
    private static final int LEAP_TO_GLIDE_MIN_TICK = 9;
    /**
     * Of the 30-tick glide transition, glide physics start at tick 10, so the first 10 ticks play
     * as animation only.
     */
    private static final int GLIDE_TRANSITION_ANIMATION_TICKS = 30;
    private static final int GLIDE_PHYSICS_START_TICK = 10;
    /**
     * After 20 ticks of falling the fall changes state on its own.
     */
    private static final int FALL_AUTO_TRANSITION_TICKS = 20;

    private static final float JUMP_IMPULSE_STRENGTH = 2.0f;

    /**
     * 0.006 per tick of glide gravity is far below normal mob gravity, which gives the slow
     * descent.
     */
    private static final float GLIDE_GRAVITY = 0.006f;
    private static final float GLIDE_SPEED_MULTIPLIER = 2.5f;
    private static final float GLIDE_TURN_SPEED = 3.0f;

    private static final int CLIMB_JUMP_ANIMATION_TICKS = 30;
    /**
     * Within its 30 ticks the climb jump applies its impulse at tick 10 and turns the body between
     * ticks 10 and 20.
     */
    private static final int CLIMB_JUMP_IMPULSE_TICK = 10;
    private static final float CLIMB_JUMP_UP_IMPULSE = 1.5f;
    private static final float CLIMB_JUMP_BACKWARD_IMPULSE = 1.0f;
    private static final int CLIMB_JUMP_ROTATION_START_TICK = 10;
    private static final int CLIMB_JUMP_ROTATION_END_TICK = 20;

    private static final int GLIDE_LAND_ANIMATION_TICKS = 15;
    private static final float GLIDE_LAND_SLIDE_SPEED = 1.0f;

    private static final EntityDataAccessor<Integer> CALL_RIDE_TICKS = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Float> DISMOUNT_GAUGE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    /**
     * With a decay of 0.1 per tick, a full gauge of 50 empties in 500 ticks, about 25 seconds, if
     * nothing refills it.
     */
    public static final float MAX_DISMOUNT_GAUGE = 50.0f;
    private static final float GAUGE_DECAY_RATE = 0.1f;
    private int dismountCooldownTimer = 0;

    public static final int CLIMB_DIRECTION_IDLE = 0;
    public static final int CLIMB_DIRECTION_UP = 1;
    public static final int CLIMB_DIRECTION_DOWN = 2;
    public static final int CLIMB_DIRECTION_LEFT = 3;
    public static final int CLIMB_DIRECTION_RIGHT = 4;

    /**
     * Climbing up is 4.5 times faster than climbing down or strafing.
     */
    private static final float CLIMB_UP_SPEED = 0.45f;
    private static final float CLIMB_DOWN_SPEED = 0.1f;
    private static final float CLIMB_STRAFE_SPEED = 0.1f;
    /**
     * Climbing starts only when facing the wall within 15 degrees; the wall is probed 0.5 blocks
     * ahead.
     */
    private static final float CLIMB_START_ANGLE_THRESHOLD = 15.0f;
    private static final float CLIMB_LOOK_AHEAD_DISTANCE = 0.5f;
    private static final int START_CLIMB_ANIMATION_TICKS = 15;
    private static final float START_CLIMB_LIFT_SPEED = 0.1f;
    private static final int LEDGE_CREST_ANIMATION_TICKS = 24;

    private static final float LEDGE_CREST_UP_IMPULSE = 0.39f;
    private static final float LEDGE_CREST_FORWARD_IMPULSE = 0.15f;

    private static final float CLIMB_EXIT_GROUND_DISTANCE = 2.0f;

    /**
     * A ledge crest applies only to ledges 2 to 3 blocks high.
     */
    private static final int LEDGE_CREST_MIN_HEIGHT = 2;
    private static final int LEDGE_CREST_MAX_HEIGHT = 3;

    private static final float SWIM_SPEED = 3.00f;
    /**
     * Swim speed is multiplied by 0.95 each tick, so without input it falls to about 36% after 20
     * ticks.
     */
    private static final float SWIM_DRAG = 0.95f;
    private static final float SWIM_SINK_SPEED = -0.005f;
    private static final float SWIM_TURN_SPEED = 8.0f;

    /**
     * A dolphin leap needs at least 0.1 of speed; once airborne it has its own gravity of 0.05 and
     * air drag of 0.98.
     */
    private static final float DOLPHIN_LEAP_MIN_SPEED = 0.1f;
    private static final float DOLPHIN_LEAP_IMPULSE = 0.7f;
    private static final float DOLPHIN_LEAP_FORWARD_BOOST = 1.3f;
    private static final float DOLPHIN_LEAP_GRAVITY = 0.05f;
    private static final float DOLPHIN_LEAP_AIR_DRAG = 0.98f;

    private static final int LEAP_ANIMATION_TICKS = 30;
    /**
     * The leap impulse is applied at tick 5 of the 30-tick leap; the jump to glide becomes
     * possible from tick 9 on, per LEAP_TO_GLIDE_MIN_TICK.
     */
    private static final int LEAP_IMPULSE_TICK = 5;
    private static final float LEAP_FORWARD_IMPULSE = 1.50f;
    private static final float LEAP_UP_IMPULSE = 0.5f;
    private static final float LEAP_MIN_HEIGHT = 3.0f;

    private static final float WATER_WALK_SPEED = 3.00f;
    private static final float WATER_SINK_SPEED = -0.05f;

    /**
     * While this is set, rotation from travel input is held back so another controller can own the
     * yaw.
     */
    private boolean blockTravelRotation = false;
    public static final double MAX_RAYCAST_DISTANCE = 200.0;

    private float instantStartInitialSpeed = 0f;

    private boolean ownerCalling = false;
    private float callRideMount2Gradient = 0.0f;

    /**
     * Starts at 1.0, so a walk that has not pivoted gets its full weight right away.
     */
    private float postPivotWalkGradient = 1.0f;
    private boolean postPivotGradientRising = false;

    private int pivotTotalAnimTicks = 0;

    /**
     * Three blocks from the target counts as arrived.
     */
    private static final double AUTO_PILOT_ARRIVAL_DISTANCE = 3.0;

    private final ArborixAnimationState animationState;

    public final AnimationState idleAnimation = new AnimationState();

    public final AnimationState walkPivotLeftAnimation = new AnimationState();
    public final AnimationState walkPivotRightAnimation = new AnimationState();
    public final AnimationState runPivotLeftAnimation = new AnimationState();
    public final AnimationState runPivotRightAnimation = new AnimationState();
    public final AnimationState sprintPivotRightAnimation = new AnimationState();
    public final AnimationState sprintPivotLeftAnimation = new AnimationState();

    public final AnimationState jumpAnimation = new AnimationState();
    public final AnimationState fallAnimation = new AnimationState();
    public final AnimationState glideAnimation = new AnimationState();
    public final AnimationState fallToGlideAnimation = new AnimationState();
    public final AnimationState jumpToGlideAnimation = new AnimationState();
    public final AnimationState glideLandAnimation = new AnimationState();
    public final AnimationState climbIdleAnimation = new AnimationState();
    public final AnimationState climbForwardAnimation = new AnimationState();
    public final AnimationState climbBackwardAnimation = new AnimationState();
    public final AnimationState climbLeftAnimation = new AnimationState();
    public final AnimationState climbRightAnimation = new AnimationState();
    public final AnimationState ledgeCrestAnimation = new AnimationState();
    public final AnimationState climbJumpAnimation = new AnimationState();

    public final AnimationState swimIdleAnimation = new AnimationState();
    public final AnimationState dolphinLeapAnimation = new AnimationState();
    public final AnimationState startClimbAnimation = new AnimationState();
    public final AnimationState leapAnimation = new AnimationState();

    public final AnimationState callAnswerAnimation = new AnimationState();
    public final AnimationState callRideMount1Animation = new AnimationState();
    public final AnimationState callRideMount2Animation = new AnimationState();

    public final AnimationState instantStopSprintAnimation = new AnimationState();
    public final AnimationState instantStopRunAnimation = new AnimationState();
    public final AnimationState instantMaxSpeedAnimation = new AnimationState();

    public final AnimationState mountStateChangeAnimation = new AnimationState();
    public final AnimationState mountStateChange2Animation = new AnimationState();

    public final AnimationState instantStartAnimation = new AnimationState();

    public final AnimationState breatheAnimation = new AnimationState();
    public final AnimationState emote1Animation = new AnimationState();
    public final AnimationState emote2Animation = new AnimationState();
    public final AnimationState emote3Animation = new AnimationState();
    public final AnimationState emote4Animation = new AnimationState();
    public final AnimationState emote5Animation = new AnimationState();
    public final AnimationState emote6Animation = new AnimationState();

    public final AnimationState sitAnimation = new AnimationState();
    public final AnimationState standAnimation = new AnimationState();

    public final AnimationState startLookAnimation = new AnimationState();
    public final AnimationState stopLookAnimation = new AnimationState();

    public final AnimationState staggerLeftAnimation = new AnimationState();
    public final AnimationState staggerRightAnimation = new AnimationState();

    public final AnimationState eyeIdleAnimation = new AnimationState();

    private static final EntityDataAccessor<Integer> MOUNT_STATE_COOLDOWN = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> STOP_COOLDOWN = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Only the array slots are made here, all null, unlike the single rotators below; every slot
     * must be filled before use.
     */
    public final SmoothRotator[] upperBodyRotators = new SmoothRotator[4];
    public final SmoothRotator[] tailRotators = new SmoothRotator[7];

    public final SmoothRotator bodyRotator = new SmoothRotator(0.0f);
    public final SmoothRotator leftArmRotator = new SmoothRotator(0.0f);
    public final SmoothRotator rightArmRotator = new SmoothRotator(0.0f);
    public final SmoothRotator rightLegRotator = new SmoothRotator(0.0f);
    public final SmoothRotator leftLegRotator = new SmoothRotator(0.0f);
    public final SmoothRotator torsoRotator = new SmoothRotator(0.0f);
    public final SmoothRotator[] lookAtYawRotators = new SmoothRotator[4];
    public final SmoothRotator[] lookAtPitchRotators = new SmoothRotator[4];
    public final SmoothRotator[] lookAtRollRotators = new SmoothRotator[4];

    private int climbCooldown = 0;

    /**
     * Synched autopilot inputs, set in place of rider input; autoPilotTargetYaw is local and not
     * synched.
     */
    private static final EntityDataAccessor<Float> AUTO_PILOT_FORWARD = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AUTO_PILOT_STRAFE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AUTO_PILOT_VERTICAL = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private float autoPilotTargetYaw = 0.0f;

    /**
     * Null means no path. pathIndex points at the next waypoint, and the timestamps let repeated
     * or slow path requests be throttled or timed out.
     */
    private List<BlockPos> customPath = null;
    private int pathIndex = 0;
    private boolean isCalculatingPath = false;
    private BlockPos lastPathTarget = null;
    private long lastPathRequestTime = 0;
    private long pathCalculationStartTime = 0;
}
