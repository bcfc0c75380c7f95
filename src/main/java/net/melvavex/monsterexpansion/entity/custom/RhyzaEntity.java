/*
 * Defines a large boss monster whose server tick runs a ground behavior tree; the tree scores
 * attacks through the try* methods and commits one through the matching start* method, which
 * stamps a cooldown tick and sets the current ability. Hits on physical body parts are routed by
 * getLogicalPartNamesFor to named breakable pools registered in the constructor with health values
 * and weapon and element multipliers. onPartBroken turns a depleted pool into a stagger, topple,
 * flinch, claw break or tail cut, drops items and refills pools that may trigger again. The
 * animation helpers called from setupAnimationStates read the ability, the stagger state and
 * synchronized stage integers for the frenzy, flash and invisibility attacks, and start or stop
 * both AnimationState objects and the named server clips bound in registerServerAnimations. Bone
 * tables keyed by the names getBoneNameForPart returns are handed to the base class, and a rider
 * can steer the monster through m_7023_.
 */
package net.melvavex.monsterexpansion.entity.custom;

import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.config.ModConfig;
import net.melvavex.monsterexpansion.entity.ai.LargeMonsterFollowOwnerGoal;
import net.melvavex.monsterexpansion.entity.ai.behavior.BehaviorStatus;
import net.melvavex.monsterexpansion.entity.ai.behavior.custom.RhyzaGroundBehaviorTree;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaBackslashGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaBodyFlinchGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaDashGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaEnrageGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaFlashGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaFrenzyGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaFrontFlinchGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaHugGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaInvisibilityGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaKickGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaLeapGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaLeftFlinchGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaLeftPunctureGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaLeftStaggerGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaLeftUppercutGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaRightFlinchGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaRightPunctureGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaRightStaggerGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaRightUppercutGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaRushGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaSlamGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaSlashGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaStaggerGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaTailCutGoal;
import net.melvavex.monsterexpansion.entity.ai.rhyza.RhyzaToppleGoal;
import net.melvavex.monsterexpansion.entity.animations.RhyzaAnimationState;
import net.melvavex.monsterexpansion.entity.animations.RhyzaServerAnimations;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.sounds.ModSounds;

import org.jetbrains.annotations.Nullable;

/**
 * The generic arguments bind the base class to this class's Ability and StaggerState enums, which
 * the constructor also passes as class objects. getNoneAbility and getNoneStagger return their
 * NONE constants.
 */
public class RhyzaEntity extends AbstractLargeMonster<RhyzaEntity.Ability, RhyzaEntity.StaggerState> {

    /**
     * Created once in the constructor and handed out unchanged by getAnimationState.
     */
    private final RhyzaAnimationState animationState;

    /**
     * Unscaled attribute bases. createAttributes registers them as they are, while the constructor
     * multiplies both by the Rhyza config factor and the general config factor. For example,
     * factors 1.5 and 2.0 turn the 500.0 health base into 1500.0.
     */
    public static final double BASE_MAX_HEALTH = 500.0;
    public static final double BASE_ATTACK_DAMAGE = 10.0;

    /**
     * Child-to-parent bone map returned by getBoneHierarchy. Each key names a bone and its value
     * names the bone it hangs from, so chains end at torso, whose parent is the root name Rhyza.
     * The names getBoneNameForPart returns (head, both claws and all ten tail segments) are keys
     * here, so a renamed bone has to change in both places.
     */
    private static final Map<String, String> RHYZA_HIERARCHY = ImmutableMap.<String, String>builder()
            // --- Level 1: Root ---
            .put("torso", "Rhyza")

            // --- Main Body & Limbs ---
            .put("lower", "torso")
            .put("upper", "torso")
            .put("hip", "lower")
            .put("left_leg", "hip")
            .put("right_leg", "hip")
            .put("tails", "hip")

            // --- Legs & Feet ---
            .put("left_knee", "left_leg")
            .put("right_knee", "right_leg")
            .put("left_upper_foot", "left_knee")
            .put("right_upper_foot", "right_knee")
            .put("left_lower_foot", "left_upper_foot")
            .put("right_lower_foot", "right_upper_foot")
            .put("toe_1", "left_lower_foot")
            .put("toe_2", "left_lower_foot")
            .put("toe_3", "left_lower_foot")
            .put("toe_4", "right_lower_foot")
            .put("toe_5", "right_lower_foot")
            .put("toe_6", "right_lower_foot")

            // --- Tails ---
            .put("right_tail", "tails")
            .put("left_tail", "tails")
            .put("right_tail_1", "right_tail")
            .put("left_tail_1", "left_tail")
            .put("right_tail_2", "right_tail_1")
            .put("left_tail_2", "left_tail_1")
            .put("right_tail_3", "right_tail_2")
            .put("left_tail_3", "left_tail_2")
            .put("right_tail_4", "right_tail_3")
            .put("left_tail_4", "left_tail_3")

            // --- Arms & Head ---
            .put("left_arm", "upper")
            .put("right_arm", "upper")
            .put("lower_neck", "upper")
            .put("left_forearm", "left_arm")
            .put("right_forearm", "right_arm")
            .put("left_claw", "left_forearm")
            .put("right_claw", "right_forearm")
            .put("finger_1", "right_claw")
            .put("finger_2", "right_claw")
            .put("finger_3", "right_claw")
            .put("right_thumb", "right_claw")
            .put("finger_4", "left_claw")
            .put("finger_5", "left_claw")
            .put("finger_6", "left_claw")
            .put("left_thumb", "left_claw")

            // --- Neck & Head ---
            .put("upper_neck", "lower_neck")
            .put("head", "upper_neck")
            .put("jaw", "head")

            // --- Antennae ---
            .put("antennas", "head")
            .put("left_antenna", "antennas")
            .put("right_antenna", "antennas")
            .put("la_1", "left_antenna")
            .put("ra_1", "right_antenna")
            .put("la_2", "la_1")
            .put("ra_2", "ra_1")
            .put("la_3", "la_2")
            .put("ra_3", "ra_2")
            .put("la_4", "la_3")
            .put("ra_4", "ra_3")
            .put("la_5", "la_4")
            .put("ra_5", "ra_4")
            .put("ra_6", "la_2")
            .put("ra_7", "ra_6")
            .put("ra_8", "ra_7")
            .build();

    /**
     * Per-bone position offsets returned by getDefaultOffsets, keyed by the hierarchy's bone names
     * plus the root Rhyza. Most paired bones mirror each other by the sign of x, for example
     * left_arm at x -0.4375 and right_arm at x 0.4375.
     */
    private static final Map<String, Vec3> RHYZA_DEFAULT_OFFSETS = ImmutableMap.<String, Vec3>builder()
            .put("Rhyza", new Vec3(0.0000, 1.5625, -0.8125))
            // --- Root ---
            .put("torso", new Vec3(0.0000, -0.1250, 0.6875))

            // --- Main Body Offsets ---
            .put("lower", new Vec3(0.0000, 0.5625, -0.6875))
            .put("hip", new Vec3(0.0000, -0.3125, 1.2500))
            .put("left_leg", new Vec3(-0.4375, -0.2500, 0.1875))
            .put("left_knee", new Vec3(-0.0625, -1.0816062688827515, 0.34441250562667847))
            .put("left_upper_foot", new Vec3(0.0000, 0.0000, 0.7500))
            .put("left_lower_foot", new Vec3(0.0000, -0.8125, -0.4375))

            // --- Left Toes ---
            .put("toe_1", new Vec3(-0.1875, 0.0000, -0.1875))
            .put("toe_2", new Vec3(0.0000, 0.0000, -0.1875))
            .put("toe_3", new Vec3(0.1875, 0.0000, -0.1875))

            // --- Tails ---
            .put("tails", new Vec3(0.0000, 0.28363749384880066, 0.38206249475479126))
            .put("right_tail", new Vec3(0.1875, 0.0903875008225441, -0.04216250032186508))
            .put("right_tail_1", new Vec3(0.1875, 0.1596125066280365, 0.3546625077724457))
            .put("right_tail_2", new Vec3(0.0000, 0.2500, 0.5625))
            .put("right_tail_3", new Vec3(0.0000, 0.3750, 0.875))
            .put("right_tail_4", new Vec3(0.0000, 0.3125, 0.8125))
            .put("left_tail", new Vec3(-0.1875, 0.0903875008225441, -0.04216250032186508))
            .put("left_tail_1", new Vec3(-0.1875, 0.1596125066280365, 0.3546625077724457))
            .put("left_tail_2", new Vec3(0.0000, 0.2500, 0.5625))
            .put("left_tail_3", new Vec3(0.0000, 0.3750, 0.875))
            .put("left_tail_4", new Vec3(0.0000, 0.3125, 0.8125))

            // --- Right Leg ---
            .put("right_leg", new Vec3(0.5000, -0.2500, 0.1875))
            .put("right_knee", new Vec3(0.0000, -1.0816062688827515, 0.34441250562667847))
            .put("right_upper_foot", new Vec3(0.0000, 0.0000, 0.7500))
            .put("right_lower_foot", new Vec3(0.0000, -0.8125, -0.4375))

            // --- Right Toes ---
            .put("toe_4", new Vec3(-0.1875, 0.0000, -0.1875))
            .put("toe_5", new Vec3(0.0000, 0.0000, -0.1875))
            .put("toe_6", new Vec3(0.1875, 0.0000, -0.1875))

            // --- Upper Body & Arms ---
            .put("upper", new Vec3(0.0000, 0.4375, -1.0000))
            .put("left_arm", new Vec3(-0.4375, -0.2500, -0.1250))
            .put("left_forearm", new Vec3(-0.0625, -1.2500, 0.8125))
            .put("left_claw", new Vec3(0.0000, -0.8125, 0.3125))

            // --- Left Fingers ---
            .put("finger_4", new Vec3(-0.1875, -0.3750, 0.1875))
            .put("finger_5", new Vec3(0.0000, -0.3750, 0.1875))
            .put("finger_6", new Vec3(0.1875, -0.3750, 0.1875))
            .put("left_thumb", new Vec3(0.23012499511241913, -0.041087500751018524, 0.002987500047311187))

            // --- Right Arm ---
            .put("right_arm", new Vec3(0.4375, -0.2500, -0.1250))
            .put("right_forearm", new Vec3(0.0625, -1.2500, 0.8125))
            .put("right_claw", new Vec3(0.0000, -0.8125, 0.3125))

            // --- Right Fingers ---
            .put("finger_1", new Vec3(-0.1875, -0.3750, 0.1875))
            .put("finger_2", new Vec3(0.0000, -0.3750, 0.1875))
            .put("finger_3", new Vec3(0.1875, -0.3750, 0.1875))
            .put("right_thumb", new Vec3(-0.23012499511241913, -0.041087500751018524, 0.002987500047311187))

            // --- Neck & Head ---
            .put("lower_neck", new Vec3(0.0000, -0.1875, -0.3125))
            .put("upper_neck", new Vec3(0.0000, 0.3750, -0.5000))
            .put("head", new Vec3(0.0000, 0.3750, -0.1875))
            .put("jaw", new Vec3(0.0000, -0.3750, -0.3125))

            // --- Antennae ---
            .put("antennas", new Vec3(0.0000, 0.1250, -0.0625))
            .put("left_antenna", new Vec3(-0.4375, 0.0000, 0.0000))
            .put("ra_1", new Vec3(0.3659749925136566, 0.5043249726295471, 0.0000))
            .put("ra_2", new Vec3(0.0000, 0.0000, 0.0000))
            .put("ra_3", new Vec3(0.24786250293254852, 0.032631248235702515, 0.0000))
            .put("ra_4", new Vec3(0.18111249804496765, -0.04853124916553497, 0.0000))
            .put("ra_5", new Vec3(0.09601250290870667, -0.17274999618530273, 0.0000))
            .put("right_antenna", new Vec3(0.4375, 0.0000, 0.0000))
            .put("la_1", new Vec3(-0.3659749925136566, 0.5043249726295471, 0.0000))
            .put("la_2", new Vec3(0.0000, 0.0000, 0.0000))
            .put("la_3", new Vec3(-0.428974986076355, -0.01590000092983246, 0.0000))
            .put("la_4", new Vec3(0.0000, 0.0000, 0.0000))
            .put("la_5", new Vec3(-0.09601250290870667, -0.17274999618530273, 0.0000))
            .put("ra_6", new Vec3(-0.24786250293254852, 0.032631248235702515, 0.0000))
            .put("ra_7", new Vec3(-0.18111249804496765, -0.04853124916553497, 0.0000))
            .put("ra_8", new Vec3(-0.09601250290870667, -0.17274999618530273, 0.0000))
            .build();
    /**
     * Default rotations returned by getDefaultRotations. Only some bones have an entry. Left and
     * right pairs keep the same x and negate y and z, as left_leg (0.7109, -0.0741, -0.3414)
     * against right_leg (0.7109, 0.0741, 0.3414).
     */
    private static final Map<String, Vec3> RHYZA_DEFAULT_ROTATIONS = ImmutableMap.<String, Vec3>builder()
            .put("Rhyza", new Vec3(-0.349099993705749512, 0.0000, 0.0000))

            .put("hip", new Vec3(-0.13089999556541443, 0.0000, 0.0000))

            // --- Left Leg ---
            .put("left_leg", new Vec3(0.710900008678436300, -0.07410000264644623, -0.34139999747276306))
            .put("left_knee", new Vec3(0.45590001344680786, 0.20360000431537628, 0.16439999639987946))
            .put("left_lower_foot", new Vec3(0.43630000948905945, 0.0000, 0.0000))

            // --- Left Toes ---
            .put("toe_1", new Vec3(-1.08539998531341550, -0.005799999926239252, 0.1265999972820282))
            .put("toe_2", new Vec3(-1.087499976158142, 0.034699998795986176, 0.049300000071525574))
            .put("toe_3", new Vec3(-1.09270000457763670, 0.07500000298023224, -0.028300000354647636))

