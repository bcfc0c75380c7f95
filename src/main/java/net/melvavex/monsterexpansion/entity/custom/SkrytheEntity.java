/*
 * Implements a large boss mob that fights both on foot and in the air. Its server tick runs either
 * a ground or an aerial behavior tree, and those trees call the public try* scorers and start*
 * launchers here to pick and begin abilities. Physical part entities map to named logical pools.
 * When a pool empties, onPartBroken sets a stagger state, drops items or severs the tail, and may
 * refill the pool. Ability, stagger and phase values live in synced entity data, which the
 * animation updaters read to start and stop clips. enableFly and disableFly swap navigation,
 * movement control and gravity between the two modes.
 */
package net.melvavex.monsterexpansion.entity.custom;

import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.config.ModConfig;
import net.melvavex.monsterexpansion.entity.ai.behavior.BehaviorStatus;
import net.melvavex.monsterexpansion.entity.ai.behavior.custom.SkrytheAerialBehaviorTree;
import net.melvavex.monsterexpansion.entity.ai.behavior.custom.SkrytheGroundBehaviorTree;
import net.melvavex.monsterexpansion.entity.ai.control.BigMobFlyController;
import net.melvavex.monsterexpansion.entity.ai.control.BigMobFlyingPathNavigation;
import net.melvavex.monsterexpansion.entity.ai.control.BigMobMoveControl;
import net.melvavex.monsterexpansion.entity.ai.control.BigMobPathNavigate;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheAerialAssaultGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheAirBiteGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheAirClawGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheAirDashGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheAirKickGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheAirOrbGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheAirRoarGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheAirTailSlamGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheAirTailSwipeGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheBodyFlinchGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheChargeGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheEnrageGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheEscapeWaterGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheFlyGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheFollowOwnerGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheFrontBiteGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheFrontFlinchGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheGroundOrbGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheHaltGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheLandGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheLeftFlinchGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheLeftStaggerGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheLegStompGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheOrbFlyGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheRightFlinchGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheRightStaggerGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheRoarGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheRushGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheSeismicRoarGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheStaggerGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheStompGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheTailCutGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheTailSlamGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheTailSwipeGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheToppleGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheTurnGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheWalkBiteGoal;
import net.melvavex.monsterexpansion.entity.ai.skrythe.SkrytheWingSlapGoal;
import net.melvavex.monsterexpansion.entity.animations.SkrytheAnimationState;
import net.melvavex.monsterexpansion.entity.animations.skrythe.SkrytheServerAnimations;
import net.melvavex.monsterexpansion.entity.custom.projectile.DistortionOrbProjectile;
import net.melvavex.monsterexpansion.entity.custom.projectile.SoundSphereProjectile;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.item.ModItems;

import org.jetbrains.annotations.Nullable;

/**
 * Parameterised with the nested Ability and StaggerState enums, so every value the base class
 * keeps in its current-ability and current-stagger slots is one of their constants. Most of the
 * class is data (bones, hitzones, cooldowns, synced keys) around three groups of logic: scoring
 * and launching abilities, steering on the ground or in the air, and mapping state to animation
 * clips.
 */
public class SkrytheEntity extends AbstractLargeMonster<SkrytheEntity.Ability, SkrytheEntity.StaggerState> implements IFlyingMonster {


    /**
     * Built once in the constructor and only handed out by getAnimationState; nothing in this
     * class reads or changes it afterwards.
     */
    private final SkrytheAnimationState animationState;
    /**
     * Unscaled base values. createAttributes registers them as they are, and the constructor
     * multiplies each by the monster's own config factor and by the general one, e.g. 750 × 1.5 ×
     * 2.0 gives 2250 max health.
     */
    public static final double BASE_MAX_HEALTH = 750.0;
    public static final double BASE_ATTACK_DAMAGE = 15.0;

    /**
     * Every ability the AI can make current. NONE is the idle value that isAttacking tests
     * against, so any other constant counts as busy, including STAGGER, TURN, FLY, LAND and DEATH.
     * getOrdinal exposes declaration order, so inserting or moving a constant changes the number
     * every later constant reports.
     */
    public enum Ability implements IMonsterAbilities<Ability> {
        NONE,
        ROAR,
        TAILSWIPE,
        AIR_ROAR,
        WING_SLAP,
        TAIL_SLAM,
        FRONT_BITE,
        CHARGE,
        STOMP,
        LEG_STOMP,
        AIR_TAILSWIPE,
        AIR_BITE,
        ENRAGE,
        RUSH,
        FLY,
        LAND,
        AIR_KICK,
        AIR_ORB,
        ORB_FLY,
        AIR_DASH,
        AERIAL_ASSAULT,
        SEISMIC_ROAR,
        STAGGER,
        GROUND_ORB,
        TURN,
        DEATH,
        AIR_CLAW,
        HALT,
        AIR_TAIL_SLAM,
        WALK_BITE;

        @Override
        public int getOrdinal() {
            return this.ordinal();
        }

        /**
         * Supplies NONE as the idle value to code that only knows the IMonsterAbilities interface.
         */
        @Override
        public Ability getNone() {
            return NONE;
        }
    }

    /**
     * The reaction currently in effect, where NONE means free. Several flinch and side-stagger
     * branches in onPartBroken only write a new state while it is NONE. The stagger, topple,
     * tail-cut, wing-break and flinch animation updaters each key their clips on one of these
     * constants.
     */
    public enum StaggerState implements IMonsterStaggers<StaggerState> {
        NONE,
        FRONT_STAGGER,
        TOPPLE,
        TAIL_CUT,
        RIGHT_STAGGER,
        LEFT_STAGGER,
        FRONT_FLINCH,
        LEFT_FLINCH,
        RIGHT_FLINCH,
        BODY_FLINCH,
    }

    private float serverLimbSwingAmount;
    private float serverLimbSwing;

    /**
     * Maps each bone name to its parent. Every parent named here is itself a key except the root
     * name given for torso, so walking up from any bone ends at torso and then the root.
     * getBoneHierarchy returns this map unchanged.
     */
    private static final Map<String, String> SKRYTHE_HIERARCHY;
    /**
     * Per-bone translations and rotations for the same keys as the hierarchy, returned by
     * getDefaultOffsets and getDefaultRotations. They are static and immutable, so every instance
     * shares one copy.
     */
    private static final Map<String, Vec3> SKRYTHE_DEFAULT_OFFSETS;
    private static final Map<String, Vec3> SKRYTHE_DEFAULT_ROTATIONS;

    // Bone hierarchy, default offsets and default rotations
    static {
        // Guava's ImmutableMap builder throws at build() when a key is put twice. A duplicated
        // bone name here therefore fails class initialisation instead of silently overwriting the
        // earlier entry.
        SKRYTHE_HIERARCHY = ImmutableMap.<String,String>builder()
                .put("torso", "Skrythe")
                .put("right_wing", "torso")
                .put("right_wing1", "right_wing")
                .put("right_wing2", "right_wing1")
                .put("right_wing_part4", "right_wing2")
                .put("right_wing_part1", "right_wing2")
                .put("right_wing_part2", "right_wing2")
                .put("right_wing_part3", "right_wing2")
                .put("right_wing_anchor", "right_wing")
                .put("left_wing", "torso")
                .put("left_wing1", "left_wing")
                .put("left_wing2", "left_wing1")
                .put("left_wing_part4", "left_wing2")
                .put("left_wing_part1", "left_wing2")
                .put("left_wing_part2", "left_wing2")
                .put("left_wing_part3", "left_wing2")
                .put("left_wing_anchor", "left_wing")
                .put("left_leg", "torso")
                .put("left_knee", "left_leg")
                .put("left_foot", "left_knee")
                .put("left_toes", "left_foot")
                .put("right_leg", "torso")
                .put("right_knee", "right_leg")
                .put("right_foot", "right_knee")
                .put("right_toes", "right_foot")
                .put("tail", "torso")
                .put("tail1", "tail")
                .put("tail2", "tail1")
                .put("tail3", "tail2")
                .put("tail4", "tail3")
                .put("tail5", "tail4")
                .put("tail6", "tail5")
                .put("tail7", "tail6")
                .put("neck", "torso")
                .put("neck1", "neck")
                .put("head", "neck1")
                .put("jaw", "head")
                .put("right_headthings", "head")
                .put("right_headthing", "right_headthings")
                .put("right_headthing2", "right_headthings")
                .put("left_headthings", "head")
                .put("left_headthing", "left_headthings")
                .put("left_headthing2", "left_headthings")
                .build();

        // Left and right bones mirror by the sign of x only: right_wing sits at x 0.687 and
        // left_wing at x -0.687, with equal y and z, and the same holds down each wing and leg
        // chain. Zeroed entries leave a bone exactly on its parent's origin.
        SKRYTHE_DEFAULT_OFFSETS = ImmutableMap.<String,Vec3>builder()
                .put("torso", new Vec3(0.0, 3.625, -0.3125))
                .put("right_wing", new Vec3(0.68695625, 0.194775, -1.26838125))
                .put("right_wing1", new Vec3(1.535675, 1.11143125, 1.77388125))
                .put("right_wing2", new Vec3(4.0625, 0.5625, -3.8125))
                .put("right_wing_part4", new Vec3(0.0, 0.0, 0.0))
                .put("right_wing_part1", new Vec3(0.0, 0.0, 0.0))
                .put("right_wing_part2", new Vec3(0.0, 0.0, 0.0))
                .put("right_wing_part3", new Vec3(0.0, 0.0, 0.0))
                .put("right_wing_anchor", new Vec3(5.00996875, 0.14570625, 0.33083125))
                .put("left_wing", new Vec3(-0.68695625, 0.194775, -1.26838125))
                .put("left_wing1", new Vec3(-1.535675, 1.11143125, 1.77388125))
                .put("left_wing2", new Vec3(-4.0625, 0.5625, -3.8125))
                .put("left_wing_part4", new Vec3(0.0, 0.0, 0.0))
                .put("left_wing_part1", new Vec3(0.0, 0.0, 0.0))
                .put("left_wing_part2", new Vec3(0.0, 0.0, 0.0))
                .put("left_wing_part3", new Vec3(0.0, 0.0, 0.0))
                .put("left_wing_anchor", new Vec3(-5.00996875, 0.14570625, 0.33083125))
                .put("left_leg", new Vec3(-0.6875, -0.315025, 0.81380625))
                .put("left_knee", new Vec3(-0.1875, -1.5625, -0.9375))
                .put("left_foot", new Vec3(0.0, -1.5625, 1.875))
                .put("left_toes", new Vec3(0.0, -0.25, -1.25))
                .put("right_leg", new Vec3(0.6875, -0.315025, 0.81380625))
                .put("right_knee", new Vec3(0.1875, -1.5625, -0.9375))
                .put("right_foot", new Vec3(0.0, -1.5625, 1.875))
                .put("right_toes", new Vec3(0.0, -0.25, -1.25))
                .put("tail", new Vec3(0.0, 0.372475, 1.50130625))
                .put("tail1", new Vec3(0.0, -0.125, 0.9375))
                .put("tail2", new Vec3(0.0, 0.0, 1.6875))
                .put("tail3", new Vec3(0.0, -0.0625, 1.8125))
                .put("tail4", new Vec3(0.0, 0.0, 1.0))
                .put("tail5", new Vec3(0.0, -0.0625, 0.875))
                .put("tail6", new Vec3(0.0, -0.0625, 1.5625))
                .put("tail7", new Vec3(0.0, -0.0625, 1.6875))
                .put("neck", new Vec3(0.0, 0.247475, -1.37369375))
                .put("neck1", new Vec3(0.0, -0.25, -0.6875))
                .put("head", new Vec3(0.0, 0.9375, -1.75))
                .put("jaw", new Vec3(0.0, 0.0, 0.0))
                .put("right_headthings", new Vec3(0.4375, 0.5, 0.1875))
                .put("right_headthing", new Vec3(0.0, 0.0, 0.0))
                .put("right_headthing2", new Vec3(0.0, 0.0, 0.0))
                .put("left_headthings", new Vec3(-0.4375, 0.5, 0.1875))
                .put("left_headthing", new Vec3(0.0, 0.0, 0.0))
                .put("left_headthing2", new Vec3(0.0, 0.0, 0.0))
                .build();

        // Left-side triples are mostly the right-side triple with y and z negated, e.g. right_wing
        // (0.0715, 0.05, -0.6091) against left_wing (0.0715, -0.05, 0.6091). A few wing pieces,
        // such as the part1 entries, differ beyond the sign. Every tail segment after the root
        // shares the same small x value.
        SKRYTHE_DEFAULT_ROTATIONS = ImmutableMap.<String,Vec3>builder()
                .put("torso", new Vec3(0.04360000044107437, 0.0, 0.0))
                .put("right_wing", new Vec3(0.07150000333786011, 0.05000000074505806, -0.6090999841690063))
                .put("right_wing1", new Vec3(0.4309000074863434, -0.29089999198913574, 0.0658000037074089))
                .put("right_wing2", new Vec3(-0.40880000591278076, -0.32350000739097595, 0.06199999898672104))
                .put("right_wing_part4", new Vec3(-0.48350000381469727, 0.9334999918937683, 0.03240000084042549))
                .put("right_wing_part1", new Vec3(-0.4156000018119812, -0.23970000445842743, -0.6876000165939331))
                .put("right_wing_part2", new Vec3(-0.18449999392032623, -0.06080000102519989, -0.2849000096321106))
                .put("right_wing_part3", new Vec3(-0.2150000035762787, 0.3668999969959259, 0.06870000064373016))
                .put("right_wing_anchor", new Vec3(0.0, 0.0, 0.0))
                .put("left_wing", new Vec3(0.07150000333786011, -0.05000000074505806, 0.6090999841690063))
                .put("left_wing1", new Vec3(0.4309000074863434, 0.29089999198913574, -0.0658000037074089))
                .put("left_wing2", new Vec3(-0.40880000591278076, 0.32350000739097595, -0.06199999898672104))
                .put("left_wing_part4", new Vec3(-0.48350000381469727, -0.9334999918937683, -0.03240000084042549))
                .put("left_wing_part1", new Vec3(-0.34619998931884766, 0.17000000178813934, 0.5568000078201294))
                .put("left_wing_part2", new Vec3(-0.18449999392032623, 0.06080000102519989, 0.2849000096321106))
                .put("left_wing_part3", new Vec3(-0.2150000035762787, -0.3668999969959259, -0.06870000064373016))
                .put("left_wing_anchor", new Vec3(0.0, 0.0, 0.0))
                .put("left_leg", new Vec3(0.0, 0.0, 0.0))
                .put("left_knee", new Vec3(-0.266400009393692, -0.25949999690055847, 0.03500000014901161))
                .put("left_foot", new Vec3(0.26179999113082886, 0.0, 0.0))
                .put("left_toes", new Vec3(-0.43630000948905945, 0.0, 0.0))
                .put("right_leg", new Vec3(0.0, 0.0, 0.0))
                .put("right_knee", new Vec3(-0.266400009393692, 0.25949999690055847, -0.03500000014901161))
                .put("right_foot", new Vec3(0.26179999113082886, 0.0, 0.0))
                .put("right_toes", new Vec3(-0.43630000948905945, 0.0, 0.0))
                .put("tail", new Vec3(-0.3490999937057495, 0.0, 0.0))
                .put("tail1", new Vec3(-0.04360000044107437, 0.0, 0.0))
                .put("tail2", new Vec3(-0.04360000044107437, 0.0, 0.0))
                .put("tail3", new Vec3(-0.04360000044107437, 0.0, 0.0))
                .put("tail4", new Vec3(-0.04360000044107437, 0.0, 0.0))
                .put("tail5", new Vec3(-0.04360000044107437, 0.0, 0.0))
                .put("tail6", new Vec3(-0.04360000044107437, 0.0, 0.0))
                .put("tail7", new Vec3(-0.04360000044107437, 0.0, 0.0))
                .put("neck", new Vec3(0.47999998927116394, 0.0, 0.0))
                .put("neck1", new Vec3(0.0, 0.0, 0.0))
                .put("head", new Vec3(-0.26179999113082886, 0.0, 0.0))
                .put("jaw", new Vec3(0.08730000257492065, 0.0, 0.0))
                .put("right_headthings", new Vec3(0.0, 0.0, 0.0))
                .put("right_headthing", new Vec3(0.0, 0.0, 0.0))
                .put("right_headthing2", new Vec3(-0.7585999965667725, 0.36579999327659607, -2.828000068664551))
                .put("left_headthings", new Vec3(0.0, 0.0, 0.0))
                .put("left_headthing", new Vec3(0.0, 0.0, 0.0))
                .put("left_headthing2", new Vec3(-0.7585999965667725, -0.36579999327659607, 2.828000068664551))
                .build();
    }

