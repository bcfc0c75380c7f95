/*
 * Defines a large boss monster: its bone skeleton and rest pose, eleven hitbox parts, breakable
 * logical parts with per-weapon and per-element hitzone multipliers, and a set of scored attack
 * abilities. On the branch the code marks as server, the ground behavior tree runs whenever a
 * target exists and no navigation pivot is active. It calls the try* methods to score abilities
 * and the start* methods to set the current ability and stamp its last-use tick. The goals
 * registered in m_8099_ then carry the abilities out by writing synced sub-state integers.
 * setupAnimationStates turns the current ability, those sub-states and the stagger state into play
 * and stop calls on animationPlayer. Broken parts set a stagger or flinch state for the priority-0
 * goals, and procedural look, tail and upper-body rotators plus a synced navigation pivot are
 * updated on both sides each m_8119_ call.
 */
package net.melvavex.monsterexpansion.entity.custom;

import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.config.ModConfig;
import net.melvavex.monsterexpansion.entity.ai.behavior.BehaviorStatus;
import net.melvavex.monsterexpansion.entity.ai.behavior.custom.IgnathosGroundBehaviorTree;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosBiteGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosBodyFlinchGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosChargeGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosDashGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosEnrageGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosFrontFlinchGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosFuelGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosIgniteGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosLeftFlinchGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosLeftStaggerGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosLeftSwipeGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosLegSwipesGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosLookAtGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosMegaSpitGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosMultiSpitGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosPeckGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosRepositionGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosRightFlinchGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosRightStaggerGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosRightSwipeGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosRoarGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosSpitGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosStaggerGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosStompGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosTailCutGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosTailSwipeGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosToppleGoal;
import net.melvavex.monsterexpansion.entity.ai.ignathos.IgnathosTurnGoal;
import net.melvavex.monsterexpansion.entity.animations.IgnathosAnimationState;
import net.melvavex.monsterexpansion.entity.animations.IgnathosServerAnimations;
import net.melvavex.monsterexpansion.entity.custom.projectile.BigFlameGlobEntity;
import net.melvavex.monsterexpansion.entity.custom.projectile.FlameGlobEntity;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.entity.util.SmoothRotator;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.sounds.ModSounds;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The base class is typed on the two nested enums, and the constructor also passes their Class
 * objects up to it. Abilities are identified through IMonsterAbilities, and staggers through
 * IMonsterStaggers.
 */
public class IgnathosEntity extends AbstractLargeMonster<IgnathosEntity.Ability, IgnathosEntity.StaggerState> {

    // ===== Bone Hierarchy & Default Pose =====

    private static final Map<String, String> IGNATHOS_HIERARCHY = ImmutableMap.<String, String>builder()
            .put("torso", "root")
            .put("stomach", "torso")
            .put("chest", "stomach")
            .put("lower_neck", "chest")
            .put("upper_neck", "lower_neck")
            .put("head", "upper_neck")
            .put("feather4", "head")
            .put("feather5", "head")
            .put("feather12", "head")
            .put("feather6", "head")
            .put("jaw", "head")
            .put("feather2", "head")
            .put("feather3", "head")
            .put("feather7", "head")
            .put("feather8", "head")
            .put("feather13", "upper_neck")
            .put("feather9", "upper_neck")
            .put("feather14", "lower_neck")
            .put("feather10", "lower_neck")
            .put("right_arm", "chest")
            .put("right_forearm", "right_arm")
            .put("right_finger_1", "right_forearm")
            .put("right_finger_3", "right_forearm")
            .put("right_finger_2", "right_forearm")
            .put("left_arm", "chest")
            .put("left_forearm", "left_arm")
            .put("left_finger_1", "left_forearm")
            .put("left_finger_3", "left_forearm")
            .put("left_finger_2", "left_forearm")
            .put("block", "left_forearm")
            .put("hip", "torso")
            .put("tail1", "hip")
            .put("tail2", "tail1")
            .put("tail3", "tail2")
            .put("tail4", "tail3")
            .put("tail5", "tail4")
            .put("tail6", "tail5")
            .put("right_leg", "hip")
            .put("right_knee", "right_leg")
            .put("right_ankle", "right_knee")
            .put("right_foot", "right_ankle")
            .put("right_toe_2", "right_foot")
            .put("right_toe_3", "right_foot")
            .put("right_toe_1", "right_foot")
            .put("feather15", "hip")
            .put("feather11", "hip")
            .put("left_leg", "hip")
            .put("left_knee", "left_leg")
            .put("left_ankle", "left_knee")
            .put("left_foot", "left_ankle")
            .put("left_toe_2", "left_foot")
            .put("left_toe_3", "left_foot")
            .put("left_toe_1", "left_foot")
            .put("feather16", "torso")
            .put("feather17", "torso")
            .build();

    /**
     * Rest offsets per bone, returned by getDefaultOffsets and keyed like the hierarchy plus
     * "root". Paired limbs mirror each other by the sign of x: right_arm sits at x = -0.4875 and
     * left_arm at +0.4875, and the toes and fingers follow the same rule.
     */
    private static final Map<String, Vec3> IGNATHOS_DEFAULT_OFFSETS = ImmutableMap.<String, Vec3>builder()
            .put("root", new Vec3(0.000000, 1.050000, -0.900000))
            .put("torso", new Vec3(0.000000, 0.937500, 0.000000))
            .put("stomach", new Vec3(0.000000, 0.262500, 0.637500))
            .put("chest", new Vec3(0.000000, -0.075000, -1.125000))
            .put("lower_neck", new Vec3(0.000000, 0.326715, -0.446895))
            .put("upper_neck", new Vec3(0.000000, 0.6169125, -0.4154175))
            .put("head", new Vec3(0.000000, 0.646305, -0.590385))
            .put("feather4", new Vec3(0.150000, 0.300000, -0.450000))
            .put("feather5", new Vec3(0.150000, 0.300000, -0.225000))
            .put("feather12", new Vec3(0.3228075, 0.1383975, -0.0999525))
            .put("feather6", new Vec3(0.150000, 0.300000, 0.075000))
            .put("jaw", new Vec3(-0.225000, -0.337500, -0.225000))
            .put("feather2", new Vec3(-0.150000, 0.300000, -0.450000))
            .put("feather3", new Vec3(-0.150000, 0.300000, -0.225000))
            .put("feather7", new Vec3(-0.3228075, 0.1383975, -0.0999525))
            .put("feather8", new Vec3(-0.150000, 0.300000, 0.075000))
            .put("feather13", new Vec3(0.2478075, 0.32349, -0.2032125))
            .put("feather9", new Vec3(-0.2478075, 0.32349, -0.2032125))
            .put("feather14", new Vec3(0.2478075, 0.610635, -0.03018))
            .put("feather10", new Vec3(-0.2478075, 0.610635, -0.03018))
            .put("right_arm", new Vec3(-0.487500, -0.187500, -0.337500))
            .put("right_forearm", new Vec3(-0.037500, -0.900000, -0.150000))
            .put("right_finger_1", new Vec3(-0.093750, -0.881250, 0.300000))
            .put("right_finger_3", new Vec3(-0.093750, -0.881250, 0.150000))
            .put("right_finger_2", new Vec3(-0.093750, -0.881250, -0.150000))
            .put("left_arm", new Vec3(0.487500, -0.187500, -0.337500))
            .put("left_forearm", new Vec3(0.037500, -0.900000, -0.150000))
            .put("left_finger_1", new Vec3(0.093750, -0.881250, 0.300000))
            .put("left_finger_3", new Vec3(0.093750, -0.881250, 0.150000))
            .put("left_finger_2", new Vec3(0.093750, -0.881250, -0.150000))
            .put("block", new Vec3(0.000000, -0.750000, 0.000000))
            .put("hip", new Vec3(0.000000, 0.262500, 0.637500))
            .put("tail1", new Vec3(0.000000, 0.4021425, 0.7947675))
            .put("tail2", new Vec3(0.000000, 0.075000, 0.675000))
            .put("tail3", new Vec3(0.000000, 0.000000, 1.125000))
            .put("tail4", new Vec3(0.000000, 0.000000, 1.275000))
            .put("tail5", new Vec3(0.000000, 0.000000, 1.350000))
            .put("tail6", new Vec3(0.000000, 0.075000, 1.350000))
            .put("right_leg", new Vec3(-0.543750, -0.5728575, 0.6072675))
            .put("right_knee", new Vec3(-0.018750, -0.975000, -0.092400))
            .put("right_ankle", new Vec3(0.000000, -1.170105, -0.0408375))
            .put("right_foot", new Vec3(0.037500, -0.643365, -0.0153075))
            .put("right_toe_2", new Vec3(0.150000, -0.375000, 0.075000))
            .put("right_toe_3", new Vec3(-0.075000, -0.375000, 0.075000))
            .put("right_toe_1", new Vec3(-0.150000, -0.375000, 0.075000))
            .put("feather15", new Vec3(0.4728075, 0.26673, -0.0918375))
            .put("feather11", new Vec3(-0.4728075, 0.26673, -0.0918375))
            .put("left_leg", new Vec3(0.543750, -0.5728575, 0.6072675))
            .put("left_knee", new Vec3(0.018750, -0.975000, -0.092400))
            .put("left_ankle", new Vec3(0.000000, -1.170105, -0.0408375))
            .put("left_foot", new Vec3(-0.037500, -0.643365, -0.0153075))
            .put("left_toe_2", new Vec3(-0.150000, -0.375000, 0.075000))
            .put("left_toe_3", new Vec3(0.075000, -0.375000, 0.075000))
            .put("left_toe_1", new Vec3(0.150000, -0.375000, 0.075000))
            .put("feather16", new Vec3(0.3978075, 0.42363, -0.376005))
            .put("feather17", new Vec3(-0.3978075, 0.42363, -0.376005))
            .build();

    /**
     * Rest rotations per bone, returned by getDefaultRotations, with no entry for "root". Each
     * left bone keeps the x of its right twin and negates y and z: right_arm is (-0.3611, 0.4,
     * -0.2727) and left_arm is (-0.3611, -0.4, 0.2727). Editing one side without the other breaks
     * that symmetry.
     */
    private static final Map<String, Vec3> IGNATHOS_DEFAULT_ROTATIONS = ImmutableMap.<String, Vec3>builder()
            .put("torso", new Vec3(0.26179999113082886, 0.0, 0.0))
            .put("stomach", new Vec3(0.0, 0.0, 0.0))
            .put("chest", new Vec3(0.1745000034570694, 0.0, 0.0))
            .put("lower_neck", new Vec3(0.08730000257492065, 0.0, 0.0))
            .put("upper_neck", new Vec3(-1.0908000469207764, 0.0, 0.0))
            .put("head", new Vec3(0.5672000050544739, 0.0, 0.0))
            .put("feather4", new Vec3(-0.5460000038146973, 0.1623000055551529, 0.2599000036716461))
            .put("feather5", new Vec3(-0.7077999711036682, 0.21950000524520874, 0.32710000872612))
            .put("feather12", new Vec3(-0.8453999757766724, -0.1670999974012375, 1.2101000547409058))
            .put("feather6", new Vec3(-0.9646000266075134, 0.4560999870300293, 0.4587000012397766))
            .put("jaw", new Vec3(0.0, 0.0, 0.0))
            .put("feather2", new Vec3(-0.5460000038146973, -0.1623000055551529, -0.2599000036716461))
            .put("feather3", new Vec3(-0.7077999711036682, -0.21950000524520874, -0.32710000872612))
            .put("feather7", new Vec3(-0.8453999757766724, 0.1670999974012375, -1.2101000547409058))
            .put("feather8", new Vec3(-0.9646000266075134, -0.4560999870300293, -0.4587000012397766))
            .put("feather13", new Vec3(-1.1714999675750732, -0.36329999566078186, 1.4531999826431274))
            .put("feather9", new Vec3(-1.1714999675750732, 0.36329999566078186, -1.4531999826431274))
            .put("feather14", new Vec3(-1.0271999835968018, 0.8689000010490417, 1.7101000547409058))
            .put("feather10", new Vec3(-1.0271999835968018, -0.8689000010490417, -1.7101000547409058))
            .put("right_arm", new Vec3(-0.3610999882221222, 0.4000000059604645, -0.2727000117301941))
            .put("right_forearm", new Vec3(-1.0256999731063843, 0.29089999198913574, -0.44179999828338623))
            .put("right_finger_1", new Vec3(0.6198999881744385, 0.18240000307559967, 0.5521000027656555))
            .put("right_finger_3", new Vec3(0.21819999814033508, 0.0, 0.7418000102043152))
            .put("right_finger_2", new Vec3(-0.15489999949932098, 0.532800018787384, 0.9229000210762024))
            .put("left_arm", new Vec3(-0.3610999882221222, -0.4000000059604645, 0.2727000117301941))
            .put("left_forearm", new Vec3(-1.0256999731063843, -0.29089999198913574, 0.44179999828338623))
            .put("left_finger_1", new Vec3(0.6198999881744385, -0.18240000307559967, -0.5521000027656555))
            .put("left_finger_3", new Vec3(0.21819999814033508, 0.0, -0.7418000102043152))
            .put("left_finger_2", new Vec3(-0.15489999949932098, -0.532800018787384, -0.9229000210762024))
            .put("block", new Vec3(0.0, 0.0, 0.0))
            .put("hip", new Vec3(-0.3926999866962433, 0.0, 0.0))
            .put("tail1", new Vec3(0.13089999556541443, 0.0, 0.0))
            .put("tail2", new Vec3(-0.04360000044107437, 0.0, 0.0))
            .put("tail3", new Vec3(-0.04360000044107437, 0.0, 0.0))
            .put("tail4", new Vec3(-0.04360000044107437, 0.0, 0.0))
            .put("tail5", new Vec3(-0.04360000044107437, 0.0, 0.0))
            .put("tail6", new Vec3(-0.08730000257492065, 0.0, 0.0))
            .put("right_leg", new Vec3(-0.3921999931335449, -0.08649999648332596, -0.01140000019222498))
            .put("right_knee", new Vec3(1.4835000038146973, 0.0, 0.0))
            .put("right_ankle", new Vec3(-1.2222000360488892, -0.03680000081658363, 0.023499999195337296))
            .put("right_foot", new Vec3(0.0, 0.0, 0.0))
            .put("right_toe_2", new Vec3(-1.2969000339508057, 0.2946999967098236, 0.08139999955892563))
            .put("right_toe_3", new Vec3(-1.309000015258789, 0.0, 0.0))
            .put("right_toe_1", new Vec3(-1.2969000339508057, -0.2946999967098236, -0.08139999955892563))
            .put("feather15", new Vec3(-1.230299949645996, -0.014600000344216824, 1.2725000381469727))
            .put("feather11", new Vec3(-1.230299949645996, 0.014600000344216824, -1.2725000381469727))
            .put("left_leg", new Vec3(-0.3921999931335449, 0.08649999648332596, 0.01140000019222498))
            .put("left_knee", new Vec3(1.4835000038146973, 0.0, 0.0))
            .put("left_ankle", new Vec3(-1.2222000360488892, 0.03680000081658363, -0.023499999195337296))
            .put("left_foot", new Vec3(0.0, 0.0, 0.0))
            .put("left_toe_2", new Vec3(-1.2969000339508057, -0.2946999967098236, -0.08139999955892563))
            .put("left_toe_3", new Vec3(-1.309000015258789, 0.0, 0.0))
            .put("left_toe_1", new Vec3(-1.2969000339508057, 0.2946999967098236, 0.08139999955892563))
            .put("feather16", new Vec3(-1.230299949645996, -0.014600000344216824, 1.2725000381469727))
            .put("feather17", new Vec3(-1.230299949645996, 0.014600000344216824, -1.2725000381469727))
            .build();

    // ===== Constants =====

    public static final double BASE_MAX_HEALTH = 500.0;
    /**
     * The constructor multiplies the base pair, and onBecomeTempered the tempered pair, by the
     * Ignathos and general config multipliers. With both multipliers at 1.0, max health goes 500 →
     * 550 and attack damage goes 6 → 13 on tempering.
     */
    public static final double BASE_ATTACK_DAMAGE = 6.0;
    public static final double TEMPERED_MAX_HEALTH = 550.0;
    public static final double TEMPERED_ATTACK_DAMAGE = 13.0;

    // ===== Instance Fields =====

    public final IgnathosPartEntity head;
    /**
     * Hitbox parts. getBoneNameForPart places the right_* parts on left_* bones and the left_*
     * parts on right_* bones. The four arm parts are non-final, while head and the tail chain are
     * final.
     */
    public IgnathosPartEntity right_claw;
    public IgnathosPartEntity right_forearm;
    public IgnathosPartEntity left_claw;
    public IgnathosPartEntity left_forearm;
    public final IgnathosPartEntity tail1;
    public final IgnathosPartEntity tail2;
    public final IgnathosPartEntity tail3;
    public final IgnathosPartEntity tail4;
    public final IgnathosPartEntity tail5;
    public final IgnathosPartEntity tail6;

    /**
     * All eleven parts in one array. It is returned by getBodyParts and walked by
     * activateTailParts, so a new part has to be added here as well as to the field list.
     */
    private final IgnathosPartEntity[] parts;
    /**
     * Decremented once per server update in m_8119_ and may go negative. updateGroundMovement
     * reconsiders its path only when this is ≤ 0, then resets it to 5, so path checks happen at
     * most once every five updates.
     */
    private int pathUpdateCooldown = 0;
    /**
     * A squared distance. The current path is kept while its end node is within a squared distance
     * of 9.0 of the target's block, which is 3 blocks.
     */
    private static final double PATH_RECOMPUTE_DISTANCE_SQ = 9.0;