            // --- Tails ---
            .put("tails", new Vec3(-0.17450000345706940, 0.0000, 0.0000))

            // --- Right Leg ---
            .put("right_leg", new Vec3(0.710900008678436300, 0.07410000264644623, 0.34139999747276306))
            .put("right_knee", new Vec3(0.45590001344680786, -0.20360000431537628, -0.16439999639987946))
            .put("right_lower_foot", new Vec3(0.43630000948905945, 0.0000, 0.0000))

            // --- Right Toes ---
            .put("toe_4", new Vec3(-1.09270000457763670, -0.07500000298023224, 0.028300000354647636))
            .put("toe_5", new Vec3(-1.087499976158142, -0.034699998795986176, -0.049300000071525574))
            .put("toe_6", new Vec3(-1.08539998531341550, 0.005799999926239252, -0.1265999972820282))

            // --- Upper Body & Arms ---
            .put("upper", new Vec3(0.8289999961853027, 0.0000, 0.0000))
            .put("left_arm", new Vec3(-0.5864999890327454, -0.3093000054359436, -0.429500013589859))
            .put("left_forearm", new Vec3(-0.746999979019165, 0.34240001440048220, 0.49239999055862427))
            .put("left_claw", new Vec3(0.09390000253915787, -0.3366999924182892, -0.27779999375343320))

            // --- Left Fingers ---
            .put("finger_4", new Vec3(-1.177000045776367200, -0.0945999994874000500, -0.08349999785423279))
            .put("finger_5", new Vec3(-1.1772999763488770, -0.010099999606609344, 0.016599999740719795))
            .put("finger_6", new Vec3(-1.16919994354248050, 0.07389999926090240500, 0.11689999699592590))
            .put("left_thumb", new Vec3(-1.368399977684021, 0.8643000125885010, -0.5805000066757202))

            // --- Right Arm ---
            .put("right_arm", new Vec3(-0.5864999890327454, 0.3093000054359436, 0.429500013589859))
            .put("right_forearm", new Vec3(-0.746999979019165, -0.34240001440048220, -0.49239999055862427))
            .put("right_claw", new Vec3(0.09390000253915787, 0.3366999924182892, 0.27779999375343320))

            // --- Right Fingers ---
            .put("finger_1", new Vec3(-1.16919994354248050, -0.07389999926090240500, -0.11689999699592590))
            .put("finger_2", new Vec3(-1.1772999763488770, 0.010099999606609344, -0.016599999740719795))
            .put("finger_3", new Vec3(-1.177000045776367200, 0.09459999948740005, 0.08349999785423279))
            .put("right_thumb", new Vec3(-1.368399977684021, -0.8643000125885010, 0.5805000066757202))

            // --- Neck & Head ---
            .put("lower_neck", new Vec3(-0.21819999814033508, 0.0000, 0.0000))
            .put("upper_neck", new Vec3(0.13089999556541443, 0.0000, 0.0000))
            .put("head", new Vec3(-0.21819999814033508, 0.0000, 0.0000))

            // --- Antennae ---
            .put("left_antenna", new Vec3(0.19650000333786010, -0.5720999836921692, -0.29760000109672546))
            .put("right_antenna", new Vec3(0.19650000333786010, 0.5720999836921692, 0.29760000109672546))
            .build();

    /**
     * Cooldowns use the same units as f_19797_. Each try* method compares f_19797_ minus its last*
     * stamp against the matching constant. These are final instance fields assigned in the
     * constructor, so a tuning change belongs in those assignments.
     */
    private final int SLASH_COOLDOWN;
    private final int BACKSLASH_COOLDOWN;
    private final int TAILSWIPE_COOLDOWN;
    private final int RUSH_COOLDOWN;
    private final int SLAM_COOLDOWN;
    private final int RIGHT_SLASH_COOLDOWN;
    private final int DASH_COOLDOWN;
    /**
     * At 500 this is the longest cooldown of the set. The next longest are 300, and SLASH and
     * RIGHT_SLASH are the shortest at 70.
     */
    private final int INVISIBILITY_COOLDOWN;
    private final int LEAP_COOLDOWN;
    private final int FLASH_COOLDOWN;
    private final int FRENZY_COOLDOWN;
    private final int LEFT_PUNCTURE_COOLDOWN;
    private final int RIGHT_PUNCTURE_COOLDOWN;
    private final int KICK_COOLDOWN;
    private final int HUG_COOLDOWN;
    private final int RIGHT_UPPERCUT_COOLDOWN;
    private final int LEFT_UPPERCUT_COOLDOWN;

    /**
     * Last start stamps, written from f_19797_ by the start* methods. The -1000 starting value
     * exceeds every cooldown, so while f_19797_ is zero or more each ability passes its first
     * check. For example, 0 - (-1000) = 1000 >= 500.
     */
    private int lastSlash = -1000;
    private int lastLeftPuncture = -1000;
    private int lastRightPuncture = -1000;
    private int lastBackslash = -1000;
    private int lastTailswipe = -1000;
    private int lastRush = -1000;
    private int lastSlam = -1000;
    private int lastRightSlash = -1000;
    private int lastDash = -1000;
    private int lastInvisibility = -1000;
    private int lastLeap = -1000;
    private int lastFlash = -1000;
    private int lastFrenzy = -1000;
    private int lastKick = -1000;
    private int lastHug = -1000;
    private int lastRightUppercut = -1000;
    private int lastLeftUppercut = -1000;
    /**
     * Edge-detection flags recording whether the ability, or running, was active on the previous
     * animation update. Each helper compares its flag with the current state so that an end clip
     * fires exactly once, on the update where the move stops, and then overwrites the flag.
     */
    private boolean wasRightPuncturingLastTick = false;
    private boolean wasLeftPuncturingLastTick = false;
    private boolean wasDashingLastTick = false;
    private boolean wasRunningLastTick = false;
    private boolean wasKickingLastTick = false;
    private boolean wasRightUppercuttingLastTick = false;
    private boolean wasLeftUppercuttingLastTick = false;

