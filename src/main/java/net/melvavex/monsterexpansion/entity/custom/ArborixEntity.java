/*
 * Implements a tamable, rideable mob as one large state machine. Each tick first advances timers
 * and mode flags. Then the server runs auto-pilot, look, emote, threat and aerial logic, while the
 * client eases gradients and starts or stops AnimationState objects from the synched values.
 * Movement is decided in the m_7023_ override, which hands each tick to one of three paths: a
 * special-state handler (dolphin leap, swim, shallow water, ledge crest, start climb, leap, climb
 * jump, climb, air), plain AI travel, or controlled travel fed by the rider, then auto-pilot
 * inputs, then AI inputs. The auto-pilot follows a path that PathfindingCore computes through a
 * callback and that is stored back through the server, and its battle mode orbits a target entity.
 * A rider's client sends packets for moves it starts, such as climbs, leaps, pivots and dolphin
 * leaps, and a tamed mob turns damage into a dismount gauge.
 */
package net.melvavex.monsterexpansion.entity.custom;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;
import org.jetbrains.annotations.Nullable;
import net.melvavex.monsterexpansion.data.PetOwnershipSavedData;
import net.melvavex.monsterexpansion.entity.ai.control.ArborixMoveControl;
import net.melvavex.monsterexpansion.entity.ai.control.ArborixPathNavigation;
import net.melvavex.monsterexpansion.entity.ai.control.PathfindingCore;
import net.melvavex.monsterexpansion.entity.animations.ArborixAnimationState;
import net.melvavex.monsterexpansion.entity.util.SmoothRotator;
import net.melvavex.monsterexpansion.entity.variant.ArborixVariant;
import net.melvavex.monsterexpansion.network.ArborixMovementInputPacket;
import net.melvavex.monsterexpansion.network.ArborixOneShotAnimationPacket;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ServerboundClimbPacket;
import net.melvavex.monsterexpansion.network.ServerboundClimbSyncPacket;
import net.melvavex.monsterexpansion.network.ServerboundDolphinLeapPacket;
import net.melvavex.monsterexpansion.network.ServerboundLeapPacket;
import net.melvavex.monsterexpansion.network.ServerboundLedgeCrestPacket;
import net.melvavex.monsterexpansion.network.ServerboundPivotPacket;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.BigDustParticleOptions;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DebrisParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DustParticleOptions;
import net.melvavex.monsterexpansion.screen.ArborixMenu;
import net.melvavex.monsterexpansion.sounds.ModSounds;

/**
 * Tameable, player-rideable mob that also provides a menu; nearly all of its movement and
 * animation state lives in synched entity data, so server and client read the same values.
 *
 * Ridable, menu-providing tamable mob whose climbing, ledge cresting, jump, fall and glide phases
 * are driven by tick counters and synced state. Aerial state values used here: 0 ground, 1
 * jumping, 2 falling, 3 glide transition, 4 glide.
 */
public class ArborixEntity extends TamableAnimal implements PlayerRideable, MenuProvider {