    /**
     * Client-side easing value for running. Each update it moves 10% of the remaining way toward 1
     * while RUNNING is true and toward 0 otherwise: from 0 it reads 0.1, 0.19, 0.271, and so on.
     * It is read through getRunGradient.
     */
    private float runGradient = 0;

    // Synced data accessors
    private static final EntityDataAccessor<Optional<BlockState>> HELD_BLOCK = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_268618_);
    /**
     * Sub-states are synced as enum ordinals stored in ints. Reordering any enum below changes
     * what already-synced values mean, and it breaks the ordinal comparisons in the animation
     * methods.
     */
    private static final EntityDataAccessor<Boolean> RUNNING = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> TURN_STATE = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DASH_STATE = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> FUEL_STATE = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> CHARGE_STATE = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> REPOSITION_STATE = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> MULTI_SPIT_STATE = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> PECK_STATE = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Plain server-side flag with no sync or save, exposed through wantsToIgnite and
     * setWantsToIgnite for whatever reads it.
     */
    private boolean wantsToIgnite = false;

    // Ticks to wait before a navigation pivot starts rotating
    private int navPivotTurnDelay = 0;

    /**
     * Created in the constructor. It is ticked only on the server, only while m_5448_() is
     * non-null and no nav pivot is running.
     */
    private IgnathosGroundBehaviorTree groundBehaviorTree;

    /**
     * Gates trySpit, tryMultiSpit and tryMegaSpit, and tryFuel runs only while this is false.
     * Setting it through setHasFuel also sets fuelDuration.
     */
    private static final EntityDataAccessor<Boolean> HAS_FUEL = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Persisted break flags, written to and read from NBT under "IsTailCut", "IsRightClawBroken"
     * and "IsLeftClawBroken". Each is set once in onPartBroken, so each break's loot and stagger
     * happen once.
     */
    private static final EntityDataAccessor<Boolean> TAIL_CUT = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> RIGHT_CLAW_BREAK = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> LEFT_CLAW_BREAK = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_135035_);
 
    // Animation states
    public final AnimationState pivotRightAnimation = new AnimationState();
    public final AnimationState pivotLeftAnimation = new AnimationState();
    public final AnimationState rightSwipeAnimation = new AnimationState();
    public final AnimationState turnRightAnimation = new AnimationState();
    public final AnimationState turnLeftAnimation = new AnimationState();
    public final AnimationState turnLeftEndAnimation = new AnimationState();
    public final AnimationState turnRightEndAnimation = new AnimationState();
    public final AnimationState dashLeftAnimation = new AnimationState();
    public final AnimationState dashRightAnimation = new AnimationState();
    public final AnimationState dashRightEndAnimation = new AnimationState();
    public final AnimationState dashLeftEndAnimation = new AnimationState();
    public final AnimationState stompAnimation = new AnimationState();
    public final AnimationState leftSwipeAnimation = new AnimationState();
    public final AnimationState legSwipesAnimation = new AnimationState();
    public final AnimationState biteAnimation = new AnimationState();
    public final AnimationState tailSwipeAnimation = new AnimationState();
    public final AnimationState fuelLookAnimation = new AnimationState();
    public final AnimationState fuelEatAnimation = new AnimationState();
    public final AnimationState fuelHeight1Animation = new AnimationState();
    public final AnimationState fuelHeight2Animation = new AnimationState();
    public final AnimationState fuelHeight0Animation = new AnimationState();
    public final AnimationState roarAnimation = new AnimationState();
    public final AnimationState igniteAnimation = new AnimationState();
    public final AnimationState spitAnimation = new AnimationState();
    public final AnimationState chargeAnimation = new AnimationState();
    public final AnimationState chargeStartAnimation = new AnimationState();
    public final AnimationState chargeSlideAnimation = new AnimationState();
    public final AnimationState idleAnimation = new AnimationState();
    public final AnimationState repositionRightAnimation = new AnimationState();
    public final AnimationState repositionLeftAnimation = new AnimationState();
    public final AnimationState repositionFrontAnimation = new AnimationState();
    public final AnimationState repositionRightEndAnimation = new AnimationState();
    public final AnimationState repositionLeftEndAnimation = new AnimationState();
    public final AnimationState multiSpitStartAnimation = new AnimationState();
    public final AnimationState multiSpitEndAnimation = new AnimationState();
    public final AnimationState multiSpitRightAnimation = new AnimationState();
    public final AnimationState multiSpitRight2Animation = new AnimationState();
    public final AnimationState multiSpitLeft2Animation = new AnimationState();
    public final AnimationState multiSpitLeftAnimation = new AnimationState();
    public final AnimationState multiSpitFrontAnimation = new AnimationState();
    public final AnimationState multiSpitFront2Animation = new AnimationState();
    public final AnimationState multiSpitMegaFrontAnimation = new AnimationState();
    public final AnimationState multiSpitMegaLeftAnimation = new AnimationState();
    public final AnimationState multiSpitMegaRightAnimation = new AnimationState();
    public final AnimationState megaSpitAnimation = new AnimationState();
    public final AnimationState enrageAnimation = new AnimationState();
    public final AnimationState peckStillAnimation = new AnimationState();
    public final AnimationState peckLeapAnimation = new AnimationState();
    public final AnimationState peckBigAnimation = new AnimationState();
    public final AnimationState peckEndAnimation = new AnimationState();
    public final AnimationState staggerAnimation = new AnimationState();
    public final AnimationState toppleAnimation = new AnimationState();
    public final AnimationState tailCutAnimation = new AnimationState();
    public final AnimationState rightClawBreakAnimation = new AnimationState();
    public final AnimationState leftClawBreakAnimation = new AnimationState();
    public final AnimationState leftFlinchAnimation = new AnimationState();
    public final AnimationState rightFlinchAnimation = new AnimationState();
    public final AnimationState bodyFlinchAnimation = new AnimationState();
    public final AnimationState frontFlinchAnimation = new AnimationState();
    public final AnimationState chargeTurnAnimation = new AnimationState();
    public final AnimationState chargeTurnEndAnimation = new AnimationState();
    public final AnimationState eyeIdleAnimation = new AnimationState();

    /**
     * Previous-update flags used to detect when a turn, dash, reposition or charge-turn sub-state
     * ends, so the matching one-shot *_end clip plays exactly on that transition.
     */
    private boolean wasTurningLeftLastTick = false;
    private boolean wasTurningRightLastTick = false;
    private boolean wasDashingLeftLastTick = false;
    private boolean wasDashingRightLastTick = false;
    private boolean wasRepositioningRightLastTick = false;
    private boolean wasRepositioningLeftLastTick = false;
    private boolean wasChargeTurningLastTick = false;

    /**
     * Set to 1000 when fuel is gained and 0 when lost, by setHasFuel.
     */
    private int fuelDuration = 0;

    // Procedural look-at rotators
    public final SmoothRotator[] lookAtYawRotators = {new SmoothRotator(0.0f), new SmoothRotator(0.0f), new SmoothRotator(0.0f), new SmoothRotator(0.0f)};
    public final SmoothRotator[] lookAtPitchRotators = {new SmoothRotator(0.0f), new SmoothRotator(0.0f), new SmoothRotator(0.0f), new SmoothRotator(0.0f)};
    public final SmoothRotator[] lookAtRollRotators = {new SmoothRotator(0.0f), new SmoothRotator(0.0f), new SmoothRotator(0.0f), new SmoothRotator(0.0f)};

    // Procedural tail rotation - 6 segments for chain effect
    public final SmoothRotator[] tailRotators = {
        new SmoothRotator(0.0f), new SmoothRotator(0.0f), new SmoothRotator(0.0f),
        new SmoothRotator(0.0f), new SmoothRotator(0.0f), new SmoothRotator(0.0f)
    };

    // Procedural upper body rotation - torso, stomach, chest
    public final SmoothRotator[] upperBodyRotators = {
        new SmoothRotator(0.0f), new SmoothRotator(0.0f), new SmoothRotator(0.0f)
    };

    /**
     * Held animation state object. Nothing in this class writes to it, and it is only returned by
     * getAnimationState.
     */
    private final IgnathosAnimationState animationState = new IgnathosAnimationState();

    public IgnathosAnimationState getAnimationState() {
        return animationState;
    }

    // ===== Synced Data Accessors =====
    private static final EntityDataAccessor<Boolean> IS_LOOKING_AT = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> LOOK_AT_X = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> LOOK_AT_Y = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> LOOK_AT_Z = SynchedEntityData.m_135353_(IgnathosEntity.class, EntityDataSerializers.f_135029_);

    // Track current look target entity for dynamic tracking
    private Entity currentLookTargetEntity = null;

    // Tuning parameters - adjust these for different feels
    public float lookStiffness = 0.12f;  // How fast it snaps to target (0.0 - 1.0)
    public float lookDamping = 0.65f;    // Smoothness/bounce (0.0 - 1.0)

    // Multiplier to reduce head turn - lower values = less aggressive (0.0 - 1.0)
    public float lookBendFactor = 1.0f;

    // Weights for each bone (0.0 = ignore, 1.0 = full strength)
    public float[] lookYawWeights = {0.1f, 0.3f, 0.4f, 0.6f};
    public float[] lookPitchWeights = {0.1f, 0.3f, 0.4f, 0.6f};
    /**
     * Last-use ticks, compared against f_19797_. The -1000 start makes any cooldown up to 1000
     * ready at once. ROAR_COOLDOWN is 2000, so the first roar needs f_19797_ ≥ 1000, because
     * f_19797_ - (-1000) must reach 2000.
     */
    private int lastRightSwipe = -1000;
    private int lastFuel = -1000;
    private int lastDash = -1000;
    private int lastStomp = -1000;
    private int lastCharge = -1000;
    private int lastSpit = -1000;
    private int lastLegSwipes = -1000;
    private int lastLeftSwipe = -1000;
    private int lastBite = -1000;
    private int lastTailSwipe = -1000;
    private int lastRoar = -1000;
    private int lastReposition = -1000;
    private int lastMultiSpit = -1000;
    private int lastMegaSpit = -1000;
    private int lastPeck = -1000;

    /**
     * Cooldowns counted in f_19797_ ticks. The check is "now - last ≥ cooldown" in each try*
     * method. tryCharge uses getChargeCooldown instead of CHARGE_COOLDOWN directly.
     */
    private final int MEGA_SPIT_COOLDOWN = 450;
    private final int TAIL_SWIPE_COOLDOWN = 200;
    private final int SWIPE_COOLDOWN = 50;
    private final int DASH_COOLDOWN = 200;
    private final int STOMP_COOLDOWN = 500;
    private final int LEG_SWIPES_COOLDOWN = 200;
    private final int BITE_COOLDOWN = 100;
    private final int FUEL_COOLDOWN = 100;
    private final int ROAR_COOLDOWN = 2000;
    private final int SPIT_COOLDOWN = 150;
    private final int CHARGE_COOLDOWN = 500;
    private final int REPOSITION_COOLDOWN = 100;
    private final int MULTI_SPIT_COOLDOWN = 300;
    private final int PECK_COOLDOWN = 200;
    


    /**
     * Every ability the monster can be in. getOrdinal and getNone let the generic base class
     * handle it, and isAttackAbility treats everything except STAGGER, ENRAGE and NONE as an
     * attack.
     */
    public static enum Ability implements IMonsterAbilities<Ability> {
        NONE,
        RIGHT_SWIPE,
        LEFT_SWIPE,
        TURN,
        DASH,
        STOMP,
        LEG_SWIPES,
        BITE,
        TAIL_SWIPE,
        FUEL,
        ROAR,
        IGNITE,
        SPIT,
        CHARGE,
        REPOSITION,
        MULTI_SPIT,
        MEGA_SPIT,
        ENRAGE,
        PECK,
        STAGGER;

        @Override public int getOrdinal() { return this.ordinal(); }
        @Override public Ability getNone() { return NONE; }
    }

    /**
     * Synced through TURN_STATE as an ordinal. turnAnimation plays turn_left or turn_right from it
     * and fires the end clip once it returns to another value.
     */
    public enum TurnState {
        NONE,
        LEFT,
        RIGHT
    };

    public enum DashState {
        NONE,
        LEFT,
        RIGHT
    };

    /**
     * Synced through FUEL_STATE. fuelAnimation maps LOOK, EAT and HEIGHT0–2 to clips. The value
     * NONE while the ability is FUEL is what lets m_267689_ play the walk cycle during that
     * ability.
     */
    public enum FuelState {
        NONE,
        LOOK,
        HEIGHT0,
        HEIGHT1,
        HEIGHT2,
        EAT
    };

    /**
     * Synced through CHARGE_STATE. Leaving TURN fires charge_turn_end once, in chargeAnimation.
     */
    public enum ChargeState {
        NONE,
        CHARGE,
        SLIDE,
        TURN,
        START
    };

    /**
     * Synced through REPOSITION_STATE. repositionAnimation treats FRONT like RIGHT when choosing
     * the end clip.
     */
    public enum RepositionState {
        NONE,
        LEFT,
        RIGHT,
        FRONT
    };

    /**
     * Ordinals are synced through MULTI_SPIT_STATE and must stay as numbered in the inline
     * comments, which multiSpitAnimation compares against. Its clips play only while the ability
     * is MULTI_SPIT.
     */
    public static enum MultiSpitState {
        NONE,       // 0
        START,      // 1
        FRONT,      // 2
        FRONT2,     // 3
        LEFT,       // 4
        LEFT2,      // 5
        RIGHT,      // 6
        RIGHT2,     // 7
        END,        // 8
        MEGA_FRONT, // 9
        MEGA_LEFT,  // 10
        MEGA_RIGHT; // 11

        } 

    /**
     * Synced through PECK_STATE. peckAnimation plays a clip per value only while the ability is
     * PECK.
     */
    public enum PeckState {
        NONE,
        STILL,      // Head bobbing idle
        LEAP,       // Jumping forward
        BIG,        // Massive downward headbutt impact
        END         // Recovery
    };

    /**
     * Set by onPartBroken and handleStagger, and consumed by the priority-0 stagger goals and the
     * stagger animation methods. The flinch states are only entered from NONE, so they never
     * replace a stagger that is already running.
     */
    public static enum StaggerState implements IMonsterStaggers<StaggerState> {
        NONE,
        STAGGER,
        TOPPLE,
        TAIL_CUT,
        RIGHT_STAGGER,
        LEFT_STAGGER,
        LEFT_FLINCH,
        RIGHT_FLINCH,
        FRONT_FLINCH,
        BODY_FLINCH;
    }

    /**
     * Health and damage must be set before the breakable parts are registered, because the part
     * thresholds are taken from m_21233_().
     */
    public IgnathosEntity(
        EntityType<? extends AbstractLargeMonster<Ability, StaggerState>> entityType,
        Level level
    ) {
        super(entityType, level, Ability.class, StaggerState.class);

        // Final stat = base × Ignathos multiplier × general multiplier. With multipliers 2.0 and
        // 1.5, health is 500 × 2 × 1.5 = 1500.
        double maxHealth = BASE_MAX_HEALTH * ModConfig.SERVER.IGNATHOS.MAX_HEALTH.get() * ModConfig.SERVER.GENERAL.MAX_HEALTH.get();
        double attackDamage = BASE_ATTACK_DAMAGE * ModConfig.SERVER.IGNATHOS.ATTACK_DAMAGE.get() * ModConfig.SERVER.GENERAL.ATTACK_DAMAGE.get();

        this.m_21051_(Attributes.f_22276_).m_22100_(maxHealth);
        this.m_21051_(Attributes.f_22281_).m_22100_(attackDamage);

        // Uses the value of m_21233_() after the attribute change above, so the starting health
        // matches the scaled attribute.
        this.m_21153_(this.m_21233_());

        // One tree per instance. It holds no link to this entity; tick(this) passes it in each
        // time.
        groundBehaviorTree = new IgnathosGroundBehaviorTree();

        // Parts are sized by the two floats. Their positions come from the bones named in
        // getBoneNameForPart.
        head = new IgnathosPartEntity(this, 1.25f, 1.25f);
        right_claw = new IgnathosPartEntity(this, 1.4f, 1.4f);
        right_forearm = new IgnathosPartEntity(this, 1.2f, 2.0f);
        left_forearm = new IgnathosPartEntity(this, 1.2f, 2.0f);
        left_claw = new IgnathosPartEntity(this, 1.4f, 1.4f);
        tail1 = new IgnathosPartEntity(this, 1.5f, 1.5f);
        tail2 = new IgnathosPartEntity(this, 1.5f, 1.5f);
        tail3 = new IgnathosPartEntity(this, 1.5f, 1.5f);
        tail4 = new IgnathosPartEntity(this, 1.5f, 1.5f);
        tail5 = new IgnathosPartEntity(this, 1.5f, 1.5f);
        tail6 = new IgnathosPartEntity(this, 1.5f, 1.5f);
        parts = new IgnathosPartEntity[]{head, right_claw, left_claw, tail1, tail2, tail3, tail4, tail5, tail6, left_forearm, right_forearm};

        // Logical parts and their starting pools. Assuming m_21233_() returns 500: head_stagger
        // 100 (20%), head_break 200 (40%), tail 200, each claw 215 (stagger base × 2.15), claw
        // staggers 100, and each flinch part 75 (15%).
        registerBreakablePart("head_stagger", getStaggerPartBaseHealth());
        registerBreakablePart("head_break", this.m_21233_() * 0.4f);
        registerBreakablePart("tail", this.m_21233_() * 2f / 5f);
        registerBreakablePart("right_claw", getStaggerPartBaseHealth() * 2.15f);
        registerBreakablePart("left_claw", getStaggerPartBaseHealth() * 2.15f);

        registerBreakablePart("right_claw_stagger", getStaggerPartBaseHealth());
        registerBreakablePart("left_claw_stagger", getStaggerPartBaseHealth());

        registerBreakablePart("body", getFlinchPartBaseHealth());
        registerBreakablePart("head_flinch", getFlinchPartBaseHealth());
        registerBreakablePart("right_claw_flinch", getFlinchPartBaseHealth());
        registerBreakablePart("left_claw_flinch", getFlinchPartBaseHealth());

        // Multipliers per logical part and weapon or element. The head parts take 0.55 from blunt,
        // the tail 0.55 from slashing and the claws 0.55 from piercing, while body raw damage is
        // 0.25 across the board. Ice is 0.15 and fire 0.05 everywhere. Every logical part
        // registered above also gets a full set here.
        registerRawHitzone("body", DamageTypes.WeaponType.SLASHING, 0.25f);
        registerRawHitzone("body", DamageTypes.WeaponType.BLUNT, 0.25f);
        registerRawHitzone("body", DamageTypes.WeaponType.PIERCING, 0.25f);
        registerElementalHitzone("body", DamageTypes.ElementType.ICE, 0.15f);
        registerElementalHitzone("body", DamageTypes.ElementType.FIRE, 0.05f);

        registerRawHitzone("head_stagger", DamageTypes.WeaponType.BLUNT, 0.55f);
        registerRawHitzone("head_stagger", DamageTypes.WeaponType.SLASHING, 0.35f);
        registerRawHitzone("head_stagger", DamageTypes.WeaponType.PIERCING, 0.35f);
        registerElementalHitzone("head_stagger", DamageTypes.ElementType.ICE, 0.15f);
        registerElementalHitzone("head_stagger", DamageTypes.ElementType.FIRE, 0.05f);

        registerRawHitzone("head_break", DamageTypes.WeaponType.BLUNT, 0.55f);
        registerRawHitzone("head_break", DamageTypes.WeaponType.SLASHING, 0.35f);
        registerRawHitzone("head_break", DamageTypes.WeaponType.PIERCING, 0.35f);
        registerElementalHitzone("head_break", DamageTypes.ElementType.ICE, 0.15f);
        registerElementalHitzone("head_break", DamageTypes.ElementType.FIRE, 0.05f);

        registerRawHitzone("head_flinch", DamageTypes.WeaponType.BLUNT, 0.55f);
        registerRawHitzone("head_flinch", DamageTypes.WeaponType.SLASHING, 0.35f);
        registerRawHitzone("head_flinch", DamageTypes.WeaponType.PIERCING, 0.35f);
        registerElementalHitzone("head_flinch", DamageTypes.ElementType.ICE, 0.15f);
        registerElementalHitzone("head_flinch", DamageTypes.ElementType.FIRE, 0.05f);

        registerRawHitzone("tail", DamageTypes.WeaponType.SLASHING, 0.55f);
        registerRawHitzone("tail", DamageTypes.WeaponType.BLUNT, 0.25f);
        registerRawHitzone("tail", DamageTypes.WeaponType.PIERCING, 0.25f);
        registerElementalHitzone("tail", DamageTypes.ElementType.ICE, 0.15f);
        registerElementalHitzone("tail", DamageTypes.ElementType.FIRE, 0.05f);

        registerRawHitzone("right_claw", DamageTypes.WeaponType.BLUNT, 0.35f);
        registerRawHitzone("right_claw", DamageTypes.WeaponType.SLASHING, 0.35f);
        registerRawHitzone("right_claw", DamageTypes.WeaponType.PIERCING, 0.55f);
        registerElementalHitzone("right_claw", DamageTypes.ElementType.ICE, 0.15f);
        registerElementalHitzone("right_claw", DamageTypes.ElementType.FIRE, 0.05f);

        registerRawHitzone("right_claw_flinch", DamageTypes.WeaponType.BLUNT, 0.35f);
        registerRawHitzone("right_claw_flinch", DamageTypes.WeaponType.SLASHING, 0.35f);
        registerRawHitzone("right_claw_flinch", DamageTypes.WeaponType.PIERCING, 0.55f);
        registerElementalHitzone("right_claw_flinch", DamageTypes.ElementType.ICE, 0.15f);
        registerElementalHitzone("right_claw_flinch", DamageTypes.ElementType.FIRE, 0.05f);

        registerRawHitzone("left_claw", DamageTypes.WeaponType.BLUNT, 0.35f);
        registerRawHitzone("left_claw", DamageTypes.WeaponType.SLASHING, 0.35f);
        registerRawHitzone("left_claw", DamageTypes.WeaponType.PIERCING, 0.55f);
        registerElementalHitzone("left_claw", DamageTypes.ElementType.ICE, 0.15f);
        registerElementalHitzone("left_claw", DamageTypes.ElementType.FIRE, 0.05f);

        registerRawHitzone("left_claw_flinch", DamageTypes.WeaponType.BLUNT, 0.35f);
        registerRawHitzone("left_claw_flinch", DamageTypes.WeaponType.SLASHING, 0.35f);
        registerRawHitzone("left_claw_flinch", DamageTypes.WeaponType.PIERCING, 0.55f);
        registerElementalHitzone("left_claw_flinch", DamageTypes.ElementType.ICE, 0.15f);
        registerElementalHitzone("left_claw_flinch", DamageTypes.ElementType.FIRE, 0.05f);

        registerRawHitzone("right_claw_stagger", DamageTypes.WeaponType.BLUNT, 0.35f);
        registerRawHitzone("right_claw_stagger", DamageTypes.WeaponType.SLASHING, 0.35f);
        registerRawHitzone("right_claw_stagger", DamageTypes.WeaponType.PIERCING, 0.55f);
        registerElementalHitzone("right_claw_stagger", DamageTypes.ElementType.ICE, 0.15f);
        registerElementalHitzone("right_claw_stagger", DamageTypes.ElementType.FIRE, 0.05f);

        registerRawHitzone("left_claw_stagger", DamageTypes.WeaponType.BLUNT, 0.35f);
        registerRawHitzone("left_claw_stagger", DamageTypes.WeaponType.SLASHING, 0.35f);
        registerRawHitzone("left_claw_stagger", DamageTypes.WeaponType.PIERCING, 0.55f);
        registerElementalHitzone("left_claw_stagger", DamageTypes.ElementType.ICE, 0.15f);
        registerElementalHitzone("left_claw_stagger", DamageTypes.ElementType.FIRE, 0.05f);
        
    }

    /**
     * Goals: all staggers and flinches at priority 0, all abilities and ENRAGE at priority 1, and
     * the look-at goal at 4. Each goal decides for itself when it can start.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();

        // Highest Priority: Staggers and Flinches (Priority 0)
        this.f_21345_.m_25352_(0, new IgnathosStaggerGoal(this));
        this.f_21345_.m_25352_(0, new IgnathosToppleGoal(this));
        this.f_21345_.m_25352_(0, new IgnathosTailCutGoal(this));
        this.f_21345_.m_25352_(0, new IgnathosRightStaggerGoal(this));
        this.f_21345_.m_25352_(0, new IgnathosLeftStaggerGoal(this));
        this.f_21345_.m_25352_(0, new IgnathosRightFlinchGoal(this));
        this.f_21345_.m_25352_(0, new IgnathosLeftFlinchGoal(this));
        this.f_21345_.m_25352_(0, new IgnathosFrontFlinchGoal(this));
        this.f_21345_.m_25352_(0, new IgnathosBodyFlinchGoal(this));

        // High Priority: Special States and Attacks (Priority 1)
        this.f_21345_.m_25352_(1, new IgnathosEnrageGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosRightSwipeGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosTurnGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosDashGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosStompGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosLeftSwipeGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosLegSwipesGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosBiteGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosTailSwipeGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosFuelGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosRoarGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosIgniteGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosSpitGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosMegaSpitGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosChargeGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosRepositionGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosMultiSpitGoal(this));
        this.f_21345_.m_25352_(1, new IgnathosPeckGoal(this));

        this.f_21345_.m_25352_(4, new IgnathosLookAtGoal(this));
    }

    /**
     * Every synced accessor declared in this class gets its default here, and a new accessor must
     * be added here as well. The sub-states start at their NONE ordinals, the held block starts
     * empty and the look target starts at the origin with looking off.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(RUNNING, false);
        this.f_19804_.m_135372_(HAS_FUEL, false);
        this.f_19804_.m_135372_(TAIL_CUT, false);
        this.f_19804_.m_135372_(RIGHT_CLAW_BREAK, false);
        this.f_19804_.m_135372_(LEFT_CLAW_BREAK, false);
        this.f_19804_.m_135372_(TURN_STATE, TurnState.NONE.ordinal());
        this.f_19804_.m_135372_(DASH_STATE, DashState.NONE.ordinal());
        this.f_19804_.m_135372_(FUEL_STATE, FuelState.NONE.ordinal());
        this.f_19804_.m_135372_(CHARGE_STATE, ChargeState.NONE.ordinal());
        this.f_19804_.m_135372_(REPOSITION_STATE, RepositionState.NONE.ordinal());
        this.f_19804_.m_135372_(MULTI_SPIT_STATE, MultiSpitState.NONE.ordinal());
        this.f_19804_.m_135372_(PECK_STATE, PeckState.NONE.ordinal());
        this.f_19804_.m_135372_(HELD_BLOCK, Optional.empty());
        this.f_19804_.m_135372_(IS_LOOKING_AT, false);
        this.f_19804_.m_135372_(LOOK_AT_X, 0.0f);
        this.f_19804_.m_135372_(LOOK_AT_Y, 0.0f);
        this.f_19804_.m_135372_(LOOK_AT_Z, 0.0f);
    }

    /**
     * The three procedural rotator updates and the nav pivot run on both sides every call. On the
     * branch the code marks as server, it then pushes the rotator values to animationPlayer,
     * handles the cut tail, runs the behavior tree and counts down pathUpdateCooldown. The other
     * branch only eases runGradient.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        // 1. Calculate rotations on Server and Client for smooth animation
        updateProceduralLookAt();
        updateProceduralTailRotation();
        updateProceduralUpperBodyRotation();

        // 1b. Run navigation turn-to-face animation on BOTH server and client
        tickNavPivotBothSides();

        // 2. Update look-at coordinates if tracking an entity
        if (currentLookTargetEntity != null && currentLookTargetEntity.m_6084_()) {
            // We use the entity's current eye position as the target.
            setLookAtCoordinates(currentLookTargetEntity.m_146892_());
        }

        // 3. Pass the smoothed rotations to the animation player
        if (!this.m_9236_().f_46443_) { // Only run on server
            // Index i here matches lookAt*Rotators[i] and the weight arrays. The rotators hold
            // degrees, and 0.017453292 (π/180) converts them to radians.
            String[] boneNames = {"chest", "lower_neck", "upper_neck", "head"};

            for (int i = 0; i < 4; i++) {
                // Pitch and Roll are absolute rotations around X and Z.
                float xRot = lookAtPitchRotators[i].getValue() * 0.017453292F;
                float yRot = lookAtYawRotators[i].getValue() * 0.017453292F;
                float zRot = lookAtRollRotators[i].getValue() * 0.017453292F;
                animationPlayer.setProceduralAimRotation(boneNames[i], xRot, yRot, zRot);
            }

            // Apply procedural tail rotation
            String[] tailBoneNames = {"tail1", "tail2", "tail3", "tail4", "tail5", "tail6"};
            // The tail and upper-body rotators drive yaw only, and are passed as raw rather than
            // aim rotations.
            for (int i = 0; i < tailRotators.length; i++) {
                float yRot = tailRotators[i].getValue() * 0.017453292F;
                animationPlayer.setProceduralRawRotation(tailBoneNames[i], 0.0f, yRot, 0.0f);
            }

            // Apply procedural upper body rotation
            String[] upperBodyBoneNames = {"torso", "stomach", "chest"};
            for (int i = 0; i < upperBodyRotators.length; i++) {
                float yRot = upperBodyRotators[i].getValue() * 0.017453292F;
                animationPlayer.setProceduralRawRotation(upperBodyBoneNames[i], 0.0f, yRot, 0.0f);
            }
        }

        if(!this.m_9236_().f_46443_) {
            // Once the tail is cut, tail4–tail6 get m_146870_ on every server update, not once.
            // tail1–tail3 stay active.
            if(isTailCut()){
                tail6.m_146870_();
                tail5.m_146870_();
                tail4.m_146870_();
            }

            // Run the behavior tree on the server while there is a target
            // Skip during navigation pivot animation so it can complete without interruption
            if (this.m_5448_() != null && !isNavPivoting()) {
                // The tree is skipped for the whole nav pivot, including its two-update delay, so
                // an ability cannot start mid-turn.
                groundBehaviorTree.tick(this);
            }

            pathUpdateCooldown--;
        }

        else {
            // Only the non-server branch eases runGradient. isRunning reads the synced flag, so
            // the client follows the server's choice made in updateGroundMovement.
            float target = isRunning() ? 1f : 0f;
            runGradient = Mth.m_14179_(0.1f,runGradient,target);
        }

    }

    /**
     * Neutral wild behavior.
     */
    @Override
    public WildBehavior getWildBehavior() {
        return AbstractLargeMonster.WildBehavior.NEUTRAL;
    }

    /**
        * Calculates the target rotation angles for the head/neck chain (Yaw and Pitch).
        * This is the higher-level logic that defines the desired look-at direction.
        */
    private void updateProceduralLookAt() {
        // Both targets default to 0. When looking is off, every rotator is pulled back toward
        // neutral with the same stiffness and damping.
        float targetYaw = 0;
        float targetPitch = 0;

        // Only calculate targets if we are supposed to be looking at something.
        if (isLookingAt()) {
            Vec3 targetPos = getLookAtPos();

            double dx = targetPos.f_82479_ - m_20185_();
            // Aims from the position one unit below m_20188_(). The -1.0 shifts where pitch is
            // measured from.
            double dy = targetPos.f_82480_ - m_20188_() + -1.0;
            double dz = targetPos.f_82481_ - m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);

            // Calculate global target angles in degrees
            float globalPitch = (float) -(Math.atan2(dy, dist) * (180D / Math.PI));
            // atan2(dz, dx) measured from +x, minus 90, gives yaw with 0 facing +z. A target
            // straight along +z gives atan2(10, 0) = 90° - 90° = 0°.
            float globalYaw = (float) (Math.atan2(dz, dx) * (180D / Math.PI)) - 90F;

            // Get local angles relative to the body
            float localYaw = Mth.m_14177_(globalYaw - this.f_20883_);
            float localPitch = Mth.m_14177_(globalPitch - this.m_146909_());

            // Clamp to prevent unnatural neck bends
            float maxYaw = 60F;
            float maxPitch = 60F;
            // Clamped to ±60° before lookBendFactor. A 100° local yaw becomes 60°, then the
            // weights give the head 36° and the chest 6°.
            targetYaw = Mth.m_14036_(localYaw, -maxYaw, maxYaw)* lookBendFactor;
            targetPitch = Mth.m_14036_(localPitch, -maxPitch, maxPitch)* lookBendFactor;
        }
        // If isLookingAt() is false, targetYaw and targetPitch will be 0.0.

        // Apply rotation to each part in the chain (chest -> lower_neck -> upper_neck -> head)
        for (int i = 0; i < 4; i++) {
            lookAtYawRotators[i].update(targetYaw * lookYawWeights[i], lookStiffness, lookDamping);
            lookAtPitchRotators[i].update(targetPitch * lookPitchWeights[i], lookStiffness, lookDamping);
            // Roll is always driven toward 0; nothing here sets a roll target.
            lookAtRollRotators[i].update(0.0f, lookStiffness, lookDamping);
        }
    }

    /**
     * Updates the procedural tail rotation based on Ignathos's turning.
     * tail1 follows the turn velocity, each following segment chains from the previous one.
     */
    private void updateProceduralTailRotation() {
        // Stiffness and damping are blended linearly from base to tip across the six segments. The
        // turn input is capped at 25° per update, and each segment asks for 1.2× its predecessor.
        final float BASE_STIFFNESS = 0.7F;
        final float TIP_STIFFNESS = 0.5F;
        final float BASE_DAMPING = 0.45F;
        final float TIP_DAMPING = 0.55F;
        final float BEND_FACTOR = -1.25F;
        final float MAX_TURN_VELOCITY = 25.0F;
        final float CHAIN_AMPLIFICATION = 1.2f;

        // Calculate turn velocity
        float turnVelocity = Mth.m_14177_(this.f_20883_ - this.f_20884_);
        float clampedTurnVelocity = Mth.m_14036_(turnVelocity, -MAX_TURN_VELOCITY, MAX_TURN_VELOCITY);

        for (int i = 0; i < tailRotators.length; i++) {
            float targetBendAngle;

            // tail1 bends against the turn because BEND_FACTOR is negative: a 10° turn asks for
            // -12.5°. tail2 then asks for 1.2 × tail1's previous value, and so on down the chain.
            if (i == 0) {
                // First segment (tail1) responds directly to the turn
                targetBendAngle = clampedTurnVelocity * BEND_FACTOR;
            } else {
                // All subsequent segments chain from the previous one
                targetBendAngle = tailRotators[i - 1].getPrevValue() * CHAIN_AMPLIFICATION;
            }

            // Stiffness and damping blend from base to tip
            float progress = (float) i / (tailRotators.length - 1);
            float stiffness = Mth.m_14179_(progress, BASE_STIFFNESS, TIP_STIFFNESS);
            float damping = Mth.m_14179_(progress, BASE_DAMPING, TIP_DAMPING);

            tailRotators[i].update(targetBendAngle, stiffness, damping);
        }
    }

    /**
     * Updates the procedural upper body rotation based on Ignathos's turning.
     * Creates a turning effect by applying increasing rotation to torso, stomach, and chest.
     */
    private void updateProceduralUpperBodyRotation() {
        // Constants for upper body turning
        final float STIFFNESS = 0.5F;
        final float DAMPING = 0.75F;
        final float BEND_FACTOR = 1.25F; // Multiplier for turn angle
        final float MAX_TURN_VELOCITY = 20.0F; // Maximum turn angle in degrees

        // Distribution of turn angle across bones (torso=0.15, stomach=0.40, chest=0.75)
        final float[] bendDistribution = {0.15f, 0.4f, 0.75f};

        // Calculate turn velocity (same as tail)
        float turnVelocity = Mth.m_14177_(this.f_20883_ - this.f_20884_);
        float clampedTurnVelocity = Mth.m_14036_(turnVelocity, -MAX_TURN_VELOCITY, MAX_TURN_VELOCITY);

        for (int i = 0; i < upperBodyRotators.length; i++) {
            // Each bone gets a portion of the turn based on its distribution
            float target = clampedTurnVelocity * BEND_FACTOR * bendDistribution[i];

            upperBodyRotators[i].update(target, STIFFNESS, DAMPING);
        }
    }


    // --- Public API for controlling the gaze ---

    /**
     *  Sets the entity for the head to look at and make it target the entity continuously.
     */


    public void setLookAt(Entity target) {
        // A null target is treated as a request to stop looking, not as an error.
        if (target == null) {
            stopLooking();
            return;
        }
        // Stored for continuous tracking; m_8119_ re-reads its eye position only while it is
        // alive.
        this.currentLookTargetEntity = target; // Store the entity for continuous tracking
        this.f_19804_.m_135381_(IS_LOOKING_AT, true);
        // Initialize coordinates immediately
        setLookAtCoordinates(target.m_146892_());
    }

    /**
     * Sets the coordinates for the head to look at (non-entity specific).
     */

    public void setLookAt(Vec3 position) {
        // Clearing the entity keeps m_8119_ from overwriting this fixed point on the next update.
        this.currentLookTargetEntity = null; // Clear entity tracking to use static position
        this.f_19804_.m_135381_(IS_LOOKING_AT, true);
        // Set the fixed coordinates for non-moving targets
        setLookAtCoordinates(position);
    }

    // Helper to update the synced coordinates
    private void setLookAtCoordinates(Vec3 pos) {
        // The components are narrowed to float to match the synced serializers, so very large
        // world coordinates lose precision.
        this.f_19804_.m_135381_(LOOK_AT_X, (float) pos.f_82479_);
        this.f_19804_.m_135381_(LOOK_AT_Y, (float) pos.f_82480_);
        this.f_19804_.m_135381_(LOOK_AT_Z, (float) pos.f_82481_);
    }

    /**
     * Leaves LOOK_AT_X/Y/Z as they were. Only the flag stops the aiming, and the rotators ease
     * back to 0.
     */
    public void stopLooking() {
        this.currentLookTargetEntity = null; // Clear entity tracking
        this.f_19804_.m_135381_(IS_LOOKING_AT, false);
    }

    public boolean isLookingAt() {
        return this.f_19804_.m_135370_(IS_LOOKING_AT);
    }

    /**
     * Builds the point from the three synced floats. Both sides see the same value once sync has
     * happened.
     */
    public Vec3 getLookAtPos() {
        return new Vec3(
            this.f_19804_.m_135370_(LOOK_AT_X),
            this.f_19804_.m_135370_(LOOK_AT_Y),
            this.f_19804_.m_135370_(LOOK_AT_Z)
        );
    }

    /**
     * A zero bias means the glob flies straight along the animated head's forward vector.
     */
    public void shootFlameGlob() {
        shootFlameGlob(Vec3.f_82478_);
    }

    /**
     * Aims a glob at the target's mid-height from one unit above the head part. Horizontal aim may
     * deviate at most 15° from the animated head's facing, and vertical speed is solved for a
     * discrete arc with gravity 0.05 per step.
     */
    public void shootFlameGlobAt(Entity target) {
        // Projectile physics
        float PROJECTILE_SPEED = 0.75F;
        float GRAVITY = 0.05F;

        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), ModSounds.IGNATHOS_FIREBALL_SPIT.get(), this.m_5720_(), 2.0f, m_217043_().m_188501_() * 0.4f + 0.9f);

        Vec3 spawnPos = this.head.m_20182_().m_82520_(0, 1.0, 0);

        // --- Use target's center position ---
        Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);

        // Calculate the entity-to-entity direction for horizontal aiming
        Vec3 toTarget = targetPos.m_82546_(spawnPos);
        double horizontalDist = Math.sqrt(toTarget.f_82479_ * toTarget.f_82479_ + toTarget.f_82481_ * toTarget.f_82481_);
        double deltaY = toTarget.f_82480_;

        // --- 1. Get head's horizontal facing direction (already has animation applied) ---
        org.joml.Quaternionf headEntityOrientation = new org.joml.Quaternionf()
                .rotateY(-this.f_20883_ * 0.017453292F);
        org.joml.Quaternionf headBoneRotation = animationPlayer.getAbsolutePartRotation("head");
        org.joml.Quaternionf headFinalRotation = new org.joml.Quaternionf(headEntityOrientation).mul(headBoneRotation);

        org.joml.Vector3f headForward = new org.joml.Vector3f(0.0f, 0.0f, 1.0f);
        headForward.rotate(headFinalRotation);

        // Flattened to the horizontal plane and normalised. It is left unnormalised only when it
        // is nearly zero, to avoid dividing by zero.
        Vec3 headHDir = new Vec3(headForward.x(), 0.0, headForward.z());
        if (headHDir.m_82556_() > 1.0e-8) headHDir = headHDir.m_82541_();

        // --- 2. Limit horizontal aim to head direction +/- 15 degrees ---
        final float MAX_HORIZONTAL_DEVIATION_DEG = 15.0f;

        // Calculate raw horizontal direction to target
        Vec3 rawHDir = horizontalDist > 1e-4
                ? new Vec3(toTarget.f_82479_ / horizontalDist, 0.0, toTarget.f_82481_ / horizontalDist)
                : headHDir;

        // Convert both to yaw angles
        double headYaw = Math.atan2(-headHDir.f_82479_, headHDir.f_82481_);
        double targetYaw = Math.atan2(-rawHDir.f_82479_, rawHDir.f_82481_);

        // Calculate angle difference and clamp to max deviation
        double deltaYaw = Mth.m_14177_((float) Math.toDegrees(targetYaw - headYaw));
        // The deviation is clamped to ±15°: a target 40° to the right of the head's facing is shot
        // 15° right of it.
        double clampedDeltaYaw = Mth.m_14008_(deltaYaw, -MAX_HORIZONTAL_DEVIATION_DEG, MAX_HORIZONTAL_DEVIATION_DEG);
        double finalYaw = headYaw + Math.toRadians(clampedDeltaYaw);

        // Create horizontal direction from clamped yaw
        Vec3 hDir = new Vec3(-Math.sin(finalYaw), 0.0, Math.cos(finalYaw)).m_82541_();

        // --- 3. Calculate initial velocity vector ---
        double t = horizontalDist / PROJECTILE_SPEED;
        double vy = (deltaY + 0.5 * GRAVITY * t * (t - 1.0)) / (t > 0 ? t : 1.0);

        // Normalised, so only the direction survives. At equal heights the vector (15, 9.5) leaves
        // about 0.845 of the 0.75 speed horizontal.
        Vec3 shootVec = new Vec3(hDir.f_82479_ * horizontalDist, vy * t, hDir.f_82481_ * horizontalDist).m_82541_();

        // --- 4. Refine arc based on actual horizontal velocity component ---
        double actualHSpeed = Math.sqrt(shootVec.f_82479_ * shootVec.f_82479_ + shootVec.f_82481_ * shootVec.f_82481_) * PROJECTILE_SPEED;
        if (actualHSpeed > 1e-4) {
            t = horizontalDist / actualHSpeed;
            vy = (deltaY + 0.5 * GRAVITY * t * (t - 1.0)) / t;
            shootVec = new Vec3(hDir.f_82479_ * horizontalDist, vy * t, hDir.f_82481_ * horizontalDist).m_82541_();
        }

        // --- 5. Create and shoot projectile ---
        FlameGlobEntity glob = new FlameGlobEntity(m_9236_(), this);

        glob.m_146884_(spawnPos);
        // The direction is passed with PROJECTILE_SPEED and 0.5 as the remaining argument.
        glob.m_6686_(shootVec.f_82479_, shootVec.f_82480_, shootVec.f_82481_, PROJECTILE_SPEED, 0.5f);

        m_9236_().m_7967_(glob);

        // --- 6. Spawn particles ---
        for(int i = 0; i < 50; i++) {
            double spread = 0.5;
            Vec3 velocity = shootVec.m_82490_(0.5 + m_217043_().m_188500_() * 0.8)
                    .m_82520_((m_217043_().m_188500_() - 0.5) * spread, (m_217043_().m_188500_() - 0.5) * spread, (m_217043_().m_188500_() - 0.5) * spread);

            ModNetwork.sendToClientsTracking(new GenericParticlePacket(ModParticles.FLAME_GLOB.get(), spawnPos, velocity, true), this);
        }
    }

    /**
     * Same aiming as shootFlameGlobAt, but ARC_BOOST adds 0.3 to the solved vertical speed in both
     * passes, so the big glob always leaves on a higher arc than the exact solution. The sound
     * pitch is fixed at 0.85 instead of random.
     */
    public void shootBigFlameGlobAt(Entity target) {
        float PROJECTILE_SPEED = 0.75F;
        float GRAVITY = 0.05F;
        float ARC_BOOST = 0.3F;

        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), ModSounds.IGNATHOS_FIREBALL_SPIT.get(), this.m_5720_(), 2.0f, 0.85f);

        Vec3 spawnPos = this.head.m_20182_().m_82520_(0, 1.0, 0);
        Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);

        Vec3 toTarget = targetPos.m_82546_(spawnPos);
        double horizontalDist = Math.sqrt(toTarget.f_82479_ * toTarget.f_82479_ + toTarget.f_82481_ * toTarget.f_82481_);
        double deltaY = toTarget.f_82480_;

        org.joml.Quaternionf headEntityOrientation = new org.joml.Quaternionf()
                .rotateY(-this.f_20883_ * 0.017453292F);
        org.joml.Quaternionf headBoneRotation = animationPlayer.getAbsolutePartRotation("head");
        org.joml.Quaternionf headFinalRotation = new org.joml.Quaternionf(headEntityOrientation).mul(headBoneRotation);

        org.joml.Vector3f headForward = new org.joml.Vector3f(0.0f, 0.0f, 1.0f);
        headForward.rotate(headFinalRotation);

        Vec3 headHDir = new Vec3(headForward.x(), 0.0, headForward.z());
        if (headHDir.m_82556_() > 1.0e-8) headHDir = headHDir.m_82541_();

        final float MAX_HORIZONTAL_DEVIATION_DEG = 15.0f;

        Vec3 rawHDir = horizontalDist > 1e-4
                ? new Vec3(toTarget.f_82479_ / horizontalDist, 0.0, toTarget.f_82481_ / horizontalDist)
                : headHDir;

        double headYaw = Math.atan2(-headHDir.f_82479_, headHDir.f_82481_);
        double targetYaw = Math.atan2(-rawHDir.f_82479_, rawHDir.f_82481_);

        double deltaYaw = Mth.m_14177_((float) Math.toDegrees(targetYaw - headYaw));
        double clampedDeltaYaw = Mth.m_14008_(deltaYaw, -MAX_HORIZONTAL_DEVIATION_DEG, MAX_HORIZONTAL_DEVIATION_DEG);
        double finalYaw = headYaw + Math.toRadians(clampedDeltaYaw);

        Vec3 hDir = new Vec3(-Math.sin(finalYaw), 0.0, Math.cos(finalYaw)).m_82541_();

        double t = horizontalDist / PROJECTILE_SPEED;
        double vy = (deltaY + 0.5 * GRAVITY * t * (t - 1.0)) / (t > 0 ? t : 1.0);
        // At 15 blocks on level ground the first-pass vy becomes 0.475 + 0.3 = 0.775. That tilts
        // shootVec further upward before the refinement pass.
        vy += ARC_BOOST;

        Vec3 shootVec = new Vec3(hDir.f_82479_ * horizontalDist, vy * t, hDir.f_82481_ * horizontalDist).m_82541_();

        double actualHSpeed = Math.sqrt(shootVec.f_82479_ * shootVec.f_82479_ + shootVec.f_82481_ * shootVec.f_82481_) * PROJECTILE_SPEED;
        if (actualHSpeed > 1e-4) {
            t = horizontalDist / actualHSpeed;
            vy = (deltaY + 0.5 * GRAVITY * t * (t - 1.0)) / t;
            vy += ARC_BOOST;
            shootVec = new Vec3(hDir.f_82479_ * horizontalDist, vy * t, hDir.f_82481_ * horizontalDist).m_82541_();
        }

        BigFlameGlobEntity glob = new BigFlameGlobEntity(m_9236_(), this);

        glob.m_146884_(spawnPos);
        glob.m_6686_(shootVec.f_82479_, shootVec.f_82480_, shootVec.f_82481_, PROJECTILE_SPEED, 0.5f);

        m_9236_().m_7967_(glob);

        for(int i = 0; i < 50; i++) {
            double spread = 0.5;
            Vec3 velocity = shootVec.m_82490_(0.5 + m_217043_().m_188500_() * 0.8)
                    .m_82520_((m_217043_().m_188500_() - 0.5) * spread, (m_217043_().m_188500_() - 0.5) * spread, (m_217043_().m_188500_() - 0.5) * spread);

            ModNetwork.sendToClientsTracking(new GenericParticlePacket(ModParticles.FLAME_GLOB.get(), spawnPos, velocity, true), this);
        }
    }

    @Override
    protected SoundEvent getMusic() {
        return ModSounds.IGNATHOS_THEME.get();
    }

    /**
     * Unlike the aimed shots, this uses the full 3D head forward vector, pitch included, with no
     * target and no arc solving.
     */
    public void shootFlameGlob(Vec3 bias) {
        Vec3 spawnPos = this.head.m_20182_().m_82520_(0, 1.0, 0);

        Quaternionf entityOrientation = new Quaternionf()
                .rotateY(-this.f_20883_ * 0.017453292F);

        // Head bone rotation with animation applied
        Quaternionf animatedBoneRotation = animationPlayer.getAbsolutePartRotation("head");
        Quaternionf finalRotation = new Quaternionf(entityOrientation).mul(animatedBoneRotation);

        Vector3f forwardVector = new Vector3f(0.0f, 0.0f, 1.0f);
        forwardVector.rotate(finalRotation);

        Vec3 dir = new Vec3(forwardVector.x(), forwardVector.y(), forwardVector.z()).m_82541_();

        m_9236_().m_6263_(
                null,
                m_20185_(), m_20186_(), m_20189_(),
                ModSounds.IGNATHOS_FIREBALL_SPIT.get(),
                this.m_5720_(),
                2.0f,
                m_217043_().m_188501_() * 0.4f + 0.9f
        );

        Vec3 shootDir = dir;

        // Skipped for the zero vector. Otherwise the bias is rotated by body yaw only, not by the
        // head bone, then added to the head direction and renormalised. A bias of (0.3, 0, 0)
        // therefore tilts the shot to the same body-relative side whatever the head pose.
        if (!bias.equals(Vec3.f_82478_)) {
            Vector3f biasVec = new Vector3f(
                    (float) bias.f_82479_,
                    (float) bias.f_82480_,
                    (float) bias.f_82481_
            );

            biasVec.rotate(entityOrientation);

            // Apply the final rotated bias to the projectile's direction.
            shootDir = dir.m_82520_(biasVec.x(), biasVec.y(), biasVec.z()).m_82541_();
        }

        FlameGlobEntity glob = new FlameGlobEntity(m_9236_(), this);

        glob.m_146884_(spawnPos);


        // Speed 0.75 like the aimed shots, but the last argument is 1.0 where they pass 0.5.
        glob.m_6686_(shootDir.f_82479_, shootDir.f_82480_, shootDir.f_82481_, 0.75f, 1.0f);

        m_9236_().m_7967_(glob);

        for(int i = 0; i < 50; i++) {
            double spread = 0.5;
            Vec3 velocity = shootDir.m_82490_(0.5 + m_217043_().m_188500_() * 0.8)
                    .m_82520_((m_217043_().m_188500_() - 0.5) * spread, (m_217043_().m_188500_() - 0.5) * spread, (m_217043_().m_188500_() - 0.5) * spread);

            ModNetwork.sendToClientsTracking(new GenericParticlePacket(ModParticles.FLAME_GLOB.get(), spawnPos, velocity, true), this);
        }
    }

    /**
     * The health and attack entries here (500 and 6) equal BASE_MAX_HEALTH and BASE_ATTACK_DAMAGE.
     * The constructor overwrites both with config-scaled values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Animal.m_21183_()
                .m_22268_(Attributes.f_22276_, 500.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22284_, 5.0)
                .m_22268_(Attributes.f_22277_, 100.0)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22282_, 5.0)
                .m_22268_(Attributes.f_22280_, 1.0)
                .m_22268_(Attributes.f_22278_, 0.95);
    }

    /**
     * Fraction used for the enrage threshold. onBecomeTempered uses it to set damageUntilEnrage:
     * 30% normally and 20% when tempered.
     */
    @Override
    protected float getInitialEnrageThreshold() {
        return isTempered() ? 0.2f : 0.3f;
    }

    /**
     * Normally 0.4, otherwise 0.2.
     */
    @Override
    protected float getEnrageResetThreshold() {
        return isTempered() ? 0.2f : 0.4f;
    }

    /**
     * Normally 1500 ticks, otherwise 2500.
     */
    @Override
    protected int getEnrageDurationTicks() {
        return isTempered() ? 2500 : 1500;
    }

    /**
     * Does nothing on the branch where f_46443_ is true. The order matters: attributes first, then
     * health from the new m_21233_(), then the enrage budget and the part pools that are derived
     * from it.
     */
    @Override
    protected void onBecomeTempered() {
        if (m_9236_().f_46443_) return;

        double maxHealth = TEMPERED_MAX_HEALTH * ModConfig.SERVER.IGNATHOS.MAX_HEALTH.get() * ModConfig.SERVER.GENERAL.MAX_HEALTH.get();
        double attackDamage = TEMPERED_ATTACK_DAMAGE * ModConfig.SERVER.IGNATHOS.ATTACK_DAMAGE.get() * ModConfig.SERVER.GENERAL.ATTACK_DAMAGE.get();

        m_21051_(Attributes.f_22276_).m_22100_(maxHealth);
        m_21051_(Attributes.f_22281_).m_22100_(attackDamage);
        // Tempering also sets the attribute queried here to 0.4.
        m_21051_(Attributes.f_22279_).m_22100_(0.4);

        m_21153_(m_21233_());

        // With 550 health and multipliers of 1, damageUntilEnrage is 550 × 0.2 = 110.
        this.damageUntilEnrage = this.m_21233_() * this.getInitialEnrageThreshold();

        // Every part is registered again with pools scaled to the new maximum. Assuming m_21233_()
        // returns 550, head_stagger is now 110, head_break 220 and each claw 236.5.
        registerBreakablePart("head_stagger", getStaggerPartBaseHealth());
        registerBreakablePart("head_break", this.m_21233_() * 0.4f);
        registerBreakablePart("tail", this.m_21233_() * 2f / 5f);
        registerBreakablePart("right_claw", getStaggerPartBaseHealth() * 2.15f);
        registerBreakablePart("left_claw", getStaggerPartBaseHealth() * 2.15f);

        registerBreakablePart("right_claw_stagger", getStaggerPartBaseHealth());
        registerBreakablePart("left_claw_stagger", getStaggerPartBaseHealth());

        registerBreakablePart("body", getFlinchPartBaseHealth());
        registerBreakablePart("head_flinch", getFlinchPartBaseHealth());
        registerBreakablePart("right_claw_flinch", getFlinchPartBaseHealth());
        registerBreakablePart("left_claw_flinch", getFlinchPartBaseHealth());

        // A tempered monster starts fuelled, which also sets fuelDuration to 1000.
        setHasFuel(true);
    }

    @Override
    protected Map<String, String> getBoneHierarchy() {
        return IGNATHOS_HIERARCHY;
    }

    @Override
    protected Map<String, Vec3> getDefaultOffsets() {
        return IGNATHOS_DEFAULT_OFFSETS;
    }

    @Override
    protected Map<String, Vec3> getDefaultRotations() {
        return IGNATHOS_DEFAULT_ROTATIONS;
    }

    /**
     * The bone each physical part follows. The right parts use left bones and the left parts use
     * right bones, and any other part gets "".
     */
    @Override
    protected String getBoneNameForPart(LargeMonsterPartEntity<?> part) {
        if(part == head) return "head";
        if(part == right_claw) return "left_finger_3";
        if(part == left_claw) return "right_finger_3";
        if(part == tail1) return "tail1";
        if(part == tail2) return "tail2";
        if(part == tail3) return "tail3";
        if(part == tail4) return "tail4";
        if(part == tail5) return "tail5";
        if(part == tail6) return "tail6";
        if(part == right_forearm) return "left_forearm";
        if(part == left_forearm) return "right_forearm";
        return "";
    }

    @Override
    public LargeMonsterPartEntity<?>[] getBodyParts() {
        return parts;
    }

    /**
     * The part name is ignored: any break is deferred while the current ability is FUEL, and at no
     * other time.
     */
    @Override
    protected boolean isPartBreakDeferred(String partName, DamageSource source) {
        return getCurrentAbility() == Ability.FUEL;
    }

    @Override
    protected void onPartBroken(String partName, DamageSource source) {
        // Breaks are only acted on for the names below; any other name falls to the default and
        // does nothing.
        switch (partName) {
            case "head_stagger":
                this.handleStagger(source);
                break;

            case "head_break":
                // Runs once, guarded by hasDroppedToppleLoot. It escalates an ongoing STAGGER to
                // TOPPLE, otherwise sets STAGGER, and drops a beak when m_188503_(3) returns 0 and
                // a feather otherwise.
                if(!this.hasDroppedToppleLoot) {
                    if(this.getCurrentStaggerState() == StaggerState.STAGGER) setCurrentStaggerState(StaggerState.TOPPLE);
                    else setCurrentStaggerState(StaggerState.STAGGER);
                    this.hasDroppedToppleLoot = true;
                    ItemStack item;
                    if(m_217043_().m_188503_(3) == 0) item = new ItemStack(ModItems.IGNATHOS_BEAK.get()); else item = new ItemStack(ModItems.IGNATHOS_FEATHER.get());
                    ItemEntity itemEntity = new ItemEntity(m_9236_(), head.m_20185_(), head.m_20186_(), head.m_20189_(), item);
                    m_9236_().m_7967_(itemEntity);
                }
                break;

            case "tail":
                // Runs once, guarded by TAIL_CUT. It sets the stagger state, then spawns a loose
                // tail at tail4's position with the body's yaw.
                if (!this.isTailCut()) {
                    this.setTailCut(true);
                    this.setCurrentStaggerState(StaggerState.TAIL_CUT);
                    // Direction from the body toward the tail tip
                    Vec3 directionToPart = tail6.m_20182_().m_82546_(m_20182_()).m_82541_();

                    // Get entity's yaw to spawn tail with correct rotation
                    float tailYaw = this.m_146908_();

                    // Spawn detached tail at tail4 position (where it's cut off) with entity rotation
                    LargeMonsterPartEntity<?> part = tail4;
                    double flingSpeed = 0.1;
                    double upwardSpeed = 0.8;

                    IgnathosTailEntity tailEntity = new IgnathosTailEntity(
                        m_9236_(),
                        part.m_20185_(),
                        part.m_20186_(),
                        part.m_20189_(),
                        tailYaw
                    );
                    // Horizontal push is 0.1 along that direction, and the upward speed is a flat
                    // 0.8.
                    tailEntity.m_20334_(
                        directionToPart.f_82479_ * flingSpeed,
                        upwardSpeed,
                        directionToPart.f_82481_ * flingSpeed
                    );
                    m_9236_().m_7967_(tailEntity);
                }
                break;

            case "right_claw":
                // Runs once per claw, guarded by the broken flag. The talon drops at the
                // right_claw part's position, which follows the left_finger_3 bone.
                if (!this.isRightClawBroken()) {
                    this.setRightClawBroken(true);
                    this.setCurrentStaggerState(StaggerState.RIGHT_STAGGER);
                    ItemStack item = new ItemStack(ModItems.IGNATHOS_TALON.get());
                    ItemEntity itemEntity = new ItemEntity(m_9236_(), right_claw.m_20185_(), right_claw.m_20186_(), right_claw.m_20189_(), item);
                    m_9236_().m_7967_(itemEntity);
                }
                break;

            case "left_claw":
                if (!this.isLeftClawBroken()) {
                    this.setLeftClawBroken(true);
                    this.setCurrentStaggerState(StaggerState.LEFT_STAGGER);
                    ItemStack item = new ItemStack(ModItems.IGNATHOS_TALON.get());
                    ItemEntity itemEntity = new ItemEntity(m_9236_(), left_claw.m_20185_(), left_claw.m_20186_(), left_claw.m_20189_(), item);
                    m_9236_().m_7967_(itemEntity);
                }
                break;

            case "right_claw_stagger":
                // Stagger and flinch pools reset whether or not a state was set, so they can
                // trigger again. The state changes only from NONE, so a flinch never cuts into an
                // ongoing stagger.
                if (this.getCurrentStaggerState() == StaggerState.NONE) this.setCurrentStaggerState(StaggerState.RIGHT_STAGGER);
                resetPartHealth("right_claw_stagger", getStaggerPartBaseHealth());
                break;

            case "left_claw_stagger":
                if (this.getCurrentStaggerState() == StaggerState.NONE) this.setCurrentStaggerState(StaggerState.LEFT_STAGGER);
                resetPartHealth("left_claw_stagger", getStaggerPartBaseHealth());
                break;

            case "body":
                if (this.getCurrentStaggerState() == StaggerState.NONE) this.setCurrentStaggerState(StaggerState.BODY_FLINCH);
                resetPartHealth("body", getFlinchPartBaseHealth());
                break;

            case "right_claw_flinch":
                if (this.getCurrentStaggerState() == StaggerState.NONE) this.setCurrentStaggerState(StaggerState.RIGHT_FLINCH);
                resetPartHealth("right_claw_flinch", getFlinchPartBaseHealth());
                break;

            case "left_claw_flinch":
                if (this.getCurrentStaggerState() == StaggerState.NONE) this.setCurrentStaggerState(StaggerState.LEFT_FLINCH);
                resetPartHealth("left_claw_flinch", getFlinchPartBaseHealth());
                break;

            case "head_flinch":
                if (this.getCurrentStaggerState() == StaggerState.NONE) this.setCurrentStaggerState(StaggerState.FRONT_FLINCH);
                resetPartHealth("head_flinch", getFlinchPartBaseHealth());
                break;

            default:
                break;
        }
    }

    /**
     * Alternates between STAGGER and TOPPLE while one is in progress. From any other state, the
     * third break and every later even-count break topples. The head_stagger pool then grows by
     * half its base per stagger.
     */
    private void handleStagger(DamageSource source) {

        if (this.getCurrentStaggerState() == StaggerState.TOPPLE) {
            this.setCurrentStaggerState(StaggerState.STAGGER);
        } else if (this.getCurrentStaggerState() == StaggerState.STAGGER) {
            this.setCurrentStaggerState(StaggerState.TOPPLE);
            this.toppleCount++;
        } else {
            // With staggerCount starting at 0 and the state NONE each time: break 1 gives STAGGER
            // (count 0), break 2 gives STAGGER (count 1), and break 3 gives TOPPLE (count 2, even
            // and non-zero).
            if (this.staggerCount % 2 == 0 && this.staggerCount != 0) {
                this.setCurrentStaggerState(StaggerState.TOPPLE);
                this.toppleCount++;
            } else {
                this.setCurrentStaggerState(StaggerState.STAGGER);
            }
        }

        this.staggerCount++;
        // After the increment: base × 1.5 after the first stagger, × 2.0 after the second. With a
        // base of 100, the pools are 150, then 200, then 250.
        float newHealth = getStaggerPartBaseHealth() * (1.0f + 0.5f * this.staggerCount);
        resetPartHealth(getStaggerPartName(), newHealth);
    }

    @Override
    protected List<String> getLogicalPartNamesFor(LargeMonsterPartEntity<?> physicalPart) {
        // Maps a hit physical part to the logical pools it damages. A claw or forearm hit feeds
        // the break, flinch and stagger pools of its side. Parts not listed, and the "body" pool,
        // get nothing from this method.
        if (physicalPart == head) {
            return List.of("head_stagger", "head_break", "head_flinch");
        } else if (physicalPart == right_claw || physicalPart == right_forearm) {
            return List.of("right_claw", "right_claw_flinch", "right_claw_stagger");
        } else if (physicalPart == left_claw || physicalPart == left_forearm) {
            return List.of("left_claw", "left_claw_flinch", "left_claw_stagger");
        } else if (isTailPart((IgnathosPartEntity) physicalPart)) {
            return List.of("tail");
        }
        return List.of();
    }

    @Override
    protected void onFlashed(DamageSource source) {
        // handleStagger increments staggerCount first, so the threshold below uses the new count.
        // Going from 0 to 1 gives 2^1 = 2, and the next flash gives 4.
        this.setStaggerForFlash();
        this.flashProgress = 0;

        // Next flash threshold is 2^staggerCount
        this.flashThreshold = (int) Math.pow(2, this.staggerCount);
    }

    @Override
    public String getStaggerPartName() {
        return "head_stagger";
    }

    @Override
    public float getStaggerPartBaseHealth() {
        return this.m_21233_() * 0.20f;
    }

    @Override
    public float getFlinchPartBaseHealth() {
        return this.m_21233_() * 0.15f;
    }

    public double tryRightSwipe() {
        // Each try* method returns 0 unless it is not attacking, its cooldown is over and the
        // target is alive. Otherwise it scores 15 when the target is in its oriented box. The
        // behavior tree compares these scores.
        if (!this.isAttacking()
                && this.f_19797_ - lastRightSwipe >= SWIPE_COOLDOWN
                && this.m_5448_() != null && this.m_5448_().m_6084_()) {

            double score = 0;

            boolean isTargetInZone = this.isTargetInOrientedBox(m_5448_(), new Vec3(0, 0, 3), 4, 9, 6);

            if (isTargetInZone) score = 15;

            // Enraged swipes score 15 × 0.25 = 3.75, which leaves room for the enraged-only or
            // boosted abilities.
            if (isEnraged()) score *= 0.25;

            return score;
        }
        return 0.0;
    }

    public double tryLeftSwipe() {
        if (!this.isAttacking()
                && this.f_19797_ - lastLeftSwipe >= SWIPE_COOLDOWN
                && this.m_5448_() != null && this.m_5448_().m_6084_()) {

            double score = 0;

            boolean isTargetInZone = this.isTargetInOrientedBox(m_5448_(), new Vec3(0, 0, 3), 4, 9, 6);

            if (isTargetInZone) score = 15;

            if (isEnraged()) score *= 0.25;

            return score;
        }
        return 0.0;
    }

    public double tryBite() {
        if (!this.isAttacking()
                && this.f_19797_ - lastBite >= BITE_COOLDOWN
                && this.m_5448_() != null && this.m_5448_().m_6084_()) {

            double score = 0;

            // Same box as the swipes, but the bite keeps its 15 when enraged.
            boolean isTargetInZone = this.isTargetInOrientedBox(m_5448_(), new Vec3(0, 0, 3), 4, 9, 6);

            if (isTargetInZone) score = 15;

            return score;
        }
        return 0.0;
    }

    public double tryStomp() {
        if (!this.isAttacking()
                && this.f_19797_ - lastStomp >= STOMP_COOLDOWN
                && this.m_5448_() != null && this.m_5448_().m_6084_()) {

            double score = 0;

            // A deeper box, offset (0, 0, 10) with sizes 10, 9, 4. Multiplying by 0 when enraged
            // disables the stomp outright.
            boolean isTargetInZone = this.isTargetInOrientedBox(m_5448_(), new Vec3(0, 0, 10), 10, 9, 4);

            if (isTargetInZone) score = 15;

            if (isEnraged()) score *= 0;

            return score;
        }
        return 0.0;
    }

    public double tryCharge() {
        // The charge skips the cooldown check in its entry condition and applies it after scoring,
        // so an enraged charge can chain into another charge.
        if (!this.isAttacking()
                && this.m_5448_() != null && this.m_5448_().m_6084_()) {

            double score = 0;

            boolean isTargetInZone = this.isTargetInOrientedBox(m_5448_(), new Vec3(0, 0, 20), 5, 9, 40);

            if (isTargetInZone) score = 15;

            // Right after a REPOSITION the score doubles to 30.
            if (getLastUsedAbility() == Ability.REPOSITION) score *= 2;

            // Inside the cooldown, 0 is returned unless enraged and the last ability was CHARGE.
            // Only in that case does a follow-up charge go through early.
            if (this.f_19797_ - lastCharge < this.getChargeCooldown()) {
                if (!this.isEnraged()) {
                    return 0.0;
                }
                else if (!this.getLastUsedAbility().equals(Ability.CHARGE)) {
                    return 0.0;
                }
            }
            return score;
        }
        return 0.0;
    }

    @Override
    public float getMaxTurnRate() {
        return 15f;
    }

    private int getChargeCooldown() {
        // Enraged charges recover after (int)(500 × 0.333) = 166 ticks instead of 500.
        if (!this.isEnraged()) return CHARGE_COOLDOWN;
        return (int) (CHARGE_COOLDOWN * 0.333f);
    }

    public double tryReposition() {
        if (!this.isAttacking()
                && this.f_19797_ - lastReposition >= REPOSITION_COOLDOWN
                && this.m_5448_() != null && this.m_5448_().m_6084_()) {

            // Starts at 5 rather than 0 and is cut to 0 when the target is not within the box
            // around the body. When enraged the score becomes 5 × 2.75 = 13.75.
            double score = 5;

            boolean isTargetNearby = this.isTargetInOrientedBox(m_5448_(), new Vec3(0, 0, 0), 9, 15, 9);

            if (!isTargetNearby) return 0;

            if (isEnraged()) score *= 2.75;

            return score;
        }
        return 0.0;
    }

    /**
     * Like the other start* methods: sets the current ability, stamps the last-use tick for that
     * ability's cooldown and reports success.
     */
    public BehaviorStatus startReposition() {
        this.setCurrentAbility(Ability.REPOSITION);
        this.lastReposition = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public double trySpit() {
        if (!this.isAttacking()
                && this.f_19797_ - lastSpit >= SPIT_COOLDOWN
                && this.m_5448_() != null && this.m_5448_().m_6084_()
                && this.hasFuel()) {

            double score = 0;

            boolean isTargetInZone = this.isTargetInOrientedBox(m_5448_(), new Vec3(0, 0, 15), 10, 9, 10);

            if (isTargetInZone) score = 15;

            if (isEnraged()) score *= 0.3f;

            // The boost after a reposition applies only when not enraged. Enraged, the spit scores
            // 15 × 0.3 = 4.5.
            if (getLastUsedAbility() == Ability.REPOSITION && !this.isEnraged()) score *= 2;

            return score;
        }
        return 0.0;
    }

    public double tryTailSwipe() {
        if (!this.isAttacking()
                && this.f_19797_ - lastTailSwipe >= TAIL_SWIPE_COOLDOWN
                && this.m_5448_() != null && this.m_5448_().m_6084_()) {

            double score = 0;

            // The box is offset to (0, 0, -5), the opposite z direction from the other attacks.
            boolean isTargetInZone = this.isTargetInOrientedBox(m_5448_(), new Vec3(0, 0, -5), 10, 9, 10);

            if (isTargetInZone) score = 15;

            if (isEnraged()) score *= 0.25;

            return score;
        }
        return 0.0;
    }

    public double tryLegSwipes() {
        if (!this.isAttacking()
                && this.f_19797_ - lastLegSwipes >= LEG_SWIPES_COOLDOWN
                && this.m_5448_() != null && this.m_5448_().m_6084_()) {

            double score = 0;

            boolean isTargetInZone = this.isTargetInOrientedBox(m_5448_(), new Vec3(0, 0, 0), 7, 10, 7);

            // Scores only when the target is in the box and not in FRONT. Enraged, the leg swipes
            // are turned off.
            if (isTargetInZone && this.getTargetRelativePosition(m_5448_()) != RelativePosition.FRONT) score = 15;

            if (isEnraged()) return 0.0;

            return score;
        }
        return 0.0;
    }

    public double tryDash() {
        if (!this.isAttacking()
                && this.f_19797_ - lastDash >= DASH_COOLDOWN
                && this.m_5448_() != null && this.m_5448_().m_6084_()) {

            double score = 0;

            // A wide, flat box: 30 by 5 by 30, centred on the body.
            boolean isTargetInZone = this.isTargetInOrientedBox(m_5448_(), new Vec3(0, 0, 0), 30, 5, 30);

            if (isTargetInZone) score = 15;

            return score;
        }
        return 0.0;
    }

    public double tryTurn() {
        // The turn has no cooldown of its own. It waits 2 ticks after lastAbilityFinishTick, and
        // startTurn records no time.
        if (!this.isAttacking()
                && this.f_19797_ - lastAbilityFinishTick >= 2
                && this.m_5448_() != null && this.m_5448_().m_6084_()) {

            Vec3 vecToTarget = this.m_5448_().m_20182_().m_82546_(this.m_20182_()).m_82541_();
            double dotProduct = vecToTarget.m_82526_(this.m_20154_());

            boolean targetInZone = this.isTargetInOrientedBox(m_5448_(), new Vec3(0, 0, 0), 7, 10, 7);

            // Scores 15 when the dot product of the normalised direction to the target with
            // m_20154_() is at most 0.25, meaning more than about 75.5° apart, and the target is
            // near.
            if (!(dotProduct > 0.25) && targetInZone) return 15;

        }
        return 0.0;
    }

    public double tryFuel() {
        if (!this.isAttacking()
                && this.f_19797_ - lastFuel >= FUEL_COOLDOWN
                && this.m_5448_() != null && this.m_5448_().m_6084_()
                && !this.hasFuel()) {

            // Search nearby for a log or one of the other fuel blocks
            boolean hasFuelBlock = BlockPos.m_121930_(this.m_20183_(), 64, 16, pos -> {
                BlockState state = this.m_9236_().m_8055_(pos);
                // A block counts as fuel if it matches the BlockTags entry or either of the two
                // listed blocks.
                return state.m_204336_(BlockTags.f_13106_)
                    || state.m_60713_(Blocks.f_50353_)
                    || state.m_60713_(Blocks.f_49997_);
            }).isPresent();

            if (!hasFuelBlock) return 0;
            // Refuels only at or below 75% of m_21233_(). At 80/100 it returns 0, and at 75/100 it
            // returns 100.
            if (this.m_21223_() / this.m_21233_() > 0.75f) return 0;

            // 100 outranks every other score here (at most 30), so refuelling is chosen whenever
            // it qualifies.
            return 100;
        }
        return 0.0;
    }

    public double tryRoar() {
        if (!this.isAttacking()
                && this.f_19797_ - lastRoar >= ROAR_COOLDOWN
                && this.m_5448_() != null && this.m_5448_().m_6084_()
                && !this.isEnraged()) {
            // Score 1 is the lowest positive score here, so a roar only wins when nothing else
            // scores. It is not used while enraged.
            return 1;
        }
        return 0.0;
    }

    public BehaviorStatus startRightSwipe() {
        this.setCurrentAbility(Ability.RIGHT_SWIPE);
        this.lastRightSwipe = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startRoar() {
        this.setCurrentAbility(Ability.ROAR);
        this.lastRoar = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startCharge() {
        this.setCurrentAbility(Ability.CHARGE);
        this.lastCharge = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }



    public BehaviorStatus startSpit() {
        this.setCurrentAbility(Ability.SPIT);
        this.lastSpit = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public double tryMegaSpit() {
        if (!this.isAttacking()
                && this.f_19797_ - lastMegaSpit >= MEGA_SPIT_COOLDOWN
                && this.m_5448_() != null && this.m_5448_().m_6084_()
                && this.hasFuel()
                && this.isEnraged()) {

            double score = 0;

            boolean isTargetInZone = this.isTargetInOrientedBox(m_5448_(), new Vec3(0, 0, 15), 10, 9, 10);

            if (isTargetInZone) score = 15;

            if (getLastUsedAbility() == Ability.REPOSITION) score *= 2;

            return score;
        }
        return 0.0;
    }

    public BehaviorStatus startMegaSpit() {
        this.setCurrentAbility(Ability.MEGA_SPIT);
        this.lastMegaSpit = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public double tryMultiSpit() {
        if (!this.isAttacking()
                && this.f_19797_ - lastMultiSpit >= MULTI_SPIT_COOLDOWN
                && this.m_5448_() != null && this.m_5448_().m_6084_()
                && this.hasFuel()) {

            double score = 0;

            boolean isTargetInZone = this.isTargetInOrientedBox(m_5448_(), new Vec3(0, 0, 15), 10, 9, 10);

            if (isTargetInZone) score = 12;

            if (getLastUsedAbility() == Ability.REPOSITION) score *= 2;

            return score;
        }
        return 0.0;
    }

    public BehaviorStatus startMultiSpit() {
        this.setCurrentAbility(Ability.MULTI_SPIT);
        this.lastMultiSpit = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public double tryPeck() {
        if (!this.isAttacking()
                && this.f_19797_ - lastPeck >= PECK_COOLDOWN
                && this.m_5448_() != null && this.m_5448_().m_6084_()) {

            double score = 0;

            boolean isTargetInZone = this.isTargetInOrientedBox(m_5448_(), new Vec3(0, 0, 8), 8, 9, 12);

            if (isTargetInZone) score = 15;

            return score;
        }
        return 0.0;
    }

    public BehaviorStatus startPeck() {
        this.setCurrentAbility(Ability.PECK);
        this.lastPeck = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startLeftSwipe() {
        this.setCurrentAbility(Ability.LEFT_SWIPE);
        this.lastLeftSwipe = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startFuel() {
        this.setCurrentAbility(Ability.FUEL);
        this.lastFuel = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startDash() {
        this.setCurrentAbility(Ability.DASH);
        this.lastDash = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startStomp() {
        this.setCurrentAbility(Ability.STOMP);
        this.lastStomp = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startTailSwipe() {
        this.setCurrentAbility(Ability.TAIL_SWIPE);
        this.lastTailSwipe = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startBite() {
        this.setCurrentAbility(Ability.BITE);
        this.lastBite = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startLegSwipes() {
        this.setCurrentAbility(Ability.LEG_SWIPES);
        this.lastLegSwipes = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startTurn() {
        // Sets no last-use tick; tryTurn relies on lastAbilityFinishTick instead.
        this.setCurrentAbility(Ability.TURN);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus updateGroundMovement(LivingEntity target) {
        // Fails without moving while tamed and FOLLOWING, or during any ability.
        if(m_21824_() && this.getTamedStance() == TamedStance.FOLLOWING) return BehaviorStatus.FAILURE;
        if (this.isAttacking()) return BehaviorStatus.FAILURE;
        // A missing or dead target also clears running and calls m_26573_() on the navigation
        // before failing.
        if (target == null || !target.m_6084_()) {
            this.setRunning(false);
            this.m_21573_().m_26573_();
            return BehaviorStatus.FAILURE;
        }

        // Stop movement if we are already close enough
        if (this.m_20280_(target) <= 16.0) {
            this.setRunning(false);
            this.m_21573_().m_26573_();
            return BehaviorStatus.SUCCESS;
        }

        if (pathUpdateCooldown <= 0) {
            // Limits repathing to once every 5 updates, together with the decrement in m_8119_.
            pathUpdateCooldown = 5;

            // Path toward the target's current position
            Vec3 predictedPos = target.m_20182_();

            BlockPos targetPos = BlockPos.m_274446_(predictedPos);
            Path currentPath = this.m_21573_().m_26570_();

            // The existing path is kept if it exists, m_77392_() is false for it, and its end node
            // is within 3 blocks of the target's block.
            boolean pathStillGood = currentPath != null && !currentPath.m_77392_()
                    && currentPath.m_77406_().m_123331_(targetPos) <= PATH_RECOMPUTE_DISTANCE_SQ;

            if (!pathStillGood) {
                Path path = this.m_21573_().m_7864_(targetPos, 0);
                if (path != null && !path.m_77392_()) {
                    Vec3 finalDestination = path.m_77406_().m_252807_();
                    double distanceSq = this.m_20182_().m_82557_(finalDestination);

                    // Runs when the path's end is more than 12 blocks away, a squared distance of
                    // 144, at speed 1.7 against 1.0 for walking. RUNNING is synced, which drives
                    // runGradient on the client.
                    double RUN_DISTANCE_THRESHOLD_SQ = 12.0 * 12.0;
                    boolean shouldRun = distanceSq > RUN_DISTANCE_THRESHOLD_SQ;

                    this.setRunning(shouldRun);
                    float speed = shouldRun ? 1.7f : 1.0f;
                    this.m_21573_().m_26536_(path, speed);
                }
            }
        }

        // RUNNING while the navigation reports m_26572_() true, SUCCESS once it does not.
        return this.m_21573_().m_26572_() ? BehaviorStatus.RUNNING : BehaviorStatus.SUCCESS;
    }

    // Moves toward the current target
    public BehaviorStatus updateGroundMovement() {
        return updateGroundMovement(this.m_5448_());
    }

    @Override
    public boolean isAttackAbility() {
        Ability ability = this.getCurrentAbility();
        // Every other ability, TURN and FUEL included, counts as an attack.
        if (ability == Ability.STAGGER || ability == Ability.ENRAGE || ability == Ability.NONE) return false;
        return true;
    }

    @Override
    protected void m_267689_(float partialTick) {
        float speed;
        // && binds tighter than ||, so the walk cycle plays while standing and either not
        // attacking at all, or in the FUEL ability with the fuel sub-state at NONE. Anything else
        // freezes the walk speed at 0.
        if (this.m_20089_() == Pose.STANDING && (!this.isAttacking() || getFuelState() == FuelState.NONE.ordinal() && getCurrentAbility() == IgnathosEntity.Ability.FUEL)) {
            // The step is partialTick × 6 capped at 1, so a partialTick of 0.1 gives 0.6.
            speed = Math.min(partialTick * 6.0F, 1.0F);
        } else speed = 0.0F;

        this.f_267362_.m_267566_(speed * this.walkAnimSpeedScale(), 0.2F);

    }

    @Override
    protected void setupAnimationStates() {
        // Each method starts or stops its clips from the current ability, sub-state or stagger
        // state. Idle runs last and is started once, then left running beneath the others.
        swipeAnimation();
        turnAnimation();
        dashAnimation();
        stompAnimation();
        legSwipesAnimation();
        biteAnimation();
        tailSwipeAnimation();
        fuelAnimation();
        roarAnimation();
        igniteAnimation();
        spitAnimation();
        chargeAnimation();
        repositionAnimation();
        multiSpitAnimation();
        megaSpitAnimation();
        enrageAnimation();
        peckAnimation();
        staggerAnimation();
        toppleAnimation();
        tailCutAnimation();
        rightClawBreakAnimation();
        leftClawBreakAnimation();
        flinchAnimation();
        eyeIdleAnimation();
        idleAnimation();
    }

    private void idleAnimation() {
        // Started once and never stopped here, so idle keeps running under every other clip.
        if (!this.idleAnimation.m_216984_()) {
            this.idleAnimation.m_216977_(this.f_19797_);
            animationPlayer.playAnimation("idle", 1.0f);
        }
    }

    private void eyeIdleAnimation() {
        // Only the AnimationState is started; no animationPlayer clip is played for it.
        if (!this.eyeIdleAnimation.m_216984_()) {
            this.eyeIdleAnimation.m_216977_(this.f_19797_);
        }
    }

    /**
     * Each stagger-type method plays its clip once when its state appears and stops both the state
     * and the clip on every update after it leaves.
     */
    private void staggerAnimation() {
        if (this.getCurrentStaggerState() == StaggerState.STAGGER) {
            if (!this.staggerAnimation.m_216984_()) {
                this.staggerAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("stagger", 1.0f);
            }
        } else {
            this.staggerAnimation.m_216973_();
            animationPlayer.stopAnimation("stagger");
        }
    }

    private void toppleAnimation() {
        if (this.getCurrentStaggerState() == StaggerState.TOPPLE) {
            if (!this.toppleAnimation.m_216984_()) {
                this.toppleAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("topple", 1.0f);
            }
        } else {
            this.toppleAnimation.m_216973_();
            animationPlayer.stopAnimation("topple");
        }
    }

    private void tailCutAnimation() {
        if (this.getCurrentStaggerState() == StaggerState.TAIL_CUT) {
            if (!this.tailCutAnimation.m_216984_()) {
                this.tailCutAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("tail_cut", 1.0f);
            }
        } else {
            this.tailCutAnimation.m_216973_();
            animationPlayer.stopAnimation("tail_cut");
        }
    }

    private void rightClawBreakAnimation() {
        if (this.getCurrentStaggerState() == StaggerState.RIGHT_STAGGER) {
            if (!this.rightClawBreakAnimation.m_216984_()) {
                this.rightClawBreakAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("right_claw_break", 1.0f);
            }
        } else {
            this.rightClawBreakAnimation.m_216973_();
            animationPlayer.stopAnimation("right_claw_break");
        }
    }

    private void leftClawBreakAnimation() {
        if (this.getCurrentStaggerState() == StaggerState.LEFT_STAGGER) {
            if (!this.leftClawBreakAnimation.m_216984_()) {
                this.leftClawBreakAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("left_claw_break", 1.0f);
            }
        } else {
            this.leftClawBreakAnimation.m_216973_();
            animationPlayer.stopAnimation("left_claw_break");
        }
    }

    /**
     * Four independent checks, one per flinch state. At most one matches, and the other three are
     * stopped each update.
     */
    private void flinchAnimation() {
        if (this.getCurrentStaggerState() == StaggerState.FRONT_FLINCH) {
            if (!this.frontFlinchAnimation.m_216984_()) {
                this.frontFlinchAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("front_flinch", 1.0f);
            }
        } else {
            this.frontFlinchAnimation.m_216973_();
            animationPlayer.stopAnimation("front_flinch");
        }

        if (this.getCurrentStaggerState() == StaggerState.RIGHT_FLINCH) {
            if (!this.rightFlinchAnimation.m_216984_()) {
                this.rightFlinchAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("right_flinch", 1.0f);
            }
        } else {
            this.rightFlinchAnimation.m_216973_();
            animationPlayer.stopAnimation("right_flinch");
        }

        if (this.getCurrentStaggerState() == StaggerState.LEFT_FLINCH) {
            if (!this.leftFlinchAnimation.m_216984_()) {
                this.leftFlinchAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("left_flinch", 1.0f);
            }
        } else {
            this.leftFlinchAnimation.m_216973_();
            animationPlayer.stopAnimation("left_flinch");
        }

        if (this.getCurrentStaggerState() == StaggerState.BODY_FLINCH) {
            if (!this.bodyFlinchAnimation.m_216984_()) {
                this.bodyFlinchAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("body_flinch", 1.0f);
            }
        } else {
            this.bodyFlinchAnimation.m_216973_();
            animationPlayer.stopAnimation("body_flinch");
        }
    }

    private void enrageAnimation() {
        if (this.getCurrentAbility() == Ability.ENRAGE) {
            if (!this.enrageAnimation.m_216984_()) {
                this.enrageAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("enrage", 1.0f);
            }
        } else {
            this.enrageAnimation.m_216973_();
            animationPlayer.stopAnimation("enrage");
        }
    }

    private void peckAnimation() {
        // Clips play only while the ability is PECK. A PECK_STATE left at a non-NONE value after
        // the ability ends plays nothing.
        if (this.getCurrentAbility() == Ability.PECK && this.getPeckState() == PeckState.STILL.ordinal()) {
            if (!this.peckStillAnimation.m_216984_()) {
                this.peckStillAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("peck_still", 1.0f);
            }
        } else {
            this.peckStillAnimation.m_216973_();
            animationPlayer.stopAnimation("peck_still");
        }

        if (this.getCurrentAbility() == Ability.PECK && this.getPeckState() == PeckState.LEAP.ordinal()) {
            if (!this.peckLeapAnimation.m_216984_()) {
                this.peckLeapAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("peck_leap", 1.0f);
            }
        } else {
            this.peckLeapAnimation.m_216973_();
            animationPlayer.stopAnimation("peck_leap");
        }

        if (this.getCurrentAbility() == Ability.PECK && this.getPeckState() == PeckState.BIG.ordinal()) {
            if (!this.peckBigAnimation.m_216984_()) {
                this.peckBigAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("peck_big", 1.0f);
            }
        } else {
            this.peckBigAnimation.m_216973_();
            animationPlayer.stopAnimation("peck_big");
        }

        if (this.getCurrentAbility() == Ability.PECK && this.getPeckState() == PeckState.END.ordinal()) {
            if (!this.peckEndAnimation.m_216984_()) {
                this.peckEndAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("peck_end", 1.0f);
            }
        } else {
            this.peckEndAnimation.m_216973_();
            animationPlayer.stopAnimation("peck_end");
        }
    }

    private void chargeAnimation() {
        // Keyed on CHARGE_STATE alone, not on the ability. These calls omit the speed argument
        // that the stagger and peck clips pass as 1.0.
        if (this.getChargeState() == ChargeState.CHARGE.ordinal()) {
            if (!this.chargeAnimation.m_216984_()) {
                this.chargeAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("charge");
            }
        } else {
            this.chargeAnimation.m_216973_();
            animationPlayer.stopAnimation("charge");
        }

        if (this.getChargeState() == ChargeState.SLIDE.ordinal()) {
            if (!this.chargeSlideAnimation.m_216984_()) {
                this.chargeSlideAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("charge_slide");
            }
        } else {
            this.chargeSlideAnimation.m_216973_();
            animationPlayer.stopAnimation("charge_slide");
        }

        if (this.getChargeState() == ChargeState.TURN.ordinal()) {
            if (!this.chargeTurnAnimation.m_216984_()) {
                this.chargeTurnAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("charge_turn");
            }
        } else {
            this.chargeTurnAnimation.m_216973_();
            animationPlayer.stopAnimation("charge_turn");
        }

        if (this.getChargeState() == ChargeState.START.ordinal()) {
            if (!this.chargeStartAnimation.m_216984_()) {
                this.chargeStartAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("charge_start");
            }
        } else {
            this.chargeStartAnimation.m_216973_();
            animationPlayer.stopAnimation("charge_start");
        }

        // Handle charge turn end animation (matches reposition pattern)
        if (this.wasChargeTurningLastTick && this.getChargeState() != ChargeState.TURN.ordinal()) {
            this.chargeTurnEndAnimation.m_216977_(this.f_19797_);
            animationPlayer.playAnimation("charge_turn_end");
        }

        // Track charge turn state for next tick
        this.wasChargeTurningLastTick = (this.getChargeState() == ChargeState.TURN.ordinal());
    }

    private void repositionAnimation() {
        if (this.getCurrentAbility() == Ability.REPOSITION && this.getRepositionState() == RepositionState.LEFT.ordinal()) {
            if (!this.repositionLeftAnimation.m_216984_()) {
                this.repositionLeftAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("reposition_left");
            }
        } else {
            this.repositionLeftAnimation.m_216973_();
            animationPlayer.stopAnimation("reposition_left");
        }
        if (this.getCurrentAbility() == Ability.REPOSITION && this.getRepositionState() == RepositionState.RIGHT.ordinal()) {
            if (!this.repositionRightAnimation.m_216984_()) {
                this.repositionRightAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("reposition_right");
            }
        } else {
            this.repositionRightAnimation.m_216973_();
            animationPlayer.stopAnimation("reposition_right");
        }
        if (this.getCurrentAbility() == Ability.REPOSITION && this.getRepositionState() == RepositionState.FRONT.ordinal()) {
            if (!this.repositionFrontAnimation.m_216984_()) {
                this.repositionFrontAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("reposition_front");
            }
        } else {
            this.repositionFrontAnimation.m_216973_();
            animationPlayer.stopAnimation("reposition_front");
        }

        // Handle reposition end animations
        if (this.wasRepositioningLeftLastTick && this.getCurrentAbility() != Ability.REPOSITION) {
            this.repositionLeftEndAnimation.m_216977_(this.f_19797_);
            animationPlayer.playAnimation("reposition_left_end");
        }
        if (this.wasRepositioningRightLastTick && this.getCurrentAbility() != Ability.REPOSITION) {
            this.repositionRightEndAnimation.m_216977_(this.f_19797_);
            animationPlayer.playAnimation("reposition_right_end");
        }

        // Track reposition state for next tick
        this.wasRepositioningLeftLastTick = (this.getRepositionState() == RepositionState.LEFT.ordinal());
        // Set from the sub-state alone, so a REPOSITION_STATE left non-NONE after the ability ends
        // would fire the end clip again.
        this.wasRepositioningRightLastTick = (this.getRepositionState() == RepositionState.RIGHT.ordinal() || this.getRepositionState() == RepositionState.FRONT.ordinal());
    }

    private void spitAnimation() {
        if (this.getCurrentAbility() == Ability.SPIT) {
            if (!this.spitAnimation.m_216984_()) {
                this.spitAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("spit");
            }
        } else {
            this.spitAnimation.m_216973_();
            animationPlayer.stopAnimation("spit");
        }
    }

    private void megaSpitAnimation() {
        if (this.getCurrentAbility() == Ability.MEGA_SPIT) {
            if (!this.megaSpitAnimation.m_216984_()) {
                this.megaSpitAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("mega_spit");
            }
        } else {
            this.megaSpitAnimation.m_216973_();
            animationPlayer.stopAnimation("mega_spit");
        }
    }

    private void multiSpitAnimation() {
        // Eleven sub-state checks. At most one matches per update, and the mega variants also play
        // only inside MULTI_SPIT.
        if (this.getCurrentAbility() == Ability.MULTI_SPIT && this.getMultiSpitState() == MultiSpitState.START.ordinal()) {
            if (!this.multiSpitStartAnimation.m_216984_()) {
                this.multiSpitStartAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("multi_spit_start", 1.0f);
            }
        } else {
            this.multiSpitStartAnimation.m_216973_();
            animationPlayer.stopAnimation("multi_spit_start");
        }

        if (this.getCurrentAbility() == Ability.MULTI_SPIT && this.getMultiSpitState() == MultiSpitState.FRONT.ordinal()) {
            if (!this.multiSpitFrontAnimation.m_216984_()) {
                this.multiSpitFrontAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("multi_spit_front", 1.0f);
            }
        } else {
            this.multiSpitFrontAnimation.m_216973_();
            animationPlayer.stopAnimation("multi_spit_front");
        }

        if (this.getCurrentAbility() == Ability.MULTI_SPIT && this.getMultiSpitState() == MultiSpitState.FRONT2.ordinal()) {
            if (!this.multiSpitFront2Animation.m_216984_()) {
                this.multiSpitFront2Animation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("multi_spit_front2", 1.0f);
            }
        } else {
            this.multiSpitFront2Animation.m_216973_();
            animationPlayer.stopAnimation("multi_spit_front2");
        }

        if (this.getCurrentAbility() == Ability.MULTI_SPIT && this.getMultiSpitState() == MultiSpitState.RIGHT.ordinal()) {
            if (!this.multiSpitRightAnimation.m_216984_()) {
                this.multiSpitRightAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("multi_spit_right", 1.0f);
            }
        } else {
            this.multiSpitRightAnimation.m_216973_();
            animationPlayer.stopAnimation("multi_spit_right");
        }

        if (this.getCurrentAbility() == Ability.MULTI_SPIT && this.getMultiSpitState() == MultiSpitState.RIGHT2.ordinal()) {
            if (!this.multiSpitRight2Animation.m_216984_()) {
                this.multiSpitRight2Animation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("multi_spit_right2", 1.0f);
            }
        } else {
            this.multiSpitRight2Animation.m_216973_();
            animationPlayer.stopAnimation("multi_spit_right2");
        }

        if (this.getCurrentAbility() == Ability.MULTI_SPIT && this.getMultiSpitState() == MultiSpitState.LEFT2.ordinal()) {
            if (!this.multiSpitLeft2Animation.m_216984_()) {
                this.multiSpitLeft2Animation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("multi_spit_left2", 1.0f);
            }
        } else {
            this.multiSpitLeft2Animation.m_216973_();
            animationPlayer.stopAnimation("multi_spit_left2");
        }

        if (this.getCurrentAbility() == Ability.MULTI_SPIT && this.getMultiSpitState() == MultiSpitState.LEFT.ordinal()) {
            if (!this.multiSpitLeftAnimation.m_216984_()) {
                this.multiSpitLeftAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("multi_spit_left", 1.0f);
            }
        } else {
            this.multiSpitLeftAnimation.m_216973_();
            animationPlayer.stopAnimation("multi_spit_left");
        }

        if (this.getCurrentAbility() == Ability.MULTI_SPIT && this.getMultiSpitState() == MultiSpitState.END.ordinal()) {
            if (!this.multiSpitEndAnimation.m_216984_()) {
                this.multiSpitEndAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("multi_spit_end", 1.0f);
            }
        } else {
            this.multiSpitEndAnimation.m_216973_();
            animationPlayer.stopAnimation("multi_spit_end");
        }

        if (this.getCurrentAbility() == Ability.MULTI_SPIT && this.getMultiSpitState() == MultiSpitState.MEGA_FRONT.ordinal()) {
            if (!this.multiSpitMegaFrontAnimation.m_216984_()) {
                this.multiSpitMegaFrontAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("multi_spit_mega_front", 1.0f);
            }
        } else {
            this.multiSpitMegaFrontAnimation.m_216973_();
            animationPlayer.stopAnimation("multi_spit_mega_front");
        }

        if (this.getCurrentAbility() == Ability.MULTI_SPIT && this.getMultiSpitState() == MultiSpitState.MEGA_LEFT.ordinal()) {
            if (!this.multiSpitMegaLeftAnimation.m_216984_()) {
                this.multiSpitMegaLeftAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("multi_spit_mega_left", 1.0f);
            }
        } else {
            this.multiSpitMegaLeftAnimation.m_216973_();
            animationPlayer.stopAnimation("multi_spit_mega_left");
        }

        if (this.getCurrentAbility() == Ability.MULTI_SPIT && this.getMultiSpitState() == MultiSpitState.MEGA_RIGHT.ordinal()) {
            if (!this.multiSpitMegaRightAnimation.m_216984_()) {
                this.multiSpitMegaRightAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("multi_spit_mega_right", 1.0f);
            }
        } else {
            this.multiSpitMegaRightAnimation.m_216973_();
            animationPlayer.stopAnimation("multi_spit_mega_right");
        }
    }

    private void igniteAnimation() {
        if (this.getCurrentAbility() == Ability.IGNITE) {
            if (!this.igniteAnimation.m_216984_()) {
                this.igniteAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("ignite");
            }
        } else {
            this.igniteAnimation.m_216973_();
            animationPlayer.stopAnimation("ignite");
        }
    }

    private void roarAnimation() {
        if (this.getCurrentAbility() == Ability.ROAR) {
            if (!this.roarAnimation.m_216984_()) {
                this.roarAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("roar");
            }
        } else {
            this.roarAnimation.m_216973_();
            animationPlayer.stopAnimation("roar");
        }
    }

    private void swipeAnimation() {
        if (this.getCurrentAbility() == Ability.RIGHT_SWIPE) {
            if (!this.rightSwipeAnimation.m_216984_()) {
                this.rightSwipeAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("right_swipe");
            }
        } else {
            this.rightSwipeAnimation.m_216973_();
            animationPlayer.stopAnimation("right_swipe");
        }
        if (this.getCurrentAbility() == Ability.LEFT_SWIPE) {
            if (!this.leftSwipeAnimation.m_216984_()) {
                this.leftSwipeAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("left_swipe");
            }
        } else {
            this.leftSwipeAnimation.m_216973_();
            animationPlayer.stopAnimation("left_swipe");
        }
    }

    private void turnAnimation() {
        // Keyed on TURN_STATE, while the end clips below are keyed on the ability leaving TURN.
        if (this.getTurnState() == TurnState.LEFT.ordinal()) {
            if (!this.turnLeftAnimation.m_216984_()) {
                this.turnLeftAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("turn_left");
            }
        } else {
            this.turnLeftAnimation.m_216973_();
            animationPlayer.stopAnimation("turn_left");
        }
        if (this.getTurnState() == TurnState.RIGHT.ordinal()) {
            if (!this.turnRightAnimation.m_216984_()) {
                this.turnRightAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("turn_right");
            }
        } else {
            this.turnRightAnimation.m_216973_();
            animationPlayer.stopAnimation("turn_right");
        }

        // Handle turn end animations
        if (this.wasTurningLeftLastTick && this.getCurrentAbility() != Ability.TURN) {
            this.turnLeftEndAnimation.m_216977_(this.f_19797_);
            animationPlayer.playAnimation("turn_left_end");
        }
        if (this.wasTurningRightLastTick && this.getCurrentAbility() != Ability.TURN) {
            this.turnRightEndAnimation.m_216977_(this.f_19797_);
            animationPlayer.playAnimation("turn_right_end");
        }

        // Track turn state for next tick
        this.wasTurningLeftLastTick = (this.getTurnState() == TurnState.LEFT.ordinal());
        this.wasTurningRightLastTick = (this.getTurnState() == TurnState.RIGHT.ordinal());

    }

    private void dashAnimation() {
        if (this.getCurrentAbility() == Ability.DASH && this.getDashState() == DashState.LEFT.ordinal()) {
            if (!this.dashLeftAnimation.m_216984_()) {
                this.dashLeftAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("dash_left");
            }
        } else {
            this.dashLeftAnimation.m_216973_();
            animationPlayer.stopAnimation("dash_left");
        }
        if (this.getCurrentAbility() == Ability.DASH && this.getDashState() == DashState.RIGHT.ordinal()) {
            if (!this.dashRightAnimation.m_216984_()) {
                this.dashRightAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("dash_right");
            }
        } else {
            this.dashRightAnimation.m_216973_();
            animationPlayer.stopAnimation("dash_right");
        }

        // Handle dash end animations
        if (this.wasDashingRightLastTick && this.getCurrentAbility() != Ability.DASH) {
            this.dashRightEndAnimation.m_216977_(this.f_19797_);
            animationPlayer.playAnimation("dash_right_end");
        }
        if (this.wasDashingLeftLastTick && this.getCurrentAbility() != Ability.DASH) {
            this.dashLeftEndAnimation.m_216977_(this.f_19797_);
            animationPlayer.playAnimation("dash_left_end");
        }

        // Track dash state for next tick
        this.wasDashingLeftLastTick = (this.getDashState() == DashState.LEFT.ordinal());
        this.wasDashingRightLastTick = (this.getDashState() == DashState.RIGHT.ordinal());
    }

    private void legSwipesAnimation() {
        if (this.getCurrentAbility() == Ability.LEG_SWIPES) {
            if (!this.legSwipesAnimation.m_216984_()) {
                this.legSwipesAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("leg_swipes");
            }
        } else {
            this.legSwipesAnimation.m_216973_();
            animationPlayer.stopAnimation("leg_swipes");
        }
    }

    private void stompAnimation() {
        if (this.getCurrentAbility() == Ability.STOMP) {
            if (!this.stompAnimation.m_216984_()) {
                this.stompAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("stomp");
            }
        } else {
            this.stompAnimation.m_216973_();
            animationPlayer.stopAnimation("stomp");
        }
    }

    private void biteAnimation() {
        if (this.getCurrentAbility() == Ability.BITE) {
            if (!this.biteAnimation.m_216984_()) {
                this.biteAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("bite");
            }
        } else {
            this.biteAnimation.m_216973_();
            animationPlayer.stopAnimation("bite");
        }
    }

    private void tailSwipeAnimation() {
        if (this.getCurrentAbility() == Ability.TAIL_SWIPE) {
            if (!this.tailSwipeAnimation.m_216984_()) {
                this.tailSwipeAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("tail_swipe");
            }
        } else {
            this.tailSwipeAnimation.m_216973_();
            animationPlayer.stopAnimation("tail_swipe");
        }
    }

    private void fuelAnimation() {
        // Keyed on FUEL_STATE alone. Setting it back to NONE stops every fuel clip and, during
        // FUEL, lets the walk cycle resume.
        if (this.getFuelState() == FuelState.LOOK.ordinal()) {
            if (!this.fuelLookAnimation.m_216984_()) {
                this.fuelLookAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("fuel_look");
            }
        } else {
            this.fuelLookAnimation.m_216973_();
            animationPlayer.stopAnimation("fuel_look");
        }

        if (this.getFuelState() == FuelState.EAT.ordinal()) {
            if (!this.fuelEatAnimation.m_216984_()) {
                this.fuelEatAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("fuel_eat");
            }
        } else {
            this.fuelEatAnimation.m_216973_();
            animationPlayer.stopAnimation("fuel_eat");
        }

        if (this.getFuelState() == FuelState.HEIGHT1.ordinal()) {
            if (!this.fuelHeight1Animation.m_216984_()) {
                this.fuelHeight1Animation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("fuel_height1");
            }
        } else {
            this.fuelHeight1Animation.m_216973_();
            animationPlayer.stopAnimation("fuel_height1");
        }

        if (this.getFuelState() == FuelState.HEIGHT2.ordinal()) {
            if (!this.fuelHeight2Animation.m_216984_()) {
                this.fuelHeight2Animation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("fuel_height2");
            }
        } else {
            this.fuelHeight2Animation.m_216973_();
            animationPlayer.stopAnimation("fuel_height2");
        }

        if (this.getFuelState() == FuelState.HEIGHT0.ordinal()) {
            if (!this.fuelHeight0Animation.m_216984_()) {
                this.fuelHeight0Animation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("fuel_height0");
            }
        } else {
            this.fuelHeight0Animation.m_216973_();
            animationPlayer.stopAnimation("fuel_height0");
        }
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
    public void setStaggerForFlash() {
        // Flash staggers go through the same alternation and pool growth as head breaks, with a
        // damage source from m_269291_().
        this.handleStagger(this.m_269291_().m_269425_());
    }

    @Override
    public void setToppleForFlashIfAerial() {
        // Ignathos is never "flying", so nothing happens
    }

    /**
     * Flashable, so onFlashed applies.
     */
    @Override
    public boolean isFlashable() {
        return true;
    }

    /**
     * Every name played in the animation methods must be registered here. The pivots reuse the
     * turn clips, the *2 multi-spit variants reuse the front, left and right clips, and
     * "right_swipe" uses the swipe clip.
     */
    @Override
    protected void registerServerAnimations() {
        animationPlayer.registerAnimation("left_swipe", IgnathosServerAnimations.left_swipe);
        animationPlayer.registerAnimation("right_swipe", IgnathosServerAnimations.swipe);
        animationPlayer.registerAnimation("stomp", IgnathosServerAnimations.stomp);
        animationPlayer.registerAnimation("turn_left", IgnathosServerAnimations.turn_left);
        animationPlayer.registerAnimation("turn_right", IgnathosServerAnimations.turn_right);
        animationPlayer.registerAnimation("pivot_left", IgnathosServerAnimations.turn_left);
        animationPlayer.registerAnimation("pivot_right", IgnathosServerAnimations.turn_right);
        animationPlayer.registerAnimation("turn_left_end", IgnathosServerAnimations.turn_left_end);
        animationPlayer.registerAnimation("turn_right_end", IgnathosServerAnimations.turn_right_end);
        animationPlayer.registerAnimation("dash_left", IgnathosServerAnimations.dash_left);
        animationPlayer.registerAnimation("dash_right", IgnathosServerAnimations.dash_right);
        animationPlayer.registerAnimation("dash_right_end", IgnathosServerAnimations.dash_right_end);
        animationPlayer.registerAnimation("dash_left_end", IgnathosServerAnimations.dash_left_end);
        animationPlayer.registerAnimation("leg_swipes", IgnathosServerAnimations.leg_swipes);
        animationPlayer.registerAnimation("bite", IgnathosServerAnimations.bite);
        animationPlayer.registerAnimation("tail_swipe", IgnathosServerAnimations.tailswipe);
        animationPlayer.registerAnimation("fuel_height1", IgnathosServerAnimations.fuel_height1);
        animationPlayer.registerAnimation("fuel_eat", IgnathosServerAnimations.fuel_eat);
        animationPlayer.registerAnimation("fuel_look", IgnathosServerAnimations.fuel_look);
        animationPlayer.registerAnimation("fuel_height2", IgnathosServerAnimations.fuel_height2);
        animationPlayer.registerAnimation("fuel_height0", IgnathosServerAnimations.fuel_height0);
        animationPlayer.registerAnimation("roar", IgnathosServerAnimations.roar);
        animationPlayer.registerAnimation("ignite", IgnathosServerAnimations.ignite);
        animationPlayer.registerAnimation("spit", IgnathosServerAnimations.spit);
        animationPlayer.registerAnimation("mega_spit", IgnathosServerAnimations.mega_spit);
        animationPlayer.registerAnimation("charge",IgnathosServerAnimations.charge);
        animationPlayer.registerAnimation("charge_slide",IgnathosServerAnimations.charge_slide);
        animationPlayer.registerAnimation("reposition_left",IgnathosServerAnimations.reposition_left);
        animationPlayer.registerAnimation("reposition_right",IgnathosServerAnimations.reposition_right);
        animationPlayer.registerAnimation("reposition_front",IgnathosServerAnimations.reposition_front);
        animationPlayer.registerAnimation("reposition_right_end",IgnathosServerAnimations.reposition_rightend);
        animationPlayer.registerAnimation("reposition_left_end",IgnathosServerAnimations.reposition_leftend);
        animationPlayer.registerAnimation("multi_spit_start",IgnathosServerAnimations.multi_spit_start);
        animationPlayer.registerAnimation("multi_spit_end",IgnathosServerAnimations.multi_spit_end);
        animationPlayer.registerAnimation("multi_spit_right",IgnathosServerAnimations.multi_spit_right);
        animationPlayer.registerAnimation("multi_spit_mega_front",IgnathosServerAnimations.multi_spit_mega_front);
        animationPlayer.registerAnimation("multi_spit_mega_left",IgnathosServerAnimations.multi_spit_mega_left);
        animationPlayer.registerAnimation("multi_spit_mega_right",IgnathosServerAnimations.multi_spit_mega_right);
        animationPlayer.registerAnimation("multi_spit_left",IgnathosServerAnimations.multi_spit_left);
        animationPlayer.registerAnimation("multi_spit_front",IgnathosServerAnimations.multi_spit_front);
        animationPlayer.registerAnimation("multi_spit_front2",IgnathosServerAnimations.multi_spit_front);
        animationPlayer.registerAnimation("multi_spit_left2",IgnathosServerAnimations.multi_spit_left);
        animationPlayer.registerAnimation("multi_spit_right2",IgnathosServerAnimations.multi_spit_right);
        animationPlayer.registerAnimation("enrage",IgnathosServerAnimations.enrage);
        animationPlayer.registerAnimation("peck_still",IgnathosServerAnimations.peck_still);
        animationPlayer.registerAnimation("peck_leap",IgnathosServerAnimations.peck_leap);
        animationPlayer.registerAnimation("peck_big",IgnathosServerAnimations.peck_big);
        animationPlayer.registerAnimation("peck_end",IgnathosServerAnimations.peck_end);
        animationPlayer.registerAnimation("stagger",IgnathosServerAnimations.stagger);
        animationPlayer.registerAnimation("topple",IgnathosServerAnimations.topple);
        animationPlayer.registerAnimation("tail_cut",IgnathosServerAnimations.tail_cut);
        animationPlayer.registerAnimation("right_claw_break",IgnathosServerAnimations.right_claw_break);
        animationPlayer.registerAnimation("left_claw_break",IgnathosServerAnimations.left_claw_break);
        animationPlayer.registerAnimation("charge_turn",IgnathosServerAnimations.charge_turn);
        animationPlayer.registerAnimation("charge_turn_end",IgnathosServerAnimations.charge_turn_end);
        animationPlayer.registerAnimation("charge_start",IgnathosServerAnimations.charge_start);
        animationPlayer.registerAnimation("idle",IgnathosServerAnimations.idle);
    }

    /**
     * Returns null: no offspring.
     */
    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null;
    }

    public boolean isRunning() {
        return this.f_19804_.m_135370_(RUNNING);
    }

    /**
     * Synced, so the client's runGradient follows it.
     */
    public void setRunning(boolean running) {
        this.f_19804_.m_135381_(RUNNING,running);
    }

    public boolean hasFuel() {
        return this.f_19804_.m_135370_(HAS_FUEL);
    }

    public void setHasFuel(boolean hasFuel) {
        this.f_19804_.m_135381_(HAS_FUEL,hasFuel);
        // Gaining fuel sets fuelDuration to 1000, losing it sets 0.
        this.fuelDuration = hasFuel ? 1000 : 0;
    }



    public int getTurnState() {
        return this.f_19804_.m_135370_(TURN_STATE);
    }

    public void setTurnState(int state) {
        this.f_19804_.m_135381_(TURN_STATE,state);
    }

    public int getDashState() {
        return this.f_19804_.m_135370_(DASH_STATE);
    }

    public int getChargeState() {
        return this.f_19804_.m_135370_(CHARGE_STATE);
    }

    public void setChargeState(int state) {
        this.f_19804_.m_135381_(CHARGE_STATE,state);
    }

    public void setDashState(int state) {
        this.f_19804_.m_135381_(DASH_STATE,state);
    }

    public int getFuelState() {
        return this.f_19804_.m_135370_(FUEL_STATE);
    }

    public void setFuelState(int state) {
        this.f_19804_.m_135381_(FUEL_STATE,state);
    }

    public float getRunGradient() {
        return runGradient;
    }

    /**
     * Always stores a present value; the held block is never cleared back to empty here.
     */
    public void setHeldBlock(BlockState state) {
        this.f_19804_.m_135381_(HELD_BLOCK,Optional.of(state));
    }

    public BlockState getHeldBlockState() {
        // null when no block has been stored.
        return this.f_19804_.m_135370_(HELD_BLOCK).orElse(null);
    }

    public int getRepositionState() {
        return this.f_19804_.m_135370_(REPOSITION_STATE);
    }

    public void setRepositionState(int state) {
        this.f_19804_.m_135381_(REPOSITION_STATE,state);
    }

    public int getMultiSpitState() {
        return this.f_19804_.m_135370_(MULTI_SPIT_STATE);
    }

    public void setMultiSpitState(int state) {
        this.f_19804_.m_135381_(MULTI_SPIT_STATE, state);
    }

    public int getPeckState() {
        return this.f_19804_.m_135370_(PECK_STATE);
    }

    public void setPeckState(int state) {
        this.f_19804_.m_135381_(PECK_STATE, state);
    }

    public boolean wantsToIgnite() {
        return this.wantsToIgnite;
    }

    public void setWantsToIgnite(boolean wantsToIgnite) {
        this.wantsToIgnite = wantsToIgnite;
    }

    public boolean isTailCut(){return this.f_19804_.m_135370_(TAIL_CUT);}

    public void setTailCut(boolean tailCut){this.f_19804_.m_135381_(TAIL_CUT,tailCut);}

    public boolean isRightClawBroken(){return this.f_19804_.m_135370_(RIGHT_CLAW_BREAK);}

    public void setRightClawBroken(boolean broken){this.f_19804_.m_135381_(RIGHT_CLAW_BREAK,broken);}

    public boolean isLeftClawBroken(){return this.f_19804_.m_135370_(LEFT_CLAW_BREAK);}

    public void setLeftClawBroken(boolean broken){this.f_19804_.m_135381_(LEFT_CLAW_BREAK,broken);}

    // Tail part helpers
    public boolean isTailPart(IgnathosPartEntity part) {
        return part == tail1 || part == tail2 || part == tail3 || part == tail4 || part == tail5 || part == tail6;
    }

    /**
     * Registers each of the six tail parts with addActiveDamagePart, in array order.
     */
    public void activateTailParts() {
        for (IgnathosPartEntity part : parts) {
            if (isTailPart(part)) {
                addActiveDamagePart(part);
            }
        }
    }

    /**
     * Saves the three break flags before super's data. Other synced sub-states are not written
     * here.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        compound.m_128379_("IsTailCut", isTailCut());
        compound.m_128379_("IsRightClawBroken",isRightClawBroken());
        compound.m_128379_("IsLeftClawBroken",isLeftClawBroken());
        super.m_7380_(compound);
    }

    /**
     * Restores the flags before super runs. Missing keys read as false, so older saves load with
     * everything intact.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        setTailCut(compound.m_128471_("IsTailCut"));
        setRightClawBroken(compound.m_128471_("IsRightClawBroken"));
        setLeftClawBroken(compound.m_128471_("IsLeftClawBroken"));
        super.m_7378_(compound);
    }

    /**
     * Starts a navigation pivot when the target yaw is more than 80 degrees away.
     * The body is then turned over 12 ticks by tickNavPivotBothSides.
     */
    @Override
    public boolean checkAndStartNavPivot(float targetYaw) {
        // Refuses during any ability except FUEL, so the monster can pivot toward fuel. Returns
        // true while a pivot is already running, so the caller waits.
        if (this.isAttacking() && this.getCurrentAbility() != Ability.FUEL) return false;
        if (this.f_19804_.m_135370_(IS_NAV_PIVOTING)) return true;

        float currentYaw = this.m_146908_();
        float yawDiff = Mth.m_14177_(targetYaw - currentYaw);

        // Only turns of more than 80° start a pivot. For a 120° turn the target is stored as
        // current + 120, unwrapped, and the direction flag is true for positive differences.
        if (Math.abs(yawDiff) > 80.0f) {
            this.f_19804_.m_135381_(IS_NAV_PIVOTING, true);
            this.f_19804_.m_135381_(NAV_PIVOT_TICKS, 12);
            this.f_19804_.m_135381_(NAV_PIVOT_START_YAW, currentYaw);
            this.f_19804_.m_135381_(NAV_PIVOT_TARGET_YAW, currentYaw + yawDiff);
            this.f_19804_.m_135381_(NAV_PIVOT_DIRECTION, yawDiff > 0.0f);
            navPivotTurnDelay = 2;
            return true;
        }
        return false;
    }

    /**
     * Handle navigation pivot on both client and server sides.
     * The yaw is interpolated between the synced start and target yaw,
     * using the synced NAV_PIVOT_TICKS for progress.
     */
    private void tickNavPivotBothSides() {
        // Fire animation trigger when nav pivot FIRST starts (for both client and server)
        if (!wasNavPivotingLastTick && this.f_19804_.m_135370_(IS_NAV_PIVOTING)) {
            boolean right = this.f_19804_.m_135370_(NAV_PIVOT_DIRECTION);
            if (!right) {
                this.pivotLeftAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("pivot_left");
            } else {
                this.pivotRightAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("pivot_right");
            }
        }
        wasNavPivotingLastTick = this.f_19804_.m_135370_(IS_NAV_PIVOTING);

        if (!this.f_19804_.m_135370_(IS_NAV_PIVOTING)) return;

        // Short delay before the rotation starts
        if (navPivotTurnDelay > 0) {
            navPivotTurnDelay--;
            return;
        }

        // Check completion using synced ticks
        int ticksRemaining = this.f_19804_.m_135370_(NAV_PIVOT_TICKS);

        if (ticksRemaining > 0) {
            // Decremented on both sides, and the server's value is synced. The last step runs with
            // ticksRemaining = 1, giving progress 1.
            this.f_19804_.m_135381_(NAV_PIVOT_TICKS, ticksRemaining - 1);

            // Progress based on ticks
            float progress = 1.0f - (ticksRemaining - 1) / 12.0f; // smooth 0 -> 1

            // Smooth hermite (ease in/out)
            float smoothProgress = progress * progress * (3.0f - 2.0f * progress);

            // Get start and target yaw
            float startYaw = this.f_19804_.m_135370_(NAV_PIVOT_START_YAW);
            float targetYaw = this.f_19804_.m_135370_(NAV_PIVOT_TARGET_YAW);

            // Interpolate directly between START and TARGET (not incremental!)
            float newYaw = Mth.m_14179_(smoothProgress, startYaw, targetYaw);

            // Apply rotation directly
            this.f_19859_ = this.m_146908_();
            this.f_20884_ = this.f_20883_;
            this.f_20886_ = this.f_20885_;
            this.m_146922_(newYaw);
            this.f_20883_ = newYaw;
            this.f_20885_ = newYaw;
            // Horizontal motion is zeroed during the pivot and vertical motion is kept.
            this.m_20334_(0, this.m_20184_().f_82480_, 0);
        } else if (!this.m_9236_().f_46443_) {
            // Clear pivot flag (server only to sync to clients)
            this.f_19804_.m_135381_(IS_NAV_PIVOTING, false);
        }
    }
}
