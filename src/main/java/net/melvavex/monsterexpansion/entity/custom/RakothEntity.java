/*
 * Defines a large ground monster whose skeleton, hitboxes, breakable parts and move set are
 * declared here for a shared base class to drive. Three static maps describe the bones, their
 * positional offsets and their rest rotations. Eleven part entities follow named bones and map
 * hits to logical part names, whose damage pools trigger staggers, flinches, loot drops and a
 * severable tail in onPartBroken. Public try methods score each ability, with zero meaning not
 * allowed, and public start methods begin one and stamp its cooldown; the server tick hands this
 * entity to a ground behaviour tree while m_5448_() is non-null. Four synced integer sub-states
 * and a synced tail flag, together with the current ability and stagger state, decide which named
 * clip each animation helper plays or stops.
 */
package net.melvavex.monsterexpansion.entity.custom;

import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.config.ModConfig;
import net.melvavex.monsterexpansion.entity.ai.behavior.BehaviorStatus;
import net.melvavex.monsterexpansion.entity.ai.behavior.custom.RakothGroundBehaviorTree;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothBodyFlinchGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothChargeGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothEnrageGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothFrontFlinchGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothHeadSwipeGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothLeftFlinchGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothLeftStaggerGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothRightFlinchGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothRightStaggerGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothRoarGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothRollGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothSlamGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothSlideGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothSmashGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothSpinGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothStaggerGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothTailCutGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothTailSlamGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothTailSweepGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothTailswipeGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothTemperGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothToppleGoal;
import net.melvavex.monsterexpansion.entity.ai.rakoth.RakothTurnGoal;
import net.melvavex.monsterexpansion.entity.animations.RakothAnimationState;
import net.melvavex.monsterexpansion.entity.animations.RakothServerAnimations;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;
import net.melvavex.monsterexpansion.sounds.ModSounds;

import org.jetbrains.annotations.Nullable;

/**
 * The base class is parameterised with the Ability and StaggerState enums declared below, and the
 * constructor passes their Class objects to it.
 */
public class RakothEntity extends AbstractLargeMonster<RakothEntity.Ability, RakothEntity.StaggerState> {

    /**
     * Only a starting figure: the constructor multiplies it by the Rakoth-specific and the general
     * config multipliers. With multipliers of 2.0 and 1.5, the base becomes 750 × 2.0 × 1.5 =
     * 2250.
     */
    public static final double BASE_MAX_HEALTH = 750.0;
    /**
     * Scaled the same way as BASE_MAX_HEALTH, but by the two ATTACK_DAMAGE config values. With
     * both at 1.0 the base stays 15.
     */
    public static final double BASE_ATTACK_DAMAGE = 15.0;

    /**
     * Created as the last step of the constructor and handed out by getAnimationState; nothing
     * else in this class reads it.
     */
    private final RakothAnimationState rakothAnimationState;

    /**
     * Maps each bone name to its parent bone name; the indentation mirrors the depth of the tree.
     * The root entry, torso, names "Rakoth" as its parent, which is not itself a key. Every tail
     * segment has an _anchor child, and getBoneNameForPart attaches the tail hitboxes to those
     * anchors rather than to the segments. The map is returned unchanged by getBoneHierarchy, so
     * adding a bone means adding it here and in RAKOTH_DEFAULT_OFFSETS under the same name.
     */
    private static final Map<String, String> RAKOTH_HIERARCHY = ImmutableMap.<String, String>builder()
            .put("torso", "Rakoth")
                .put("upper", "torso")
                    .put("neck1", "upper")
                        .put("neck2", "neck1")
                            .put("neck3", "neck2")
                                .put("head", "neck3")
                                    .put("jaw", "head")
                    .put("left_arm", "upper")
                        .put("left_forearm", "left_arm")
                            .put("left_hand", "left_forearm")
                                .put("left_finger1", "left_hand")
                                .put("left_finger2", "left_hand")
                                .put("left_finger3", "left_hand")
                    .put("right_arm", "upper")
                        .put("right_forearm", "right_arm")
                            .put("right_hand", "right_forearm")
                                .put("right_finger1", "right_hand")
                                .put("right_finger2", "right_hand")
                                .put("right_finger3", "right_hand")
                .put("lower", "torso")
                    .put("hip", "lower")
                        .put("tail1", "hip")
                            .put("tail1_anchor", "tail1")
                        .put("tail2", "tail1")
                            .put("tail2_anchor", "tail2")
                        .put("tail3", "tail2")
                            .put("tail3_anchor", "tail3")
                        .put("tail4", "tail3")
                            .put("tail4_anchor", "tail4")
                        .put("tail5", "tail4")
                            .put("tail5_anchor", "tail5")
                        .put("tail6", "tail5")
                            .put("tail6_anchor", "tail6")
                        .put("tail7", "tail6")
                            .put("tail7_anchor", "tail7")
                        .put("tail8", "tail7")
                            .put("tail8_anchor", "tail8")
                    .put("left_leg", "hip")
                        .put("left_knee", "left_leg")
                            .put("left_foot", "left_knee")
                                .put("left_toe1", "left_foot")
                                .put("left_toe2", "left_foot")
                                .put("left_toe3", "left_foot")
                    .put("right_leg", "hip")
                        .put("right_knee", "right_leg")
                            .put("right_foot", "right_knee")
                                .put("right_toe1", "right_foot")
                                .put("right_toe2", "right_foot")
                                .put("right_toe3", "right_foot")
            .build();

    /**
     * Per-bone Vec3 offsets keyed by exactly the 49 names in RAKOTH_HIERARCHY, one entry each. The
     * first-level arm and leg entries for the left and right side differ only in the sign of x.
     * Deeper levels are not exact mirrors, for example the two forearm z values. Returned as-is by
     * getDefaultOffsets.
     */
    private static final Map<String, Vec3> RAKOTH_DEFAULT_OFFSETS = ImmutableMap.<String, Vec3>builder()
            .put("torso", new Vec3(0.0, 3.0, -1.875))
                .put("upper", new Vec3(0.0, 0.45, 0.975))
                    .put("neck1", new Vec3(0.0, 0.0, -1.65))
                        .put("neck2", new Vec3(0.0, 0.0, -1.65))
                            .put("neck3", new Vec3(0.0, -0.075, -1.425))
                                .put("head", new Vec3(0.0, -0.15, -0.975))
                                    .put("jaw", new Vec3(0.0, -0.74975, -0.0318625))
                    .put("left_arm", new Vec3(-0.975, -1.9038, -1.8235))
                        .put("left_forearm", new Vec3(-0.075, -0.751425, 0.4923125))
                            .put("left_hand", new Vec3(0.1125, -1.2262875, -0.0629125))
                                .put("left_finger1", new Vec3(0.0, -0.24375, -0.45375))
                                .put("left_finger2", new Vec3(-0.196425, -0.24375, 0.2400375))
                                .put("left_finger3", new Vec3(0.196425, -0.24375, 0.2400375))
                    .put("right_arm", new Vec3(0.975, -1.9038, -1.8235))
                        .put("right_forearm", new Vec3(0.075, -0.751425, -0.1076875))
                            .put("right_hand", new Vec3(-0.1125, -1.2262875, -0.0629125))
                                .put("right_finger1", new Vec3(0.0, -0.24375, -0.45375))
                                .put("right_finger2", new Vec3(0.196425, -0.24375, 0.2400375))
                                .put("right_finger3", new Vec3(-0.196425, -0.24375, 0.2400375))
                .put("lower", new Vec3(0.0, 0.45, 0.975))
                    .put("hip", new Vec3(0.0, -0.075, 1.65))
                        .put("tail1", new Vec3(0.0, -0.075, 1.65))
                            .put("tail1_anchor", new Vec3(0.0, -1.05, 0.825))
                        .put("tail2", new Vec3(0.0, -0.15, 1.65))
                            .put("tail2_anchor", new Vec3(0.0, -0.75, 0.825))
                        .put("tail3", new Vec3(0.0, 0.0, 1.65))
                            .put("tail3_anchor", new Vec3(0.0, -0.525, 0.825))
                        .put("tail4", new Vec3(0.0, 0.0, 1.65))
                            .put("tail4_anchor", new Vec3(0.0, -0.45, 0.825))
                        .put("tail5", new Vec3(0.0, -0.15, 1.65))
                            .put("tail5_anchor", new Vec3(0.0, -0.3, 0.825))
                        .put("tail6", new Vec3(0.0, 0.0, 1.65))
                            .put("tail6_anchor", new Vec3(0.0, -0.225, 0.75))
                        .put("tail7", new Vec3(0.0, 0.0, 1.65))
                            .put("tail7_anchor", new Vec3(0.0, -0.15, 0.825))
                        .put("tail8", new Vec3(0.0, 0.286525, 1.6249375))
                            .put("tail8_anchor", new Vec3(0.0, -0.15, 0.825))
                    .put("left_leg", new Vec3(-0.975, -2.01619375, 1.8431625))
                        .put("left_knee", new Vec3(-0.075, -1.18158125, -0.1140875))
                            .put("left_foot", new Vec3(0.1125, -1.02395, 0.042425))
                                .put("left_toe1", new Vec3(0.0, -0.24375, 0.60375))
                                .put("left_toe2", new Vec3(-0.196425, -0.24375, -0.0900375))
                                .put("left_toe3", new Vec3(0.196425, -0.24375, -0.0900375))
                    .put("right_leg", new Vec3(0.975, -2.01619375, 1.8431625))
                        .put("right_knee", new Vec3(0.075, -1.18158125, -0.1140875))
                            .put("right_foot", new Vec3(-0.1125, -1.02395, 0.042425))
                                .put("right_toe1", new Vec3(0.0, -0.24375, 0.60375))
                                .put("right_toe2", new Vec3(0.196425, -0.24375, -0.0900375))
                                .put("right_toe3", new Vec3(-0.196425, -0.24375, -0.0900375))
            .build();