    /**
     * Mirrors whether inventory slot 0 is non-empty. Only the inventory listener set up in the
     * constructor writes it, so clients can see the saddle without the container, and the
     * empty-hand mount check reads it.
     */
    private static final EntityDataAccessor<Boolean> IS_SADDLED = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Synched copies of inventory slots 1, 2 and 3 (head, chest, tail). The same listener as
     * IS_SADDLED writes them, so the client can read the stacks.
     */
    private static final EntityDataAccessor<ItemStack> HEAD_COSMETIC_STACK = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> CHEST_COSMETIC_STACK = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> TAIL_COSMETIC_STACK = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135033_);

    /**
     * Slot indices are fixed by convention across the class: 0 saddle, 1 head, 2 chest, 3 tail.
     * The listener, save, load, drops and the synched stacks all rely on this mapping.
     */
    public final SimpleContainer inventory = new SimpleContainer(4);
    /**
     * Variant id. setVariant and getVariant both apply & 255, so only the low eight bits choose an
     * ArborixVariant, while load writes the saved integer unmasked.
     */
    protected static final EntityDataAccessor<Integer> DATA_ID_TYPE_VARIANT = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    public boolean isInventoryRender = false;

    /**
     * Stores BehaviorState.id. Reads go through byId, so an id with no matching state reads as
     * FOLLOW.
     */
    private static final EntityDataAccessor<Integer> BEHAVIOR_STATE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Tamed behavior modes. The id is what is synched and saved, and registerGoals reads the
     * current mode to decide which goals exist, so a change needs refreshGoals, which
     * setBehaviorState calls.
     */
    public enum BehaviorState {
        FOLLOW(0), SIT(1), WANDER(2);
        final int id;
        BehaviorState(int id) { this.id = id; }
        /**
         * Linear scan of the three constants. Any id without a match, such as 9, falls back to
         * FOLLOW instead of failing.
         */
        public static BehaviorState byId(int id) {
            for (BehaviorState b : values()) if (b.id == id) return b;
            return FOLLOW;
        }
    }

    /**
     * Previous-tick values used by behaviorAnimations to detect edges. This lets the sit, stand,
     * start-look and stop-look animations start once per change instead of every client tick.
     */
    private boolean wasSitting = false;
    private boolean wasLooking = false;

    private static final EntityDataAccessor<Integer> MOUNT_STATE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Boolean> HAS_MOMENTUM = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Integer> AUTO_PILOT_MODE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<BlockPos> AUTO_PILOT_TARGET = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135038_);

    private static final EntityDataAccessor<Boolean> IS_PIVOTING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> PIVOT_DIRECTION = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> PIVOT_START_YAW = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> PIVOT_TARGET_YAW = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> PIVOT_TICKS_REMAINING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> PIVOT_ANIMATION_TICKS_REMAINING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DESIRED_YAW = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);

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
    private static final EntityDataAccessor<Integer> INSTANT_STOP_SOURCE_STATE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Boolean> IS_INSTANT_STARTING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> INSTANT_START_TICKS_REMAINING = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Boolean> IS_LOOKING_AT = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> LOOK_AT_X = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> LOOK_AT_Y = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> LOOK_AT_Z = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);

    private Entity currentLookTargetEntity = null;

    private static final EntityDataAccessor<Boolean> IS_STAGGERED = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> RIGHT_STAGGER = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);

    private static final int STOP_RUN_ANIM_DURATION = 30;
    private static final int STOP_RUN_SLIDE_DURATION = 12;
    private static final float STOP_RUN_INIT_SPEED = 0.4f;

    private static final int STOP_SPRINT_ANIM_DURATION = 42;
    private static final int STOP_SPRINT_SLIDE_DURATION = 20;
    private static final float STOP_SPRINT_INIT_SPEED = 0.9f;

    public enum OneShotAnimation { CALL_ANSWER, CALL_RIDE_MOUNT1, CALL_RIDE_MOUNT2, MOUNT_STATE_CHANGE, MOUNT_STATE_CHANGE2, INSTANT_START }

    private float mountStateGradient = 0.0f;

    public Mob detectedThreat = null;

    private float climbGradientX = 0.0f;

    private float climbGradientY = 0.0f;

    private int swimExitGracePeriod = 0;

    private int diveCooldown = 0;

    private float lastMovementYaw = 0.0f;
    private static final float PIVOT_THRESHOLD_ANGLE = 110.0f;
    private static final float WALK_PIVOT_DURATION = 0.8333f;
    private static final float SPRINT_PIVOT_DURATION = 0.6f;
    private static final float WALK_PIVOT_ANIMATION_MULTIPLIER = 1.00f;
    private static final float SPRINT_PIVOT_ANIMATION_MULTIPLIER = 1.00f;

    public static final int AERIAL_STATE_GROUND = 0;
    public static final int AERIAL_STATE_JUMPING = 1;
    public static final int AERIAL_STATE_FALLING = 2;
    public static final int AERIAL_STATE_GLIDE_TRANSITION = 3;
    public static final int AERIAL_STATE_GLIDING = 4;
    public static final int AERIAL_STATE_SWIMMING = 5;

    private static final int JUMP_ANIMATION_TICKS = 30;
    private static final int JUMP_IMPULSE_TICK = 10;
    private static final int EARLY_LANDING_GRACE_TICKS = 3;
    private static final int JUMP_TO_GLIDE_MIN_TICK = 17;
    private static final int LEAP_TO_GLIDE_MIN_TICK = 9;
    private static final int GLIDE_TRANSITION_ANIMATION_TICKS = 30;
    private static final int GLIDE_PHYSICS_START_TICK = 10;
    private static final int FALL_AUTO_TRANSITION_TICKS = 20;

    private static final float JUMP_IMPULSE_STRENGTH = 2.0f;

    private static final float GLIDE_GRAVITY = 0.006f;
    private static final float GLIDE_SPEED_MULTIPLIER = 2.5f;
    private static final float GLIDE_TURN_SPEED = 3.0f;

    private static final int CLIMB_JUMP_ANIMATION_TICKS = 30;
    private static final int CLIMB_JUMP_IMPULSE_TICK = 10;
    private static final float CLIMB_JUMP_UP_IMPULSE = 1.5f;
    private static final float CLIMB_JUMP_BACKWARD_IMPULSE = 1.0f;
    private static final int CLIMB_JUMP_ROTATION_START_TICK = 10;
    private static final int CLIMB_JUMP_ROTATION_END_TICK = 20;

    private static final int GLIDE_LAND_ANIMATION_TICKS = 15;
    private static final float GLIDE_LAND_SLIDE_SPEED = 1.0f;

    private static final EntityDataAccessor<Integer> CALL_RIDE_TICKS = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Float> DISMOUNT_GAUGE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    public static final float MAX_DISMOUNT_GAUGE = 50.0f;
    private static final float GAUGE_DECAY_RATE = 0.1f;
    private int dismountCooldownTimer = 0;

    public static final int CLIMB_DIRECTION_IDLE = 0;
    public static final int CLIMB_DIRECTION_UP = 1;
    public static final int CLIMB_DIRECTION_DOWN = 2;
    public static final int CLIMB_DIRECTION_LEFT = 3;
    public static final int CLIMB_DIRECTION_RIGHT = 4;

    private static final float CLIMB_UP_SPEED = 0.45f;
    private static final float CLIMB_DOWN_SPEED = 0.1f;
    private static final float CLIMB_STRAFE_SPEED = 0.1f;
    private static final float CLIMB_START_ANGLE_THRESHOLD = 15.0f;
    private static final float CLIMB_LOOK_AHEAD_DISTANCE = 0.5f;
    private static final int START_CLIMB_ANIMATION_TICKS = 15;
    private static final float START_CLIMB_LIFT_SPEED = 0.1f;
    private static final int LEDGE_CREST_ANIMATION_TICKS = 24;

    private static final float LEDGE_CREST_UP_IMPULSE = 0.39f;
    private static final float LEDGE_CREST_FORWARD_IMPULSE = 0.15f;

    private static final float CLIMB_EXIT_GROUND_DISTANCE = 2.0f;

    private static final int LEDGE_CREST_MIN_HEIGHT = 2;
    private static final int LEDGE_CREST_MAX_HEIGHT = 3;

    private static final float SWIM_SPEED = 3.00f;
    private static final float SWIM_DRAG = 0.95f;
    private static final float SWIM_SINK_SPEED = -0.005f;
    private static final float SWIM_TURN_SPEED = 8.0f;

    private static final float DOLPHIN_LEAP_MIN_SPEED = 0.1f;
    private static final float DOLPHIN_LEAP_IMPULSE = 0.7f;
    private static final float DOLPHIN_LEAP_FORWARD_BOOST = 1.3f;
    private static final float DOLPHIN_LEAP_GRAVITY = 0.05f;
    private static final float DOLPHIN_LEAP_AIR_DRAG = 0.98f;

    private static final int LEAP_ANIMATION_TICKS = 30;
    private static final int LEAP_IMPULSE_TICK = 5;
    private static final float LEAP_FORWARD_IMPULSE = 1.50f;
    private static final float LEAP_UP_IMPULSE = 0.5f;
    private static final float LEAP_MIN_HEIGHT = 3.0f;

    private static final float WATER_WALK_SPEED = 3.00f;
    private static final float WATER_SINK_SPEED = -0.05f;

    private boolean blockTravelRotation = false;
    public static final double MAX_RAYCAST_DISTANCE = 200.0;

    private float instantStartInitialSpeed = 0f;

    private boolean ownerCalling = false;
    private float callRideMount2Gradient = 0.0f;

    private float postPivotWalkGradient = 1.0f;
    private boolean postPivotGradientRising = false;

    private int pivotTotalAnimTicks = 0;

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

    private static final EntityDataAccessor<Float> AUTO_PILOT_FORWARD = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AUTO_PILOT_STRAFE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AUTO_PILOT_VERTICAL = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);
    private float autoPilotTargetYaw = 0.0f;

    private List<BlockPos> customPath = null;
    private int pathIndex = 0;
    private boolean isCalculatingPath = false;
    private BlockPos lastPathTarget = null;
    private long lastPathRequestTime = 0;
    private long pathCalculationStartTime = 0;

    private int lastClosestIndex = 0;
    private Vec3 areaCheckStartPos = Vec3.f_82478_;
    private int areaCheckTicks = 0;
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
    private static final int AUTO_PILOT_RESUME_DELAY = 20; // ticks

    private void requestAsyncPath(BlockPos target) {
        long currentTime = System.currentTimeMillis();

        // Timeout check: if calculation has been running for too long (>5s), assuming
        // it failed/hanged

        if (isCalculatingPath) {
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

        isCalculatingPath = true;
        lastPathRequestTime = currentTime;
        pathCalculationStartTime = currentTime;

        PathfindingCore.getInstance().requestPath(m_20183_(), target,
                result -> {
                    Level level = m_9236_();
                    if (level instanceof ServerLevel serverLevel) {
                        serverLevel.m_7654_().execute(() -> {
                            isCalculatingPath = false; // Ready for next request

                            if (result.success && result.path != null && !result.path.isEmpty()) {
                                // Drop consecutive duplicate positions.
                                List<BlockPos> cleanPath = new ArrayList<>();
                                cleanPath.add(result.path.get(0));
                                for (int i = 1; i < result.path.size(); i++) {
                                    BlockPos p = result.path.get(i);
                                    BlockPos prev = cleanPath.get(cleanPath.size() - 1);
                                    if (!p.equals(prev)) {
                                        cleanPath.add(p);
                                    }
                                }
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

        public static EmoteType byId(int id) {
            for (EmoteType e : values()) {
                if (e.id == id)
                    return e;
            }
            return NONE;
        }
    }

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
        for (int i = 0; i < 4; i++) {
            lookAtYawRotators[i] = new net.melvavex.monsterexpansion.entity.util.SmoothRotator(0);
            lookAtPitchRotators[i] = new net.melvavex.monsterexpansion.entity.util.SmoothRotator(0);
            lookAtRollRotators[i] = new net.melvavex.monsterexpansion.entity.util.SmoothRotator(0);
        }

        // Step up to two blocks
        this.m_274367_(2.0f);

        // Keep synced saddle and cosmetic data in step with the inventory slots
        this.inventory.m_19164_((container) -> {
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
                        && (this.getAerialState() == AERIAL_STATE_GROUND || this.getAerialState() == AERIAL_STATE_SWIMMING)))
                        ? Math.min(pPartialTick * 4.0f, 1.0f)
                        : 0.0f;
        this.f_267362_.m_267566_(groundWalkFade, 0.4f);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // 1. Stagger (Highest Priority)
        this.f_21345_.m_25352_(0, new net.melvavex.monsterexpansion.entity.ai.arborix.ArborixStaggerGoal(this));
        // 2. Call
        this.f_21345_.m_25352_(1, new net.melvavex.monsterexpansion.entity.ai.arborix.ArborixCallGoal(this, 1.0));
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
        this.f_19804_.m_135372_(AERIAL_STATE, AERIAL_STATE_GROUND);
        this.f_19804_.m_135372_(FALL_TIME_TICKS, 0);
        this.f_19804_.m_135372_(JUMP_TICKS_REMAINING, 0);
        this.f_19804_.m_135372_(GLIDE_TRANSITION_TICKS, 0);
        this.f_19804_.m_135372_(JUMP_IMPULSE_APPLIED, false);
        this.f_19804_.m_135372_(USING_JUMP_TO_GLIDE, false);
        this.f_19804_.m_135372_(IS_GLIDE_LANDING, false);
        this.f_19804_.m_135372_(GLIDE_LAND_TICKS_REMAINING, 0);
        this.f_19804_.m_135372_(IS_CLIMBING, false);
        this.f_19804_.m_135372_(CLIMB_WALL_YAW, 0.0f);
        this.f_19804_.m_135372_(CLIMB_DIRECTION, CLIMB_DIRECTION_IDLE);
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

    @Override
    public void m_8119_() {
        super.m_8119_();

        // 0. Пропускаем логику для мертвых существ
        if (!m_6084_()) return;

        // =======================================================
        // 0. LOGIC: DIMENSION & POSITION MEMORY
        // =======================================================
        if (!this.m_9236_().f_46443_ && this.m_21824_()) {
            // Записываем данные каждые 20 тиков (1 секунда)
            if (this.f_19797_ % 20 == 0) {
                LivingEntity owner = this.m_269323_();
                if (owner instanceof ServerPlayer playerOwner) {
                    CompoundTag playerData = playerOwner.getPersistentData();

                    // Текущее измерение
                    playerData.m_128359_("ArborixLastDim", this.m_9236_().m_46472_().m_135782_().toString());

                    // Позиция моба
                    playerData.m_128356_("ArborixLastPos", this.m_20183_().m_121878_());
                }
            }
        }
        // 1. VOID CHECK (Fall into void)
        if (!this.m_9236_().f_46443_ && this.m_20186_() < this.m_9236_().m_141937_() - 64) {
            teleportToOwner();
        }

        // 2. Кулдауны
        if (this.climbCooldown > 0) this.climbCooldown--;
        if (this.rideCallPivotCooldown > 0) this.rideCallPivotCooldown--;

        // --- SERVER LOGIC ---
        if (!this.m_9236_().f_46443_) {
            if (this.getMountStateCooldown() > 0) {
                this.setMountStateCooldown(this.getMountStateCooldown() - 1);
            }
        }

        if (isDolphinLeaping()) {
            Vec3 velocity = this.m_20184_();
            boolean movingDown = velocity.f_82480_ < -0.1;
            if (this.m_20069_() && movingDown) {
                endDolphinLeap(true);
                if (!isSwim()) {
                    setSwim(true);
                    setAerialState(AERIAL_STATE_SWIMMING);
                    this.m_6210_();
                }
            } else if (this.m_20096_() && !this.m_20069_()) {
                // landed on land
                endDolphinLeap(false);
                // Ensure swim is cleared if something else set it
                setSwim(false);
                setAerialState(AERIAL_STATE_GROUND);
                this.m_6210_();
            }
        }
        if (isDolphinLeaping()) {
            if (!isSwim()) { setSwim(true); setAerialState(AERIAL_STATE_SWIMMING); this.m_6210_(); }
        } else {
            if (!isSwim() && this.m_20069_()) {
                BlockPos currentPos = this.m_20183_();

                // Находим поверхность воды
                int waterDepth = 0;
                BlockPos surfacePos = currentPos;
                while (!this.m_9236_().m_6425_(surfacePos).m_76178_() && surfacePos.m_123342_() < this.m_9236_().m_151558_()) {
                    surfacePos = surfacePos.m_7494_();
                }

                BlockPos checkPos = surfacePos.m_7495_();
                while (checkPos.m_123342_() >= this.m_9236_().m_141937_()) {
                    if (!this.m_9236_().m_6425_(checkPos).m_76178_()) {
                        waterDepth++;
                        checkPos = checkPos.m_7495_();
                    } else {
                        if (!this.m_9236_().m_8055_(checkPos).m_60795_()) break;
                        break;
                    }
                }

                // Принуждаем в swim только если глубже 1 блока
                if (waterDepth > 1) {
                    setSwim(true);
                    setAerialState(AERIAL_STATE_SWIMMING);
                    this.m_6210_();
                }
            }

            if (isSwim()) {
                boolean onGroundNotInWater = this.m_20096_() && !this.m_20069_();
                boolean isShallowWater = false;

                if (this.m_20069_()) {
                    BlockPos currentPos = this.m_20183_();

                    int waterDepth = 0;
                    BlockPos surfacePos = currentPos;
                    while (!this.m_9236_().m_6425_(surfacePos).m_76178_() && surfacePos.m_123342_() < this.m_9236_().m_151558_()) {
                        surfacePos = surfacePos.m_7494_();
                    }

                    BlockPos checkPos = surfacePos.m_7495_();
                    while (checkPos.m_123342_() >= this.m_9236_().m_141937_()) {
                        if (!this.m_9236_().m_6425_(checkPos).m_76178_()) {
                            waterDepth++;
                            checkPos = checkPos.m_7495_();
                        } else {
                            if (!this.m_9236_().m_8055_(checkPos).m_60795_()) break;
                            break;
                        }
                    }
                    isShallowWater = (waterDepth == 1);
                }

                if (onGroundNotInWater || isShallowWater) {
                    setSwim(false);
                    setAerialState(AERIAL_STATE_GROUND);
                    this.m_6210_();
                }
            }
        }

        if (isGlideLanding()) {
            tickGlideLandBothSides();
        }

        // 4. Мгновенные остановка и старт (Client <-> Server)
        if (isInstantStopping() || isInstantStarting()) {
            tickInstantActionsBothSides();
        }

        // 5. ЛОГИКА РАЗВОРОТА (С АНИМАЦИЕЙ)
        if (isPivoting() || getPivotAnimationTicksRemaining() > 0) {
            tickPivotBothSides();
        }

        // --- PIVOT YAW LOGIC ---
        if (this.isPivoting()) {
            float duration = getPivotDuration();
            int totalTicks = (int)(duration * 20.0f);
            int ticksRemaining = getPivotTicksRemaining();
            int ticksPassed = totalTicks - ticksRemaining;
            float progress = (float)ticksPassed / (float)totalTicks;
            float startYaw = normalizeAngle(getPivotStartYaw());
            float targetYaw = normalizeAngle(getPivotTargetYaw());
            float currentPivotYaw = net.minecraft.util.Mth.m_14189_(progress, startYaw, targetYaw);
            this.m_146922_(currentPivotYaw);
            this.f_20883_ = currentPivotYaw;
            this.f_20885_ = currentPivotYaw;
        }

        if (!this.m_9236_().m_5776_()) {
            if (this.getDismountGauge() > 0) {
                this.setDismountGauge(this.getDismountGauge() - GAUGE_DECAY_RATE);
            }
            if (this.getStopCooldown() > 0) {
                this.setStopCooldown(this.getStopCooldown() - 1);
            }
            if (this.dismountCooldownTimer > 0) this.dismountCooldownTimer--;

            tickAutoPilot();
            tickLookAtLogic();
            tickEmoteLogic();
            tickThreatDetection();

            // Не трогаем AerialState во время лазания, подтягивания, прыжков и плавания
            if (!isClimbing() && !isStartClimbing() && !isLedgeCresting() && !isClimbJumping() && !isLeaping() && !isSwim()) {
                tickAerialState();
            }
            if (isStartClimbing()) tickStartClimb();
            if (isLedgeCresting()) tickLedgeCrest();
            if (isClimbJumping()) tickClimbJump();
            if (isLeaping()) tickLeap();
        }
        else {
            if (getAerialState() == AERIAL_STATE_GROUND) { if (this.m_20096_() && isJumpImpulseApplied()) setJumpImpulseApplied(false); }
            if (getAerialState() == AERIAL_STATE_JUMPING && !isLeaping() && !isClimbJumping()) tickJumpState();
            if (isStartClimbing()) tickStartClimb();
            if (isLedgeCresting()) tickLedgeCrest();
            if (isClimbJumping()) tickClimbJump();
            if (isLeaping()) tickLeap();
        }

        // 3. ПРИНУДИТЕЛЬНЫЙ ПОВОРОТ ТЕЛА ПРИ ЛАЗАНИИ (ЖЕСТКИЙ)
        if (this.isClimbing() || this.isStartClimbing()) {
            float faceWallYaw = getClimbWallYaw();
            this.m_146922_(faceWallYaw);
            this.f_20883_ = faceWallYaw;
            this.f_20885_ = faceWallYaw;
        }

        // Во время подтягивания тоже держим морду к стене
        if (this.isLedgeCresting()) {
            float faceWallYaw = getClimbWallYaw();
            this.m_146922_(faceWallYaw);
            this.f_20883_ = faceWallYaw;
            this.f_20885_ = faceWallYaw;
        }

        if (!this.m_9236_().m_5776_() && this.getCallRideTicks() > 0) {
            this.setCallRideTicks(this.getCallRideTicks() - 1);
        }

        if (this.m_9236_().m_5776_()) {
            float target = this.getMountState();
            float delta = 0.1f;

            if (this.isInstantStarting()) {
                delta = 0.3f; // очень быстро
            }

            this.mountStateGradient = net.minecraft.util.Mth.m_14179_(delta, this.mountStateGradient, target);


            float targetCallRide2 = (this.getCallRideTicks() > 0 && this.getMountState() == 2) ? 1.0f : 0.0f;
            this.callRideMount2Gradient = net.minecraft.util.Mth.m_14179_(0.1f, this.callRideMount2Gradient, targetCallRide2);

            float targetClimbX = this.getClimbInputX();
            float targetClimbY = this.getClimbInputY();
            this.climbGradientX = net.minecraft.util.Mth.m_14179_(0.3f, this.climbGradientX, targetClimbX);
            this.climbGradientY = net.minecraft.util.Mth.m_14179_(0.3f, this.climbGradientY, targetClimbY);

            if (this.postPivotGradientRising) {
                this.postPivotWalkGradient = net.minecraft.util.Mth.m_14179_(0.2f, this.postPivotWalkGradient, 1.0f);
            } else if (!this.isPivoting() && this.pivotTotalAnimTicks == 0) {
                this.postPivotWalkGradient = 1.0f;
            }

            this.setupAnimationStates();
        }
    }

    private void tickThreatDetection() {
        // 1. Серверная логика
        if (this.m_9236_().f_46443_ || this.m_269323_() == null) return;

        // 2. Проверяем раз в 5 секунд (100 тиков)
        if (this.f_19797_ % 100 != 0) return;

        // 3. Сбрасываем угрозу, если она умерла
        if (this.detectedThreat != null && !this.detectedThreat.m_6084_()) {
            this.detectedThreat = null;
        }

        // 4. Ищем врагов вокруг ВЛАДЕЛЬЦА (радиус 30)
        AABB area = this.m_269323_().m_20191_().m_82400_(30.0D);
        List<Mob> targets = this.m_9236_().m_45976_(Mob.class, area);

        for (Mob target : targets) {
            if (target == this) continue;

            // Считаем моба угрозой, если его цель — Владелец
            if (target.m_5448_() == this.m_269323_()) {
                // Если угрозы еще нет - назначаем
                if (this.detectedThreat == null) {
                    this.detectedThreat = target;
                    this.sendMessageToRider("§c" + this.m_7755_().getString() + " growls, eyeing " + target.m_7755_().getString() + ".");
                }
                // Если уже есть угроза, выбираем более опасную
                else {
                    // 1. Если текущая цель - монстр (Boss/Large), а новая - обычная мобка -> игнорируем новую (не отвлекаемся)
                    if (this.detectedThreat instanceof AbstractLargeMonster && !(target instanceof AbstractLargeMonster)) {
                        continue;
                    }
                    // 2. Если текущая цель - обычная мобка, а новая - Large Monster -> меняем цель (эскалация)
                    else if (!(this.detectedThreat instanceof AbstractLargeMonster) && target instanceof AbstractLargeMonster) {
                        this.detectedThreat = target;
                        this.sendMessageToRider("§c" + this.m_7755_().getString() + " growls, eyeing " + target.m_7755_().getString() + ".");
                    }
                    // 3. Если обе цели одного типа (например, 2 мобки или 2 босса) -> выбираем ближайшую
                    else {
                        double currentThreatDist = this.m_20280_(this.detectedThreat);
                        double newThreatDist = this.m_20280_(target);
                        if (newThreatDist < currentThreatDist) {
                            this.detectedThreat = target;
                            this.sendMessageToRider("§c" + this.m_7755_().getString() + " growls, eyeing " + target.m_7755_().getString() + ".");
                        }
                    }
                }
            }
        }
    }

    // --- ЛОГИКА ЭМОЦИЙ ---
    public boolean isEmotePlaying() {
        return this.f_19804_.m_135370_(CURRENT_EMOTE_ID) != 0;
    }
    public EmoteType getCurrentEmote() {
        return EmoteType.byId(this.f_19804_.m_135370_(CURRENT_EMOTE_ID));
    }


    private void tickEmoteLogic() {
        // 1. Проверка условий для запрета эмоций
        // Если двигаемся или делаем что-то важное - эмоция останавливается
        boolean isMoving = this.m_20184_().m_165925_() > 0.02; // Есть скорость
        boolean invalidState = this.getMountState() > 0 || this.getAerialState() != AERIAL_STATE_GROUND ||
                this.isClimbing() || this.isSwim() ||
                this.isInstantStopping() || this.isInstantStarting() || this.isLedgeCresting() ||
                this.isClimbJumping() || this.isLeaping() || this.isStartClimbing() ||
                (this.getMountStateCooldown() > 0);

        if (invalidState || isMoving) {
            stopEmote();
            return;
        }

        // 2. Таймер длительности (чтобы выключить эмоцию по истечении времени)
        if (isEmotePlaying()) {
            emoteActiveTimer--;
            if (emoteActiveTimer <= 0) {
                stopEmote();
            }
            return; // Пока играет эмоция, новую не начинаем
        }

        // 3. Таймер перезарядки (Задержка перед новой эмоцией)
        if (emoteCooldown > 0) {
            emoteCooldown--;
            return;
        }

        // 4. ЛОГИКА ВЫБОРА ЭМОЦИИ
        // Небольшой шанс запуска каждый тик
        if (this.f_19796_.m_188503_(50) == 0) {
            int emoteRoll = f_19796_.m_188503_(6);

            if (emoteRoll == 0 && !isLookingAt() && getBehaviorState() != BehaviorState.SIT) startEmote(EmoteType.LOOK_AROUND);
            else if (emoteRoll == 1 && !isLookingAt() && getBehaviorState() != BehaviorState.SIT) startEmote(EmoteType.INSPECT_GROUND);
            else if (emoteRoll == 2 && !isLookingAt() && getBehaviorState() != BehaviorState.SIT) startEmote(EmoteType.SCRATCH);
            else if (emoteRoll == 3 && getBehaviorState() != BehaviorState.SIT) startEmote(EmoteType.PONDER);
            else if (emoteRoll == 4 && getBehaviorState() == BehaviorState.SIT) startEmote(EmoteType.SIT_PONDER);
                // Зевок тоже можно
            else if (emoteRoll == 5) startEmote(EmoteType.YAWN);
        }
    }

    private void startEmote(EmoteType emote) {
        this.f_19804_.m_135381_(CURRENT_EMOTE_ID, emote.id);
        this.emoteActiveTimer = emote.duration;
    }

    private void stopEmote() {
        if (isEmotePlaying()) {
            this.f_19804_.m_135381_(CURRENT_EMOTE_ID, 0);
            this.emoteActiveTimer = 0;
            // Задержка ПОСЛЕ эмоции: от 40 до 99 тиков
            this.emoteCooldown = 40 + this.f_19796_.m_188503_(60);
        }
    }

    private void tickLookAtLogic() {
        if (this.m_9236_().f_46443_) return;

        if (currentLookTargetEntity != null) {
            if (!currentLookTargetEntity.m_6084_()) {
                stopLooking();
            } else {
                setLookAtCoordinates(currentLookTargetEntity.m_146892_());
            }
        }
    }

    public void setLookAt(Entity target) {
        if (target == null) { stopLooking(); return; }
        this.currentLookTargetEntity = target;
        this.f_19804_.m_135381_(IS_LOOKING_AT, true);
        setLookAtCoordinates(target.m_146892_());
    }

    public void setLookAt(Vec3 position) {
        this.currentLookTargetEntity = null;
        this.f_19804_.m_135381_(IS_LOOKING_AT, true);
        setLookAtCoordinates(position);
    }

    private void setLookAtCoordinates(Vec3 pos) {
        this.f_19804_.m_135381_(LOOK_AT_X, (float)pos.f_82479_);
        this.f_19804_.m_135381_(LOOK_AT_Y, (float)pos.f_82480_);
        this.f_19804_.m_135381_(LOOK_AT_Z, (float)pos.f_82481_);
    }

    public void stopLooking() {
        this.currentLookTargetEntity = null;
        this.f_19804_.m_135381_(IS_LOOKING_AT, false);
    }

    public boolean isLookingAt() {
        return this.f_19804_.m_135370_(IS_LOOKING_AT);
    }

    public Vec3 getLookAtPos() {
        return new Vec3(
                this.f_19804_.m_135370_(LOOK_AT_X),
                this.f_19804_.m_135370_(LOOK_AT_Y),
                this.f_19804_.m_135370_(LOOK_AT_Z)
        );
    }

    private void tickAutoPilot() {
        int mode = getAutoPilotMode();

        if (mode == 0) {
            // Сбрасываем ввод при выходе из автопилота
            applyInputs(0, 0);
            return;
        }

        if (mode == 1 || mode == 2) {
            tickLocationAutoPilot();
        }
        else if (mode == 3) { // Battle
            tickBattleAutoPilot();
        }
    }
    private static final int PATH_LINE_STEPS_MAX = 4;

    private void tickLocationAutoPilot() {
        if (!isAutoPilotActive()) {
            applyInputs(0, 0);
            return;
        }

        BlockPos finalTarget = getAutoPilotTarget();
        boolean inWater = this.m_20069_();

        int autoPilotMode = getAutoPilotMode();
        if (autoPilotMode == 1 || autoPilotMode == 2) {
            debugPathVisuals();
        }

        // 1. ПРОВЕРКА ПРИБЫТИЯ
        if (checkArrival(finalTarget, inWater)) return;

        // 2. ЛОГИКА ЗАСТРЕВАНИЯ
        stuckCheckTicks++;
        if (stuckCheckTicks >= 20) {
            stuckCheckTicks = 0;
            double movementSq = this.m_20182_().m_82557_(lastPosition);

            if (movementSq < 0.01 && customPath != null) {
                consecutiveStuckTicks++;
                if (consecutiveStuckTicks >= 3) {
                    if (consecutiveStuckTicks >= 5) {
                        customPath = null;
                        lastClosestIndex = 0;
                        consecutiveStuckTicks = 0;
                    } else if (this.m_20096_()) {
                        this.m_21569_().m_24901_();
                    }
                }
            } else {
                consecutiveStuckTicks = 0;
            }
            lastPosition = this.m_20182_();
        }
        checkStuckAndRecover(inWater);

        // 3. ОБНОВЛЕНИЕ ПУТЕЙ
        updatePathingState(finalTarget);

        // 4. РАСЧЕТ ВЕКТОРА ДВИЖЕНИЯ
        boolean use3D = inWater || isClimbing();
        Vec3 steeringTarget = calculateSteeringTarget(finalTarget, use3D);

        // 5. ВЫПОЛНЕНИЕ
        if (steeringTarget != null && !Double.isNaN(steeringTarget.f_82479_)) {

            if (isClimbing()) {
                tickClimbMovement(steeringTarget);
            }
            else if (inWater) {
                tickSwimMovement(steeringTarget);
            }
            else {
                tickGroundMovement(steeringTarget);
            }

        } else {
            // ЕСЛИ ЦЕЛЬ NULL: Пробуем найти путь
            if (this.f_19797_ % 40 == 0 && customPath == null && !isCalculatingPath) {
                long timeSinceLastRequest = System.currentTimeMillis() - lastPathRequestTime;
                if (timeSinceLastRequest > 3000) {
                    requestAsyncPath(finalTarget);
                }
            }

            // Если цели нет - останавливаемся
            resetAiInputs();
            applyInputs(0, 0);
        }
    }


    private void tickBattleAutoPilot() {
        Entity target = getBattleTargetEntity();
        if (target == null || !target.m_6084_()) { cancelAutoPilot(); return; }

        // 1. ТАЙМЕР ПЕРЕПОЗИЦИОНИРОВАНИЯ (ВЫСОКИЙ ПРИОРИТЕТ ПУТИ)
        if (currentBattleState == BattleState.REPOSITIONING) {
            tickLocationAutoPilot(); // Двигаемся по пути

            // Если достигли цели или путь кончился -> возвращаемся в бой
            if (customPath == null || pathIndex >= customPath.size() - 1 || repositionCooldown-- <= 0) {
                currentBattleState = BattleState.ORBITING;
                repositionCooldown = 0;
                orbitStuckTimer = 0;
            }
            return;
        }

        double dist = this.m_20270_(target);

        // Гистерезис между погоней и орбитой
        if (dist > 28.0) currentBattleState = BattleState.CHASING;
        else if (dist < 18.0) currentBattleState = BattleState.ORBITING;

        if (currentBattleState == BattleState.CHASING) {
            tickGroundMovement(target.m_20182_());
            checkBattleStuck(target);
        }
        else {
            // ОРБИТА
            Vec3 bestPos = scanForOrbitPos(target, BATTLE_ORBIT_RADIUS, orbitClockwise);

            if (bestPos != null) {
                // Путь найден: едем и сбрасываем таймер застревания
                Vec3 adjustedPos = applyWallRepulsion(bestPos);
                tickGroundMovement(adjustedPos);
                orbitStuckTimer = 0;
            } else {
                // ПУТЬ НЕ НАЙДЕН (тупик)
                BlockPos detourTarget = getGeometricalOrbitPoint(target, BATTLE_ORBIT_RADIUS, orbitClockwise, 60.0);

                if (detourTarget != null) {
                    this.setAutoPilotTarget(detourTarget);
                    this.requestAsyncPath(detourTarget);
                    currentBattleState = BattleState.REPOSITIONING;
                    repositionCooldown = 40; // Время на переезд (2 секунды)
                } else {
                    // Если даже точка не нашлась - просто разворачиваемся
                    orbitClockwise = !orbitClockwise;
                    orbitStuckTimer = 0;
                }
            }
        }
    }

    private Vec3 scanForOrbitPos(Entity target, double idealRadius, boolean clockwise) {
        double currentAngle = Math.atan2(this.m_20189_() - target.m_20189_(), this.m_20185_() - target.m_20185_());
        double angleStep = Math.toRadians(15.0);
        double direction = clockwise ? 1.0 : -1.0;

        Vec3 bestPoint = null;
        double bestScore = Double.NEGATIVE_INFINITY;

        // Смотрим до 75 градусов вперед
        for (int i = 1; i <= 5; i++) {
            double checkAngle = currentAngle + (angleStep * i * direction);

            double[] testRadii = {idealRadius, idealRadius + 2.0, idealRadius - 2.0, idealRadius + 4.0};

            for (double r : testRadii) {
                double destX = target.m_20185_() + Math.cos(checkAngle) * r;
                double destZ = target.m_20189_() + Math.sin(checkAngle) * r;
                BlockPos validFloor = findSolidGround(destX, destZ);

                if (validFloor != null) {
                    // Точка на блок выше найденного пола; проверяем, свободен ли проход до нее
                    Vec3 candidatePos = new Vec3(destX, validFloor.m_123342_() + 1, destZ);
                    if (isCorridorClear(this.m_20182_(), candidatePos)) {
                        // ВЕСА ВЫБОРА (SCORING):
                        double score = 0;
                        double radiusDiff = Math.abs(r - idealRadius);
                        score -= radiusDiff * 2.0;  // Чем дальше от идеала, тем хуже
                        score -= (i * 1.0);         // Штраф за слишком большой крюк
                        if (Math.abs(validFloor.m_123342_() - this.m_20186_()) < 1.0) score += 5.0;

                        if (score > bestScore) {
                            bestScore = score;
                            bestPoint = candidatePos;
                        }
                    }
                }
            }
            if (bestPoint != null && bestScore > -5.0) break;
        }
        return bestPoint;
    }

    // --- WALL AVOIDANCE (CORRIDOR SCANNING) ---
    private Vec3 applyWallRepulsion(Vec3 targetPos) {
        Vec3 forward = targetPos.m_82546_(this.m_20182_()).m_82541_();
        Vec3 right = new Vec3(-forward.f_82481_, 0, forward.f_82479_);

        // Sideways shift applied to the target; 0.0 means no shift
        double avoidanceForce = 0;

        // Scan sideways toward one side
        if (!isCorridorClear(this.m_20182_(), this.m_20182_().m_82549_(right.m_82490_(-1.5)))) {
            avoidanceForce += 1.0;
        }

        // Scan sideways toward the other side
        if (!isCorridorClear(this.m_20182_(), this.m_20182_().m_82549_(right.m_82490_(1.5)))) {
            avoidanceForce -= 1.0;
        }

        if (avoidanceForce != 0) {
            Vec3 repulsionTarget = targetPos.m_82549_(right.m_82490_(avoidanceForce));
            return repulsionTarget;
        }

        return targetPos;
    }

    private boolean isCorridorClear(Vec3 start, Vec3 end) {
        double dist = start.m_82554_(end);
        int steps = (int) Math.max(2, Math.ceil(dist * 2.0)); // Check every 0.5 blocks

        Vec3 stepVec = end.m_82546_(start).m_82490_(1.0 / steps);
        Vec3 currentPos = start;

        // Use entity's actual step height for bottom offset
        float maxStepUp = this.m_274421_();

        for (int i = 0; i <= steps; i++) {
            // Move scan box up to allow entity to "step over" small obstacles
            double boxBottom = currentPos.f_82480_ + Math.min(maxStepUp + 0.1, this.m_20206_() * 0.5);
            // Slightly reduce horizontal size to avoid false positives from diagonal clipping
            float width = this.m_20205_() * 0.8f;
            float halfWidth = width / 2.0f;
            
            // Trimmed box: starts above floor, ends at full entity height
            AABB checkBox = new AABB(currentPos.f_82479_ - halfWidth, boxBottom, currentPos.f_82481_ - halfWidth,
                    currentPos.f_82479_ + halfWidth, currentPos.f_82480_ + this.m_20206_(), currentPos.f_82481_ + halfWidth);

            if (!this.m_9236_().m_45756_(this, checkBox)) {
                return false; // Hit a wall
            }
            currentPos = currentPos.m_82549_(stepVec);
        }
        return true;
    }

    // --- STUCK DETECTION ---
    private void checkBattleStuck(Entity target) {
        if (this.f_19797_ % 10 != 0) return;

        double distSq = this.m_20182_().m_82557_(lastStuckCheckPosBattle);
        float yawChange = Math.abs(Mth.m_14177_(this.m_146908_() - lastStuckCheckYawBattle));
        double minExpectedMoveSq = 0.25;
        boolean isPhysicallyStuck = (distSq < minExpectedMoveSq);
        boolean isCirclingCorner = isPhysicallyStuck && yawChange > 45.0F;

        if (isPhysicallyStuck || isCirclingCorner) {
            battleStuckStrikes++;
        } else if (distSq > 2.0) {
            battleStuckStrikes = 0;
        } else {
            if (battleStuckStrikes > 0) battleStuckStrikes--;
        }

        lastStuckCheckPosBattle = this.m_20182_();
        lastStuckCheckYawBattle = this.m_146908_();

        if (battleStuckStrikes >= 3) {
            BlockPos escapePos = getGeometricalOrbitPoint(target, BATTLE_ORBIT_RADIUS, this.orbitClockwise, 90.0);
            if (escapePos != null) {
                this.setAutoPilotTarget(escapePos);
                requestAsyncPath(escapePos);
            } else {
                this.orbitClockwise = !this.orbitClockwise;
                BlockPos reverseEscape = getGeometricalOrbitPoint(target, BATTLE_ORBIT_RADIUS, this.orbitClockwise, 45.0);
                if (reverseEscape != null) {
                    this.setAutoPilotTarget(reverseEscape);
                    requestAsyncPath(reverseEscape);
                }
            }
            this.currentBattleState = BattleState.REPOSITIONING;
            this.repositionCooldown = 60;
            this.orbitStuckTimer = 0;
            this.battleStuckStrikes = 0;
        }
    }

    private BlockPos getGeometricalOrbitPoint(Entity target, double radius, boolean clockwise, double angleAheadDegrees) {
        double currentAngle = Math.atan2(this.m_20189_() - target.m_20189_(), this.m_20185_() - target.m_20185_());
        double direction = clockwise ? 1.0 : -1.0;
        double targetAngle = currentAngle + (Math.toRadians(angleAheadDegrees) * direction);
        double destX = target.m_20185_() + Math.cos(targetAngle) * radius;
        double destZ = target.m_20189_() + Math.sin(targetAngle) * radius;
        return findSolidGround(destX, destZ);
    }

    private BlockPos findSolidGround(double x, double z) {
        BlockPos surfacePos = this.m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos((int) x, 0, (int) z));
        int heightBlocks = (int) Math.ceil(this.m_20206_());
        for (int y = surfacePos.m_123342_() + 2; y >= surfacePos.m_123342_() - 2; y--) {
            BlockPos pos = new BlockPos((int) x, y, (int) z);
            boolean solidBelow = !this.m_9236_().m_8055_(pos.m_7495_()).m_60812_(this.m_9236_(), pos.m_7495_()).m_83281_();
            if (!solidBelow) continue;
            boolean isClear = true;
            for (int h = 0; h < heightBlocks; h++) {
                if (!this.m_9236_().m_8055_(pos.m_6630_(h)).m_60812_(this.m_9236_(), pos.m_6630_(h)).m_83281_()) {
                    isClear = false; break;
                }
            }
            if (isClear) return pos;
        }
        return surfacePos;
    }

    private void checkStuckAndRecover(boolean inWater) {
        if (this.f_19797_ % 5 != 0) return;

        double distSq = this.m_20182_().m_82557_(stuckCheckPos);
        float yawChange = Math.abs(normalizeAngle(this.m_146908_() - stuckCheckYaw));

        boolean posStuck = distSq < STUCK_THRESHOLD_SQ;
        boolean isCircling = posStuck && yawChange > 10.0F;

        if (posStuck || isCircling) {
            stuckTimer += 5;
        } else {
            stuckTimer = 0;             // Instant reset if moving
            stuckAttemptCounter = 0;    // Reset patience counter
            stuckRecoveryLevel = 0;     // Downgrade threat level
            stuckCheckPos = this.m_20182_();
            stuckCheckYaw = this.m_146908_();
        }

        if (stuckTimer > 10 && stuckTimer <= 40) {
            if(stuckRecoveryLevel != 1) {
                stuckRecoveryLevel = 1;
            }
        }
        else if (stuckTimer > 40 && stuckTimer <= 80) {
            if(stuckRecoveryLevel != 2) {
                stuckRecoveryLevel = 2;
            }
        }
        else if (stuckTimer > 80) {
            if(stuckRecoveryLevel != 3) {
                stuckRecoveryLevel = 3;
            }

            if (stuckTimer % 20 == 0) {
                if(inWater) {
                    Vec3 currentMotion = this.m_20184_();
                    this.m_20334_(currentMotion.f_82479_, 1.0, currentMotion.f_82481_);
                } else {
                    this.handleGlideInput();
                }
            }

            if (stuckTimer > 120) {
                this.customPath = null;
                this.lastClosestIndex = 0;
                stuckTimer = 0;
                stuckRecoveryLevel = 0;
            }
        }

        if (stuckTimer == 0) {
            stuckCheckPos = this.m_20182_();
            stuckCheckYaw = this.m_146908_();
        }
    }

    private boolean checkArrival(BlockPos target, boolean inWater) {
        if (hasArrivedAtTarget()) {
            double distSq3D = this.m_20275_(target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5);
            // Tighter stop distance in water
            double stopDist = inWater ? 4.0 : 9.0;
            if (distSq3D < stopDist) {
                this.stopMovement();
                this.cancelAutoPilot();
                this.customPath = null;
                this.sendMessageToRider("§a" + this.m_7755_().getString() + " arrives and settles down.");
                return true;
            }
        }
        return false;
    }

    private void updatePathingState(BlockPos target) {
        long currentTime = System.currentTimeMillis();
        boolean needsPath = (this.customPath == null || this.customPath.isEmpty());
        boolean targetChanged = (this.lastPathTarget == null || this.lastPathTarget != null && !this.lastPathTarget.equals(target));
        boolean shouldRepath = false;

        // Area Check
        areaCheckTicks++;
        boolean stuckInLoop = false;
        if (areaCheckTicks >= AREA_CHECK_INTERVAL) {
            // Only detect "Loop" if not intentionally paused
            if (!autoPilotPaused) {
                double distSq = this.m_20182_().m_82557_(areaCheckStartPos);
                // If we haven't moved > 5 blocks in 10 seconds, we are looping.
                if (distSq < AREA_CHECK_DIST_SQR) {
                    stuckInLoop = true;
                }
            }
            areaCheckStartPos = this.m_20182_();
            areaCheckTicks = 0;
        }

        if (needsPath || targetChanged || stuckInLoop) {
            shouldRepath = true;
        } else {
            long rePathInterval = 5000 + this.f_19796_.m_188503_(3000);
            boolean timerExpired = (currentTime - lastPathRequestTime > rePathInterval);
            if (timerExpired) {
                // Keep the current path while still on it; otherwise repath
                if (isFollowingPathClosely() && !this.isSwim()) {
                    this.lastPathRequestTime = currentTime;
                } else {
                    shouldRepath = true;
                }
            }
        }

        if (shouldRepath && !isCalculatingPath) {
            requestAsyncPath(target);
        }
    }

    // --- HELPER METHODS ---

    private boolean isFollowingPathClosely() {
        if (this.stuckRecoveryLevel > 0 || this.consecutiveStuckTicks > 0) return false;
        if (this.customPath == null || this.customPath.isEmpty()) return false;

        // Simple segment check based on lastClosestIndex
        // Clamp index to safe range
        int idx = Math.min(this.lastClosestIndex, this.customPath.size() - 2);
        if(idx < 0) return false;

        BlockPos p1 = this.customPath.get(idx);
        BlockPos p2 = this.customPath.get(idx+1);
        Vec3 v1 = new Vec3(p1.m_123341_() + 0.5, p1.m_123342_(), p1.m_123343_() + 0.5);
        Vec3 v2 = new Vec3(p2.m_123341_() + 0.5, p2.m_123342_(), p2.m_123343_() + 0.5);
        Vec3 entityPos = this.m_20182_();
        Vec3 closestPointOnLine = getClosestPointOnSegment(v1, v2, entityPos);

        double distSq;
        if(this.isClimbing() || this.m_20069_()) {
            distSq = closestPointOnLine.m_82557_(entityPos);
        } else {
            double dx = closestPointOnLine.f_82479_ - entityPos.f_82479_;
            double dz = closestPointOnLine.f_82481_ - entityPos.f_82481_;
            distSq = dx*dx + dz*dz;
            double yDiff = Math.abs(closestPointOnLine.f_82480_ - entityPos.f_82480_);
            if(yDiff > 3.0) return false; // Vertical drift
        }
        return distSq < 4.0; // Within 2 blocks
    }

    private Vec3 calculateSteeringTarget(BlockPos finalTarget, boolean use3D) {
        if (this.customPath != null && this.customPath.size() > 1) {
            if (this.lastClosestIndex >= this.customPath.size() - 1) this.lastClosestIndex = this.customPath.size() - 2;

            Vec3 entityPos = this.m_20182_();
            int startSearch = this.lastClosestIndex;
            int endSearch = Math.min(this.customPath.size() - 1, this.lastClosestIndex + 15);
            int bestSegmentIndex = this.lastClosestIndex;
            double minDstSq = Double.MAX_VALUE;
            Vec3 bestClosestPoint = entityPos;

            for (int i = startSearch; i < endSearch; i++) {
                BlockPos p1 = this.customPath.get(i);
                BlockPos p2 = this.customPath.get(i + 1);
                Vec3 v1 = new Vec3(p1.m_123341_() + 0.5, p1.m_123342_(), p1.m_123343_() + 0.5);
                Vec3 v2 = new Vec3(p2.m_123341_() + 0.5, p2.m_123342_(), p2.m_123343_() + 0.5);

                Vec3 closest = getClosestPointOnSegment(v1, v2, entityPos);
                double dSq;
                if (use3D) {
                    dSq = closest.m_82557_(entityPos);
                } else {
                    double hDist = new Vec3(closest.f_82479_, 0, closest.f_82481_).m_82557_(new Vec3(entityPos.f_82479_, 0, entityPos.f_82481_));
                    double vDist = Math.abs(closest.f_82480_ - entityPos.f_82480_); // Stronger vertical penalty for path selection
                    dSq = hDist + (vDist * vDist * 4.0);
                }
                if(i > this.lastClosestIndex) dSq -= 0.5;
                if (dSq < minDstSq) {
                    minDstSq = dSq;
                    bestSegmentIndex = i;
                    bestClosestPoint = closest;
                }
            }
            this.lastClosestIndex = bestSegmentIndex;
            double lookAheadAmt = 2.0;
            if (this.stuckRecoveryLevel == 1) lookAheadAmt = 0.5;

            if (this.stuckRecoveryLevel == 2) {
                BlockPos p1 = this.customPath.get(bestSegmentIndex);
                BlockPos p2 = this.customPath.get(bestSegmentIndex+1);
                Vec3 v1 = new Vec3(p1.m_123341_() + 0.5, p1.m_123342_(), p1.m_123343_() + 0.5);
                Vec3 v2 = new Vec3(p2.m_123341_() + 0.5, p2.m_123342_(), p2.m_123343_() + 0.5);
                Vec3 pathDir = v2.m_82546_(v1).m_82541_();
                return bestClosestPoint.m_82546_(pathDir.m_82490_(2.0));
            }
            return getPointAlongPath(bestSegmentIndex, bestClosestPoint, lookAheadAmt);
        }
        return new Vec3(finalTarget.m_123341_() + 0.5, finalTarget.m_123342_() + 0.5, finalTarget.m_123343_() + 0.5);
    }

    // Gold path particle options (allocated once for reuse)
    private static final ColorParticleOptions GOLD_PATH_NODE_PARTICLE = new ColorParticleOptions(ModParticles.TRACKFLY_GOLD.get(), 1f, 1f, 1f, 0.15f, 0);
    private static final ColorParticleOptions GOLD_PATH_LINE_PARTICLE = new ColorParticleOptions(ModParticles.TRACKFLY_GOLD.get(), 1f, 1f, 1f, 0.15f, 0);

    /**
     * Debug: Renders the cached path as gold trackfly particles for the owner.
     * Gold flecks at each waypoint node, gold line through the path between them.
     */
    private void debugPathVisuals() {
        if (this.m_9236_().f_46443_) return;
        // Only render every 4 ticks to reduce particle spam
        if (this.f_19797_ % 4 != 0) return;
        if (!(this.m_269323_() instanceof ServerPlayer owner)) return;
        if (this.customPath == null || this.customPath.isEmpty()) return;
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;

        for (int i = 0; i < this.customPath.size(); i++) {
            BlockPos p = this.customPath.get(i);

            // Gold fleck at each node
            sl.m_8624_(owner, GOLD_PATH_NODE_PARTICLE, false,
                    p.m_123341_() + 0.5, p.m_123342_() + 1.1, p.m_123343_() + 0.5,
                    2, 0.7, 0.35, 0.7, 0.0);

            // Gold line between this node and the next
            if (i + 1 < this.customPath.size()) {
                BlockPos next = this.customPath.get(i + 1);
                spawnGoldPathLineParticles(sl, owner, p, next);
            }
        }
    }

    /**
     * Spawns evenly-spaced gold particles along the line between two nodes.
     */
    private void spawnGoldPathLineParticles(ServerLevel level, ServerPlayer player,
                                            BlockPos a, BlockPos b) {
        double dx = b.m_123341_() - a.m_123341_();
        double dy = b.m_123342_() - a.m_123342_();
        double dz = b.m_123343_() - a.m_123343_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Segment count grows with distance, capped at 4 to keep it light
        int steps = Math.min(PATH_LINE_STEPS_MAX, Math.max(1, (int) dist));

        // Start from 1 (skip the node endpoint already drawn)
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            level.m_8624_(player, GOLD_PATH_LINE_PARTICLE, false,
                    a.m_123341_() + 0.5 + dx * t,
                    a.m_123342_() + 1.1 + dy * t,
                    a.m_123343_() + 0.5 + dz * t,
                    1, 0.3, 0.2, 0.3, 0.0);
        }
    }


    private Vec3 lastTickPos = Vec3.f_82478_;

    /**
     * Handles ground movement: steering toward the target, throttle and cliff slowdown.
     */
    public void tickGroundMovement(Vec3 target) {
        // 1. DETERMINE REALITY (Where are we compared to last tick?)
        Vec3 currentPos = this.m_20182_();
        Vec3 realVelocity = currentPos.m_82546_(this.lastTickPos);
        this.lastTickPos = currentPos;

        double speedSq = new Vec3(realVelocity.f_82479_, 0, realVelocity.f_82481_).m_82556_();
        double horizontalSpeed = Math.sqrt(speedSq);

        // 2. ROTATION MATH (Inertia Prediction)
        double dx = target.f_82479_ - this.m_20185_();
        double dz = target.f_82481_ - this.m_20189_();
        float idealYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));

        float currentYaw = this.m_146908_();
        float angleDiff = Math.abs(Mth.m_14177_(idealYaw - currentYaw));
        float finalTargetYaw = idealYaw;

        if (horizontalSpeed > 0.15 && angleDiff > 5.0) {

            // Base prediction is 10 ticks (0.5s) + bonus for speed.
            double lookAheadBase = 10.0 + (horizontalSpeed * 20.0);

            // "Reversal Boost": If angle diff < 20, it means we are in a reversal loop/orbit.
            // Double the prediction to minimize oscillation and push clear of the tangent instability.
            double stabilityMultiplier = angleDiff < 20.0F ? 2.0 : 1.0;

            double lookAheadTicks = lookAheadBase * stabilityMultiplier;

            // Restrict prediction if we are close to the target. Prevents "fishtailing" near the goal (Jitter Orbit).
            // If distance to target is less than lookAheadTicks, the prediction causes the entity to extrapolate BEYOND the target.
            double distToTarget = Math.sqrt(dx * dx + dz * dz);
            lookAheadTicks = Math.min(lookAheadTicks, distToTarget);

            double futureX = this.m_20185_() + (realVelocity.f_82479_ * lookAheadTicks);
            double futureZ = this.m_20189_() + (realVelocity.f_82481_ * lookAheadTicks);

            double correctionX = target.f_82479_ - futureX;
            double correctionZ = target.f_82481_ - futureZ;

            // Only listen to 50% of the correction vector during Positive Feedback (Reversal) states.
            // This prevents the "Circle Trap" where correction > forward movement.
            double correctionStrength = angleDiff < 20.0F ? 0.5 : 1.0;

            double predictX = target.f_82479_ + (correctionX * correctionStrength);
            double predictZ = target.f_82481_ + (correctionZ * correctionStrength);

            double dXPred = predictX - this.m_20185_();
            double dZPred = predictZ - this.m_20189_();
            finalTargetYaw = (float) Math.toDegrees(Math.atan2(-dXPred, dZPred));
        }

        this.autoPilotTargetYaw = finalTargetYaw;
        this.setDesiredYaw(this.autoPilotTargetYaw);

        // 3. CALCULATE SPEED
        // Asks how hard to pedal based on the smoothed angle
        float forward = this.calculateThrottle(this.autoPilotTargetYaw);

        // 4. VERTICAL INTENT
        this.m_146926_(0);

        // 5. JUMPING & OBSTACLE LOGIC
        double dy = target.f_82480_ - this.m_20186_();
        double horizontalDistSq = dx * dx + dz * dz;

        boolean shouldJump = false;
        // Jump up logic:
        // If target is higher (>0.5) AND we are close (<4.0 blocks), Jump.
        // Or if we are stuck against a wall.
        if (dy > 0.5 && horizontalDistSq < 16.0) {
            shouldJump = true;
        }

        // Wall Hugging Check (Stuck logic)
        if (!shouldJump && horizontalDistSq > 1.0) {
            Vec3 lookVec = new Vec3(Math.sin(-this.m_146908_() * Mth.f_14135_), 0, Math.cos(-this.m_146908_() * Mth.f_14135_));
            BlockPos checkPos = this.m_20183_().m_7918_((int)(lookVec.f_82479_ * 2), 0, (int)(lookVec.f_82481_ * 2));
            // If block in front is solid, and block above is air, JUMP.
            if (!this.m_9236_().m_8055_(checkPos).m_60795_() && this.m_9236_().m_8055_(checkPos.m_7494_()).m_60795_()) {
                shouldJump = true;
            }
        }
        // Slope Check (Look-ahead for cliffs)
        boolean nearCliff = false;
        if (dy < -2.0 && horizontalDistSq < 9.0) { // Target is well below, and close horizontally
            Vec3 lookVec = new Vec3(Math.sin(-this.m_146908_() * Mth.f_14135_), 0, Math.cos(-this.m_146908_() * Mth.f_14135_));
            BlockPos checkAhead = this.m_20183_().m_7918_((int)(lookVec.f_82479_ * 2), -1, (int)(lookVec.f_82481_ * 2));

            // If ahead is air and two blocks down is air, it's a cliff.
            if (this.m_9236_().m_8055_(checkAhead).m_60795_() && this.m_9236_().m_8055_(checkAhead.m_7495_()).m_60795_()) {
                nearCliff = true;
            }
        }
        if (nearCliff) forward *= 0.3f;

        // 6. APPLY INPUTS
        this.applyInputs(forward, 0.0f);
        this.setAiInputs(forward, 0.0f, 0.0f);
    }

    public void tickSwimMovement(Vec3 target) {
        double targetY = target.f_82480_;

        // Only check for water at target position
        // If target is a fluid, aim slightly higher to reduce depth clipping
        BlockPos targetBlockPos = BlockPos.m_274446_(target);
        boolean targetIsWater = this.m_9236_().m_6425_(targetBlockPos).m_205070_(FluidTags.f_13131_);

        if (targetIsWater) targetY += 0.25;

        double dx = target.f_82479_ - this.m_20185_();
        double dy = targetY - this.m_20186_();
        double dz = target.f_82481_ - this.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

        if (dist < 0.01) return;

        this.autoPilotTargetYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        this.setDesiredYaw(this.autoPilotTargetYaw);

        // Pitch (Look where you go)
        // In Water, we use True Look Rotation
        float targetPitch = (float) (Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * (180.0 / Math.PI));
        
        // Update both current and previous pitch
        this.m_146926_(-targetPitch);
        this.f_19860_ = -targetPitch;

        float throttle = this.calculateSwimThrottle(this.autoPilotTargetYaw);

        // 1. Forward Drive
        // 2. Vertical Drive (Rising/Diving)
        // We map the Pitch/DeltaY to the vertical input so it rises/sinks consistently.
        double normY = dy / dist;
        float verticalInput = (float)(normY * throttle);

        // Apply inputs for physics
        this.applyInputs(throttle, 0, verticalInput);

        // Record the AI inputs
        this.setAiInputs(throttle, 0, verticalInput);
    }

    
    public void tickClimbMovement(Vec3 rawTarget) {
        // Lower the target by one block when the block above it is solid
        Vec3 target = rawTarget;
        if (this.m_9236_().m_8055_(BlockPos.m_274446_(rawTarget.m_82549_(new Vec3(0, 1, 0)))).m_280296_()) {
            target = rawTarget.m_82520_(0, -1, 0);
        }

        float wallYaw = detectWallNormal();
        float rightAlongWallYaw = wallYaw - 90;
        
        float rightYawRad = (float) Math.toRadians(rightAlongWallYaw);
        Vec3 wallRightDir = new Vec3(-Math.sin(rightYawRad), 0, Math.cos(rightYawRad));
        
        Vec3 toTarget = target.m_82546_(this.m_20182_());
        
        double distRight = toTarget.m_82526_(wallRightDir);
        double distUp = target.f_82480_ - this.m_20186_();
        
        float strafeInput = 0f;
        float forwardInput = 0f;
        
        double horizontalDeadzone = 0.05;
        double verticalDeadzone = 0.1;

        if (Math.abs(distRight) > horizontalDeadzone) {
            strafeInput = (float) Mth.m_14008_(distRight * 3.0, -1.0, 1.0);
        }
        
        if (Math.abs(distRight) < 0.2) {
            if (Math.abs(distUp) > verticalDeadzone) {
                forwardInput = (float) Mth.m_14008_(distUp * 2.0, -1.0, 1.0);
            }
        }
            else {
            forwardInput = 0f;
        }

        if (distUp < -0.2) {
            forwardInput = -1.0f;
        }

        setAiInputs(forwardInput, strafeInput, 0f);
        applyInputs(forwardInput, strafeInput, 0);
    }
    
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        if (isSwim()) {
            return EntityDimensions.m_20395_(0.75F, 1.1F);
        } else {
            return (super.m_6972_(pose));
        }
    }

    private void applyInputs(float forward, float strafe, float vertical) {
        this.f_19804_.m_135381_(AUTO_PILOT_FORWARD, forward);
        this.f_19804_.m_135381_(AUTO_PILOT_STRAFE, strafe);
        this.f_19804_.m_135381_(AUTO_PILOT_VERTICAL, vertical);
    }
    
    private void applyInputs(float forward, float strafe) {
        applyInputs(forward, strafe, 0.0F);
    }

    private float calculateThrottle(float targetYaw) {
        return 1.0f;
    }

    private float calculateSwimThrottle(float targetYaw) {
        float yawDiff = Math.abs(Mth.m_14177_(targetYaw - this.m_146908_()));

        if (yawDiff < 30.0f) {
            return 1.0f;
        } else if (yawDiff < 60.0f) {
            return 0.8f;
        } else if (yawDiff < 90.0f) {
            return 0.6f;
        } else if (yawDiff < 120.0f) {
            return 0.5f;
        } else {
            return 0.4f;
        }
    }
    
    private Vec3 getClosestPointOnSegment(Vec3 a, Vec3 b, Vec3 p) {
        Vec3 ab = b.m_82546_(a);
        double t = p.m_82546_(a).m_82526_(ab) / ab.m_82526_(ab);
        t = Math.max(0, Math.min(1, t));
        return a.m_82549_(ab.m_82490_(t));
    }

    /**
     * Walks forward along the custom path by 'distance' from the given start position.
     */
    private Vec3 getPointAlongPath(int startIndex, Vec3 startPos, double distance) {
        double remaining = distance;
        Vec3 currentPos = startPos;

        for (int i = startIndex; i < customPath.size() - 1; i++) {
            BlockPos pNext = customPath.get(i + 1);
            Vec3 nextPos = new Vec3(pNext.m_123341_() + 0.5, pNext.m_123342_(), pNext.m_123343_() + 0.5);
            
            double segLen = currentPos.m_82554_(nextPos);
            if (remaining <= segLen) {
                Vec3 dir = nextPos.m_82546_(currentPos).m_82541_();
                return currentPos.m_82549_(dir.m_82490_(remaining));
            }
            
            remaining -= segLen;
            currentPos = nextPos;
        }

        BlockPos last = customPath.get(customPath.size() - 1);
        return new Vec3(last.m_123341_() + 0.5, last.m_123342_(), last.m_123343_() + 0.5);
    }

    public void setFarAutoPilotTarget(BlockPos target) {
        if (!this.m_9236_().f_46443_) {
            this.m_21573_().m_26573_();
        }

        setAutoPilotTarget(target);
        setAutoPilotMode(2);

        this.customPath = null;
        this.pathIndex = 0;
        this.lastClosestIndex = 0;
        this.isCalculatingPath = false;
        this.lastPathRequestTime = 0;
        setHasMomentum(true);
        sendMessageToRider("§a" + this.m_7755_().getString() + " perks up and heads for the marked location.");

        requestAsyncPath(target);
    }
    
    public void setBattleTarget(Entity target) {
        this.f_19804_.m_135381_(AUTO_PILOT_TARGET_ENTITY_ID, target.m_19879_());
        setAutoPilotMode(3);
        setHasMomentum(true);
        stopEmote();

        this.orbitClockwise = this.f_19796_.m_188499_();
        this.customPath = null;
        this.isCalculatingPath = false;
        sendMessageToRider("§c" + this.m_7755_().getString() + " shifts into a battle stance.");
    }
    
    public Entity getBattleTargetEntity() {
        int id = this.f_19804_.m_135370_(AUTO_PILOT_TARGET_ENTITY_ID);
        return id == -1 ? null : this.m_9236_().m_6815_(id);
    }
    
    private void setupAnimationStates() {
        idleAnimation();
        pivotAnimations();
        aerialAnimations();
        climbingAnimations();
        instantActionAnimations();
        emoteAnimations();
        behaviorAnimations();
        staggerAnimations();
    }

    private void staggerAnimations() {
        if (this.isStaggered() && isRightStagger() && this.getAerialState() == AERIAL_STATE_GROUND) {
            if (!this.staggerLeftAnimation.m_216984_()) {
                this.staggerLeftAnimation.m_216977_(this.f_19797_);
            }
        }
        else {
            this.staggerLeftAnimation.m_216973_();
        }

        if (this.isStaggered() && !isRightStagger() && this.getAerialState() == AERIAL_STATE_GROUND) {
            if (!this.staggerRightAnimation.m_216984_()) {
                this.staggerRightAnimation.m_216977_(this.f_19797_);
            }
        }
        else {
            this.staggerRightAnimation.m_216973_();
        }
    }

    private void behaviorAnimations() {
        if (this.getBehaviorState() == BehaviorState.SIT && !this.wasSitting) {
            this.sitAnimation.m_216977_(this.f_19797_);
        }
        if (this.getBehaviorState() != BehaviorState.SIT && this.wasSitting) {
            this.standAnimation.m_216977_(this.f_19797_);
            this.sitAnimation.m_216973_();
        }

        if (this.getBehaviorState() != BehaviorState.SIT) {
            this.startLookAnimation.m_216973_();
            this.stopLookAnimation.m_216973_();
        }

        if (this.getBehaviorState() == BehaviorState.SIT && !this.wasLooking && this.isLookingAt()) {
            this.startLookAnimation.m_216977_(this.f_19797_);
            this.stopLookAnimation.m_216973_();
        }
        if (this.getBehaviorState() == BehaviorState.SIT && this.wasLooking && !this.isLookingAt()) {
            this.stopLookAnimation.m_216977_(this.f_19797_);
            this.startLookAnimation.m_216973_();
        }

        this.wasLooking = this.isLookingAt();
        this.wasSitting = this.getBehaviorState() == BehaviorState.SIT;
    }
    
    private void emoteAnimations() {
        if (this.isClimbing() || this.isStartClimbing() || this.isLedgeCresting() || this.isSwim()) {
            this.emote1Animation.m_216973_();
            this.emote2Animation.m_216973_();
        }
        else {
            EmoteType current = this.getCurrentEmote();
            if (current == EmoteType.LOOK_AROUND) {
                if (!this.emote1Animation.m_216984_()) {
                    this.emote1Animation.m_216977_(this.f_19797_);
                }
            } else {
                this.emote1Animation.m_216973_();
            }
            if (current == EmoteType.INSPECT_GROUND) {
                if (!this.emote2Animation.m_216984_()) {
                    this.emote2Animation.m_216977_(this.f_19797_);
                }
            } else {
                this.emote2Animation.m_216973_();
            }
            if (current == EmoteType.SCRATCH) {
                if (!this.emote3Animation.m_216984_()) {
                    this.emote3Animation.m_216977_(this.f_19797_);
                }
            } else {
                this.emote3Animation.m_216973_();
            }
            if (current == EmoteType.PONDER) {
                if (!this.emote4Animation.m_216984_()) {
                    this.emote4Animation.m_216977_(this.f_19797_);
                }
            } else {
                this.emote4Animation.m_216973_();
            }
            if (current == EmoteType.SIT_PONDER) {
                if (!this.emote5Animation.m_216984_()) {
                    this.emote5Animation.m_216977_(this.f_19797_);
                }
            } else {
                this.emote5Animation.m_216973_();
            }
            if (current == EmoteType.YAWN) {
                if (!this.emote6Animation.m_216984_()) {
                    this.emote6Animation.m_216977_(this.f_19797_);
                }
            } else {
                this.emote6Animation.m_216973_();
            }
        }
    }
    
    private void instantActionAnimations() {
        if (this.isInstantStopping()) {
            if (this.getInstantStopSourceState() == 2) {
                if (!this.instantStopSprintAnimation.m_216984_()) {
                    this.instantStopSprintAnimation.m_216977_(this.f_19797_);
                }
                this.instantStopRunAnimation.m_216973_();
            } else {
                if (!this.instantStopRunAnimation.m_216984_()) {
                    this.instantStopRunAnimation.m_216977_(this.f_19797_);
                }
                this.instantStopSprintAnimation.m_216973_();
            }
        } else {
            this.instantStopSprintAnimation.m_216973_();
            this.instantStopRunAnimation.m_216973_();
        }
        
        if (this.isInstantStarting()) {
            if (!this.instantMaxSpeedAnimation.m_216984_()) {
                this.instantMaxSpeedAnimation.m_216977_(this.f_19797_);
            }
        } else {
            this.instantMaxSpeedAnimation.m_216973_();
        }
    }
    
    private void idleAnimation() {
        if (!this.glideAnimation.m_216984_() && this.getAerialState() != AERIAL_STATE_GLIDE_TRANSITION && this.getAerialState() != AERIAL_STATE_GLIDING
                && !this.isGlideLanding() && !this.isClimbing() && !this.isStartClimbing() && !this.isLedgeCresting() && !this.isClimbJumping()
                && !this.isSwim()) {
            if (!this.idleAnimation.m_216984_()) {
                this.idleAnimation.m_216977_(this.f_19797_);
            }
        }
        else {
            this.idleAnimation.m_216973_();
        }
        
        if (this.isSwim()) {
            if (!this.swimIdleAnimation.m_216984_()) {
                this.swimIdleAnimation.m_216977_(this.f_19797_);
            }
        }
        else {
            this.swimIdleAnimation.m_216973_();
        }
        
        if (this.getBehaviorState() != BehaviorState.SIT) {
            if (!this.breatheAnimation.m_216984_()) {
                this.breatheAnimation.m_216977_(this.f_19797_);
            }
        } else {
            this.breatheAnimation.m_216973_();
        }
        if (!this.eyeIdleAnimation.m_216984_()) {
            this.eyeIdleAnimation.m_216977_(this.f_19797_);
        }
        if (this.isClimbing()) {
            this.mountStateChangeAnimation.m_216973_();
            this.mountStateChange2Animation.m_216973_();
        }
    }
    
    private void pivotAnimations() {
        boolean animationPlaying = this.getPivotAnimationTicksRemaining() > 0;
        boolean pivotRight = this.getPivotDirection();
        AnimationState pivotLeftAnimation;
        AnimationState pivotRightAnimation;
        
        if (this.getMountState() == 0) {
            pivotLeftAnimation = this.walkPivotLeftAnimation;
            pivotRightAnimation = this.walkPivotRightAnimation;
        }
        else if (this.getMountState() == 1) {
            pivotLeftAnimation = this.runPivotLeftAnimation;
            pivotRightAnimation = this.runPivotRightAnimation;
        }
        else {
            pivotLeftAnimation = this.sprintPivotLeftAnimation;
            pivotRightAnimation = this.sprintPivotRightAnimation;
        }
        
        if (animationPlaying && !this.isClimbing() && !this.isStartClimbing() && !this.isSwim()) {
            if (pivotRight) {
                if (!pivotRightAnimation.m_216984_()) {
                    pivotLeftAnimation.m_216973_();
                    pivotRightAnimation.m_216977_(this.f_19797_);
                }
            } else {
                if (!pivotLeftAnimation.m_216984_()) {
                    pivotRightAnimation.m_216973_();
                    pivotLeftAnimation.m_216977_(this.f_19797_);
                }
            }
        } else {
            if (pivotRightAnimation.m_216984_()) {
                pivotRightAnimation.m_216973_();
            }
            if (pivotLeftAnimation.m_216984_()) {
                pivotLeftAnimation.m_216973_();
            }
        }
    }
    
    private void aerialAnimations() {
        if (this.isClimbing() || this.isStartClimbing() || this.isLedgeCresting()) {
            this.jumpAnimation.m_216973_();
            this.fallAnimation.m_216973_();
            this.fallToGlideAnimation.m_216973_();
            this.jumpToGlideAnimation.m_216973_();
            this.glideAnimation.m_216973_();
            this.glideLandAnimation.m_216973_();

        } else {
            int aerialState = this.getAerialState();
            if (aerialState == AERIAL_STATE_JUMPING) {
                if (this.isClimbJumping()) {
                    if (!this.climbJumpAnimation.m_216984_()) {
                        this.jumpAnimation.m_216973_();
                        this.leapAnimation.m_216973_();
                        this.fallAnimation.m_216973_();
                        this.fallToGlideAnimation.m_216973_();
                        this.jumpToGlideAnimation.m_216973_();
                        this.glideAnimation.m_216973_();

                        this.climbJumpAnimation.m_216977_(this.f_19797_);
                    }
                } else if (isLeaping()) {
                    if (!this.leapAnimation.m_216984_()) {
                        this.jumpAnimation.m_216973_();
                        this.climbJumpAnimation.m_216973_();
                        this.fallAnimation.m_216973_();
                        this.fallToGlideAnimation.m_216973_();
                        this.jumpToGlideAnimation.m_216973_();
                        this.glideAnimation.m_216973_();

                        this.leapAnimation.m_216977_(this.f_19797_);
                    }
                }
                else {
                    if (!this.jumpAnimation.m_216984_()) {
                        this.climbJumpAnimation.m_216973_();
                        this.leapAnimation.m_216973_();
                        this.fallAnimation.m_216973_();
                        this.fallToGlideAnimation.m_216973_();
                        this.jumpToGlideAnimation.m_216973_();
                        this.glideAnimation.m_216973_();

                        this.jumpAnimation.m_216977_(this.f_19797_);
                    }
                }
            } else {
                this.jumpAnimation.m_216973_();
                this.climbJumpAnimation.m_216973_();
                this.leapAnimation.m_216973_();
            }
            
            if (aerialState == AERIAL_STATE_FALLING) {
                if (!this.fallAnimation.m_216984_()) {
                    this.jumpAnimation.m_216973_();
                    this.climbJumpAnimation.m_216973_();
                    this.fallToGlideAnimation.m_216973_();
                    this.jumpToGlideAnimation.m_216973_();
                    this.glideAnimation.m_216973_();

                    this.fallAnimation.m_216977_(this.f_19797_);
                }
            }
            else if (aerialState != AERIAL_STATE_JUMPING) {
                this.fallAnimation.m_216973_();
            }
            
            if (aerialState == AERIAL_STATE_GLIDE_TRANSITION) {
                boolean usingJumpToGlide = this.isUsingJumpToGlide();
                if (usingJumpToGlide) {
                    if (!this.jumpToGlideAnimation.m_216984_()) {
                        this.jumpAnimation.m_216973_();
                        this.fallAnimation.m_216973_();
                        this.fallToGlideAnimation.m_216973_();
                        this.glideAnimation.m_216973_();

                        this.jumpToGlideAnimation.m_216977_(this.f_19797_);
                    }
                } else {
                    if (!this.fallToGlideAnimation.m_216984_()) {
                        this.jumpAnimation.m_216973_();
                        this.fallAnimation.m_216973_();
                        this.jumpToGlideAnimation.m_216973_();
                        this.glideAnimation.m_216973_();

                        this.fallToGlideAnimation.m_216977_(this.f_19797_);
                    }
                }
            } else {
                this.fallToGlideAnimation.m_216973_();
                this.jumpToGlideAnimation.m_216973_();
            }
            
            if (aerialState == AERIAL_STATE_GLIDING) {
                if (!this.glideAnimation.m_216984_()) {
                    this.jumpAnimation.m_216973_();
                    this.fallAnimation.m_216973_();
                    this.fallToGlideAnimation.m_216973_();
                    this.jumpToGlideAnimation.m_216973_();
                    this.glideLandAnimation.m_216973_();

                    this.glideAnimation.m_216977_(this.f_19797_);
                }
            } else {
                this.glideAnimation.m_216973_();
            }
            
            if (this.isGlideLanding()) {
                if (!this.glideLandAnimation.m_216984_()) {
                    this.jumpAnimation.m_216973_();
                    this.fallAnimation.m_216973_();
                    this.fallToGlideAnimation.m_216973_();
                    this.jumpToGlideAnimation.m_216973_();
                    this.glideAnimation.m_216973_();

                    this.glideLandAnimation.m_216977_(this.f_19797_);
                }
            } else {
                this.glideLandAnimation.m_216973_();
            }
        }
    }
    
    private void climbingAnimations() {
        if (this.isStartClimbing()) {
            if (!this.startClimbAnimation.m_216984_()) {
                this.climbIdleAnimation.m_216973_();
                this.climbForwardAnimation.m_216973_();
                this.climbBackwardAnimation.m_216973_();
                this.climbLeftAnimation.m_216973_();
                this.climbRightAnimation.m_216973_();
                this.ledgeCrestAnimation.m_216973_();

                this.startClimbAnimation.m_216977_(this.f_19797_);
            }
        } else {
            this.startClimbAnimation.m_216973_();
        }
        
        if (this.isLedgeCresting()) {
            if (!this.ledgeCrestAnimation.m_216984_()) {
                this.climbIdleAnimation.m_216973_();
                this.climbForwardAnimation.m_216973_();
                this.climbBackwardAnimation.m_216973_();
                this.climbLeftAnimation.m_216973_();
                this.climbRightAnimation.m_216973_();
                this.startClimbAnimation.m_216973_();

                this.ledgeCrestAnimation.m_216977_(this.f_19797_);
            }
        } else {
            this.ledgeCrestAnimation.m_216973_();
        }
        
        if (!this.isClimbing() && (!this.isClimbJumping() || this.climbJumpAnimation.m_216984_())
            && (!this.isLedgeCresting() || this.ledgeCrestAnimation.m_216984_())) {
            this.climbIdleAnimation.m_216973_();
        }
        else if (!this.climbIdleAnimation.m_216984_()) {
            this.climbIdleAnimation.m_216977_(this.f_19797_);
        }
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        if (!this.m_21824_() && itemstack.m_150930_(Items.f_42579_)) {
            if (!this.m_9236_().f_46443_) {
                MinecraftServer server = this.m_9236_().m_7654_();
                if (server != null) {
                    PetOwnershipSavedData data = PetOwnershipSavedData.get(server);
                    UUID existing = data.getOwnedArborix(player.m_20148_());
                    if (existing != null && !existing.equals(this.m_20148_())) {
                        player.m_213846_(
                                Component.m_237113_(
                                        "You can only have one Arborix at a time."
                                ).m_130940_(ChatFormatting.RED)
                        );
                        return InteractionResult.FAIL;
                    }
                }

                if (!player.m_150110_().f_35937_) {
                    itemstack.m_41774_(1);
                }
                this.m_21828_(player);
                this.m_9236_().m_7605_(this, (byte) 7);
                player.m_213846_(
                        Component.m_237113_(
                                this.m_7755_().getString() + " has been tamed!"
                        ).m_130940_(ChatFormatting.GREEN)
                );
                this.refreshGoals();
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }

        if (this.m_21824_() && this.m_21830_(player) && itemstack.m_41619_()) {
            if (!this.m_9236_().f_46443_) {
                if (player.m_36341_()) {
                    NetworkHooks.openScreen(
                            (ServerPlayer) player,
                            this,
                            buf -> buf.writeInt(this.m_19879_())
                    );
                }
                else if (dismountCooldownTimer <= 0 && this.isSaddled()) {
                    if (this.getBehaviorState() == BehaviorState.SIT) {
                        this.setBehaviorState(BehaviorState.WANDER);
                    }
                    this.stopLooking();

                    this.setMountStateCooldown(10);

                    player.m_20329_(this);
                }
            }

            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }

        return super.m_6071_(player, hand);
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null;
    }

    @Nullable
    public LivingEntity m_6688_() {
        return (LivingEntity) this.m_146895_();
    }

    @Override
    protected void m_20351_(Entity passenger) {
        super.m_20351_(passenger);

        if (!this.m_9236_().f_46443_) {
            this.setMountState(0);
            this.stopMovement();
            cancelAutoPilot();
        }
    }

    public int getMountState() {
        return this.f_19804_.m_135370_(MOUNT_STATE);
    }

    public void setMountState(int state) {
        this.f_19804_.m_135381_(MOUNT_STATE, Math.max(0, Math.min(2, state)));
    }

    public float getMountStateGradient() {
        return this.mountStateGradient;
    }

    public float getPostPivotWalkGradient() {
        return this.postPivotWalkGradient;
    }

    public void increaseMountState() {
        if (isPivoting() || isInstantStarting() || isInstantStopping() ||
                getMountStateCooldown() > 0 || getAerialState() != AERIAL_STATE_GROUND) return;

        if (!hasMomentum()) return;

        int currentState = this.getMountState();
        if (currentState < 2) {
            this.setMountState(currentState + 1);

            var packet = new ArborixOneShotAnimationPacket(this.m_19879_(), OneShotAnimation.MOUNT_STATE_CHANGE2);
            ModNetwork.sendToClientsTracking(packet, this);

            this.setMountStateCooldown(20);
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ARBORIX_VOCAL.get(), this.m_5720_(), 1.5f, 1.0f);
        }
    }

    public void decreaseMountState() {
        if (isPivoting() || isInstantStarting() || isInstantStopping() ||
                getMountStateCooldown() > 0) return;

        int currentState = this.getMountState();
        if (currentState > 0) {
            this.setMountState(currentState - 1);
        }
        this.setMountStateCooldown(20);
    }

    public int getMountStateCooldown() {
        return this.f_19804_.m_135370_(MOUNT_STATE_COOLDOWN);
    }

    public void setMountStateCooldown(int cooldown) {
        this.f_19804_.m_135381_(MOUNT_STATE_COOLDOWN, cooldown);
    }

    public boolean hasMomentum() {
        return this.f_19804_.m_135370_(HAS_MOMENTUM);
    }

    public void setHasMomentum(boolean momentum) {
        this.f_19804_.m_135381_(HAS_MOMENTUM, momentum);
    }

    public float getLastMovementYaw() {
        return this.lastMovementYaw;
    }

    public void setLastMovementYaw(float yaw) {
        this.lastMovementYaw = yaw;
    }

    public float getDesiredYaw() {
        return this.f_19804_.m_135370_(DESIRED_YAW);
    }

    public void setDesiredYaw(float yaw) {
        this.f_19804_.m_135381_(DESIRED_YAW, yaw);
    }

    public void stopMovement() {
        this.setHasMomentum(false);
        this.m_21573_().m_26573_();
        this.resetAiInputs();
        this.m_20256_(this.m_20184_().m_82542_(0, 1, 0));
    }

    public boolean isPivoting() {
        return this.f_19804_.m_135370_(IS_PIVOTING);
    }

    public boolean isInstantStopping() {
        return this.f_19804_.m_135370_(IS_INSTANT_STOPPING);
    }

    public void setInstantStopping(boolean stopping) {
        this.f_19804_.m_135381_(IS_INSTANT_STOPPING, stopping);
    }

    public int getInstantStopTicksRemaining() {
        return this.f_19804_.m_135370_(INSTANT_STOP_TICKS_REMAINING);
    }

    public void setInstantStopTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(INSTANT_STOP_TICKS_REMAINING, ticks);
    }

    public int getInstantStopSourceState() {
        return this.f_19804_.m_135370_(INSTANT_STOP_SOURCE_STATE);
    }

    public boolean isInstantStarting() {
        return this.f_19804_.m_135370_(IS_INSTANT_STARTING);
    }

    public void setInstantStarting(boolean starting) {
        this.f_19804_.m_135381_(IS_INSTANT_STARTING, starting);
    }

    public int getInstantStartTicksRemaining() {
        return this.f_19804_.m_135370_(INSTANT_START_TICKS_REMAINING);
    }

    public void setInstantStartTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(INSTANT_START_TICKS_REMAINING, ticks);
    }

    public void setIsPivoting(boolean pivoting) {
        this.f_19804_.m_135381_(IS_PIVOTING, pivoting);
    }

    public boolean getPivotDirection() {
        return this.f_19804_.m_135370_(PIVOT_DIRECTION);
    }

    private void setPivotDirection(boolean right) {
        this.f_19804_.m_135381_(PIVOT_DIRECTION, right);
    }

    public float getPivotStartYaw() {
        return this.f_19804_.m_135370_(PIVOT_START_YAW);
    }

    private void setPivotStartYaw(float yaw) {
        this.f_19804_.m_135381_(PIVOT_START_YAW, yaw);
    }

    public float getPivotTargetYaw() {
        return this.f_19804_.m_135370_(PIVOT_TARGET_YAW);
    }

    private void setPivotTargetYaw(float yaw) {
        this.f_19804_.m_135381_(PIVOT_TARGET_YAW, yaw);
    }

    public int getPivotTicksRemaining() {
        return this.f_19804_.m_135370_(PIVOT_TICKS_REMAINING);
    }

    private void setPivotTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(PIVOT_TICKS_REMAINING, ticks);
    }

    public int getPivotAnimationTicksRemaining() {
        return this.f_19804_.m_135370_(PIVOT_ANIMATION_TICKS_REMAINING);
    }

    private void setPivotAnimationTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(PIVOT_ANIMATION_TICKS_REMAINING, ticks);
    }

    private float getPivotDuration() {
        int mountState = this.getMountState();
        return switch (mountState) {
            case 0 -> WALK_PIVOT_DURATION;
            case 1 -> 0.6f;
            case 2 -> SPRINT_PIVOT_DURATION;
            default -> WALK_PIVOT_DURATION;
        };
    }

    public void startPivot(float targetYaw) {
        if (this.isPivoting()) return;

        if (this.m_9236_().f_46443_) {
            if (this.m_20160_()) {
                ModNetwork.sendToServer(new ServerboundPivotPacket(targetYaw));
            }
        }

        if (!this.m_9236_().f_46443_ && this.getMountState() > 0) {
            this.spawnGroundEffects(this.m_20182_(), new Vec3(0.0, 0.0, 1.0), 1.2f, 20, 10, 0, new Vec3(0.0, 0.0, 0.5), 1.0f, 0.2f);
        }

        float startYaw = normalizeAngle(this.m_146908_());
        float normalizedTargetYaw = normalizeAngle(targetYaw);

        this.setPivotStartYaw(startYaw);
        this.setPivotTargetYaw(normalizedTargetYaw);

        float delta = normalizeAngle(normalizedTargetYaw - startYaw);
        // A half turn always pivots left; otherwise the direction follows the sign of the turn
        boolean pivotRight = delta < 0 && Math.abs(delta) != 180.0F;
        if (Math.abs(delta) != 180.0F) {
            pivotRight = !pivotRight;
        }

        this.setPivotDirection(pivotRight);

        float duration = getPivotDuration();
        int ticks = (int)(duration * 20);
        this.setPivotTicksRemaining(ticks);

        int mountState = this.getMountState();
        float animationScale = switch (mountState) {
            case 0 -> WALK_PIVOT_ANIMATION_MULTIPLIER;
            case 1 -> 1.0f;
            case 2 -> SPRINT_PIVOT_ANIMATION_MULTIPLIER;
            default -> 1.0f;
        };
        int animationTicks = (int)(ticks * animationScale);
        this.setPivotAnimationTicksRemaining(animationTicks);

        this.setIsPivoting(true);

        this.postPivotWalkGradient = 0.0f;
        this.postPivotGradientRising = false;
        this.pivotTotalAnimTicks = animationTicks;

        if (mountState == 0) {
            this.m_20256_(Vec3.f_82478_);
        }
    }

    private void tickPivotBothSides() {
        int animationTicksRemaining = this.getPivotAnimationTicksRemaining();
        if (animationTicksRemaining > 0) {
            this.setPivotAnimationTicksRemaining(animationTicksRemaining - 1);
        }

        if (!this.postPivotGradientRising && this.pivotTotalAnimTicks > 0 && animationTicksRemaining <= this.pivotTotalAnimTicks - 5) {
            this.postPivotGradientRising = true;
        }

        if (this.isClimbing()) return;

        if (!this.isPivoting()) {
            if (animationTicksRemaining == 0) {
                this.completePivot();
            }
            return;
        }

        int ticksRemaining = this.getPivotTicksRemaining();

        if (ticksRemaining > 0) {
            this.setPivotTicksRemaining(ticksRemaining - 1);

            float duration = getPivotDuration();
            int totalTicks = (int)(duration * 20);
            float progress = 1.0f - ((float)(ticksRemaining - 1) / (float)totalTicks);

            float startYaw = normalizeAngle(this.getPivotStartYaw());
            float targetYaw = normalizeAngle(this.getPivotTargetYaw());
            float newYaw = Mth.m_14189_(progress, startYaw, targetYaw);

            this.m_146922_(newYaw);
            this.f_20883_ = newYaw;
            this.f_20885_ = newYaw;

            this.applyPivotPhysics(progress);

        } else {
            float finalYaw = normalizeAngle(this.getPivotTargetYaw());
            this.m_146922_(finalYaw);
            this.f_20883_ = finalYaw;
            this.f_20885_ = finalYaw;
            this.lastMovementYaw = finalYaw;
            this.setIsPivoting(false);
            this.setPivotTicksRemaining(0);
        }
    }

    private void applyPivotPhysics(float progress) {
    }

    private float getPivotMovementSpeed() {
        if (!this.isPivoting()) return 0.0f;

        if (!this.m_20096_()) return 0.0f;

        float duration = getPivotDuration();
        int totalTicks = (int)(duration * 20);
        float progress = 1.0f - ((float)this.getPivotTicksRemaining() / (float)totalTicks);

        int mountState = this.getMountState();
        return switch (mountState) {
            case 0 -> getWalkPivotSpeed(progress);
            case 1 -> getSprintPivotSpeed(progress);
            case 2 -> getSprintPivotSpeed(progress);
            default -> 0.0f;
        };
    }

    private float getWalkPivotSpeed(float progress) {
        float movementStartProgress = 0.4f;

        if (progress < movementStartProgress) {
            return 0.0f;
        }

        float movementProgress = (progress - movementStartProgress) / (1.0f - movementStartProgress);
        float velocityCurve = (float) Math.sin(movementProgress * Math.PI * 0.5);
        return 0.5f * velocityCurve;
    }

    private float getRunPivotSpeed(float progress) {
        float velocityCurve = (float) Math.sin(progress * Math.PI);
        return 0.2f * velocityCurve;
    }

    private float getSprintPivotSpeed(float progress) {
        float slideEndProgress = 0.25f;
        float moveStartProgress = 0.25f;

        if (progress < slideEndProgress) {
            float slideProgress = progress / slideEndProgress;
            float slideCurve = (float) Math.cos(slideProgress * Math.PI * 0.5);
            float slideSpeed = -0.6f * slideCurve;
            return slideSpeed;
        }

        if (progress < moveStartProgress) {
            return 0.0f;
        }

        float movementProgress = (progress - moveStartProgress) / (1.0f - moveStartProgress);
        float velocityCurve = (float) Math.sin(movementProgress * Math.PI * 0.5);
        return 3.5f * velocityCurve;
    }

    private void completePivot() {
        float finalYaw = normalizeAngle(this.getPivotTargetYaw());

        this.setIsPivoting(false);
        this.setPivotTicksRemaining(0);
        this.setPivotAnimationTicksRemaining(0);
        this.pivotTotalAnimTicks = 0;

        this.m_146922_(finalYaw);
        this.f_20883_ = finalYaw;
        this.f_20885_ = finalYaw;
        this.lastMovementYaw = finalYaw;
    }

    private void tickInstantActionsBothSides() {
        if (this.isInstantStopping()) {
            int ticksRemaining = this.getInstantStopTicksRemaining();
            if (ticksRemaining > 0) {
                this.setInstantStopTicksRemaining(ticksRemaining - 1);
            } else {
                this.setInstantStopping(false);
                this.setInstantStopTicksRemaining(0);
                this.stopMovement();
            }
            if (ticksRemaining > 15 && this.getInstantStopSourceState() == 2) {
                if (!this.m_9236_().f_46443_) {
                    this.spawnGroundEffects(this.m_20182_(), new Vec3(0.0, 0.0, 0.0), 2.0f, 2, 1, 0, new Vec3(0.0, 0.0, 0.0), 1.0f, 0.2f);
                }
            }
            else if (ticksRemaining > 20 && this.getInstantStopSourceState() == 1) {
                if (!this.m_9236_().f_46443_) {
                    this.spawnGroundEffects(this.m_20182_(), new Vec3(0.0, 0.0, 0.0), 2.0f, 2, 1, 0, new Vec3(0.0, 0.0, 0.0), 1.0f, 0.2f);
                }
            }
        }

        if (this.isInstantStarting()) {
            int ticksRemaining = this.getInstantStartTicksRemaining();
            if (ticksRemaining > 0) {
                this.setInstantStartTicksRemaining(ticksRemaining - 1);
            } else {
                this.setInstantStarting(false);
                this.setInstantStartTicksRemaining(0);
            }
        }
    }

    private void performInstantStopPhysics(Vec3 travelVector) {
        super.m_7023_(new Vec3(0, travelVector.f_82480_, 0));

        int ticksRemaining = this.getInstantStopTicksRemaining();
        int sourceState = this.getInstantStopSourceState();

        int totalDuration = sourceState == 2 ? STOP_SPRINT_ANIM_DURATION : STOP_RUN_ANIM_DURATION;
        float progress = 1.0f - ((float)ticksRemaining / totalDuration);

        float currentSpeed = this.getInstantStopSpeed(progress, sourceState) * 0.5f;

        if (Math.abs(currentSpeed) > 0.001f) {
            float yawRad = (float) Math.toRadians(this.f_20883_);
            double moveX = -Math.sin(yawRad) * currentSpeed;
            double moveZ = Math.cos(yawRad) * currentSpeed;
            this.m_20334_(moveX, this.m_20184_().f_82480_, moveZ);
        } else {
            this.m_20334_(0, this.m_20184_().f_82480_, 0);
        }
    }

    private float getInstantStopSpeed(float progress, int sourceState) {
        float initialSpeed = 1.2f;

        if (sourceState == 1) {
            if (progress < 0.5f) {
                float t = progress / 0.5f;
                return initialSpeed * (1.0f - t) * 0.75f;
            } else if (progress < 0.7f) {
                float t = (progress - 0.5f) / 0.7f;
                float speed = -0.1f * (1.0f - t);
                return speed;
            }
            return 0.0f;
        }

        if (progress < 0.5f) {
            float t = progress / 0.5f;
            return initialSpeed * (1.0f - t) * 0.75f;
        }
        return 0.0f;
    }

    private void performInstantStartPhysics(Vec3 pTravelVector) {
        super.m_7023_(new Vec3(0, pTravelVector.f_82480_, 0));

        int ticksRemaining = getInstantStartTicksRemaining();
        int totalDuration = 15;
        int accelerationTicks = 6;
        float maxSpeed = (float) m_21133_(Attributes.f_22279_) * 1.25F;

        int ticksPassed = totalDuration - ticksRemaining;

        float targetSpeed;
        if (ticksPassed < accelerationTicks) {
            float progress = (float) ticksPassed / accelerationTicks;
            float curve = (float) Math.sin(progress * Math.PI / 2);
            targetSpeed = instantStartInitialSpeed +
                    (maxSpeed - instantStartInitialSpeed) * curve;
        } else {
            targetSpeed = maxSpeed;
        }

        // Move in facing direction (clean velocity, no accumulated drift)
        float yawRad = (float) Math.toRadians(f_20883_);
        double moveX = -Math.sin(yawRad) * targetSpeed;
        double moveZ = Math.cos(yawRad) * targetSpeed;
        m_20334_(moveX, m_20184_().f_82480_, moveZ);
    }

    /**
     * Tick for the glide landing timer.
     */
    private void tickGlideLandBothSides() {
        int ticksRemaining = getGlideLandTicksRemaining();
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
        setGlideLandTicksRemaining(GLIDE_LAND_ANIMATION_TICKS);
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
        float delta = normalizeAngle(normalizedTarget - normalizedCurrent);
        float absDelta = Math.abs(delta);

        return absDelta >= PIVOT_THRESHOLD_ANGLE;
    }

    // ── Synced accessors ──────────────────────────────────────────────

    public int getAerialState() {
        return this.f_19804_.m_135370_(AERIAL_STATE);
    }

    public void setAerialState(int state) {
        this.f_19804_.m_135381_(AERIAL_STATE, state);
    }

    public int getFallTimeTicks() {
        return this.f_19804_.m_135370_(FALL_TIME_TICKS);
    }

    public void setFallTimeTicks(int ticks) {
        this.f_19804_.m_135381_(FALL_TIME_TICKS, ticks);
    }

    public int getJumpTicksRemaining() {
        return this.f_19804_.m_135370_(JUMP_TICKS_REMAINING);
    }

    public void setJumpTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(JUMP_TICKS_REMAINING, ticks);
    }

    public int getGlideTransitionTicks() {
        return this.f_19804_.m_135370_(GLIDE_TRANSITION_TICKS);
    }

    public void setGlideTransitionTicks(int ticks) {
        this.f_19804_.m_135381_(GLIDE_TRANSITION_TICKS, ticks);
    }

    public boolean isJumpImpulseApplied() {
        return this.f_19804_.m_135370_(JUMP_IMPULSE_APPLIED);
    }

    public void setJumpImpulseApplied(boolean applied) {
        this.f_19804_.m_135381_(JUMP_IMPULSE_APPLIED, applied);
    }

    public boolean isSwim() {
        return this.f_19804_.m_135370_(IS_SWIMMING);
    }

    public void setSwim(boolean applied) {
        this.f_19804_.m_135381_(IS_SWIMMING, applied);
    }

    public boolean isDolphinLeaping() {
        return this.f_19804_.m_135370_(IS_DOLPHIN_LEAPING);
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
        float leapVelY = DOLPHIN_LEAP_IMPULSE;

        float yawRad = (float) Math.toRadians(m_146908_());
        double forwardX = -Math.sin(yawRad) * leapVelocity * leapAngle * DOLPHIN_LEAP_FORWARD_BOOST;
        double forwardZ = Math.cos(yawRad) * leapVelocity * leapAngle * DOLPHIN_LEAP_FORWARD_BOOST;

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
        newY -= DOLPHIN_LEAP_GRAVITY;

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
                m_146922_(rotateTowards(m_146908_(), targetYaw, 3.0f));
                f_20883_ = m_146908_();
                f_20885_ = m_146908_();
            }
        }

        // Apply velocity damping each tick
        // Only set velocity when not ridden or on the client
        if (!m_20160_() || m_9236_().f_46443_) {
            newX *= DOLPHIN_LEAP_AIR_DRAG;
            newZ *= DOLPHIN_LEAP_AIR_DRAG;

            // Add a small push along the look direction and move
            Vec3 newVelocity = new Vec3(newX, newY, newZ).m_82549_(m_20154_().m_82541_().m_82490_(0.005f));
            m_20256_(newVelocity);
            m_6478_(MoverType.SELF, m_20184_());
        }
        
        // Update walk animation from distance moved
        double dx = m_20185_() - f_19854_;
        double dz = m_20189_() - f_19856_;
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

        if (horizontalSpeed < DOLPHIN_LEAP_MIN_SPEED && !isAutoPilotActive()) return false;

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
        for (int i = 1; i <= 3; i++) {
            double checkX = m_20185_() + -Math.sin(yawRad) * i;
            double checkZ = m_20189_() + Math.cos(yawRad) * i;
            BlockPos surfacePos = BlockPos.m_274561_(checkX, m_20186_() + 1, checkZ);

            // Solid block ahead one block up
            if (!m_9236_().m_8055_(surfacePos).m_60795_() &&
                    m_9236_().m_8055_(surfacePos).m_280296_()) {
                return true;
            }

            // Or a fluid-filled block ahead half a block up
            BlockPos waterSurfacePos = BlockPos.m_274561_(checkX, m_20186_() + 0.5, checkZ);
            if (!m_9236_().m_8055_(waterSurfacePos).m_60795_() &&
                    !m_9236_().m_6425_(waterSurfacePos).m_76178_()) {
                return true;
            }
        }

        return false;
    }

    public boolean isUsingJumpToGlide() {
        return this.f_19804_.m_135370_(USING_JUMP_TO_GLIDE);
    }

    public void setUsingJumpToGlide(boolean usingJumpToGlide) {
        this.f_19804_.m_135381_(USING_JUMP_TO_GLIDE, usingJumpToGlide);
    }

    public boolean isGlideLanding() {
        return this.f_19804_.m_135370_(IS_GLIDE_LANDING);
    }

    public void setGlideLanding(boolean landing) {
        this.f_19804_.m_135381_(IS_GLIDE_LANDING, landing);
    }

    public int getGlideLandTicksRemaining() {
        return this.f_19804_.m_135370_(GLIDE_LAND_TICKS_REMAINING);
    }

    public void setGlideLandTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(GLIDE_LAND_TICKS_REMAINING, ticks);
    }

    // ── Wall climbing accessors ──
    public boolean isClimbing() {
        return this.f_19804_.m_135370_(IS_CLIMBING);
    }

    public void setClimbing(boolean climbing) {
        this.f_19804_.m_135381_(IS_CLIMBING, climbing);
    }

    public float getClimbWallYaw() {
        return this.f_19804_.m_135370_(CLIMB_WALL_YAW);
    }

    public void setClimbWallYaw(float yaw) {
        this.f_19804_.m_135381_(CLIMB_WALL_YAW, yaw);
    }

    public int getClimbDirection() {
        return this.f_19804_.m_135370_(CLIMB_DIRECTION);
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
        return this.f_19804_.m_135370_(IS_START_CLIMBING);
    }

    public void setStartClimbing(boolean startClimbing) {
        this.f_19804_.m_135381_(IS_START_CLIMBING, startClimbing);
    }

    public int getStartClimbTicksRemaining() {
        return this.f_19804_.m_135370_(START_CLIMB_TICKS_REMAINING);
    }

    public void setStartClimbTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(START_CLIMB_TICKS_REMAINING, ticks);
    }

    // ── Ledge crest accessors ──

    public boolean isLedgeCresting() {
        return this.f_19804_.m_135370_(IS_LEDGE_CRESTING);
    }

    public void setLedgeCresting(boolean cresting) {
        this.f_19804_.m_135381_(IS_LEDGE_CRESTING, cresting);
    }

    public int getLedgeCrestTicksRemaining() {
        return this.f_19804_.m_135370_(LEDGE_CREST_TICKS_REMAINING);
    }

    public void setLedgeCrestTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(LEDGE_CREST_TICKS_REMAINING, ticks);
    }

    // ── Climb jump accessors ──

    public boolean isClimbJumping() {
        return this.f_19804_.m_135370_(IS_CLIMB_JUMPING);
    }

    public void setClimbJumping(boolean jumping) {
        this.f_19804_.m_135381_(IS_CLIMB_JUMPING, jumping);
    }

    public int getClimbJumpTicksRemaining() {
        return this.f_19804_.m_135370_(CLIMB_JUMP_TICKS_REMAINING);
    }

    public void setClimbJumpTicksRemaining(int ticks) {
        this.f_19804_.m_135381_(CLIMB_JUMP_TICKS_REMAINING, ticks);
    }

    // ── Leap accessors ──
    public boolean isLeaping() {
        return this.f_19804_.m_135370_(IS_LEAPING);
    }

    public void setLeaping(boolean leaping) {
        this.f_19804_.m_135381_(IS_LEAPING, leaping);
    }

    public int getLeapTicksRemaining() {
        return this.f_19804_.m_135370_(LEAP_TICKS_REMAINING);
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
        if (!cancellingLedgeCrest && (m_20096_() || getAerialState() != AERIAL_STATE_GROUND)) return false;

        // Requires a horizontal collision unless a ledge-crest is being cancelled
        if (!f_19862_ && !cancellingLedgeCrest) return false;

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
        if (detectedWallYaw == Float.MAX_VALUE) return; // no wall — bail out
        wallYaw = detectedWallYaw;

        // Validate wall exists at touching range
        double centerX = m_20185_();
        double centerY = m_20186_();
        double centerZ = m_20189_();
        float radius = m_20205_() / 2f;
        float touchDist = radius + 0.3f;

        double checkX = centerX - Math.sin(Math.toRadians(wallYaw)) * touchDist;
        double checkZ = centerZ + Math.cos(Math.toRadians(wallYaw)) * touchDist;

        BlockPos wallCheckY0 = BlockPos.m_274561_(checkX, centerY, checkZ);
        BlockPos wallCheckY1 = BlockPos.m_274561_(checkX, centerY + 1, checkZ);
        BlockPos wallCheckY2 = BlockPos.m_274561_(checkX, centerY + 2, checkZ);
        BlockPos entityCheckPos = BlockPos.m_274561_(centerX, centerY + 2, centerZ);

        if (isSolidFullBlock(wallCheckY0) && isSolidFullBlock(wallCheckY1) && isSolidFullBlock(wallCheckY2) && m_9236_().m_8055_(entityCheckPos).m_60795_()) {
            setStartClimbing(true);
            if (isLedgeCresting()) {
                setLedgeCresting(false);
                setLedgeCrestTicksRemaining(0);
            }
            setStartClimbTicksRemaining(START_CLIMB_ANIMATION_TICKS); // ~0.75s animation / 15 ticks
            setClimbWallYaw(wallYaw);
            setClimbDirection(CLIMB_DIRECTION_IDLE);
            setClimbInputX(0f);
            setClimbInputY(0f);

            // Stop movement
            m_20256_(Vec3.f_82478_);

            // Turn to face toward the wall immediately
            float faceWallYaw = normalizeAngle(wallYaw);
            m_146922_(faceWallYaw);
            f_19859_ = faceWallYaw;
            f_20883_ = faceWallYaw;
            f_20884_ = faceWallYaw;
            f_20885_ = faceWallYaw;
            f_20886_ = faceWallYaw;

            // Snap body to the wall
            snapToWall(wallYaw);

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
        if (state.m_60795_()) return false;
        // Only a full cube collision shape counts; partial shapes such as slabs are rejected
        VoxelShape collisionShape = state.m_60812_(m_9236_(), pos);
        return collisionShape.equals(Shapes.m_83144_());
    }

    // ── Wall detection ──

    /**
     * Detect a climbable wall at a specific distance from the entity.
     */
    private float detectWallNormal(double distance) {
        double centerX = m_20185_();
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

        return Float.MAX_VALUE;
    }

    /**
     * Check if the entity's look direction is pointing at a wall.
     */
    private boolean isFacingClimbableWall(double distance) {
        Vec3 look = m_20154_();
        double checkX = m_20185_() + look.f_82479_ * distance;
        double centerY = m_20186_() + m_20206_() / 2;
        double checkZ = m_20189_() + look.f_82481_ * distance;

        return isClimbableWall(BlockPos.m_274561_(checkX, centerY, checkZ));
    }

    /**
     * Detect wall normal using the default touch distance (radius + 0.2).
     */
    private float detectWallNormal() {
        return detectWallNormal(m_20205_() / 2f + 0.2f);
    }


    // === ПРОВЕРКА СТЕНЫ НА ВСЮ ВЫСОТУ СУЩНОСТИ ===
    private boolean isWallSolidForFullEntityHeight(double x, double z) {
        // ✅ ЕСЛИ ХОТЯ БЫ ОДИН БЛОК НЕ ТВЕРДЫЙ → НЕТ СТЕНЫ
        double height = this.m_20206_();
        double footY = this.m_20186_();

        // Проверяем все блоки, которые занимает сущность
        for (double yOff = 0.05; yOff < height; yOff += 1.0) {
            BlockPos pos = BlockPos.m_274561_(x, footY + yOff, z);
            if (!isSolidFullBlock(pos)) {
                return false; // ✅ ВОЗДУХ/НЕ ПОЛНЫЙ БЛОК → НЕТ СТЕНЫ
            }
        }

        // Проверяем верхушку (на всякий случай)
        BlockPos topPos = BlockPos.m_274561_(x, footY + height - 0.05, z);
        if (!isSolidFullBlock(topPos)) {
            return false;
        }

        return true;
    }


    private boolean isClimbableWall(BlockPos wallPos) {
        // 1. Проверка: блок в wallPos должен быть ПОЛНЫМ БЛОКОМ
        if (!isSolidFullBlock(wallPos)) {
            return false;
        }

        // 2. Проверка: блок НАД wallPos тоже полный блок
        BlockPos abovePos = wallPos.m_7494_();
        if (!isSolidFullBlock(abovePos)) {
            return false;
        }

        return true;
    }


    // Прилипание к стене (пока ничего не делает)
    private void snapToWall(float wallYaw) {
    }

// === УПРАВЛЕНИЕ ЛАЗАНИЕМ И ДВИЖЕНИЕМ ===

    public void stopClimbing() {
        // ✅ ОТПРАВЛЯЕМ ПАКЕТ НА СЕРВЕР
        if (this.m_9236_().f_46443_ && this.m_20160_()) {
            ModNetwork.sendToServer(new ServerboundClimbPacket(0, false));
        }

        this.setClimbing(false);
        this.setStartClimbing(false);
        this.setStartClimbTicksRemaining(0);
        this.setClimbDirection(CLIMB_DIRECTION_IDLE);
        this.setClimbInputX(0);
        this.setClimbInputY(0);

        this.climbCooldown = 20; // ✅ НЕ МОЖЕТ СРАЗУ ЗАЛЕЗТЬ
    }


    private boolean hasWallAtLookAhead(int direction) {
        float wallYaw = this.getClimbWallYaw();
        float entityYaw = normalizeAngle(wallYaw);

        double offsetX = 0.0;
        double offsetY = 0.0;
        double offsetZ = 0.0;

        // ✅ СМЕЩЕНИЕ ПО НАПРАВЛЕНИЮ ДВИЖЕНИЯ
        switch (direction) {
            case CLIMB_DIRECTION_UP: offsetY = 0.5; break; // Вверх
            case CLIMB_DIRECTION_DOWN: offsetY = -0.5; break; // Вниз
            case CLIMB_DIRECTION_LEFT: // Влево (A) → СМЕЩЕНИЕ ВПРАВО
            {
                float rightYaw = normalizeAngle(entityYaw + 90f);
                offsetX = -Math.sin(Math.toRadians(rightYaw)) * 0.5;
                offsetZ = Math.cos(Math.toRadians(rightYaw)) * 0.5;
                break;
            }
            case CLIMB_DIRECTION_RIGHT: // Вправо (D) → СМЕЩЕНИЕ ВЛЕВО
            {
                float leftYaw = normalizeAngle(entityYaw - 90f);
                offsetX = -Math.sin(Math.toRadians(leftYaw)) * 0.5;
                offsetZ = Math.cos(Math.toRadians(leftYaw)) * 0.5;
                break;
            }
        }

        double wallFwdX = -Math.sin(Math.toRadians(entityYaw));
        double wallFwdZ = Math.cos(Math.toRadians(entityYaw));

        // ✅ ОСНОВНАЯ ТОЧКА ПРОВЕРКИ (СМЕЩЕННАЯ ПО X/Z для бокового движения)
        double wallCheckX = this.m_20185_() + wallFwdX * (this.m_20205_() / 2.0F + 0.3) + offsetX;
        double wallCheckZ = this.m_20189_() + wallFwdZ * (this.m_20205_() / 2.0F + 0.3) + offsetZ;

        if (direction == CLIMB_DIRECTION_LEFT || direction == CLIMB_DIRECTION_RIGHT) {
            // ✅ БОКОВОЕ ДВИЖЕНИЕ: ПРОВЕРЯЕМ ВСЮ ВЫСОТУ (ВСЕ Y)
            double height = this.m_20206_();
            double footY = this.m_20186_();

            List<Double> yOffsets = new ArrayList<>();
            for (double yOff = 0.05; yOff < height; yOff += 1.0) {
                yOffsets.add(yOff);
            }
            yOffsets.add(height - 0.05);

            for (double yOff : yOffsets) {
                // ✅ ПРОВЕРЯЕМ СТЕНУ
                BlockPos wallCheckPos = BlockPos.m_274561_(wallCheckX, footY + yOff, wallCheckZ);
                if (!isSolidFullBlock(wallCheckPos)) {
                    continue; // ✅ ЕСЛИ НЕТ СТЕНЫ - ПРОПУСКАЕМ ЭТУ ВЫСОТУ
                }

                // ✅ ПЕРЕД СТЕНОЙ НЕ ДОЛЖНО БЫТЬ ЦЕЛЬНОГО БЛОКА (ИНАЧЕ ЭТО УГЛУБЛЕНИЕ)
                BlockPos obstacleCheckPos = BlockPos.m_274561_(wallCheckX - wallFwdX, footY + yOff, wallCheckZ - wallFwdZ);
                if (isSolidFullBlock(obstacleCheckPos)) {
                    continue;
                }

                // ✅ ЕСЛИ ВСЕ УСЛОВИЯ ВЫПОЛНЕНЫ - СТЕНА ЕСТЬ
                return true;
            }

            // ✅ ЕСЛИ НЕТ СТЕНЫ В ЛЮБОЙ ПРОВЕРКЕ → НЕТ
            return false;
        } else {
            // ✅ ВЕРТИКАЛЬНОЕ ДВИЖЕНИЕ: ПРОВЕРЯЕМ ОДНУ ТОЧКУ (ТОЛЬКО Y)
            double wallCheckY = this.m_20186_() + this.m_20206_() / 2.0F + offsetY;

            BlockPos wallCheckPos = BlockPos.m_274561_(wallCheckX, wallCheckY, wallCheckZ);
            boolean hasWall = isSolidFullBlock(wallCheckPos);
            if (!hasWall) {
                return false;
            }

            // ✅ ЕЩЕ ОДНА ПРОВЕРКА: ПЕРЕД МОБОМ НЕЛЬЗЯ, ДОЛЖЕН БЫТЬ СВОБОДНЫЙ ПРОХОД
            BlockPos obstacleCheckPos = BlockPos.m_274561_(wallCheckX - wallFwdX, wallCheckY, wallCheckZ - wallFwdZ);
            if (isSolidFullBlock(obstacleCheckPos)) {
                // ✅ ЕСЛИ ПЕРЕД МОБОМ ЕСТЬ ЦЕЛЬНЫЙ БЛОК → ЭТО НЕ СТЕНА, ЭТО УГЛУБЛЕНИЕ
                return false;
            }

            // ✅ ЕСЛИ ВСЕ УСЛОВИЯ ВЫПОЛНЕНЫ - СТЕНА ЕСТЬ
            return true;
        }
    }

    // === ПРОВЕРКА СТЕНЫ НА УРОВНЕ НОГ (Y = m_20186_() + 0.05) ===
    private boolean hasWallAtFootLevel(int direction) {
        if (direction != CLIMB_DIRECTION_LEFT && direction != CLIMB_DIRECTION_RIGHT) return true; // Только для бокового движения

        float wallYaw = this.getClimbWallYaw();
        float entityYaw = normalizeAngle(wallYaw);
        float strafeYaw = normalizeAngle(direction == CLIMB_DIRECTION_LEFT ? entityYaw + 90f : entityYaw - 90f);

        double offsetX = -Math.sin(Math.toRadians(strafeYaw)) * 0.5;
        double offsetZ = Math.cos(Math.toRadians(strafeYaw)) * 0.5;

        double wallFwdX = -Math.sin(Math.toRadians(entityYaw));
        double wallFwdZ = Math.cos(Math.toRadians(entityYaw));

        double wallCheckX = this.m_20185_() + wallFwdX * (this.m_20205_() / 2.0F + 0.3) + offsetX;
        double wallCheckZ = this.m_20189_() + wallFwdZ * (this.m_20205_() / 2.0F + 0.3) + offsetZ;

        // ✅ ПРОВЕРЯЕМ ТОЛЬКО НА УРОВНЕ НОГ: Y = сущность + 0.05
        BlockPos footPos = BlockPos.m_274561_(wallCheckX, this.m_20186_() + 0.05, wallCheckZ);

        return isSolidFullBlock(footPos);
    }


    //  === ПЕРЕХОД ЧЕРЕЗ ВНЕШНИЙ УГОЛ СТЕНЫ ===
    private boolean tryTransitionWallCorner(int direction) {
        if (direction != CLIMB_DIRECTION_LEFT && direction != CLIMB_DIRECTION_RIGHT) return false; // Только горизонтальное движение
        float wallYaw = this.getClimbWallYaw();
        float newWallYaw = normalizeAngle(direction == CLIMB_DIRECTION_RIGHT ? wallYaw - 90f : wallYaw + 90f);

        double halfWidth = this.m_20205_() / 2.0;
        double checkDist = halfWidth + 0.25;

        double newFwdX = -Math.sin(Math.toRadians(newWallYaw));
        double newFwdZ = Math.cos(Math.toRadians(newWallYaw));
        double wallFwdX = -Math.sin(Math.toRadians(wallYaw));
        double wallFwdZ = Math.cos(Math.toRadians(wallYaw));

        double checkY = this.m_20186_() + this.m_20206_();

        // === ПРОВЕРКА ПЕРЕДНЕЙ ОБЛАСТИ ===
        double p1x = this.m_20185_() + newFwdX * checkDist;
        double p1z = this.m_20189_() + newFwdZ * checkDist;
        BlockPos p1 = BlockPos.m_274561_(p1x, checkY, p1z);

        boolean p1hit = isWallSolidForFullEntityHeight(p1x, p1z);

        if (p1hit) {
            applyWallTransition(newWallYaw);
            return true;
        }

        // === ПРОВЕРКА ПРОИЗВОДНОЙ ОБЛАСТИ (УГОЛ) ===
        double stepBack = halfWidth + 0.5;
        double p2x = p1x - wallFwdX * stepBack;
        double p2z = p1z - wallFwdZ * stepBack;
        BlockPos p2Block = BlockPos.m_274561_(p2x, checkY, p2z);

        boolean p2hit = isWallSolidForFullEntityHeight(p2x, p2z);

        // ✅ ПРОВЕРЯЕМ СМЕЩЕНИЕ
        double disp2 = (p2Block.m_123341_() + 0.5 - this.m_20185_()) * newFwdX + (p2Block.m_123343_() + 0.5 - this.m_20189_()) * newFwdZ;

        if (p2hit && disp2 >= halfWidth + 0.3) {
            applyWallTransition(newWallYaw);
            return true;
        }

        return false;
    }

    private void applyWallTransition(float newWallYaw) {
        this.setClimbWallYaw(newWallYaw);
        this.m_146922_(newWallYaw);
        this.f_20883_ = newWallYaw;
        this.f_20885_ = newWallYaw;
    }

    // === ПЕРЕХОД ЧЕРЕЗ ВНУТРЕННИЙ УГОЛ СТЕНЫ ===
    private boolean tryInwardCornerTransition(int direction) {
        if (direction != CLIMB_DIRECTION_LEFT && direction != CLIMB_DIRECTION_RIGHT) return false; // A/D

        float wallYaw = this.getClimbWallYaw();
        float newWallYaw = normalizeAngle(direction == CLIMB_DIRECTION_RIGHT ? wallYaw + 90f : wallYaw - 90f);

        double halfWidth = this.m_20205_() / 2.0;

        // ✅ НАПРАВЛЕНИЯ
        double wallFwdX = -Math.sin(Math.toRadians(wallYaw));
        double wallFwdZ = Math.cos(Math.toRadians(wallYaw));
        double newFwdX = -Math.sin(Math.toRadians(newWallYaw));
        double newFwdZ = Math.cos(Math.toRadians(newWallYaw));

        // ✅ БЛОК СТЕНЫ СПЕРЕДИ
        BlockPos wallBlock = BlockPos.m_274561_(
                this.m_20185_() + wallFwdX * (halfWidth + 0.3),
                this.m_20186_() + this.m_20206_() / 2.0,
                this.m_20189_() + wallFwdZ * (halfWidth + 0.3)
        );

        // ✅ ПРОВЕРКА НА ВСЮ ВЫСОТУ ВМЕСТО ОДНОГО БЛОКА
        double wallCheckX = this.m_20185_() + wallFwdX * (halfWidth + 0.3);
        double wallCheckZ = this.m_20189_() + wallFwdZ * (halfWidth + 0.3);

        if (!isWallSolidForFullEntityHeight(wallCheckX, wallCheckZ)) {
            return false; // ✅ НЕТ СТЕНЫ НА ВСЮ ВЫСОТУ
        }


        // ✅ ВЫБИРАЕМ ПОЗИЦИЮ НА ПЕРЕДНЕЙ ГРАНИ БЛОКА
        double newEntityX, newEntityZ;
        if (Math.abs(newFwdX) > 0.5) {
            double blockFaceX = newFwdX > 0 ? wallBlock.m_123341_() : wallBlock.m_123341_() + 1;
            newEntityX = blockFaceX - newFwdX * halfWidth;
            newEntityZ = this.m_20189_();
        } else {
            double blockFaceZ = newFwdZ > 0 ? wallBlock.m_123343_() : wallBlock.m_123343_() + 1;
            newEntityX = this.m_20185_();
            newEntityZ = blockFaceZ - newFwdZ * halfWidth;
        }

        // ✅ ПРОВЕРКА ТЕОРЕТИЧЕСКОЙ ПОЗИЦИИ НА КОЛЛИЗИЮ
        double height = this.m_20206_();
        double footY = this.m_20186_();

        for (double yOff = 0.05; yOff < height; yOff += 1.0) {
            BlockPos checkPos = BlockPos.m_274561_(newEntityX, footY + yOff, newEntityZ);
            if (isSolidFullBlock(checkPos)) {
                return false; // ✅ ЕСТЬ СТЕНА В НОВОЙ ПОЗИЦИИ ИЛИ УГЛУБЛЕНИЕ → НЕЛЬЗЯ ПЕРЕХОДИТЬ
            }
        }

        // Проверяем верхушку
        BlockPos topPos = BlockPos.m_274561_(newEntityX, footY + height - 0.05, newEntityZ);
        if (isSolidFullBlock(topPos)) {
            return false;
        }



        // ✅ УСПЕШНЫЙ ПЕРЕХОД
        applyWallTransition(newWallYaw);

        // ✅ УСТАНАВЛИВАЕМ ПОЗИЦИЮ
        if (Math.abs(newFwdX) > 0.5) {
            double blockFaceX = newFwdX > 0 ? wallBlock.m_123341_() : wallBlock.m_123341_() + 1;
            this.m_6034_(blockFaceX - newFwdX * halfWidth, this.m_20186_(), this.m_20189_());
        } else {
            double blockFaceZ = newFwdZ > 0 ? wallBlock.m_123343_() : wallBlock.m_123343_() + 1;
            this.m_6034_(this.m_20185_(), this.m_20186_(), blockFaceZ - newFwdZ * halfWidth);
        }

        return true;
    }



    public void startInstantStop() {
        // Проверка: нельзя во время остановки
        if (this.isInstantStopping() || this.isInstantStarting() || this.isPivoting() || this.getMountState() == 0 || this.getMountStateCooldown() > 0 || this.getAerialState() != AERIAL_STATE_GROUND || this.isClimbing() || this.isLedgeCresting()) {
            return;
        }

        int currentState = this.getMountState();

        // ✅ СОХРАНЯЕМ ИСХОДНОЕ СОСТОЯНИЕ ДВИЖЕНИЯ
        this.f_19804_.m_135381_(INSTANT_STOP_SOURCE_STATE, currentState);

        // ✅ ЗАПУСК INSTANT STOP
        setInstantStopping(true);
        setMountStateCooldown(20);

        // Состояние 2: 42 тика, остальные: 30 тиков
        int duration = currentState == 2 ? STOP_SPRINT_ANIM_DURATION : STOP_RUN_ANIM_DURATION;
        setInstantStopTicksRemaining(duration);

        // ✅ ПЕРЕХОДИМ В СОСТОЯНИЕ REST
        int restState = 0;
        setMountState(restState);
        setHasMomentum(false);
        lastMovementYaw = this.m_146908_();
    }

    public void startInstantMaxSpeed() {
        // ПРОВЕРКИ
        if (this.isInstantStopping() || this.isInstantStarting() || this.isPivoting() || this.getMountStateCooldown() > 0 || this.getAerialState() != AERIAL_STATE_GROUND || this.isGlideLanding() || this.isClimbing() || this.isLedgeCresting()) {
            return;
        }

        // ✅ 1. УСТАНАВЛИВАЕМ РЕАЛЬНОЕ СОСТОЯНИЕ КОЛДАУНА НА 20 ТИКОВ
        int MOUNT_STATE_COOLDOWN_TICKS = 20; // 20 тиков = 1 секунда
        this.setMountStateCooldown(MOUNT_STATE_COOLDOWN_TICKS);

        // 2. ЗАПУСКАЕМ INSTANT START
        this.setInstantStarting(true);
        this.setInstantStartTicksRemaining(7);

        // 3. ЗАПУСКАЕМ РЕПЛИКУ АНИМАЦИИ
        ModNetwork.sendToClientsTracking(new ArborixOneShotAnimationPacket(this.m_19879_(), OneShotAnimation.INSTANT_START), this);

        // 4. СОХРАНЯЕМ СКОРОСТЬ
        Vec3 velocity = this.m_20182_().m_82492_(this.f_19854_, this.f_19855_, this.f_19856_);
        this.instantStartInitialSpeed = (float) Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_);

        // 5. КАЛЛРАЙД И СОСТОЯНИЕ
        this.setCallRideTicks(30);
        this.setMountState(2);
        this.setHasMomentum(true);
        this.lastMovementYaw = this.m_146908_();
    }



    private boolean canLedgeCrest() {
        float wallYaw = this.getClimbWallYaw();

        double forwardX = -Math.sin(Math.toRadians(wallYaw));
        double forwardZ = Math.cos(Math.toRadians(wallYaw));

        double checkDistance = this.m_20205_() / 2.0F + 0.3;
        double entityX = this.m_20185_();
        double entityFeetY = this.m_20186_();
        double entityZ = this.m_20189_();

        // ✅ ПРОВЕРКА 1: СВОБОДНЫЙ ВЕРХ
        if (!this.m_9236_().m_8055_(BlockPos.m_274561_(entityX, entityFeetY + 3.5, entityZ)).m_60795_()) {
            return false; // Потолок близко
        }

        // ✅ ПРОВЕРКА 2: ДОЛЖНА БЫТЬ СТЕНА И УСТУП
        for (int blocksAbove = LEDGE_CREST_MAX_HEIGHT; blocksAbove >= LEDGE_CREST_MIN_HEIGHT; blocksAbove--) {
            double ledgeY = entityFeetY + blocksAbove;

            double wallCheckX = entityX + forwardX * checkDistance;
            double wallCheckZ = entityZ + forwardZ * checkDistance;

            BlockPos wallPosAtLedge = BlockPos.m_274561_(wallCheckX, ledgeY, wallCheckZ);

            boolean wallEndsHere = this.m_9236_().m_8055_(wallPosAtLedge).m_60795_();
            boolean hasSufficientHeadroom = this.m_9236_().m_8055_(wallPosAtLedge.m_7494_()).m_60795_();

            if (wallEndsHere && hasSufficientHeadroom) {
                BlockPos groundPos = wallPosAtLedge.m_7495_();
                boolean hasGround = !this.m_9236_().m_8055_(groundPos).m_60795_();

                if (hasGround) {
                    boolean hasSpace = wallEndsHere;
                    return true;
                }
            }
        }

        // ✅ ПРОВЕРКА 3: НЕ УСПЕЛИ НАЙТИ УСТУП
        return false;
    }


    public void startLedgeCrest() {

        this.setLedgeCresting(true);
        this.setLedgeCrestTicksRemaining(LEDGE_CREST_ANIMATION_TICKS);
        this.stopClimbing();
        this.setAerialState(AERIAL_STATE_GROUND);
        this.setFallTimeTicks(0);
        this.m_20334_(0.0, LEDGE_CREST_UP_IMPULSE, 0.0);

        // ✅ ОТПРАВЛЯЕМ ПАКЕТ НА СЕРВЕР
        if (this.m_9236_().f_46443_ && this.m_20160_()) {
            ModNetwork.sendToServer(new ServerboundLedgeCrestPacket());
        }
    }


    private void tickLedgeCrest() {
        int ticksRemaining = this.getLedgeCrestTicksRemaining();

        if (ticksRemaining > 0) {
            this.setLedgeCrestTicksRemaining(ticksRemaining - 1);
            ticksRemaining--;
        }

        if (ticksRemaining <= 0) {
            // ✅ ЗАВЕРШАЕМ КРЕСТ
            this.setLedgeCresting(false);
            this.setLedgeCrestTicksRemaining(0);

            // ✅ ПРОВЕРЯЕМ ВВОД ВПЕРЕД ИГРОКА ДЛЯ ПЕРЕЗАХВАТА СТЕНЫ
            if (this.m_6688_() instanceof Player passenger) {
                float forward = passenger.f_20902_;

                // ✅ ЕСЛИ ВПЕРЕД ДЕРЖИТСЯ → ПРОВЕРЯЕМ СТЕНУ
                if (forward > 0) {
                    // ✅ ИСПОЛЬЗУЕМ ТЕКУЩУЮ СТЕНУ, А НЕ ОРИГИНАЛЬНУЮ
                    float wallYaw = this.getClimbWallYaw();
                    if (wallYaw != 0 && isWallNearby(wallYaw)) {
                        startClimbing(wallYaw);
                        return;
                    }
                }
            }

            // ✅ ЕСЛИ НЕТ ВВОДА → НЕМЕДЛЕННО НА ЗЕМЛЮ
            if (this.m_20096_()) {
                this.setAerialState(AERIAL_STATE_GROUND);
                this.setFallTimeTicks(0);
            }
            this.setAerialState(AERIAL_STATE_GROUND);
            this.setFallTimeTicks(0);
        }

        if (this.m_20096_() && ticksRemaining < 2) {
            this.setLedgeCresting(false);
            this.setLedgeCrestTicksRemaining(0);
            this.setAerialState(AERIAL_STATE_GROUND);
            this.setFallTimeTicks(0);
            return;
        }

        int ticksPassed = LEDGE_CREST_ANIMATION_TICKS - ticksRemaining;

        // ✅ ОТМЕНА КРЕСТА ВВОДОМ ВПЕРЕД (после 10 тика)
        if (this.m_6688_() instanceof Player passenger) {
            float forward = passenger.f_20902_;

            boolean shouldCancel = false;
            if (ticksPassed > 10) {
                shouldCancel = forward > 0 && this.f_19862_;
            }

            if (shouldCancel) {
                float wallYaw = this.getClimbWallYaw();
                if (wallYaw != 0) {
                    this.startClimbing(wallYaw);
                    return;
                }
            }
        }

        // ✅ НА СЕРВЕРЕ С НАЕЗДНИКОМ СКОРОСТЬ НЕ ТРОГАЕМ
        if (this.m_20160_() && !this.m_9236_().f_46443_) {
            return;
        }

        if (ticksPassed < 10) {
            Vec3 currentVel = this.m_20184_();
            this.m_20334_(currentVel.f_82479_, LEDGE_CREST_UP_IMPULSE, currentVel.f_82481_);
        }

        // ✅ ТИК 10: РЫВОК ВПЕРЕД
        if (ticksPassed == 10) {
            float entityYaw = this.m_146908_();
            double forwardX = -Math.sin(Math.toRadians(entityYaw)) * LEDGE_CREST_FORWARD_IMPULSE;
            double forwardZ = Math.cos(Math.toRadians(entityYaw)) * LEDGE_CREST_FORWARD_IMPULSE;

            Vec3 currentVel = this.m_20184_();
            this.m_20334_(currentVel.f_82479_ + forwardX, 0.0, currentVel.f_82481_ + forwardZ);
        }

        if (ticksRemaining <= 2) {
            this.m_20334_(0, this.m_20184_().f_82480_, 0);
        }
    }

    private boolean isWallNearby(float wallYaw) {
        // ✅ ПРОВЕРЯЕМ ЕСТЬ ЛИ СТЕНА В НАПРАВЛЕНИИ wallYaw
        double centerX = this.m_20185_();
        double centerY = this.m_20186_() + 1.0;
        double centerZ = this.m_20189_();

        // ✅ ПРОВЕРКА НА ДИСТАНЦИИ В 0.5 БЛОКА ОТ КРАЯ СУЩНОСТИ
        float checkDistance = this.m_20205_() / 2.0F + 0.5F;

        // ✅ ТОЧКА ПРОВЕРКИ
        double wallCheckX = centerX - Math.sin(Math.toRadians(wallYaw)) * checkDistance;
        double wallCheckZ = centerZ + Math.cos(Math.toRadians(wallYaw)) * checkDistance;
        BlockPos wallCheckPos = BlockPos.m_274561_(wallCheckX, centerY, wallCheckZ);

        // ✅ НЕ ВОЗДУХ → СТЕНА ЕСТЬ
        return !this.m_9236_().m_8055_(wallCheckPos).m_60795_();
    }

    private boolean isWallNearby(float checkYaw, double distance) {
        double checkX = this.m_20185_() - Math.sin(Math.toRadians(checkYaw)) * distance;
        double checkZ = this.m_20189_() + Math.cos(Math.toRadians(checkYaw)) * distance;

        BlockPos posFeet = BlockPos.m_274561_(checkX, this.m_20186_(), checkZ);
        BlockPos posHead = BlockPos.m_274561_(checkX, this.m_20186_() + 1.0, checkZ);

        return this.m_9236_().m_8055_(posFeet).m_280296_() || this.m_9236_().m_8055_(posHead).m_280296_();
    }

    private void tickStartClimb() {
        int ticksRemaining = this.getStartClimbTicksRemaining();
        if (ticksRemaining > 0) {
            this.setStartClimbTicksRemaining(ticksRemaining - 1);
            ticksRemaining--;
        }

        int ticksPassed = START_CLIMB_ANIMATION_TICKS - ticksRemaining; // Тики с начала (1..15)

        float wallYaw = this.getClimbWallYaw();

        snapToWall(wallYaw);

// ✅ ПОВОРОТ ЛИЦОМ К СТЕНЕ
        float faceWallYaw = normalizeAngle(wallYaw);
        this.m_146922_(faceWallYaw);
        this.f_20883_ = faceWallYaw;
        this.f_20885_ = faceWallYaw;

// ✅ МЕДЛЕННЫЙ ПОДЪЕМ ВВЕРХ
        this.m_6478_(MoverType.SELF, new Vec3(0.0, START_CLIMB_LIFT_SPEED, 0.0));

        if (ticksRemaining <= 0) {
            this.setStartClimbing(false);
            this.setStartClimbTicksRemaining(0);
            this.setClimbing(true);
        }
    }


    private boolean isNearGroundForClimbExit() {
        if (this.m_20096_()) return true;
        BlockPos currentPos = this.m_20183_();
        BlockPos belowPos = currentPos.m_7495_();
        return !this.m_9236_().m_8055_(belowPos).m_60795_();
    }