    /**
     * Sets up the whole combat profile in a fixed order: scaled attributes, full health, the part
     * entities, the behavior trees, the breakable pools and the hitzone tables. The pools are
     * sized from max health after it has been scaled, so config factors carry into every pool.
     */
    public SkrytheEntity(EntityType<? extends AbstractLargeMonster<Ability, StaggerState>> pEntityType, Level pLevel) {
        super(pEntityType, pLevel, Ability.class, StaggerState.class);
        // Max health is 750 × per-monster factor × general factor. With both config values at 1.0
        // it stays 750, and with 2.0 and 0.5 it is also 750.
        this.m_21051_(Attributes.f_22276_).m_22100_(BASE_MAX_HEALTH * ModConfig.SERVER.SKRYTHE.MAX_HEALTH.get() * ModConfig.SERVER.GENERAL.MAX_HEALTH.get());
        // Attack damage scales the same way from its base of 15, e.g. factors 1.2 and 1.0 give 18.
        this.m_21051_(Attributes.f_22281_).m_22100_(BASE_ATTACK_DAMAGE * ModConfig.SERVER.SKRYTHE.ATTACK_DAMAGE.get() * ModConfig.SERVER.GENERAL.ATTACK_DAMAGE.get());
        // Fills current health to the max just set. The pools below read the same max, so they
        // match the health bar.
        this.m_21153_(this.m_21233_());
        this.animationState = new SkrytheAnimationState();

        // Each part gets two size floats. The four wing parts also pass false, which the head and
        // tail parts leave out.
        this.head = new SkrythePartEntity(this, 1.5F, 1.5F);
        this.right_wing1 = new SkrythePartEntity(this, 5.0F, 2.5F, false);
        this.right_wing2 = new SkrythePartEntity(this, 3.0F, 2.5F, false);
        this.left_wing1 = new SkrythePartEntity(this, 5.0F, 2.5F, false);
        this.left_wing2 = new SkrythePartEntity(this, 3.0F, 2.5F, false);
        // The tail root is built, gets a bone in getBoneNameForPart and counts in isTailPart, but
        // it is not put into parts below.
        this.tail = new SkrythePartEntity(this, 1.0F, 1.0F);
        this.tail1 = new SkrythePartEntity(this, 2.0F, 2.0F);
        this.tail2 = new SkrythePartEntity(this, 2.0F, 2.0F);
        this.tail3 = new SkrythePartEntity(this, 2.0F, 2.0F);
        this.tail4 = new SkrythePartEntity(this, 2.0F, 2.0F);
        this.tail5 = new SkrythePartEntity(this, 2.0F, 2.0F);
        this.tail6 = new SkrythePartEntity(this, 2.0F, 2.0F);
        this.tail7 = new SkrythePartEntity(this, 2.0F, 2.0F);

        // Holds twelve of the thirteen part entities, leaving out the tail root. getBodyParts
        // returns this array, and the loop below seeds offsets only for its members.
        this.parts = new SkrythePartEntity[]{this.head, this.right_wing1,this.right_wing2, this.left_wing1, this.left_wing2, this.tail1, this.tail2, this.tail3, this.tail4, this.tail5, this.tail6, this.tail7};

        // Each listed part starts with a zero additive offset in the base-class map, keyed by the
        // part object.
        for (SkrythePartEntity part : parts){
            additivePartOffsets.put(part, Vec3.f_82478_);
        }

        // Both trees are built up front and kept for the entity's life; tick picks one of them
        // each tick from the aerial flag.
        this.groundBehaviorTree = new SkrytheGroundBehaviorTree();
        this.aerialBehaviorTree = new SkrytheAerialBehaviorTree();

        // Pool sizes derive from scaled max health. At 750 that gives head_stagger 187.5 (25%),
        // head_break and tail 300 (40%), each wing 225 (30%), each wing and head flinch pool 50
        // (1/15) and body 112.5 (15%). Flinch pools are later refilled to 15% of max, so after
        // their first break they grow from 50 to 112.5 at that max.
        this.registerBreakablePart("head_stagger", getStaggerPartBaseHealth());
        this.registerBreakablePart("head_break", this.m_21233_() * 0.4F);
        this.registerBreakablePart("tail", this.m_21233_() * 2.0F/5.0F);
        this.registerBreakablePart("right_wing", this.m_21233_() * 3.0F/10.0F);
        this.registerBreakablePart("left_wing", this.m_21233_() * 3.0F/10.0F);
        this.registerBreakablePart("left_wing_flinch", this.m_21233_() * 1.0F/15.0F);
        this.registerBreakablePart("right_wing_flinch", this.m_21233_() * 1.0F/15.0F);
        this.registerBreakablePart("right_wing_stagger", getStaggerPartBaseHealth());
        this.registerBreakablePart("left_wing_stagger", getStaggerPartBaseHealth());
        this.registerBreakablePart("head_flinch", this.m_21233_() * 1.0F/15.0F);
        this.registerBreakablePart("body", getFlinchPartBaseHealth());

        //Body

        this.registerRawHitzone("body", DamageTypes.WeaponType.SLASHING, 0.25F);
        // Hitzone values are joined to pools purely by name, so every name here must match
        // registerBreakablePart and getLogicalPartNamesFor exactly. Each pool gets one value per
        // weapon type and one per element. The body is a flat 0.25 for all three weapon types.
        this.registerRawHitzone("body", DamageTypes.WeaponType.BLUNT, 0.25F);
        this.registerRawHitzone("body", DamageTypes.WeaponType.PIERCING, 0.25F);
        this.registerElementalHitzone("body", DamageTypes.ElementType.ICE, 0.3F);
        this.registerElementalHitzone("body", DamageTypes.ElementType.FIRE, 0.2F);

        //Stagger

        this.registerRawHitzone("head_stagger", DamageTypes.WeaponType.BLUNT, 0.55F);
        // The three head pools repeat the same table: blunt 0.55, slashing and piercing 0.35, ice
        // 0.3, fire 0.2. getLogicalPartNamesFor lists all three for the one head part, so the
        // table is the same whichever of them is used.
        this.registerRawHitzone("head_stagger", DamageTypes.WeaponType.SLASHING, 0.35F);
        this.registerRawHitzone("head_stagger", DamageTypes.WeaponType.PIERCING, 0.35F);
        this.registerElementalHitzone("head_stagger", DamageTypes.ElementType.ICE, 0.3F);
        this.registerElementalHitzone("head_stagger", DamageTypes.ElementType.FIRE, 0.2F);

        //Break

        this.registerRawHitzone("head_break", DamageTypes.WeaponType.BLUNT, 0.55F);
        this.registerRawHitzone("head_break", DamageTypes.WeaponType.SLASHING, 0.35F);
        this.registerRawHitzone("head_break", DamageTypes.WeaponType.PIERCING, 0.35F);
        this.registerElementalHitzone("head_break", DamageTypes.ElementType.ICE, 0.3F);
        this.registerElementalHitzone("head_break", DamageTypes.ElementType.FIRE, 0.2F);

        //Flinch

        this.registerRawHitzone("head_flinch", DamageTypes.WeaponType.BLUNT, 0.55F);
        this.registerRawHitzone("head_flinch", DamageTypes.WeaponType.SLASHING, 0.35F);
        this.registerRawHitzone("head_flinch", DamageTypes.WeaponType.PIERCING, 0.35F);
        this.registerElementalHitzone("head_flinch", DamageTypes.ElementType.ICE, 0.3F);
        this.registerElementalHitzone("head_flinch", DamageTypes.ElementType.FIRE, 0.2F);

        // Tail

        this.registerRawHitzone("tail", DamageTypes.WeaponType.SLASHING, 0.55F);
        // The tail favours slashing at 0.55, with blunt and piercing at 0.25. Every pool in this
        // constructor uses ice 0.3 and fire 0.2.
        this.registerRawHitzone("tail", DamageTypes.WeaponType.BLUNT, 0.25F);
        this.registerRawHitzone("tail", DamageTypes.WeaponType.PIERCING, 0.25F);
        this.registerElementalHitzone("tail", DamageTypes.ElementType.ICE, 0.3F);
        this.registerElementalHitzone("tail", DamageTypes.ElementType.FIRE, 0.2F);

        // Right wing

        this.registerRawHitzone("right_wing", DamageTypes.WeaponType.PIERCING, 0.55F);
        // Wing pools favour piercing at 0.55, with slashing and blunt at 0.35. The flinch and
        // stagger pools for each wing copy the same numbers and only register them in a different
        // order.
        this.registerRawHitzone("right_wing", DamageTypes.WeaponType.SLASHING, 0.35F);
        this.registerRawHitzone("right_wing", DamageTypes.WeaponType.BLUNT, 0.35F);
        this.registerElementalHitzone("right_wing", DamageTypes.ElementType.ICE, 0.3F);
        this.registerElementalHitzone("right_wing", DamageTypes.ElementType.FIRE, 0.2F);

        // Left wing

        this.registerRawHitzone("left_wing", DamageTypes.WeaponType.PIERCING, 0.55F);
        this.registerRawHitzone("left_wing", DamageTypes.WeaponType.SLASHING, 0.35F);
        this.registerRawHitzone("left_wing", DamageTypes.WeaponType.BLUNT, 0.35F);
        this.registerElementalHitzone("left_wing", DamageTypes.ElementType.ICE, 0.3F);
        this.registerElementalHitzone("left_wing", DamageTypes.ElementType.FIRE, 0.2F);

        // Right wing flinch

        this.registerRawHitzone("right_wing_flinch", DamageTypes.WeaponType.PIERCING, 0.55F);
        this.registerRawHitzone("right_wing_flinch", DamageTypes.WeaponType.SLASHING, 0.35F);
        this.registerRawHitzone("right_wing_flinch", DamageTypes.WeaponType.BLUNT, 0.35F);
        this.registerElementalHitzone("right_wing_flinch", DamageTypes.ElementType.ICE, 0.3F);
        this.registerElementalHitzone("right_wing_flinch", DamageTypes.ElementType.FIRE, 0.2F);

        // Left wing flinch

        this.registerRawHitzone("left_wing_flinch", DamageTypes.WeaponType.PIERCING, 0.55F);
        this.registerRawHitzone("left_wing_flinch", DamageTypes.WeaponType.SLASHING, 0.35F);
        this.registerRawHitzone("left_wing_flinch", DamageTypes.WeaponType.BLUNT, 0.35F);
        this.registerElementalHitzone("left_wing_flinch", DamageTypes.ElementType.ICE, 0.3F);
        this.registerElementalHitzone("left_wing_flinch", DamageTypes.ElementType.FIRE, 0.2F);

        // Right wing stagger

        this.registerRawHitzone("right_wing_stagger", DamageTypes.WeaponType.BLUNT, 0.35F);
        this.registerRawHitzone("right_wing_stagger", DamageTypes.WeaponType.SLASHING, 0.35F);
        this.registerRawHitzone("right_wing_stagger", DamageTypes.WeaponType.PIERCING, 0.55F);
        this.registerElementalHitzone("right_wing_stagger", DamageTypes.ElementType.ICE, 0.3F);
        this.registerElementalHitzone("right_wing_stagger", DamageTypes.ElementType.FIRE, 0.2F);

        // Left wing stagger

        this.registerRawHitzone("left_wing_stagger", DamageTypes.WeaponType.BLUNT, 0.35F);
        this.registerRawHitzone("left_wing_stagger", DamageTypes.WeaponType.SLASHING, 0.35F);
        this.registerRawHitzone("left_wing_stagger", DamageTypes.WeaponType.PIERCING, 0.55F);
        this.registerElementalHitzone("left_wing_stagger", DamageTypes.ElementType.ICE, 0.3F);
        this.registerElementalHitzone("left_wing_stagger", DamageTypes.ElementType.FIRE, 0.2F);

    }

