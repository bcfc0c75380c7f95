package net.melvavex.monsterexpansion.entity.custom;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.ai.control.ArborixMoveControl;
import net.melvavex.monsterexpansion.entity.ai.control.ArborixPathNavigation;
import net.melvavex.monsterexpansion.entity.ai.control.PathfindingCore;
import net.melvavex.monsterexpansion.entity.animations.ArborixAnimationState;

public class ArborixEntity extends TamableAnimal implements PlayerRideable, MenuProvider {

    private static final EntityDataAccessor<Boolean> IS_SADDLED = SynchedEntityData.m_135353_(ArborixEntity.class,
            EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<ItemStack> HEAD_COSMETIC_STACK = SynchedEntityData
            .m_135353_(ArborixEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> CHEST_COSMETIC_STACK = SynchedEntityData
            .m_135353_(ArborixEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> TAIL_COSMETIC_STACK = SynchedEntityData
            .m_135353_(ArborixEntity.class, EntityDataSerializers.f_135033_);
    /**
     * Slot 0 is the saddle and slots 1 to 3 are the head, chest and tail cosmetics, matching the
     * listener in the constructor.
     */
    public final SimpleContainer inventory = new SimpleContainer(4);

    protected static final EntityDataAccessor<Integer> DATA_ID_TYPE_VARIANT = SynchedEntityData
            .m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Integer> BEHAVIOR_STATE = SynchedEntityData.m_135353_(ArborixEntity.class,
            EntityDataSerializers.f_135028_);

    public enum BehaviorState {
        FOLLOW(0), SIT(1), WANDER(2);

        final int id;

        BehaviorState(int id) {
            this.id = id;
        }

        /**
         * Unknown ids fall back to FOLLOW, so a corrupt or out-of-range stored value still yields
         * a usable state.
         */
        public static BehaviorState byId(int id) {
            for (BehaviorState b : values()) {
                if (b.id == id)
                    return b;
            }
            return FOLLOW;
        }
    }

    // --- Riding State ---

    private static final EntityDataAccessor<Integer> MOUNT_STATE = SynchedEntityData.m_135353_(ArborixEntity.class,
            EntityDataSerializers.f_135028_);

    // Momentum flag
    private static final EntityDataAccessor<Boolean> HAS_MOMENTUM = SynchedEntityData.m_135353_(ArborixEntity.class,
            EntityDataSerializers.f_135035_);

    // Auto-pilot mode and target
    private static final EntityDataAccessor<Integer> AUTO_PILOT_MODE = SynchedEntityData.m_135353_(ArborixEntity.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<BlockPos> AUTO_PILOT_TARGET = SynchedEntityData
            .m_135353_(ArborixEntity.class, EntityDataSerializers.f_135038_);

    // Pivot state
    private static final EntityDataAccessor<Boolean> IS_PIVOTING = SynchedEntityData.m_135353_(ArborixEntity.class,
            EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> PIVOT_DIRECTION = SynchedEntityData.m_135353_(ArborixEntity.class,
            EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> PIVOT_START_YAW = SynchedEntityData.m_135353_(ArborixEntity.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> PIVOT_TARGET_YAW = SynchedEntityData.m_135353_(ArborixEntity.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> PIVOT_TICKS_REMAINING = SynchedEntityData
            .m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    // Pivot animation ticks remaining
    private static final EntityDataAccessor<Integer> PIVOT_ANIMATION_TICKS_REMAINING = SynchedEntityData
            .m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Float> DESIRED_YAW = SynchedEntityData.m_135353_(ArborixEntity.class,
            EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Integer> AERIAL_STATE = SynchedEntityData.m_135353_(ArborixEntity.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> FALL_TIME_TICKS = SynchedEntityData.m_135353_(ArborixEntity.class,
            EntityDataSerializers.f_135028_);

    // --- Path-following State ---
    private List<BlockPos> customPath = null;
    private int pathIndex = 0;
    private boolean isCalculatingPath = false;
    private BlockPos lastPathTarget = null;
    private long lastPathRequestTime = 0L;
    private long pathCalculationStartTime = 0L;

    private int lastClosestIndex = 0;
    private Vec3 areaCheckStartPos = Vec3.f_82478_;
    private int areaCheckTicks = 0;
    /**
     * At 20 ticks per second this is 10 seconds; 25.0 is a squared distance, which means 5 blocks.
     */
    private static final int AREA_CHECK_INTERVAL = 200;
    private static final double AREA_CHECK_DIST_SQR = 25.0;
    private static final EntityDataAccessor<Integer> AUTO_PILOT_TARGET_ENTITY_ID = SynchedEntityData
            .m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    // --- Orbit / Strafe State ---
    private static final double BATTLE_ORBIT_RADIUS = 20.0;
    private static final double ORBIT_TOLERANCE = 2.0;
    private static final float ORBIT_SPEED_MULTIPLIER = 0.8F;
    private boolean orbitClockwise = true;
    private int directionChangeCooldown = 0;
    private Vec3 lastSteeringTarget = Vec3.f_82478_;

    // Synced AI movement input
    private static final EntityDataAccessor<Float> AI_FORWARD = SynchedEntityData.m_135353_(ArborixEntity.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AI_STRAFE = SynchedEntityData.m_135353_(ArborixEntity.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AI_VERTICAL = SynchedEntityData.m_135353_(ArborixEntity.class,
            EntityDataSerializers.f_135029_);

    // --- Stuck Recovery State ---
    private Vec3 lastPosition = Vec3.f_82478_;
    private int stuckCheckTicks = 0;
    private int consecutiveStuckTicks = 0;

    private Vec3 stuckCheckPos = Vec3.f_82478_;
    private float stuckCheckYaw = 0.0f;
    private int stuckTimer = 0;
    private int stuckAttemptCounter = 0;

    /**
     * At 20 ticks per second this is 2 seconds; the threshold is squared, which means 1 block.
     */
    private static final int STUCK_TIMEOUT = 40;
    private static final double STUCK_THRESHOLD_SQ = 1.0;
    private int stuckRecoveryLevel = 0;

    private int rideCallPivotCooldown = 0;

    // --- Stuck Recovery Member Variables (for Battle Mode) ---
    private Vec3 lastStuckCheckPosBattle = Vec3.f_82478_;
    private float lastStuckCheckYawBattle = 0.0f;
    private int battleStuckStrikes = 0;

    // --- Battle State Machine ---
    private enum BattleState {
        CHASING, ORBITING, REPOSITIONING
    }

    private BattleState currentBattleState = BattleState.CHASING;
    private int orbitStuckTimer = 0;
    private int repositionCooldown = 0;

    // Auto-pilot pause state
    private boolean autoPilotPaused = false;
    private int ticksSinceLastPlayerInput = 0;
    /**
     * At 20 ticks per second this is one second.
     */
    private static final int AUTO_PILOT_RESUME_DELAY = 20; // ticks

    private void requestAsyncPath(BlockPos target) {
        long currentTime = System.currentTimeMillis();

        // Timeout check: if calculation has been running for too long (>5s), assuming
        // it failed/hanged

        if (isCalculatingPath) {
            // Runs on every call while a request is outstanding: after 5000 ms without a callback
            // the flag is cleared and a fresh request may go out, otherwise the call returns
            // without requesting.
            long calculationDuration = currentTime - pathCalculationStartTime;
            if (calculationDuration > 5000) {
                isCalculatingPath = false;
            } else {
                return; // Still calculating normally
            }
        }

        // Cooldown check (wait at least 500ms between requests)
        if (currentTime - lastPathRequestTime < 500)
            return;

        // Both timestamps are taken from the same clock reading: the request time drives the 500
        // ms cooldown and the start time drives the 5000 ms timeout.
        isCalculatingPath = true;
        lastPathRequestTime = currentTime;
        pathCalculationStartTime = currentTime;

        // The result callback can arrive off the server thread, so all state changes are handed to
        // the server executor below; on a client level the result is dropped and isCalculatingPath
        // stays true until the 5000 ms timeout frees it.
        PathfindingCore.getInstance().requestPath(m_20183_(), target,
                result -> {
                    Level level = m_9236_();
                    if (level instanceof ServerLevel serverLevel) {
                        serverLevel.m_7654_().execute(() -> {
                            // Cleared before the success check so a failed search also allows the
                            // next request once the 500 ms cooldown has passed.
                            isCalculatingPath = false; // Ready for next request

                            if (result.success && result.path != null && !result.path.isEmpty()) {
                                // Drop consecutive duplicate positions.
                                List<BlockPos> cleanPath = new ArrayList<>();
                                // Safe because the branch guarantees a non-empty path. Only
                                // adjacent repeats are removed: A,A,B,A becomes A,B,A.
                                cleanPath.add(result.path.get(0));
                                for (int i = 1; i < result.path.size(); i++) {
                                    BlockPos p = result.path.get(i);
                                    BlockPos prev = cleanPath.get(cleanPath.size() - 1);
                                    if (!p.equals(prev)) {
                                        cleanPath.add(p);
                                    }
                                }
                                // The cleaned path, its target and both indices are replaced
                                // together so no index from the old path is used against the new
                                // one.
                                this.customPath = cleanPath;
                                this.lastPathTarget = target;
                                // Reset search state for new path
                                this.lastClosestIndex = 0;

                                this.pathIndex = 0; // Start from beginning of new clean path

                            } else {
                                // Path failed — tell the rider.
                                sendMessageToRider("§7" + m_7755_().getString() + " can't find a way there.");
                            }
                        });
                    }
                });
    }

    // Emote State
    private static final EntityDataAccessor<Integer> CURRENT_EMOTE_ID = SynchedEntityData.m_135353_(ArborixEntity.class,
            EntityDataSerializers.f_135028_);
    private int emoteActiveTimer = 0;
    private int emoteCooldown = 0;

    public enum EmoteType {
        NONE(0, 0),
        LOOK_AROUND(1, 80),
        INSPECT_GROUND(2, 130),
        SCRATCH(3, 68),
        PONDER(4, 30),
        SIT_PONDER(5, 40),
        YAWN(6, 65);

        final int id;
        final int duration;

        EmoteType(int id, int duration) {
            this.id = id;
            this.duration = duration;
        }

        /**
         * Unknown ids fall back to NONE. Durations are in ticks, and NONE has a duration of 0.
         */
        public static EmoteType byId(int id) {
            for (EmoteType e : values()) {
                if (e.id == id)
                    return e;
            }
            return NONE;
        }
    }

    // Animation state system
    private final ArborixAnimationState animationState;

    // Per-bone smooth rotators for upper body and tail
    public final net.melvavex.monsterexpansion.entity.util.SmoothRotator[] upperBodyRotators = new net.melvavex.monsterexpansion.entity.util.SmoothRotator[4];
    public final net.melvavex.monsterexpansion.entity.util.SmoothRotator[] tailRotators = new net.melvavex.monsterexpansion.entity.util.SmoothRotator[7];

    // Look-at smooth rotators (yaw, pitch, roll)
    public final net.melvavex.monsterexpansion.entity.util.SmoothRotator[] lookAtYawRotators = new net.melvavex.monsterexpansion.entity.util.SmoothRotator[4];
    public final net.melvavex.monsterexpansion.entity.util.SmoothRotator[] lookAtPitchRotators = new net.melvavex.monsterexpansion.entity.util.SmoothRotator[4];
    public final net.melvavex.monsterexpansion.entity.util.SmoothRotator[] lookAtRollRotators = new net.melvavex.monsterexpansion.entity.util.SmoothRotator[4];

    public ArborixEntity(EntityType<? extends TamableAnimal> pEntityType, Level pLevel) {

        super(pEntityType, pLevel);
        this.f_21344_ = new ArborixPathNavigation(this, pLevel);
        this.f_21342_ = new ArborixMoveControl(this);
        // No-op look control
        this.f_21365_ = new LookControl(this) {
            @Override
            public void m_8128_() {
            }
        };
        this.animationState = new ArborixAnimationState();
        for (int i = 0; i < upperBodyRotators.length; i++) {
            upperBodyRotators[i] = new net.melvavex.monsterexpansion.entity.util.SmoothRotator(0);
        }
        for (int i = 0; i < tailRotators.length; i++) {
            tailRotators[i] = new net.melvavex.monsterexpansion.entity.util.SmoothRotator(0);
        }
        // Each of the three look-at arrays has 4 entries, so one loop fills all three; the loop
        // bound must change if an array length changes.
        for (int i = 0; i < 4; i++) {
            lookAtYawRotators[i] = new net.melvavex.monsterexpansion.entity.util.SmoothRotator(0);
            lookAtPitchRotators[i] = new net.melvavex.monsterexpansion.entity.util.SmoothRotator(0);
            lookAtRollRotators[i] = new net.melvavex.monsterexpansion.entity.util.SmoothRotator(0);
        }

        // Step up to two blocks
        this.m_274367_(2.0f);

        // Keep synced saddle and cosmetic data in step with the inventory slots
        this.inventory.m_19164_((container) -> {
            // Slot 0 holds the saddle, so saddled means slot 0 is not empty; slots 1 to 3 are
            // mirrored into the head, chest and tail cosmetic entries. The listener fires on
            // container changes, so these entries follow the inventory rather than being set
            // directly.
            this.f_19804_.m_135381_(IS_SADDLED, !container.m_8020_(0).m_41619_());
            this.f_19804_.m_135381_(HEAD_COSMETIC_STACK, container.m_8020_(1));
            this.f_19804_.m_135381_(CHEST_COSMETIC_STACK, container.m_8020_(2));
            this.f_19804_.m_135381_(TAIL_COSMETIC_STACK, container.m_8020_(3));
        });
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Animal.m_21183_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22284_, 5.0)
                .m_22268_(Attributes.f_22277_, 100.0)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22282_, 5.0)
                .m_22268_(Attributes.f_22280_, 1.0)
                .m_22268_(Attributes.f_22278_, 0.95);
    }

    public ArborixAnimationState getAnimationState() {
        return animationState;
    }

    @Override
    protected void m_267689_(float pPartialTick) {
        // Walk animation only plays while standing and no special move is in progress
        float groundWalkFade = (this.m_20089_() == net.minecraft.world.entity.Pose.STANDING &&
                ((!isPivoting() || getPivotAnimationTicksRemaining() <= 10) && !this.isGlideLanding()
                        && !this.isLedgeCresting() && !this.isClimbJumping() && !this.isStartClimbing()
                        && !this.isLeaping() && !this.isInstantStopping() && !this.isStaggered()
                        && (this.getAerialState() == 0 || this.getAerialState() == 5)))
                        ? Math.min(pPartialTick * 4.0f, 1.0f)
                        : 0.0f;
        this.f_267362_.m_267566_(groundWalkFade, 0.4f);
    }

    /**
     * The goal set depends on tamed state and BehaviorState at the moment of the call, so after
     * either changes the goals must be rebuilt through refreshGoals.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        // 1. Stagger (Highest Priority)
        this.f_21345_.m_25352_(0, new net.melvavex.monsterexpansion.entity.ai.arborix.ArborixStaggerGoal(this));
        // 2. Call
        this.f_21345_.m_25352_(1, new net.melvavex.monsterexpansion.entity.ai.arborix.ArborixCallGoal(this, 1.0));
        // The look goal and the wander goal share priority 4, so they are ordered only by
        // insertion.
        this.f_21345_.m_25352_(4,
                new net.melvavex.monsterexpansion.entity.ai.arborix.ArborixLookAtGoal(this));
        // 3. Wild: Flee when hurt
        if (!this.m_21824_()) {
            this.f_21345_.m_25352_(2, new net.melvavex.monsterexpansion.entity.ai.arborix.ArborixFleeWhenHurtGoal(this));
        }
        // Wild, or tamed in WANDER mode
        if (!this.m_21824_()
                || this.getBehaviorState() == net.melvavex.monsterexpansion.entity.custom.ArborixEntity.BehaviorState.WANDER) {
            this.f_21345_.m_25352_(4,
                    new net.melvavex.monsterexpansion.entity.ai.arborix.ArborixWanderGoal(this, 0.6, 120));
        }
        // Only used in FOLLOW mode
        if (this.getBehaviorState() == net.melvavex.monsterexpansion.entity.custom.ArborixEntity.BehaviorState.FOLLOW) {
            this.f_21345_.m_25352_(3, new net.melvavex.monsterexpansion.entity.ai.arborix.ArborixFollowOwnerGoal(this, 2.0F, 1.0F, 40.0F));
        }
        // Tactical Withdrawal: everything except SIT mode
        if (this.getBehaviorState() != BehaviorState.SIT) {
            this.f_21345_
                    .m_25352_(2, new net.melvavex.monsterexpansion.entity.ai.arborix.ArborixTacticalWithdrawalGoal(this, 1.0));
        }
    }

    /**
     * Every normal goal and every target goal is removed before m_8099_ runs again, so its
     * additions, including those from super, are not stacked on top of the old set.
     */
    public void refreshGoals() {
        if (this.m_9236_().f_46443_)
            return; // Server-side only

        // Remove current normal goals
        List<Goal> goalsToRemove = this.f_21345_.m_148105_().stream()
                .map(WrappedGoal::m_26015_)
                .collect(java.util.stream.Collectors.toList());
        goalsToRemove.forEach(this.f_21345_::m_25363_);

        // Remove current target goals
        List<Goal> targetersToRemove = this.f_21346_.m_148105_().stream()
                .map(WrappedGoal::m_26015_)
                .collect(java.util.stream.Collectors.toList());
        targetersToRemove.forEach(this.f_21346_::m_25363_);

        // Re-register the correct goals based on current state
        this.m_8099_();
    }

    /**
     * Every synced accessor must be defined here before any get or set, including those declared
     * elsewhere in the class; BEHAVIOR_STATE 0 is FOLLOW and CURRENT_EMOTE_ID 0 is NONE.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MOUNT_STATE, 0);
        this.f_19804_.m_135372_(HAS_MOMENTUM, false);
        this.f_19804_.m_135372_(AUTO_PILOT_MODE, 0);
        this.f_19804_.m_135372_(AUTO_PILOT_TARGET, BlockPos.f_121853_);
        this.f_19804_.m_135372_(IS_PIVOTING, false);
        this.f_19804_.m_135372_(PIVOT_DIRECTION, false);
        this.f_19804_.m_135372_(PIVOT_START_YAW, 0.0f);
        this.f_19804_.m_135372_(PIVOT_TARGET_YAW, 0.0f);
        this.f_19804_.m_135372_(PIVOT_TICKS_REMAINING, 0);
        this.f_19804_.m_135372_(PIVOT_ANIMATION_TICKS_REMAINING, 0);
        this.f_19804_.m_135372_(DESIRED_YAW, 0.0f);
        this.f_19804_.m_135372_(AERIAL_STATE, 0);
        this.f_19804_.m_135372_(FALL_TIME_TICKS, 0);
        this.f_19804_.m_135372_(JUMP_TICKS_REMAINING, 0);
        this.f_19804_.m_135372_(GLIDE_TRANSITION_TICKS, 0);
        this.f_19804_.m_135372_(JUMP_IMPULSE_APPLIED, false);
        this.f_19804_.m_135372_(USING_JUMP_TO_GLIDE, false);
        this.f_19804_.m_135372_(IS_GLIDE_LANDING, false);
        this.f_19804_.m_135372_(GLIDE_LAND_TICKS_REMAINING, 0);
        this.f_19804_.m_135372_(IS_CLIMBING, false);
        this.f_19804_.m_135372_(CLIMB_WALL_YAW, 0.0f);
        this.f_19804_.m_135372_(CLIMB_DIRECTION, 0);
        this.f_19804_.m_135372_(CLIMB_INPUT_X, 0.0f);
        this.f_19804_.m_135372_(CLIMB_INPUT_Y, 0.0f);
        this.f_19804_.m_135372_(IS_START_CLIMBING, false);
        this.f_19804_.m_135372_(START_CLIMB_TICKS_REMAINING, 0);
        this.f_19804_.m_135372_(IS_LEDGE_CRESTING, false);
        this.f_19804_.m_135372_(LEDGE_CREST_TICKS_REMAINING, 0);
        this.f_19804_.m_135372_(IS_CLIMB_JUMPING, false);
        this.f_19804_.m_135372_(CLIMB_JUMP_TICKS_REMAINING, 0);
        this.f_19804_.m_135372_(IS_SWIMMING, false);
        this.f_19804_.m_135372_(IS_DOLPHIN_LEAPING, false);
        this.f_19804_.m_135372_(IS_LEAPING, false);
        this.f_19804_.m_135372_(LEAP_TICKS_REMAINING, 0);
        this.f_19804_.m_135372_(AUTO_PILOT_FORWARD, 0.0f);
        this.f_19804_.m_135372_(AUTO_PILOT_STRAFE, 0.0f);
        this.f_19804_.m_135372_(AUTO_PILOT_VERTICAL, 0.0f);
        // -1 marks that no entity target is set.
        this.f_19804_.m_135372_(AUTO_PILOT_TARGET_ENTITY_ID, -1);
        this.f_19804_.m_135372_(CALL_RIDE_TICKS, 0);
        this.f_19804_.m_135372_(AI_FORWARD, 0.0f);
        this.f_19804_.m_135372_(AI_STRAFE, 0.0f);
        this.f_19804_.m_135372_(AI_VERTICAL, 0.0f);
        this.f_19804_.m_135372_(IS_INSTANT_STOPPING, false);
        this.f_19804_.m_135372_(INSTANT_STOP_TICKS_REMAINING, 0);
        this.f_19804_.m_135372_(INSTANT_STOP_SOURCE_STATE, 0);
        this.f_19804_.m_135372_(IS_INSTANT_STARTING, false);
        this.f_19804_.m_135372_(INSTANT_START_TICKS_REMAINING, 0);
        this.f_19804_.m_135372_(MOUNT_STATE_COOLDOWN, 0);
        this.f_19804_.m_135372_(STOP_COOLDOWN, 0);
        this.f_19804_.m_135372_(IS_LOOKING_AT, false);
        this.f_19804_.m_135372_(LOOK_AT_X, 0.0f);
        this.f_19804_.m_135372_(LOOK_AT_Y, 0.0f);
        this.f_19804_.m_135372_(LOOK_AT_Z, 0.0f);
        this.f_19804_.m_135372_(CURRENT_EMOTE_ID, 0);
        this.f_19804_.m_135372_(BEHAVIOR_STATE, 0);
        this.f_19804_.m_135372_(DISMOUNT_GAUGE, 0.0f);
        this.f_19804_.m_135372_(IS_STAGGERED, false);
        this.f_19804_.m_135372_(RIGHT_STAGGER, false);
        this.f_19804_.m_135372_(IS_SADDLED, false);
        this.f_19804_.m_135372_(HEAD_COSMETIC_STACK, ItemStack.f_41583_);
        this.f_19804_.m_135372_(CHEST_COSMETIC_STACK, ItemStack.f_41583_);
        this.f_19804_.m_135372_(TAIL_COSMETIC_STACK, ItemStack.f_41583_);
        this.f_19804_.m_135372_(DATA_ID_TYPE_VARIANT, 0);
    }

    /**
     * The AI step is skipped entirely while pivoting, so goals and navigation are frozen until the
     * pivot ends.
     */
    @Override
    protected void m_8024_() {
        if (!this.isPivoting()) {
            super.m_8024_();
        }
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

}