// === UNIFIED AERIAL STATE + JUMP HANDLING (тики) ===

    private void tickAerialState() {
        int currentState = this.getAerialState();

        switch (currentState) {
            case AERIAL_STATE_GROUND: // GROUND
                tickGroundState();
                break;
            case AERIAL_STATE_JUMPING: // JUMPING
                tickJumpState();
                break;
            case AERIAL_STATE_FALLING: // FALLING
                tickFallState();
                break;
            case AERIAL_STATE_GLIDE_TRANSITION: // GLIDE_TRANSITION
                tickGlideTransitionState();
                break;
            case AERIAL_STATE_GLIDING: // GLIDE
                tickGlideState();
                break;
        }
    }

    private void tickGroundState() {
        if (this.m_20096_() || this.m_20069_()) {
            // На земле или в воде → сбрасываем все
            this.setFallTimeTicks(0);
        } else {
            // ❌ НЕ НА ЗЕМЛЕ → КОПИМ fallTimeTicks
            int fallTime = this.getFallTimeTicks() + 1;
            this.setFallTimeTicks(fallTime);

            if (fallTime >= FALL_AUTO_TRANSITION_TICKS) {
                // ✅ AERIAL: fallTime >= 20
                this.setAerialState(AERIAL_STATE_FALLING);
            }
        }
    }


    private void tickJumpState() {
        int ticksRemaining = this.getJumpTicksRemaining();
        int ticksPassed = JUMP_ANIMATION_TICKS - ticksRemaining;

        // ✅ ПРИЛОЖЕНИЕ ИМПУЛЬСА НА 10 ТИКЕ
        if (ticksPassed == JUMP_IMPULSE_TICK && !this.isJumpImpulseApplied()) {
            Vec3 currentVel = this.m_20184_();
            this.m_20334_(currentVel.f_82479_, JUMP_IMPULSE_STRENGTH, currentVel.f_82481_);
            this.setJumpImpulseApplied(true);
        }

        // ✅ ПРЕРЫВАНИЕ ПРЫЖКА ИЛИ ПЕРЕХОД В FALL
        if ((this.isJumpImpulseApplied() && this.m_20096_()) && ticksPassed > 13) {
            // ✅ ПРЫЖОК ПРЕРВАН ЕСЛИ ТОЛЬКО ПРОЙДЕНО БОЛЬШЕ 13 ТИКОВ С МОМЕНТА ПРЫЖКА
            resetToGroundState();
            return;
        }

        // ✅ ТАЙМЕР ДЛЯ ПЕРЕХОДА В FALL (после 30 тиков)
        if (ticksRemaining > 0) {
            this.setJumpTicksRemaining(ticksRemaining - 1);
        } else {
            // ✅ ПЕРЕХОД В FALL
            this.setAerialState(AERIAL_STATE_FALLING);
        }
    }


    private void tickFallState() {
        // ✅ ПРОВЕРКА НА ВЫХОД ИЗ ПАДЕНИЯ
        if (this.m_20096_()) {
            // На земле → GROUND
            resetToGroundState();
            return;
        }

        BlockPos belowPos = this.m_20183_().m_7495_();
        BlockState belowState = this.m_9236_().m_8055_(belowPos);
        boolean isSolidGround = !belowState.m_60795_() && belowState.m_60819_().m_76178_();
        boolean hasCollision = !belowState.m_60812_(this.m_9236_(), belowPos).m_83281_();

        if (isSolidGround && hasCollision) {
            // ✅ РЕАЛЬНЫЙ БЛОК → СТАВИМ НА НЕГО И GROUND
            resetToGroundState();
            this.m_6034_(this.m_20185_(), belowPos.m_123342_() + 1.0, this.m_20189_()); // ✅ ТОЧНО НА БЛОК
        }

        if (this.isSwim()) {
            resetToGroundState();
            return;
        }

        // ✅ УВЕЛИЧИВАЕМ fallTimeTicks
        this.setFallTimeTicks(this.getFallTimeTicks() + 1);
    }

    private void tickGlideTransitionState() {
        // ✅ ТАЙМЕР ДЛЯ GLIDE_TRANSITION
        int ticksRemaining = this.getGlideTransitionTicks();
        if (ticksRemaining > 0) {
            this.setGlideTransitionTicks(ticksRemaining - 1);
        } else {
            // ✅ ПЕРЕХОД В GLIDE
            this.setAerialState(AERIAL_STATE_GLIDING);
        }

        // ✅ ПРОВЕРКА НА ВОЗВРАТ В GROUND
        if (this.m_20096_()) {
            resetToGroundState();
        }
    }

    private void tickGlideState() {
        // ✅ ПРОВЕРКА НА ВЫХОД ИЗ ПЛАНИРОВАНИЯ
        if (this.m_20096_()) {
            startGlideLanding();
            resetToGroundState();
            return;
        }

// ✅ ПРОВЕРКА БЛОКА ПОД НОГАМИ ТОЛЬКО ПРИ СНИЖЕНИИ
        if (this.m_20184_().f_82480_ <= 0.01) {
            BlockPos belowPos = this.m_20183_().m_7495_();
            BlockState belowState = this.m_9236_().m_8055_(belowPos);
            boolean isSolidGround = !belowState.m_60795_() && belowState.m_60819_().m_76178_();
            boolean hasCollision = !belowState.m_60812_(this.m_9236_(), belowPos).m_83281_();

            if (isSolidGround && hasCollision) {
                startGlideLanding();
                resetToGroundState();
                this.m_6034_(this.m_20185_(), belowPos.m_123342_() + 1.0, this.m_20189_());
            }
        }
    }

    private void resetToGroundState() {
        setAerialState(AERIAL_STATE_GROUND);
        setFallTimeTicks(0);
        setJumpTicksRemaining(0);
        setGlideTransitionTicks(0);
        this.m_274367_(2.0f);
        setJumpImpulseApplied(false);
        setUsingJumpToGlide(false);
    }

    public boolean canGlide() {
        int state = getAerialState();
        if (state != AERIAL_STATE_FALLING) {
            return false;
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

    public boolean canJump() {
        return getAerialState() == AERIAL_STATE_GROUND && this.m_20096_();
    }

    public void handleGlideInput() {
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

        if (currentState == AERIAL_STATE_GROUND && this.m_20096_()) {
            startJump();
        } else if ((currentState == AERIAL_STATE_JUMPING || isLeaping()) && canGlideFromJump()) {
            startJumpToGlideTransition();
        } else if (currentState == AERIAL_STATE_FALLING && canGlide()) {
            startGlideTransition();
        }
    }

    private void startJump() {
        setAerialState(AERIAL_STATE_JUMPING);
        setJumpTicksRemaining(JUMP_ANIMATION_TICKS);
        setFallTimeTicks(0);
        setJumpImpulseApplied(false);
    }

    public void startLeap() {
        setLeaping(true);
        setLeapTicksRemaining(LEAP_ANIMATION_TICKS);
        setJumpImpulseApplied(false);
        setAerialState(AERIAL_STATE_JUMPING);
        setFallTimeTicks(0);
    }

    public void startClimbJump() {
        float wallYaw = getClimbWallYaw();

        stopClimbing();

        setClimbJumping(true);
        setClimbJumpTicksRemaining(CLIMB_JUMP_ANIMATION_TICKS);
        setJumpImpulseApplied(false);
        setAerialState(AERIAL_STATE_JUMPING);
        setFallTimeTicks(0);

        setClimbWallYaw(wallYaw);
    }

    private void tickLeap() {
        if (!isLeaping()) return;

        int ticksRemaining = getLeapTicksRemaining();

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

            if (!isSwim() && !this.m_20096_()) {
                setAerialState(AERIAL_STATE_FALLING);
            } else {
                setAerialState(AERIAL_STATE_GROUND);
            }
        }
    }

    private void tickClimbJump() {
        int ticksRemaining = getClimbJumpTicksRemaining();
        int totalTicks = CLIMB_JUMP_ANIMATION_TICKS;

        if (ticksRemaining > 0) {
            setClimbJumpTicksRemaining(ticksRemaining - 1);
            ticksRemaining--;
        }

        int ticksPassed = totalTicks - ticksRemaining;

        // Turn half a circle away from the wall between ticks 10 and 20
        if (ticksPassed >= CLIMB_JUMP_ROTATION_START_TICK && ticksPassed <= CLIMB_JUMP_ROTATION_END_TICK) {
            float rotationProgress = (ticksPassed - 10) / 10.0f;
            float wallYaw = getClimbWallYaw();
            float startYaw = wallYaw;
            float delta = -180.0f;
            float currentYaw = normalizeAngle(startYaw + delta * rotationProgress);

            this.m_146922_(currentYaw);
            this.f_20883_ = currentYaw;
            this.f_20885_ = currentYaw;
        }

        if (ticksRemaining <= 0) {
            setClimbJumping(false);
            setClimbJumpTicksRemaining(0);

            if (!this.m_20096_() && !isSwim()) {
                setAerialState(AERIAL_STATE_FALLING);
                setFallTimeTicks(0);
            } else {
                setAerialState(AERIAL_STATE_GROUND);
            }
        }
    }

    public void handleLeapTravel(Vec3 pTravelVector) {
        int ticksRemaining = getLeapTicksRemaining();
        int totalTicks = LEAP_ANIMATION_TICKS;
        int ticksPassed = totalTicks - ticksRemaining;

        if (ticksPassed >= LEAP_IMPULSE_TICK) {
            super.m_7023_(new Vec3(0.0D, pTravelVector.f_82480_, 0.0D));
        } else {
            this.m_20256_(this.m_20184_().m_82542_(1.0D, 0.0D, 1.0D));
        }

        if (ticksPassed == LEAP_IMPULSE_TICK && !isJumpImpulseApplied()) {
            float yaw = this.m_146908_();
            double forwardX = -Math.sin(Math.toRadians(yaw)) * LEAP_FORWARD_IMPULSE;
            double forwardZ = Math.cos(Math.toRadians(yaw)) * LEAP_FORWARD_IMPULSE;

            this.m_20334_(forwardX, LEAP_UP_IMPULSE, forwardZ);
            setJumpImpulseApplied(true);
        }
    }

    public void handleClimbJumpTravel(Vec3 pTravelVector) {
        int ticksRemaining = getClimbJumpTicksRemaining();
        int totalTicks = CLIMB_JUMP_ANIMATION_TICKS;
        int ticksPassed = totalTicks - ticksRemaining;

        if (ticksPassed < CLIMB_JUMP_IMPULSE_TICK) {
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

        if (ticksPassed == CLIMB_JUMP_IMPULSE_TICK && !isJumpImpulseApplied()) {
            float wallYaw = getClimbWallYaw();
            float backwardYaw = normalizeAngle(wallYaw + 180.0f);
            double backwardX = -Math.sin(Math.toRadians(backwardYaw)) * CLIMB_JUMP_BACKWARD_IMPULSE;
            double backwardZ = Math.cos(Math.toRadians(backwardYaw)) * CLIMB_JUMP_BACKWARD_IMPULSE;

            this.m_20334_(backwardX, CLIMB_JUMP_UP_IMPULSE, backwardZ);
            setJumpImpulseApplied(true);
        }
    }

    private void startGlideTransition() {
        setAerialState(AERIAL_STATE_GLIDE_TRANSITION);
        setGlideTransitionTicks(GLIDE_TRANSITION_ANIMATION_TICKS);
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
        setJumpTicksRemaining(0);
        setAerialState(AERIAL_STATE_GLIDE_TRANSITION);
        setGlideTransitionTicks(GLIDE_TRANSITION_ANIMATION_TICKS);
        setUsingJumpToGlide(true);
    }

    private boolean canGlideFromJump() {
        int ticksRemaining;
        int totalTicks;

        if (isClimbJumping()) {
            ticksRemaining = getClimbJumpTicksRemaining();
            totalTicks = CLIMB_JUMP_ANIMATION_TICKS;
        } else if (isLeaping()) {
            ticksRemaining = getLeapTicksRemaining();
            totalTicks = LEAP_ANIMATION_TICKS;
        } else {
            ticksRemaining = getJumpTicksRemaining();
            totalTicks = JUMP_ANIMATION_TICKS;
        }

        int ticksPassed = totalTicks - ticksRemaining;

        if (!isLeaping()) {
            if (ticksPassed < JUMP_TO_GLIDE_MIN_TICK) {
                return false;
            }
        } else {
            if (ticksPassed < LEAP_TO_GLIDE_MIN_TICK) {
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

        if (state == AERIAL_STATE_GLIDING) {
            return true;
        }

        if (state == AERIAL_STATE_GLIDE_TRANSITION) {
            int ticksRemaining = getGlideTransitionTicks();
            int ticksPassed = GLIDE_TRANSITION_ANIMATION_TICKS - ticksRemaining;
            return ticksPassed >= GLIDE_PHYSICS_START_TICK;
        }

        return false;
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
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
        if (!this.m_9236_().f_46443_) {
            this.m_21573_().m_26519_(target.m_123341_() + 0.5, target.m_123342_(),
                    target.m_123343_() + 0.5, 1.0D);
        }
        setAutoPilotTarget(target);
        setAutoPilotMode(1);
        setHasMomentum(true);
        autoPilotPaused = false;
        ticksSinceLastPlayerInput = 0;
        areaCheckStartPos = this.m_20182_();
        areaCheckTicks = 0;
    }


    public void cancelAutoPilot() {
        if (!this.m_9236_().f_46443_) {
            this.m_21573_().m_26573_();
        }
        stopLooking();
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
        if (getAutoPilotMode() != 1 && getAutoPilotMode() != 2) return false;

        BlockPos target = getAutoPilotTarget();
        double distanceSq = this.m_20275_(target.m_123341_() + 0.5,
                this.m_20186_(),
                target.m_123343_() + 0.5);
        return distanceSq < 9.0;
    }


    private float getYawToTarget() {
        BlockPos target = getAutoPilotTarget();
        double dx = target.m_123341_() + 0.5 - this.m_20185_();
        double dz = target.m_123343_() + 0.5 - this.m_20189_();
        return (float)Math.toDegrees(Math.atan2(-dx, dz));
    }

    private void handleAutoPilotMovement(Vec3 pTravelVector) {
        if (hasArrivedAtTarget()) {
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
        this.m_146922_(rotateTowards(this.m_146908_(), targetYaw, 8.0f));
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

        if (handlePriorityTravelStates(pTravelVector)) return;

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
        if (aerialState != AERIAL_STATE_GROUND && aerialState != AERIAL_STATE_SWIMMING) {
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
                lastMovementYaw = cameraYaw + movementAngle;
                if (isAutoPilotConfigured && !autoPilotPaused) {
                    autoPilotPaused = true;
                    ticksSinceLastPlayerInput = 0;
                }
                else if (isAutoPilotConfigured) {
                    ticksSinceLastPlayerInput = 0;
                }
            } else if (autoPilotPaused) {
                ticksSinceLastPlayerInput++;
                if (ticksSinceLastPlayerInput >= AUTO_PILOT_RESUME_DELAY) {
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
            double lookAheadDist = this.m_20205_() / 2.0 + 0.5;
            double lookAheadX = -Math.sin(Math.toRadians(targetYaw)) * directionSign * lookAheadDist;
            double lookAheadZ = Math.cos(Math.toRadians(targetYaw)) * directionSign * lookAheadDist;
            BlockPos checkPos = BlockPos.m_274561_(this.m_20185_() + lookAheadX, this.m_20186_(), this.m_20189_() + lookAheadZ);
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

    private void processActiveMovement(Vec3 pTravelVector, boolean wasOnGround,
                                       float forward, float strafe, boolean isAutoPilot, Player passenger) {
        float targetYaw = lastMovementYaw;
        float currentYaw = m_146908_();

        // Check for wall climbing when moving forward
        if (forward > 0 && !isClimbing() && !isClimbJumping() && getAerialState() == AERIAL_STATE_GROUND && climbCooldown == 0) {
            boolean startClimb = false;
            float confirmedWallYaw = Float.MAX_VALUE;

            // Verify that the player's view is aligned with the wall normal (|dot| > 0.9) to avoid side-step climbing
            if (m_9236_().f_46443_ && passenger != null && !isAutoPilot) {
                // Client-side rider detection
                float wallNormalYaw = detectWallNormal();
                if (wallNormalYaw != Float.MAX_VALUE) {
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
            super.m_7023_(new Vec3(0, pTravelVector.f_82480_, 1));
        }

        // Leap if the ground dropped away more than 3 blocks, otherwise try to step down
        if (!checkAndStartLeap(wasOnGround)) {
            checkAutoStepDown(wasOnGround);
        }
    }

    private void processMomentumCoasting(Vec3 pTravelVector, boolean wasOnGround) {
        if (m_9236_().f_46443_) {
            setDesiredYaw(0.0f);
        }

        if (!isPivoting()) {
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
        if (!wasOnGround) return false;          // must have been on ground last tick
        if (this.m_20096_()) return false;
        if (this.m_20184_().f_82480_ > 0) return false;
        if (this.isLeaping() || this.isClimbing() || this.isClimbJumping() || this.isPivoting()) return false;

        int aerialState = getAerialState();
        if (aerialState != AERIAL_STATE_GROUND) return false;

        // Leap only if no ground is found within 3 blocks below.
        AABB aabb = this.m_20191_();
        Vec3 checkDownVec = new Vec3(0, -3.0, 0);

        // Get all block collision shapes
        List<VoxelShape> collisions = new ArrayList<>();
        Iterable<VoxelShape> blockCollisions =
            m_9236_().m_186434_(this, aabb.m_82369_(checkDownVec));
        for (VoxelShape shape : blockCollisions) {
            collisions.add(shape);
        }

        Vec3 allowedMovement = Entity.m_198894_(
                this, checkDownVec, aabb, this.m_9236_(), collisions);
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

            if (allowedMovement.f_82480_ > stepDownVec.f_82480_) {
                this.m_6478_(MoverType.SELF, new Vec3(0, allowedMovement.f_82480_, 0));
                this.m_6853_(true);
                this.m_183634_();
                this.m_20256_(this.m_20184_().m_82542_(1.0, 0.0, 1.0));
            }
        }
    }

    private float normalizeAngle(float angle) {
        while (angle > 180.0f) angle -= 360.0f;
        while (angle < -180.0f) angle += 360.0f;
        return angle;
    }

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

        if (aerialState == AERIAL_STATE_JUMPING) { // leap ascent
            // Ascent: pure vertical - no horizontal tug.
            super.m_7023_(new Vec3(0, pTravelVector.f_82480_, 0));
        } else if (aerialState == AERIAL_STATE_FALLING) { // leap falling
            handleFallingTravel(pTravelVector, passenger);
        } else if (aerialState == AERIAL_STATE_GLIDE_TRANSITION || aerialState == AERIAL_STATE_GLIDING) { // glide transition or active glide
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
        if (standardGlideY < 0) {
            standardGlideY = Math.max(currentVel.f_82480_, -0.12f);
        }
        standardGlideY -= GLIDE_GRAVITY;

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
        float glideSpeed = (float) this.m_21133_(Attributes.f_22279_) * GLIDE_SPEED_MULTIPLIER;
        m_7910_(glideSpeed);

        // Horizontal velocity along the body yaw.
        float yawRad = (float) Math.toRadians(m_146908_());
        double resultantX = -Math.sin(yawRad) * GLIDE_SPEED_MULTIPLIER * 0.3D;
        double resultantZ = Math.cos(yawRad) * GLIDE_SPEED_MULTIPLIER * 0.3D;

        // Wall protection: stop horizontal if we hit something
        if (this.f_19862_) {
            resultantX = 0;
            resultantZ = 0;
        }

        // Smooth upward pop during the glide transition
        if (getAerialState() == AERIAL_STATE_GLIDE_TRANSITION) { // glide transition
            int ticksRemaining = getGlideTransitionTicks();
            int ticksPassed = GLIDE_TRANSITION_ANIMATION_TICKS - ticksRemaining;
            float progress = ticksPassed / 30.0f;

            double initialPopVelocity = 0.40;
            float smoothProgress = progress * progress * (3.0f - 2.0f * progress);
            newY = initialPopVelocity + (standardGlideY - initialPopVelocity) * smoothProgress;
        }

        this.m_20334_(resultantX, newY, resultantZ);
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

        int climbDir = CLIMB_DIRECTION_IDLE;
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
                if (hasRider && canLedgeCrest()) { 
                    startLedgeCrest(); 
                    return; 
                }
                climbDir = CLIMB_DIRECTION_UP; // Motion: Climb up
                climbSpeed = CLIMB_UP_SPEED;
            } else if (forward < 0) { // S - CLIMB DOWN
                climbDir = CLIMB_DIRECTION_DOWN; // Motion: Climb down
                climbSpeed = CLIMB_DOWN_SPEED;
                // If near ground, S dismounts from the wall.
                if (hasRider && isNearGroundForClimbExit()) { 
                    stopClimbing(); 
                    return; 
                }
            } else if (strafe > 0) { // D - STRAFE RIGHT
                climbDir = CLIMB_DIRECTION_RIGHT; // Motion: Horizontal Translation
                climbSpeed = CLIMB_STRAFE_SPEED;
            } else if (strafe < 0) { // A - STRAFE LEFT
                climbDir = CLIMB_DIRECTION_LEFT; // Motion: Horizontal Translation
                climbSpeed = CLIMB_STRAFE_SPEED;
            }

            // Map directions to inputX/inputY for animation coherence.
            switch (climbDir) {
                case CLIMB_DIRECTION_UP: inputX = 0; inputY = 1; break;  // Forward Up
                case CLIMB_DIRECTION_DOWN: inputX = 0; inputY = -1; break; // Backward Down
                case CLIMB_DIRECTION_LEFT: inputX = -1; inputY = 0; break; // Left
                case CLIMB_DIRECTION_RIGHT: inputX = 1; inputY = 0; break;  // Right
                default: inputX = 0; inputY = 0; break;
            }
            this.setClimbDirection(climbDir);
            this.setClimbInputX(inputX);
            this.setClimbInputY(inputY);
        } else {
            // SERVER OR AI CLIMBING LOGIC:
            boolean isAutonomous = (passenger == null) || (isAutoPilotActive() && !autoPilotPaused && !hasInput);
            
            if (hasInput) {
                if (forward > 0) { climbDir = CLIMB_DIRECTION_UP; climbSpeed = CLIMB_UP_SPEED; }
                else if (forward < 0) { climbDir = CLIMB_DIRECTION_DOWN; climbSpeed = CLIMB_DOWN_SPEED; }
                else if (strafe > 0) { climbDir = CLIMB_DIRECTION_RIGHT; climbSpeed = CLIMB_STRAFE_SPEED; }
                else if (strafe < 0) { climbDir = CLIMB_DIRECTION_LEFT; climbSpeed = CLIMB_STRAFE_SPEED; }
                
                if (climbDir == CLIMB_DIRECTION_UP && canLedgeCrest()) { startLedgeCrest(); return; }
                if (climbDir == CLIMB_DIRECTION_DOWN && isNearGroundForClimbExit()) { stopClimbing(); return; }
                if (!hasWallInFront()) { stopClimbing(); this.setAerialState(AERIAL_STATE_FALLING); return; }

                // Map directions to inputX/inputY for animation coherence (Server Side)
                switch (climbDir) {
                    case CLIMB_DIRECTION_UP: inputX = 0; inputY = 1; break;  // Forward Up
                    case CLIMB_DIRECTION_DOWN: inputX = 0; inputY = -1; break; // Backward Down
                    case CLIMB_DIRECTION_LEFT: inputX = -1; inputY = 0; break; // Left
                    case CLIMB_DIRECTION_RIGHT: inputX = 1; inputY = 0; break;  // Right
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
                if (passenger == null && this.m_21573_().m_26571_() && climbDir != CLIMB_DIRECTION_DOWN) {
                    climbDir = CLIMB_DIRECTION_DOWN;
                    inputX = 0; inputY = -1;
                    this.setClimbDirection(climbDir);
                    this.setClimbInputX(inputX);
                    this.setClimbInputY(inputY);
                }

                switch (climbDir) {
                    case CLIMB_DIRECTION_UP: climbSpeed = CLIMB_UP_SPEED; break;
                    case CLIMB_DIRECTION_DOWN: climbSpeed = CLIMB_DOWN_SPEED; break;
                    case CLIMB_DIRECTION_LEFT: case CLIMB_DIRECTION_RIGHT: climbSpeed = CLIMB_STRAFE_SPEED; break;
                    default: climbSpeed = 0.0f; break;
                }
                
                if (climbDir == CLIMB_DIRECTION_DOWN && isNearGroundForClimbExit()) {
                    stopClimbing();
                    return;
                }
                if (!hasWallInFront()) { stopClimbing(); this.setAerialState(AERIAL_STATE_FALLING); return; }
            } else {
                // INACTIVE
                climbDir = CLIMB_DIRECTION_IDLE; climbSpeed = 0; // Clear direction in state so animations stop
                this.setClimbDirection(CLIMB_DIRECTION_IDLE);
                this.setClimbInputX(0);
                this.setClimbInputY(0);
                
                if (!hasWallInFront()) { stopClimbing(); this.setAerialState(AERIAL_STATE_FALLING); return; }
            }
        }

        // DIRECTION VALIDATION:
        // 1. Check if the wall continues in the movement direction.
        // 2. Check if strafing has left the wall at foot level.
        boolean lookAheadBlocked = (climbDir != CLIMB_DIRECTION_IDLE && !hasWallAtLookAhead(climbDir));
        boolean hangingInAir = (!lookAheadBlocked && (climbDir == CLIMB_DIRECTION_LEFT || climbDir == CLIMB_DIRECTION_RIGHT) && !hasWallAtFootLevel(climbDir));
        
        if (lookAheadBlocked || hangingInAir) {
            // For horizontal directions, try a corner transition onto the next wall.
            boolean cornered = false;
            if (!hangingInAir && (climbDir == CLIMB_DIRECTION_LEFT || climbDir == CLIMB_DIRECTION_RIGHT)) {
                cornered = tryTransitionWallCorner(climbDir)
                    || tryInwardCornerTransition(climbDir);
            }
            if (!cornered) {
                // Stop moving along the wall
                climbSpeed = 0;
                if (this.m_9236_().f_46443_) this.setClimbDirection(CLIMB_DIRECTION_IDLE);
            }
        }
        
        if (climbSpeed > 0) {
            float wallYaw = getClimbWallYaw();
            float entityYaw = wallYaw;
            
            double moveX = 0, moveY = 0, moveZ = 0;
            
            switch(climbDir) {
                case CLIMB_DIRECTION_UP: // FORWARD UP
                    moveY = climbSpeed;
                    break;
                case CLIMB_DIRECTION_DOWN: // BACKWARD DOWN
                    moveY = -climbSpeed;
                    break;
                case CLIMB_DIRECTION_LEFT: // LEFT
                {
                    float leftYaw = this.normalizeAngle(entityYaw + 90f);
                    moveX = -Math.sin(Math.toRadians(leftYaw)) * climbSpeed;
                    moveZ = Math.cos(Math.toRadians(leftYaw)) * climbSpeed;
                    break;
                }
                case CLIMB_DIRECTION_RIGHT: // RIGHT
                {
                    float rightYaw = this.normalizeAngle(entityYaw - 90f);
                    moveX = -Math.sin(Math.toRadians(rightYaw)) * climbSpeed;
                    moveZ = Math.cos(Math.toRadians(rightYaw)) * climbSpeed;
                    break;
                }
            }
            
            // Slight push toward the wall to stay attached
            double pushToWall = 0.02;
            moveX += -Math.sin(Math.toRadians(entityYaw)) * pushToWall;
            moveZ += Math.cos(Math.toRadians(entityYaw)) * pushToWall;
            
            this.m_20334_(moveX, moveY, moveZ);
        } else {
            // STATIONARY ANCHOR: small push to stick to walls even when idle.
            float entityYaw = this.getClimbWallYaw();
            double pushToWall = 0.01;
            double strayX = -Math.sin(Math.toRadians(entityYaw)) * pushToWall;
            double strayZ = Math.cos(Math.toRadians(entityYaw)) * pushToWall;
            this.m_20334_(strayX, 0, strayZ);
        }
        
        double preMoveX = this.m_20185_();
        double preMoveZ = this.m_20189_();
        
        // Apply the movement
        this.m_6478_(MoverType.SELF, this.m_20184_());

        if (climbSpeed > 0 && (climbDir == CLIMB_DIRECTION_LEFT || climbDir == CLIMB_DIRECTION_RIGHT)) {
            float yw = this.getClimbWallYaw();
            double wallFwdX = -Math.sin(Math.toRadians(yw));
            double wallFwdZ = Math.cos(Math.toRadians(yw));
            
            // Strafe direction along the wall, perpendicular to wallFwd
            double strafeDirX = (climbDir == CLIMB_DIRECTION_RIGHT) ? wallFwdZ : -wallFwdZ;
            double strafeDirZ = (climbDir == CLIMB_DIRECTION_RIGHT) ? -wallFwdX : wallFwdX;
            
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
        double checkX = this.m_20185_() - Math.sin(Math.toRadians(entityYaw)) * (this.m_20205_() / 2.0f + 0.4);
        double checkZ = this.m_20189_() + Math.cos(Math.toRadians(entityYaw)) * (this.m_20205_() / 2.0f + 0.4);
        return isWallSolidForFullEntityHeight(checkX, checkZ);
    }

    @Override
    public double m_6048_() {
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

    public boolean m_6147_() {
        return false;
    }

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
                    if (ticksSinceLastPlayerInput >= AUTO_PILOT_RESUME_DELAY) {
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
            float maxTurnPerTick = SWIM_TURN_SPEED;
            this.m_146922_(rotateTowards(this.m_146908_(), targetYaw, maxTurnPerTick));
            this.f_20883_ = this.m_146908_();
            this.f_20885_ = this.m_146908_();
        } else if (hasInput && passenger != null) {
            // Player steering toward the camera-relative movement direction
            float movementAngle = (float) Math.toDegrees(Math.atan2(-strafe, forward));
            float cameraYaw = passenger.m_146908_();
            float targetYaw = cameraYaw + movementAngle;
            float maxTurnPerTick = SWIM_TURN_SPEED;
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
                    moveY = this.m_20184_().f_82480_ * SWIM_DRAG;
                }
            } else {
                // Player-controlled flying - baseline 3x speed
                float yawRad = (float) Math.toRadians(this.m_146908_());
                moveX = -Math.sin(yawRad) * 3.0 * 0.15;
                moveZ = Math.cos(yawRad) * 3.0 * 0.15;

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
                    moveY = this.m_20184_().f_82480_ * SWIM_DRAG;
                }
            }

            // Update dive timer
            if (this.diveCooldown > 0) {
                this.diveCooldown--;
            }
        } else {
            // No input - slow down and sink gently
            if (this.diveCooldown > 0) {
                // Still diving - continue downward momentum
                this.diveCooldown--;
                Vec3 currentVel = this.m_20184_();
                // Dash speed reduction
                moveX = currentVel.f_82479_ * SWIM_DRAG;
                moveY = currentVel.f_82480_ * SWIM_DRAG + -0.01F;
                moveZ = currentVel.f_82481_ * SWIM_DRAG;
            } else {
                // Not diving - slight downward bias, half of the diving one
                Vec3 currentVel = this.m_20184_();
                moveX = currentVel.f_82479_ * SWIM_DRAG;
                moveY = currentVel.f_82480_ * SWIM_DRAG + SWIM_SINK_SPEED;
                moveZ = currentVel.f_82481_ * SWIM_DRAG;
            }
        }

        this.m_20334_(moveX, moveY, moveZ);
        this.m_6478_(MoverType.SELF, this.m_20184_());

        // Limb swim animations
        double dx = this.m_20185_() - this.f_19854_;
        double dy = this.m_20186_() - this.f_19855_;
        double dz = this.m_20189_() - this.f_19856_;
        float distMoved = (float) Math.sqrt(dx * dx + dz * dz) * 4.0F;
        if (distMoved > 1.0F) distMoved = 1.0F;
        this.f_267362_.m_267566_(distMoved, 0.4F);
    }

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
                if (ticksSinceLastPlayerInput >= AUTO_PILOT_RESUME_DELAY) {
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
            float baseSpeed = WATER_WALK_SPEED;
            float speedMultiplier = getMountSpeedMultiplier();
            float combinedSpeed = baseSpeed * speedMultiplier;

            this.m_7910_((float) this.m_21133_(Attributes.f_22279_) * combinedSpeed);

            float yawRad = (float) Math.toRadians(this.m_146908_());
            double moveX = -Math.sin(yawRad) * combinedSpeed * 0.15;
            double moveZ = Math.cos(yawRad) * combinedSpeed * 0.15;
            double moveY = WATER_SINK_SPEED; // sink speed in water

            this.m_6478_(MoverType.SELF, new Vec3(moveX, 0, moveZ));
            this.m_6478_(MoverType.SELF, new Vec3(0, moveY, 0));

            this.m_20334_(moveX, moveY, moveZ);
        } else {
            // Idle in water - keep part of the X/Z momentum while sinking
            Vec3 currentVel = this.m_20184_();
            double idleSink = WATER_SINK_SPEED;

            this.m_6478_(MoverType.SELF, new Vec3(
                    currentVel.f_82479_ * 0.8,
                    idleSink,
                    currentVel.f_82481_ * 0.8
            ));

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
        this.rideCallPivotCooldown = 10; // allow pivot to begin promptly
        return super.m_20329_(pVehicle);
    }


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
                if (groundState.m_60634_(this.m_9236_(), groundPos, this) &&
                        this.m_9236_().m_46859_(potentialPos) && this.m_9236_().m_46859_(potentialPos.m_7494_())) {
                    this.m_6021_((double)potentialPos.m_123341_() + 0.5, (double)potentialPos.m_123342_(), (double)potentialPos.m_123343_() + 0.5);
                    this.m_21573_().m_26573_();
                    this.m_20256_(Vec3.f_82478_);
                    return;
                }
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Let the parent handle this damage type
        if (pSource.m_276093_(DamageTypes.f_286979_)) {
            return super.m_6469_(pSource, pAmount);
        }
        
        if (!this.m_21824_()) {
            return super.m_6469_(pSource, pAmount);
        }

        if (this.m_9236_().f_46443_) {
            return false;
        }

        this.m_6053_(0.0F);
        
        // Tamed: only this damage type counts, and it fills the dismount gauge
        boolean hurt = pSource.m_276093_(DamageTypes.f_268566_);
        if (hurt) {
            absorbDamage(pAmount, pSource);
        }
        return hurt;
    }

    public boolean absorbDamage(float amount, DamageSource source) {
        // Add damage to the gauge
        float current = getDismountGauge();
        float newVal = current + amount;
        this.m_9236_().m_7605_(this, (byte) 29);
        if (newVal >= MAX_DISMOUNT_GAUGE) {
            forceDismountAndStun(source.m_7640_());
            setDismountGauge(0.0f);
            return true;
        } else {
            setDismountGauge(newVal);
            return false;
        }
    }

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
            Vec3 rightVector = new Vec3(Math.cos(yRotRad), 0, Math.sin(yRotRad)).m_82541_();
            
            double dot = rightVector.m_82526_(toAttacker);
            setRightStagger(dot < 0);
        } else {
            // Default to random if source is unknown
            setRightStagger(this.f_19796_.m_188499_());
        }
        
        setStaggered(true);
    }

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

    public void handleClientOneShotAnimation(OneShotAnimation animation) {
        if (animation == OneShotAnimation.CALL_ANSWER) this.callAnswerAnimation.m_216977_(this.f_19797_);
        else if (animation == OneShotAnimation.CALL_RIDE_MOUNT1) this.callRideMount1Animation.m_216977_(this.f_19797_);
        else if (animation == OneShotAnimation.CALL_RIDE_MOUNT2) this.callRideMount2Animation.m_216977_(this.f_19797_);
        else if (animation == OneShotAnimation.MOUNT_STATE_CHANGE) this.mountStateChangeAnimation.m_216977_(this.f_19797_);
        else if (animation == OneShotAnimation.MOUNT_STATE_CHANGE2) this.mountStateChange2Animation.m_216977_(this.f_19797_);
        else if (animation == OneShotAnimation.INSTANT_START) this.instantStartAnimation.m_216977_(this.f_19797_);
    }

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
        if (!this.m_9236_().m_5776_() && this.getMountState() > 0) {
            boolean isSprinting = this.getMountState() == 2;
            Vec3 offset = new Vec3(0.0, -0.1, -0.6);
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

    public void spawnGroundEffects(Vec3 anchor, Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount, Vec3 velocityBias, float horizontalPower, float verticalPower) {
        if (!this.m_9236_().f_46443_) {
            Vec3 rotatedOffset = offset.m_82524_(-this.f_20883_ * ((float) Math.PI / 180F));
            Vec3 rotatedVelocityBias = velocityBias.m_82524_(-this.f_20883_ * ((float) Math.PI / 180F));
            Vec3 centerPos = anchor.m_82549_(rotatedOffset);

            for (int i = 0; i < debrisCount; i++) {
                double angle = this.m_217043_().m_188500_() * 2.0 * Math.PI;
                double distance = this.m_217043_().m_188500_() * spawnRadius;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;
                Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
                BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                BlockState groundState = this.m_9236_().m_8055_(groundPos);
                if (!groundState.m_60795_()) {
                    DebrisParticleOptions options = new DebrisParticleOptions(groundState);
                    double randomX = (this.m_217043_().m_188500_() - 0.5) * 0.8 * horizontalPower;
                    double randomY = this.m_217043_().m_188500_() * 0.8 * verticalPower;
                    double randomZ = (this.m_217043_().m_188500_() - 0.5) * 0.8 * horizontalPower;
                    Vec3 finalVelocity = new Vec3(randomX, randomY, randomZ).m_82549_(rotatedVelocityBias);
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, finalVelocity, true), this);
                }
            }

            for (int i = 0; i < dustCount; i++) {
                double angle = this.m_217043_().m_188500_() * 2.0 * Math.PI;
                double distance = this.m_217043_().m_188500_() * spawnRadius;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;
                Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
                BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                BlockState groundState = this.m_9236_().m_8055_(groundPos);
                if (!groundState.m_60795_()) {
                    DustParticleOptions options = new DustParticleOptions(groundState);
                    double randomX = (this.m_217043_().m_188500_() - 0.5) * 0.15 * horizontalPower;
                    double randomY = this.m_217043_().m_188500_() * 0.15 * verticalPower;
                    double randomZ = (this.m_217043_().m_188500_() - 0.5) * 0.15 * horizontalPower;
                    Vec3 finalVelocity = new Vec3(randomX, randomY, randomZ).m_82549_(rotatedVelocityBias);
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, finalVelocity, true), this);
                }
            }

            for (int i = 0; i < bigDustCount; i++) {
                double angle = this.m_217043_().m_188500_() * 2.0 * Math.PI;
                double distance = this.m_217043_().m_188500_() * spawnRadius;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;
                Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
                BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                BlockState groundState = this.m_9236_().m_8055_(groundPos);
                if (!groundState.m_60795_()) {
                    BigDustParticleOptions options = new BigDustParticleOptions(groundState);
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, rotatedVelocityBias, true), this);
                }
            }
        }
    }

    public BehaviorState getBehaviorState() {
        return BehaviorState.byId(this.f_19804_.m_135370_(BEHAVIOR_STATE));
    }

    public void setBehaviorState(BehaviorState state) {
        this.f_19804_.m_135381_(BEHAVIOR_STATE, state.id);
        this.refreshGoals();
        if (state == BehaviorState.SIT) {
            this.m_21839_(true);
            this.stopLooking();
            this.m_21573_().m_26573_();
        } else {
            this.m_21839_(false);
        }
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128405_("BehaviorState", this.getBehaviorState().id);
        if (!this.inventory.m_8020_(0).m_41619_()) {
            pCompound.m_128365_("SaddleItem", this.inventory.m_8020_(0).m_41739_(new CompoundTag()));
        }
        if (!this.inventory.m_8020_(1).m_41619_()) {
            pCompound.m_128365_("ArborixHeadCosmetic", this.inventory.m_8020_(1).m_41739_(new CompoundTag()));
        }
        if (!this.inventory.m_8020_(2).m_41619_()) {
            pCompound.m_128365_("ArborixChestCosmetic", this.inventory.m_8020_(2).m_41739_(new CompoundTag()));
        }
        if (!this.inventory.m_8020_(3).m_41619_()) {
            pCompound.m_128365_("ArborixTailCosmetic", this.inventory.m_8020_(3).m_41739_(new CompoundTag()));
        }
        pCompound.m_128405_("Variant", this.getTypeVariant());
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.setBehaviorState(BehaviorState.byId(pCompound.m_128451_("BehaviorState")));
        if (pCompound.m_128441_("SaddleItem")) {
            this.inventory.m_6836_(0, ItemStack.m_41712_(pCompound.m_128469_("SaddleItem")));
        }
        if (pCompound.m_128441_("ArborixHeadCosmetic")) {
            this.inventory.m_6836_(1, ItemStack.m_41712_(pCompound.m_128469_("ArborixHeadCosmetic")));
        }
        if (pCompound.m_128441_("ArborixChestCosmetic")) {
            this.inventory.m_6836_(2, ItemStack.m_41712_(pCompound.m_128469_("ArborixChestCosmetic")));
        }
        if (pCompound.m_128441_("ArborixTailCosmetic")) {
            this.inventory.m_6836_(3, ItemStack.m_41712_(pCompound.m_128469_("ArborixTailCosmetic")));
        }
        this.f_19804_.m_135381_(DATA_ID_TYPE_VARIANT, pCompound.m_128451_("Variant"));
    }

    @Override
    public AbstractContainerMenu m_7208_(int pContainerId, Inventory pPlayerInventory, Player pPlayer) {
        return new ArborixMenu(pContainerId, pPlayerInventory, this);
    }

    public ArborixVariant getVariant() {
        return ArborixVariant.getById(this.getTypeVariant() & 255);
    }

    private int getTypeVariant() {
        return this.f_19804_.m_135370_(DATA_ID_TYPE_VARIANT);
    }

    private void setVariant(ArborixVariant variant) {
        this.f_19804_.m_135381_(DATA_ID_TYPE_VARIANT, variant.getId() & 255);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
        ArborixVariant variant = Util.m_214670_(ArborixVariant.values(), this.f_19796_);
        this.setVariant(variant);
        return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
    }

    public boolean isSaddled() {
        return this.f_19804_.m_135370_(IS_SADDLED);
    }

    public ItemStack getHeadCosmeticStack() {
        return this.f_19804_.m_135370_(HEAD_COSMETIC_STACK);
    }

    public ItemStack getChestCosmeticStack() {
        return this.f_19804_.m_135370_(CHEST_COSMETIC_STACK);
    }

    public ItemStack getTailCosmeticStack() {
        return this.f_19804_.m_135370_(TAIL_COSMETIC_STACK);
    }

    @Override
    protected void m_5907_() {
        super.m_5907_();
        if (this.isSaddled()) {
            this.m_19983_(this.inventory.m_8020_(0));
        }
        if (!this.inventory.m_8020_(1).m_41619_()) {
            this.m_19983_(this.inventory.m_8020_(1));
        }
        if (!this.inventory.m_8020_(2).m_41619_()) {
            this.m_19983_(this.inventory.m_8020_(2));
        }
        if (!this.inventory.m_8020_(3).m_41619_()) {
            this.m_19983_(this.inventory.m_8020_(3));
        }
    }

    public float getDismountGauge() {
        return this.f_19804_.m_135370_(DISMOUNT_GAUGE);
    }

    public void setDismountGauge(float value) {
        this.f_19804_.m_135381_(DISMOUNT_GAUGE, Mth.m_14036_(value, 0.0f, MAX_DISMOUNT_GAUGE));
    }

    public int getStopCooldown() {
        return this.f_19804_.m_135370_(STOP_COOLDOWN);
    }

    public void setStopCooldown(int value) {
        this.f_19804_.m_135381_(STOP_COOLDOWN, value);
    }

    public boolean isStaggered() {
        return this.f_19804_.m_135370_(IS_STAGGERED);
    }

    public void setStaggered(boolean value) {
        this.f_19804_.m_135381_(IS_STAGGERED, value);
        if (value) {
            this.resetToGroundState();
            this.stopClimbing();
        }
    }

    public boolean isRightStagger() {
        return this.f_19804_.m_135370_(RIGHT_STAGGER);
    }

    public void setRightStagger(boolean value) {
        this.f_19804_.m_135381_(RIGHT_STAGGER, value);
    }
}