    public SkrytheAnimationState getAnimationState(){
        return this.animationState;
    }
    /**
     * Breeding never yields a child of this type, because the offspring factory always answers
     * null.
     */
    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null;
    }

    /**
     * Gives every synced key of this class its starting value after the base class defines its
     * own. Reading or writing a key that was never defined throws, so a new key needs a line in
     * this method. Phase keys start at their enum's NONE ordinal, which is 0.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(FLAPPING, false);
        this.f_19804_.m_135372_(HEADSHAKE, false);
        this.f_19804_.m_135372_(HOVER_TRANSITION, false);
        this.f_19804_.m_135372_(FLY_TRANSITION, false);
        this.f_19804_.m_135372_(AERIAL, false);
        this.f_19804_.m_135372_(FLY, false);
        this.f_19804_.m_135372_(HOVER, false);
        this.f_19804_.m_135372_(TAIL_CUT, false);
        // Phase keys store plain ints, and readers compare them against the matching enum's
        // ordinal(). Reordering a phase enum therefore changes what the stored values mean.
        this.f_19804_.m_135372_(ROAR_STATE, RoarState.NONE.ordinal());
        this.f_19804_.m_135372_(TURN_STATE, TurnState.NONE.ordinal());
        this.f_19804_.m_135372_(AIR_DASH_STATE, AirDashState.NONE.ordinal());
        this.f_19804_.m_135372_(ENRAGED_RUSH_STATE, EnragedRushState.NONE.ordinal());
        this.f_19804_.m_135372_(ENRAGED_FRONT_BITE_STATE, EnragedFrontBiteState.NONE.ordinal());
        this.f_19804_.m_135372_(LAND_STATE, LandState.NONE.ordinal());
        this.f_19804_.m_135372_(FLY_STATE, FlyState.NONE.ordinal());
        this.f_19804_.m_135372_(STOMP_STATE, StompState.NONE.ordinal());
        this.f_19804_.m_135372_(CHARGE_STATE, ChargeState.NONE.ordinal());
        this.f_19804_.m_135372_(AERIAL_ASSAULT_STATE, AerialAssaultState.NONE.ordinal());
        this.f_19804_.m_135372_(AIR_TOPPLE_STATE, AirToppleState.NONE.ordinal());
        this.f_19804_.m_135372_(AIR_TAIL_CUT_STATE, AirTailCutState.NONE.ordinal());

    }

    /**
     * Registers goals in three priority bands: 0 for water escape and every stagger and flinch
     * reaction, 1 for abilities, and 2 for following the owner. In the goal selector a lower
     * number wins, so reactions can take over from a running ability goal when their control flags
     * overlap.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Stagger and flinch reactions
        this.f_21345_.m_25352_(0, new SkrytheEscapeWaterGoal(this));
        this.f_21345_.m_25352_(0, new SkrytheStaggerGoal(this));
        this.f_21345_.m_25352_(0, new SkrytheToppleGoal(this));
        this.f_21345_.m_25352_(0, new SkrytheTailCutGoal(this));
        this.f_21345_.m_25352_(0, new SkrytheRightStaggerGoal(this));
        this.f_21345_.m_25352_(0, new SkrytheLeftStaggerGoal(this));
        this.f_21345_.m_25352_(0, new SkrytheFrontFlinchGoal(this));
        this.f_21345_.m_25352_(0, new SkrytheLeftFlinchGoal(this));
        this.f_21345_.m_25352_(0, new SkrytheRightFlinchGoal(this));
        this.f_21345_.m_25352_(0, new SkrytheBodyFlinchGoal(this));
        // Abilities
        if (!this.m_21824_() || this.m_21824_() && this.getTamedBehavior() != TamedBehavior.PASSIVE) {
            // The ability goals are added only when the entity is wild, or tamed with any behavior
            // other than PASSIVE. The test runs when goals are registered, so a later change of
            // tamed behavior does not add or remove these goals through this method.
            this.f_21345_.m_25352_(1, new SkrytheTurnGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheOrbFlyGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheEnrageGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheLandGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheFlyGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheSeismicRoarGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheAerialAssaultGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheRushGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheAirOrbGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheGroundOrbGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheAirKickGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheAirBiteGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheAirTailSwipeGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheLegStompGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheStompGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheChargeGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheFrontBiteGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheWalkBiteGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheTailSlamGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheWingSlapGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheAirRoarGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheTailSwipeGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheRoarGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheAirDashGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheAirClawGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheHaltGoal(this));
            this.f_21345_.m_25352_(1, new SkrytheAirTailSlamGoal(this));

        }
        // Following is added only for a tamed entity whose stance is FOLLOWING at registration
        // time.
        if(this.m_21824_()) {
            if(this.getTamedStance() == TamedStance.FOLLOWING) {
                this.f_21345_.m_25352_(2, new SkrytheFollowOwnerGoal(this, 1.0, 20f, 12f));
            }
        }
    }

    /**
     * Runs the base tick, then sets the flying and hovering flags on both sides, then on the
     * server updates timers and runs at most one behavior tree. The tree is chosen by the synced
     * aerial flag, so the tick after enableFly or disableFly already uses the other tree.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        decideIfEntityFlyingOrHovering();
        if (!this.m_9236_().f_46443_) {
            updateServerWalk();
            updateAITimers();

            // A tree only runs with a non-null target, no passenger and a stance other than
            // SITTING. It also needs a wild entity, or a tamed one set to AGGRESSIVE or NEUTRAL. A
            // tamed PASSIVE entity, or any entity without a target, makes no decisions this tick.
            if ((!this.m_21824_() || this.m_21824_()
                    && (this.getTamedBehavior() == TamedBehavior.AGGRESSIVE
                    || this.getTamedBehavior() == TamedBehavior.NEUTRAL))
                    && !this.m_20160_()
                    && this.getTamedStance() != TamedStance.SITTING
                    &&this.m_5448_() != null) {
                if (!isAerial()){
                    groundBehaviorTree.tick(this);
                } else {
                    aerialBehaviorTree.tick(this);
                }
            }
            // Counts down on every server tick, even when no tree ran, and can go negative.
            // updateGroundMovement sets it back to 25 when it re-plans.
            pathUpdateCooldown--;
        }
    }

    /**
     * Keeps the counters the scorers read. ticksSpentFlying counts consecutive aerial ticks and
     * resets on the ground; ticksStuckClose counts consecutive ticks within 6 blocks of the target
     * and resets otherwise. Both flight cooldowns fall by one per call with no floor, so after
     * enableFly sets 1000, landing stays blocked for 1000 ticks, 50 seconds at 20 ticks per
     * second.
     */
    private void updateAITimers() {
        // Update time spent flying
        if (this.isAerial()) {
            ticksSpentFlying++;
        } else {
            ticksSpentFlying = 0;
        }

        // Update time spent stuck near an entity
        if (this.m_5448_() != null) {
            if (this.m_20280_(this.m_5448_()) < 36.0) { // 6 blocks squared
                ticksStuckClose++;
            } else {
                ticksStuckClose = 0;
            }
        } else {
            ticksStuckClose = 0;
        }

        // Tick down the fly cooldowns
        flightCooldown--;
        landingCooldown--;
    }

    /**
     * Runs on client and server alike, since tick calls it before the side check. While aerial and
     * not attacking, a squared speed above 0.17 (about 0.41 blocks per tick) sets flying and
     * anything slower sets hovering, so exactly one of the two is true. Grounded or attacking
     * clears both.
     */
    private void decideIfEntityFlyingOrHovering(){
        if (this.isAerial() && !this.isAttacking()) {
            Vec3 velocity = this.m_20184_();
            double speedSq = velocity.m_82556_();
            boolean isMoving = speedSq > 0.17f;

            if(isMoving){
                this.setHovering(false);
                this.setFlying(true);
            }else{
                this.setHovering(true);
                this.setFlying(false);
            }

        }else{
            this.setHovering(false);
            this.setFlying(false);
        }
    }

    /**
     * Default attributes registered for the entity type, starting from the generic mob set. The
     * constructor later replaces only the max-health and attack-damage entries with config-scaled
     * values; the other entries keep the numbers written here.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Animal.m_21183_()
                .m_22268_(Attributes.f_22276_, BASE_MAX_HEALTH)
                .m_22268_(Attributes.f_22279_, 0.4)
                .m_22268_(Attributes.f_22284_, 5.0)
                .m_22268_(Attributes.f_22277_, 100.0)
                .m_22268_(Attributes.f_22281_, BASE_ATTACK_DAMAGE)
                .m_22268_(Attributes.f_22282_, 5.0)
                .m_22268_(Attributes.f_22280_, 1.0)
                .m_22268_(Attributes.f_22278_, 0.95);
    }

    @Override
    public String getStaggerPartName() {
        return "head_stagger";
    }

    /**
     * 25% of current max health, which is 187.5 at 750. handleStagger grows the head pool beyond
     * this base on each stagger.
     */
    @Override
    public float getStaggerPartBaseHealth() {
        return this.m_21233_() * 0.25F; // 25% of max health
    }

    /**
     * 15% of max health, which is 112.5 at 750. It is the starting body pool and the refill size
     * for every flinch pool.
     */
    @Override
    public float getFlinchPartBaseHealth(){
        return this.m_21233_() * 0.15F; // 15% of max health
    }

    /**
     * A flash while aerial forces a topple and counts a stagger here; on the ground it goes
     * through handleStagger, which counts the stagger itself. Either way the flash meter restarts
     * with a threshold of 2 to the power of staggerCount: 1 at count 0, 8 at count 3. From count
     * 31 up, the int cast saturates at Integer.MAX_VALUE.
     */
    @Override
    protected void onFlashed(DamageSource source) {
        if(isAerial()){
            setToppleForFlashIfAerial();
            // Increment the stagger counter for scaling; on the ground handleStagger already does.
            this.staggerCount++;
        }else {
            // Trigger the stagger effect for feedback.
            this.setStaggerForFlash();
        }

        // Reset and calculate the flash conversion threshold.
        this.flashProgress = 0;
        this.flashThreshold = (int) Math.pow(2, this.staggerCount);
    }

    /**
     * Maps a physical part to the logical pools it feeds, by object identity. The head feeds all
     * three head pools, any tail segment feeds tail, and each wing's two parts feed that wing's
     * break, flinch and stagger pools. Unmatched parts give null. The casts require every non-head
     * part passed in to be a SkrythePartEntity.
     */
    @Override
    @Nullable
    protected List<String> getLogicalPartNamesFor(LargeMonsterPartEntity<?> physicalPart) {
        // Head has its own stagger part
        if (physicalPart == this.head) {
            return List.of("head_stagger", "head_break", "head_flinch");
        }
        
        if (isTailPart((SkrythePartEntity) physicalPart)) {
            return List.of("tail");
        }
        if (isRightWingPart((SkrythePartEntity) physicalPart)) {
            return List.of("right_wing", "right_wing_flinch", "right_wing_stagger");
        }
        if (isLeftWingPart((SkrythePartEntity) physicalPart)) {
            return List.of("left_wing", "left_wing_flinch", "left_wing_stagger");
        }
        
        return null;
    }

    /**
     * Reacts to the pool whose health ran out. Break pools (head_break, tail, each wing) act once
     * behind a flag and are not refilled here. Stagger and flinch pools react and are refilled so
     * they can break again. A name not listed falls through and does nothing.
     */
    @Override
    protected void onPartBroken(String partName, DamageSource source) {
        switch (partName) {
            case "head_stagger":
                handleStagger(source);
                break;
            case "head_break":
                // The first head break chooses by state. In the air it topples; on the ground it
                // topples if already front-staggered and otherwise front-staggers. Later head
                // breaks do nothing, because the flag below is never cleared in this class.
                if (!hasDroppedToppleLoot) {
                    if (isAerial()) {
                        this.setCurrentStaggerState(SkrytheEntity.StaggerState.TOPPLE);
                    } else {
                        if (this.getCurrentStaggerState() == SkrytheEntity.StaggerState.FRONT_STAGGER) {
                            this.setCurrentStaggerState(SkrytheEntity.StaggerState.TOPPLE);
                        } else {
                            this.setCurrentStaggerState(SkrytheEntity.StaggerState.FRONT_STAGGER);
                        }
                    }
                    hasDroppedToppleLoot = true;

                    ItemStack item;
                    // One drop per head break, chosen at random. nextInt(3) is 0 one time in
                    // three, which gives a fang; the other two outcomes give an armor plate.
                    if (this.m_217043_().m_188503_(3) == 0) {
                        item = new ItemStack((ItemLike) ModItems.SKRYTHE_FANG.get());
                    } else {
                        item = new ItemStack((ItemLike) ModItems.SKRYTHE_ARMORPLATE.get());
                    }

                    // The drop spawns at the head part's coordinates rather than the body's.
                    ItemEntity itemEntity = new ItemEntity(
                            this.m_9236_(),
                            this.head.m_20185_(),
                            this.head.m_20186_(),
                            this.head.m_20189_(),
                            item
                    );

                    this.m_9236_().m_7967_(itemEntity);
                }
                break;

            case "tail":
                // Runs once, while the synced tail flag is false. setTailCut(true) discards tail4
                // to tail7 before tail4's coordinates are read below. Discarding leaves those
                // position fields as they were, so the severed tail spawns where the segment last
                // was.
                if (!isTailCut()) {
                    setTailCut(true);
                    this.setCurrentStaggerState(StaggerState.TAIL_CUT);

                    // Unit vector from the body's position to the tail root's. Only its x and z
                    // feed the launch, scaled by 0.1, while vertical speed is a fixed 0.8: a root
                    // straight along -z gives velocity (0, 0.8, -0.1). If the two positions
                    // coincide, Vec3 normalisation returns zero and the tail only rises.
                    Vec3 directionToPart = this.tail.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                    // The severed tail takes the body's current yaw.
                    float tailYaw = this.m_146908_();

                    SkrythePartEntity part = this.tail4;
                    double flingSpeed = 0.1D;
                    double upwardSpeed = 0.8D;

                    SkrytheTailEntity tailEntity = new SkrytheTailEntity(this.m_9236_(), part.m_20185_(), part.m_20186_(), part.m_20189_(), tailYaw);
                    tailEntity.m_20334_(directionToPart.f_82479_ * flingSpeed, upwardSpeed, directionToPart.f_82481_ * flingSpeed);

                    this.m_9236_().m_7967_(tailEntity);
                }
                break;
            // On the ground a wing break plays the matching side stagger; in the air it topples.
            // One wing membrane drops at the outer wing part. The public rightWingBroken flag
            // stops any repeat and is never reset in this class; the left wing below works the
            // same way with its own flag.
            case "right_wing":
                if(!rightWingBroken){
                    if(!isAerial()) {
                        this.setCurrentStaggerState(StaggerState.RIGHT_STAGGER);
                    }else{
                        this.setCurrentStaggerState(StaggerState.TOPPLE);
                    }
                    rightWingBroken = true;

                    ItemStack item = new ItemStack((ItemLike) ModItems.SKRYTHE_WING_MEMBRANE.get());

                    ItemEntity itemEntity = new ItemEntity(
                            this.m_9236_(),
                            this.right_wing2.m_20185_(),
                            this.right_wing2.m_20186_(),
                            this.right_wing2.m_20189_(),
                            item
                    );

                    this.m_9236_().m_7967_(itemEntity);
                }
                break;
            case "left_wing":
                if(!leftWingBroken){
                    if(!isAerial()){
                        this.setCurrentStaggerState(StaggerState.LEFT_STAGGER);
                    }else{
                        this.setCurrentStaggerState(StaggerState.TOPPLE);
                    }
                    leftWingBroken = true;

                    ItemStack item = new ItemStack((ItemLike) ModItems.SKRYTHE_WING_MEMBRANE.get());

                    ItemEntity itemEntity = new ItemEntity(
                            this.m_9236_(),
                            this.left_wing2.m_20185_(),
                            this.left_wing2.m_20186_(),
                            this.left_wing2.m_20189_(),
                            item
                    );

                    this.m_9236_().m_7967_(itemEntity);
                }
                break;

            // Starts a reaction only when no stagger is active, but refills to the stagger base
            // (25% of max) either way. Hits taken during another reaction therefore still count
            // toward the next break.
            case "right_wing_stagger":
                if (getCurrentStaggerState() == StaggerState.NONE) {
                    if (!isAerial()) {
                        this.setCurrentStaggerState(StaggerState.RIGHT_STAGGER);
                    } else {
                        this.setCurrentStaggerState(StaggerState.TOPPLE);
                    }
                }
                resetPartHealth("right_wing_stagger", getStaggerPartBaseHealth());
                break;

            // Sets the side stagger, or a topple in the air, whatever stagger is already active,
            // then refills to the stagger base.
            case "left_wing_stagger":
                if (!isAerial()) {
                    this.setCurrentStaggerState(SkrytheEntity.StaggerState.LEFT_STAGGER);
                } else {
                    this.setCurrentStaggerState(SkrytheEntity.StaggerState.TOPPLE);
                }
                resetPartHealth("left_wing_stagger", getStaggerPartBaseHealth());
                break;

            // On the ground this left-wing pool sets RIGHT_FLINCH, and the right-wing pool below
            // sets LEFT_FLINCH. In the air every flinch pool sets FRONT_STAGGER. Nothing is set
            // while another stagger is active.
            case "left_wing_flinch":
                if (getCurrentStaggerState() == StaggerState.NONE) {
                    if (!isAerial()) {
                        this.setCurrentStaggerState(StaggerState.RIGHT_FLINCH);
                    } else {
                        this.setCurrentStaggerState(StaggerState.FRONT_STAGGER);
                    }
                }
                // Flinch pools refill to the flinch base of 15% of max, not to their first size of
                // 1/15. At 750 max they grow from 50 to 112.5 after the first flinch.
                resetPartHealth("left_wing_flinch", getFlinchPartBaseHealth());
                break;
            case "right_wing_flinch":
                if (getCurrentStaggerState() == StaggerState.NONE) {
                    if (!isAerial()) {
                        this.setCurrentStaggerState(StaggerState.LEFT_FLINCH);
                    } else {
                        this.setCurrentStaggerState(StaggerState.FRONT_STAGGER);
                    }
                }
                resetPartHealth("right_wing_flinch", getFlinchPartBaseHealth());
                break;
            // A head flinch applies only while free: FRONT_FLINCH on the ground, FRONT_STAGGER in
            // the air.
            case "head_flinch":
                if (getCurrentStaggerState() == StaggerState.NONE) {
                    if (!isAerial()) {
                        this.setCurrentStaggerState(StaggerState.FRONT_FLINCH);
                    } else {
                        this.setCurrentStaggerState(StaggerState.FRONT_STAGGER);
                    }
                }
                resetPartHealth("head_flinch", getFlinchPartBaseHealth());
                break;
            // The body pool is filled from the same flinch base at start and on refill, so it
            // stays 112.5 at 750 max.
            case "body":
                if (getCurrentStaggerState() == StaggerState.NONE) {
                    if (!isAerial()) {
                        this.setCurrentStaggerState(StaggerState.BODY_FLINCH);
                    } else {
                        this.setCurrentStaggerState(StaggerState.FRONT_STAGGER);
                    }
                }
                resetPartHealth("body", getFlinchPartBaseHealth());
                break;
        }
    }

    /**
     * Chooses between front stagger and topple and scales the head_stagger pool. An active topple
     * returns at once with no refill. Otherwise it topples when already front-staggered, when mid
     * AERIAL_ASSAULT or SEISMIC_ROAR, or when staggerCount is even and nonzero. The remaining case
     * front-staggers on the ground and topples in the air. Each branch adds one to staggerCount,
     * and every topple adds one to toppleCount.
     */
    private void handleStagger(DamageSource source){
        if (this.getCurrentStaggerState() == StaggerState.TOPPLE) return;

        if(this.getCurrentStaggerState() == StaggerState.FRONT_STAGGER){
            this.setCurrentStaggerState(StaggerState.TOPPLE);
            this.toppleCount++;
            this.staggerCount++;

        }else if(this.getCurrentAbility() == Ability.AERIAL_ASSAULT || this.getCurrentAbility() == Ability.SEISMIC_ROAR){
            this.setCurrentStaggerState(StaggerState.TOPPLE);
            this.toppleCount++;
            this.staggerCount++;
        }
        else{
            // Trace for a fresh entity whose state returns to NONE between breaks: count 0
            // front-staggers (count becomes 1), count 1 front-staggers again (2), count 2 topples
            // (3), count 3 front-staggers (4), and count 4 topples.
            if (this.staggerCount % 2 == 0 && this.staggerCount != 0) {
                this.setCurrentStaggerState(StaggerState.TOPPLE);
                this.toppleCount++;
                this.staggerCount++;
            } else {
                if(!isAerial()) {
                    this.setCurrentStaggerState(StaggerState.FRONT_STAGGER);
                }else{
                    this.setCurrentStaggerState(StaggerState.TOPPLE);
                    this.toppleCount++;
                }
                this.staggerCount++;
            }
        }
        // The next head pool grows with the count as base × (1 + 0.5 × staggerCount). At 750 max
        // and count 2 that is 187.5 × 2 = 375.
        float newHealth = getStaggerPartBaseHealth() * (1 + 0.5f * this.staggerCount);
        resetPartHealth(getStaggerPartName(), newHealth);
    }

    /**
     * Sends a flash through the same stagger logic as a head break. The generic damage source only
     * fills the parameter, since handleStagger never reads it.
     */
    @Override
    public void setStaggerForFlash(){
        DamageSource source = this.m_269291_().m_269425_();
        handleStagger(source);
    }

    /**
     * Forces a topple even over an active stagger and refills the head pool using the count as it
     * stands. onFlashed raises staggerCount right after this call, not here.
     */
    @Override
    public void setToppleForFlashIfAerial(){
        this.setCurrentStaggerState(StaggerState.TOPPLE);
        this.toppleCount++;
        float newHealth = getStaggerPartBaseHealth() * (1 + 0.5f * this.staggerCount);
        resetPartHealth(getStaggerPartName(), newHealth);
    }

    /**
     * Does nothing when called on the client. On the server it creates an orb owned by this
     * entity, places it, gives it the given velocity and adds it to the level, then broadcasts
     * entity event 4 for the new orb.
     */
    public void fireDistortionOrb(Vec3 spawnPos, Vec3 moveVec) {
        if (!this.m_9236_().f_46443_) {
            DistortionOrbProjectile orb = new DistortionOrbProjectile(this.m_9236_(), this);
            orb.m_146884_(spawnPos);
            orb.m_20256_(moveVec);
            this.m_9236_().m_7967_(orb);
            this.m_9236_().m_7605_(orb, (byte) 4);
        }
    }

    /**
     * Same server-only spawn sequence as fireDistortionOrb, for the sound sphere projectile.
     */
    public void fireSoundSphere(Vec3 spawnPos, Vec3 moveVec) {
        if (!this.m_9236_().f_46443_) {
            SoundSphereProjectile sphere = new SoundSphereProjectile(this.m_9236_(), this);
            sphere.m_146884_(spawnPos);
            sphere.m_20256_(moveVec);
            this.m_9236_().m_7967_(sphere);
            this.m_9236_().m_7605_(sphere, (byte) 4);
        }
    }

    /**
     * Binds clip names to the server-side animation definitions. These strings are the keys the
     * playAnimation and stopAnimation calls below use, so renaming one here means renaming it at
     * its call sites too.
     */
    @Override
    protected void registerServerAnimations() {
        this.animationPlayer.registerAnimation("walk", SkrytheServerAnimations.walk);
        this.animationPlayer.registerAnimation("front_bite", SkrytheServerAnimations.front_bite);
        this.animationPlayer.registerAnimation("start_flying", SkrytheServerAnimations.start_flying);
        this.animationPlayer.registerAnimation("stop_flying", SkrytheServerAnimations.stop_flying);
        this.animationPlayer.registerAnimation("hover_to_flying", SkrytheServerAnimations.hover_to_flying);
        this.animationPlayer.registerAnimation("flying_to_hover", SkrytheServerAnimations.flying_to_hover);
        this.animationPlayer.registerAnimation("tailswipe", SkrytheServerAnimations.tailswipe);
        this.animationPlayer.registerAnimation("roar_right", SkrytheServerAnimations.roar_right);
        this.animationPlayer.registerAnimation("roar_left", SkrytheServerAnimations.roar_left);
        this.animationPlayer.registerAnimation("roar_front", SkrytheServerAnimations.roar_front);
        this.animationPlayer.registerAnimation("air_tailswipe", SkrytheServerAnimations.air_tailswipe);
        this.animationPlayer.registerAnimation("air_bite", SkrytheServerAnimations.air_bite);
        this.animationPlayer.registerAnimation("air_roar", SkrytheServerAnimations.air_roar);
        this.animationPlayer.registerAnimation("rush", SkrytheServerAnimations.rush);
        this.animationPlayer.registerAnimation("enraged_rush_base", SkrytheServerAnimations.enraged_rush_base);
        this.animationPlayer.registerAnimation("tail_slam", SkrytheServerAnimations.tail_slam);
        this.animationPlayer.registerAnimation("charge", SkrytheServerAnimations.charge);
        this.animationPlayer.registerAnimation("charge_start", SkrytheServerAnimations.charge_start);
        this.animationPlayer.registerAnimation("charge_end", SkrytheServerAnimations.charge_end);
        this.animationPlayer.registerAnimation("stomp", SkrytheServerAnimations.stomp);
        this.animationPlayer.registerAnimation("stomp_start", SkrytheServerAnimations.stomp_start);
        this.animationPlayer.registerAnimation("stomp_end", SkrytheServerAnimations.stomp_end);
        this.animationPlayer.registerAnimation("air_enrage", SkrytheServerAnimations.air_enrage);
        this.animationPlayer.registerAnimation("ground_enrage", SkrytheServerAnimations.ground_enrage);
        this.animationPlayer.registerAnimation("leg_stomp", SkrytheServerAnimations.leg_stomp);
        this.animationPlayer.registerAnimation("wing_slap", SkrytheServerAnimations.wing_slap);
        this.animationPlayer.registerAnimation("enraged_front_bite_base", SkrytheServerAnimations.enraged_front_bite_base);
        this.animationPlayer.registerAnimation("enraged_front_bite_success", SkrytheServerAnimations.enraged_front_bite_success);
        this.animationPlayer.registerAnimation("enraged_front_bite_fail", SkrytheServerAnimations.enraged_front_bite_fail);
        this.animationPlayer.registerAnimation("enraged_rush_slide", SkrytheServerAnimations.enraged_rush_slide);
        this.animationPlayer.registerAnimation("enraged_rush_turn", SkrytheServerAnimations.enraged_rush_turn);
        this.animationPlayer.registerAnimation("enraged_rush_rerush", SkrytheServerAnimations.enraged_rush_rerush);
        this.animationPlayer.registerAnimation("enraged_rush_end", SkrytheServerAnimations.enraged_rush_end);
        this.animationPlayer.registerAnimation("air_kick", SkrytheServerAnimations.air_kick);
        this.animationPlayer.registerAnimation("air_orb", SkrytheServerAnimations.air_orb);
        this.animationPlayer.registerAnimation("enraged_air_orb", SkrytheServerAnimations.enraged_air_orb);
        this.animationPlayer.registerAnimation("ground_orb", SkrytheServerAnimations.ground_orb);
        this.animationPlayer.registerAnimation("aerial_assault_rise", SkrytheServerAnimations.aerial_assault_rise);
        this.animationPlayer.registerAnimation("aerial_assault_transition", SkrytheServerAnimations.aerial_assault_transition);
        this.animationPlayer.registerAnimation("aerial_assault_dive", SkrytheServerAnimations.aerial_assault_dive);
        this.animationPlayer.registerAnimation("aerial_assault_crash", SkrytheServerAnimations.aerial_assault_crash);
        this.animationPlayer.registerAnimation("seismic_roar", SkrytheServerAnimations.seismic_roar);
        this.animationPlayer.registerAnimation("ground_stagger", SkrytheServerAnimations.ground_stagger);
        this.animationPlayer.registerAnimation("ground_stagger", SkrytheServerAnimations.ground_stagger);
        this.animationPlayer.registerAnimation("air_stagger", SkrytheServerAnimations.air_stagger);
        this.animationPlayer.registerAnimation("ground_topple", SkrytheServerAnimations.ground_topple);
        this.animationPlayer.registerAnimation("air_topple_fall", SkrytheServerAnimations.air_topple_fall);
        this.animationPlayer.registerAnimation("air_topple_crash", SkrytheServerAnimations.air_topple_crash);
        this.animationPlayer.registerAnimation("air_topple_start", SkrytheServerAnimations.air_topple_start);
        this.animationPlayer.registerAnimation("turn_left", SkrytheServerAnimations.turn_left);
        this.animationPlayer.registerAnimation("turn_right", SkrytheServerAnimations.turn_right);
        this.animationPlayer.registerAnimation("sit", SkrytheServerAnimations.sit);
        this.animationPlayer.registerAnimation("start_sit", SkrytheServerAnimations.start_sit);
        this.animationPlayer.registerAnimation("end_sit", SkrytheServerAnimations.end_sit);
        this.animationPlayer.registerAnimation("flapping", SkrytheServerAnimations.flapping);
        this.animationPlayer.registerAnimation("fly", SkrytheServerAnimations.fly);
        this.animationPlayer.registerAnimation("hover", SkrytheServerAnimations.hover);
        this.animationPlayer.registerAnimation("ground_tail_cut", SkrytheServerAnimations.ground_tail_cut);
        this.animationPlayer.registerAnimation("air_tail_cut_start", SkrytheServerAnimations.air_tail_cut_start);
        this.animationPlayer.registerAnimation("air_tail_cut_fall", SkrytheServerAnimations.air_tail_cut_fall);
        this.animationPlayer.registerAnimation("air_tail_cut_crash", SkrytheServerAnimations.air_tail_cut_crash);
        this.animationPlayer.registerAnimation("ground_right_wing_break", SkrytheServerAnimations.ground_right_wing_break);
        this.animationPlayer.registerAnimation("ground_left_wing_break", SkrytheServerAnimations.ground_left_wing_break);
        this.animationPlayer.registerAnimation("air_right_wing_break", SkrytheServerAnimations.air_right_wing_break);
        this.animationPlayer.registerAnimation("air_left_wing_break", SkrytheServerAnimations.air_left_wing_break);
        this.animationPlayer.registerAnimation("orb_fly", SkrytheServerAnimations.orb_fly);
        this.animationPlayer.registerAnimation("air_dash_turn_right", SkrytheServerAnimations.air_dash_turn_right);
        this.animationPlayer.registerAnimation("air_dash_turn_left", SkrytheServerAnimations.air_dash_turn_left);
        this.animationPlayer.registerAnimation("air_dash_move", SkrytheServerAnimations.air_dash_move);
        this.animationPlayer.registerAnimation("air_dash_stop_right", SkrytheServerAnimations.air_dash_stop_right);
        this.animationPlayer.registerAnimation("air_dash_stop_left", SkrytheServerAnimations.air_dash_stop_left);
        this.animationPlayer.registerAnimation("air_claw", SkrytheServerAnimations.air_claw);
        this.animationPlayer.registerAnimation("air_halt", SkrytheServerAnimations.air_halt);
        this.animationPlayer.registerAnimation("ground_halt", SkrytheServerAnimations.ground_halt);
        this.animationPlayer.registerAnimation("air_tail_slam", SkrytheServerAnimations.air_tail_slam);
        this.animationPlayer.registerAnimation("start_fly_fail", SkrytheServerAnimations.start_fly_fail);
        this.animationPlayer.registerAnimation("walk_bite", SkrytheServerAnimations.walk_bite);
        this.animationPlayer.registerAnimation("left_flinch", SkrytheServerAnimations.left_flinch);
        this.animationPlayer.registerAnimation("right_flinch", SkrytheServerAnimations.right_flinch);
        this.animationPlayer.registerAnimation("front_flinch", SkrytheServerAnimations.front_flinch);
        this.animationPlayer.registerAnimation("body_flinch", SkrytheServerAnimations.body_flinch);
    }

    private void updateServerWalk() {}

    // Part tracking
    private final SkrythePartEntity head;
    /**
     * Part fields are compared by identity in getBoneNameForPart and the is*Part helpers. The
     * inner wing parts follow the wing anchor bones, and the outer ones follow the *_wing2 bones.
     */
    private final SkrythePartEntity right_wing1;
    private final SkrythePartEntity right_wing2;
    private final SkrythePartEntity left_wing1;
    private final SkrythePartEntity left_wing2;
    /**
     * The tail root is a tail part with its own bone, but it sits outside the parts array.
     */
    private final SkrythePartEntity tail;
    private final SkrythePartEntity tail1;
    private final SkrythePartEntity tail2;
    private final SkrythePartEntity tail3;
    /**
     * tail4 through tail7 are the segments discarded when the tail is cut, both in setTailCut and
     * when loading a cut tail.
     */
    private final SkrythePartEntity tail4;
    private final SkrythePartEntity tail5;
    private final SkrythePartEntity tail6;
    private final SkrythePartEntity tail7;

    // Array for convenience
    private final SkrythePartEntity[] parts;


    /**
     * Built in the constructor and ticked from tick: the ground tree while grounded and the aerial
     * tree while aerial.
     */
    private final SkrytheGroundBehaviorTree groundBehaviorTree;
    private final SkrytheAerialBehaviorTree aerialBehaviorTree;

    /**
     * Public flags that guard the one-time wing drop and stagger in onPartBroken. This class sets
     * each once and never clears or saves them.
     */
    public boolean rightWingBroken = false;
    public boolean leftWingBroken = false;

    /**
     * Synced so both sides see a cut tail. It is defined in the synced-data setup and saved under
     * TailCut.
     */
    private static final EntityDataAccessor<Boolean> TAIL_CUT = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135035_);

    public boolean isTailCut() {
        return this.f_19804_.m_135370_(TAIL_CUT);
    }

    /**
     * Writing true also discards tail4 to tail7 at once. Writing false only clears the flag and
     * does not restore those entities.
     */
    public void setTailCut(boolean tailCut) {
        this.f_19804_.m_135381_(TAIL_CUT, tailCut);
        if (tailCut){
            tail4.m_146870_();
            tail5.m_146870_();
            tail6.m_146870_();
            tail7.m_146870_();
        }
    }

    /**
     * Names the bone each part entity follows. Inner wing parts map to the *_wing_anchor bones and
     * outer wing parts to *_wing2; the head and every tail segment map to bones of the same name.
     * Any part not listed gives null.
     */
    @Override
    protected String getBoneNameForPart(LargeMonsterPartEntity<?> part) {
        if (part == head) return "head";
        if (part == right_wing1) return "right_wing_anchor";
        if (part == right_wing2) return "right_wing2";
        if (part == left_wing1) return "left_wing_anchor";
        if (part == left_wing2) return "left_wing2";
        if (part == tail) return "tail";
        if (part == tail1) return "tail1";
        if (part == tail2) return "tail2";
        if (part == tail3) return "tail3";
        if (part == tail4) return "tail4";
        if (part == tail5) return "tail5";
        if (part == tail6) return "tail6";
        if (part == tail7) return "tail7";

        return null;
    }

    /**
     * The three bone tables are the shared static maps built in the static initialiser, so every
     * instance returns the same objects.
     */
    @Override
    protected Map<String, String> getBoneHierarchy() {
        return SKRYTHE_HIERARCHY;
    }
    @Override
    protected Map<String, Vec3> getDefaultOffsets() {
        return SKRYTHE_DEFAULT_OFFSETS;
    }
    @Override
    protected Map<String, Vec3> getDefaultRotations() {
        return SKRYTHE_DEFAULT_ROTATIONS;
    }

    /**
     * Returns the field itself, not a copy, so a caller writing into the array changes this
     * entity's part list.
     */
    @Override
    public SkrythePartEntity[] getBodyParts() {
        return parts;
    }

    public SkrythePartEntity getHeadPart() {
        return head;
    }

    /**
     * Identity checks over all eight tail parts, including the root that is missing from parts.
     */
    private boolean isTailPart(SkrythePartEntity part) {
        return part == tail || part == tail1 || part == tail2 || part == tail3 || part == tail4 || part == tail5 || part == tail6 || part == tail7;
    }

    private boolean isRightWingPart(SkrythePartEntity part) {
        return part == right_wing1 || part == right_wing2;
    }

    private boolean isLeftWingPart(SkrythePartEntity part) {
        return part == left_wing1 || part == left_wing2;
    }

    // -- Behaviour Values -- //

    // -- AI timers and state -- //
    private int ticksStuckClose = 0;
    /**
     * Consecutive aerial ticks, zeroed whenever the entity is on the ground; tryLand reads it.
     */
    private int ticksSpentFlying = 0;
    /**
     * Ticks until updateGroundMovement may re-plan. It starts at 0, so the first call plans at
     * once.
     */
    private int pathUpdateCooldown = 0;
    private static final double PATH_RECOMPUTE_DISTANCE_SQ = 9.0; // only repath if the path end is > 3 blocks from the target
    /**
     * Both start at 0, so the first takeoff and first landing are allowed right away. They are
     * saved and loaded with the entity.
     */
    private int flightCooldown = 0;
    private int landingCooldown = 0;
    private int takeoffStartTick = -1;
    private boolean hasLaunched = false;
    /**
     * Used only by updateAerialMovement. This one counts ticks beyond engagement range and the
     * next counts ticks inside it; each resets the other.
     */
    private int timeTargetOutOfRange = 0; // Ticks the target has been continuously out of range
    private int timeInRange = 0;

    // -- Cooldowns (measured in ticks) -- //
    private int lastOrbFly = -1000;
    /**
     * Ability timestamps in tickCount units start at -1000, so any ability with a cooldown of 1000
     * or less is ready from the first tick. Longer ones wait: aerial assault (1500) is blocked
     * until tick 500, and seismic roar (2000) until tick 1000. This class does not save any of
     * these timestamps.
     */
    private int lastTurn = -1000;
    private int lastGlance = -1000;
    private int lastSeismicRoar = -1000;
    private int lastAerialAssault = -1000;
    private int lastAirOrb = -1000;
    private int lastGroundOrb = -1000;
    private int lastAirKick = -1000;
    private int lastRush = -1000;
    private int lastAirBite = -1000;
    private int lastAirTailSwipe = -1000;
    private int lastLegStomp = -1000;
    private int lastStomp = -1000;
    private int lastCharge = -1000;
    private int lastFrontBite = -1000;
    private int lastTailSlam = -1000;
    private int lastWingSlap = -1000;
    private int lastTailSwipe = -1000;
    private int lastAirRoar = -1000;
    private int lastRoar = -1000;
    private int lastAirDash = -1000;
    private int lastAirClaw = -1000;
    private int lastHalt = -1000;
    private int lastAirTailSlam = -1000;
    private int lastWalkBite = -1000;

    /**
     * startTurn sets this to the current target and startGlance to the second-highest threat. It
     * is public so other code can read it.
     */
    public LivingEntity turnTarget;

    /**
     * Minimum ticks between two starts of the same ability, checked as tickCount − last* <
     * COOLDOWN. At 20 ticks per second, 200 is ten seconds.
     */
    private final int WALK_BITE_COOLDOWN = 200;
    private final int GLANCE_COOLDOWN = 200;
    private final int AIR_CLAW_COOLDOWN = 200;
    private final int ORB_FLY_COOLDOWN = 1000;
    private final int TURN_COOLDOWN = 50;
    private final int ROAR_COOLDOWN = 300;
    private final int AIR_ROAR_COOLDOWN = 750;
    private final int TAILSWIPE_COOLDOWN = 250;
    private final int WING_SLAP_COOLDOWN = 100;
    private final int TAIL_SLAM_COOLDOWN = 200;
    private final int FRONT_BITE_COOLDOWN = 100;
    private final int CHARGE_COOLDOWN = 500;
    private final int STOMP_COOLDOWN = 500;
    private final int LEG_STOMP_COOLDOWN = 200;
    private final int AIR_TAILSWIPE_COOLDOWN = 200;
    private final int AIR_BITE_COOLDOWN = 100;
    private final int RUSH_COOLDOWN = 300;
    private final int AIR_KICK_COOLDOWN = 50;
    private final int AIR_ORB_COOLDOWN = 150;
    private final int GROUND_ORB_COOLDOWN = 70;
    private final int AERIAL_ASSAULT_COOLDOWN = 1500;
    private final int SEISMIC_ROAR_COOLDOWN = 2000;
    private final int AIR_DASH_COOLDOWN = 100;
    private final int HALT_COOLDOWN = 250;
    private final int AIR_TAIL_SLAM_COOLDOWN = 600;

    // -- Behaviours -- //

    public double tryRoar(){
        // Ground roar score; every try* method returns 0 to rule its ability out, otherwise a
        // positive weight. A target behind (BACK, BACK_LEFT or BACK_RIGHT) returns a flat 5 with
        // no range or healing check. FRONT starts at 1 and every other bearing at 10; within 15
        // blocks (225 squared) that is ×10, beyond it ×0, then ×5 for a healing target. A target
        // to the side at 10 blocks while healing scores 10 × 10 × 5 = 500.
        if (this.isAttacking() || this.f_19797_ - lastRoar < ROAR_COOLDOWN || this.isAerial() || this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        double score = 0.0;
        RelativePosition relPos = getTargetRelativePosition(m_5448_());
        if (relPos == RelativePosition.FRONT) {
            score = 1.0;
        } else if (relPos == RelativePosition.BACK || relPos == RelativePosition.BACK_LEFT || relPos == RelativePosition.BACK_RIGHT) {
            return 5.0;
        }else{
            score = 10.0;
        }
        double distance = this.m_20280_(m_5448_());
        if (distance < 225) score *= 10; // Use if close.
        else score *= 0.0; // Never use if far.
        if (isTargetHealing()) score *= 5;
        return Math.max(0, score);
    }

    public double tryTailSwipe(){
        // Ground-only, and only against a target standing on the ground within 15 blocks (225
        // squared). The base 15 is weighted by bearing: LEFT gives 45, BACK_LEFT 30, FRONT_LEFT
        // 22.5, BACK 15, and every other bearing 0.
        if (this.isAttacking() || this.f_19797_ - lastTailSwipe < TAILSWIPE_COOLDOWN || this.isAerial() || this.m_5448_() == null || !this.m_5448_().m_6084_() || !this.m_5448_().m_20096_()) return 0;
        double distance = this.m_20280_(m_5448_());
        // Do not use if target is >15 blocks away.
        if (distance > 225) return 0;
        double score = 15.0;
        RelativePosition position = getTargetRelativePosition(m_5448_());
        if(position == RelativePosition.LEFT){
            score *= 3.0;
        }else if(position == RelativePosition.BACK){
            score *= 1.0;
        }else if(position == RelativePosition.BACK_LEFT){
            score *= 2.0;
        }else if(position == RelativePosition.FRONT_LEFT){
            score *= 1.5;
        }else{
            score *= 0.0;
        }
        return score;
    }

    public double tryAirRoar(){
        if (this.isAttacking() || this.f_19797_ - lastAirRoar < AIR_ROAR_COOLDOWN || !this.isAerial() || this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        double score = 25.0;
        // This distance is not squared. Beyond 20 blocks the roar is ruled out, under 10 it scores
        // 40, and between 10 and 20 it scores 25.
        double distance = this.m_20270_(m_5448_());
        if (distance > 20.0) return 0.0; // do not use if too far
        if (distance < 10.0) score += 15.0; // strongly prefer close
        return score;
    }

    /**
     * Works both aerial and grounded. The target must lie in the oriented box with offset (5, 0,
     * 2) and sizes 4, 6, 5, as isTargetInOrientedBox reads them. The score is then 30, or 90 for a
     * healing target.
     */
    public double tryWingSlap(){
        if (this.isAttacking() || this.f_19797_ - lastWingSlap < WING_SLAP_COOLDOWN || this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        boolean targetInZone = isTargetInOrientedBox(this.m_5448_(), new Vec3(5.0, 0.0, 2.0), 4.0, 6.0, 5.0);
        if(!targetInZone) return 0.0;
        double score = 30.0;
        if(isTargetHealing()) score *= 3.0;
        return score;
    }

    /**
     * Works in either mode. The target must be under 10 blocks away (100 squared) and on a
     * left-hand bearing (LEFT, BACK_LEFT or FRONT_LEFT). The score is then 30, or 90 if the target
     * is healing.
     */
    public double tryTailSlam(){
        if (this.isAttacking() || this.f_19797_ - lastTailSlam < TAIL_SLAM_COOLDOWN || this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        boolean targetInZone = this.m_20280_(this.m_5448_()) < 100.0 && (
                getTargetRelativePosition(this.m_5448_()) == RelativePosition.LEFT ||
                getTargetRelativePosition(this.m_5448_()) == RelativePosition.BACK_LEFT ||
                getTargetRelativePosition(this.m_5448_()) == RelativePosition.FRONT_LEFT);
        if(!targetInZone) return 0.0;
        double score = 30.0;
        if(isTargetHealing()) score *= 3.0;
        return score;
    }

    /**
     * No aerial check. A target in the box with offset (0, 0, 4) and sizes 6, 6, 6 scores a flat
     * 45.
     */
    public double tryFrontBite(){
        if (this.isAttacking() || this.f_19797_ - lastFrontBite < FRONT_BITE_COOLDOWN || this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        boolean targetInZone = isTargetInOrientedBox(this.m_5448_(), new Vec3(0.0, 0.0, 4.0), 6.0, 6.0, 6.0);
        if(!targetInZone) return 0.0;
        double score = 45.0;
        return score;
    }

    /**
     * Uses a longer box, offset (0, 0, 7) with sizes 6, 6, 14, and the same 45 as tryFrontBite. A
     * target inside both boxes therefore scores equally for the two bites.
     */
    public double tryWalkBite(){
        if (this.isAttacking() || this.f_19797_ - lastWalkBite < WALK_BITE_COOLDOWN || this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        boolean targetInZone = isTargetInOrientedBox(this.m_5448_(), new Vec3(0.0, 0.0, 7.0), 6.0, 6.0, 14.0);
        if(!targetInZone) return 0.0;
        double score = 45.0;
        return score;
    }

    /**
     * Ground-only, against a grounded target more than 30 blocks away by straight distance. The
     * score rises one point per block past 30: 45 blocks gives 45, and a healing target triples it
     * to 135.
     */
    public double tryCharge(){
        if (this.isAttacking() || this.f_19797_ - lastCharge < CHARGE_COOLDOWN || this.isAerial() || this.m_5448_() == null || !this.m_5448_().m_6084_() || !this.m_5448_().m_20096_()) return 0;
        double distance = this.m_20270_(m_5448_());
        if (distance <= 30.0) return 0.0;
        double score = 30.0 + (distance - 30.0);
        if (isTargetHealing()) score *= 3;
        return score;
    }

    /**
     * Ground-only. Inside the box with offset (0, 0, 15) and sizes 6, 12, 15 the score is 30. It
     * is ×1.5 if the target blocks and ×4 if it runs away, so 180 when both hold.
     */
    public double tryRush(){
        if (this.isAttacking() || this.f_19797_ - lastRush < RUSH_COOLDOWN || this.isAerial() || this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        boolean targetInZone = isTargetInOrientedBox(this.m_5448_(), new Vec3(0.0, 0.0, 15.0), 6.0, 12.0, 15.0);
        if(!targetInZone) return 0.0;
        double score = 30.0;
        if (isTargetBlocking()) score *= 1.5;
        if (isTargetRunningAway()) score *= 4;
        return score;
    }

    /**
     * Aerial-only. The box is centred on the body (zero offset) with sizes 4, 20, 20, and a target
     * inside scores 35.
     */
    public double tryAirTailSwipe(){
        if (this.isAttacking() || this.f_19797_ - lastAirTailSwipe < AIR_TAILSWIPE_COOLDOWN || !this.isAerial() || this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        boolean targetInZone = isTargetInOrientedBox(this.m_5448_(), Vec3.f_82478_, 4.0, 20.0, 20.0);
        if(!targetInZone) return 0.0;
        double score = 35.0;
        return score;
    }

    /**
     * Aerial-only. The box is offset (0, -2, 15) with sizes 4, 9, 10, and a target inside scores
     * 40.
     */
    public double tryAirBite(){
        if (this.isAttacking() || this.f_19797_ - lastAirBite < AIR_BITE_COOLDOWN || !this.isAerial() || this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        boolean targetInZone = isTargetInOrientedBox(this.m_5448_(), new Vec3(0.0, -2.0, 15.0), 4.0, 9.0, 10.0);
        if(!targetInZone) return 0.0;
        double score = 40.0;
        return score;
    }

    /**
     * Aerial-only. The box is offset 4 down, at (0, -4, 0), with sizes 8, 8, 8, and a target
     * inside scores 40. Its 50-tick cooldown ties with the turn for the shortest.
     */
    public double tryAirKick(){
        if (this.isAttacking() || this.f_19797_ - lastAirKick < AIR_KICK_COOLDOWN || !this.isAerial() || this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        boolean targetInZone = isTargetInOrientedBox(this.m_5448_(), new Vec3(0.0, -4.0, 0.0), 8., 8.0, 8.0);
        if(!targetInZone) return 0.0;
        double score = 40.0;
        return score;
    }

    /**
     * Aerial-only. The box is offset (0, 0, 30) with sizes 2, 30, 30, and a target inside scores
     * 30.
     */
    public double tryAirOrb(){
        if (this.isAttacking() || this.f_19797_ - lastAirOrb < AIR_ORB_COOLDOWN || !this.isAerial() || this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        boolean targetInZone = isTargetInOrientedBox(this.m_5448_(), new Vec3(0.0, 0.0, 30.0), 2.0, 30.0, 30.0);
        if(!targetInZone) return 0.0;
        double score = 30.0;
        return score;
    }

    /**
     * Enraged, ground-only, against a grounded target under 7 blocks. The score is 60 − 2 ×
     * distance, running from 60 at contact down to just above 46 at the edge; 5 blocks gives 50.
     */
    public double tryStomp(){
        if (!this.isEnraged() || this.isAttacking() || this.f_19797_ - lastStomp < STOMP_COOLDOWN || this.isAerial() || this.m_5448_() == null || !this.m_5448_().m_6084_() || !this.m_5448_().m_20096_()) return 0;
        double distance = this.m_20270_(m_5448_());
        if(distance >= 7.0f) return 0;
        double score = 60.0 - distance * 2.0;
        return Math.max(0.0, score);
    }

    /**
     * Ground-only, against a grounded target under 5 blocks. The score is 35 − 2 × distance,
     * running from 35 at contact to just above 25; 3 blocks gives 29.
     */
    public double tryLegStomp(){
        if (this.isAttacking() || this.f_19797_ - lastLegStomp < LEG_STOMP_COOLDOWN || this.isAerial() || this.m_5448_() == null || !this.m_5448_().m_6084_() || !this.m_5448_().m_20096_()) return 0;
        double distance = this.m_20270_(m_5448_());
        if(distance >= 5.0f) return 0;
        double score = 35.0 - distance * 2.0;
        return Math.max(0.0, score);
    }

    /**
     * Fallback when isStuck holds and the target is in line of sight. The cooldown is measured
     * from lastAirOrb when aerial and from lastGroundOrb on the ground, in both cases against
     * GROUND_ORB_COOLDOWN (70). Once clear, it scores 100.
     */
    public double tryStuckAttack(){
        if (this.m_5448_() == null || this.isAttacking() || !this.isStuck() || !this.m_142582_(this.m_5448_())) return 0;
        int cooldown = this.isAerial() ? this.f_19797_ - lastAirOrb : this.f_19797_ - lastGroundOrb;
        if (cooldown < GROUND_ORB_COOLDOWN) return 0;
        double score = 100.0;
        return score;
    }

    /**
     * Enraged and aerial only, for a target more than 35 blocks away (1225 = 35²) with 40 free
     * blocks above. The score is 80 + (distance − 35), so 50 blocks gives 95.
     */
    public double tryAerialAssault(){
        if (!this.isEnraged() || this.isAttacking() || this.f_19797_ - lastAerialAssault < AERIAL_ASSAULT_COOLDOWN || !this.isAerial() || this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        // --- Pre-flight Checks ---
        // 1. Is the target far away? Don't fly if already close.
        if (this.m_20280_(m_5448_()) <= 1225) return 0;
        // 2. Is there enough vertical space to gain altitude?
        final int RISE_HEIGHT = 40;
        // The mutable position steps up one block per pass before its state is read, so the loop
        // checks the 40 blocks above the entity's block, from y+1 to y+40. The first non-air block
        // returns 0.
        BlockPos.MutableBlockPos checkPos = this.m_20183_().m_122032_();
        for (int i = 1; i <= RISE_HEIGHT; i++) {
            if (!this.m_9236_().m_8055_(checkPos.m_122173_(Direction.UP)).m_60795_()) {
                return 0; // Not enough space, obstructed.
            }
        }
        // 3. Score grows with the distance to the target.
        double score = 80.0 + (this.m_20270_(m_5448_()) - 35.0F);
        return score;
    }

    /**
     * Enraged only, against a grounded target within 20 blocks (400 squared), for a flat 75. There
     * is no aerial check, so it can score while flying.
     */
    public double trySeismicRoar(){
        if (!this.isEnraged() || this.isAttacking() || this.f_19797_ - lastSeismicRoar < SEISMIC_ROAR_COOLDOWN || this.m_5448_() == null || !this.m_5448_().m_6084_() || !this.m_5448_().m_20096_()) return 0;
        // 1. Measure the distance squared between the dragon and its target.
        double distanceSq = this.m_20280_(m_5448_());
        // 2. If the target is outside the roar's range, return a score of 0.
        if (distanceSq >= 400) return 0;
        // 3. A base score to make the roar more likely to be chosen.
        double score = 75.0;
        return score;
    }

    /**
     * No aerial check. A target in the box with offset (0, 0, 20) and sizes 10, 30, 20 scores 50;
     * otherwise the score is 0.
     */
    public double tryAirClaw(){
        if (this.isAttacking() || this.f_19797_ - lastAirClaw < AIR_CLAW_COOLDOWN || this.m_5448_() == null || !this.m_5448_().m_6084_()) return 0;
        double score = 0f;
        boolean targetInZone = isTargetInOrientedBox(this.m_5448_(), new Vec3(0.0, 0.0, 20.0), 10.0, 30.0, 20.0);
        if(targetInZone) score = 50.0;
        return score;
    }

    /**
     * Ground-only turn with a 50-tick cooldown. The unit vector to the target is dotted with the
     * look vector. Above 0.25, meaning the target is within about 75.5° of straight ahead, it
     * returns 0; otherwise it returns a fixed 1.
     */
    public double tryTurn(){
        if (this.isAttacking() || this.isAerial() || this.m_5448_() == null || !this.m_5448_().m_6084_() || this.f_19797_ - lastTurn < TURN_COOLDOWN) return 0;
        Vec3 toTarget = this.m_5448_().m_20182_().m_82546_(this.m_20182_()).m_82541_();
        double dot = toTarget.m_82526_(this.m_20154_());
        if (dot > 0.25) return 0;
        double score = (1.0 - dot) * 15.0;
        return 1.0;
    }

    public double tryGlance(){
        // Like tryTurn but aimed at the second-highest threat. It is blocked while the last
        // ability used was TURN, which includes an earlier glance, since a glance also uses TURN.
        // The same 0.25 dot test applies, and the score is a fixed 1.
        if (this.isAttacking() || this.isAerial() || this.findNthHighestThreat(2) == null || !this.findNthHighestThreat(2).m_6084_() || this.f_19797_ - lastGlance < GLANCE_COOLDOWN || lastUsedAbility == Ability.TURN) return 0;
        LivingEntity target = this.findNthHighestThreat(2);
        Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        double dot = toTarget.m_82526_(this.m_20154_());
        if (dot > 0.25) return 0;
        double score = 1.0;
        return score;
    }

    /**
     * Aerial, and not directly after another dash. The target must be outside the 0.25 dot cone
     * ahead and within 40 blocks (1600 squared); the score is then 5.
     */
    public double tryAirDash(){
        if (this.m_5448_() == null || !this.isAerial() || this.isAttacking() || this.f_19797_ - lastAirDash < AIR_DASH_COOLDOWN || !this.m_5448_().m_6084_() || lastUsedAbility == Ability.AIR_DASH) return 0;
        double score = 0.0;
        Vec3 toTarget = this.m_5448_().m_20182_().m_82546_(this.m_20182_()).m_82541_();
        double dot = toTarget.m_82526_(this.m_20154_());
        if(dot > 0.25) return 0;
        if(this.m_20238_(this.m_5448_().m_20182_()) > 1600) return 0;
        score = 5.0;
        return score;
    }

    /**
     * Aerial only. A target in the box with offset (0, 0, 5) and sizes 10, 10, 8 scores 30.
     */
    public double tryAirTailSlam(){
        if (this.m_5448_() == null || !this.isAerial() || this.isAttacking() || this.f_19797_ - lastAirTailSlam < AIR_TAIL_SLAM_COOLDOWN || !this.m_5448_().m_6084_()) return 0;
        double score = 0.0;
        boolean targetInZone = isTargetInOrientedBox(this.m_5448_(), new Vec3(0.0, 0.0, 5.0), 10.0, 10.0, 8.0);
        if(targetInZone) score = 30.0;
        return score;
    }

    public double tryHalt(){
        // Not while enraged, and never twice in a row. The tick test passes while lastAbilityTick
        // − tickCount is at most 100. The score is a flat 30 when every check passes.
        if (this.m_5448_() == null || this.isAttacking() || this.f_19797_ - lastHalt < HALT_COOLDOWN || !this.m_5448_().m_6084_() || lastUsedAbility == Ability.HALT || this.lastAbilityTick - this.f_19797_ > 100 || this.isEnraged()) return 0;
        double score = 30.0;
        return score;
    }

    /**
     * Grounded takeoff score, once flightCooldown has run out. A target more than 32 blocks away
     * (1024 squared) gives 60 + (distance − 32), so 40 blocks gives 68. A target under 6 blocks
     * with ticksStuckClose above 80 gives at least 80.
     */
    public double tryFly(){
        if (this.m_5448_() == null || !this.m_20096_() || this.isAerial() || this.flightCooldown > 0 || this.isAttacking()) return 0;
        double score = 0.0;
        // Squared distance from the target to this entity's position, using all three coordinates.
        double horizontalDistanceSq = this.m_5448_().m_20275_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        if (horizontalDistanceSq > 1024.0f) {
            score = 60.0f + (Math.sqrt(horizontalDistanceSq) - 32.0f);
        }
        // Resetting ticksStuckClose here means that merely computing the score consumes the stuck
        // count, even if the tree then picks another action.
        if (horizontalDistanceSq < 36.0f && this.ticksStuckClose > 80) {
            this.ticksStuckClose = 0; // Reset counter
            score = Math.max(score, 80.0f);
        }
        return score;
    }

    /**
     * Grounded only, below 75% health (under 562.5 of 750), with a 1000-tick cooldown. A target in
     * the box with offset (0, 0, 2) and sizes 6, 12, 6 gives 30. That doubles if the target is
     * attacking and triples right after AIR_TAIL_SLAM, so it reaches 180 at most. Outside the box
     * every multiplier leaves 0.
     */
    public double tryOrbFly(){
        if (this.m_5448_() == null || !this.m_20096_() || this.isAerial() || this.isAttacking() || this.f_19797_ - lastOrbFly < ORB_FLY_COOLDOWN) return 0;
        // 1. Health Check
        if (this.m_21223_() / this.m_21233_() >= 0.75f) {
            return 0;
        }
        // 2. Zone and Orientation check
        double score = 0.0;
        boolean targetInZone = isTargetInOrientedBox(this.m_5448_(), new Vec3(0.0, 0.0, 2.0), 6.0, 12.0, 6.0);
        if(targetInZone) score = 30.0;
        if(isTargetAttacking()) score *= 2.0;
        if(this.lastUsedAbility == Ability.AIR_TAIL_SLAM) score *= 3.0;
        return score;
    }

    /**
     * Aerial landing score, once landingCooldown is spent; under 100 flying ticks only an enraged
     * entity can score. The base is 100 past 600 flying ticks, otherwise 0, and it becomes at
     * least 70 when the isUnderneath test holds. Every 20 flying ticks then add 1, so 700 ticks
     * gives 100 + 35 = 135.
     */
    public double tryLand(){
        if (this.m_5448_() == null || !this.isAerial() || this.landingCooldown > 0 || this.isAttacking()) return 0;
        if (ticksSpentFlying < 100 && !isEnraged()) return 0;
        double score = 0.0f;
        if (ticksSpentFlying > 600) score = 100.0f;
        double horizontalDistanceSq = this.m_5448_().m_20275_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        // Needs both the squared distance below 16 and the target more than 4 blocks below this
        // entity.
        boolean isUnderneath = horizontalDistanceSq < 16.0f && this.m_5448_().m_20186_() < this.m_20186_() - 4.0;
        if (isUnderneath) {
            score = Math.max(score, 70.0f);
        }
        score += ticksSpentFlying / 20.0; // +1 point per second
        return score;
    }

    // -- Attack Launchers -- //

    public BehaviorStatus startAerialAssault() {
        // Launchers make an ability current and stamp its cooldown with tickCount. Some return
        // SUCCESS at once. The RUNNING style returns RUNNING when it starts the ability, then
        // SUCCESS on later calls while that ability is still current, leaving the timestamp alone.
        this.setCurrentAbility(Ability.AERIAL_ASSAULT);
        this.lastAerialAssault = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startTurn() {
        this.setCurrentAbility(Ability.TURN);
        this.lastTurn = this.f_19797_;
        // Remembers the current target as the entity to turn toward.
        this.turnTarget = this.m_5448_();
        return BehaviorStatus.SUCCESS;
    }

    /**
     * A glance reuses TURN but stamps lastGlance, leaving lastTurn untouched. It points turnTarget
     * at the second-highest threat and applies a temporary threat to that entity's UUID. It
     * requires findNthHighestThreat(2) to be non-null, which tryGlance checks.
     */
    public BehaviorStatus startGlance() {
        this.setCurrentAbility(Ability.TURN);
        this.lastGlance = this.f_19797_;
        this.turnTarget = this.findNthHighestThreat(2);
        this.applyTemporaryThreat(this.findNthHighestThreat(2).m_20148_(), 1000.0f, 100);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startAirDash() {
        this.setCurrentAbility(Ability.AIR_DASH);
        this.lastAirDash = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startAirTailSlam() {
        this.setCurrentAbility(Ability.AIR_TAIL_SLAM);
        this.lastAirTailSlam = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startHalt() {
        this.setCurrentAbility(Ability.HALT);
        this.lastHalt = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startOrbFly() {
        this.setCurrentAbility(Ability.ORB_FLY);
        this.lastOrbFly = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startSeismicRoar(){
        // Repeat calls while SEISMIC_ROAR is current return SUCCESS without restamping, so the
        // cooldown counts from the first call.
        if (this.getCurrentAbility() == Ability.SEISMIC_ROAR) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.SEISMIC_ROAR);
        this.lastSeismicRoar = this.f_19797_;
        return BehaviorStatus.RUNNING;
    }

    public BehaviorStatus startLand(){
        // Grounded, there is nothing to do and it returns SUCCESS. Aerial, it makes LAND current;
        // no cooldown is stamped here, because enableFly and disableFly set those.
        if (!this.isAerial()) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.LAND);
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startFly(){
        // Already aerial, it returns SUCCESS with no change; otherwise FLY becomes current.
        if (this.isAerial()) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.FLY);
        this.lastAirTailSlam = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startAirOrb(){
        if (this.getCurrentAbility() == Ability.AIR_ORB) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.AIR_ORB);
        this.lastAirOrb = this.f_19797_;
        return BehaviorStatus.RUNNING;
    }

    /**
     * Escalates by how long the entity has been stuck. Past 10 it only asks to enrage, if not
     * already enraged, and returns FAILURE. Past 2 it starts an aerial or ground orb and stamps
     * that orb's timestamp. At 2 or less it fails.
     */
    public BehaviorStatus startStuckAttack(){
        if (this.isStuckForLongerThan(10)) {
            if(!this.isEnraged()) this.setWantsToEnrage(true);
        } else if (this.isStuckForLongerThan(2)){
            if(this.isAerial()) {
                this.setCurrentAbility(Ability.AIR_ORB);
                this.lastAirOrb = this.f_19797_;
                return BehaviorStatus.SUCCESS;
            }
            else {
                this.setCurrentAbility(Ability.GROUND_ORB);
                this.lastGroundOrb = this.f_19797_;
                return BehaviorStatus.SUCCESS;
            }
        }
        return BehaviorStatus.FAILURE;
    }

    public BehaviorStatus startAirKick(){
        if (this.getCurrentAbility() == Ability.AIR_KICK) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.AIR_KICK);
        this.lastAirKick = this.f_19797_;
        return BehaviorStatus.RUNNING;
    }

    public BehaviorStatus startAirClaw(){
        if (this.getCurrentAbility() == Ability.AIR_CLAW) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.AIR_CLAW);
        this.lastAirClaw = this.f_19797_;
        return BehaviorStatus.RUNNING;
    }

    public BehaviorStatus startRush(){
        if (this.getCurrentAbility() == Ability.RUSH) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.RUSH);
        this.lastRush = this.f_19797_;
        return BehaviorStatus.RUNNING;
    }

    public BehaviorStatus startAirBite(){
        if (this.getCurrentAbility() == Ability.AIR_BITE) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.AIR_BITE);
        this.lastAirBite = this.f_19797_;
        return BehaviorStatus.RUNNING;
    }

    public BehaviorStatus startAirTailSwipe(){
        if (this.getCurrentAbility() == Ability.AIR_TAILSWIPE) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.AIR_TAILSWIPE);
        this.lastAirTailSwipe = this.f_19797_;
        return BehaviorStatus.RUNNING;
    }

    public BehaviorStatus startLegStomp(){
        if (this.getCurrentAbility() == Ability.LEG_STOMP) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.LEG_STOMP);
        this.lastLegStomp = this.f_19797_;
        return BehaviorStatus.RUNNING;
    }

    public BehaviorStatus startStomp(){
        // Stomp starts and reports SUCCESS at once; its phases then run through the synced stomp
        // state.
        this.setCurrentAbility(Ability.STOMP);
        this.lastStomp = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startCharge(){
        // Completion follows the synced charge phase, not the ability: the launcher returns
        // SUCCESS once the phase is SLAM. Until then each call sets CHARGE again, re-stamps
        // lastCharge and returns RUNNING.
        if (this.getChargeState() == ChargeState.SLAM.ordinal()) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.CHARGE);
        this.lastCharge = this.f_19797_;
        return BehaviorStatus.RUNNING;
    }

    public BehaviorStatus startFrontBite(){
        if (this.getCurrentAbility() == Ability.FRONT_BITE) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.FRONT_BITE);
        this.lastFrontBite = this.f_19797_;
        return BehaviorStatus.RUNNING;
    }

    public BehaviorStatus startWalkBite(){
        if (this.getCurrentAbility() == Ability.WALK_BITE) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.WALK_BITE);
        this.lastWalkBite = this.f_19797_;
        return BehaviorStatus.RUNNING;
    }

    public BehaviorStatus startTailSlam(){
        if (this.getCurrentAbility() == Ability.TAIL_SLAM) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.TAIL_SLAM);
        this.lastTailSlam = this.f_19797_;
        return BehaviorStatus.RUNNING;
    }

    public BehaviorStatus startWingSlap(){
        if (this.getCurrentAbility() == Ability.WING_SLAP) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.WING_SLAP);
        this.lastWingSlap = this.f_19797_;
        return BehaviorStatus.RUNNING;
    }

    public BehaviorStatus startRoar(){
        if (this.getCurrentAbility() == Ability.ROAR) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.ROAR);
        this.lastRoar = this.f_19797_;
        return BehaviorStatus.RUNNING;
    }

    public BehaviorStatus startAirRoar(){
        if (this.getCurrentAbility() == Ability.AIR_ROAR) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.AIR_ROAR);
        this.lastAirRoar = this.f_19797_;
        return BehaviorStatus.RUNNING;
    }

    public BehaviorStatus startTailSwipe(){
        if (this.getCurrentAbility() == Ability.TAILSWIPE) return BehaviorStatus.SUCCESS;
        this.setCurrentAbility(Ability.TAILSWIPE);
        this.lastTailSwipe = this.f_19797_;
        return BehaviorStatus.RUNNING;
    }

    // -- Movement -- //

    private int pathRecalcTicks = 0;

    /**
     * Walks toward the target until within 6 blocks (36 squared), then stops navigation and
     * returns SUCCESS. A tamed FOLLOWING entity, or one mid-ability, returns FAILURE without
     * touching navigation. A missing or dead target stops navigation and fails. Otherwise the
     * result is RUNNING while navigation is in progress and SUCCESS when it is idle.
     */
    public BehaviorStatus updateGroundMovement(LivingEntity target) {
        // 1. Master Exit Conditions: Stop everything and do nothing else if we should be idle.
        if (this.m_21824_() && this.getTamedStance() == TamedStance.FOLLOWING) return BehaviorStatus.FAILURE;
        if (this.isAttacking()) return BehaviorStatus.FAILURE;

        // 2. Target Validation and Success Condition
        if (target == null || !target.m_6084_()) {
            m_21573_().m_26573_();
            return BehaviorStatus.FAILURE;
        }
        final double MIN_ATTACK_DISTANCE_SQUARED = 36.0;
        if (this.m_20280_(target) <= MIN_ATTACK_DISTANCE_SQUARED) {
            m_21573_().m_26573_();
            return BehaviorStatus.SUCCESS;
        }

        // 3. Throttled re-pathing
        if (pathUpdateCooldown <= 0) {
            // Re-planning is throttled to once per 25 ticks, and tick decrements the counter. When
            // due, the current path is kept if it is unfinished and its end lies within 3 blocks
            // of the target's block (9 = 3²). A target that moved 2 blocks keeps the path; one
            // that moved 4 gets a new one.
            pathUpdateCooldown = 25;

            Vec3 predictedPos = target.m_20182_();
            BlockPos anchor = BlockPos.m_274446_(predictedPos);

            Path currentPath = this.m_21573_().m_26570_();

            boolean pathStillGood = currentPath != null
                    && !currentPath.m_77392_()
                    && currentPath.m_77406_().m_123331_(anchor) <= PATH_RECOMPUTE_DISTANCE_SQ;

            if (!pathStillGood) {
                // Plans with accuracy 0 and applies the new path only if it exists and is not
                // already finished. Otherwise the old path, if any, keeps running.
                Path path = this.m_21573_().m_7864_(anchor, 0);
                if (path != null && !path.m_77392_()) {
                    m_21573_().m_26536_(path, 1.0);
                }
            }
        }
        // If the path is good, do nothing and let the mover continue.

        return this.m_21573_().m_26572_() ? BehaviorStatus.RUNNING : BehaviorStatus.SUCCESS;
    }

    /**
     * Convenience overload that steers toward the current target.
     */
    public BehaviorStatus updateGroundMovement() {
        return updateGroundMovement(this.m_5448_());
    }
    /**
     * Steers flying navigation on each call. Beyond 8 blocks horizontally (64 squared) it chases
     * at 1.2. Inside that range it heads for the target for 15 ticks while speed eases from 0.4 to
     * 0.2, then holds its own x and z at 0.2. Height aims 2 blocks above the target unless already
     * within 1 block of that.
     */
    public BehaviorStatus updateAerialMovement(LivingEntity target) {
        // 1. Master Exit Conditions: Stop all movement if we should be idle.
        if (this.m_21824_() && this.getTamedStance() == TamedStance.FOLLOWING) return BehaviorStatus.FAILURE;
        final double HOVER_ALTITUDE_ABOVE_TARGET = 2.0;
        final double VERTICAL_TOLERANCE = 1.0;
        final double MAX_ENGAGEMENT_DISTANCE_SQUARED = 64.0;
        // With a delay of 0, the first out-of-range tick already chases, since the counter is 1 by
        // the time it is compared.
        final int CHASE_DELAY_TICKS = 0;
        final int COAST_DURATION_TICKS = 15;
        final double CHASE_SPEED = 1.2;
        final double APPROACH_SPEED = 0.4;
        final double HOVER_SPEED = 0.2;
        // Clears both range counters so the next approach restarts its coast from the beginning.
        if (this.isAttacking()) {
            this.timeTargetOutOfRange = 0; // Reset timer if we start attacking.
            this.timeInRange = 0;
            this.m_21573_().m_26573_();
            return BehaviorStatus.FAILURE;
        }

        // 2. Target Validation
        if (target == null || !target.m_6084_()) {
            return BehaviorStatus.FAILURE;
        }

        Vec3 dragonPos = this.m_20182_();
        Vec3 targetPos = target.m_20182_();
        double dX = dragonPos.m_7096_() - targetPos.m_7096_();
        double dZ = dragonPos.m_7094_() - targetPos.m_7094_();
        // Horizontal distance only; height is handled separately below.
        double horizontalDistanceSquared = dX * dX + dZ * dZ;
        double finalDestinationX;
        double finalDestinationZ;
        double targetSpeed;
        if (horizontalDistanceSquared > MAX_ENGAGEMENT_DISTANCE_SQUARED) {
            // --- PHASE 1: Target is far away. Start the countdown. ---
            this.timeInRange = 0; // Reset coast timer.

            this.timeTargetOutOfRange++; // Increment our patience counter.

            if (timeTargetOutOfRange > CHASE_DELAY_TICKS) {
                // We have waited long enough. Chase the target.
                finalDestinationX = targetPos.m_7096_();
                finalDestinationZ = targetPos.m_7094_();
                targetSpeed = CHASE_SPEED;
            } else {
                // We are still waiting. Hover in place.
                finalDestinationX = dragonPos.m_7096_();
                finalDestinationZ = dragonPos.m_7094_();
                targetSpeed = HOVER_SPEED;
            }
        } else {
            this.timeTargetOutOfRange = 0;
            this.timeInRange++; // Increment our coasting time.
            // Progress through the coast, clamped to 0 to 1. On tick 1, lerp(1/15, 0.4, 0.2) gives
            // about 0.387; from tick 15 on, the speed is 0.2.
            float progress = (float) timeInRange / COAST_DURATION_TICKS;
            progress = Mth.m_14036_(progress, 0.0f, 1.0f); // Clamp progress between 0 and 1

            targetSpeed = Mth.m_14139_(progress, APPROACH_SPEED, HOVER_SPEED);

            // From tick 15 inside range, the destination becomes this entity's own x and z, so it
            // stops closing in and hovers.
            if (this.timeInRange < COAST_DURATION_TICKS) {
                // If we still have coasting time left, the target is our new destination.
                finalDestinationX = targetPos.m_7096_();
                finalDestinationZ = targetPos.m_7094_();
            } else {
                finalDestinationX = dragonPos.m_7096_();
                finalDestinationZ = dragonPos.m_7094_();
            }
        }

        final double idealAltitude = targetPos.m_7098_() + HOVER_ALTITUDE_ABOVE_TARGET;
        double finalDestinationY;
        // A target at y 64 gives an ideal height of 66. At y 66.8 the entity holds its height; at
        // y 70 it descends toward 66.
        if (Math.abs(dragonPos.m_7098_() - idealAltitude) > VERTICAL_TOLERANCE) {
            finalDestinationY = idealAltitude; // Move towards the ideal hover height.
        } else {
            finalDestinationY = dragonPos.m_7098_(); // Hold current altitude.
        }
        // A new destination is issued when navigation is done or the timer has run out. A found
        // path waits 10 ticks before the next one, a failed one 20. Between them only the speed on
        // the current path changes, so a moving target is re-aimed at most every 10 ticks.
        if (this.pathRecalcTicks > 0) this.pathRecalcTicks--;
        if (this.m_21573_().m_26571_() || this.pathRecalcTicks <= 0) {
            boolean pathFound = this.m_21573_().m_26519_(finalDestinationX, finalDestinationY, finalDestinationZ, targetSpeed);
            this.pathRecalcTicks = pathFound ? 10 : 20;
        } else {
            m_21573_().m_26517_(targetSpeed);
        }

        // Always RUNNING after a valid target; ending the movement is left to the caller.
        return BehaviorStatus.RUNNING;
    }

    public BehaviorStatus updateAerialMovement() {
        return updateAerialMovement(this.m_5448_());
    }

    /**
     * Calls every animation updater once. Each updater starts an AnimationState and its server
     * clip when its condition first holds, guarded by isStarted so a clip starts once per entry.
     * It stops both when the condition fails, so re-entering restarts the clip from the beginning.
     */
    @Override
    protected void setupAnimationStates() {
        this.idleAnimation();
        this.sitAnimation();
        this.startFlyingAnimation();
        this.stopFlyingAnimation();
        this.flappingAnimation();
        this.flyingAnimation();
        this.hoveringAnimation();
        this.roarAnimation();
        this.tailswipeAnimation();
        this.airTailSwipeAnimation();
        this.airBiteAnimation();
        this.airRoarAnimation();
        this.airKickAnimation();
        this.biteAnimation();
        this.kickAnimation();
        this.chargeAnimation();
        this.stompAnimation();
        this.enrageAnimation();
        this.rushAnimation();
        this.orbAnimation();
        this.aerialAssaultAnimation();
        this.seismicRoarAnimation();
        this.staggerAnimation();
        this.toppleAnimation();
        this.turnAnimation();
        this.deathAnimation();
        this.tailCutAnimation();
        this.wingBreakAnimation();
        this.airDashAnimation();
        this.airClawAnimation();
        this.haltAnimation();
        this.airTailSlamAnimation();
        this.flinchAnimation();
    }

    private void idleAnimation(){
        if(!this.idleAnimation.m_216984_() && !this.isFlying()){
            this.idleAnimation.m_216977_(this.f_19797_);
            this.animationPlayer.playAnimation("idle", 1);
        }else{
            this.animationPlayer.stopAnimation("idle");
        }
    }
    /**
     * Five clips keyed on the synced dash phase while AIR_DASH is current. Only one phase value
     * can hold, so at most one of the five plays and the rest are stopped on each call. The NONE
     * phase plays none of them; hoveringAnimation and flappingAnimation cover it.
     */
    private void airDashAnimation(){
        if(this.getCurrentAbility() == Ability.AIR_DASH && this.getAirDashState() == AirDashState.TURN_LEFT.ordinal()){
            if(!this.airDashTurnLeftAnimation.m_216984_()){
                this.airDashTurnLeftAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_dash_turn_left", 1);
            }
        }else{
            this.airDashTurnLeftAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_dash_turn_left");
        }

        if(this.getCurrentAbility()==Ability.AIR_DASH && this.getAirDashState() == AirDashState.TURN_RIGHT.ordinal()){
            if(!this.airDashTurnRightAnimation.m_216984_()){
                this.airDashTurnRightAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_dash_turn_right", 1);
            }
        }else{
            this.airDashTurnRightAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_dash_turn_right");
        }

        if(this.getCurrentAbility()==Ability.AIR_DASH && this.getAirDashState() == AirDashState.MOVE.ordinal()){
            if(!this.airDashMoveAnimation.m_216984_()){
                this.airDashMoveAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_dash_move", 1);
            }
        }else{
            this.airDashMoveAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_dash_move");
        }

        if(this.getCurrentAbility()==Ability.AIR_DASH && this.getAirDashState() == AirDashState.STOP_LEFT.ordinal()){
            if(!this.airDashStopLeftAnimation.m_216984_()){
                this.airDashStopLeftAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_dash_stop_left", 1);
            }
        }else{
            this.airDashStopLeftAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_dash_stop_left");
        }

        if(this.getCurrentAbility()==Ability.AIR_DASH && this.getAirDashState() == AirDashState.STOP_RIGHT.ordinal()){
            if(!this.airDashStopRightAnimation.m_216984_()){
                this.airDashStopRightAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_dash_stop_right", 1);
            }
        }else{
            this.airDashStopRightAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_dash_stop_right");
        }
    }
    private void airClawAnimation(){
        if(this.getCurrentAbility() == Ability.AIR_CLAW){
            if(!this.airClawAnimation.m_216984_()){
                this.airClawAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_claw", 1);
            }
        }else{
            this.airClawAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_claw");
        }
    }
    private void airTailSlamAnimation(){
        if(this.getCurrentAbility() == Ability.AIR_TAIL_SLAM){
            if(!this.airTailSlamAnimation.m_216984_()){
                this.airTailSlamAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_tail_slam", 0.8f);
            }
        }else{
            this.airTailSlamAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_tail_slam");
        }
    }
    /**
     * Halt has separate ground and air clips, chosen by the aerial flag on each call. If that flag
     * flips mid-halt, one clip stops and the other starts from its beginning.
     */
    private void haltAnimation(){
        if(this.getCurrentAbility() == Ability.HALT && !this.isAerial()) {
            if (!this.groundHaltAnimation.m_216984_()) {
                this.groundHaltAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("ground_halt", 1.2f);
            }
        }else{
            this.groundHaltAnimation.m_216973_();
            this.animationPlayer.stopAnimation("ground_halt");
        }

        if(this.getCurrentAbility() == Ability.HALT && this.isAerial()){
            if(!this.airHaltAnimation.m_216984_()){
                this.airHaltAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_halt", 1);
            }
        }else{
            this.airHaltAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_halt");
        }
    }
    /**
     * Only the AnimationState is driven here; no server clip is played. The death tick keeps the
     * ability at DEATH, so this state stays started while the entity is dying.
     */
    private void deathAnimation(){
        if(this.getCurrentAbility() == Ability.DEATH){
            if(!this.deathAnimation.m_216984_()){
                this.deathAnimation.m_216977_(this.f_19797_);
            }
        }
        else{
            this.deathAnimation.m_216973_();
        }
    }
    /**
     * Handles three cases: wanting to sit, standing up on foot, and everything else (aerial,
     * attacking or ridden), which clears all sit clips.
     */
    private void sitAnimation(){
        // Sitting requires every one of these conditions at once, so a stagger, an ability or a
        // passenger ends it.
        boolean canSit = this.getTamedStance() == TamedStance.SITTING && !this.isAerial() && !this.isAttacking() && !this.m_20160_() && this.getCurrentAbility() != Ability.STAGGER;

        if (canSit) {
            // --- WANT TO BE SITTING: Play the correct animation sequence ---
            if (!this.sitStartAnimation.m_216984_()) {
                // The first step is to play the "start sit" animation.
                this.sitStartAnimation.m_216977_(this.f_19797_);
                // The first entry plays start_sit. Once the player reports start_sit finished, the
                // looping sit clip is started.
                this.animationPlayer.playAnimation("start_sit", 1.0f);
            } else if (!animationPlayer.isPlaying("start_sit")) {
                // Once "start sit" is finished, transition to the looping "sit" animation.
                this.animationPlayer.playAnimation("sit", 1.0f);
            }

        } else if (!this.isAerial() && !this.isAttacking() && !this.m_20160_()) {
            // --- WANT TO BE STANDING, AND AI IS PERMITTING IT: Play the "stand up" animation sequence ---

            // This block triggers ONCE when the stance is changed from SITTING to standing.
            if (this.sitStartAnimation.m_216984_() && this.getTamedStance() != TamedStance.SITTING && !this.sitEndAnimation.m_216984_() && this.getCurrentAbility() != Ability.STAGGER) {

                // Stop the "start sitting" animation.
                this.sitStartAnimation.m_216973_();

                // Start the "stand up" animation.
                this.sitEndAnimation.m_216977_(this.f_19797_);
                // On leaving SITTING on foot, start_sit and sit are stopped and end_sit is played
                // once, guarded by the end state not yet being started.
                this.animationPlayer.stopAnimation("start_sit");
                this.animationPlayer.playAnimation("end_sit", 1.0f);
                animationPlayer.stopAnimation("sit");

            } else if (this.sitEndAnimation.m_216981_() > 2000) {
                // Once end_sit's state has accumulated more than 2000, both sit states and all
                // three clips are cleared, so the next sit starts fresh.
                this.sitStartAnimation.m_216973_();
                this.sitEndAnimation.m_216973_();
                animationPlayer.stopAnimation("start_sit");
                animationPlayer.stopAnimation("end_sit");
                animationPlayer.stopAnimation("sit");
            }else{
                // This block runs on all subsequent ticks.
                this.sitStartAnimation.m_216973_();
                animationPlayer.stopAnimation("start_sit");
                animationPlayer.stopAnimation("sit");
            }
        } else {
            // --- NOT SITTING/STANDING (e.g., flying, attacking): Ensure all sit animations are stopped ---
            this.sitStartAnimation.m_216973_();
            // Aerial, attacking or ridden: every sit state and clip is cleared, so a later sit
            // begins again with start_sit.
            this.sitEndAnimation.m_216973_();
            animationPlayer.stopAnimation("start_sit");
            animationPlayer.stopAnimation("end_sit");
            animationPlayer.stopAnimation("sit");
       }
    }
    /**
     * Stagger clips need both the STAGGER ability and the FRONT_STAGGER state; the aerial flag
     * picks the ground or air clip.
     */
    private void staggerAnimation(){
        if(this.getCurrentAbility() == Ability.STAGGER && this.getCurrentStaggerState() == StaggerState.FRONT_STAGGER && !this.isAerial()){
            if(!this.groundStaggerAnimation.m_216984_()){
                this.groundStaggerAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("ground_stagger", 0.8f);
            }
        }else{
            this.groundStaggerAnimation.m_216973_();
            this.animationPlayer.stopAnimation("ground_stagger");
        }

        if(this.getCurrentAbility() == Ability.STAGGER && this.getCurrentStaggerState() == StaggerState.FRONT_STAGGER && this.isAerial()){
            if(!this.airStaggerAnimation.m_216984_()){
                this.airStaggerAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_stagger", 0.8f);
            }
        }else{
            this.airStaggerAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_stagger");
        }
    }
    /**
     * The ground topple is a single clip. The air topple is split into three clips by the synced
     * air-topple phase, and its NONE phase plays none of them.
     */
    private void toppleAnimation(){
        if(this.getCurrentAbility() == Ability.STAGGER && this.getCurrentStaggerState() == StaggerState.TOPPLE && !this.isAerial()){
            if(!this.groundToppleAnimation.m_216984_()){
                this.groundToppleAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("ground_topple", 0.8f);
            }
        }else{
            this.groundToppleAnimation.m_216973_();
            this.animationPlayer.stopAnimation("ground_topple");
        }

        if(this.getCurrentAbility() == Ability.STAGGER && this.getCurrentStaggerState() == StaggerState.TOPPLE && this.isAerial() && this.getAirToppleState() == AirToppleState.START.ordinal()){
            if(!this.airToppleStartAnimation.m_216984_()){
                this.airToppleStartAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_topple_start", 1);
            }
        }else{
            this.airToppleStartAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_topple_start");
        }

        if(this.getCurrentAbility() == Ability.STAGGER && this.getCurrentStaggerState() == StaggerState.TOPPLE && this.isAerial() && this.getAirToppleState() == AirToppleState.FALL.ordinal()){
            if(!this.airToppleFallAnimation.m_216984_()){
                this.airToppleFallAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_topple_fall", 1);
            }
        }else{
            this.airToppleFallAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_topple_fall");
        }

        if(this.getCurrentAbility() == Ability.STAGGER && this.getCurrentStaggerState() == StaggerState.TOPPLE && this.isAerial() && this.getAirToppleState() == AirToppleState.CRASH.ordinal()){
            if(!this.airToppleCrashAnimation.m_216984_()){
                this.airToppleCrashAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_topple_crash", 0.8f);
            }
        }else{
            this.airToppleCrashAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_topple_crash");
        }
    }
    /**
     * Same layout as the topple: one ground clip and three air phases keyed on the synced air
     * tail-cut phase.
     */
    private void tailCutAnimation(){
        if(this.getCurrentAbility() == Ability.STAGGER && this.getCurrentStaggerState() == StaggerState.TAIL_CUT && !this.isAerial()){
            if(!this.groundTailCutAnimation.m_216984_()){
                this.groundTailCutAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("ground_tail_cut", 1);
            }
        }else{
            this.groundTailCutAnimation.m_216973_();
            this.animationPlayer.stopAnimation("ground_tail_cut");
        }

        if(this.getCurrentAbility() == Ability.STAGGER && this.getCurrentStaggerState() == StaggerState.TAIL_CUT && this.isAerial() && this.getAirTailCutState() == AirTailCutState.START.ordinal()){
            if(!this.airTailCutStartAnimation.m_216984_()){
                this.airTailCutStartAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_tail_cut_start", 1);
            }
        }else{
            this.airTailCutStartAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_tail_cut_start");
        }

        if(this.getCurrentAbility() == Ability.STAGGER && this.getCurrentStaggerState() == StaggerState.TAIL_CUT && this.isAerial() && this.getAirTailCutState() == AirTailCutState.FALL.ordinal()){
            if(!this.airTailCutFallAnimation.m_216984_()){
                this.airTailCutFallAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_tail_cut_fall", 1);
            }
        }else{
            airTailCutFallAnimation.m_216973_();
            animationPlayer.stopAnimation("air_tail_cut_fall");
        }

        if(this.getCurrentAbility() == Ability.STAGGER && this.getCurrentStaggerState() == StaggerState.TAIL_CUT && this.isAerial() && this.getAirTailCutState() == AirTailCutState.CRASH.ordinal()){
            if(!this.airTailCutCrashAnimation.m_216984_()){
                this.airTailCutCrashAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_tail_cut_crash", 1);
            }
        }else{
            this.airTailCutCrashAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_tail_cut_crash");
        }
    }
    /**
     * Side staggers reuse the wing-break clips. RIGHT_STAGGER and LEFT_STAGGER each pick a ground
     * or air clip by the aerial flag.
     */
    private void wingBreakAnimation(){
        if(this.getCurrentAbility() == Ability.STAGGER && this.getCurrentStaggerState() == StaggerState.RIGHT_STAGGER && !this.isAerial()){
            if(!this.groundRightWingBreakAnimation.m_216984_()){
                this.groundRightWingBreakAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("ground_right_wing_break", 0.8f);
            }
        }else{
            this.groundRightWingBreakAnimation.m_216973_();
            this.animationPlayer.stopAnimation("ground_right_wing_break");
        }

        if(this.getCurrentAbility() == Ability.STAGGER && this.getCurrentStaggerState() == StaggerState.RIGHT_STAGGER && this.isAerial()){
            if(!this.airRightWingBreakAnimation.m_216984_()){
                this.airRightWingBreakAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_right_wing_break", 0.8f);
            }
        }else{
            this.airRightWingBreakAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_right_wing_break");
        }

        if(this.getCurrentAbility() == Ability.STAGGER && this.getCurrentStaggerState() == StaggerState.LEFT_STAGGER && !this.isAerial()){
            if(!this.groundLeftWingBreakAnimation.m_216984_()){
                this.groundLeftWingBreakAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("ground_left_wing_break", 0.8f);
            }
        }else{
            this.groundLeftWingBreakAnimation.m_216973_();
            this.animationPlayer.stopAnimation("ground_left_wing_break");
        }

        if(this.getCurrentAbility() == Ability.STAGGER && this.getCurrentStaggerState() == StaggerState.LEFT_STAGGER && this.isAerial()){
            if(!this.airLeftWingBreakAnimation.m_216984_()){
                this.airLeftWingBreakAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_left_wing_break", 0.8f);
            }
        }else{
            this.airLeftWingBreakAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_left_wing_break");
        }
    }
    /**
     * Turn direction comes from the synced turn phase; NONE plays neither clip.
     */
    private void turnAnimation(){
        if(this.getCurrentAbility() == Ability.TURN && this.getTurnState() == TurnState.RIGHT.ordinal()){
            if(!this.turnRightAnimation.m_216984_()){
                this.turnRightAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("turn_right", 1);
            }
        }else{
            this.turnRightAnimation.m_216973_();
            this.animationPlayer.stopAnimation("turn_right");
        }

        if(this.getCurrentAbility() == Ability.TURN && this.getTurnState() == TurnState.LEFT.ordinal()){
            if(!this.turnLeftAnimation.m_216984_()){
                this.turnLeftAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("turn_left", 1);
            }
        }else{
            this.turnLeftAnimation.m_216973_();
            this.animationPlayer.stopAnimation("turn_left");
        }
    }
    /**
     * These remember whether each bite was current on the previous call, so the end clip below
     * starts only on the first call after the ability changes away.
     */
    private boolean wasFrontBitingLastTick = false;
    private boolean wasWalkBitingLastTick = false;
    /**
     * Also drives the wing slap clip alongside the two bites.
     */
    private void biteAnimation(){
        if(this.getCurrentAbility() == Ability.WING_SLAP){
            if(!this.wingSlapAnimation.m_216984_()){
                this.wingSlapAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("wing_slap", 1);
            }
        }else{
            this.wingSlapAnimation.m_216973_();
            this.animationPlayer.stopAnimation("wing_slap");
        }

        if(this.getCurrentAbility() == Ability.FRONT_BITE){
            if(!this.frontBiteAnimation.m_216984_()){
                this.frontBiteAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("front_bite", 1);
            }
        }else{
            this.frontBiteAnimation.m_216973_();
            this.animationPlayer.stopAnimation("front_bite");
        }

        if (wasFrontBitingLastTick && this.getCurrentAbility() != Ability.FRONT_BITE){
            this.frontBiteEndAnimation.m_216977_(this.f_19797_);
            this.animationPlayer.playAnimation("front_bite_end", 1);
        }

        if(this.getCurrentAbility() == Ability.WALK_BITE){
            if(!this.walkBiteAnimation.m_216984_()){
                this.walkBiteAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("walk_bite", 1);
            }
        }else{
            this.walkBiteAnimation.m_216973_();
            this.animationPlayer.stopAnimation("walk_bite");
        }

        if (wasWalkBitingLastTick && this.getCurrentAbility() != Ability.WALK_BITE){
            this.walkBiteEndAnimation.m_216977_(this.f_19797_);
            this.animationPlayer.playAnimation("walk_bite_end", 1);
        }

        wasFrontBitingLastTick = this.getCurrentAbility() == Ability.FRONT_BITE;
        wasWalkBitingLastTick = this.getCurrentAbility() == Ability.WALK_BITE;
    }
    /**
     * Takeoff splits on the synced fly phase: SUCCESS plays start_flying, and FAIL plays
     * start_fly_fail.
     */
    private void startFlyingAnimation(){
        if(this.getCurrentAbility() == Ability.FLY && this.getFlyState() == FlyState.SUCCESS.ordinal()){
            if(!this.startFlyingAnimation.m_216984_()){
                this.startFlyingAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("start_flying", 1);
            }
        }else{
            this.startFlyingAnimation.m_216973_();
            this.animationPlayer.stopAnimation("start_flying");
        }

        if(this.getCurrentAbility() == Ability.FLY && this.getFlyState() == FlyState.FAIL.ordinal()){
            if(!this.startFlyFailAnimation.m_216984_()){
                this.startFlyFailAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("start_fly_fail", 0.8f);
            }
        }else{
            this.startFlyFailAnimation.m_216973_();
            this.animationPlayer.stopAnimation("start_fly_fail");
        }
    }
    /**
     * Keyed only on the synced land phase reaching LAND, whatever ability is current.
     */
    private void stopFlyingAnimation(){
        if(this.getLandState() == LandState.LAND.ordinal()){
            if(!this.stopFlyingAnimation.m_216984_()){
                this.stopFlyingAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("stop_flying", 1);
            }
        }else{
            this.stopFlyingAnimation.m_216973_();
            this.animationPlayer.stopAnimation("stop_flying");
        }
    }
    private boolean wasFlyingLastTick = false;
    private boolean wasHoveringLastTick = false;
    /**
     * hover_to_flying starts only when flying begins right after a hovering call. The hover flag
     * is recorded at the end for the next call.
     */
    private void flyingAnimation(){
        boolean shouldFly = this.isFlying() && !this.isHovering() && !this.isAttacking() && this.isAerial();

        if(shouldFly){
            if(!this.flyAnimation.m_216984_()){
                this.flyAnimation.m_216977_(this.f_19797_);
                if(wasHoveringLastTick){
                    this.hoverToFlyingAnimation.m_216977_(this.f_19797_);
                    this.animationPlayer.playAnimation("hover_to_flying", 1);
                }
            }
        }else{
            this.flyAnimation.m_216973_();
            this.animationPlayer.stopAnimation("hover_to_flying");
        }
        wasHoveringLastTick = this.isHovering();
    }
    private void hoveringAnimation(){
        // Also hovers during AIR_DASH before a dash phase is set. flying_to_hover plays only when
        // this hover begins right after a flying call.
        boolean shouldHover = (!this.isFlying() && this.isHovering() && !this.isAttacking() && this.isAerial()) || (this.getCurrentAbility() == Ability.AIR_DASH && this.getAirDashState() == AirDashState.NONE.ordinal());
        if(shouldHover){
            if(!this.hoverAnimation.m_216984_()){
                this.hoverAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("hover", 1);
                if (wasFlyingLastTick) {
                    this.flyingToHoverAnimation.m_216977_(this.f_19797_);
                    this.animationPlayer.playAnimation("flying_to_hover", 1);
                }
            }
        }else{
            this.hoverAnimation.m_216973_();
            this.animationPlayer.stopAnimation("hover");
            this.animationPlayer.stopAnimation("flying_to_hover");
        }
        wasFlyingLastTick = this.isFlying();
    }
    /**
     * Flapping plays at 1.5 while aerial and either idle or in the dash's NONE phase; any other
     * ability while aerial stops it.
     */
    private void flappingAnimation(){
        // Airborne state, not overridden by a more important attack animation.
        if (this.isAerial() && (!this.isAttacking() || (this.getCurrentAbility() == Ability.AIR_DASH && this.getAirDashState() == AirDashState.NONE.ordinal()))) {
            if (!this.flappingAnimation.m_216984_()) {
                this.flappingAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("flapping", 1.5f);
            }
        } else {
            this.flappingAnimation.m_216973_();
            this.animationPlayer.stopAnimation("flapping");
        }
    }
    /**
     * Roar direction comes from the synced roar phase; NONE plays no roar clip.
     */
    private void roarAnimation(){
        if(this.getCurrentAbility() == Ability.ROAR && this.getRoarState() == RoarState.RIGHT.ordinal()){
            if(!this.roarRightAnimation.m_216984_()){
                this.roarRightAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("roar_right", 1);
            }
        }else{
            this.roarRightAnimation.m_216973_();
            this.animationPlayer.stopAnimation("roar_right");
        }

        if(this.getCurrentAbility() == Ability.ROAR && this.getRoarState() == RoarState.LEFT.ordinal()){
            if(!this.roarLeftAnimation.m_216984_()){
                this.roarLeftAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("roar_left", 1);
            }
        }else{
            this.roarLeftAnimation.m_216973_();
            this.animationPlayer.stopAnimation("roar_left");
        }

        if(this.getCurrentAbility() == Ability.ROAR && this.getRoarState() == RoarState.FRONT.ordinal()){
            if(!this.roarFrontAnimation.m_216984_()){
                this.roarFrontAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("roar_front", 1);
            }
        }else{
            this.roarFrontAnimation.m_216973_();
            this.animationPlayer.stopAnimation("roar_front");
        }
    }
    private void tailswipeAnimation(){
        if(this.getCurrentAbility() == Ability.TAILSWIPE){
            if(!this.tailswipeAnimation.m_216984_()){
                this.tailswipeAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("tailswipe", 1);
            }
        }else{
            this.tailswipeAnimation.m_216973_();
            this.animationPlayer.stopAnimation("tailswipe");
        }
    }
    private void airTailSwipeAnimation(){
        if(this.getCurrentAbility() == Ability.AIR_TAILSWIPE){
            if(!this.airTailswipeAnimation.m_216984_()){
                this.airTailswipeAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_tailswipe", 1);
            }
        }else{
            this.airTailswipeAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_tailswipe");
        }
    }
    private void airRoarAnimation(){
        if(this.getCurrentAbility() == Ability.AIR_ROAR){
            if(!this.airRoarAnimation.m_216984_()){
                this.airRoarAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_roar", 1);
            }
        }else{
            this.airRoarAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_roar");
        }
    }
    private void kickAnimation(){
        if(this.getCurrentAbility() == Ability.TAIL_SLAM){
            if(!this.tailSlamAnimation.m_216984_()){
                this.tailSlamAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("tail_slam", 1);
            }
        }else{
            this.tailSlamAnimation.m_216973_();
            this.animationPlayer.stopAnimation("tail_slam");
        }
    }
    /**
     * Keyed only on the synced charge phase, so the three clips follow that value whatever the
     * current ability is.
     */
    private void chargeAnimation(){
        if(this.getChargeState() == ChargeState.CHARGING.ordinal()){
            if(!this.chargeAnimation.m_216984_()){
                this.chargeAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("charge", 1.2f);
            }
        }else{
            this.chargeAnimation.m_216973_();
            this.animationPlayer.stopAnimation("charge");
        }

        if(this.getChargeState() == ChargeState.STARTUP.ordinal()){
            if(!this.chargeStartAnimation.m_216984_()){
                this.chargeStartAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("charge_start", 1);
            }
        }else{
            this.chargeStartAnimation.m_216973_();
            this.animationPlayer.stopAnimation("charge_start");
        }

        if(this.getChargeState() == ChargeState.SLAM.ordinal()){
            if(!this.chargeEndAnimation.m_216984_()){
                this.chargeEndAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("charge_end", 1);
            }
        }else{
            this.chargeEndAnimation.m_216973_();
            this.animationPlayer.stopAnimation("charge_end");
        }
    }
    /**
     * The three stomp phases follow the synced stomp state, while the leg stomp follows its own
     * ability at 1.3.
     */
    private void stompAnimation(){
        if(this.getStompState() == StompState.AIRBORNE.ordinal()){
            if(!this.stompAnimation.m_216984_()){
                this.stompAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("stomp", 1);
            }
        }else{
            this.stompAnimation.m_216973_();
            this.animationPlayer.stopAnimation("stomp");
        }

        if(this.getStompState() == StompState.STARTUP.ordinal()){
            if(!this.stompStartAnimation.m_216984_()){
                this.stompStartAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("stomp_start", 1);
            }
        }else{
            this.stompStartAnimation.m_216973_();
            this.animationPlayer.stopAnimation("stomp_start");
        }

        if(this.getStompState() == StompState.SLAM.ordinal()){
            if(!this.stompEndAnimation.m_216984_()){
                this.stompEndAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("stomp_end", 1);
            }
        }else{
            this.stompEndAnimation.m_216973_();
            this.animationPlayer.stopAnimation("stomp_end");
        }

        if(this.getCurrentAbility() == Ability.LEG_STOMP){
            if(!this.legStompAnimation.m_216984_()){
                this.legStompAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("leg_stomp", 1.3f);
            }
        }else{
            this.legStompAnimation.m_216973_();
            this.animationPlayer.stopAnimation("leg_stomp");
        }
    }
    private void airBiteAnimation(){
        if(this.getCurrentAbility() == Ability.AIR_BITE){
            if(!this.airBiteAnimation.m_216984_()){
                this.airBiteAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_bite", 1);
            }
        }else{
            this.airBiteAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_bite");
        }
    }
    /**
     * Enrage picks its air or ground clip by the aerial flag on each call.
     */
    private void enrageAnimation(){
        if(this.getCurrentAbility() == Ability.ENRAGE && this.isAerial()) {
            if (!this.airEnrageAnimation.m_216984_()) {
                this.airEnrageAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_enrage", 0.8f);
            }
        }else{
            this.airEnrageAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_enrage");
        }

        if(this.getCurrentAbility() == Ability.ENRAGE && !this.isAerial()) {
            if (!this.groundEnrageAnimation.m_216984_()) {
                this.groundEnrageAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("ground_enrage", 0.8f);
            }
        }else{
            this.groundEnrageAnimation.m_216973_();
            this.animationPlayer.stopAnimation("ground_enrage");
        }
    }
    /**
     * A rush plays the single rush clip unless isAbilityEnraged holds. In that case the synced
     * enraged-rush phase picks one of five clips, and its NONE phase plays none.
     */
    private void rushAnimation(){
        if(this.getCurrentAbility() == Ability.RUSH && !this.isAbilityEnraged()){
            if(!this.rushAnimation.m_216984_()){
                this.rushAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("rush", 0.8f);
            }
        }else{
            this.rushAnimation.m_216973_();
            this.animationPlayer.stopAnimation("rush");
        }

        if(this.getCurrentAbility() == Ability.RUSH && this.isAbilityEnraged() && this.getEnragedRushState() == EnragedRushState.BASE.ordinal()){
            if(!this.enragedRushBaseAnimation.m_216984_()){
                this.enragedRushBaseAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("enraged_rush_base", 0.8f);
            }
        }else{
            this.enragedRushBaseAnimation.m_216973_();
            this.animationPlayer.stopAnimation("enraged_rush_base");
        }

        if(this.getCurrentAbility() == Ability.RUSH && this.isAbilityEnraged() && this.getEnragedRushState() == EnragedRushState.SLIDE.ordinal()){
            if(!this.enragedRushSlideAnimation.m_216984_()){
                this.enragedRushSlideAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("enraged_rush_slide", 1);
            }
        }else{
            this.enragedRushSlideAnimation.m_216973_();
            this.animationPlayer.stopAnimation("enraged_rush_slide");
        }

        if(this.getCurrentAbility() == Ability.RUSH && this.isAbilityEnraged() && this.getEnragedRushState() == EnragedRushState.TURN.ordinal()){
            if(!this.enragedRushTurnAnimation.m_216984_()){
                this.enragedRushTurnAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("enraged_rush_turn", 1);
            }
        }else{
            this.enragedRushTurnAnimation.m_216973_();
            this.animationPlayer.stopAnimation("enraged_rush_turn");
        }

        if(this.getCurrentAbility() == Ability.RUSH && this.isAbilityEnraged() && this.getEnragedRushState() == EnragedRushState.RE_RUSH.ordinal()){
            if(!this.enragedRushReRushAnimation.m_216984_()){
                this.enragedRushReRushAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("enraged_rush_rerush", 1);
            }
        }else{
            this.enragedRushReRushAnimation.m_216973_();
            this.animationPlayer.stopAnimation("enraged_rush_rerush");
        }

        if (this.getCurrentAbility() == Ability.RUSH && this.isAbilityEnraged() && this.getEnragedRushState() == EnragedRushState.END.ordinal()) {
            if (!this.enragedRushEndAnimation.m_216984_()) {
                this.enragedRushEndAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("enraged_rush_end", 1);
            }
        } else {
            this.enragedRushEndAnimation.m_216973_();
            this.animationPlayer.stopAnimation("enraged_rush_end");
        }
    }
    private void airKickAnimation(){
        if(this.getCurrentAbility() == Ability.AIR_KICK){
            if(!this.airKickAnimation.m_216984_()){
                this.airKickAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_kick", 0.8f);
            }
        }else{
            this.airKickAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_kick");
        }
    }
    /**
     * The air orb has plain and enraged clips, chosen by isAbilityEnraged. The ground orb and orb
     * fly key only on their abilities.
     */
    private void orbAnimation(){
        if(this.getCurrentAbility() == Ability.AIR_ORB && !this.isAbilityEnraged()){
            if(!this.airOrbAnimation.m_216984_()){
                this.airOrbAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("air_orb", 0.8f);
            }
        }else{
            this.airOrbAnimation.m_216973_();
            this.animationPlayer.stopAnimation("air_orb");
        }

        if(this.getCurrentAbility() == Ability.AIR_ORB && this.isAbilityEnraged()){
            if(!this.enragedAirOrbAnimation.m_216984_()){
                this.enragedAirOrbAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("enraged_air_orb", 0.8f);
            }
        }else{
            this.enragedAirOrbAnimation.m_216973_();
            this.animationPlayer.stopAnimation("enraged_air_orb");
        }

        if(this.getCurrentAbility() == Ability.GROUND_ORB){
            if(!this.groundOrbAnimation.m_216984_()){
                this.groundOrbAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("ground_orb", 0.8f);
            }
        }else{
            this.groundOrbAnimation.m_216973_();
            this.animationPlayer.stopAnimation("ground_orb");
        }

        if(this.getCurrentAbility() == Ability.ORB_FLY){
            if(!this.orbFlyAnimation.m_216984_()){
                this.orbFlyAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("orb_fly");
            }
        }else{
            this.orbFlyAnimation.m_216973_();
            this.animationPlayer.stopAnimation("orb_fly");
        }
    }
    /**
     * Four clips follow the synced assault phase while AERIAL_ASSAULT is current; NONE plays none
     * of them.
     */
    private void aerialAssaultAnimation(){
        if(this.getCurrentAbility() == Ability.AERIAL_ASSAULT && this.getAerialAssaultState() == AerialAssaultState.RISE.ordinal()){
            if(!this.aerialAssaultRiseAnimation.m_216984_()){
                this.aerialAssaultRiseAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("aerial_assault_rise", 1);
            }
        }else{
            this.aerialAssaultRiseAnimation.m_216973_();
            this.animationPlayer.stopAnimation("aerial_assault_rise");
        }

        if(this.getCurrentAbility() == Ability.AERIAL_ASSAULT && this.getAerialAssaultState() == AerialAssaultState.TRANSITION.ordinal()){
            if(!this.aerialAssaultTransitionAnimation.m_216984_()){
                this.aerialAssaultTransitionAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("aerial_assault_transition", 1);
            }
        }else{
            this.aerialAssaultTransitionAnimation.m_216973_();
            this.animationPlayer.stopAnimation("aerial_assault_transition");
        }

        if(this.getCurrentAbility() == Ability.AERIAL_ASSAULT && this.getAerialAssaultState() == AerialAssaultState.DIVE.ordinal()){
            if(!this.aerialAssaultDiveAnimation.m_216984_()){
                this.aerialAssaultDiveAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("aerial_assault_dive", 1);
            }
        }else{
            this.aerialAssaultDiveAnimation.m_216973_();
            this.animationPlayer.stopAnimation("aerial_assault_dive");
        }

        if(this.getCurrentAbility() == Ability.AERIAL_ASSAULT && this.getAerialAssaultState() == AerialAssaultState.CRASH.ordinal()){
            if(!this.aerialAssaultCrashAnimation.m_216984_()){
                this.aerialAssaultCrashAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("aerial_assault_crash", 1);
            }
        }else{
            this.aerialAssaultCrashAnimation.m_216973_();
            this.animationPlayer.stopAnimation("aerial_assault_crash");
        }
    }
    private void seismicRoarAnimation(){
        if(this.getCurrentAbility() == Ability.SEISMIC_ROAR){
            if(!this.seismicRoarAnimation.m_216984_()){
                this.seismicRoarAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("seismic_roar", 1);
            }
        }else{
            this.seismicRoarAnimation.m_216973_();
            this.animationPlayer.stopAnimation("seismic_roar");
        }
    }

    /**
     * Flinch clips key on the stagger state alone, unlike the stagger clips, so a flinch plays
     * whatever ability is current.
     */
    private void flinchAnimation(){
        if(this.getCurrentStaggerState() == StaggerState.FRONT_FLINCH){
            if(!this.frontFlinchAnimation.m_216984_()){
                this.frontFlinchAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("front_flinch", 1);
            }
        }else{
            this.frontFlinchAnimation.m_216973_();
            this.animationPlayer.stopAnimation("front_flinch");
        }

        if(this.getCurrentStaggerState() == StaggerState.RIGHT_FLINCH){
            if(!this.rightFlinchAnimation.m_216984_()){
                this.rightFlinchAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("right_flinch", 1);
            }
        }else{
            this.rightFlinchAnimation.m_216973_();
            this.animationPlayer.stopAnimation("right_flinch");
        }

        if(this.getCurrentStaggerState() == StaggerState.LEFT_FLINCH){
            if(!this.leftFlinchAnimation.m_216984_()){
                this.leftFlinchAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("left_flinch", 1);
            }
        }else{
            this.leftFlinchAnimation.m_216973_();
            this.animationPlayer.stopAnimation("left_flinch");
        }

        if(this.getCurrentStaggerState() == StaggerState.BODY_FLINCH){
            if(!this.bodyFlinchAnimation.m_216984_()){
                this.bodyFlinchAnimation.m_216977_(this.f_19797_);
                this.animationPlayer.playAnimation("body_flinch", 1);
            }
        }else{
            this.bodyFlinchAnimation.m_216973_();
            this.animationPlayer.stopAnimation("body_flinch");
        }
    }

    /**
     * Synced keys of this class. defineId gives them ids in the order these statics initialise,
     * after the base class's ids, so adding or moving one shifts the ids of those after it.
     */
    private static final EntityDataAccessor<Boolean> HEADSHAKE = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HOVER_TRANSITION = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> FLY_TRANSITION = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> AERIAL = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> FLY = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HOVER = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> FLAPPING = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Integer keys store ordinals of the nested phase enums below, written through the int
     * setters.
     */
    private static final EntityDataAccessor<Integer> TURN_STATE = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> AIR_DASH_STATE = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> CHARGE_STATE = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> STOMP_STATE = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> LAND_STATE = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> FLY_STATE = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ENRAGED_RUSH_STATE = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ENRAGED_FRONT_BITE_STATE = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> AERIAL_ASSAULT_STATE = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> AIR_TOPPLE_STATE = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> AIR_TAIL_CUT_STATE = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ROAR_STATE = SynchedEntityData.m_135353_(SkrytheEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Ordinals stored in TURN_STATE: NONE 0, RIGHT 1, LEFT 2.
     */
    public enum TurnState{
        NONE,
        RIGHT,
        LEFT
    }

    /**
     * Charge phases in order; startCharge treats SLAM as finished.
     */
    public enum ChargeState{
        NONE,
        STARTUP,
        CHARGING,
        SLAM
    }

    /**
     * Stored in ROAR_STATE with LEFT as 1 and RIGHT as 2, the reverse of TurnState's order, so the
     * two enums' numbers cannot be swapped for each other.
     */
    public enum RoarState{
        NONE,
        LEFT,
        RIGHT,
        FRONT
    }

    public enum StompState{
        NONE,
        STARTUP,
        AIRBORNE,
        SLAM
    }

    /**
     * stopFlyingAnimation plays only on LAND; DESCEND plays nothing there.
     */
    public enum LandState{
        NONE,
        DESCEND,
        LAND
    }

    /**
     * Outcome of a takeoff attempt, read by startFlyingAnimation.
     */
    public enum FlyState{
        NONE,
        SUCCESS,
        FAIL
    }

    public enum EnragedFrontBiteState{
        NONE,
        BASE,
        SUCCESS,
        FAIL
    }

    public enum EnragedRushState{
        NONE,
        BASE,
        SLIDE,
        TURN,
        RE_RUSH,
        END
    }

    public enum AerialAssaultState{
        NONE,
        RISE,
        TRANSITION,
        DIVE,
        CRASH
    }

    public enum AirToppleState{
        NONE,
        START,
        FALL,
        CRASH
    }

    public enum AirTailCutState{
        NONE,
        START,
        FALL,
        CRASH
    }

    /**
     * Dash phases. NONE while AIR_DASH is current keeps hover and flapping playing.
     */
    public enum AirDashState{
        NONE,
        TURN_LEFT,
        TURN_RIGHT,
        MOVE,
        STOP_LEFT,
        STOP_RIGHT
    }

    /**
     * Public animation states, started with tickCount and stopped only by the updaters in this
     * class.
     */
    public final AnimationState startFlyFailAnimation = new AnimationState();
    public final AnimationState airTailSlamAnimation = new AnimationState();
    public final AnimationState airClawAnimation = new AnimationState();
    public final AnimationState airHaltAnimation = new AnimationState();
    public final AnimationState groundHaltAnimation = new AnimationState();
    public final AnimationState orbFlyAnimation = new AnimationState();
    public final AnimationState airDashTurnRightAnimation = new AnimationState();
    public final AnimationState airDashTurnLeftAnimation = new AnimationState();
    public final AnimationState airDashStopLeftAnimation = new AnimationState();
    public final AnimationState airDashStopRightAnimation = new AnimationState();
    public final AnimationState airDashMoveAnimation = new AnimationState();
    public final AnimationState groundRightWingBreakAnimation = new AnimationState();
    public final AnimationState groundLeftWingBreakAnimation = new AnimationState();
    public final AnimationState airRightWingBreakAnimation = new AnimationState();
    public final AnimationState airLeftWingBreakAnimation = new AnimationState();
    public final AnimationState airTailCutCrashAnimation = new AnimationState();
    public final AnimationState airTailCutFallAnimation = new AnimationState();
    public final AnimationState airTailCutStartAnimation = new AnimationState();
    public final AnimationState groundTailCutAnimation = new AnimationState();
    public final AnimationState deathAnimation = new AnimationState();
    public final AnimationState turnRightAnimation = new AnimationState();
    public final AnimationState turnLeftAnimation = new AnimationState();
    public final AnimationState groundOrbAnimation = new AnimationState();
    public final AnimationState airStaggerAnimation = new AnimationState();
    public final AnimationState groundStaggerAnimation = new AnimationState();
    public final AnimationState groundToppleAnimation = new AnimationState();
    public final AnimationState airToppleStartAnimation = new AnimationState();
    public final AnimationState airToppleFallAnimation = new AnimationState();
    public final AnimationState airToppleCrashAnimation = new AnimationState();
    public final AnimationState seismicRoarAnimation = new AnimationState();
    public final AnimationState aerialAssaultRiseAnimation = new AnimationState();
    public final AnimationState aerialAssaultTransitionAnimation = new AnimationState();
    public final AnimationState aerialAssaultDiveAnimation = new AnimationState();
    public final AnimationState aerialAssaultCrashAnimation = new AnimationState();
    public final AnimationState enragedAirOrbAnimation = new AnimationState();
    public final AnimationState enragedRushBaseAnimation = new AnimationState();
    public final AnimationState enragedRushSlideAnimation = new AnimationState();
    public final AnimationState enragedRushTurnAnimation = new AnimationState();
    public final AnimationState enragedRushReRushAnimation = new AnimationState();
    public final AnimationState enragedRushEndAnimation = new AnimationState();
    public final AnimationState enragedFrontBiteSuccessAnimation = new AnimationState();
    public final AnimationState enragedFrontBiteFailAnimation = new AnimationState();
    public final AnimationState enragedFrontBiteBaseAnimation = new AnimationState();
    public final AnimationState airOrbAnimation = new AnimationState();
    public final AnimationState airKickAnimation = new AnimationState();
    public final AnimationState rushAnimation = new AnimationState();
    public final AnimationState airEnrageAnimation = new AnimationState();
    public final AnimationState groundEnrageAnimation = new AnimationState();
    public final AnimationState airBiteAnimation = new AnimationState();
    public final AnimationState airTailswipeAnimation = new AnimationState();
    public final AnimationState legStompAnimation = new AnimationState();
    public final AnimationState stompAnimation = new AnimationState();
    public final AnimationState stompEndAnimation = new AnimationState();
    public final AnimationState stompStartAnimation = new AnimationState();
    public final AnimationState chargeAnimation = new AnimationState();
    public final AnimationState chargeEndAnimation = new AnimationState();
    public final AnimationState chargeStartAnimation = new AnimationState();
    public final AnimationState wingSlapAnimation = new AnimationState();
    public final AnimationState frontBiteAnimation = new AnimationState();
    public final AnimationState tailSlamAnimation = new AnimationState();
    public final AnimationState airRoarAnimation = new AnimationState();
    public final AnimationState tailswipeAnimation = new AnimationState();
    public final AnimationState roarRightAnimation = new AnimationState();
    public final AnimationState roarLeftAnimation = new AnimationState();
    public final AnimationState roarFrontAnimation = new AnimationState();
    public final AnimationState hoverToFlyingAnimation = new AnimationState();
    public final AnimationState flyingToHoverAnimation = new AnimationState();
    public final AnimationState hoverAnimation = new AnimationState();
    public final AnimationState flyAnimation = new AnimationState();
    public final AnimationState startFlyingAnimation = new AnimationState();
    public final AnimationState stopFlyingAnimation = new AnimationState();
    public final AnimationState idleAnimation = new AnimationState();
    public final AnimationState flappingAnimation = new AnimationState();
    public final AnimationState sitAnimation = new AnimationState();
    public final AnimationState sitStartAnimation = new AnimationState();
    public final AnimationState sitEndAnimation = new AnimationState();
    public final AnimationState walkBiteAnimation = new AnimationState();
    public final AnimationState walkBiteEndAnimation = new AnimationState();
    public final AnimationState frontBiteEndAnimation = new AnimationState();
    public final AnimationState leftFlinchAnimation = new AnimationState();
    public final AnimationState rightFlinchAnimation = new AnimationState();
    public final AnimationState frontFlinchAnimation = new AnimationState();
    public final AnimationState bodyFlinchAnimation = new AnimationState();

    /**
     * Enters flight. The synced aerial flag switches tick to the aerial tree, flying navigation
     * and the fly controller replace the ground ones, gravity is turned off, and landing is
     * blocked for 1000 ticks.
     */
    @Override
    public void enableFly() {
        this.f_19804_.m_135381_(AERIAL, true);
        changeNavigation(this.m_9236_(), true);
        this.m_20242_(true);
        changeMoveControl(0);
        landingCooldown = 1000;
    }

    /**
     * Leaves flight with the reverse swap: gravity comes back on, and takeoff is blocked for 1000
     * ticks.
     */
    @Override
    public void disableFly() {
        this.f_19804_.m_135381_(AERIAL, false);
        changeNavigation(this.m_9236_(), false);
        this.m_20242_(false);
        changeMoveControl(1);
        flightCooldown = 1000;
    }

    /**
     * Replaces the navigation object outright, so any path in progress is dropped. The new
     * navigator is built on the entity's own level.
     */
    protected void changeNavigation(Level pLevel, boolean flying) {
        if (flying) {
            this.f_21344_ = new BigMobFlyingPathNavigation(this, this.m_9236_());
        } else {
            this.f_21344_ = new BigMobPathNavigate(this, this.m_9236_());
        }
    }

    /**
     * 0 installs the fly controller and 1 the ground controller; any other value leaves the
     * current one in place.
     */
    protected void changeMoveControl(int moveControl) {
        if (moveControl == 0) {
            this.f_21342_ = new BigMobFlyController(this);
        }
        if (moveControl == 1) {
            this.f_21342_ = new BigMobMoveControl(this);
        }
    }
    /**
     * Returning false means landings never hurt, including crashes out of flight.
     */
    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false;
    }

    /**
     * The limb swing target is the argument × 6, capped at 1, but only when standing, grounded and
     * idle; otherwise it is 0. For example, 0.1 gives 0.6. The value is scaled by
     * walkAnimSpeedScale and passed on with 0.2 as the second factor.
     */
    @Override
    protected void m_267689_(float pPartialTick) {
        final float walkSpeedFactor = 6.0F;
        float limbSwingAmount = 0.0F;
        if (this.m_20089_() == Pose.STANDING && !this.isAerial() && !isAttacking()) {
            limbSwingAmount = Math.min(pPartialTick * walkSpeedFactor, 1.0F);
        }
        this.f_267362_.m_267566_(limbSwingAmount * this.walkAnimSpeedScale(), 0.2F);
    }

    /**
     * Any ability other than NONE counts, including STAGGER, TURN, FLY, LAND and DEATH. Every try*
     * scorer and both movement methods treat such states as busy.
     */
    @Override
    public boolean isAttacking() {
        return this.getCurrentAbility() != this.getNoneAbility();
    }

    @Override
    public SkrytheEntity.Ability getNoneAbility() {
        return SkrytheEntity.Ability.NONE;
    }

    @Override
    public SkrytheEntity.StaggerState getNoneStagger() {
        return SkrytheEntity.StaggerState.NONE;
    }
    /**
     * Narrower than isAttacking: TURN, AIR_DASH, HALT, STAGGER and NONE return false, and every
     * other ability returns true.
     */
    @Override
    public boolean isAttackAbility() {
        final SkrytheEntity.Ability ability = getCurrentAbility();

        if (ability == SkrytheEntity.Ability.TURN || ability == SkrytheEntity.Ability.AIR_DASH || ability == SkrytheEntity.Ability.HALT
                || ability == SkrytheEntity.Ability.STAGGER || ability == SkrytheEntity.Ability.NONE) return false;

        return true;
    }

    /**
     * Synced aerial flag, set by enableFly and disableFly and restored from save.
     */
    @Override
    public boolean isAerial(){
        return this.f_19804_.m_135370_(AERIAL);
    }
    @Override
    public boolean isFlying() {
        return this.f_19804_.m_135370_(FLY);
    }
    public void setFlying(boolean flying){
        this.f_19804_.m_135381_(FLY, flying);
    }

    @Override
    public boolean isHovering(){
        return this.f_19804_.m_135370_(HOVER);
    }
    public void setHovering(boolean hovering){
        this.f_19804_.m_135381_(HOVER, hovering);
    }

    /**
     * Phase getters return raw ints, to be compared with the matching enum's ordinal().
     */
    public int getLandState(){
        return this.f_19804_.m_135370_(LAND_STATE);
    }
    public int getFlyState(){
        return this.f_19804_.m_135370_(FLY_STATE);
    }
    public int getStompState(){
        return this.f_19804_.m_135370_(STOMP_STATE);
    }
    public int getChargeState(){
        return this.f_19804_.m_135370_(CHARGE_STATE);
    }
    public int getEnragedFrontBiteState(){
        return this.f_19804_.m_135370_(ENRAGED_FRONT_BITE_STATE);
    }
    public int getEnragedRushState(){
        return this.f_19804_.m_135370_(ENRAGED_RUSH_STATE);
    }
    public int getAerialAssaultState(){
        return this.f_19804_.m_135370_(AERIAL_ASSAULT_STATE);
    }
    public int getAirToppleState(){
        return this.f_19804_.m_135370_(AIR_TOPPLE_STATE);
    }
    public int getAirTailCutState(){
        return this.f_19804_.m_135370_(AIR_TAIL_CUT_STATE);
    }
    public int getTurnState(){
        return this.f_19804_.m_135370_(TURN_STATE);
    }
    public int getRoarState(){
        return this.f_19804_.m_135370_(ROAR_STATE);
    }
    public int getAirDashState(){
        return this.f_19804_.m_135370_(AIR_DASH_STATE);
    }
    public void setLandState(int landState) {
        this.f_19804_.m_135381_(LAND_STATE, landState);
    }
    public void setFlyState(int flyState){
        this.f_19804_.m_135381_(FLY_STATE, flyState);
    }
    public void setChargeState(int chargeState){
        this.f_19804_.m_135381_(CHARGE_STATE, chargeState);
    }
    public void setStompState(int stompState){
        this.f_19804_.m_135381_(STOMP_STATE, stompState);
    }
    public void setEnragedFrontBiteState(int enragedFrontBiteState) {
        this.f_19804_.m_135381_(ENRAGED_FRONT_BITE_STATE, enragedFrontBiteState);
    }
    public void setEnragedRushState(int enragedRushState){
        this.f_19804_.m_135381_(ENRAGED_RUSH_STATE, enragedRushState);
    }
    public void setAerialAssaultState(int aerialAssaultState){
        this.f_19804_.m_135381_(AERIAL_ASSAULT_STATE, aerialAssaultState);
    }
    public void setAirToppleState(int airToppleState){
        this.f_19804_.m_135381_(AIR_TOPPLE_STATE, airToppleState);
    }
    public void setAirTailCutState(int airTailCutState){
        this.f_19804_.m_135381_(AIR_TAIL_CUT_STATE, airTailCutState);
    }
    public void setTurnState(int turnState){
        this.f_19804_.m_135381_(TURN_STATE, turnState);
    }
    public void setAirDashState(int airDashState){
        this.f_19804_.m_135381_(AIR_DASH_STATE, airDashState);
    }
    public void setRoarState(int roarState){
        this.f_19804_.m_135381_(ROAR_STATE, roarState);
    }

    /**
     * With a player controlling the ride, inputs become the travel vector: strafe is halved,
     * backward input quartered, and vertical speed is 0.6 up or down from the ascend and descend
     * flags. Speed comes from one attribute while aerial and another on the ground. Without such a
     * rider, the AI's vector passes straight through.
     */
    @Override
    public void m_7023_(Vec3 pTravelVector) {
        // Check if we have a passenger, which is required for any riding movement.
        if (this.m_20160_() && this.m_6688_() instanceof Player passenger) {

            // Get the player's movement inputs.
            float forward = passenger.f_20902_;
            // Forward 1 and strafe 1 give (0.5, 0, 1), and full backward input of −1 becomes
            // −0.25.
            float strafe = passenger.f_20900_ * 0.5F;

            if (forward <= 0.0F) {
                forward *= 0.25F; // Slow down backward movement.
            }

            double riderVerticalSpeed;
            if (this.m_20160_() && this.m_6688_() instanceof Player) {
                if (this.isRiderAscending()) {
                    riderVerticalSpeed = 0.6D; // Fly up
                } else if (this.isRiderDescending()) {
                    riderVerticalSpeed = -0.6D; // Fly down
                } else {
                    riderVerticalSpeed = 0.0D; // Hover in place
                }
            } else {
                riderVerticalSpeed = 0.0D;
            }

// --- APPLY AND EXECUTE MOVEMENT ---

            if (this.isAerial()) {
                this.m_7910_((float) this.m_21133_(Attributes.f_22280_));
            } else {
                this.m_7910_((float) this.m_21133_(Attributes.f_22279_));
            }

// Explicitly define the final travel vector for movement.
            Vec3 finalTravelVector = new Vec3(strafe, riderVerticalSpeed, forward);

// Let the parent method apply the movement with the speed set above.
            super.m_7023_(finalTravelVector);

            // Returning here keeps the AI's own vector from being applied on top of the rider's in
            // the same tick.
            return; // We have fully handled the movement for this tick.
        }
        // If there is no passenger, let the mob run its normal AI.
        super.m_7023_(pTravelVector);
    }

    /**
     * Passengers sit 25% higher than the inherited riding offset.
     */
    @Override
    public double m_6048_() {
        return super.m_6048_() * 1.25D;
    }

    /**
     * Saves the two flight cooldowns, the aerial flag and the tail flag. The wing flags and the
     * last* ability timestamps are not among them.
     */
    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128405_("FlightCooldown", flightCooldown);
        pCompound.m_128405_("LandingCooldown", landingCooldown);
        pCompound.m_128379_("IsAerial", isAerial());
        pCompound.m_128379_("TailCut", isTailCut());
    }

    /**
     * Restores the flags directly, then repeats their side effects: a cut tail discards tail4 to
     * tail7, and an aerial entity goes through enableFly to rebuild navigation, controller and
     * gravity.
     */
    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.flightCooldown = pCompound.m_128451_("FlightCooldown");
        this.landingCooldown = pCompound.m_128451_("LandingCooldown");
        this.f_19804_.m_135381_(AERIAL, pCompound.m_128471_("IsAerial"));
        this.f_19804_.m_135381_(TAIL_CUT, pCompound.m_128471_("TailCut"));
        if (this.isTailCut()) {
            tail4.m_146870_();
            tail5.m_146870_();
            tail6.m_146870_();
            tail7.m_146870_();
        }
        if (this.isAerial()) enableFly();
    }

    /**
     * Replaces the inherited death tick without calling it. Each call advances the death timer and
     * keeps the ability at DEATH so deathAnimation runs. From 100 ticks on, on the server and only
     * if not yet removed, it broadcasts entity event 60 and removes the entity as killed.
     */
    @Override
    protected void m_6153_() {
        this.f_20919_++;
        this.setCurrentAbility(Ability.DEATH);
        if (this.f_20919_ >= 100 && !this.m_9236_().m_5776_() && !this.m_213877_()) {
            this.m_9236_().m_7605_(this, (byte)60);
            this.m_142687_(Entity.RemovalReason.KILLED);
        }

    }

    @Override
    public boolean isFlashable() {
        return true;
    }
}