    /**
     * Rest rotations for 47 of the 49 bones; torso and lower have no entry here although they are
     * present in the other two maps. Every value is non-zero on at most one axis, X for limbs and
     * spine, Y for the side fingers and toes, whose left and right values differ only in sign.
     * Returned as-is by getDefaultRotations.
     */
    private static final Map<String, Vec3> RAKOTH_DEFAULT_ROTATIONS = ImmutableMap.<String, Vec3>builder()
            .put("upper", new Vec3(0.26179999113082886, 0.0, 0.0))
                .put("neck1", new Vec3(0.1745000034570694, 0.0, 0.0))
                    .put("neck2", new Vec3(0.1745000034570694, 0.0, 0.0))
                        .put("neck3", new Vec3(0.08730000257492065, 0.0, 0.0))
                            .put("head", new Vec3(0.04360000044107437, 0.0, 0.0))
                                .put("jaw", new Vec3(0.08730000257492065, 0.0, 0.0))
                .put("left_arm", new Vec3(0.5235999822616577, 0.0, 0.0))
                    .put("left_forearm", new Vec3(-1.4835000038146973, 0.0, 0.0))
                        .put("left_hand", new Vec3(0.6980999708175659, 0.0, 0.0))
                            .put("left_finger1", new Vec3(0.0, 0.0, 0.0))
                            .put("left_finger2", new Vec3(0.0, -0.305400013923645, 0.0))
                            .put("left_finger3", new Vec3(0.0, 0.305400013923645, 0.0))
                .put("right_arm", new Vec3(0.5235999822616577, 0.0, 0.0))
                    .put("right_forearm", new Vec3(-1.4835000038146973, 0.0, 0.0))
                        .put("right_hand", new Vec3(0.6980999708175659, 0.0, 0.0))
                            .put("right_finger1", new Vec3(0.0, 0.0, 0.0))
                            .put("right_finger2", new Vec3(0.0, 0.305400013923645, 0.0))
                            .put("right_finger3", new Vec3(0.0, -0.305400013923645, 0.0))
            .put("hip", new Vec3(-0.04360000044107437, 0.0, 0.0))
                .put("tail1", new Vec3(-0.13089999556541443, 0.0, 0.0))
                    .put("tail1_anchor", new Vec3(0.0, 0.0, 0.0))
                .put("tail2", new Vec3(-0.13089999556541443, 0.0, 0.0))
                    .put("tail2_anchor", new Vec3(0.0, 0.0, 0.0))
                .put("tail3", new Vec3(0.0, 0.0, 0.0))
                    .put("tail3_anchor", new Vec3(0.0, 0.0, 0.0))
                .put("tail4", new Vec3(0.04360000044107437, 0.0, 0.0))
                    .put("tail4_anchor", new Vec3(0.0, 0.0, 0.0))
                .put("tail5", new Vec3(0.08730000257492065, 0.0, 0.0))
                    .put("tail5_anchor", new Vec3(0.0, 0.0, 0.0))
                .put("tail6", new Vec3(0.1745000034570694, 0.0, 0.0))
                    .put("tail6_anchor", new Vec3(0.0, 0.0, 0.0))
                .put("tail7", new Vec3(0.1745000034570694, 0.0, 0.0))
                    .put("tail7_anchor", new Vec3(0.0, 0.0, 0.0))
                .put("tail8", new Vec3(0.3926999866962433, 0.0, 0.0))
                    .put("tail8_anchor", new Vec3(0.0, 0.0, 0.0))
            .put("left_leg", new Vec3(-0.8289999961853027, 0.0, 0.0))
                .put("left_knee", new Vec3(1.6581000089645386, 0.0, 0.0))
                    .put("left_foot", new Vec3(-0.7853999733924866, 0.0, 0.0))
                        .put("left_toe1", new Vec3(0.0, 0.0, 0.0))
                        .put("left_toe2", new Vec3(0.0, -0.305400013923645, 0.0))
                        .put("left_toe3", new Vec3(0.0, 0.305400013923645, 0.0))
            .put("right_leg", new Vec3(-0.8289999961853027, 0.0, 0.0))
                .put("right_knee", new Vec3(1.6581000089645386, 0.0, 0.0))
                    .put("right_foot", new Vec3(-0.7853999733924866, 0.0, 0.0))
                        .put("right_toe1", new Vec3(0.0, 0.0, 0.0))
                        .put("right_toe2", new Vec3(0.0, 0.305400013923645, 0.0))
                        .put("right_toe3", new Vec3(0.0, -0.305400013923645, 0.0))
            .build();

    /**
     * The same eleven objects as the public fields below, in the order head, tail1 to tail8,
     * right_claw, left_claw. getBodyParts returns this array and activateTailParts walks it.
     */
    private final RakothPartEntity[] parts;
    /**
     * Each part is built with this entity and the arguments 2, 2. The head part's position feeds
     * enrageBreath, the head_break loot drop and getHeadPos.
     */
    public final RakothPartEntity head;
    public final RakothPartEntity right_claw;
    public final RakothPartEntity left_claw;
    /**
     * tail1's position gives the direction used to fling the severed tail, tail5's position is
     * where that tail spawns, and tail6 to tail8 are removed with m_146870_ once the tail is cut.
     */
    public final RakothPartEntity tail1;
    public final RakothPartEntity tail2;
    public final RakothPartEntity tail3;
    public final RakothPartEntity tail4;
    public final RakothPartEntity tail5;
    public final RakothPartEntity tail6;
    public final RakothPartEntity tail7;
    public final RakothPartEntity tail8;

    /**
     * Counts down by one on every server tick in m_8119_ and is set back to 20 each time
     * updateGroundMovement reaches its path check. It may go below zero while no movement is
     * requested, which the <= 0 test still accepts, so the next call checks at once.
     */
    private int pathUpdateCooldown = 0;
    /**
     * Held already squared (3 × 3 = 9) so it can be compared with the squared distance between the
     * current path's end and the target block without a square root.
     */
    private static final double PATH_RECOMPUTE_DISTANCE_SQ = 3.0 * 3.0;

    /**
     * Snapshot of m_5448_() taken in startTurn; later changes to m_5448_() do not update it.
     */
    public LivingEntity turnTarget;
    /**
     * Previous-call values of the turn and smash states, used by turnAnimation and smashAnimation
     * to start the one-off end animations on the call where a state is first left.
     */
    private boolean wasTurningLeftLastTick = false;
    private boolean wasTurningRightLastTick = false;
    private boolean wasSmashingLastTick = false;

    /**
     * One AnimationState per clip. Each helper starts its state and the animationPlayer clip of
     * the matching name together and stops both together. smashEndAnimation and the two turn end
     * states are only ever started, on state edges, and have no animationPlayer call.
     */
    public final AnimationState smashAnimation = new AnimationState();
    public final AnimationState slideAnimation = new AnimationState();

    public final AnimationState rightSlamAnimation = new AnimationState();
    public final AnimationState frontSlamAnimation = new AnimationState();
    public final AnimationState leftSlamAnimation = new AnimationState();

    public final AnimationState tailswipeAnimation = new AnimationState();
    public final AnimationState tailSlamAnimation = new AnimationState();
    public final AnimationState tailSweepAnimation = new AnimationState();

    public final AnimationState rollStartAnimation = new AnimationState();
    public final AnimationState rollAnimation = new AnimationState();
    public final AnimationState rollEndAnimation = new AnimationState();

    public final AnimationState enrageAnimation = new AnimationState();

    public final AnimationState turnRightAnimation = new AnimationState();
    public final AnimationState turnLeftAnimation = new AnimationState();
    public final AnimationState turnRightEndAnimation = new AnimationState();
    public final AnimationState turnLeftEndAnimation = new AnimationState();

    public final AnimationState chargeAnimation = new AnimationState();
    public final AnimationState temperAnimation = new AnimationState();
    public final AnimationState spinAnimation = new AnimationState();

    public final AnimationState staggerAnimation = new AnimationState();
    public final AnimationState toppleAnimation = new AnimationState();
    public final AnimationState tailCutAnimation = new AnimationState();
    public final AnimationState rightClawBreakAnimation = new AnimationState();
    public final AnimationState leftClawBreakAnimation = new AnimationState();

    public final AnimationState headSwipeAnimation = new AnimationState();
    public final AnimationState enragedHeadSwipeAnimation = new AnimationState();
    public final AnimationState smashEndAnimation = new AnimationState();
    public final AnimationState roarAnimation = new AnimationState();

    public final AnimationState idleAnimation = new AnimationState();

    public final AnimationState frontFlinchAnimation = new AnimationState();
    public final AnimationState leftFlinchAnimation = new AnimationState();
    public final AnimationState rightFlinchAnimation = new AnimationState();
    public final AnimationState bodyFlinchAnimation = new AnimationState();

    public final AnimationState chargeEndAnimation = new AnimationState();

    /**
     * Tick stamps of each ability's last start, compared against f_19797_. Starting at -1000 makes
     * the first cooldown check see f_19797_ + 1000, so a 100-tick cooldown passes at once for any
     * f_19797_ of 0 or more, while ROLL's 1500 needs f_19797_ to reach 500 and ROAR's 2000 needs
     * 1000.
     */
    private int lastRoar = -1000;
    private int lastTemper = -1000;
    private int lastCharge = -1000;
    private int lastTurn = -1000;
    private int lastRoll = -1000;
    private int lastTailSweep = -1000;
    private int lastTailswipe = -1000;
    private int lastTailSlam = -1000;
    private int lastSmash = -1000;
    private int lastSlide = -1000;
    private int lastSlam = -1000;
    private int lastSpin = -1000;
    private int lastHeadSwipe = -1000;

    /**
     * Cooldowns in the same units as f_19797_, measured from the start of an ability, because the
     * start methods stamp the time, not from its end. For example, TAILSWIPE started at 200
     * becomes eligible again at 700.
     */
    private final int SMASH_COOLDOWN = 100;
    private final int SLIDE_COOLDOWN = 100;
    private final int SLAM_COOLDOWN = 100;
    private final int TAILSWIPE_COOLDOWN = 500;
    private final int TAIL_SLAM_COOLDOWN = 500;
    private final int TAIL_SWEEP_COOLDOWN = 100;
    private final int ROLL_COOLDOWN = 1500;
    private final int TURN_COOLDOWN = 100;
    private final int CHARGE_COOLDOWN = 700;
    private final int TEMPER_COOLDOWN = 700;
    private final int SPIN_COOLDOWN = 700;
    private final int HEAD_SWIPE_COOLDOWN = 100;
    private final int ROAR_COOLDOWN = 2000;

    /**
     * Ticked from m_8119_ only on the server and only while m_5448_() is non-null, so with no such
     * entity no ability is chosen from there.
     */
    private RakothGroundBehaviorTree groundBehaviorTree;

    /**
     * getOrdinal exposes ordinal(), so inserting or reordering constants changes every number
     * handed out through it. getNone is how shared code gets the idle value.
     */
    public enum Ability implements IMonsterAbilities<RakothEntity.Ability> {
        NONE, SMASH, SLIDE, SLAM, TAILSWIPE, TAIL_SLAM, TAIL_SWEEP, ROLL, ENRAGE, TURN, CHARGE, TEMPER, SPIN, STAGGER, MOVE, HEAD_SWIPE, ROAR;

        @Override
        public int getOrdinal() {
            return this.ordinal();
        }

        @Override
        public Ability getNone() {
            return Ability.NONE;
        }
    }

    /**
     * Sub-state for SLAM that picks one of three clips. It is stored in SLAM_STATE as an int, so
     * callers pass ordinal() values to setSlamState and compare against them.
     */
    public enum SlamState {
        NONE, FRONT, RIGHT, LEFT
    }