    /**
     * Synchronized integer holding a FrenzyState ordinal. frenzyAnimation compares it against
     * ordinals, so reordering FrenzyState changes what a stored value means.
     */
    private static final EntityDataAccessor<Integer> FRENZY_STATE = SynchedEntityData.m_135353_(RhyzaEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds a FlashState ordinal, which flashAnimation reads together with Ability.FLASH to choose
     * a side.
     */
    private static final EntityDataAccessor<Integer> FLASH_STATE = SynchedEntityData.m_135353_(RhyzaEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds an InvisibilityState ordinal. While the ability is INVISIBILITY, invisibilityAnimation
     * uses it to choose between the start clip and the attack clip.
     */
    private static final EntityDataAccessor<Integer> INVISIBILITY_STATE = SynchedEntityData.m_135353_(RhyzaEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synchronized fade counter. This class reads it through getFadeTicks and writes only 0 to it,
     * in handleInvisibility: when invisibility expires and whenever the entity is visible with a
     * positive count.
     */
    private static final EntityDataAccessor<Integer> FADE_TICKS = SynchedEntityData.m_135353_(RhyzaEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Backing flag for the m_20145_ and m_6842_ overrides below, which read and write this
     * synchronized value in place of the inherited one.
     */
    private static final EntityDataAccessor<Boolean> INVISIBLE = SynchedEntityData.m_135353_(RhyzaEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Countdown for the current invisibility. m_6842_(true) sets it to 150, and handleInvisibility
     * decrements it each server tick while the flag is on, clearing the flag at 0 or below. The -1
     * initial value is only seen before the first m_6842_(true).
     */
    private int invisibilityDurationTicks = -1;

    /**
     * m_8119_ sets this to true whenever the entity falls more than 64 below m_141937_(), and at
     * the same time forces the INVISIBILITY ability. No code in this class sets it back to false.
     */
    public boolean antiFallMove = false;
    public enum Ability implements IMonsterAbilities<Ability> {
        NONE, SLASH, BACKSLASH, TAILSWIPE, RUSH, SLAM, RIGHT_SLASH, DASH, ENRAGE, INVISIBILITY, STAGGER, LEAP, FLASH, FRENZY,
        LEFT_PUNCTURE, RIGHT_PUNCTURE, KICK, HUG, RIGHT_UPPERCUT, LEFT_UPPERCUT;
        /**
         * The ordinal is the declaration position, so inserting a constant renumbers every
         * constant after it.
         */
        @Override public int getOrdinal() { return ordinal(); }
        @Override public Ability getNone() { return NONE; }
    }

    /**
     * Reaction states set by onPartBroken, handleStagger and setStaggerForFlash. Every constant
     * except NONE has a priority-0 goal in m_8099_ and a matching clip in the animation helpers.
     */
    public enum StaggerState implements IMonsterStaggers<StaggerState> {
        NONE, STAGGER, TOPPLE, TAIL_CUT, RIGHT_STAGGER, LEFT_STAGGER, RIGHT_FLINCH, LEFT_FLINCH, FRONT_FLINCH, BODY_FLINCH;
    }

    /**
     * Stages of the FRENZY attack, stored in FRENZY_STATE as ordinals: NONE 0, START 1, LEFT 2,
     * RIGHT 3, LEFT_TO_RIGHT 4, RIGHT_TO_LEFT 5, RIGHT_FINISH 6, LEFT_FINISH 7.
     */
    public enum FrenzyState{
        NONE, START, LEFT, RIGHT, LEFT_TO_RIGHT,
        RIGHT_TO_LEFT, RIGHT_FINISH, LEFT_FINISH
    }

    /**
     * Side of the FLASH attack, stored in FLASH_STATE as an ordinal: NONE 0, LEFT 1, RIGHT 2.
     */
    public enum FlashState{
        NONE, LEFT, RIGHT
    }

    /**
     * Phase of the INVISIBILITY ability, stored in INVISIBILITY_STATE as an ordinal: NONE 0, START
     * 1, ATTACK 2.
     */
    public enum InvisibilityState{
        NONE, START, ATTACK
    }

    /**
     * Built once in the constructor and ticked only from m_8119_ on the server side, and only
     * under the target, riding, stance and behavior checks made there.
     */
    private final RhyzaGroundBehaviorTree groundBehaviorTree;

    /**
     * Synchronized running flag, read by runAnimation and m_267689_. updateGroundMovement sets it
     * from the length of a fresh path, and m_7023_ sets it from the rider's key.
     */
    private static final EntityDataAccessor<Boolean> RUNNING = SynchedEntityData.m_135353_(RhyzaEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Decremented once per server tick in m_8119_. updateGroundMovement recomputes a path only
     * when this is 0 or below and then resets it to 5, so path checks happen at most once every 5
     * ticks. Between checks the value keeps falling below zero, which only means the next call is
     * allowed to check.
     */
    private int pathUpdateCooldown = 0;
    /**
     * Limit for m_123331_ between the current path's end node and the target's block: 3.0 * 3.0 =
     * 9.0. A path ending farther off than that is replaced.
     */
    private static final double PATH_RECOMPUTE_DISTANCE_SQ = 3.0 * 3.0;

    /**
     * All physical hitbox parts, built in the constructor and returned as the same array by
     * getBodyParts. It has 13 entries: the head, five right tail segments, five left tail
     * segments, then the right and left claws.
     */
    private RhyzaPartEntity[] parts;
    /**
     * Head hitbox. The head_break drop spawns at its position, and getLogicalPartNamesFor maps it
     * to three pools.
     */
    private RhyzaPartEntity head;
    /**
     * The claw hitboxes are public, and each claw break drops its item at that claw's position.
     */
    public RhyzaPartEntity right_claw;
    public RhyzaPartEntity left_claw;
    /**
     * Tail segments run from base (right_tail) to tip (right_tail_4), following the bone
     * hierarchy. Once a side is cut, segments 3 and 4 of that side get m_146870_ on every server
     * tick, and the severed tail entity spawns at segment 3.
     */
    private RhyzaPartEntity right_tail, right_tail_1, right_tail_2, right_tail_3, right_tail_4;
    private RhyzaPartEntity left_tail, left_tail_1, left_tail_2, left_tail_3, left_tail_4;

    // Sync data accessors for the state
    private static final EntityDataAccessor<Boolean> RIGHT_TAIL_CUT = SynchedEntityData.m_135353_(RhyzaEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Both tail-cut flags are saved by m_7380_ and restored by m_7378_ under IsLeftTailCut and
     * IsRightTailCut, so a cut persists across saving and loading.
     */
    private static final EntityDataAccessor<Boolean> LEFT_TAIL_CUT = SynchedEntityData.m_135353_(RhyzaEntity.class, EntityDataSerializers.f_135035_);

    public final AnimationState test = new AnimationState();
    /**
     * Animation clocks are started with f_19797_ as the start time and stopped by the helpers that
     * setupAnimationStates calls. A helper starts a state only while m_216984_() is false for it,
     * so a clip is not restarted on every update while its condition holds.
     */
    public final AnimationState invisibility_attack = new AnimationState();
    public final AnimationState invisibility_start = new AnimationState();
    public final AnimationState idleAnimation = new AnimationState();
    public final AnimationState runAnimation = new AnimationState();
    /**
     * runStartAnimation and runEndAnimation are only started, on running transitions in
     * runAnimation, and are never stopped in this class. runAnimation itself is started and
     * stopped on every update.
     */
    public final AnimationState runStartAnimation = new AnimationState();
    public final AnimationState runEndAnimation = new AnimationState();
    public final AnimationState slashAnimation = new AnimationState();
    public final AnimationState backslashAnimation = new AnimationState();
    public final AnimationState tailswipeAnimation = new AnimationState();
    public final AnimationState rushAnimation = new AnimationState();
    public final AnimationState slamAnimation = new AnimationState();
    public final AnimationState rightSlashAnimation = new AnimationState();
    public final AnimationState dashAnimation = new AnimationState();
    public final AnimationState enrageAnimation = new AnimationState();
    public final AnimationState staggerAnimation = new AnimationState();
    public final AnimationState toppleAnimation = new AnimationState();
    public final AnimationState leapAnimation = new AnimationState();
    public final AnimationState flashRightAnimation = new AnimationState();
    public final AnimationState flashLeftAnimation = new AnimationState();
    public final AnimationState frenzyStartAnimation = new AnimationState();
    public final AnimationState frenzyLeftAnimation = new AnimationState();
    public final AnimationState frenzyLeftToRightAnimation = new AnimationState();
    public final AnimationState frenzyRightAnimation = new AnimationState();
    public final AnimationState frenzyRightToLeftAnimation = new AnimationState();
    public final AnimationState frenzyLeftFinishAnimation = new AnimationState();
    public final AnimationState frenzyRightFinishAnimation = new AnimationState();
    public final AnimationState tailCutAnimation = new AnimationState();
    /**
     * The *End states in this block start once, on the first update after their ability ends, and
     * this class never stops them.
     */
    public final AnimationState dashEndAnimation = new AnimationState();
    public final AnimationState leftPunctureAnimation = new AnimationState();
    public final AnimationState leftPunctureEndAnimation = new AnimationState();
    public final AnimationState rightPunctureAnimation = new AnimationState();
    public final AnimationState rightPunctureEndAnimation = new AnimationState();
    public final AnimationState kickAnimation = new AnimationState();
    public final AnimationState kickEndAnimation = new AnimationState();
    public final AnimationState hugAnimation = new AnimationState();
    public final AnimationState rightUppercutAnimation = new AnimationState();
    public final AnimationState rightUppercutEndAnimation = new AnimationState();
    public final AnimationState leftUppercutAnimation = new AnimationState();
    public final AnimationState leftUppercutEndAnimation = new AnimationState();
    /**
     * The claw-break clocks follow LEFT_STAGGER and RIGHT_STAGGER. Those states are set both by a
     * claw break and by a claw stagger pool.
     */
    public final AnimationState leftClawBreakAnimation = new AnimationState();
    public final AnimationState rightClawBreakAnimation = new AnimationState();
    public final AnimationState rightFlinchAnimation = new AnimationState();
    public final AnimationState leftFlinchAnimation = new AnimationState();
    public final AnimationState frontFlinchAnimation = new AnimationState();
    public final AnimationState bodyFlinchAnimation = new AnimationState();

    public RhyzaAnimationState getAnimationState() {
        return animationState;
    }

    /**
     * Order matters here. The attributes are rescaled before m_21153_ receives m_21233_(), and
     * every breakable pool below is sized from m_21233_() after that rescale.
     */
    public RhyzaEntity(EntityType<? extends AbstractLargeMonster<Ability, StaggerState>> pEntityType, Level pLevel) {
        super(pEntityType, pLevel, Ability.class, StaggerState.class);

        // The max-health base becomes 500.0 times the Rhyza factor times the general factor, for
        // example 500.0 × 1.2 × 1.0 = 600.0.
        this.m_21051_(Attributes.f_22276_).m_22100_(BASE_MAX_HEALTH * ModConfig.SERVER.RHYZA.MAX_HEALTH.get() * ModConfig.SERVER.GENERAL.MAX_HEALTH.get());
        // The attack-damage base is scaled the same way: 10.0 times the two config factors.
        this.m_21051_(Attributes.f_22281_).m_22100_(BASE_ATTACK_DAMAGE * ModConfig.SERVER.RHYZA.ATTACK_DAMAGE.get() * ModConfig.SERVER.GENERAL.ATTACK_DAMAGE.get());

        // Placed after the rescale so that it receives the scaled m_21233_() value rather than the
        // createAttributes base.
        this.m_21153_(this.m_21233_());

        this.animationState = new RhyzaAnimationState();

        // The head and both claws are 1.5 by 1.5 parts, and every tail segment below is 1.0 by
        // 1.0.
        this.head = new RhyzaPartEntity(this, 1.5F, 1.5F);
        this.right_claw = new RhyzaPartEntity(this, 1.5F, 1.5F);
        this.left_claw = new RhyzaPartEntity(this, 1.5F, 1.5F);

        this.right_tail = new RhyzaPartEntity(this, 1.0F, 1.0F);
        this.right_tail_1 = new RhyzaPartEntity(this, 1.0F, 1.0F);
        this.right_tail_2 = new RhyzaPartEntity(this, 1.0F, 1.0F);
        this.right_tail_3 = new RhyzaPartEntity(this, 1.0F, 1.0F);
        this.right_tail_4 = new RhyzaPartEntity(this, 1.0F, 1.0F);

        this.left_tail = new RhyzaPartEntity(this, 1.0F, 1.0F);
        this.left_tail_1 = new RhyzaPartEntity(this, 1.0F, 1.0F);
        this.left_tail_2 = new RhyzaPartEntity(this, 1.0F, 1.0F);
        this.left_tail_3 = new RhyzaPartEntity(this, 1.0F, 1.0F);
        this.left_tail_4 = new RhyzaPartEntity(this, 1.0F, 1.0F);

        // This array order is what getBodyParts exposes. The logical mapping does not depend on
        // it, because getLogicalPartNamesFor and getBoneNameForPart compare part references.
        this.parts = new RhyzaPartEntity[]{
                head,
                right_tail, right_tail_1, right_tail_2, right_tail_3, right_tail_4,
                left_tail, left_tail_1, left_tail_2, left_tail_3, left_tail_4,
                right_claw, left_claw
        };

        // Cooldown values in f_19797_ units. For example, SLASH_COOLDOWN 70 means a slash started
        // at f_19797_ 1000 can score again from 1070.
        SLASH_COOLDOWN = 70;
        BACKSLASH_COOLDOWN = 100;
        TAILSWIPE_COOLDOWN = 200;
        RUSH_COOLDOWN = 300;
        SLAM_COOLDOWN = 150;
        RIGHT_SLASH_COOLDOWN = 70;
        DASH_COOLDOWN = 200;
        INVISIBILITY_COOLDOWN = 500;
        LEAP_COOLDOWN = 300;
        FLASH_COOLDOWN = 300;
        FRENZY_COOLDOWN = 300;
        LEFT_PUNCTURE_COOLDOWN = 300;
        RIGHT_PUNCTURE_COOLDOWN = 300;
        KICK_COOLDOWN = 300;
        HUG_COOLDOWN = 100;
        RIGHT_UPPERCUT_COOLDOWN = 300;
        LEFT_UPPERCUT_COOLDOWN = 300;

        // Ticked only from m_8119_ on the server, so it exists before the first update needs it.
        this.groundBehaviorTree = new RhyzaGroundBehaviorTree();

        //Stagger Parts
        this.registerBreakablePart("head_break", getStaggerPartBaseHealth() * 2.15f);
        // head_stagger starts at the plain stagger base, a quarter of m_21233_() (125.0 when that
        // is 500.0), and handleStagger refills it larger after each stagger. head_break above uses
        // 2.15 times the base, 268.75 at 500.0, and drops loot only once.
        this.registerBreakablePart("head_stagger", getStaggerPartBaseHealth());
        // Each tail pool is two fifths of m_21233_(), 200.0 at 500.0. onPartBroken never refills
        // it, and the tail-cut flag guards the cut branch, so each side is cut at most once.
        this.registerBreakablePart("right_tail", this.m_21233_() * 2 / 5);
        this.registerBreakablePart("left_tail", this.m_21233_() * 2 / 5);
        // Claw break pools match head_break at 2.15 times the stagger base, and onPartBroken does
        // not refill them.
        this.registerBreakablePart("right_claw", getStaggerPartBaseHealth() * 2.15f);
        this.registerBreakablePart("left_claw", getStaggerPartBaseHealth() * 2.15f);
        // Claw stagger pools start at the stagger base and are refilled to that same base after
        // every break, unlike head_stagger, whose refill grows.
        this.registerBreakablePart("right_claw_stagger", getStaggerPartBaseHealth());
        this.registerBreakablePart("left_claw_stagger", getStaggerPartBaseHealth());

        //Flinch Parts
        this.registerBreakablePart("head_flinch", getFlinchPartBaseHealth());
        // Every flinch pool, head_flinch above included, is 0.15 of m_21233_(), 75.0 at 500.0, and
        // onPartBroken refills it to that value each time it breaks.
        this.registerBreakablePart("right_claw_flinch", getFlinchPartBaseHealth());
        this.registerBreakablePart("left_claw_flinch", getFlinchPartBaseHealth());
        // body has a pool here, but getLogicalPartNamesFor never returns the name body for any
        // physical part.
        this.registerBreakablePart("body", getFlinchPartBaseHealth());

        // Multipliers per pool and per weapon or element type. Both head pools favor BLUNT at 0.55
        // over SLASHING and PIERCING at 0.35. Across all pools, ICE is 0.15 or less and FIRE is
        // 0.25 or less.
        this.registerRawHitzone("head_stagger", DamageTypes.WeaponType.BLUNT, 0.55f);
        this.registerRawHitzone("head_stagger", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("head_stagger", DamageTypes.WeaponType.PIERCING, 0.35f);
        this.registerElementalHitzone("head_stagger", DamageTypes.ElementType.ICE, 0.15f);
        this.registerElementalHitzone("head_stagger", DamageTypes.ElementType.FIRE, 0.25f);
        this.registerRawHitzone("head_break", DamageTypes.WeaponType.BLUNT, 0.55f);
        this.registerRawHitzone("head_break", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("head_break", DamageTypes.WeaponType.PIERCING, 0.35f);
        this.registerElementalHitzone("head_break", DamageTypes.ElementType.ICE, 0.15f);
        this.registerElementalHitzone("head_break", DamageTypes.ElementType.FIRE, 0.25f);
        // Claw pools reverse the head's numbers: PIERCING 0.55, BLUNT and SLASHING 0.35. The same
        // values repeat for the claw flinch and claw stagger pools, so every pool a claw hit feeds
        // uses matching multipliers.
        this.registerRawHitzone("right_claw", DamageTypes.WeaponType.BLUNT, 0.35f);
        this.registerRawHitzone("right_claw", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("right_claw", DamageTypes.WeaponType.PIERCING, 0.55f);
        this.registerElementalHitzone("right_claw", DamageTypes.ElementType.ICE, 0.15f);
        this.registerElementalHitzone("right_claw", DamageTypes.ElementType.FIRE, 0.25f);
        this.registerRawHitzone("left_claw", DamageTypes.WeaponType.BLUNT, 0.35f);
        this.registerRawHitzone("left_claw", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("left_claw", DamageTypes.WeaponType.PIERCING, 0.55f);
        this.registerElementalHitzone("left_claw", DamageTypes.ElementType.ICE, 0.15f);
        this.registerElementalHitzone("left_claw", DamageTypes.ElementType.FIRE, 0.25f);

        this.registerRawHitzone("right_claw_flinch", DamageTypes.WeaponType.BLUNT, 0.35f);
        this.registerRawHitzone("right_claw_flinch", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("right_claw_flinch", DamageTypes.WeaponType.PIERCING, 0.55f);
        this.registerElementalHitzone("right_claw_flinch", DamageTypes.ElementType.ICE, 0.15f);
        this.registerElementalHitzone("right_claw_flinch", DamageTypes.ElementType.FIRE, 0.25f);
        this.registerRawHitzone("left_claw_flinch", DamageTypes.WeaponType.BLUNT, 0.35f);
        this.registerRawHitzone("left_claw_flinch", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("left_claw_flinch", DamageTypes.WeaponType.PIERCING, 0.55f);
        this.registerElementalHitzone("left_claw_flinch", DamageTypes.ElementType.ICE, 0.15f);
        this.registerElementalHitzone("left_claw_flinch", DamageTypes.ElementType.FIRE, 0.25f);

        this.registerRawHitzone("right_claw_stagger", DamageTypes.WeaponType.BLUNT, 0.35f);
        this.registerRawHitzone("right_claw_stagger", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("right_claw_stagger", DamageTypes.WeaponType.PIERCING, 0.55f);
        this.registerElementalHitzone("right_claw_stagger", DamageTypes.ElementType.ICE, 0.15f);
        this.registerElementalHitzone("right_claw_stagger", DamageTypes.ElementType.FIRE, 0.25f);
        this.registerRawHitzone("left_claw_stagger", DamageTypes.WeaponType.BLUNT, 0.35f);
        this.registerRawHitzone("left_claw_stagger", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("left_claw_stagger", DamageTypes.WeaponType.PIERCING, 0.55f);
        this.registerElementalHitzone("left_claw_stagger", DamageTypes.ElementType.ICE, 0.15f);
        this.registerElementalHitzone("left_claw_stagger", DamageTypes.ElementType.FIRE, 0.25f);

        // head_flinch copies the head_stagger and head_break values, so all three head pools react
        // alike to each damage type.
        this.registerRawHitzone("head_flinch", DamageTypes.WeaponType.BLUNT, 0.55f);
        this.registerRawHitzone("head_flinch", DamageTypes.WeaponType.SLASHING, 0.35f);
        this.registerRawHitzone("head_flinch", DamageTypes.WeaponType.PIERCING, 0.35f);
        this.registerElementalHitzone("head_flinch", DamageTypes.ElementType.ICE, 0.15f);
        this.registerElementalHitzone("head_flinch", DamageTypes.ElementType.FIRE, 0.25f);

        // Tails favor SLASHING at 0.55, with BLUNT and PIERCING at 0.25 each.
        this.registerRawHitzone("right_tail", DamageTypes.WeaponType.SLASHING, 0.55f);
        this.registerRawHitzone("right_tail", DamageTypes.WeaponType.BLUNT, 0.25f);
        this.registerRawHitzone("right_tail", DamageTypes.WeaponType.PIERCING, 0.25f);
        this.registerElementalHitzone("right_tail", DamageTypes.ElementType.ICE, 0.15f);
        this.registerElementalHitzone("right_tail", DamageTypes.ElementType.FIRE, 0.25f);
        this.registerRawHitzone("left_tail", DamageTypes.WeaponType.SLASHING, 0.55f);
        this.registerRawHitzone("left_tail", DamageTypes.WeaponType.BLUNT, 0.25f);
        this.registerRawHitzone("left_tail", DamageTypes.WeaponType.PIERCING, 0.25f);
        this.registerElementalHitzone("left_tail", DamageTypes.ElementType.ICE, 0.15f);
        this.registerElementalHitzone("left_tail", DamageTypes.ElementType.FIRE, 0.25f);

        // body is flat at 0.25 for every weapon type and has the lowest elemental values of all
        // pools, 0.1 each.
        this.registerRawHitzone("body", DamageTypes.WeaponType.SLASHING, 0.25f);
        this.registerRawHitzone("body", DamageTypes.WeaponType.BLUNT, 0.25f);
        this.registerRawHitzone("body", DamageTypes.WeaponType.PIERCING, 0.25f);
        this.registerElementalHitzone("body", DamageTypes.ElementType.ICE, 0.1f);
        this.registerElementalHitzone("body", DamageTypes.ElementType.FIRE, 0.1f);
    }

    /**
     * Gives each synchronized accessor declared in this class its starting value after the
     * inherited ones. Flags start false, FADE_TICKS starts at 0, and the three stage integers
     * start at their NONE ordinal, 0.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(RUNNING, false);
        this.f_19804_.m_135372_(INVISIBLE, false);
        this.f_19804_.m_135372_(RIGHT_TAIL_CUT, false);
        this.f_19804_.m_135372_(LEFT_TAIL_CUT, false);
        this.f_19804_.m_135372_(FADE_TICKS, 0);
        this.f_19804_.m_135372_(FRENZY_STATE, FrenzyState.NONE.ordinal());
        this.f_19804_.m_135372_(FLASH_STATE, FlashState.NONE.ordinal());
        this.f_19804_.m_135372_(INVISIBILITY_STATE, InvisibilityState.NONE.ordinal());
    }

    /**
     * Unscaled attribute defaults. The constructor later replaces the health and attack-damage
     * bases with config-scaled values. The 0.4 entry is the speed m_7023_ multiplies for a rider,
     * the 1.0 entry is its aerial speed, and the final 0.85 is what m_6135_ reads.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Animal.m_21183_()
                .m_22268_(Attributes.f_22276_, BASE_MAX_HEALTH)
                .m_22268_(Attributes.f_22279_, 0.4D)
                .m_22268_(Attributes.f_22284_, 5.0D)
                .m_22268_(Attributes.f_22277_, 100.0D)
                .m_22268_(Attributes.f_22281_, BASE_ATTACK_DAMAGE)
                .m_22268_(Attributes.f_22282_, 5.0D)
                .m_22268_(Attributes.f_22280_, 1.0D)
                .m_22268_(Attributes.f_22278_, 0.95D)
                .m_22268_(Attributes.f_22288_, 0.85D);
    }

    /**
     * Registers goals once, reading m_21824_(), getTamedBehavior and getTamedStance at the moment
     * it runs. Priority 0 holds the nine stagger and flinch reactions, priority 1 the attacks, and
     * priority 2 the owner-follow goal.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();

        this.f_21345_.m_25352_(0, new RhyzaStaggerGoal(this));
        this.f_21345_.m_25352_(0, new RhyzaToppleGoal(this));
        this.f_21345_.m_25352_(0, new RhyzaTailCutGoal(this));
        this.f_21345_.m_25352_(0, new RhyzaRightStaggerGoal(this));
        this.f_21345_.m_25352_(0, new RhyzaLeftStaggerGoal(this));
        this.f_21345_.m_25352_(0, new RhyzaRightFlinchGoal(this));
        this.f_21345_.m_25352_(0, new RhyzaLeftFlinchGoal(this));
        this.f_21345_.m_25352_(0, new RhyzaFrontFlinchGoal(this));
        this.f_21345_.m_25352_(0, new RhyzaBodyFlinchGoal(this));


        if(!this.m_21824_()){
        }

        // The attack goals are added unless m_21824_() is true with PASSIVE behavior. The
        // condition reduces to !m_21824_() || behavior != PASSIVE.
        if (!m_21824_() || (m_21824_() && getTamedBehavior() != TamedBehavior.PASSIVE)) {
            this.f_21345_.m_25352_(1, new RhyzaEnrageGoal(this));
            this.f_21345_.m_25352_(1, new RhyzaSlashGoal(this));
            this.f_21345_.m_25352_(1, new RhyzaBackslashGoal(this));
            this.f_21345_.m_25352_(1, new RhyzaRushGoal(this));
            this.f_21345_.m_25352_(1, new RhyzaSlamGoal(this));
            this.f_21345_.m_25352_(1, new RhyzaDashGoal(this));
            this.f_21345_.m_25352_(1, new RhyzaInvisibilityGoal(this));
            this.f_21345_.m_25352_(1, new RhyzaLeapGoal(this));
            this.f_21345_.m_25352_(1, new RhyzaFlashGoal(this));
            this.f_21345_.m_25352_(1, new RhyzaFrenzyGoal(this));
            this.f_21345_.m_25352_(1, new RhyzaLeftPunctureGoal(this));
            this.f_21345_.m_25352_(1, new RhyzaRightPunctureGoal(this));
            this.f_21345_.m_25352_(1, new RhyzaKickGoal(this));
            this.f_21345_.m_25352_(1, new RhyzaHugGoal(this));
            this.f_21345_.m_25352_(1, new RhyzaRightUppercutGoal(this));
            this.f_21345_.m_25352_(1, new RhyzaLeftUppercutGoal(this));
        }

        // The follow goal is added only when m_21824_() is true and the stance is FOLLOWING at
        // registration time. It receives 1.0D, 10.0F and 5.0F.
        if (this.m_21824_() && this.getTamedStance() == TamedStance.FOLLOWING) {
            this.f_21345_.m_25352_(2, new LargeMonsterFollowOwnerGoal(this, 1.0D, 10.0F, 5.0F));
        }
    }

    /**
     * Runs the inherited update first, then server-only work when m_9236_().f_46443_ is false. The
     * steps are, in order: the fall check, tail-segment removal, the path cooldown, the
     * invisibility countdown and the behavior tree. The tree therefore sees this tick's cooldown
     * and invisibility state.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.m_9236_().f_46443_) {
            // Fires on every tick the entity is more than 64 below m_141937_(). For example, with
            // m_141937_() at -64 it triggers below -128, forcing INVISIBILITY and setting
            // antiFallMove each time.
            if (this.m_20186_() < this.m_9236_().m_141937_() - 64) {
                antiFallMove = true;
                setCurrentAbility(Ability.INVISIBILITY);
            }
            // --- Server-Side Visibility Logic ---
            if (this.isRightTailCut()) {
                // Applied on every server tick while the flag is set, not only once. Because the
                // flag is also restored on load, reloaded cut tails lose these segments again.
                this.right_tail_4.m_146870_();
                this.right_tail_3.m_146870_();
            }
            if (this.isLeftTailCut()) {
                this.left_tail_4.m_146870_();
                this.left_tail_3.m_146870_();
            }

            this.pathUpdateCooldown--;
            handleInvisibility();

            // The tree runs only when m_5448_() is non-null, m_20160_() is false and the stance is
            // not SITTING, and only when m_21824_() is false or the behavior is AGGRESSIVE or
            // NEUTRAL. With tamed PASSIVE behavior it never ticks.
            if ((!this.m_21824_() || (this.m_21824_() && (this.getTamedBehavior() == TamedBehavior.AGGRESSIVE ||
                    this.getTamedBehavior() == TamedBehavior.NEUTRAL))) && !this.m_20160_() &&
                    this.getTamedStance() != TamedStance.SITTING && this.m_5448_() != null) {
                groundBehaviorTree.tick(this);
            }
        }
    }

    /**
     * Counts invisibilityDurationTicks down while m_20145_() is true and turns invisibility off at
     * 0 or below. After m_6842_(true) sets 150, the 150th call reaches 0 and clears both the flag
     * and the fade ticks. While visible, this method only forces FADE_TICKS back to 0.
     */
    private void handleInvisibility() {
        if (m_20145_()) {
            invisibilityDurationTicks--;

            if (invisibilityDurationTicks % 20 == 0 && this.m_20096_() && isAttacking()) {
            }

            if (invisibilityDurationTicks <= 0) {
                m_6842_(false);
                setFadeTicks(0);
            }
        } else if (getFadeTicks() > 0) {
            setFadeTicks(0);
        }
    }

    /**
     * Drives ground movement toward the target. It returns FAILURE when movement is unwanted: a
     * FOLLOWING stance while m_21824_() is true, an attack in progress, or no live target. It
     * returns SUCCESS when close or no longer navigating, and RUNNING while the navigation keeps a
     * path. Every early exit except the FOLLOWING one clears the running flag.
     */
    public BehaviorStatus updateGroundMovement(LivingEntity target) {
        if (m_21824_() && this.getTamedStance() == AbstractLargeMonster.TamedStance.FOLLOWING) return
                BehaviorStatus.FAILURE;
        if (isAttacking()) {
            setRunning(false);
            return BehaviorStatus.FAILURE;
        }
        // A null target, or one for which m_6084_() is false, clears running and calls m_26573_()
        // on the navigation before failing.
        if (target == null || !target.m_6084_()) {
            setRunning(false);
            m_21573_().m_26573_();
            return BehaviorStatus.FAILURE;
        }
        // When m_20280_ to the target is at most 16.0, the entity counts as arrived. For example,
        // 9.0 returns SUCCESS after clearing running and calling m_26573_().
        if (m_20280_(target) <= 16.0) {
            setRunning(false);
            m_21573_().m_26573_();
            return BehaviorStatus.SUCCESS;
        }
        // Path work is throttled by pathUpdateCooldown. Between checks the existing path is left
        // alone and only the status is reported.
        if (pathUpdateCooldown <= 0) {
            pathUpdateCooldown = 5;
            // predictedPos is the target's current m_20182_() with no lead applied.
            Vec3 predictedPos = target.m_20182_();
            BlockPos targetPos = BlockPos.m_274446_(predictedPos);
            Path currentPath = m_21573_().m_26570_();
            // The current path is kept when it exists, m_77392_() is false for it, and m_123331_
            // from its end node to the target block is at most 9.0. For example, a result of 4.0
            // keeps the path and 16.0 replaces it.
            boolean pathStillGood = currentPath != null && !currentPath.m_77392_() &&
                    currentPath.m_77406_().m_123331_(targetPos) <= PATH_RECOMPUTE_DISTANCE_SQ;
            if (!pathStillGood) {
                // A new path that is null, or for which m_77392_() is true, is ignored, so
                // whatever path the navigation already had stays in place.
                Path path = m_21573_().m_7864_(targetPos, 0);
                if (path != null && !path.m_77392_()) {
                    Vec3 finalDestination = path.m_77406_().m_252807_();
                    double distanceSq = this.m_20182_().m_82557_(finalDestination);
                    final double RUN_DISTANCE_THRESHOLD_SQ = 100.0;
                    // When m_82557_ from the current position to the path's end exceeds 100.0, the
                    // entity runs at speed 1.5; otherwise it walks at 1.0. For example, a result
                    // of 144.0 runs and 64.0 walks.
                    boolean shouldRun = distanceSq > RUN_DISTANCE_THRESHOLD_SQ;
                    setRunning(shouldRun);
                    float speed = shouldRun ? 1.5f : 1.0f;
                    m_21573_().m_26536_(path, speed);
                }
            }
        }
        // Returns RUNNING while m_26572_() on the navigation is true, otherwise SUCCESS.
        return m_21573_().m_26572_() ? BehaviorStatus.RUNNING : BehaviorStatus.SUCCESS;
    }

    /**
     * Convenience overload that passes m_5448_(). When that is null, the call above returns
     * FAILURE.
     */
    public BehaviorStatus updateGroundMovement() {
        return updateGroundMovement(this.m_5448_());
    }

    /**
     * Returns the internal array itself rather than a copy, so a caller that changes an element
     * changes this entity's parts.
     */
    @Override
    public LargeMonsterPartEntity<?>[] getBodyParts() {
        return this.parts;
    }

    @Override
    protected void onFlashed(DamageSource source) {
        
    }

    /**
     * Names the pool that handleStagger refills, so it has to match a pool registered in the
     * constructor.
     */
    @Override
    public String getStaggerPartName() {
        return "head_stagger";
    }
    /**
     * A quarter of m_21233_(), 125.0 when that is 500.0. It sizes the head and claw stagger pools
     * and is the base from which head_stagger grows.
     */
    @Override
    public float getStaggerPartBaseHealth() {
        return this.m_21233_() * 0.25f;
    }

    /**
     * 0.15 of m_21233_(), 75.0 at 500.0, used for every flinch pool.
     */
    @Override
    public float getFlinchPartBaseHealth() {
        return this.m_21233_() * 0.15f;
    }

    /**
     * Turns a depleted pool into a reaction. head_break, the claw breaks and the tails set their
     * state without checking the current one and spawn loot or a tail entity. The claw stagger and
     * flinch pools set a state only when none is active and always refill themselves so they can
     * trigger again.
     */
    @Override
    protected void onPartBroken(String partName, DamageSource source) {
        switch (partName) {
            case "head_stagger":
                handleStagger(source);
                break;
            case "head_break":
                // hasDroppedToppleLoot limits this branch to one run per entity. An existing
                // STAGGER escalates to TOPPLE, anything else becomes STAGGER, and one item spawns
                // at the head part's position.
                if (!this.hasDroppedToppleLoot) {
                    if (getCurrentStaggerState() == StaggerState.STAGGER) {
                        this.setCurrentStaggerState(StaggerState.TOPPLE);
                    } else {
                        this.setCurrentStaggerState(StaggerState.STAGGER);
                    }
                    this.hasDroppedToppleLoot = true;
                    ItemStack item;
                    // A result of 0 from m_188503_(2) gives carapace, and any other result gives
                    // fur.
                    if (this.m_217043_().m_188503_(2) == 0) {
                        item = new ItemStack((ItemLike) ModItems.RHYZA_CARAPACE.get());
                    } else {
                        item = new ItemStack((ItemLike) ModItems.RHYZA_FUR.get());
                    }

                    ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.head.m_20185_(), this.head.m_20186_(), this.head.m_20189_(), item);
                    this.m_9236_().m_7967_(itemEntity);
                }
                break;
            case "right_claw":
                // A right claw break always overrides the current stagger state with
                // RIGHT_STAGGER, which clawBreakAnimation plays as right_claw_break.
                this.setCurrentStaggerState(StaggerState.RIGHT_STAGGER);

                ItemStack rightitem;
                // The right claw rolls m_188503_(9) and the left claw below rolls m_188503_(10),
                // so the two sides use different bounds. A result of 0 gives the sharpclaw and
                // anything else the plain claw.
                if (this.m_217043_().m_188503_(9) == 0) {
                    rightitem = new ItemStack((ItemLike) ModItems.SERRATED_SHARPCLAW.get());
                } else {
                    rightitem = new ItemStack((ItemLike) ModItems.RHYZA_CLAW.get());
                }
                ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.right_claw.m_20185_(), this.right_claw.m_20186_(), this.right_claw.m_20189_(), rightitem);
                this.m_9236_().m_7967_(itemEntity);
                break;
            case "left_claw":
                this.setCurrentStaggerState(StaggerState.LEFT_STAGGER);

                ItemStack leftItem;
                if (this.m_217043_().m_188503_(10) == 0) {
                    leftItem = new ItemStack((ItemLike) ModItems.SERRATED_SHARPCLAW.get());
                } else {
                    leftItem = new ItemStack((ItemLike) ModItems.RHYZA_CLAW.get());
                }
                ItemEntity leftItemEntity = new ItemEntity(this.m_9236_(), this.left_claw.m_20185_(), this.left_claw.m_20186_(), this.left_claw.m_20189_(), leftItem);
                this.m_9236_().m_7967_(leftItemEntity);
                break;
            case "right_claw_stagger":
                // Starts RIGHT_STAGGER only when no reaction is active, but always refills the
                // pool to the flat stagger base so that later hits can trigger it again.
                if (this.getCurrentStaggerState() == StaggerState.NONE) {
                    this.setCurrentStaggerState(StaggerState.RIGHT_STAGGER);
                }
                this.resetPartHealth("right_claw_stagger", this.getStaggerPartBaseHealth());
                break;
            case "left_claw_stagger":
                if (this.getCurrentStaggerState() == StaggerState.NONE) {
                    this.setCurrentStaggerState(StaggerState.LEFT_STAGGER);
                }
                this.resetPartHealth("left_claw_stagger", this.getStaggerPartBaseHealth());
                break;
            case "right_tail":
                // The cut flag prevents a second cut on the same side, because this pool is never
                // refilled.
                if (!this.isRightTailCut()) {
                    this.setRightTailCut(true);
                    this.setCurrentStaggerState(StaggerState.TAIL_CUT);

                    // The launch direction comes from the tail base's position minus this
                    // entity's, through m_82546_ and m_82541_. Only its x and z are used, scaled
                    // by 0.1, with a fixed 0.8 upward. For example, a direction of (0, 0, -1)
                    // gives velocity (0, 0.8, -0.1).
                    Vec3 directionToPart = this.right_tail.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                    float tailYaw = this.m_146908_();
                    RhyzaPartEntity part = this.right_tail_3;
                    double flingSpeed = 0.1D;
                    double upwardSpeed = 0.8D;

                    // The severed tail spawns at segment 3 of the cut side and takes this entity's
                    // m_146908_() as its yaw.
                    RhyzaTailEntity tailEntity = new RhyzaTailEntity(this.m_9236_(), part.m_20185_(), part.m_20186_(), part.m_20189_(), tailYaw);
                    tailEntity.m_20334_(directionToPart.f_82479_ * flingSpeed, upwardSpeed, directionToPart.f_82481_ * flingSpeed);
                    this.m_9236_().m_7967_(tailEntity);
                }
                break;
            case "left_tail":
                if (!this.isLeftTailCut()) {
                    this.setLeftTailCut(true);
                    this.setCurrentStaggerState(StaggerState.TAIL_CUT);

                    // Mirrors the right-tail case, using left_tail for the direction and
                    // left_tail_3 as the spawn point.
                    Vec3 directionToPart = this.left_tail.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                    float tailYaw = this.m_146908_();
                    RhyzaPartEntity part = this.left_tail_3;
                    double flingSpeed = 0.1D;
                    double upwardSpeed = 0.8D;

                    RhyzaTailEntity tailEntity = new RhyzaTailEntity(this.m_9236_(), part.m_20185_(), part.m_20186_(), part.m_20189_(), tailYaw);
                    tailEntity.m_20334_(directionToPart.f_82479_ * flingSpeed, upwardSpeed, directionToPart.f_82481_ * flingSpeed);
                    this.m_9236_().m_7967_(tailEntity);
                }
                break;
            case "right_claw_flinch":
                // Claw flinch pools follow the claw stagger rule: a flinch only when no reaction
                // is active, and a refill to the flinch base every time.
                if (this.getCurrentStaggerState() == StaggerState.NONE) {
                    this.setCurrentStaggerState(StaggerState.RIGHT_FLINCH);
                }
                this.resetPartHealth("right_claw_flinch", this.getFlinchPartBaseHealth());
                break;
            case "left_claw_flinch":
                if (this.getCurrentStaggerState() == StaggerState.NONE) {
                    this.setCurrentStaggerState(StaggerState.LEFT_FLINCH);
                }
                this.resetPartHealth("left_claw_flinch", this.getFlinchPartBaseHealth());
                break;
            case "head_flinch":
                if (this.getCurrentStaggerState() == StaggerState.NONE) {
                    this.setCurrentStaggerState(StaggerState.FRONT_FLINCH);
                }
                this.resetPartHealth("head_flinch", this.getFlinchPartBaseHealth());
                break;
            // body sets BODY_FLINCH under the same no-active-reaction rule and refills to the
            // flinch base.
            case "body":
                if (this.getCurrentStaggerState() == StaggerState.NONE) {
                    this.setCurrentStaggerState(StaggerState.BODY_FLINCH);
                }
                this.resetPartHealth("body", this.getFlinchPartBaseHealth());
                break;
        }
    }

    /**
     * Maps a physical hitbox to the pools its damage feeds. The head and each claw map to three
     * pools, any tail segment maps to that side's single tail pool, and any other part maps to an
     * empty list. All comparisons are by reference against this entity's own parts.
     */
    @Override
    protected List<String> getLogicalPartNamesFor(LargeMonsterPartEntity<?> physicalPart) {
        if (physicalPart == this.head) {
            return List.of("head_stagger", "head_break", "head_flinch");
        }
        else if (physicalPart == this.right_claw) {
            return List.of("right_claw", "right_claw_flinch", "right_claw_stagger");
        }
        else if (physicalPart == this.left_claw) {
            return List.of("left_claw", "left_claw_flinch", "left_claw_stagger");
        }
        else if (isRightTailPart((RhyzaPartEntity) physicalPart)) {
            return List.of("right_tail");
        }
        else if (isLeftTailPart((RhyzaPartEntity) physicalPart)) {
            return List.of("left_tail");
        }
        return List.of();
    }

    /**
     * Alternates between TOPPLE and STAGGER when one of them is already playing. From any other
     * state it chooses TOPPLE when staggerCount is even and non-zero, and STAGGER otherwise. For
     * example, staggerCount 0 or 1 gives STAGGER and 2 gives TOPPLE, and each TOPPLE chosen here
     * adds one to toppleCount. staggerCount itself is not changed here.
     */
    private void handleStagger(DamageSource source) {
        if (this.getCurrentStaggerState() == StaggerState.TOPPLE) {
            this.setCurrentStaggerState(StaggerState.STAGGER);
        } else if (this.getCurrentStaggerState() == StaggerState.STAGGER) {
            this.setCurrentStaggerState(StaggerState.TOPPLE);
            this.toppleCount++;
        } else {
            if (this.staggerCount % 2 == 0 && this.staggerCount != 0) {
                this.setCurrentStaggerState(StaggerState.TOPPLE);
                this.toppleCount++;
            } else {
                this.setCurrentStaggerState(StaggerState.STAGGER);
            }
        }

        // The refilled pool grows by half the base for each staggerCount. With a 125.0 base and
        // staggerCount 2, it becomes 125.0 × 2.0 = 250.0.
        float newHealth = this.getStaggerPartBaseHealth() * (1.0f + (0.5f * this.staggerCount));
        this.resetPartHealth(this.getStaggerPartName(), newHealth);
    }

    public RhyzaPartEntity getHeadPart() {
        return this.head;
    }

    /**
     * Binds clip names to server animation data. Every name the helpers below pass to
     * playAnimation or stopAnimation is registered here, so renaming a clip means changing both
     * places.
     */
    @Override
    protected void registerServerAnimations() {
    
        this.animationPlayer.registerAnimation("walk", RhyzaServerAnimations.walk);
        this.animationPlayer.registerAnimation("run", RhyzaServerAnimations.run);
        this.animationPlayer.registerAnimation("run_start", RhyzaServerAnimations.run_start);
        this.animationPlayer.registerAnimation("run_end", RhyzaServerAnimations.run_end);

        this.animationPlayer.registerAnimation("invisibility_start", RhyzaServerAnimations.invisibility_start);
        this.animationPlayer.registerAnimation("invisibility_attack", RhyzaServerAnimations.invisibility_attack);

        this.animationPlayer.registerAnimation("slash", RhyzaServerAnimations.slash);
        this.animationPlayer.registerAnimation("backslash", RhyzaServerAnimations.backslash);
        this.animationPlayer.registerAnimation("tailswipe", RhyzaServerAnimations.tailswipe);
        this.animationPlayer.registerAnimation("rush", RhyzaServerAnimations.rush);
        this.animationPlayer.registerAnimation("right_slash", RhyzaServerAnimations.right_slash);
        this.animationPlayer.registerAnimation("slam", RhyzaServerAnimations.slam);
        this.animationPlayer.registerAnimation("dash", RhyzaServerAnimations.dash);
        this.animationPlayer.registerAnimation("enrage", RhyzaServerAnimations.enrage);
        this.animationPlayer.registerAnimation("stagger", RhyzaServerAnimations.stagger);
        this.animationPlayer.registerAnimation("topple", RhyzaServerAnimations.topple);
        this.animationPlayer.registerAnimation("leap", RhyzaServerAnimations.leap);
        this.animationPlayer.registerAnimation("flash_right", RhyzaServerAnimations.flash_right);
        this.animationPlayer.registerAnimation("flash_left", RhyzaServerAnimations.flash_left);

        this.animationPlayer.registerAnimation("frenzy_start", RhyzaServerAnimations.frenzy_start);
        this.animationPlayer.registerAnimation("frenzy_left", RhyzaServerAnimations.frenzy_left);
        this.animationPlayer.registerAnimation("frenzy_left_to_right", RhyzaServerAnimations.frenzy_left_to_right);
        this.animationPlayer.registerAnimation("frenzy_right", RhyzaServerAnimations.frenzy_right);
        this.animationPlayer.registerAnimation("frenzy_right_to_left", RhyzaServerAnimations.frenzy_right_to_left);
        this.animationPlayer.registerAnimation("frenzy_left_finish", RhyzaServerAnimations.frenzy_left_finish);
        this.animationPlayer.registerAnimation("frenzy_right_finish", RhyzaServerAnimations.frenzy_right_finish);

        this.animationPlayer.registerAnimation("tail_cut", RhyzaServerAnimations.tail_cut);

        // The key dash_end is bound to the dash_rework_end clip, so the key and the clip field
        // name differ.
        this.animationPlayer.registerAnimation("dash_end", RhyzaServerAnimations.dash_rework_end);

        this.animationPlayer.registerAnimation("left_puncture", RhyzaServerAnimations.left_puncture);
        this.animationPlayer.registerAnimation("left_puncture_end", RhyzaServerAnimations.left_puncture_end);
        this.animationPlayer.registerAnimation("right_puncture", RhyzaServerAnimations.right_puncture);
        this.animationPlayer.registerAnimation("right_puncture_end", RhyzaServerAnimations.right_puncture_end);

        this.animationPlayer.registerAnimation("kick", RhyzaServerAnimations.kick);
        this.animationPlayer.registerAnimation("kick_end", RhyzaServerAnimations.kick_end);

        this.animationPlayer.registerAnimation("hug", RhyzaServerAnimations.hug);

        this.animationPlayer.registerAnimation("right_uppercut", RhyzaServerAnimations.right_uppercut);
        this.animationPlayer.registerAnimation("right_uppercut_end", RhyzaServerAnimations.right_uppercut_end);
        this.animationPlayer.registerAnimation("left_uppercut", RhyzaServerAnimations.left_uppercut);
        this.animationPlayer.registerAnimation("left_uppercut_end", RhyzaServerAnimations.left_uppercut_end);

        this.animationPlayer.registerAnimation("left_claw_break", RhyzaServerAnimations.left_claw_break);
        this.animationPlayer.registerAnimation("right_claw_break", RhyzaServerAnimations.right_claw_break);

        this.animationPlayer.registerAnimation("right_flinch", RhyzaServerAnimations.right_flinch);
        this.animationPlayer.registerAnimation("left_flinch", RhyzaServerAnimations.left_flinch);
        this.animationPlayer.registerAnimation("front_flinch", RhyzaServerAnimations.front_flinch);
        this.animationPlayer.registerAnimation("body_flinch", RhyzaServerAnimations.body_flinch);

    }

    /**
     * Returns the bone each physical part follows, using names that are keys in RHYZA_HIERARCHY,
     * or null for a part this entity does not own.
     */
    @Override
    protected String getBoneNameForPart(LargeMonsterPartEntity<?> part) {
        if (part == this.head) return "head";
        if (part == this.right_tail) return "right_tail";
        if (part == this.right_tail_1) return "right_tail_1";
        if (part == this.right_tail_2) return "right_tail_2";
        if (part == this.right_tail_3) return "right_tail_3";
        if (part == this.right_tail_4) return "right_tail_4";
        if (part == this.left_tail) return "left_tail";
        if (part == this.left_tail_1) return "left_tail_1";
        if (part == this.left_tail_2) return "left_tail_2";
        if (part == this.left_tail_3) return "left_tail_3";
        if (part == this.left_tail_4) return "left_tail_4";
        if (part == this.right_claw) return "right_claw";
        if (part == this.left_claw) return "left_claw";
        return null;
    }

    @Override
    protected Map<String, String> getBoneHierarchy() {
        return RHYZA_HIERARCHY;
    }

    @Override
    protected Map<String, Vec3> getDefaultOffsets() {
        return RHYZA_DEFAULT_OFFSETS;
    }

    @Override
    protected Map<String, Vec3> getDefaultRotations() {
        return RHYZA_DEFAULT_ROTATIONS;
    }

    /**
     * Runs every animation helper once per call. Each helper reads getCurrentAbility or
     * getCurrentStaggerState and updates only its own states and edge flags, so the call order
     * does not change the outcome.
     */
    @Override
    protected void setupAnimationStates() {
        this.idleAnimation();
        this.runAnimation();
        this.slashAnimation();
        this.backslashAnimation();
        this.tailswipeAnimation();
        this.rushAnimation();
        this.slamAnimation();
        this.rightSlashAnimation();
        this.dashAnimation();
        this.enrageAnimation();
        this.invisibilityAnimation();
        this.staggerAnimation();
        this.toppleAnimation();
        this.leapAnimation();
        this.flashAnimation();
        this.frenzyAnimation();
        this.tailCutAnimation();
        this.punctureAnimation();
        this.kickAnimation();
        this.hugAnimation();
        this.uppercutAnimation();
        this.clawBreakAnimation();
        this.flinchAnimation();
    }

    /**
     * Sets the walk speed to min(pPartialTick × 6, 1) while m_20089_() is STANDING, the entity is
     * neither attacking nor running, and m_20096_() is true; otherwise it is 0. For example, 0.1
     * gives 0.6, and anything from about 0.167 up gives 1.0. The value is then scaled by
     * walkAnimSpeedScale() and passed with 0.2.
     */
    @Override
    protected void m_267689_(float pPartialTick) {
        float walkSpeed;
        if (this.m_20089_() == Pose.STANDING && !this.isAttacking() && !this.isRunning() && this.m_20096_()) {
            walkSpeed = Math.min(pPartialTick * 6.0F, 1.0F);
        } else {
            walkSpeed = 0.0F;
        }
        this.f_267362_.m_267566_(walkSpeed * this.walkAnimSpeedScale(), 0.2F);
    }

    private void idleAnimation(){

    }

    /**
     * Fires the run start and run end clips on the update where isRunning() changes and keeps the
     * looping run state active while running. The flag is saved last, so the next call treats this
     * update as the previous one.
     */
    private void runAnimation(){
        if(this.isRunning() && !wasRunningLastTick) { this.runStartAnimation.m_216977_(this.f_19797_); } // START on becoming running
        if(!this.isRunning() && wasRunningLastTick) { this.runEndAnimation.m_216977_(this.f_19797_); } // END on STOP running
        
        if(this.isRunning()){
            if(!this.runAnimation.m_216984_()){ this.runAnimation.m_216977_(this.f_19797_); }
        } else {
            this.runAnimation.m_216973_();
        }

        this.wasRunningLastTick = this.isRunning();
    }

    /**
     * Pattern shared by the single-clip helpers: while the ability matches, the AnimationState and
     * the server clip are started once, when m_216984_() is false; on every other update both are
     * stopped.
     */
    private void slashAnimation(){
        if(this.getCurrentAbility() == Ability.SLASH){
            if(!this.slashAnimation.m_216984_()) {
                this.slashAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("slash", 1.0F);
            }
        } else {
            this.slashAnimation.m_216973_();
            this.animationPlayer.stopAnimation("slash");
        }
    }

    private void backslashAnimation(){
        if(this.getCurrentAbility() == Ability.BACKSLASH){
            if(!this.backslashAnimation.m_216984_()) {
                this.backslashAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("backslash", 1.0F);
            }
        } else {
            this.backslashAnimation.m_216973_();
            this.animationPlayer.stopAnimation("backslash");
        }
    }

    private void tailswipeAnimation(){
        if(this.getCurrentAbility() == Ability.TAILSWIPE){
            if(!this.tailswipeAnimation.m_216984_()) {
                this.tailswipeAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("tailswipe", 1.0F);
            }
        } else {
            this.tailswipeAnimation.m_216973_();
            this.animationPlayer.stopAnimation("tailswipe");
        }
    }

    /**
     * Adds an end clip to the shared pattern. On the first update after KICK stops,
     * wasKickingLastTick still holds true, so kick_end starts exactly once before the flag is
     * overwritten below.
     */
    private void kickAnimation(){
        if(this.getCurrentAbility() == Ability.KICK){
            if(!this.kickAnimation.m_216984_()) {
                this.kickAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("kick", 1.0F);
            }
        } else {
            this.kickAnimation.m_216973_();
            this.animationPlayer.stopAnimation("kick");
        }

        if (this.getCurrentAbility() != Ability.KICK && this.wasKickingLastTick) {
            this.kickEndAnimation.m_216977_(this.f_19797_);
            this.animationPlayer.playAnimation("kick_end", 1.0F);
        }

        this.wasKickingLastTick = (this.getCurrentAbility() == Ability.KICK);
    }

    private void rushAnimation(){
        if(this.getCurrentAbility() == Ability.RUSH){
            if(!this.rushAnimation.m_216984_()) {
                this.rushAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("rush", 1.0F);
            }
        } else {
            this.rushAnimation.m_216973_();
            this.animationPlayer.stopAnimation("rush");
        }
    }

    private void slamAnimation(){
        if(this.getCurrentAbility() == Ability.SLAM){
            if(!this.slamAnimation.m_216984_()) {
                this.slamAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("slam", 1.0F);
            }
        } else {
            this.slamAnimation.m_216973_();
            this.animationPlayer.stopAnimation("slam");
        }
    }

    private void rightSlashAnimation(){
        if(this.getCurrentAbility() == Ability.RIGHT_SLASH){
            if(!this.rightSlashAnimation.m_216984_()) {
                this.rightSlashAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("right_slash", 1.0F);
            }
        } else {
            this.rightSlashAnimation.m_216973_();
            this.animationPlayer.stopAnimation("right_slash");
        }
    }

    /**
     * Handles the right and left sides independently, each with the kick pattern. Both flags are
     * written at the end, after both end checks have read the previous values.
     */
    private void uppercutAnimation(){
        if(this.getCurrentAbility() == Ability.RIGHT_UPPERCUT){
            if(!this.rightUppercutAnimation.m_216984_()) {
                this.rightUppercutAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("right_uppercut", 1.0F);
            }
        } else {
            this.rightUppercutAnimation.m_216973_();
            this.animationPlayer.stopAnimation("right_uppercut");
        }

        if (this.getCurrentAbility() != Ability.RIGHT_UPPERCUT && this.wasRightUppercuttingLastTick) {
            this.rightUppercutEndAnimation.m_216977_(this.f_19797_);
            this.animationPlayer.playAnimation("right_uppercut_end", 1.0F);
        }

        if(this.getCurrentAbility() == Ability.LEFT_UPPERCUT){
            if(!this.leftUppercutAnimation.m_216984_()) {
                this.leftUppercutAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("left_uppercut", 1.0F);
            }
        } else {
            this.leftUppercutAnimation.m_216973_();
            this.animationPlayer.stopAnimation("left_uppercut");
        }

        if (this.getCurrentAbility() != Ability.LEFT_UPPERCUT && this.wasLeftUppercuttingLastTick) {
            this.leftUppercutEndAnimation.m_216977_(this.f_19797_);
            this.animationPlayer.playAnimation("left_uppercut_end", 1.0F);
        }

        this.wasLeftUppercuttingLastTick = (this.getCurrentAbility() == Ability.LEFT_UPPERCUT);
        this.wasRightUppercuttingLastTick = (this.getCurrentAbility() == Ability.RIGHT_UPPERCUT);
    }

    /**
     * Plays dash at 0.8 instead of 1.0, and dash_end at 1.0 on the update after DASH ends.
     */
    private void dashAnimation(){
        if(this.getCurrentAbility() == Ability.DASH){
            if(!this.dashAnimation.m_216984_()) {
                this.dashAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("dash", 0.8F);
            }
        } else {
            this.dashAnimation.m_216973_();
            this.animationPlayer.stopAnimation("dash");
        }

        if (this.getCurrentAbility() != Ability.DASH && this.wasDashingLastTick) {
            this.dashEndAnimation.m_216977_(this.f_19797_);
            this.animationPlayer.playAnimation("dash_end", 1.0F);
        }

       this.wasDashingLastTick = (this.getCurrentAbility() == Ability.DASH);

    }

    private void enrageAnimation(){
        if(this.getCurrentAbility() == Ability.ENRAGE){
            if(!this.enrageAnimation.m_216984_()) {
                this.enrageAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("enrage", 1.0F);
            }
        } else {
            this.enrageAnimation.m_216973_();
            this.animationPlayer.stopAnimation("enrage");
        }
    }

    /**
     * Plain single-clip pattern for HUG. Unlike kick, hug has no end clip.
     */
    private void hugAnimation(){
        if(this.getCurrentAbility() == Ability.HUG){
            if(!this.hugAnimation.m_216984_()) {
                this.hugAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("hug", 1.0F);
            }
        } else {
            this.hugAnimation.m_216973_();
            this.animationPlayer.stopAnimation("hug");
        }
    }

    /**
     * These clips follow the stagger state, not the ability. LEFT_STAGGER and RIGHT_STAGGER play
     * them whether a claw broke or a claw stagger pool emptied.
     */
    private void clawBreakAnimation(){
        if(this.getCurrentStaggerState() == StaggerState.LEFT_STAGGER){
            if(!this.leftClawBreakAnimation.m_216984_()) {
                this.leftClawBreakAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("left_claw_break", 1.0F);
            }
        } else {
            this.leftClawBreakAnimation.m_216973_();
            this.animationPlayer.stopAnimation("left_claw_break");
        }

        if(this.getCurrentStaggerState() == StaggerState.RIGHT_STAGGER){
            if(!this.rightClawBreakAnimation.m_216984_()) {
                this.rightClawBreakAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("right_claw_break", 1.0F);
            }
        } else {
            this.rightClawBreakAnimation.m_216973_();
            this.animationPlayer.stopAnimation("right_claw_break");
        }
    }

    /**
     * Each of the four flinch states drives its own clip. At most one of them plays, because
     * getCurrentStaggerState holds a single value.
     */
    private void flinchAnimation() {
        if (this.getCurrentStaggerState() == StaggerState.FRONT_FLINCH) {
            if (!this.frontFlinchAnimation.m_216984_()) {
                this.frontFlinchAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("front_flinch", 1.0F);
            }
        } else {
            this.frontFlinchAnimation.m_216973_();
            this.animationPlayer.stopAnimation("front_flinch");
        }

        if (this.getCurrentStaggerState() == StaggerState.RIGHT_FLINCH) {
            if (!this.rightFlinchAnimation.m_216984_()) {
                this.rightFlinchAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("right_flinch", 1.0F);
            }
        } else {
            this.rightFlinchAnimation.m_216973_();
            this.animationPlayer.stopAnimation("right_flinch");
        }

        if (this.getCurrentStaggerState() == StaggerState.LEFT_FLINCH) {
            if (!this.leftFlinchAnimation.m_216984_()) {
                this.leftFlinchAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("left_flinch", 1.0F);
            }
        } else {
            this.leftFlinchAnimation.m_216973_();
            this.animationPlayer.stopAnimation("left_flinch");
        }

        if (this.getCurrentStaggerState() == StaggerState.BODY_FLINCH) {
            if (!this.bodyFlinchAnimation.m_216984_()) {
                this.bodyFlinchAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("body_flinch", 1.0F);
            }
        } else {
            this.bodyFlinchAnimation.m_216973_();
            this.animationPlayer.stopAnimation("body_flinch");
        }
    }

    /**
     * Covers both phases of INVISIBILITY: START (ordinal 1) plays invisibility_start and ATTACK
     * (ordinal 2) plays invisibility_attack. Any other ability or phase stops both clips.
     */
    private void invisibilityAnimation(){
        if(this.getCurrentAbility() == Ability.INVISIBILITY && this.getInvisibilityState() == InvisibilityState.START.ordinal()){
            if(!this.invisibility_start.m_216984_()) {
                this.invisibility_start.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("invisibility_start", 1.0F);
            }
        } else {
            this.invisibility_start.m_216973_();
            this.animationPlayer.stopAnimation("invisibility_start");
        }

        if(this.getCurrentAbility() == Ability.INVISIBILITY && this.getInvisibilityState() == InvisibilityState.ATTACK.ordinal()){
            if(!this.invisibility_attack.m_216984_()) {
                this.invisibility_attack.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("invisibility_attack", 1.0F);
            }
        } else {
            this.invisibility_attack.m_216973_();
            this.animationPlayer.stopAnimation("invisibility_attack");
        }
    }

    /**
     * The stagger and topple clips both play at 0.8, and when handleStagger switches between the
     * two states the next update stops one clip and starts the other.
     */
    private void staggerAnimation(){
        if(this.getCurrentStaggerState() == StaggerState.STAGGER) {
            if (!this.staggerAnimation.m_216984_()) {
                this.staggerAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("stagger", 0.8F);
            }
        } else {
            this.staggerAnimation.m_216973_();
            this.animationPlayer.stopAnimation("stagger");
        }
    }

    private void toppleAnimation(){
        if(this.getCurrentStaggerState() == StaggerState.TOPPLE){
            if(!this.toppleAnimation.m_216984_()) {
                this.toppleAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("topple", 0.8F);
            }
        } else {
            this.toppleAnimation.m_216973_();
            this.animationPlayer.stopAnimation("topple");
        }
    }

    /**
     * Plain single-clip pattern for LEAP, which tryLeap offers only while isEnraged() is true.
     */
    private void leapAnimation(){
        if(this.getCurrentAbility() == Ability.LEAP){
            if(!this.leapAnimation.m_216984_()) {
                this.leapAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("leap", 1.0F);
            }
        } else {
            this.leapAnimation.m_216973_();
            this.animationPlayer.stopAnimation("leap");
        }
    }

    /**
     * Left and right punctures follow the uppercut layout: independent clips, end clips on the
     * update the move stops, and both flags written last.
     */
    private void punctureAnimation(){
        if(this.getCurrentAbility() == Ability.LEFT_PUNCTURE){
            if(!this.leftPunctureAnimation.m_216984_()) {
                this.leftPunctureAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("left_puncture", 1.0F);
            }
        } else {
            this.leftPunctureAnimation.m_216973_();
            this.animationPlayer.stopAnimation("left_puncture");
        }

        if (this.getCurrentAbility() != Ability.LEFT_PUNCTURE && this.wasLeftPuncturingLastTick) {
            this.leftPunctureEndAnimation.m_216977_(this.f_19797_);
            this.animationPlayer.playAnimation("left_puncture_end", 1.0F);
        }

        if(this.getCurrentAbility() == Ability.RIGHT_PUNCTURE){
            if(!this.rightPunctureAnimation.m_216984_()) {
                this.rightPunctureAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("right_puncture", 1.0F);
            }
        } else {
            this.rightPunctureAnimation.m_216973_();
            this.animationPlayer.stopAnimation("right_puncture");
        }

        if (this.getCurrentAbility() != Ability.RIGHT_PUNCTURE && this.wasRightPuncturingLastTick) {
            this.rightPunctureEndAnimation.m_216977_(this.f_19797_);
            this.animationPlayer.playAnimation("right_puncture_end", 1.0F);
        }

        this.wasLeftPuncturingLastTick = (this.getCurrentAbility() == Ability.LEFT_PUNCTURE);
        this.wasRightPuncturingLastTick = (this.getCurrentAbility() == Ability.RIGHT_PUNCTURE);
    }

    /**
     * FLASH_STATE ordinal 2 (RIGHT) plays flash_right and ordinal 1 (LEFT) plays flash_left. NONE
     * plays neither clip, even while the ability is FLASH.
     */
    private void flashAnimation(){
        if(this.getCurrentAbility() == Ability.FLASH && this.getFlashState() == FlashState.RIGHT.ordinal()){
            if(!this.flashRightAnimation.m_216984_()) {
                this.flashRightAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("flash_right", 1.0F);
            }
        } else {
            this.flashRightAnimation.m_216973_();
            this.animationPlayer.stopAnimation("flash_right");
        }

        if(this.getCurrentAbility() == Ability.FLASH && this.getFlashState() == FlashState.LEFT.ordinal()){
            if(!this.flashLeftAnimation.m_216984_()) {
                this.flashLeftAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("flash_left", 1.0F);
            }
        } else {
            this.flashLeftAnimation.m_216973_();
            this.animationPlayer.stopAnimation("flash_left");
        }
    }

    /**
     * One clip per FrenzyState stage. Changing FRENZY_STATE stops the old stage clip and starts
     * the new one within the same update, and leaving FRENZY stops all seven.
     */
    private void frenzyAnimation() {
        // START state animation
        if (this.getCurrentAbility() == Ability.FRENZY && this.getFrenzyState() == FrenzyState.START.ordinal()) {
            if (!this.frenzyStartAnimation.m_216984_()) {
                this.frenzyStartAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("frenzy_start", 1.0F);
            }
        } else {
            this.frenzyStartAnimation.m_216973_();
            this.animationPlayer.stopAnimation("frenzy_start");
        }

        // LEFT attack animation
        if (this.getCurrentAbility() == Ability.FRENZY && this.getFrenzyState() == FrenzyState.LEFT.ordinal()) {
            if (!this.frenzyLeftAnimation.m_216984_()) {
                this.frenzyLeftAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("frenzy_left", 1.0F);
            }
        } else {
            this.frenzyLeftAnimation.m_216973_();
            this.animationPlayer.stopAnimation("frenzy_left");
        }

        // LEFT_TO_RIGHT transition animation
        if (this.getCurrentAbility() == Ability.FRENZY && this.getFrenzyState() == FrenzyState.LEFT_TO_RIGHT.ordinal()) {
            if (!this.frenzyLeftToRightAnimation.m_216984_()) {
                this.frenzyLeftToRightAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("frenzy_left_to_right", 1.0F);
            }
        } else {
            this.frenzyLeftToRightAnimation.m_216973_();
            this.animationPlayer.stopAnimation("frenzy_left_to_right");
        }

        // RIGHT attack animation
        if (this.getCurrentAbility() == Ability.FRENZY && this.getFrenzyState() == FrenzyState.RIGHT.ordinal()) {
            if (!this.frenzyRightAnimation.m_216984_()) {
                this.frenzyRightAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("frenzy_right", 1.0F);
            }
        } else {
            this.frenzyRightAnimation.m_216973_();
            this.animationPlayer.stopAnimation("frenzy_right");
        }

        // RIGHT_TO_LEFT transition animation
        if (this.getCurrentAbility() == Ability.FRENZY && this.getFrenzyState() == FrenzyState.RIGHT_TO_LEFT.ordinal()) {
            if (!this.frenzyRightToLeftAnimation.m_216984_()) {
                this.frenzyRightToLeftAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("frenzy_right_to_left", 1.0F);
            }
        } else {
            this.frenzyRightToLeftAnimation.m_216973_();
            this.animationPlayer.stopAnimation("frenzy_right_to_left");
        }

        // LEFT_FINISH animation
        if (this.getCurrentAbility() == Ability.FRENZY && this.getFrenzyState() == FrenzyState.LEFT_FINISH.ordinal()) {
            if (!this.frenzyLeftFinishAnimation.m_216984_()) {
                this.frenzyLeftFinishAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("frenzy_left_finish", 1.0F);
            }
        } else {
            this.frenzyLeftFinishAnimation.m_216973_();
            this.animationPlayer.stopAnimation("frenzy_left_finish");
        }

        // RIGHT_FINISH animation
        if (this.getCurrentAbility() == Ability.FRENZY && this.getFrenzyState() == FrenzyState.RIGHT_FINISH.ordinal()) {
            if (!this.frenzyRightFinishAnimation.m_216984_()) {
                this.frenzyRightFinishAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("frenzy_right_finish", 1.0F);
            }
        } else {
            this.frenzyRightFinishAnimation.m_216973_();
            this.animationPlayer.stopAnimation("frenzy_right_finish");
        }
    }

    /**
     * Plays tail_cut at 0.8 while the stagger state is TAIL_CUT, which the first cut on either
     * side sets.
     */
    private void tailCutAnimation() {
        if (this.getCurrentStaggerState() == StaggerState.TAIL_CUT) {
            if (!this.tailCutAnimation.m_216984_()) {
                this.tailCutAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("tail_cut", 0.8F);
            }
        } else {
            this.tailCutAnimation.m_216973_();
            this.animationPlayer.stopAnimation("tail_cut");
        }
    }

    @Override
    public RhyzaEntity.Ability getNoneAbility() {
        return RhyzaEntity.Ability.NONE;
    }

    @Override
    public StaggerState getNoneStagger() {
        return StaggerState.NONE;
    }

    /**
     * Sets STAGGER directly instead of going through handleStagger, so the head_stagger pool,
     * staggerCount and toppleCount are left unchanged.
     */
    @Override
    public void setStaggerForFlash() {
        this.setCurrentStaggerState(StaggerState.STAGGER);
    }

    @Override
    public void setToppleForFlashIfAerial() {
        
    }

    /**
     * Replaces only the vertical motion, with the attribute value times m_20098_(). With 0.85 and
     * a factor of 1.0, the upward speed becomes 0.85, after which f_19812_ is set to true.
     */
    @Override
    protected void m_6135_() {
        double jumpStrength = this.m_21133_(Attributes.f_22288_); // Gets the entity's jump strength
        Vec3 motion = this.m_20184_();
        // Set the vertical motion. The horizontal motion (x, z) is preserved for momentum.
        this.m_20334_(motion.f_82479_, jumpStrength * this.m_20098_(), motion.f_82481_);
        this.f_19812_ = true;
    }

    /**
     * Supplies RHYZA_THEME as this monster's music to the base class.
     */
    @Override
    protected SoundEvent getMusic() {
        return ModSounds.RHYZA_THEME.get();
    }

    @Override
    public boolean isFlashable() {
        return false;
    }

    /**
     * With a Player as m_6688_() while m_20160_() is true, builds the travel vector from the
     * rider's input and picks a speed before calling super. Without such a rider, the vector is
     * passed to super unchanged.
     */
    @Override
    public void m_7023_(Vec3 pTravelVector) {
        if (this.m_20160_() && this.m_6688_() instanceof Player passenger) {
            // Sideways input is halved, and backward or zero forward input is cut to a quarter, so
            // -1.0 becomes -0.25.
            float forward = passenger.f_20902_;
            float strafe = passenger.f_20900_ * 0.5F;

            if (forward <= 0.0F) forward *= 0.25F;

            if (this.m_20160_() && this.m_6688_() instanceof Player) {
                // Key state comes from the client Minecraft instance and is read only when
                // m_6109_() is true. The key at f_92089_ passes true to m_6862_, and anything else
                // passes false.
                if (this.m_6109_() && Minecraft.m_91087_().f_91066_.f_92089_.m_90857_()) {
                    this.m_6862_(true);
                } else {
                    this.m_6862_(false);
                }
            }
            // Speed is chosen in order: an aerial IFlyingMonster uses f_22280_; otherwise the
            // f_92091_ key gives twice f_22279_ and sets running; otherwise 0.75 of f_22279_
            // clears running. With f_22279_ at 0.4, that is 0.8 or 0.3.
            if (this instanceof IFlyingMonster fM && fM.isAerial()) {
                this.m_7910_((float) this.m_21133_(Attributes.f_22280_));
            } else if (this.m_6109_() && Minecraft.m_91087_().f_91066_.f_92091_.m_90857_()) {
                this.m_7910_((float) this.m_21133_(Attributes.f_22279_) * 2.0F);
                this.setRunning(true);
            } else {
                this.m_7910_((float) this.m_21133_(Attributes.f_22279_) * 0.75F);
                this.setRunning(false);
            }

            // Create the final vector, preserving the original Y-axis (pTravelVector.y),
            // then use super.m_7023_ to let the vanilla AI handle gravity and collisions.
            Vec3 finalTravelVector = new Vec3(strafe, pTravelVector.f_82480_, forward);
            super.m_7023_(finalTravelVector);

            return;
        }

        super.m_7023_(pTravelVector);
    }

    public boolean isRunning() {
        return this.f_19804_.m_135370_(RUNNING);
    }

    public void setRunning(boolean pRunning) {
        this.f_19804_.m_135381_(RUNNING, pRunning);
    }

    /**
     * Scoring helpers for the behavior tree. Each returns 0.0 while attacking, during its
     * cooldown, or without a live m_5448_(), and otherwise returns a fixed score when the target
     * passes its test. Zone attacks score 15.0 and hug scores 10.0, while dash, invisibility and
     * flash, which test m_20280_ against a limit, score only 1.0.
     */
    public double trySlash() {
        if (!isAttacking() && (f_19797_ - this.lastSlash) >= SLASH_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_()) {
                double score = 0.0;
                // Box arguments are offset (0, 0, 3) with sizes 4.0, 9.0, 5.0. tryFrenzy passes
                // the identical box, so both score for the same target positions.
                boolean isTargetInZone = isTargetInOrientedBox(m_5448_(), new Vec3(0.0, 0.0, 3.0), 4.0, 9.0, 5.0);
                if (isTargetInZone) {
                    score = 15.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    /**
     * Uses an 8.0 cube at zero offset and also requires getTargetRelativePosition to return RIGHT.
     */
    public double tryLeftPuncture() {
        if (!isAttacking() && (f_19797_ - this.lastLeftPuncture) >= LEFT_PUNCTURE_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_()) {
                double score = 0.0;
                boolean isTargetInZone = isTargetInOrientedBox(m_5448_(), new Vec3(0.0, 0.0, 0.0), 8.0, 8.0, 8.0);
                boolean isTargetOnRight = getTargetRelativePosition(m_5448_()) == RelativePosition.RIGHT;
                if (isTargetInZone && isTargetOnRight) {
                    score = 15.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    /**
     * Uses the same cube as the left puncture but requires RelativePosition.LEFT, whatever the
     * local variable's name suggests.
     */
    public double tryRightPuncture() {
        if (!isAttacking() && (f_19797_ - this.lastRightPuncture) >= RIGHT_PUNCTURE_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_()) {
                double score = 0.0;
                boolean isTargetInZone = isTargetInOrientedBox(m_5448_(), new Vec3(0.0, 0.0, 0.0), 8.0, 8.0, 8.0);
                boolean isTargetOnRight = getTargetRelativePosition(m_5448_()) == RelativePosition.LEFT;
                if (isTargetInZone && isTargetOnRight) {
                    score = 15.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    /**
     * Box offset (0, 0, -6) with sizes 8.0, 10.0, 4.0. tryKick tests the identical box, so only
     * the cooldowns (100 against 300) separate the two.
     */
    public double tryBackslash() {
        if (!isAttacking() && (f_19797_ - this.lastBackslash) >= BACKSLASH_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_()) {
                double score = 0.0;
                boolean zone1 = isTargetInOrientedBox(m_5448_(), new Vec3(0.0, 0.0, -6.0), 8.0, 10.0, 4.0);
                if (zone1) {
                    score = 15.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    public double tryKick() {
        if (!isAttacking() && (f_19797_ - this.lastKick) >= KICK_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_()) {
                double score = 0.0;
                boolean zone1 = isTargetInOrientedBox(m_5448_(), new Vec3(0.0, 0.0, -6.0), 8.0, 10.0, 4.0);
                if (zone1) {
                    score = 15.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    /**
     * Box offset (0, 0, 3) with sizes 4.0, 6.0, 4.0, smaller than the slash box at the same
     * offset.
     */
    public double tryTailswipe() {
        if (!isAttacking() && (f_19797_ - this.lastTailswipe) >= TAILSWIPE_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_()) {
                double score = 0.0;
                boolean isTargetInZone = isTargetInOrientedBox(m_5448_(), new Vec3(0.0, 0.0, 3.0), 4.0, 6.0, 4.0);
                if (isTargetInZone) {
                    score = 15.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    /**
     * Box offset (0, 0, 10) with sizes 4.0, 6.0, 4.0, placed farther out than the slam box at
     * offset 8.
     */
    public double tryRush() {
        if (!isAttacking() && (f_19797_ - this.lastRush) >= RUSH_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_()) {
                double score = 0.0;
                boolean isTargetInZone = isTargetInOrientedBox(m_5448_(), new Vec3(0.0, 0.0, 10.0), 4.0, 6.0, 4.0);
                if (isTargetInZone) {
                    score = 15.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    /**
     * Box offset (0, 0, 5) with sizes 4.0, 6.0, 10.0. tryLeftUppercut tests the same box with the
     * same cooldown, so both sides become eligible together.
     */
    public double tryRightUppercut() {
        if (!isAttacking() && (f_19797_ - this.lastRightUppercut) >= RIGHT_UPPERCUT_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_()) {
                double score = 0.0;
                boolean isTargetInZone = isTargetInOrientedBox(m_5448_(), new Vec3(0.0, 0.0, 5.0), 4.0, 6.0, 10.0);
                if (isTargetInZone) {
                    score = 15.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    public double tryLeftUppercut() {
        if (!isAttacking() && (f_19797_ - this.lastLeftUppercut) >= LEFT_UPPERCUT_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_()) {
                double score = 0.0;
                boolean isTargetInZone = isTargetInOrientedBox(m_5448_(), new Vec3(0.0, 0.0, 5.0), 4.0, 6.0, 10.0);
                if (isTargetInZone) {
                    score = 15.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    /**
     * Box offset (0, 0, 8) with sizes 4.0, 6.0, 4.0 and the 150 cooldown.
     */
    public double trySlam() {
        if (!isAttacking() && (f_19797_ - this.lastSlam) >= SLAM_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_()) {
                double score = 0.0;
                boolean isTargetInZone = isTargetInOrientedBox(m_5448_(), new Vec3(0.0, 0.0, 8.0), 4.0, 6.0, 4.0);
                if (isTargetInZone) {
                    score = 15.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    /**
     * Box offset (0, 0, -3) with sizes 8.0, 6.0, 4.0. tryHug uses the same box but scores 10.0
     * instead of 15.0.
     */
    public double tryRightSlash() {
        if (!isAttacking() && (f_19797_ - this.lastRightSlash) >= RIGHT_SLASH_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_()) {
                double score = 0.0;
                boolean isTargetInZone = isTargetInOrientedBox(m_5448_(), new Vec3(0.0, 0.0, -3.0), 8.0, 6.0, 4.0);
                if (isTargetInZone) {
                    score = 15.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    public double tryHug() {
        if (!isAttacking() && (f_19797_ - this.lastHug) >= HUG_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_()) {
                double score = 0.0;
                boolean isTargetInZone = isTargetInOrientedBox(m_5448_(), new Vec3(0.0, 0.0, -3.0), 8.0, 6.0, 4.0);
                if (isTargetInZone) {
                    score = 10.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    /**
     * Scores 1.0 when m_20280_ to the target is below 225. It returns 0.0 once
     * isStuckForLongerThan(6) is true, even off cooldown.
     */
    public double tryDash() {
        if (!isAttacking() && (f_19797_ - this.lastDash) >= DASH_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_() && !isStuckForLongerThan(6)) {
                double score = 0.0;
                if (m_20280_(m_5448_()) < 225) {
                    score = 1.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    /**
     * Needs isEnraged() and m_20280_ below 400; without enrage it returns 0.0 even off cooldown.
     */
    public double tryInvisibility() {
        if (!isAttacking() && (f_19797_ - this.lastInvisibility) >= INVISIBILITY_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_()) {
                double score = 0.0;
                if (this.isEnraged() && m_20280_(m_5448_()) < 400) {
                    score = 1.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    /**
     * Only while isEnraged() is true. The box offset (0, 0, 15) with sizes 8.0 each is the
     * farthest offset of all the zone tests.
     */
    public double tryLeap() {
        if (!isAttacking() && (f_19797_ - this.lastLeap) >= LEAP_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_() && this.isEnraged()) {
                double score = 0.0;
                boolean isTargetInZone = isTargetInOrientedBox(m_5448_(), new Vec3(0.0, 0.0, 15.0), 8.0, 8.0, 8.0);
                if (isTargetInZone) {
                    score = 15.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    /**
     * Only while isEnraged() is true. Its limit of 625 for m_20280_ is the widest of the three
     * limits, 225, 400 and 625.
     */
    public double tryFlash() {
        if (!isAttacking() && (f_19797_ - this.lastFlash) >= FLASH_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_() && this.isEnraged()) {
                double score = 0.0;
                if (m_20280_(m_5448_()) < 625) {
                    score = 1.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    /**
     * Not gated on isEnraged(), unlike leap and flash, and shares the slash box.
     */
    public double tryFrenzy() {
        if (!isAttacking() && (f_19797_ - this.lastFrenzy) >= FRENZY_COOLDOWN) {
            if (m_5448_() != null && m_5448_().m_6084_()) {
                double score = 0.0;
                boolean isTargetInZone = isTargetInOrientedBox(m_5448_(), new Vec3(0.0, 0.0, 3.0), 4.0, 9.0, 5.0);
                if (isTargetInZone) {
                    score = 15.0;
                }
                return score;
            }
        }
        return 0.0D;
    }

    /**
     * The start* methods stamp f_19797_ into their cooldown field, set the ability and always
     * return SUCCESS, without rechecking the try* conditions. For example, starting at 2000 blocks
     * trySlash until f_19797_ reaches 2070.
     */
    public BehaviorStatus startSlash(){
        lastSlash = f_19797_;
        setCurrentAbility(Ability.SLASH);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startHug(){
        lastHug = f_19797_;
        setCurrentAbility(Ability.HUG);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startKick(){
        lastKick = f_19797_;
        setCurrentAbility(Ability.KICK);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startRightUppercut(){
        lastRightUppercut = f_19797_;
        setCurrentAbility(Ability.RIGHT_UPPERCUT);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startLeftUppercut(){
        lastLeftUppercut = f_19797_;
        setCurrentAbility(Ability.LEFT_UPPERCUT);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startBackslash(){
        lastBackslash = f_19797_;
        setCurrentAbility(Ability.BACKSLASH);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startTailswipe(){
        lastTailswipe = f_19797_;
        setCurrentAbility(Ability.TAILSWIPE);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startRush(){
        lastRush = f_19797_;
        setCurrentAbility(Ability.RUSH);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startSlam(){
        lastSlam = f_19797_;
        setCurrentAbility(Ability.SLAM);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startRightSlash(){
        lastRightSlash = f_19797_;
        setCurrentAbility(Ability.RIGHT_SLASH);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startDash(){
        lastDash = f_19797_;
        setCurrentAbility(Ability.DASH);
        return BehaviorStatus.SUCCESS;
    }

    /**
     * Sets only the ability and the cooldown stamp; it does not call m_6842_, so the invisible
     * flag is unchanged here.
     */
    public BehaviorStatus startInvisibility() {
        lastInvisibility = f_19797_;
        setCurrentAbility(Ability.INVISIBILITY);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startLeap() {
        lastLeap = f_19797_;
        setCurrentAbility(Ability.LEAP);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startFlash() {
        lastFlash = f_19797_;
        setCurrentAbility(Ability.FLASH);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startFrenzy() {
        lastFrenzy = f_19797_;
        setCurrentAbility(Ability.FRENZY);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startLeftPuncture() {
        lastLeftPuncture = f_19797_;
        setCurrentAbility(Ability.LEFT_PUNCTURE);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startRightPuncture() {
        lastRightPuncture = f_19797_;
        setCurrentAbility(Ability.RIGHT_PUNCTURE);
        return BehaviorStatus.SUCCESS;
    }

    public int getFadeTicks() {
        return this.f_19804_.m_135370_(FADE_TICKS);
    }

    public void setFadeTicks(int ticks) {
        this.f_19804_.m_135381_(FADE_TICKS, ticks);
    }

    /**
     * Reads the INVISIBLE accessor, so handleInvisibility and the synchronized data see the same
     * flag.
     */
    @Override
    public boolean m_20145_() {
        return this.f_19804_.m_135370_(INVISIBLE);
    }

    /**
     * Writes the flag and, only when turning it on, resets the countdown to 150. Turning it off
     * leaves invisibilityDurationTicks as it was.
     */
    @Override
    public void m_6842_(boolean invisible) {
        this.f_19804_.m_135381_(INVISIBLE, invisible);
        if (invisible) {
            this.invisibilityDurationTicks = 150;
        }
    }

    /**
     * Raw ordinals: writers pass FrenzyState values through ordinal(), and frenzyAnimation
     * compares the same way; the flash and invisibility pairs below work alike.
     */
    public int getFrenzyState() {
        return this.f_19804_.m_135370_(FRENZY_STATE);
    }

    public void setFrenzyState(int state) {
        this.f_19804_.m_135381_(FRENZY_STATE, state);
    }

    public int getFlashState() {
        return this.f_19804_.m_135370_(FLASH_STATE);
    }

    public void setFlashState(int state) {
        this.f_19804_.m_135381_(FLASH_STATE, state);
    }

    public int getInvisibilityState() {
        return this.f_19804_.m_135370_(INVISIBILITY_STATE);
    }

    public void setInvisibilityState(int state) {
        this.f_19804_.m_135381_(INVISIBILITY_STATE, state);
    }

    /**
     * Ignores the level and spawn reason, and passes only when m_188500_() from m_217043_() is at
     * least 0.5.
     */
    @Override
    public boolean m_5545_(LevelAccessor pLevel, MobSpawnType pSpawnReason) {
        return this.m_217043_().m_188500_() >= 0.5D;
    }

    /**
     * Reference checks over the five right segments. getLogicalPartNamesFor uses this to send any
     * right-tail hit to the single right_tail pool.
     */
    public boolean isRightTailPart(RhyzaPartEntity part) {
        return part == this.right_tail || part == this.right_tail_1 || part == this.right_tail_2 || part == this.right_tail_3 || part == this.right_tail_4;
    }

    public boolean isLeftTailPart(RhyzaPartEntity part) {
        return part == this.left_tail || part == this.left_tail_1 || part == this.left_tail_2 || part == this.left_tail_3 || part == this.left_tail_4;
    }

    public boolean isRightTailCut() {
        return this.f_19804_.m_135370_(RIGHT_TAIL_CUT);
    }

    public void setRightTailCut(boolean rightTailCut) {
        this.f_19804_.m_135381_(RIGHT_TAIL_CUT, rightTailCut);
    }

    public boolean isLeftTailCut() {
        return this.f_19804_.m_135370_(LEFT_TAIL_CUT);
    }

    public void setLeftTailCut(boolean leftTailCut) {
        this.f_19804_.m_135381_(LEFT_TAIL_CUT, leftTailCut);
    }

    /**
     * DASH, STAGGER, INVISIBILITY, ENRAGE and NONE count as non-attacks. Every other constant,
     * including HUG, LEAP and FLASH, counts as an attack.
     */
    @Override
    public boolean isAttackAbility() {
        Ability ability = getCurrentAbility();
        if (ability == Ability.DASH || ability == Ability.STAGGER || ability == Ability.INVISIBILITY || ability == Ability.ENRAGE || ability == Ability.NONE) {
            return false;
        }
        return true;
    }

    /**
     * Returns the right tail's tip segment only, whether or not that tail has been cut.
     */
    public RhyzaPartEntity getTailTipPart() {
        return this.right_tail_4;
    }

    /**
     * Writes both tail-cut flags before the inherited data. m_7378_ reads them under the same
     * keys, so renaming a key requires changing both methods.
     */
    @Override
    public void m_7380_(CompoundTag pCompound) {
        pCompound.m_128379_("IsLeftTailCut", this.isLeftTailCut());
        pCompound.m_128379_("IsRightTailCut", this.isRightTailCut());
        super.m_7380_(pCompound);
    }

    /**
     * Restores the flags before the inherited loading. m_8119_ then applies m_146870_ to segments
     * 3 and 4 of any cut tail on the next server tick.
     */
    @Override
    public void m_7378_(CompoundTag pCompound) {
        this.setLeftTailCut(pCompound.m_128471_("IsLeftTailCut"));
        this.setRightTailCut(pCompound.m_128471_("IsRightTailCut"));
        super.m_7378_(pCompound);
    }

    /**
     * Always returns null, so no offspring object is ever produced.
     */
    @Nullable
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null;
    }
}