    public enum TurnState {
        NONE, RIGHT, LEFT
    }

    /**
     * Phases of ROLL. The ROLL phase also suppresses the idle clip and the enraged breath.
     */
    public enum RollState {
        NONE, START, ROLL, END
    }

    /**
     * Phases of CHARGE, each with its own clip; END plays charge_end while the ability is still
     * CHARGE.
     */
    public enum ChargeState {
        NONE, CHARGE, END
    }

    /**
     * Reaction states set from onPartBroken and handleStagger. Each non-NONE value has its own
     * clip in the stagger, topple, tail-cut, claw-break and flinch helpers, where RIGHT_STAGGER
     * and LEFT_STAGGER play the claw-break clips.
     */
    public enum StaggerState implements IMonsterStaggers<StaggerState> {
        NONE, STAGGER, TOPPLE, TAIL_CUT, RIGHT_STAGGER, LEFT_STAGGER, LEFT_FLINCH, RIGHT_FLINCH, FRONT_FLINCH, BODY_FLINCH
    }

    /**
     * Synced values: four ints holding enum ordinals and one boolean for the tail. All are given
     * defaults in m_8097_; only TAIL_CUT is also written to and read from saved data in this
     * class.
     */
    private static final EntityDataAccessor<Integer> SLAM_STATE = SynchedEntityData.m_135353_(RakothEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ROLL_STATE = SynchedEntityData.m_135353_(RakothEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TURN_STATE = SynchedEntityData.m_135353_(RakothEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> CHARGE_STATE = SynchedEntityData.m_135353_(RakothEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> TAIL_CUT = SynchedEntityData.m_135353_(RakothEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Order matters. The attribute bases are scaled first, then current health is set from
     * m_21233_(), and the breakable-part pools read m_21233_() afterwards. The part fields must
     * all exist before the parts array is built from them.
     */
    public RakothEntity(EntityType<? extends AbstractLargeMonster<Ability, StaggerState>> pEntityType, Level pLevel) {
        super(pEntityType, pLevel, Ability.class, StaggerState.class);

        // Example: RAKOTH.MAX_HEALTH 2.0 and GENERAL.MAX_HEALTH 1.0 give 750 × 2.0 × 1.0 = 1500 as
        // the new base.
        this.m_21051_(Attributes.f_22276_).m_22100_(RakothEntity.BASE_MAX_HEALTH *
                (double) ModConfig.SERVER.RAKOTH.MAX_HEALTH.get() *
                (double) ModConfig.SERVER.GENERAL.MAX_HEALTH.get());
        this.m_21051_(Attributes.f_22281_).m_22100_(RakothEntity.BASE_ATTACK_DAMAGE *
                (double) ModConfig.SERVER.RAKOTH.ATTACK_DAMAGE.get() *
                (double) ModConfig.SERVER.GENERAL.ATTACK_DAMAGE.get());
        // Passes m_21233_() to m_21153_ only after both attribute bases above are set.
        this.m_21153_(this.m_21233_());

        this.head = new RakothPartEntity(this, 2, 2);
        this.right_claw = new RakothPartEntity(this, 2, 2);
        this.left_claw = new RakothPartEntity(this, 2, 2);
        this.tail1 = new RakothPartEntity(this, 2, 2);
        this.tail2 = new RakothPartEntity(this, 2, 2);
        this.tail3 = new RakothPartEntity(this, 2, 2);
        this.tail4 = new RakothPartEntity(this, 2, 2);
        this.tail5 = new RakothPartEntity(this, 2, 2);
        this.tail6 = new RakothPartEntity(this, 2, 2);
        this.tail7 = new RakothPartEntity(this, 2, 2);
        this.tail8 = new RakothPartEntity(this, 2, 2);
        // This array order is the order activateTailParts visits parts in; getBodyParts hands out
        // this same array.
        this.parts = new RakothPartEntity[]{head, tail1, tail2, tail3, tail4, tail5, tail6, tail7, tail8, right_claw, left_claw};

        this.groundBehaviorTree = new RakothGroundBehaviorTree();

        // Pool sizes come from m_21233_(). At 750: head_stagger and both claw_stagger pools get
        // 0.25 × 750 = 187.5, head_break, tail and both claws get 300, and body plus the three
        // flinch pools get 0.15 × 750 = 112.5. The stagger and flinch pools are refilled in
        // onPartBroken or handleStagger; head_break, tail and the two claw pools are not refilled
        // anywhere in this class.
        this.registerBreakablePart("head_stagger", this.getStaggerPartBaseHealth());
        this.registerBreakablePart("head_break", this.m_21233_() * 0.4f);
        // 2 / 5f is float division, so this is the same 0.4 fraction as the other break pools.
        this.registerBreakablePart("tail", this.m_21233_() * 2 / 5f);
        this.registerBreakablePart("right_claw", this.m_21233_() * 0.4f);
        this.registerBreakablePart("left_claw", this.m_21233_() * 0.4f);
        this.registerBreakablePart("right_claw_stagger", this.getStaggerPartBaseHealth());
        this.registerBreakablePart("left_claw_stagger", this.getStaggerPartBaseHealth());
        this.registerBreakablePart("body", this.getFlinchPartBaseHealth());
        this.registerBreakablePart("head_flinch", this.getFlinchPartBaseHealth());
        this.registerBreakablePart("right_claw_flinch", this.getFlinchPartBaseHealth());
        this.registerBreakablePart("left_claw_flinch", this.getFlinchPartBaseHealth());

        // Body multipliers are the lowest for raw weapons, at 0.25, and fire is lowest of all at
        // 0.05.
        this.registerRawHitzone("body", DamageTypes.WeaponType.SLASHING, 0.25f);
        this.registerRawHitzone("body", DamageTypes.WeaponType.BLUNT, 0.25f);
        this.registerRawHitzone("body", DamageTypes.WeaponType.PIERCING, 0.25f);
        this.registerElementalHitzone("body", DamageTypes.ElementType.ICE, 0.25f);
        this.registerElementalHitzone("body", DamageTypes.ElementType.FIRE, 0.05f);

        // Each logical claw name (break, flinch, stagger) carries identical values, so a blow to a
        // claw is weighed the same whichever of its three pools it reaches. Piercing is strongest
        // at 0.55.
        this.registerRawHitzone("right_claw", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("right_claw", DamageTypes.WeaponType.BLUNT, 0.35f);
        this.registerRawHitzone("right_claw", DamageTypes.WeaponType.PIERCING, 0.55f);
        this.registerElementalHitzone("right_claw", DamageTypes.ElementType.ICE, 0.2f);
        this.registerElementalHitzone("right_claw", DamageTypes.ElementType.FIRE, 0.1f);

        this.registerRawHitzone("right_claw_flinch", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("right_claw_flinch", DamageTypes.WeaponType.BLUNT, 0.35f);
        this.registerRawHitzone("right_claw_flinch", DamageTypes.WeaponType.PIERCING, 0.55f);
        this.registerElementalHitzone("right_claw_flinch", DamageTypes.ElementType.ICE, 0.2f);
        this.registerElementalHitzone("right_claw_flinch", DamageTypes.ElementType.FIRE, 0.1f);

        this.registerRawHitzone("left_claw", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("left_claw", DamageTypes.WeaponType.BLUNT, 0.35f);
        this.registerRawHitzone("left_claw", DamageTypes.WeaponType.PIERCING, 0.55f);
        this.registerElementalHitzone("left_claw", DamageTypes.ElementType.ICE, 0.2f);
        this.registerElementalHitzone("left_claw", DamageTypes.ElementType.FIRE, 0.1f);

        this.registerRawHitzone("left_claw_flinch", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("left_claw_flinch", DamageTypes.WeaponType.BLUNT, 0.35f);
        this.registerRawHitzone("left_claw_flinch", DamageTypes.WeaponType.PIERCING, 0.55f);
        this.registerElementalHitzone("left_claw_flinch", DamageTypes.ElementType.ICE, 0.2f);
        this.registerElementalHitzone("left_claw_flinch", DamageTypes.ElementType.FIRE, 0.1f);

        this.registerRawHitzone("right_claw_stagger", DamageTypes.WeaponType.BLUNT, 0.35f);
        this.registerRawHitzone("right_claw_stagger", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("right_claw_stagger", DamageTypes.WeaponType.PIERCING, 0.55f);
        this.registerElementalHitzone("right_claw_stagger", DamageTypes.ElementType.ICE, 0.2f);
        this.registerElementalHitzone("right_claw_stagger", DamageTypes.ElementType.FIRE, 0.1f);

        this.registerRawHitzone("left_claw_stagger", DamageTypes.WeaponType.BLUNT, 0.35f);
        this.registerRawHitzone("left_claw_stagger", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("left_claw_stagger", DamageTypes.WeaponType.PIERCING, 0.55f);
        this.registerElementalHitzone("left_claw_stagger", DamageTypes.ElementType.ICE, 0.2f);
        this.registerElementalHitzone("left_claw_stagger", DamageTypes.ElementType.FIRE, 0.1f);

        // The three head names share values. Blunt is strongest at 0.55, against 0.35 for slashing
        // and piercing.
        this.registerRawHitzone("head_stagger", DamageTypes.WeaponType.BLUNT, 0.55f);
        this.registerRawHitzone("head_stagger", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("head_stagger", DamageTypes.WeaponType.PIERCING, 0.35f);
        this.registerElementalHitzone("head_stagger", DamageTypes.ElementType.ICE, 0.2f);
        this.registerElementalHitzone("head_stagger", DamageTypes.ElementType.FIRE, 0.1f);

        this.registerRawHitzone("head_break", DamageTypes.WeaponType.BLUNT, 0.55f);
        this.registerRawHitzone("head_break", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("head_break", DamageTypes.WeaponType.PIERCING, 0.35f);
        this.registerElementalHitzone("head_break", DamageTypes.ElementType.ICE, 0.2f);
        this.registerElementalHitzone("head_break", DamageTypes.ElementType.FIRE, 0.1f);

        this.registerRawHitzone("head_flinch", DamageTypes.WeaponType.BLUNT, 0.55f);
        this.registerRawHitzone("head_flinch", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("head_flinch", DamageTypes.WeaponType.PIERCING, 0.35f);
        this.registerElementalHitzone("head_flinch", DamageTypes.ElementType.ICE, 0.2f);
        this.registerElementalHitzone("head_flinch", DamageTypes.ElementType.FIRE, 0.1f);

        // The tail favours slashing at 0.55; blunt and piercing drop to 0.25.
        this.registerRawHitzone("tail", DamageTypes.WeaponType.SLASHING, 0.55f);
        this.registerRawHitzone("tail", DamageTypes.WeaponType.BLUNT, 0.25f);
        this.registerRawHitzone("tail", DamageTypes.WeaponType.PIERCING, 0.25f);
        this.registerElementalHitzone("tail", DamageTypes.ElementType.ICE, 0.2f);
        this.registerElementalHitzone("tail", DamageTypes.ElementType.FIRE, 0.1f);

        this.rakothAnimationState = new RakothAnimationState();
    }

    /**
     * The 750 and 15 entries equal BASE_MAX_HEALTH and BASE_ATTACK_DAMAGE. The constructor
     * replaces the bases of those same two attributes, f_22276_ and f_22281_, with config-scaled
     * values, so these two literals only apply until then.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Animal.m_21183_().m_22268_(Attributes.f_22276_, 750)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22284_, 5.0)
                .m_22268_(Attributes.f_22277_, 100)
                .m_22268_(Attributes.f_22281_, 15)
                .m_22268_(Attributes.f_22282_, 5)
                .m_22268_(Attributes.f_22278_, 0.95);
    }

    /**
     * Calls super first, then registers nine reaction goals under 0 and fourteen ability goals
     * under 1. Every goal receives this entity.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new RakothStaggerGoal(this));
        this.f_21345_.m_25352_(0, new RakothToppleGoal(this));
        this.f_21345_.m_25352_(0, new RakothTailCutGoal(this));
        this.f_21345_.m_25352_(0, new RakothRightStaggerGoal(this));
        this.f_21345_.m_25352_(0, new RakothLeftStaggerGoal(this));
        this.f_21345_.m_25352_(0, new RakothRightFlinchGoal(this));
        this.f_21345_.m_25352_(0, new RakothLeftFlinchGoal(this));
        this.f_21345_.m_25352_(0, new RakothFrontFlinchGoal(this));
        this.f_21345_.m_25352_(0, new RakothBodyFlinchGoal(this));

        this.f_21345_.m_25352_(1, new RakothSmashGoal(this));
        this.f_21345_.m_25352_(1, new RakothSlideGoal(this));
        this.f_21345_.m_25352_(1, new RakothSlamGoal(this));
        this.f_21345_.m_25352_(1, new RakothTailswipeGoal(this));
        this.f_21345_.m_25352_(1, new RakothTailSlamGoal(this));
        this.f_21345_.m_25352_(1, new RakothTailSweepGoal(this));
        this.f_21345_.m_25352_(1, new RakothRollGoal(this));
        this.f_21345_.m_25352_(1, new RakothEnrageGoal(this));
        this.f_21345_.m_25352_(1, new RakothTurnGoal(this));
        this.f_21345_.m_25352_(1, new RakothChargeGoal(this));
        this.f_21345_.m_25352_(1, new RakothTemperGoal(this));
        this.f_21345_.m_25352_(1, new RakothSpinGoal(this));
        this.f_21345_.m_25352_(1, new RakothRoarGoal(this));
        this.f_21345_.m_25352_(1, new RakothHeadSwipeGoal(this));
    }

    /**
     * All four sub-states start at their NONE ordinal and the tail starts whole; these defines
     * come before the call to super.
     */
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SLAM_STATE, SlamState.NONE.ordinal());
        this.f_19804_.m_135372_(ROLL_STATE, RollState.NONE.ordinal());
        this.f_19804_.m_135372_(TURN_STATE, TurnState.NONE.ordinal());
        this.f_19804_.m_135372_(CHARGE_STATE, ChargeState.NONE.ordinal());
        this.f_19804_.m_135372_(TAIL_CUT, false);
        super.m_8097_();
    }

    /**
     * Runs super first, then does server-only work when m_9236_().f_46443_ is false: the enraged
     * breath and sound, the behaviour tree, and the path cooldown count-down.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if(!this.m_9236_().f_46443_) {
            // Fires when f_19797_ is a multiple of 40, for example at 80 but not at 81, and only
            // while enraged and not in the ROLL phase of a roll. The sound is played at this
            // entity's position with the values 1.0f and 0.75f.
            if(this.f_19797_ % 40 == 0 && this.isEnraged() && this.getRollState() != RollState.ROLL.ordinal()) {
                this.enrageBreath();
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11974_, this.m_5720_(), 1.0f, 0.75f);
            }
            // The tree is skipped entirely while m_5448_() is null, so no try or start call comes
            // from this tick then.
            if(this.m_5448_() != null) this.groundBehaviorTree.tick(this);
            // Decremented on every server tick whether or not movement was requested, which keeps
            // path checks in updateGroundMovement at most once per 20 ticks.
            this.pathUpdateCooldown--;
        }
    }

    // Emits breath particles from both nostrils, following the head's animated orientation
    private void enrageBreath() {
        // Particles start from a point 0.5 above the head part's position rather than from the
        // entity origin.
        Vec3 headCenter = this.head.m_20182_().m_82549_(new Vec3(0, 0.5, 0));

        // Builds the body's orientation from f_20885_ about Y and m_146909_ about X, both negated
        // and converted from degrees to radians, applied in the order Y then X.
        org.joml.Quaternionf entityOrientation = new org.joml.Quaternionf();
        entityOrientation.rotateY(-this.f_20885_ * (float)(Math.PI / 180.0));
        entityOrientation.rotateX(-this.m_146909_() * (float)(Math.PI / 180.0));
        // Combining as entity × bone means a vector is turned by the animated head bone first and
        // then by the body orientation, so the breath follows both the clip and the body.
        org.joml.Quaternionf animatedBoneRotation = this.animationPlayer.getAbsolutePartRotation("head");

        org.joml.Quaternionf finalRotation = new org.joml.Quaternionf(entityOrientation).mul(animatedBoneRotation);

        // The 20° tilt about X is applied to both direction and offset; the 25° divergence is
        // applied only to the direction, splitting the two jets apart.
        final float visualModelOffsetDegrees = 20.0f;
        final float divergenceDegrees = 25.0f;

        final float nostrilSpacing = 0.20f;
        final float forwardOffset = 0.30f;

        // side −1 and +1 produce the two mirrored nostrils: it flips both the ±25° yaw of the jet
        // and the ±0.20 sideways offset.
        for (int side : new int[]{-1, 1}) {

            // Worked example for side +1: (0, 0, 1) tilted 20° about X becomes (0, −0.342, 0.940),
            // and turning that 25° about Y gives about (0.397, −0.342, 0.852) before finalRotation
            // is applied. The result is already close to unit length; m_82541_ keeps it so.
            org.joml.Vector3f localDir = new org.joml.Vector3f(0, 0, 1.0f);

            localDir.rotateX((float) Math.toRadians(visualModelOffsetDegrees));
            localDir.rotateY((float) Math.toRadians(divergenceDegrees * side));
            localDir.rotate(finalRotation);
            Vec3 velocityDir = new Vec3(localDir.x, localDir.y, localDir.z).m_82541_();

            // The offset gets the tilt but no divergence, so the spawn points sit 0.20 either side
            // and 0.30 forward in the tilted head frame.
            org.joml.Vector3f localOffset = new org.joml.Vector3f(side * nostrilSpacing, 0, forwardOffset);

            localOffset.rotateX((float) Math.toRadians(visualModelOffsetDegrees));

            localOffset.rotate(finalRotation);
            Vec3 spawnOrigin = headCenter.m_82520_(localOffset.x, localOffset.y, localOffset.z);

            // Twenty particles per side, forty per call. Each velocity is the jet direction times
            // 0.5 plus, on each axis, (m_188500_() − 0.5) × 0.15.
            double spread = 0.15;
            int particleCount = 20;

            for (int i = 0; i < particleCount; i++) {
                Vec3 velocity = velocityDir.m_82490_(0.5).m_82520_(
                        (this.f_19796_.m_188500_() - 0.5) * spread,
                        (this.f_19796_.m_188500_() - 0.5) * spread,
                        (this.f_19796_.m_188500_() - 0.5) * spread
                );
                // Each particle goes out in its own packet, so every breath sends forty packets to
                // the tracking clients.
                this.sendParticlePacket(spawnOrigin, velocity);
            }
        }
    }

    /**
     * Each packet carries the BREATH particle type with the values 1.0f, 1.0f, 1.0f and 0.05f plus
     * this entity's m_19879_(), and goes only to clients tracking this entity.
     */
    private void sendParticlePacket(net.minecraft.world.phys.Vec3 pos, net.minecraft.world.phys.Vec3 velocity) {
        net.minecraft.core.particles.ParticleOptions particleOptions = new ColorParticleOptions((ParticleType) ModParticles.BREATH.get(), 1.0f, 1.0f, 1.0f, 0.05f, this.m_19879_());
        net.melvavex.monsterexpansion.network.GenericParticlePacket packet = new net.melvavex.monsterexpansion.network.GenericParticlePacket(particleOptions, pos, velocity, true);
        net.melvavex.monsterexpansion.network.ModNetwork.sendToClientsTracking(packet, this);
    }

    @Override
    protected Map<String, String> getBoneHierarchy() {
        return RAKOTH_HIERARCHY;
    }

    @Override
    protected Map<String, Vec3> getDefaultOffsets() {
        return RAKOTH_DEFAULT_OFFSETS;
    }

    @Override
    protected Map<String, Vec3> getDefaultRotations() {
        return RAKOTH_DEFAULT_ROTATIONS;
    }

    @Override
    protected String getBoneNameForPart(LargeMonsterPartEntity<?> part) {
        if (part == this.head) return "head";

        if (part == this.tail1) return "tail1_anchor";
        if (part == this.tail2) return "tail2_anchor";
        if (part == this.tail3) return "tail3_anchor";
        if (part == this.tail4) return "tail4_anchor";
        if (part == this.tail5) return "tail5_anchor";
        if (part == this.tail6) return "tail6_anchor";
        if (part == this.tail7) return "tail7_anchor";
        if (part == this.tail8) return "tail8_anchor";

        if (part == this.left_claw) return "left_hand";
        if (part == this.right_claw) return "right_hand";

        return "";
    }

    @Override
    public LargeMonsterPartEntity<?>[] getBodyParts() {
        return this.parts;
    }

    @Override
    protected void onPartBroken(String partName, DamageSource source) {
        switch (partName) {
            // Runs its effects only while hasDroppedToppleLoot is false. Once that flag is set,
            // later head_break events do nothing here, and the pool is not refilled. A current
            // STAGGER is promoted to TOPPLE; any other state becomes STAGGER.
            case "head_break":
                if (!hasDroppedToppleLoot) {
                    if (this.getCurrentStaggerState() == StaggerState.STAGGER) this.setCurrentStaggerState(StaggerState.TOPPLE);
                    else this.setCurrentStaggerState(StaggerState.STAGGER);
                    hasDroppedToppleLoot = true;
                    ItemStack item;
                    // RAKOTH_HORN only when m_217043_().m_188503_(3) returns 0, otherwise
                    // RAKOTH_CARAPACE. The item spawns at the head part's position.
                    if (this.m_217043_().m_188503_(3) == 0) item = new ItemStack(ModItems.RAKOTH_HORN.get());
                    else item = new ItemStack(ModItems.RAKOTH_CARAPACE.get());
                    ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.head.m_20185_(), this.head.m_20186_(),
                            this.head.m_20189_(), item);
                    this.m_9236_().m_7967_(itemEntity);
                }
                break;
            // A claw break overrides whatever stagger state is current, unlike the stagger and
            // flinch cases below that act only from NONE. It drops one SEDIMENTARY_SCARP_SHELL at
            // that claw and leaves the pool empty.
            case "right_claw":
                this.setCurrentStaggerState(StaggerState.RIGHT_STAGGER);
                ItemStack item = new ItemStack(ModItems.SEDIMENTARY_SCARP_SHELL.get());
                ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.right_claw.m_20185_(), this.right_claw.m_20186_(),
                        this.right_claw.m_20189_(), item);
                this.m_9236_().m_7967_(itemEntity);
                break;
            case "left_claw":
                this.setCurrentStaggerState(StaggerState.LEFT_STAGGER);
                item = new ItemStack(ModItems.SEDIMENTARY_SCARP_SHELL.get());
                itemEntity = new ItemEntity(this.m_9236_(), this.left_claw.m_20185_(), this.left_claw.m_20186_(),
                        this.left_claw.m_20189_(), item);
                this.m_9236_().m_7967_(itemEntity);
                break;
            // The state changes only from NONE, but the pool is always refilled to the base
            // stagger amount, so hits taken during another reaction use the pool up without
            // stacking a second reaction.
            case "right_claw_stagger":
                if (this.getCurrentStaggerState() == StaggerState.NONE) this.setCurrentStaggerState(StaggerState.RIGHT_STAGGER);
                this.resetPartHealth("right_claw_stagger", this.getStaggerPartBaseHealth());
                break;
            case "left_claw_stagger":
                if (this.getCurrentStaggerState() == StaggerState.NONE) this.setCurrentStaggerState(StaggerState.LEFT_STAGGER);
                this.resetPartHealth("left_claw_stagger", this.getStaggerPartBaseHealth());
                break;
            case "head_stagger":
                this.handleStagger(source);
                break;
            // Guarded by isTailCut, so the severed tail spawns only once. setTailCut also removes
            // tail6 to tail8, and the flag is synced and saved.
            case "tail":
                if (!this.isTailCut()) {
                    this.setTailCut(true);
                    this.setCurrentStaggerState(StaggerState.TAIL_CUT);
                    // directionToPart is normalised with its height included, so only its x and z
                    // feed the fling. Example: tail1 straight along +z gives (0, 0, 1) and a
                    // velocity of (0, 0.8, 0.1). If tail1 sits higher than the body, the
                    // horizontal push shrinks.
                    Vec3 directionToPart = this.tail1.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                    float tailYaw = this.m_146908_();
                    RakothPartEntity part = this.tail5;
                    double flingSpeed = 0.1;
                    double upwardSpeed = 0.8;
                    RakothTailEntity tailEntity = new RakothTailEntity(this.m_9236_(),
                            part.m_20185_(),
                            part.m_20186_(),
                            part.m_20189_(),
                            tailYaw);
                    tailEntity.m_20334_(directionToPart.f_82479_ * flingSpeed, upwardSpeed, directionToPart.f_82481_ * flingSpeed);
                    this.m_9236_().m_7967_(tailEntity);
                }
                break;
            // Flinches follow the same rule as the claw staggers: they react only from NONE and
            // always refill the pool, here to 0.15 × m_21233_().
            case "body":
                if (this.getCurrentStaggerState() == StaggerState.NONE) this.setCurrentStaggerState(StaggerState.BODY_FLINCH);
                this.resetPartHealth("body", this.getFlinchPartBaseHealth());
                break;
            case "right_claw_flinch":
                if (this.getCurrentStaggerState() == StaggerState.NONE) this.setCurrentStaggerState(StaggerState.RIGHT_FLINCH);
                this.resetPartHealth("right_claw_flinch", this.getFlinchPartBaseHealth());
                break;
            case "left_claw_flinch":
                if (this.getCurrentStaggerState() == StaggerState.NONE) this.setCurrentStaggerState(StaggerState.LEFT_FLINCH);
                this.resetPartHealth("left_claw_flinch", this.getFlinchPartBaseHealth());
                break;
            case "head_flinch":
                if (this.getCurrentStaggerState() == StaggerState.NONE) this.setCurrentStaggerState(StaggerState.FRONT_FLINCH);
                this.resetPartHealth("head_flinch", this.getFlinchPartBaseHealth());
                break;
        }
    }

    /**
     * Cycles states. TOPPLE drops back to STAGGER; STAGGER is promoted to TOPPLE, counting a
     * topple. Otherwise staggerCount decides: a non-zero even count, such as 2 or 4, topples,
     * while 0 or an odd count only staggers. In this class staggerCount is raised only in
     * onFlashed, after this method has already run.
     */
    private void handleStagger(DamageSource source) {
        if (this.getCurrentStaggerState() == StaggerState.TOPPLE) this.setCurrentStaggerState(StaggerState.STAGGER);
        else if(this.getCurrentStaggerState() == StaggerState.STAGGER) {
            this.setCurrentStaggerState(StaggerState.TOPPLE);
            this.toppleCount++;
        }
        else if(this.staggerCount % 2 == 0 && this.staggerCount != 0) {
            this.setCurrentStaggerState(StaggerState.TOPPLE);
            this.toppleCount++;
        } else this.setCurrentStaggerState(StaggerState.STAGGER);

        // The refilled pool grows by half the base for each stagger counted. At m_21233_() 750 the
        // base is 187.5, so staggerCount 2 gives 187.5 × 2.0 = 375.
        float newHealth = this.getStaggerPartBaseHealth() * (1.0f + (0.5f * this.staggerCount));
        this.resetPartHealth(getStaggerPartName(), newHealth);
    }

    @Override
    protected List<String> getLogicalPartNamesFor(LargeMonsterPartEntity<?> physicalPart) {
        if (physicalPart == this.head) {
            return List.of("head_break", "head_stagger", "head_flinch");
        }
        // The cast runs for every part other than the head, so any non-head argument must be a
        // RakothPartEntity, or the cast throws ClassCastException.
        if (this.isTailPart((RakothPartEntity) physicalPart)) return List.of("tail");

        if (physicalPart == this.right_claw) {
            return List.of("right_claw", "right_claw_flinch", "right_claw_stagger");
        }

        if (physicalPart == this.left_claw) {
            return List.of("left_claw", "left_claw_flinch", "left_claw_stagger");
        }

        // Body hits, which have no hitbox in parts, end here, as do the removed tail parts.
        return null;
    }

    @Override
    protected void onFlashed(DamageSource source) {
        this.setStaggerForFlash();
        this.staggerCount++;
        this.flashProgress = 0;
        this.flashThreshold = (int) Math.pow(2, this.staggerCount);
    }

    @Override
    public String getStaggerPartName() {
        return "head_stagger";
    }

    @Override
    public boolean isAttackAbility() {
        return this.getCurrentAbility() != Ability.TURN && this.getCurrentAbility() != Ability.ROAR;
    }

    /**
     * Every try method follows this shape: any failed gate returns 0, meaning not allowed, and
     * otherwise a positive score is returned. The shared gates are: not attacking, at least 2
     * ticks since lastAbilityFinishTick (finishing at 100 blocks 101 and allows 102), the
     * ability's own cooldown, and a non-null m_5448_() that passes m_6084_().
     */
    public double trySmash() {
        if (this.isAttacking() || this.f_19797_ - this.lastAbilityFinishTick < 2) return 0;
        if (this.f_19797_ - this.lastSmash < SMASH_COOLDOWN) return 0;
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;

        // The check box sits at offset (0, 0, 4) with sizes 6, 6 and 8; a target outside it makes
        // the smash ineligible however long the cooldown has run.
        boolean targetInZone = this.isTargetInOrientedBox(this.m_5448_(), new Vec3(0, 0, 4), 6, 6, 8);
        if (!targetInZone) return 0;

        double score = 15;

        return score;
    }

    /**
     * Like smash, but only while isEnraged() and with a much larger box of 30 on each size.
     */
    public double tryTemper() {
        if (this.isAttacking() || this.f_19797_ - this.lastAbilityFinishTick < 2) return 0;
        if (this.f_19797_ - this.lastTemper < TEMPER_COOLDOWN) return 0;
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        if (!this.isEnraged()) return 0;

        boolean targetInZone = this.isTargetInOrientedBox(this.m_5448_(), new Vec3(0, 0, 4), 30, 30, 30);
        if (!targetInZone) return 0;

        double score = 15;

        return score;
    }

    /**
     * Uses the same box as tryHeadSwipe, offset (0, 0, 7) with sizes 8, 6 and 10, so the two
     * compete for the same targets.
     */
    public double trySlide() {
        if (this.isAttacking() || this.f_19797_ - this.lastAbilityFinishTick < 2) return 0;
        if (this.f_19797_ - this.lastSlide < SLIDE_COOLDOWN) return 0;
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;

        boolean targetInZone = this.isTargetInOrientedBox(this.m_5448_(), new Vec3(0, 0, 7), 8, 6, 10);
        if (!targetInZone) return 0;

        double score = 15;

        return score;
    }

    public double tryHeadSwipe() {
        if (this.isAttacking() || this.f_19797_ - this.lastAbilityFinishTick < 2) return 0;
        if (this.f_19797_ - this.lastHeadSwipe < HEAD_SWIPE_COOLDOWN) return 0;
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;

        double score = 0;

        boolean targetInZone = this.isTargetInOrientedBox(this.m_5448_(), new Vec3(0, 0, 7), 8, 6, 10);
        if (!targetInZone) return 0;

        score = 15;

        // Bonuses depend on lastUsedAbility, which holds a single value, so at most one applies:
        // 40 right after a SLAM, or 60 when enraged right after a HEAD_SWIPE. A repeat still needs
        // HEAD_SWIPE_COOLDOWN to have passed.
        if (this.lastUsedAbility == Ability.SLAM) score += 25;

        if (this.isEnraged() && this.lastUsedAbility == Ability.HEAD_SWIPE) score += 45;

        return score;
    }

    public double tryCharge() {
        if (this.isAttacking() || this.f_19797_ - this.lastAbilityFinishTick < 2) return 0;
        // Inside the cooldown, a charge is still allowed in three cases. When not enraged, the
        // last ability must be TURN and exactly one CHARGE must appear in the last 4 uses. When
        // enraged and the last ability is not TURN, at most 2 may appear. When enraged after a
        // TURN, it is allowed with no count check. Once the cooldown has passed, none of these
        // limits apply.
        if (this.f_19797_ - this.lastCharge < CHARGE_COOLDOWN) {
            if (!this.isEnraged() && this.lastUsedAbility != Ability.TURN) return 0;
            else if (!this.isEnraged() && this.lastUsedAbility == Ability.TURN) {
                if (this.countUsageInLast(Ability.CHARGE, 4) != 1) return 0;
            }
            else if (this.isEnraged() && this.lastUsedAbility != Ability.TURN) {
                if (this.countUsageInLast(Ability.CHARGE, 4) > 2) return 0;
            }
        }
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;

        // A long box, offset 60 along z with a size of 100, so the charge can be picked for
        // distant targets.
        boolean targetInZone = this.isTargetInOrientedBox(this.m_5448_(), new Vec3(0, 0, 60), 8, 30, 100);
        if (!targetInZone) return 0;

        double score = 15;

        return score;
    }

    public double tryTailswipe() {
        if (this.isAttacking() || this.f_19797_ - this.lastAbilityFinishTick < 2) return 0;
        if (this.f_19797_ - this.lastTailswipe < TAILSWIPE_COOLDOWN) return 0;
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        // Only below half health: 374 / 750 passes, while 375 / 750 = 0.5 returns 0.
        if (this.m_21223_() / this.m_21233_() >= 0.5f) return 0;

        boolean targetInZone = this.isTargetInOrientedBox(this.m_5448_(), new Vec3(0, 0, 7), 15, 10, 15);
        if (!targetInZone) return 0;

        double score = 15;

        return score;
    }

    public double tryTailSweep() {
        if (this.isAttacking() || this.f_19797_ - this.lastAbilityFinishTick < 2) return 0;
        if (this.f_19797_ - this.lastTailSweep < TAIL_SWEEP_COOLDOWN) return 0;
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;

        // The box offset has the opposite z sign to the other attack boxes, so it tests the other
        // end of the body.
        boolean targetInZone = this.isTargetInOrientedBox(this.m_5448_(), new Vec3(0, 0, -10), 15, 10, 20);
        if (!targetInZone) return 0;

        double score = 15;

        return score;
    }

    public double tryTurn() {
        if (this.isAttacking() || this.f_19797_ - this.lastAbilityFinishTick < 2) return 0;
        if (this.f_19797_ - this.lastTurn < TURN_COOLDOWN) return 0;
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;

        // With both vectors of unit length, 0.25 is the cosine of about 75.5°, so targets within
        // that angle of m_20154_()'s direction return 0 and only those off to the side or behind
        // score.
        Vec3 vecToTarget = this.m_5448_().m_20182_().m_82546_(this.m_20182_()).m_82541_();
        double dotProduct = vecToTarget.m_82526_(this.m_20154_());

        boolean targetInZone = this.isTargetInOrientedBox(this.m_5448_(), new Vec3(0, 0, 0), 100, 10, 100);
        if (dotProduct > 0.25 || !targetInZone) return 0;

        double score = 15;

        return score;
    }

    public double tryTailSlam() {
        if (this.isAttacking() || this.f_19797_ - this.lastAbilityFinishTick < 2) return 0;
        if (this.f_19797_ - this.lastTailSlam < TAIL_SLAM_COOLDOWN) return 0;
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        // Only offered while enraged.
        if (!this.isEnraged()) return 0;

        boolean targetInZone = this.isTargetInOrientedBox(this.m_5448_(), new Vec3(0, 0, 12), 15, 20, 15);
        if (!targetInZone) return 0;

        double score = 15;

        return score;
    }

    public double tryRoll() {
        if (this.isAttacking() || this.f_19797_ - this.lastAbilityFinishTick < 2) return 0;
        if (this.f_19797_ - this.lastRoll < ROLL_COOLDOWN) return 0;
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        // Allowed either below 75% health or whenever m_20069_() is true. At 600 / 750 = 0.8, it
        // returns 0 unless m_20069_() holds.
        if (this.m_21223_() / this.m_21233_() >= 0.75f && !this.m_20069_()) return 0;
        if (this.m_20280_(this.m_5448_()) > scaledDistanceSqr(100 * 100)) return 0;

        double score = 10;

        // Enraged halves the score from 10 to 5.
        if (this.isEnraged()) score /= 2;

        return score;
    }

    public double trySpin() {
        if (this.isAttacking() || this.f_19797_ - this.lastAbilityFinishTick < 2) return 0;
        if (this.f_19797_ - this.lastSpin < SPIN_COOLDOWN) return 0;
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;

        // 400 is 20 squared, passed through scaledDistanceSqr like the other range checks.
        if (this.m_20280_(this.m_5448_()) > scaledDistanceSqr(400)) return 0;

        double score = 7;

        return score;
    }

    public double trySlam() {
        if (this.isAttacking() || this.f_19797_ - this.lastAbilityFinishTick < 2) return 0;
        if (this.f_19797_ - this.lastSlam < SLAM_COOLDOWN) return 0;
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;

        double distanceSqr = this.m_20280_(this.m_5448_());
        if (distanceSqr > scaledDistanceSqr(7 * 7)) return 0;

        // The healing check comes after the range check, so a healing target beyond range still
        // scores 0. Within range it scores 45 instead of 15.
        if (this.isTargetHealing()) return 45;

        double score = 15;

        return score;
    }

    /**
     * Has no cooldown and no 2-tick gate, so it stays available between abilities. Scores grow
     * with distance: 1 when close, 5 beyond the scaled 12-block mark, 8 beyond the scaled 20-block
     * mark.
     */
    public double tryMove() {
        if (this.isAttacking()) return 0;
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;

        double score = 1;
        double distSqr = this.m_20280_(this.m_5448_());

        if (distSqr > scaledDistanceSqr(20 * 20)) score += 7;
        else if (distSqr > scaledDistanceSqr(12 * 12)) score += 4;

        return score;
    }

    /**
     * Skips the 2-tick gate. With lastRoar at −1000 it first passes once f_19797_ reaches 1000.
     * Its 100 is above every other fixed score here, the highest of which is 60.
     */
    public double tryRoar() {
        if (this.isAttacking() || this.f_19797_ - this.lastRoar < ROAR_COOLDOWN) return 0;
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;

        double score = 100;

        return score;
    }

    /**
     * Sets MOVE without stamping any time, since MOVE has no cooldown.
     */
    public BehaviorStatus startMove() {
        this.setCurrentAbility(Ability.MOVE);
        return BehaviorStatus.SUCCESS;
    }

    /**
     * Every start method sets the ability, stamps f_19797_ as the start time its try method
     * measures the cooldown from, and returns SUCCESS at once.
     */
    public BehaviorStatus startRoar() {
        this.setCurrentAbility(Ability.ROAR);
        this.lastRoar = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startSmash() {
        this.setCurrentAbility(Ability.SMASH);
        this.lastSmash = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startSpin() {
        this.setCurrentAbility(RakothEntity.Ability.SPIN);
        this.lastSpin = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startSlide() {
        this.setCurrentAbility(RakothEntity.Ability.SLIDE);
        this.lastSlide = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startHeadSwipe() {
        this.setCurrentAbility(RakothEntity.Ability.HEAD_SWIPE);
        this.lastHeadSwipe = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startRoll() {
        this.setCurrentAbility(RakothEntity.Ability.ROLL);
        this.lastRoll = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startTailswipe() {
        this.setCurrentAbility(RakothEntity.Ability.TAILSWIPE);
        this.lastTailswipe = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startTailSweep() {
        this.setCurrentAbility(RakothEntity.Ability.TAIL_SWEEP);
        this.lastTailSweep = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startTailSlam() {
        this.setCurrentAbility(RakothEntity.Ability.TAIL_SLAM);
        this.lastTailSlam = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startSlam() {
        this.setCurrentAbility(RakothEntity.Ability.SLAM);
        this.lastSlam = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startCharge() {
        this.setCurrentAbility(RakothEntity.Ability.CHARGE);
        this.lastCharge = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startTemper() {
        this.setCurrentAbility(RakothEntity.Ability.TEMPER);
        this.lastTemper = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    /**
     * Also stores the current m_5448_() in turnTarget.
     */
    public BehaviorStatus startTurn() {
        this.setCurrentAbility(RakothEntity.Ability.TURN);
        this.lastTurn = this.f_19797_;
        this.turnTarget = this.m_5448_();
        return BehaviorStatus.SUCCESS;
    }

    /**
     * Drives path following toward target. It returns FAILURE when following as a tamed monster,
     * while attacking, or for a null or dead target, and SUCCESS once within the scaled 4-block
     * range. Otherwise it returns RUNNING or SUCCESS depending on m_26572_().
     */
    public BehaviorStatus updateGroundMovement(LivingEntity target) {
        // This exit leaves the current navigation untouched, unlike the null-target and
        // close-range exits, which call m_26573_.
        if (this.m_21824_() && this.getTamedStance() == TamedStance.FOLLOWING) return BehaviorStatus.FAILURE;

        if (this.isAttacking()) return BehaviorStatus.FAILURE;

        if (target == null || !target.m_6084_()) {
            this.m_21573_().m_26573_();
            return BehaviorStatus.FAILURE;
        }

        // 16 is 4 squared, scaled the same way as the ranges in the try methods.
        if (this.m_20280_(target) <= scaledDistanceSqr(4.0 * 4.0)) {
            this.m_21573_().m_26573_();
            return BehaviorStatus.SUCCESS;
        }

        // With calls on every tick, a check happens at tick t and again at t + 20, since m_8119_
        // lowers the counter by one per tick.
        if (this.pathUpdateCooldown <= 0) {
            this.pathUpdateCooldown = 20;
            // Paths go to the block containing the target's current position; no movement is
            // extrapolated.
            Vec3 predictedPos = target.m_20182_();
            BlockPos targetPos = BlockPos.m_274446_(predictedPos);
            Path currentPath = this.m_21573_().m_26570_();

            // The existing path is kept when it is non-null, m_77392_() is false and its
            // m_77406_() block lies within 3 blocks (9 squared) of targetPos, so small target
            // moves do not trigger a new search.
            boolean pathStillGood = currentPath != null && !currentPath.m_77392_() &&
                    currentPath.m_77406_().m_123331_(targetPos) <= PATH_RECOMPUTE_DISTANCE_SQ;

            if (!pathStillGood) {
                // The second argument is 0. A null path, or one for which m_77392_() is true,
                // leaves the navigation as it was.
                Path path = this.m_21573_().m_7864_(targetPos, 0);

                if (path != null && !path.m_77392_()) {
                    net.minecraft.world.phys.Vec3 finalDestination = path.m_77406_().m_252807_();

                    double distanceSq = this.m_20182_().m_82557_(finalDestination);

                    final double RUN_DISTANCE_THRESHOLD_SQ = 10.0 * 10.0;

                    boolean shouldRun = distanceSq > RUN_DISTANCE_THRESHOLD_SQ;

                    float speed = 1.0f;

                    // Speed is always 1.0f here.
                    this.m_21573_().m_26536_(path, speed);
                }
            }
        }

        return this.m_21573_().m_26572_() ? BehaviorStatus.RUNNING : BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus updateGroundMovement() {
        // Convenience overload for callers that move toward m_5448_().
        return this.updateGroundMovement(this.m_5448_());
    }

    @Override
    protected void setupAnimationStates() {
        idleAnimation();
        smashAnimation();
        slideAnimation();
        slamAnimation();
        tailswipeAnimation();
        tailSlamAnimation();
        tailSweepAnimation();
        rollAnimation();
        enrageAnimation();
        turnAnimation();
        chargeAnimation();
        temperAnimation();
        spinAnimation();
        staggerAnimation();
        toppleAnimation();
        tailCutAnimation();
        clawBreakAnimation();
        headSwipeAnimation();
        roarAnimation();
        flinchAnimation();
    }

    private void idleAnimation() {
        // Idle runs at all times except during the ROLL phase, alongside any ability clip.
        if(this.getRollState() != RollState.ROLL.ordinal()) {
            if (!idleAnimation.m_216984_()) {
                idleAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("idle", 1.0F);
            }
        } else {
            idleAnimation.m_216973_();
            animationPlayer.stopAnimation("idle");
        }
    }

    private void smashAnimation() {
        if(this.getCurrentAbility() == Ability.SMASH) {
            // The m_216984_ check stops the clip restarting every call, so it plays once for as
            // long as the ability stays SMASH.
            if (!smashAnimation.m_216984_()) {
                smashAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("smash", 1.0F);
            }
        } else {
            smashAnimation.m_216973_();
            animationPlayer.stopAnimation("smash");
        }

        // Edge trigger. If the ability is SMASH on one call and anything else on the next while
        // enraged, smashEndAnimation starts on that next call; if not enraged at that moment, the
        // end animation is skipped.
        if(getCurrentAbility() != Ability.SMASH && wasSmashingLastTick && isEnraged()) {
            smashEndAnimation.m_216977_(f_19797_);
        }

        wasSmashingLastTick = getCurrentAbility() == Ability.SMASH;
    }

    private void slideAnimation() {
        if(this.getCurrentAbility() == Ability.SLIDE) {
            if (!slideAnimation.m_216984_()) {
                slideAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("slide", 1.0F);
            }
        } else {
            slideAnimation.m_216973_();
            animationPlayer.stopAnimation("slide");
        }
    }

    private void slamAnimation() {
        // Only one of the three slam clips can run, since SLAM_STATE holds a single value. All
        // three stop as soon as the ability leaves SLAM, whatever SLAM_STATE still holds.
        if(this.getCurrentAbility() == Ability.SLAM && this.getSlamState() == SlamState.FRONT.ordinal()) {
            if (!frontSlamAnimation.m_216984_()) {
                frontSlamAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("front_slam", 1.0F);
            }
        } else {
            frontSlamAnimation.m_216973_();
            animationPlayer.stopAnimation("front_slam");
        }

        if(this.getCurrentAbility() == Ability.SLAM && this.getSlamState() == SlamState.RIGHT.ordinal()) {
            if (!rightSlamAnimation.m_216984_()) {
                rightSlamAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("right_slam", 1.0F);
            }
        } else {
            rightSlamAnimation.m_216973_();
            animationPlayer.stopAnimation("right_slam");
        }

        if(this.getCurrentAbility() == Ability.SLAM && this.getSlamState() == SlamState.LEFT.ordinal()) {
            if (!leftSlamAnimation.m_216984_()) {
                leftSlamAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("left_slam", 1.0F);
            }
        } else {
            leftSlamAnimation.m_216973_();
            animationPlayer.stopAnimation("left_slam");
        }
    }

    private void tailswipeAnimation() {
        if(this.getCurrentAbility() == Ability.TAILSWIPE) {
            if (!tailswipeAnimation.m_216984_()) {
                tailswipeAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("tailswipe", 1.0F);
            }
        } else {
            tailswipeAnimation.m_216973_();
            animationPlayer.stopAnimation("tailswipe");
        }
    }

    private void tailSlamAnimation() {
        if(this.getCurrentAbility() == Ability.TAIL_SLAM) {
            if (!tailSlamAnimation.m_216984_()) {
                tailSlamAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("tail_slam", 1.0F);
            }
        } else {
            tailSlamAnimation.m_216973_();
            animationPlayer.stopAnimation("tail_slam");
        }
    }

    private void tailSweepAnimation() {
        if(this.getCurrentAbility() == Ability.TAIL_SWEEP) {
            if (!tailSweepAnimation.m_216984_()) {
                tailSweepAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("tail_sweep", 1.0F);
            }
        } else {
            tailSweepAnimation.m_216973_();
            animationPlayer.stopAnimation("tail_sweep");
        }
    }

    private void rollAnimation() {
        // The three roll phases are exclusive by ROLL_STATE and each is gated on the ability being
        // ROLL.
        if(this.getCurrentAbility() == Ability.ROLL && this.getRollState() == RollState.START.ordinal()) {
            if (!rollStartAnimation.m_216984_()) {
                rollStartAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("roll_start", 1.0F);
            }
        } else {
            rollStartAnimation.m_216973_();
            animationPlayer.stopAnimation("roll_start");
        }

        if(this.getCurrentAbility() == Ability.ROLL && this.getRollState() == RollState.ROLL.ordinal()) {
            if (!rollAnimation.m_216984_()) {
                rollAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("roll", 1.0F);
            }
        } else {
            rollAnimation.m_216973_();
            animationPlayer.stopAnimation("roll");
        }

        if(this.getCurrentAbility() == Ability.ROLL && this.getRollState() == RollState.END.ordinal()) {
            if (!rollEndAnimation.m_216984_()) {
                rollEndAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("roll_end", 1.0F);
            }
        } else {
            rollEndAnimation.m_216973_();
            animationPlayer.stopAnimation("roll_end");
        }
    }

    private void enrageAnimation() {
        if(this.getCurrentAbility() == Ability.ENRAGE) {
            if (!enrageAnimation.m_216984_()) {
                enrageAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("enrage", 1.0F);
            }
        } else {
            enrageAnimation.m_216973_();
            animationPlayer.stopAnimation("enrage");
        }
    }

    private void turnAnimation() {
        if(this.getCurrentAbility() == Ability.TURN && this.getTurnState() == TurnState.RIGHT.ordinal()) {
            if (!turnRightAnimation.m_216984_()) {
                turnRightAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("turn_right", 1.0F);
            }
        } else {
            turnRightAnimation.m_216973_();
            animationPlayer.stopAnimation("turn_right");
        }

        if(this.getCurrentAbility() == Ability.TURN && this.getTurnState() == TurnState.LEFT.ordinal()) {
            if (!turnLeftAnimation.m_216984_()) {
                turnLeftAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("turn_left", 1.0F);
            }
        } else {
            turnLeftAnimation.m_216973_();
            animationPlayer.stopAnimation("turn_left");
        }

        // The end animation starts on the first call where the ability is not TURN and the turn
        // state is no longer LEFT, after a call where it was LEFT. If the state changes while the
        // ability is still TURN, the flag is cleared on that call and the end animation never
        // starts. The right side works the same way.
        if(this.getCurrentAbility() != Ability.TURN && this.getTurnState() != TurnState.LEFT.ordinal() && wasTurningLeftLastTick) {
            turnLeftEndAnimation.m_216977_(f_19797_);
        }

        if(this.getCurrentAbility() != Ability.TURN && this.getTurnState() != TurnState.RIGHT.ordinal() && wasTurningRightLastTick) {
            turnRightEndAnimation.m_216977_(f_19797_);
        }

        // These flags track only the turn state, not the ability.
        wasTurningLeftLastTick = this.getTurnState() == TurnState.LEFT.ordinal();
        wasTurningRightLastTick = this.getTurnState() == TurnState.RIGHT.ordinal();
    }

    private void chargeAnimation() {
        // charge_end plays while the ability is still CHARGE and the state is END; both clips stop
        // once the ability changes.
        if(this.getCurrentAbility() == Ability.CHARGE && this.getChargeState() == ChargeState.CHARGE.ordinal()) {
            if (!chargeAnimation.m_216984_()) {
                chargeAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("charge", 1.0F);
            }
        } else {
            chargeAnimation.m_216973_();
            animationPlayer.stopAnimation("charge");
        }

        if(this.getCurrentAbility() == Ability.CHARGE && this.getChargeState() == ChargeState.END.ordinal()) {
            if (!chargeEndAnimation.m_216984_()) {
                chargeEndAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("charge_end", 1.0F);
            }
        } else {
            chargeEndAnimation.m_216973_();
            animationPlayer.stopAnimation("charge_end");
        }
    }

    private void temperAnimation() {
        if(this.getCurrentAbility() == Ability.TEMPER) {
            if (!temperAnimation.m_216984_()) {
                temperAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("temper", 1.0F);
            }
        } else {
            temperAnimation.m_216973_();
            animationPlayer.stopAnimation("temper");
        }
    }

    private void spinAnimation() {
        if(this.getCurrentAbility() == Ability.SPIN) {
            if (!spinAnimation.m_216984_()) {
                spinAnimation.m_216977_(f_19797_);
                // The only clip started with 1.5F rather than 1.0F.
                animationPlayer.playAnimation("spin", 1.5F);
            }
        } else {
            spinAnimation.m_216973_();
            animationPlayer.stopAnimation("spin");
        }
    }

    private void staggerAnimation() {
        // The reaction helpers key on the stagger state, not the ability, so they can run
        // alongside an ability clip.
        if(this.getCurrentStaggerState() == StaggerState.STAGGER) {
            if (!staggerAnimation.m_216984_()) {
                staggerAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("stagger", 1.0F);
            }
        } else {
            staggerAnimation.m_216973_();
            animationPlayer.stopAnimation("stagger");
        }
    }

    private void toppleAnimation() {
        if(this.getCurrentStaggerState() == StaggerState.TOPPLE) {
            if (!toppleAnimation.m_216984_()) {
                toppleAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("topple", 1.0F);
            }
        } else {
            toppleAnimation.m_216973_();
            animationPlayer.stopAnimation("topple");
        }
    }

    private void tailCutAnimation() {
        if(this.getCurrentStaggerState() == StaggerState.TAIL_CUT) {
            if (!tailCutAnimation.m_216984_()) {
                tailCutAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("tail_cut", 1.0F);
            }
        } else {
            tailCutAnimation.m_216973_();
            animationPlayer.stopAnimation("tail_cut");
        }
    }

    private void clawBreakAnimation() {
        // RIGHT_STAGGER comes both from a claw break and from the claw_stagger pool, so both use
        // this same clip.
        if(this.getCurrentStaggerState() == StaggerState.RIGHT_STAGGER) {
            if (!rightClawBreakAnimation.m_216984_()) {
                rightClawBreakAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("right_claw_break", 1.0F);
            }
        } else {
            rightClawBreakAnimation.m_216973_();
            animationPlayer.stopAnimation("right_claw_break");
        }
        if(this.getCurrentStaggerState() == StaggerState.LEFT_STAGGER) {
            if (!leftClawBreakAnimation.m_216984_()) {
                leftClawBreakAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("left_claw_break", 1.0F);
            }
        } else {
            leftClawBreakAnimation.m_216973_();
            animationPlayer.stopAnimation("left_claw_break");
        }
    }

    private void headSwipeAnimation() {
        // isAbilityEnraged() decides which of the two head swipe clips plays; the other is stopped
        // on the same call.
        if(this.getCurrentAbility() == Ability.HEAD_SWIPE && !isAbilityEnraged()) {
            if (!headSwipeAnimation.m_216984_()) {
                headSwipeAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("head_swipe", 1.0F);
            }
        } else {
            headSwipeAnimation.m_216973_();
            animationPlayer.stopAnimation("head_swipe");
        }

        if(this.getCurrentAbility() == Ability.HEAD_SWIPE && isAbilityEnraged()) {
            if (!enragedHeadSwipeAnimation.m_216984_()) {
                enragedHeadSwipeAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("enraged_head_swipe", 1.0F);
            }
        } else {
            enragedHeadSwipeAnimation.m_216973_();
            animationPlayer.stopAnimation("enraged_head_swipe");
        }
    }

    private void roarAnimation() {
        if(this.getCurrentAbility() == Ability.ROAR) {
            if (!roarAnimation.m_216984_()) {
                roarAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("roar", 1.0F);
            }
        } else {
            roarAnimation.m_216973_();
            animationPlayer.stopAnimation("roar");
        }
    }

    private void flinchAnimation() {
        if(this.getCurrentStaggerState() == StaggerState.FRONT_FLINCH) {
            if (!frontFlinchAnimation.m_216984_()) {
                frontFlinchAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("front_flinch", 1.0F);
            }
        } else {
            frontFlinchAnimation.m_216973_();
            animationPlayer.stopAnimation("front_flinch");
        }

        if(this.getCurrentStaggerState() == StaggerState.RIGHT_FLINCH) {
            if (!rightFlinchAnimation.m_216984_()) {
                rightFlinchAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("right_flinch", 1.0F);
            }
        } else {
            rightFlinchAnimation.m_216973_();
            animationPlayer.stopAnimation("right_flinch");
        }

        if(this.getCurrentStaggerState() == StaggerState.LEFT_FLINCH) {
            if (!leftFlinchAnimation.m_216984_()) {
                leftFlinchAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("left_flinch", 1.0F);
            }
        } else {
            leftFlinchAnimation.m_216973_();
            animationPlayer.stopAnimation("left_flinch");
        }

        if(this.getCurrentStaggerState() == StaggerState.BODY_FLINCH) {
            if (!bodyFlinchAnimation.m_216984_()) {
                bodyFlinchAnimation.m_216977_(f_19797_);
                animationPlayer.playAnimation("body_flinch", 1.0F);
            }
        } else {
            bodyFlinchAnimation.m_216973_();
            animationPlayer.stopAnimation("body_flinch");
        }
    }

    @Override
    protected void m_267689_(float pPartialTick) {
        float walkSpeed;
        if (this.m_20089_() == Pose.STANDING && (!this.isAttacking() || this.getCurrentAbility() == Ability.MOVE) && this.m_20096_()) {
            walkSpeed = Math.min(pPartialTick * 6.0F, 1.0F);
        } else {
            walkSpeed = 0.0F;
        }
        this.f_267362_.m_267566_(walkSpeed * walkAnimSpeedScale(), 0.2F);
    }

    @Override
    public Ability getNoneAbility() {
        return Ability.NONE;
    }

    @Override
    public StaggerState getNoneStagger() {
        return StaggerState.NONE;
    }

    @Override
    public float getStaggerPartBaseHealth() {
        // 0.25 × m_21233_(), the base that handleStagger grows by half for each counted stagger.
        return this.m_21233_() * 0.25f;
    }

    @Override
    public void setStaggerForFlash() {
        this.handleStagger(this.m_269291_().m_269425_());
    }

    @Override
    public void setToppleForFlashIfAerial() {

    }

    @Override
    protected SoundEvent getMusic() {
        return ModSounds.RAKOTH_THEME.get();
    }

    @Override
    public float getFlinchPartBaseHealth() {
        return this.m_21233_() * 0.15f;
    }

    @Override
    public boolean isFlashable() {
        return true;
    }

    @Override
    protected void registerServerAnimations() {
        this.animationPlayer.registerAnimation("idle", RakothServerAnimations.idle);
        this.animationPlayer.registerAnimation("smash", RakothServerAnimations.smash);
        this.animationPlayer.registerAnimation("slide", RakothServerAnimations.slide);
        this.animationPlayer.registerAnimation("right_slam", RakothServerAnimations.right_slam);
        this.animationPlayer.registerAnimation("left_slam", RakothServerAnimations.left_slam);
        this.animationPlayer.registerAnimation("front_slam", RakothServerAnimations.front_slam);
        this.animationPlayer.registerAnimation("tailswipe", RakothServerAnimations.tailswipe);
        this.animationPlayer.registerAnimation("tail_slam", RakothServerAnimations.tail_slam);
        this.animationPlayer.registerAnimation("tail_sweep", RakothServerAnimations.tail_sweep);
        this.animationPlayer.registerAnimation("roll_start", RakothServerAnimations.roll_start);
        this.animationPlayer.registerAnimation("roll", RakothServerAnimations.roll);
        this.animationPlayer.registerAnimation("roll_end", RakothServerAnimations.roll_end);
        this.animationPlayer.registerAnimation("enrage", RakothServerAnimations.enrage);
        this.animationPlayer.registerAnimation("turn_left", RakothServerAnimations.turn_left);
        this.animationPlayer.registerAnimation("turn_right", RakothServerAnimations.turn_right);
        this.animationPlayer.registerAnimation("charge", RakothServerAnimations.charge);
        this.animationPlayer.registerAnimation("charge_end", RakothServerAnimations.charge_end);
        this.animationPlayer.registerAnimation("temper", RakothServerAnimations.temper);
        this.animationPlayer.registerAnimation("spin", RakothServerAnimations.spin);
        this.animationPlayer.registerAnimation("stagger", RakothServerAnimations.stagger);
        this.animationPlayer.registerAnimation("topple", RakothServerAnimations.topple);
        this.animationPlayer.registerAnimation("tail_cut", RakothServerAnimations.tail_cut);
        this.animationPlayer.registerAnimation("left_claw_break", RakothServerAnimations.left_claw_break);
        this.animationPlayer.registerAnimation("right_claw_break", RakothServerAnimations.right_claw_break);
        this.animationPlayer.registerAnimation("head_swipe", RakothServerAnimations.head_swipe);
        this.animationPlayer.registerAnimation("enraged_head_swipe", RakothServerAnimations.enraged_head_swipe);
        this.animationPlayer.registerAnimation("roar", RakothServerAnimations.roar);
        this.animationPlayer.registerAnimation("front_flinch", RakothServerAnimations.front_flinch);
        this.animationPlayer.registerAnimation("right_flinch", RakothServerAnimations.right_flinch);
        this.animationPlayer.registerAnimation("left_flinch", RakothServerAnimations.left_flinch);
        this.animationPlayer.registerAnimation("body_flinch", RakothServerAnimations.body_flinch);
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null;
    }

    public boolean isTailPart(RakothPartEntity part) {
        // Before the cut, tail1 to tail8 count; after it only tail1 to tail5. That changes both
        // which hits reach the tail pool and which parts activateTailParts adds.
        if (!isTailCut()) {
            return part == this.tail1 ||
                    part == this.tail2 ||
                    part == this.tail3 ||
                    part == this.tail4 ||
                    part == this.tail5 ||
                    part == this.tail6 ||
                    part == this.tail7 ||
                    part == this.tail8;
        } else {
            return part == this.tail1 ||
                    part == this.tail2 ||
                    part == this.tail3 ||
                    part == this.tail4 ||
                    part == this.tail5;
        }
    }

    public void activateTailParts() {
        // Adds 8 parts while the tail is whole and 5 after it is cut, visiting them in the parts
        // array order.
        for (RakothPartEntity part : this.parts) {
            if (this.isTailPart(part)) {
                this.addActiveDamagePart(part);
            }
        }
    }

    public Vec3 getHeadPos() {return this.head.m_20182_();}

    /**
     * The sub-state getters and setters deal in raw ints; callers compare against and pass enum
     * ordinal() values.
     */
    public int getSlamState() {
        return this.f_19804_.m_135370_(SLAM_STATE);
    }

    public void setSlamState(int state) {
        this.f_19804_.m_135381_(SLAM_STATE, state);
    }

    public int getRollState() {
        return this.f_19804_.m_135370_(ROLL_STATE);
    }

    public void setRollState(int state) {
        this.f_19804_.m_135381_(ROLL_STATE, state);
    }

    public int getTurnState() {
        return this.f_19804_.m_135370_(TURN_STATE);
    }

    public void setTurnState(int state) {
        this.f_19804_.m_135381_(TURN_STATE, state);
    }

    public int getChargeState() {
        return this.f_19804_.m_135370_(CHARGE_STATE);
    }

    public void setChargeState(int state) {
        this.f_19804_.m_135381_(CHARGE_STATE, state);
    }

    public boolean isTailCut() {
        return this.f_19804_.m_135370_(TAIL_CUT);
    }

    /**
     * Passing false only clears the flag; it does not bring back tail6 to tail8.
     */
    public void setTailCut(boolean tailCut) {
        this.f_19804_.m_135381_(TAIL_CUT, tailCut);
        if(tailCut) {
            this.tail6.m_146870_();
            this.tail7.m_146870_();
            this.tail8.m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128379_("TailCut", this.isTailCut());
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.f_19804_.m_135381_(TAIL_CUT, pCompound.m_128471_("TailCut"));
        if(this.isTailCut()) {
            this.tail6.m_146870_();
            this.tail7.m_146870_();
            this.tail8.m_146870_();
        }
    }

    /**
     * Returns the instance created at the end of the constructor.
     */
    public RakothAnimationState getAnimationState() {
        return rakothAnimationState;
    }
}
