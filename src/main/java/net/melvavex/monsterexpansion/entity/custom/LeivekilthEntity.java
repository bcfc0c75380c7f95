/*
 * Drives a large ice monster that fights on land, in water and in the air. The constructor scales
 * its stats from config, builds the hitbox part entities, and registers breakable parts and
 * per-zone damage multipliers. Each m_8119_ call bends the tail and neck from the turn rate. On
 * the branch where f_46443_ is false, it also ticks the ground or aerial behavior tree, which
 * pairs tryX scoring methods with startX methods that set the current ability. Synched integer
 * sub-states and that ability then pick the AnimationStates and named animations in
 * setupAnimationStates. Part breaks set stagger states, drop items, and remove the 10% damage cut
 * for each broken ice plate.
 */
package net.melvavex.monsterexpansion.entity.custom;

import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.config.ModConfig;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.ai.behavior.BehaviorStatus;
import net.melvavex.monsterexpansion.entity.ai.behavior.custom.LeivekilthAerialBehaviorTree;
import net.melvavex.monsterexpansion.entity.ai.behavior.custom.LeivekilthGroundBehaviorTree;
import net.melvavex.monsterexpansion.entity.ai.behavior.custom.LeivekilthWaterBehaviorTree;
import net.melvavex.monsterexpansion.entity.ai.control.BigMobFlyController;
import net.melvavex.monsterexpansion.entity.ai.control.BigMobFlyingPathNavigation;
import net.melvavex.monsterexpansion.entity.ai.control.BigMobMoveControl;
import net.melvavex.monsterexpansion.entity.ai.control.BigMobPathNavigate;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthAirBombardGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthAirBreathGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthAirTailswipeGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthBellyFlopGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthBellySlamGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthBiteGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthBreathForwardGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthBreathSpinGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthEnrageGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthFindLandGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthHeadStabGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthLeftBreathGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthPressureBreathGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthRightBreathGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthRightSlamGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthRoarGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthStaggerGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthStaggerLeftGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthStaggerRightGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthSupercoolDetonationGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthSwipeGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthTailCutGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthTailswipeGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthToppleGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthTurnGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthTurnSlamGoal;
import net.melvavex.monsterexpansion.entity.ai.leivekilth.LeivekilthWanderSwimGoal;
import net.melvavex.monsterexpansion.entity.animations.LeivekilthAnimationState;
import net.melvavex.monsterexpansion.entity.animations.LeivekilthServerAnimations;
import net.melvavex.monsterexpansion.entity.custom.projectile.SupercooledOrbEntity;
import net.melvavex.monsterexpansion.entity.custom.projectile.VolatileGlobEntity;
import net.melvavex.monsterexpansion.entity.util.BreathParticleSequence;
import net.melvavex.monsterexpansion.entity.util.BreathPhase;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.entity.util.SmoothRotator;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The two enum type arguments tie the shared large-monster state machine to this class's Ability
 * and StaggerState. The IFlyingMonster methods are enableFly, disableFly, isAerial, isFlying and
 * isHovering further down.
 */
public class LeivekilthEntity extends AbstractLargeMonster<LeivekilthEntity.Ability, LeivekilthEntity.StaggerState> implements IFlyingMonster {
    /**
     * Started and stopped by membraneScaleAnimation only; unlike most states below, it has no
     * named animationPlayer clip to go with it.
     */
    public final AnimationState landMembraneScale = new AnimationState();

    /**
     * Each state here is started with the f_19797_ value of the tick its condition first holds,
     * and stopped once it no longer holds, by one of the helpers called from setupAnimationStates.
     * The matching clip name goes to animationPlayer, and every such name has to be registered in
     * registerServerAnimations.
     */
    public final AnimationState rightSlamAnimation = new AnimationState();
    public final AnimationState headStabAnimation = new AnimationState();
    public final AnimationState turnRightAnimation = new AnimationState();
    public final AnimationState turnLeftAnimation = new AnimationState();
    public final AnimationState bellySlamAnimation = new AnimationState();
    public final AnimationState tailswipeAnimation = new AnimationState();
    public final AnimationState turnSlamLeftAnimation = new AnimationState();
    public final AnimationState turnSlamRightAnimation = new AnimationState();
    public final AnimationState breathSpinAnimation = new AnimationState();
    public final AnimationState breathForwardAnimation = new AnimationState();
    public final AnimationState enrageAnimation = new AnimationState();
    public final AnimationState aerialAnimation = new AnimationState();
    public final AnimationState airTailswipeAnimation = new AnimationState();
    public final AnimationState airBombardTurnLeftAnimation = new AnimationState();
    public final AnimationState airBombardTurnRightAnimation = new AnimationState();
    public final AnimationState airBombardTurnLeftEndAnimation = new AnimationState();
    public final AnimationState airBombardTurnRightEndAnimation = new AnimationState();
    public final AnimationState airBombardStartAnimation = new AnimationState();
    public final AnimationState airBombardGlideAnimation = new AnimationState();
    public final AnimationState airBombardStopAnimation = new AnimationState();
    public final AnimationState airBreathAnimation = new AnimationState();
    public final AnimationState supercoolDetonationAnimation = new AnimationState();
    public final AnimationState groundStaggerAnimation = new AnimationState();
    public final AnimationState groundToppleAnimation = new AnimationState();
    public final AnimationState groundWingBreakRightAnimation = new AnimationState();
    public final AnimationState groundWingBreakLeftAnimation = new AnimationState();
    public final AnimationState groundTailCutAnimation = new AnimationState();
    public final AnimationState airStaggerAnimation = new AnimationState();
    public final AnimationState airWingBreakLeftAnimation = new AnimationState();
    public final AnimationState airWingBreakRightAnimation = new AnimationState();
    public final AnimationState airTailCutStartAnimation = new AnimationState();
    public final AnimationState airTailCutFallAnimation = new AnimationState();
    public final AnimationState airTailCutCrashAnimation = new AnimationState();
    public final AnimationState airToppleStartAnimation = new AnimationState();
    public final AnimationState airToppleFallAnimation = new AnimationState();
    public final AnimationState airToppleCrashAnimation = new AnimationState();
    public final AnimationState swimIdle = new AnimationState();
    /**
     * Only deathAnimation and landMembraneScale are toggled without any animationPlayer call.
     */
    public final AnimationState deathAnimation = new AnimationState();
    public final AnimationState rightBreathAnimation = new AnimationState();
    public final AnimationState leftBreathAnimation = new AnimationState();
    public final AnimationState roarAnimation = new AnimationState();
    public final AnimationState biteAnimation = new AnimationState();
    public final AnimationState turnLeftEndAnimation = new AnimationState();
    public final AnimationState turnRightEndAnimation = new AnimationState();
    public final AnimationState swipeLeftAnimation = new AnimationState();
    public final AnimationState swipeRightAnimation = new AnimationState();
    public final AnimationState biteLeftAnimation = new AnimationState();
    public final AnimationState biteRightAnimation = new AnimationState();
    public final AnimationState pressureBreathRightAnimation = new AnimationState();
    public final AnimationState pressureBreathFrontAnimation = new AnimationState();
    public final AnimationState pressureBreathLeftAnimation = new AnimationState();
    public final AnimationState bellyFlopStartAnimation = new AnimationState();
    public final AnimationState bellyFlopTurnAnimation = new AnimationState();
    public final AnimationState bellyFlopSecondAnimation = new AnimationState();
    public final AnimationState bellyFlopEndAnimation = new AnimationState();
    public final AnimationState bellyFlopMegaTurnAnimation = new AnimationState();
    public final AnimationState bellyFlopMegaLeapAnimation = new AnimationState();
    public final AnimationState bellyFlopMegaCrashAnimation = new AnimationState();

    @Nullable
    private Vec3 waterWanderTarget = null;
    private int ticksStuckClose = 0;
    private int ticksSpentFlying = 0;
    private int pathUpdateCooldown = 0;
    /**
     * Compared with the squared distance between the current path's end node and the target's
     * block. A 3-block threshold gives 9, so a target that moves 4 blocks along one axis (16)
     * forces a new path, while one that moves 2 blocks (4) keeps the old one.
     */
    private static final double PATH_RECOMPUTE_DISTANCE_SQ = 3.0 * 3.0; // Recompute path if target moves > 3 blocks
    private int flightCooldown = 0;
    private int landingCooldown = 0;
    private int takeoffStartTick = -1;
    private boolean hasLaunched = false;

    /**
     * Both counters belong to updateAerialMovement. At most one of them grows on a given call, and
     * both are zeroed while an attack other than AIR_TAILSWIPE is running.
     */
    private int timeTargetOutOfRange = 0;
    private int timeInRange = 0;

    private float tailHealth;

    /**
     * Read once per tick by handleBlowHoleParticlesServerSide; nothing in this class sets it, so
     * the ability goals that call these setters decide when the effect runs.
     */
    public boolean isBlowHoleActive() {
        return blowHoleActive;
    }

    public void setBlowHoleActive(boolean blowHoleActive) {
        this.blowHoleActive = blowHoleActive;
    }

    /**
     * Independent of blowHoleActive; both flags may be on at once, and then both particle blocks
     * run in the same tick.
     */
    public void toggleSuperBlowhole(boolean superBlowHole) {
        this.superBlowHole = superBlowHole;
    }

    /**
     * Held in TURN_STATE as an ordinal, so the constant order is part of the synched data's
     * meaning; reordering it changes which animation turnAnimation picks.
     */
    public enum TurnState {
        NONE,
        LEFT,
        RIGHT,
    }

    /**
     * Synched through BITE_STATE as an ordinal; NONE plays nothing, and each other value picks one
     * of the three bite clips in biteAnimation.
     */
    public enum BiteState {
        NONE,
        FRONT,
        LEFT,
        RIGHT,
    }

    /**
     * turnSlamAnimation compares this state against TurnState ordinals, so NONE, LEFT and RIGHT
     * must stay in the same order in both enums.
     */
    public enum TurnSlamState {
        NONE,
        LEFT,
        RIGHT,
    }

    /**
     * Synched through AIR_BOMBARD_STATE. A tick on which TURN_LEFT or TURN_RIGHT is left triggers
     * the matching turn-end clip in airBombardAnimation, so that animation depends on the state
     * changing and not only on the ability.
     */
    public enum AirBombardState {
        NONE,
        TURN_LEFT,
        TURN_RIGHT,
        START,
        GLIDE,
        STOP,
    }

    /**
     * Read by staggerAnimation only while the monster is aerial and its stagger state is TAIL_CUT;
     * each phase picks its own clip.
     */
    public enum AirTailCutState {
        NONE,
        START,
        FALL,
        CRASH,
    }
    /**
     * Same role as AirTailCutState but for an aerial TOPPLE; each of START, FALL and CRASH picks a
     * separate clip.
     */
    public enum AirToppleState {
        NONE,
        START,
        FALL,
        CRASH,
    }

    /**
     * Synched through SWIPE_STATE; LEFT and RIGHT pick the swipe clips in swipeAnimation.
     */
    public enum SwipeState {
        NONE,
        LEFT,
        RIGHT,
    }

    /**
     * Synched through PRESSURE_BREATH_STATE; the three directions pick the three pressure-breath
     * clips.
     */
    public enum PressureBreathState {
        NONE,
        FRONT,
        LEFT,
        RIGHT,
    }

    /**
     * Synched through BELLY_FLOP_STATE. Any value other than NONE during BELLY_FLOP also stops
     * landMembraneScale, as membraneScaleAnimation shows.
     */
    public enum BellyFlopState {
        NONE,
        START,
        TURN,
        SECOND,
        END,
        MEGA_TURN,
        MEGA_LEAP,
        MEGA_CRASH
    }

    /**
     * The value the superclass keeps as the current ability. getOrdinal exposes ordinal(), so
     * anything that stores that number depends on this constant order. NONE is what getNone hands
     * back as the idle value.
     */
    public enum Ability implements IMonsterAbilities<Ability> {
        NONE,
        RIGHT_SLAM,
        HEAD_STAB,
        TURN,
        BELLY_SLAM,
        TAILSWIPE,
        TURN_SLAM,
        BREATH_SPIN,
        BREATH_FORWARD,
        ENRAGE,
        AIR_TAILSWIPE,
        AIR_BOMBARD,
        AIR_BREATH,
        SUPERCOOL_DETONATION,
        STAGGER,
        DEATH,
        RIGHT_BREATH,
        LEFT_BREATH,
        ROAR,
        BITE,
        SWIPE,
        PRESSURE_BREATH,
        BELLY_FLOP;

        @Override
        public int getOrdinal() {
            return this.ordinal();
        }

        @Override
        public Ability getNone() {
            return NONE;
        }
    }

    /**
     * Set by onPartBroken and handleStagger. Each value other than NONE picks a ground or an
     * aerial clip in staggerAnimation, depending on isAerial.
     */
    public enum StaggerState implements IMonsterStaggers<StaggerState> {
        NONE,
        STAGGER,
        TOPPLE,
        STAGGER_LEFT,
        STAGGER_RIGHT,
        TAIL_CUT
    }

    /**
     * Order matters here: the attributes are overridden first, so every value below that reads
     * m_21233_() uses the configured scale. Only then are parts, breakable parts and hitzones
     * registered against it.
     */
    public LeivekilthEntity(EntityType<? extends AbstractLargeMonster<Ability, StaggerState>> entityType, Level level) {
        super(entityType, level, Ability.class, StaggerState.class);

        // Base 1000 times two config multipliers. With LEIVEKILTH.MAX_HEALTH at 2.0 and
        // GENERAL.MAX_HEALTH at 1.5, the value set is 1000 × 2.0 × 1.5 = 3000.
        this.m_21051_(Attributes.f_22276_)
                .m_22100_(1000.0 * ModConfig.SERVER.LEIVEKILTH.MAX_HEALTH.get() * ModConfig.SERVER.GENERAL.MAX_HEALTH.get());
        // Same scheme as above with base 20: multipliers of 1.5 and 1.0 give 30.
        this.m_21051_(Attributes.f_22281_)
                .m_22100_(20.0 * ModConfig.SERVER.LEIVEKILTH.ATTACK_DAMAGE.get() * ModConfig.SERVER.GENERAL.ATTACK_DAMAGE.get());
        // Passes m_21233_() into m_21153_ right after the override, so a newly built monster
        // starts from the scaled figure and not from the createAttributes default.
        this.m_21153_(this.m_21233_());

        // Every hitbox is a LeivekilthPartEntity owned by this monster. Most are 3 by 3; the two
        // arm tips are 2 by 2 and take an extra false argument.
        this.animationState = new LeivekilthAnimationState();
        this.head = new LeivekilthPartEntity(this, 3.0F, 3.0F);
        this.tail = new LeivekilthPartEntity(this, 3.0F, 3.0F);
        this.tail1 = new LeivekilthPartEntity(this, 3.0F, 3.0F);
        this.tail2 = new LeivekilthPartEntity(this, 3.0F, 3.0F);
        this.tail3 = new LeivekilthPartEntity(this, 3.0F, 3.0F);
        this.tail4 = new LeivekilthPartEntity(this, 3.0F, 3.0F);
        this.tail5 = new LeivekilthPartEntity(this, 3.0F, 3.0F);
        this.tail6 = new LeivekilthPartEntity(this, 3.0F, 3.0F);
        this.tail7 = new LeivekilthPartEntity(this, 3.0F, 3.0F);
        this.right_forearm = new LeivekilthPartEntity(this, 3.0F, 3.0F);
        this.left_forearm = new LeivekilthPartEntity(this, 3.0F, 3.0F);
        this.left_arm_tip = new LeivekilthPartEntity(this, 2.0F, 2.0F, false);
        this.right_arm_tip = new LeivekilthPartEntity(this, 2.0F, 2.0F, false);

        // This array is what getBodyParts returns and what activateTailParts walks, so a part
        // created above but left out of it is never returned or activated. tail7 comes last here
        // even though it was built before the forearms.
        this.parts = new LeivekilthPartEntity[]{this.head, this.tail, this.tail1, this.tail2, this.tail3, this.tail4, this.tail5, this.tail6, this.right_forearm, this.left_forearm, this.right_arm_tip, this.left_arm_tip, this.tail7};

        // Only the ground and aerial trees are ticked in m_8119_; which one runs follows isAerial.
        this.groundBehaviorTree = new LeivekilthGroundBehaviorTree();
        this.aerialBehaviorTree = new LeivekilthAerialBehaviorTree();
        this.waterBehaviorTree = new LeivekilthWaterBehaviorTree();

        // The controls in place at construction are kept here before any swap. handleWaterFloating
        // can then restore them after switching to swim or fly control; reading f_21342_ later
        // would give back whichever control was swapped in last.
        this.groundMoveControl = this.f_21342_;
        this.groundLookControl = this.f_21365_;
        this.flyMoveControl = new BigMobFlyController(this);
        this.swimMoveControl = new SmoothSwimmingMoveControl(this, 85, 10, 0.4f, 0.8f, true);
        // This look control is also reused in the aerial mode of handleWaterFloating; no separate
        // fly look control exists.
        this.swimLookControl = new SmoothSwimmingLookControl(this, 10);

        // Register the breakable parts and their max health.
        // The health value is the default starting health for the part's hitbar.
        this.registerBreakablePart("head_stagger", getStaggerPartBaseHealth());
        // Both head entries start from the same base as head_stagger, and getLogicalPartNamesFor
        // maps the single head hitbox to both of them, so one head hit feeds both bars.
        this.registerBreakablePart("head_break",  getStaggerPartBaseHealth());
        this.registerBreakablePart("right_upper_ice", getStaggerPartBaseHealth());
        this.registerBreakablePart("right_lower_ice", getStaggerPartBaseHealth());
        this.registerBreakablePart("left_upper_ice", getStaggerPartBaseHealth());
        this.registerBreakablePart("left_lower_ice", getStaggerPartBaseHealth());
        // The tail bar is 40% of m_21233_(); at 1000 that is 400, four times the 100 given to each
        // head and ice part through getStaggerPartBaseHealth.
        this.registerBreakablePart("tail", this.m_21233_() * 0.4f);

        // A stagger part that is vulnerable to heavy blunt attacks.
        this.registerRawHitzone("head_stagger", DamageTypes.WeaponType.BLUNT,    0.55F);
        // The head takes blunt hits at 0.55 and slashing or piercing at 0.35. The tail block below
        // reverses this, favouring slashing at 0.55 over 0.25.
        this.registerRawHitzone("head_stagger", DamageTypes.WeaponType.SLASHING,   0.35F);
        this.registerRawHitzone("head_stagger", DamageTypes.WeaponType.PIERCING,   0.35F);
        // Every zone registered here uses the same element pair, ICE at 0.05 and FIRE at 0.30, so
        // only the raw weapon multipliers differ between zones.
        this.registerElementalHitzone("head_stagger", DamageTypes.ElementType.ICE,   0.05f);
        this.registerElementalHitzone("head_stagger", DamageTypes.ElementType.FIRE,   0.30F);

        this.registerRawHitzone("head_break",   DamageTypes.WeaponType.BLUNT,    0.55F);
        this.registerRawHitzone("head_break",   DamageTypes.WeaponType.SLASHING,   0.35F);
        this.registerRawHitzone("head_break",   DamageTypes.WeaponType.PIERCING,   0.35F);
        this.registerElementalHitzone("head_break",   DamageTypes.ElementType.ICE,   0.05f);
        this.registerElementalHitzone("head_break",   DamageTypes.ElementType.FIRE,    0.30F);

        // The tail is most vulnerable to slashing attacks.
        this.registerRawHitzone("tail", DamageTypes.WeaponType.SLASHING,    0.55F);
        this.registerRawHitzone("tail", DamageTypes.WeaponType.BLUNT,   0.25F);
        this.registerRawHitzone("tail", DamageTypes.WeaponType.PIERCING,   0.25F);
        this.registerElementalHitzone("tail", DamageTypes.ElementType.ICE,   0.05f);
        this.registerElementalHitzone("tail", DamageTypes.ElementType.FIRE,   0.30F);

        // The body zone has no breakable part of its own; it gets a flat 0.25 for all three weapon
        // types.
        this.registerRawHitzone("body", DamageTypes.WeaponType.SLASHING,    0.25F);
        this.registerRawHitzone("body", DamageTypes.WeaponType.BLUNT,   0.25F);
        this.registerRawHitzone("body", DamageTypes.WeaponType.PIERCING,   0.25F);
        this.registerElementalHitzone("body", DamageTypes.ElementType.ICE,   0.05f);
        this.registerElementalHitzone("body", DamageTypes.ElementType.FIRE,   0.30F);

        // The four ice plates have the highest blunt value of any zone (0.75), against 0.45 for
        // slashing and piercing.
        this.registerRawHitzone("right_lower_ice", DamageTypes.WeaponType.BLUNT,    0.75F);
        this.registerRawHitzone("right_lower_ice", DamageTypes.WeaponType.SLASHING,   0.45F);
        this.registerRawHitzone("right_lower_ice", DamageTypes.WeaponType.PIERCING,   0.45F);
        this.registerElementalHitzone("right_lower_ice", DamageTypes.ElementType.ICE,   0.05f);
        this.registerElementalHitzone("right_lower_ice", DamageTypes.ElementType.FIRE,   0.30F);

        this.registerRawHitzone("right_upper_ice", DamageTypes.WeaponType.BLUNT,    0.75F);
        this.registerRawHitzone("right_upper_ice", DamageTypes.WeaponType.SLASHING,   0.45F);
        this.registerRawHitzone("right_upper_ice", DamageTypes.WeaponType.PIERCING,   0.45F);
        this.registerElementalHitzone("right_upper_ice", DamageTypes.ElementType.ICE,   0.05f);
        this.registerElementalHitzone("right_upper_ice", DamageTypes.ElementType.FIRE,   0.30F);

        this.registerRawHitzone("left_lower_ice", DamageTypes.WeaponType.BLUNT,    0.75F);
        this.registerRawHitzone("left_lower_ice", DamageTypes.WeaponType.SLASHING,   0.45F);
        this.registerRawHitzone("left_lower_ice", DamageTypes.WeaponType.PIERCING,   0.45F);
        this.registerElementalHitzone("left_lower_ice", DamageTypes.ElementType.ICE,   0.05f);
        this.registerElementalHitzone("left_lower_ice", DamageTypes.ElementType.FIRE,   0.30F);

        this.registerRawHitzone("left_upper_ice", DamageTypes.WeaponType.BLUNT,    0.75F);
        this.registerRawHitzone("left_upper_ice", DamageTypes.WeaponType.SLASHING,   0.45F);
        this.registerRawHitzone("left_upper_ice", DamageTypes.WeaponType.PIERCING,   0.45F);
        this.registerElementalHitzone("left_upper_ice", DamageTypes.ElementType.ICE,   0.05f);
        this.registerElementalHitzone("left_upper_ice", DamageTypes.ElementType.FIRE,   0.30F);

        this.f_21344_.m_7008_(true);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);

        // Computed once from m_21233_() at this point; 40% of a 1000 figure is 400. Nothing in
        // this class recomputes it if the attribute changes later.
        this.damageUntilEnrage = this.m_21233_() * 0.4f;
    }

    /**
     * Returns the instance created in the constructor; it is never replaced.
     */
    public LeivekilthAnimationState getAnimationState() {
        return this.animationState;
    }

    /**
     * createAttributes uses these as defaults. The constructor repeats 1000.0 and 20.0 as literals
     * instead of reading them, so the two places have to be kept in step by hand.
     */
    public static final double BASE_MAX_HEALTH = 1000.0f,
            BASE_ATTACK_DAMAGE = 20.0f;

    /**
     * Builds the attribute set on top of Animal.m_21183_(). The inline comments mark the
     * ground-speed and top-air-speed entries.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Animal.m_21183_()
                .m_22268_(Attributes.f_22276_, BASE_MAX_HEALTH)
                .m_22268_(Attributes.f_22279_, 0.4D) // Ground speed
                .m_22268_(Attributes.f_22284_, 5.0D)
                .m_22268_(Attributes.f_22277_, 100.D)
                .m_22268_(Attributes.f_22281_, BASE_ATTACK_DAMAGE)
                .m_22268_(Attributes.f_22282_, 5.0)
                .m_22268_(Attributes.f_22280_, 1.0)   // Top air speed
                .m_22268_(Attributes.f_22278_, 0.95D);
    }

    /**
     * Goals with priority 0 react to stagger states; priority 1 goals run the abilities started by
     * the behavior trees. The land-finding goal comes in at 0 and the swim wander at 1, whatever
     * the taming state.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new LeivekilthStaggerGoal(this));
        this.f_21345_.m_25352_(0, new LeivekilthToppleGoal(this));
        this.f_21345_.m_25352_(0, new LeivekilthStaggerRightGoal(this));
        this.f_21345_.m_25352_(0, new LeivekilthStaggerLeftGoal(this));
        this.f_21345_.m_25352_(0, new LeivekilthTailCutGoal(this));
        // The test comes down to "not tamed with PASSIVE behavior". It is checked only when goals
        // are registered, so changing the tamed behavior later does not add or remove these attack
        // goals within this class.
        if (!this.m_21824_() || (this.m_21824_() && this.getTamedBehavior() != TamedBehavior.PASSIVE)) {
            this.f_21345_.m_25352_(1, new LeivekilthRightSlamGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthHeadStabGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthTurnGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthBellySlamGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthTailswipeGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthTurnSlamGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthBreathSpinGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthBreathForwardGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthEnrageGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthAirTailswipeGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthAirBombardGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthAirBreathGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthSupercoolDetonationGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthRightBreathGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthLeftBreathGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthRoarGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthBiteGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthSwipeGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthPressureBreathGoal(this));
            this.f_21345_.m_25352_(1, new LeivekilthBellyFlopGoal(this));
        }
        this.f_21345_.m_25352_(0, new LeivekilthFindLandGoal(this, 1.2));
        this.f_21345_.m_25352_(1, new LeivekilthWanderSwimGoal(this, 1.0));
    }

    /**
     * Runs the procedural bends on every side, then does the authoritative work only where
     * f_46443_ is false. That work is pushing bone rotations, tail removal, bombardment, the
     * behavior trees, particle effects, the movement mode and the path cooldown.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        // Run our procedural animation update on both client and server for smoothness.
        updateProceduralTailRotation();
        updateProceduralUpperBodyRotation();

        // Everything inside needs to run in one place only. It spawns entities, sends particle
        // packets and changes navigation, none of which should happen twice.
        if (!this.m_9236_().f_46443_) {
            // Update the animation player based on the server-calculated rotations.
            String[] tailBoneNames = { "tail", "tail1", "tail2", "tail3", "tail4", "tail5", "tail6" };
            // Index i of tailRotators drives tailBoneNames[i], so the two arrays must keep the
            // same length and order; a longer rotator array would index past the seven names.
            for (int i = 0; i < tailRotators.length; i++) {
                // Convert the smoothed angle from degrees to radians.
                float yRot = tailRotators[i].getValue() * 0.017453292F;

                // Command the animation player to override this bone's rotation with the procedural one.
                this.animationPlayer.setProceduralRawRotation(tailBoneNames[i], 0, yRot, 0);
            }
            String[] upperBodyBoneNames = { "upper_neck", "neck", "head" };
            for (int i = 0; i < upperBodyRotators.length; i++) {
                float yRot = upperBodyRotators[i].getValue() * 0.017453292F;
                this.animationPlayer.setProceduralRawRotation(upperBodyBoneNames[i], 0, yRot, 0);
            }

            // Repeats the m_146870_ calls each tick while the tail is cut. m_7378_ writes TAIL_CUT
            // straight into synched data without going through setTailCut, so this is the step
            // that clears the last three segments after a reload.
            if (isTailCut()) {
                this.tail7.m_146870_();
                this.tail6.m_146870_();
                this.tail5.m_146870_();
            }

            // With the % 40 test the bombardment fires on f_19797_ values 40, 80, 120 and so on,
            // and only on those that land while isAerial is true.
            if (this.f_19797_ % 40 == 0 && this.isAerial()) {
                spawnBombardmentGlobs();
            }

            // With no target, neither tree ticks, so no tryX or startX method runs and the monster
            // picks no new ability.
            if (this.m_5448_() != null) {
                if (!isAerial()) {
                    this.groundBehaviorTree.tick(this);
                } else {
                    this.aerialBehaviorTree.tick(this);
                }
            }


            // These run every server tick whether or not there is a target. The last line after
            // them lowers pathUpdateCooldown by one, which both movement methods read to space out
            // path requests.
            this.handleBreathingParticlesServerSide();
            this.handleBlowHoleParticlesServerSide();
            this.handlePressureBreathParticlesServerSide();
            this.handleWaterFloating();

            // Decrement cooldowns
            this.pathUpdateCooldown--;
        }
    }

    /**
     * Treats the tail as a chain of spring rotators. The root segment aims for an angle taken from
     * this tick's turn rate; each later segment aims for the previous value of the segment in
     * front of it. Stiffness and damping rise toward the tip, so the end of the tail settles more
     * firmly than the base.
     */
    private void updateProceduralTailRotation() {
        // --- MORE FLUID TWEAKED PARAMETERS ---
        final float BASE_STIFFNESS = 0.80f;
        final float TIP_STIFFNESS = 0.90f;
        final float BASE_DAMPING = 0.45f;
        final float TIP_DAMPING = 0.55f;
        float BEND_FACTOR = -1.25f;          // How drastically the tail bends into a turn.
        final float MAX_TURN_VELOCITY = 12.5f;  // The maximum turn speed that will cause a bend.
        final float CHAIN_AMPLIFICATION = 1.00f; // How much of the previous segment's bend each segment follows.
        // During an attack the bend is halved to -0.625, so a 10-degree turn sends the root to
        // -6.25 degrees instead of -12.5.
        if (this.isAttacking()) {
            BEND_FACTOR *= 0.5f;
        }

        // Wrapped through Mth.m_14177_ so a turn across the ±180 seam is not read as a near-full
        // spin. It is then capped at 12.5 each way: a 20-degree turn times -1.25 gives a root
        // target of -15.625.
        final float turnVelocity = Mth.m_14177_(this.f_20883_ - this.f_20884_);
        final float clampedTurnVelocity = Mth.m_14036_(turnVelocity, -MAX_TURN_VELOCITY, MAX_TURN_VELOCITY);

        // Segments update from root to tip, so segment i reads getPrevValue of a rotator the loop
        // has already updated during this call.
        for (int i = 0; i < tailRotators.length; i++) {
            final float targetBendAngle;

            if (i == 0) {
                targetBendAngle = clampedTurnVelocity * BEND_FACTOR;
            } else {
                targetBendAngle = tailRotators[i - 1].getPrevValue() * CHAIN_AMPLIFICATION;
            }

            // With seven rotators, progress is i / 6. Segment 3 gets 0.5, giving stiffness 0.85
            // and damping 0.50; the tip (i = 6) gets 0.90 and 0.55.
            float progress = (float) i / (tailRotators.length - 1);
            float stiffness = Mth.m_14179_(progress, BASE_STIFFNESS, TIP_STIFFNESS);
            float damping = Mth.m_14179_(progress, BASE_DAMPING, TIP_DAMPING);

            tailRotators[i].update(targetBendAngle, stiffness, damping);
        }
    }
    /**
     * Seven rotators, one per name in tailBoneNames in m_8119_, holding angles in degrees that are
     * turned into radians when sent to animationPlayer.
     */
    public final SmoothRotator[] tailRotators = {
            new SmoothRotator(0), new SmoothRotator(0), new SmoothRotator(0),
            new SmoothRotator(0), new SmoothRotator(0), new SmoothRotator(0), new SmoothRotator(0)
    };

    /**
     * Three rotators, matched by index to upper_neck, neck and head in m_8119_.
     */
    public final SmoothRotator[] upperBodyRotators = {
            new SmoothRotator(0), // For upper_neck
            new SmoothRotator(0), // For neck
            new SmoothRotator(0)  // For head
    };

    /**
     * All three neck bones share one stiffness and damping and take a fixed share of the capped
     * turn rate, so the head swings furthest.
     */
    private void updateProceduralUpperBodyRotation() {
        // --- TWEAKED PARAMETERS ---
        // Lower stiffness gives a greater sense of lag and weight.
        // Higher damping provides better control and prevents wild oscillations.
        final float STIFFNESS = 0.50f;
        final float DAMPING = 0.75f;

        // A modest bend factor so the head doesn't whip around.
        final float BEND_FACTOR = 1.25f;

        final float MAX_TURN_VELOCITY = 20.0f;

        // Share of the bend applied to upper_neck, neck and head.
        final float[] bendDistribution = { 0.15f, 0.40f, 0.75f };

        final float turnVelocity = Mth.m_14177_(this.f_20883_ - this.f_20884_);
        final float clampedTurnVelocity = Mth.m_14036_(turnVelocity, -MAX_TURN_VELOCITY, MAX_TURN_VELOCITY);

        // Example: a 30-degree turn is capped to 20, times 1.25 gives 25, and the shares 0.15,
        // 0.40 and 0.75 give targets of 3.75, 10 and 18.75 degrees.
        for (int i = 0; i < upperBodyRotators.length; i++) {
            // Calculate this segment's target angle based on its position in the chain.
            final float target = clampedTurnVelocity * BEND_FACTOR * bendDistribution[i];

            upperBodyRotators[i].update(target, STIFFNESS, DAMPING);
        }
    }

    /**
     * Gives InteractionResult.PASS for every player and hand.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /**
     * Picks one of three modes each tick: m_20069_ and not aerial means swim, aerial means fly,
     * and anything else means ground. Each mode sets the m_20242_ flag, switches the navigation
     * type when the instanceof test says it is wrong, and puts in the matching move and look
     * controls. Being aerial wins over m_20069_.
     */
    private void handleWaterFloating() {
        if (m_20069_() && !isAerial()) {
            m_20242_(true);

            // If we are in flying mode, switch to swim mode.
            if (this.m_21573_() instanceof FlyingPathNavigation) {
                disableFly(); // This sets the navigation to a water-compatible one.
            }

            this.f_21342_ = swimMoveControl;
            this.f_21365_ = swimLookControl;
        } else if (isAerial()) {
            m_20242_(true);
            if (!(this.m_21573_() instanceof FlyingPathNavigation)) {
                enableFly();
            }
            this.f_21342_ = flyMoveControl;
            this.f_21365_ = swimLookControl;
        } else {
            // Back on ground the original controls captured in the constructor are restored, and
            // the m_20242_ flag is cleared.
            m_20242_(false);

            if (this.m_21573_() instanceof FlyingPathNavigation) {
                disableFly();
            }
            this.f_21342_ = groundMoveControl;
            this.f_21365_ = groundLookControl;
        }
    }

    /**
     * Places the orb at the head hitbox and gives it moveVec as-is; the caller chooses both speed
     * and direction. It only spawns when f_46443_ is false.
     */
    public void fireSupercooledOrb(Vec3 moveVec) {
        if (!this.m_9236_().f_46443_) {
            SupercooledOrbEntity orb = new SupercooledOrbEntity(this.m_9236_(), this);
            orb.m_146884_(this.head.m_20182_());
            orb.m_20256_(moveVec);
            this.m_9236_().m_7967_(orb);
            this.m_9236_().m_7605_(orb, (byte) 4);
        }
    }

    /**
     * Sends 30 single-particle packets to tracking clients and plays one sound at the body. pos is
     * lifted by 0.5 on y for every shard.
     */
    private void spawnPartBreakEffects(Vec3 pos) {
        if (!this.m_9236_().f_46443_) {
            // 1. Spawn a burst of ice shards
            final int particleCount = 30;
            for (int i = 0; i < particleCount; ++i) {
                // Horizontal speeds fall within ±0.15 and vertical speed within [0, 0.5), so
                // shards spray upward in a narrow cone.
                double motionX = (this.f_19796_.m_188500_() - 0.5) * 0.3;
                double motionY = this.f_19796_.m_188500_() * 0.5;
                double motionZ = (this.f_19796_.m_188500_() - 0.5) * 0.3;

                var options = new ColorParticleOptions(
                        ModParticles.ICE_SHARD.get(),
                        1,1,1,0.3f,-1
                );

                Vec3 velocity = new Vec3(motionX, motionY, motionZ);

                // 2. Send each individual particle to the tracking clients to have physics simulated
                ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, pos.m_82549_(new Vec3(0, 0.5, 0)), velocity, true), this);
            }

            // 3. Play the shattering sound for all nearby clients
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11983_, this.m_5720_(), 1.0F, 1.0F);
        }
    }
    /**
     * Drops one glob from the body and from each of tail1 to tail4, so each call spawns five;
     * m_8119_ calls it every 40 ticks while aerial.
     */
    public void spawnBombardmentGlobs() {
        if (this.m_9236_().f_46443_) return;

        List<Entity> dropPoints = List.of(this, this.tail1, this.tail2, this.tail3, this.tail4);

        for (Entity part : dropPoints) {
            // Each origin is pushed 4 blocks along the normalised m_20154_() direction and 1 block
            // up from its part, so all five shift forward together.
            Vec3 origin = part.m_20182_().m_82549_(this.m_20154_().m_82541_().m_82490_(4.0d).m_82549_(new Vec3(0, 1, 0)) );

            VolatileGlobEntity glob = new VolatileGlobEntity(this.m_9236_(), this);
            glob.m_146884_(origin);

            // The x spread is ±1.5 and the z spread ±0.45 around a fixed downward y of -1, before
            // m_6686_ adds its 12.0 inaccuracy.
            double dirX = (this.f_19796_.m_188500_() - 0.5) * 3.0;
            double dirY = -1.0;
            double dirZ = (this.f_19796_.m_188500_() - 0.5) * 0.9;
            float velocity = 0.4f;
            float inaccuracy = 12.0f;

            glob.m_6686_(dirX, dirY, dirZ, velocity, inaccuracy);

            // Scales only the vertical part of the launched motion by 0.7, flattening the fall
            // while keeping the sideways spread.
            glob.m_20256_(glob.m_20184_().m_82542_(1, 0.7, 1));
            this.m_9236_().m_7967_(glob);
        }
    }

    /**
     * Aims one glob along the mouth bone's world direction. The entity's yaw and pitch are built
     * into a quaternion, the head_anchor rotation from animationPlayer is applied on top, and the
     * result turns the +Z axis. The glob starts 1.2 above the head hitbox, the same origin the
     * breath particles use.
     */
    public void spawnVolatileGlobs() {
        String mouthBoneName = "head_anchor";

        Vec3 origin = this.head.m_20182_().m_82549_(new Vec3(0, 1.2, 0));

        // Entity orientation: head yaw followed by pitch.
        Quaternionf entityOrientation = new Quaternionf();
        // Yaw is applied before pitch; swapping the two rotateX and rotateY calls would tilt the
        // aim in the wrong frame.
        entityOrientation.rotateY(-this.f_20885_ * 0.017453292F);
        entityOrientation.rotateX(-this.m_146909_() * 0.017453292F);

        // Get the procedural animation's rotation for the mouth bone, relative to its setup pose.
        Quaternionf mouthAnimRotation = animationPlayer.getAbsolutePartRotation(mouthBoneName);

        // Combine all rotations: world yaw * world pitch * animation rotation.
        Quaternionf worldRotation = new Quaternionf(entityOrientation).mul(mouthAnimRotation);

        // The mouth model is aimed along its +Z axis, so this is our base direction vector.
        Vector3f baseDirection = new Vector3f(0, 0, 1);

        // Rotate the base direction by our final world rotation quaternion to get the final spawn direction.
        baseDirection.rotate(worldRotation);

        Vec3 lookAngle = new Vec3(baseDirection.x(), baseDirection.y(), baseDirection.z());

        // The loop is kept at one pellet; raising pelletCount would fire several globs from the
        // same origin, spread only by the 6.0 inaccuracy.
        int pelletCount = 1;
        for (int i = 0; i < pelletCount; i++) {
            VolatileGlobEntity glob = new VolatileGlobEntity(this.m_9236_(), this);
            glob.m_146884_(origin);

            float velocity = 0.2f;
            float inaccuracy = 6.0f;
            glob.m_6686_(lookAngle.f_82479_, lookAngle.f_82480_, lookAngle.f_82481_, velocity, inaccuracy);

            this.m_9236_().m_7967_(glob);
        }

    }

    /**
     * The theme this monster reports to the music handling in its superclass.
     */
    @Override
    protected SoundEvent getMusic() {
        return ModSounds.LEIVEKILTH_THEME.get();
    }

    /**
     * Called only from the branch of m_8119_ where f_46443_ is false. Both blocks shoot straight
     * down from one block above the body. The super variant sends 18 packets per tick (3 wind, 10
     * shards, 5 motes); the normal one sends 2 wind packets.
     */
    private void handleBlowHoleParticlesServerSide() {
        if (superBlowHole) {
            Vec3 origin = this.m_20182_().m_82549_(new Vec3(0, 1, 0));
            Vec3 direction = new Vec3(0, -1, 0);
            RandomSource random = this.m_217043_();
            // The loops play on every 15th and every 10th tick, so on multiples of 30 both sounds
            // start together.
            if (this.f_19797_ % 15 == 0) {this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), ModSounds.LEIVEKILTH_ICE_BREATH_LOOP.get(), this.m_5720_(), 0.5F, 1.0F);}
            if (this.f_19797_ % 10 == 0) {this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), ModSounds.LEIVEKILTH_ICE_BREATH_LOOP2.get(), this.m_5720_(), 0.5F, 1.0F);}
            for (int i = 0; i < 3; i++) {
                // Downward speed 2 with each axis jittered by ±0.25; the shard loop below doubles
                // the speed to 4 with ±0.35 jitter.
                Vec3 velocity = direction.m_82490_(2.0).m_82520_((random.m_188500_() - 0.5) * 0.5, (random.m_188500_() - 0.5) * 0.5, (random.m_188500_() - 0.5) * 0.5);
                var options = new ColorParticleOptions(
                        ModParticles.DRIVING_WIND.get(),
                        1,1,1,1.5f,this.m_19879_()
                );
                ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, origin, velocity, true), this);
            }
            for (int i = 0; i < 10; i++) {
                Vec3 velocity = direction.m_82490_(4.0).m_82520_((random.m_188500_() - 0.5) * 0.7, (random.m_188500_() - 0.5) * 0.7, (random.m_188500_() - 0.5) * 0.7);
                var options = new ColorParticleOptions(
                        ModParticles.ICE_SHARD.get(),
                        1,1,1,0.3f,this.m_19879_()
                );
                ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, origin, velocity, true), this);
            }
            Vec3 perpendicular = this.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82541_();
            for (int i = 0; i < 5; i++) {
                // Motes spread wider sideways (±0.75 on x and z) than vertically (±0.35).
                Vec3 velocity = direction.m_82490_(2.0).m_82520_((random.m_188500_() - 0.5) * 1.5, (random.m_188500_() - 0.5) * 0.7, (random.m_188500_() - 0.5) * 1.5);
                var options = new ColorParticleOptions(
                        ModParticles.FROST_MOTE.get(),
                        1,1,1,0.25f,this.m_19879_()
                );
                ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, origin, velocity, true), this);
            }
        }
        // The quieter variant: slow wind at speed 0.5 with ±0.1 jitter. Its sounds use the same 15
        // and 10 tick cadence at volume 0.5.
        if (blowHoleActive) {
            Vec3 origin = this.m_20182_().m_82549_(new Vec3(0, 1, 0));
            Vec3 direction = new Vec3(0, -1, 0);
            RandomSource random = this.m_217043_();
            if (this.f_19797_ % 15 == 0) {this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), ModSounds.LEIVEKILTH_ICE_BREATH_LOOP.get(), this.m_5720_(), 0.5F, 1.0F);}
            if (this.f_19797_ % 10 == 0) {this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), ModSounds.LEIVEKILTH_ICE_BREATH_LOOP2.get(), this.m_5720_(), 0.5F, 1.0F);}
            for (int i = 0; i < 2; i++) {
                Vec3 velocity = direction.m_82490_(0.5).m_82520_((random.m_188500_() - 0.5) * 0.2, (random.m_188500_() - 0.5) * 0.2, (random.m_188500_() - 0.5) * 0.2);
                var options = new ColorParticleOptions(
                        ModParticles.DRIVING_WIND.get(),
                        1,1,1,0.8f,this.m_19879_()
                );
                ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, origin, velocity, true), this);
            }
        }
    }

    /**
     * While iceBreath is on, streams wind and shards along the mouth direction each tick, plus a
     * frost mote every other tick, for 7 or 8 packets per tick. The sounds use the same cadence as
     * the blowhole at volume 2.0.
     */
    private void handleBreathingParticlesServerSide() {
        if (iceBreath) {
            if (this.f_19797_ % 15 == 0) {this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), ModSounds.LEIVEKILTH_ICE_BREATH_LOOP.get(), this.m_5720_(), 2.0F, 1.0F);}
            if (this.f_19797_ % 10 == 0) {this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), ModSounds.LEIVEKILTH_ICE_BREATH_LOOP2.get(), this.m_5720_(), 2.0F, 1.0F);}

            String mouthBoneName = "head_anchor";

            // Calculate the particle spawn origin with y offset 1.2, same as the volatile globs
            Vec3 origin = this.head.m_20182_().m_82549_(new Vec3(0, 1.2, 0));

            // During SUPERCOOL_DETONATION the origin moves a further 1 block up and 1.5 blocks
            // along the normalised m_20154_() direction.
            if (this.getCurrentAbility() == Ability.SUPERCOOL_DETONATION) {
                origin = origin.m_82549_(new Vec3(0, 1, 0)).m_82549_(this.m_20154_().m_82541_().m_82490_(1.5d));
            }

            // Use the same orientation logic to get the forward 'direction' vector
            Quaternionf entityOrientation = new Quaternionf();
            entityOrientation.rotateY(-this.f_20885_ * 0.017453292F);
            entityOrientation.rotateX(-this.m_146909_() * 0.017453292F);
            Quaternionf mouthAnimRotation = animationPlayer.getAbsolutePartRotation(mouthBoneName);
            Quaternionf worldRotation = new Quaternionf(entityOrientation).mul(mouthAnimRotation);
            Vector3f baseDirection = new Vector3f(0, 0, 1);
            baseDirection.rotate(worldRotation);
            Vec3 direction = new Vec3(baseDirection.x(), baseDirection.y(), baseDirection.z());

            RandomSource random = this.m_217043_();
            // Wind leaves at speed 1.5 with ±0.25 jitter, and the shards below at speed 2 with
            // ±0.35 jitter.
            for (int i = 0; i < 3; i++) {
                Vec3 velocity = direction.m_82490_(1.5).m_82520_((random.m_188500_() - 0.5) * 0.5, (random.m_188500_() - 0.5) * 0.5, (random.m_188500_() - 0.5) * 0.5);
                var options = new ColorParticleOptions(
                        ModParticles.DRIVING_WIND.get(),
                        1,1,1,1.5f,this.m_19879_()
                );
                ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, origin, velocity, true), this);
            }
            for (int i = 0; i < 4; i++) {
                Vec3 velocity = direction.m_82490_(2.0).m_82520_((random.m_188500_() - 0.5) * 0.7, (random.m_188500_() - 0.5) * 0.7, (random.m_188500_() - 0.5) * 0.7);
                var options = new ColorParticleOptions(
                        ModParticles.ICE_SHARD.get(),
                        1,1,1,0.3f,this.m_19879_()
                );
                ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, origin, velocity, true), this);
            }
            Vec3 perpendicular = this.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82541_();
            // On even f_19797_ values only, a slow mote at speed 0.4 adds drifting mist.
            if (this.f_19797_ % 2 == 0) {
                Vec3 velocity = direction.m_82490_(0.4).m_82520_((random.m_188500_() - 0.5) * 0.7, (random.m_188500_() - 0.5) * 0.7, (random.m_188500_() - 0.5) * 0.7);
                var options = new ColorParticleOptions(
                        ModParticles.FROST_MOTE.get(),
                        1,1,1,0.25f,this.m_19879_()
                );
                ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, origin, velocity, true), this);
            }
        }
    }

    /**
     * Shared by every instance, since it is static; each monster's progress through it lives in
     * pressureBreathTick instead. The phases cover the tick windows 0–8 and 0–15 for the blast,
     * 7–20 for the fade and 21–40 for the last wisps, so the windows overlap at their edges.
     */
    private static final BreathParticleSequence PRESSURE_BREATH_SEQUENCE = new BreathParticleSequence(
            // Powerful initial blast from the jaw, like steam from a vent.
            new BreathPhase(ModParticles.DRIVING_WIND.get(), 0, 8)
                    .count(10).speed(4.0, 1.0).spread(12.0f).size(2, 1),
            // Ice shards are blasted out with the initial pressure.
            new BreathPhase(ModParticles.ICE_SHARD.get(), 0, 8)
                    .count(5).speed(3.0).spread(12.0f).size(0.3f),
            // A mist of frost follows the blast.
            new BreathPhase(ModParticles.FROST_MOTE.get(), 0, 15)
                    .count(7).speed(3.0).spread(12.0f).size(0.3f),

            // The blast quickly fades into a slower-moving stream of vapor.
            new BreathPhase(ModParticles.FROST_MOTE.get(), 7, 20)
                    .count(1).speed(3.0, 0.2).spread(15.0f).size(0.3f),
            new BreathPhase(ModParticles.DRIVING_WIND.get(), 7, 20)
                    .count(1).speed(3.0, 0.2).spread(15.0f).size(1, 0.5f),

            // Final, few wisps of air completely dissipate.
            new BreathPhase(ModParticles.FROST_MOTE.get(), 21, 40)
                    .count(1).speed(0.2, 0.02).spread(50.0f).size(0.3f),
            new BreathPhase(ModParticles.DRIVING_WIND.get(), 21, 40)
                    .count(1).speed(0.2, 0.02).spread(50.0f).size(1, 0.5f)
    );
    /**
     * Returns early on the side where m_5776_() is true, or when pressureBreath is off. Otherwise
     * it plays one frame of the sequence from half a block above the head hitbox along m_20154_().
     * The post-increment means the first frame after togglePressureBreath(true) runs with tick 0.
     */
    public void handlePressureBreathParticlesServerSide() {
        if (this.m_9236_().m_5776_() || !pressureBreath) {
            return;
        }

        // We use the head's position as the origin for all particle effects.
        Vec3 origin = this.head.m_20182_().m_82520_(0, 0.5, 0);

        // Tick one frame of the powerful puff sequence.
        PRESSURE_BREATH_SEQUENCE.tick(this, this.pressureBreathTick++, origin, this.m_20154_(), this.m_217043_());
    }

    /**
     * Builds a weak ice attack each call: 1 damage, no knockback, and a Frostvein effect of 400
     * ticks (20 × 20) at amplifier 0 with a 0.5 factor passed next to it. That attack goes to
     * everything in a 6 by 6 by 6 box at zero offset from impactPos.
     */
    @Override
    public void handleParticleImpact(Vec3 impactPos) {
        if (this.m_9236_().m_5776_()) return; // Logic is server-side only

        // Define a weak ice attack: 1 damage that can apply 20 seconds of Frostvein.
        var attack = new AttackDefinition.Builder()
                .damage(1.0f)
                .knockback(KnockbackType.NONE, 1.0)
                .addEffect(new MobEffectInstance(ModEffects.FROSTVEIN.get(), 20 * 20, 0, false, false, true)  , 0.5f)
                .withElement(DamageTypes.ElementType.ICE)
                .build();

        // Detect and attack targets in a box at the impact position.
        dealDamageInOrientedBox(impactPos, new Vec3(0, 0, 0), 6, 6, 6, attack);
    }
    /**
     * Spreads core mist flat on a disc and frost motes through a ball, around offset turned by the
     * body yaw. Calls where f_46443_ is true do nothing.
     */
    public void spawnIceEffects(Vec3 offset, float spawnRadius, int coreMistCount, int frostMoteCount) {
        if (this.m_9236_().f_46443_) return;

        // The offset is rotated by f_20883_ in radians, so an offset of (0,0,3) stays 3 blocks on
        // the same side of the body whichever way it faces.
        Vec3 rotatedOffset = offset.m_82524_(-this.f_20883_ * 0.017453292F);
        Vec3 centerPos = this.m_20182_().m_82549_(rotatedOffset);

        // Angle and distance are both drawn uniformly, so half the mist falls within half the
        // radius and the disc looks denser toward its centre.
        for (int i = 0; i < coreMistCount; i++) {
            double angle = this.m_217043_().m_188500_() * 2 * Math.PI;
            double distance = this.m_217043_().m_188500_() * spawnRadius;
            double offsetX = Math.cos(angle) * distance;
            double offsetZ = Math.sin(angle) * distance;
            Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
            var options = new ColorParticleOptions(
                    ModParticles.CORE_MIST.get(), 1, 1, 1, 0.8f, this.m_19879_()
            );
            ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, Vec3.f_82478_, true), this);
        }

        // A uniform cosTheta in [-1, 1] with a uniform phi gives evenly spread directions.
        // Distances reach 1.5 × spawnRadius, so a radius of 4 puts motes up to 6 blocks out.
        for (int i = 0; i < frostMoteCount; i++) {
            double distance = this.m_217043_().m_188500_() * spawnRadius * 1.5;

            double phi = this.m_217043_().m_188500_() * 2 * Math.PI;
            double cosTheta = 2 * this.m_217043_().m_188500_() - 1;
            double sinTheta = Math.sqrt(1 - cosTheta * cosTheta);

            double offsetX = distance * sinTheta * Math.cos(phi);
            double offsetY = distance * cosTheta;
            double offsetZ = distance * sinTheta * Math.sin(phi);

            Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, offsetY, offsetZ);

            var options = new ColorParticleOptions(
                    ModParticles.FROST_MOTE.get(), 1, 1, 1, 0.25f, this.m_19879_()
            );

            ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, Vec3.f_82478_, true), this);
        }
    }

    /**
     * Every accessor read or written in this class is defined here with its default; using one
     * that is not defined here would fail at its first access.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(TURN_STATE, TurnState.NONE.ordinal());
        this.f_19804_.m_135372_(TURN_SLAM_STATE, TurnSlamState.NONE.ordinal());
        this.f_19804_.m_135372_(AIR_BOMBARD_STATE, AirBombardState.NONE.ordinal());
        this.f_19804_.m_135372_(AIR_TAIL_CUT_STATE, AirTailCutState.NONE.ordinal());
        this.f_19804_.m_135372_(AIR_TOPPLE_STATE, AirToppleState.NONE.ordinal());
        this.f_19804_.m_135372_(AERIAL, false);
        this.f_19804_.m_135372_(TAIL_CUT, false);
        this.f_19804_.m_135372_(RIGHT_UPPER_ICE_BROKEN, false);
        this.f_19804_.m_135372_(RIGHT_LOWER_ICE_BROKEN, false);
        this.f_19804_.m_135372_(LEFT_LOWER_ICE_BROKEN, false);
        this.f_19804_.m_135372_(LEFT_UPPER_ICE_BROKEN, false);
        this.f_19804_.m_135372_(HEAD_ICE_BROKEN, false);
        this.f_19804_.m_135372_(SWIPE_STATE, SwipeState.NONE.ordinal());
        this.f_19804_.m_135372_(BITE_STATE, BiteState.NONE.ordinal());
        this.f_19804_.m_135372_(PRESSURE_BREATH_STATE, PressureBreathState.NONE.ordinal());
        this.f_19804_.m_135372_(BELLY_FLOP_STATE, BellyFlopState.NONE.ordinal());
    }

    /**
     * Only the six part-break flags are written; turn, bite, bombard and the other synched
     * sub-states restart at their defaults after a reload.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("TailCut", this.isTailCut());
        compound.m_128379_("RightUpperIceBroken", this.isRightUpperIceBroken());
        compound.m_128379_("RightLowerIceBroken", this.isRightLowerIceBroken());
        compound.m_128379_("LeftUpperIceBroken", this.isLeftUpperIceBroken());
        compound.m_128379_("LeftLowerIceBroken", this.isLeftLowerIceBroken());
        compound.m_128379_("HeadIceBroken", this.isHeadIceBroken());
    }

    /**
     * Writes the saved flags straight into synched data, skipping the setters. A false flag does
     * not reset part health here, and a true TAIL_CUT leaves the segment removal to the check in
     * m_8119_.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.f_19804_.m_135381_(TAIL_CUT, compound.m_128471_("TailCut"));
        this.f_19804_.m_135381_(RIGHT_UPPER_ICE_BROKEN, compound.m_128471_("RightUpperIceBroken"));
        this.f_19804_.m_135381_(RIGHT_LOWER_ICE_BROKEN, compound.m_128471_("RightLowerIceBroken"));
        this.f_19804_.m_135381_(LEFT_UPPER_ICE_BROKEN, compound.m_128471_("LeftUpperIceBroken"));
        this.f_19804_.m_135381_(LEFT_LOWER_ICE_BROKEN, compound.m_128471_("LeftLowerIceBroken"));
        this.f_19804_.m_135381_(HEAD_ICE_BROKEN, compound.m_128471_("HeadIceBroken"));
    }

    /**
     * The three bone maps returned here and below are static and immutable, shared by all
     * instances.
     */
    @Override
    protected Map<String, String> getBoneHierarchy() {
        return LEIVEKILTH_HIERARCHY;
    }

    @Override
    protected Map<String, Vec3> getDefaultOffsets() {
        return LEIVEKILTH_DEFAULT_OFFSETS;
    }

    @Override
    protected Map<String, Vec3> getDefaultRotations() {
        return LEIVEKILTH_DEFAULT_ROTATIONS;
    }

    /**
     * Links each hitbox to the bone it follows; any part not listed gets an empty name. The
     * forearm parts track the arm_tip bones, and the arm-tip parts track the armtip_membrane1
     * bones.
     */
    @Override
    protected String getBoneNameForPart(LargeMonsterPartEntity<?> part) {
        if (part == this.head) return "head_anchor";
        if (part == this.tail) return "tail_anchor";
        if (part == this.tail1) return "tail1_anchor";
        if (part == this.tail2) return "tail2_anchor";
        if (part == this.tail3) return "tail3_anchor";
        if (part == this.tail4) return "tail4_anchor";
        if (part == this.tail5) return "tail5_anchor";
        if (part == this.tail6) return "tail6_anchor";
        if (part == this.tail7) return "tail7_anchor";
        if (part == this.left_arm_tip) return "left_armtip_membrane1";
        if (part == this.right_arm_tip) return "right_armtip_membrane1";
        if (part == this.left_forearm) return "left_arm_tip";
        if (part == this.right_forearm) return "right_arm_tip";
        return "";
    }

    /**
     * Each intact ice plate multiplies the damage by 0.9 before the superclass handles it. With
     * all five intact, 100 damage becomes 100 × 0.9⁵ ≈ 59.05; with only the head plate broken, it
     * becomes 100 × 0.9⁴ = 65.61.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        float reducedAmount = amount;
        // Every intact ice plate reduces incoming damage by 10%.
        if (!this.isRightUpperIceBroken()) {
            reducedAmount *= 0.9F;
        }
        if (!this.isRightLowerIceBroken()) {
            reducedAmount *= 0.9F;
        }
        if (!this.isLeftUpperIceBroken()) {
            reducedAmount *= 0.9F;
        }
        if (!this.isLeftLowerIceBroken()) {
            reducedAmount *= 0.9F;
        }
        if (!this.isHeadIceBroken()) {
            reducedAmount *= 0.9F;
        }
        return super.m_6469_(source, reducedAmount);
    }

    /**
     * Returns the parts array itself rather than a copy, so callers see and share the same array.
     */
    @Override
    public LargeMonsterPartEntity<?>[] getBodyParts() {
        return this.parts;
    }

    /**
     * Ignores partName and source: every break is deferred while the ability is ENRAGE or
     * SUPERCOOL_DETONATION, and none is at any other time.
     */
    @Override
    protected boolean isPartBreakDeferred(String partName, DamageSource source) {
        return this.getCurrentAbility() == Ability.ENRAGE || this.getCurrentAbility() == Ability.SUPERCOOL_DETONATION;
    }

    /**
     * Handles a logical part whose bar has run out. Each ice plate and the tail is guarded by its
     * broken flag, so a repeat call drops no second shard and spawns no second tail. head_stagger
     * has no guard and goes to handleStagger every time.
     */
    @Override
    protected void onPartBroken(String partName, DamageSource source) {
        switch (partName) {
            case "head_stagger":
                handleStagger(source);
                break;
            case "head_break":
                // In the air a head break always topples. On the ground it turns a running STAGGER
                // into TOPPLE; otherwise it starts a STAGGER.
                if (!this.isHeadIceBroken()) {
                    if (this.isAerial()) {
                        this.setCurrentStaggerState(StaggerState.TOPPLE);
                    } else if (this.getCurrentStaggerState() == StaggerState.STAGGER) {
                        this.setCurrentStaggerState(StaggerState.TOPPLE);
                    } else {
                        this.setCurrentStaggerState(StaggerState.STAGGER);
                    }
                    this.setHeadIceBroken(true);
                    ItemStack item = new ItemStack(ModItems.HOARFROST_SHARD.get());
                    ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.head.m_20185_(), this.head.m_20186_(), this.head.m_20189_(), item);
                    this.m_9236_().m_7967_(itemEntity);
                    spawnPartBreakEffects(this.head.m_20182_());
                }
                break;
            // The four plate cases share one shape. Aerial breaks give a plain STAGGER; ground
            // breaks give the side-specific stagger. Then the flag is set, a HOARFROST_SHARD is
            // dropped at the matching hitbox and the shard burst plays there.
            case "right_upper_ice":
                if (!this.isRightUpperIceBroken()) {
                    if (this.isAerial()) {
                        this.setCurrentStaggerState(StaggerState.STAGGER);
                    } else {
                        this.setCurrentStaggerState(StaggerState.STAGGER_RIGHT);
                    }
                    this.setRightUpperIceBroken(true);
                    ItemStack item = new ItemStack(ModItems.HOARFROST_SHARD.get());
                    ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.right_forearm.m_20185_(), this.right_forearm.m_20186_(), this.right_forearm.m_20189_(), item);
                    this.m_9236_().m_7967_(itemEntity);
                    spawnPartBreakEffects(this.right_forearm.m_20182_());
                }
                break;
            case "right_lower_ice":
                if (!this.isRightLowerIceBroken()) {
                    if (this.isAerial()) {
                        this.setCurrentStaggerState(StaggerState.STAGGER);
                    } else {
                        this.setCurrentStaggerState(StaggerState.STAGGER_RIGHT);
                    }
                    this.setRightLowerIceBroken(true);
                    ItemStack item = new ItemStack(ModItems.HOARFROST_SHARD.get());
                    ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.right_arm_tip.m_20185_(), this.right_arm_tip.m_20186_(), this.right_arm_tip.m_20189_(), item);
                    this.m_9236_().m_7967_(itemEntity);
                    spawnPartBreakEffects(this.right_arm_tip.m_20182_());
                }
                break;
            case "left_upper_ice":
                if (!this.isLeftUpperIceBroken()) {
                    if (this.isAerial()) {
                        this.setCurrentStaggerState(StaggerState.STAGGER);
                    } else {
                        this.setCurrentStaggerState(StaggerState.STAGGER_LEFT);
                    }
                    this.setLeftUpperIceBroken(true);
                    ItemStack item = new ItemStack(ModItems.HOARFROST_SHARD.get());
                    ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.left_forearm.m_20185_(), this.left_forearm.m_20186_(), this.left_forearm.m_20189_(), item);
                    this.m_9236_().m_7967_(itemEntity);
                    spawnPartBreakEffects(this.left_forearm.m_20182_());
                }
                break;
            case "left_lower_ice":
                if (!this.isLeftLowerIceBroken()) {
                    if (this.isAerial()) {
                        this.setCurrentStaggerState(StaggerState.STAGGER);
                    } else {
                        this.setCurrentStaggerState(StaggerState.STAGGER_LEFT);
                    }
                    this.setLeftLowerIceBroken(true);
                    ItemStack item = new ItemStack(ModItems.HOARFROST_SHARD.get());
                    ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.left_arm_tip.m_20185_(), this.left_arm_tip.m_20186_(), this.left_arm_tip.m_20189_(), item);
                    this.m_9236_().m_7967_(itemEntity);
                    spawnPartBreakEffects(this.left_arm_tip.m_20182_());
                }
                break;
            // Sets TAIL_CUT through setTailCut so the last three segments go at once, then spawns
            // a LeivekilthTailEntity at tail5's position. Its horizontal speed is 0.1 along the
            // line from body to tail4, and its upward speed is 0.8.
            case "tail":
                if (!this.isTailCut()) {
                    this.setTailCut(true);
                    this.setCurrentStaggerState(StaggerState.TAIL_CUT);
                    // Fling the severed tail away from the body.
                    Vec3 directionToPart = this.tail4.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                    // The severed piece takes the body's yaw from m_146908_() at the moment of the
                    // cut.
                    float tailYaw = this.m_146908_();
                    LeivekilthPartEntity part = this.tail5;
                    double flingSpeed = 0.1;
                    double upwardSpeed = 0.8;
                    LeivekilthTailEntity tailEntity = new LeivekilthTailEntity(this.m_9236_(), part.m_20185_(), part.m_20186_(), part.m_20189_(), tailYaw);
                    tailEntity.m_20334_(directionToPart.f_82479_ * flingSpeed, upwardSpeed, directionToPart.f_82481_ * flingSpeed);
                    this.m_9236_().m_7967_(tailEntity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The cast assumes every part passed in is a LeivekilthPartEntity. The root segment tail is
     * not matched by isTailPart, so it falls through to null along with any other unlisted part.
     */
    @Override
    @Nullable
    protected List<String> getLogicalPartNamesFor(LargeMonsterPartEntity<?> physicalPart) {
        if (physicalPart == this.head) return List.of("head_stagger", "head_break");
        if (isTailPart((LeivekilthPartEntity) physicalPart)) return List.of("tail");
        if (physicalPart == this.right_forearm) return List.of("right_upper_ice");
        if (physicalPart == this.right_arm_tip) return List.of("right_lower_ice");
        if (physicalPart == this.left_forearm) return List.of("left_upper_ice");
        if (physicalPart == this.left_arm_tip) return List.of("left_lower_ice");
        return null;
    }

    /**
     * Swaps TOPPLE back to STAGGER and turns STAGGER into TOPPLE. Otherwise it topples during
     * SUPERCOOL_DETONATION or when staggerCount is even and above zero, and staggers in every
     * other case. Each topple path raises toppleCount; staggerCount itself is not changed here.
     */
    private void handleStagger(DamageSource source) {
        if (this.getCurrentStaggerState() == StaggerState.TOPPLE) {
            this.setCurrentStaggerState(StaggerState.STAGGER);
        } else if (this.getCurrentStaggerState() == StaggerState.STAGGER) {
            this.setCurrentStaggerState(StaggerState.TOPPLE);
            this.toppleCount++;
        } else if (this.getCurrentAbility() == Ability.SUPERCOOL_DETONATION) {
            this.setCurrentStaggerState(StaggerState.TOPPLE);
            this.toppleCount++;
        } else if (this.staggerCount % 2 == 0 && this.staggerCount != 0) {
            this.setCurrentStaggerState(StaggerState.TOPPLE);
            this.toppleCount++;
        } else {
            this.setCurrentStaggerState(StaggerState.STAGGER);
        }
        // The stagger part gets tougher with every stagger.
        float newHealth = getStaggerPartBaseHealth() * (1.0F + 0.5F * this.staggerCount);
        // The bar grows by half its base for each counted stagger: with a base of 100 and
        // staggerCount 2, the new value is 100 × (1 + 0.5 × 2) = 200.
        this.resetPartHealth(getStaggerPartName(), newHealth);
    }

    /**
     * Left empty, together with the two flash setters and isFlashable returning false further
     * down.
     */
    @Override
    protected void onFlashed(DamageSource source) {
    }

    @Override
    public String getStaggerPartName() {
        return "head_stagger";
    }

    /**
     * Both head bars start at 10% of m_21233_(); flinch parts would get 15% from the method below.
     */
    @Override
    public float getStaggerPartBaseHealth() {
        return this.m_21233_() * 0.1F;
    }

    @Override
    public float getFlinchPartBaseHealth() {
        return this.m_21233_() * 0.15F;
    }

    /**
     * Only head is shared through getHeadPart, and the forearms are public; the tail segments and
     * arm tips stay private.
     */
    private final LeivekilthPartEntity head;
    private final LeivekilthPartEntity tail;
    private final LeivekilthPartEntity tail1;
    private final LeivekilthPartEntity tail2;
    private final LeivekilthPartEntity tail3;
    private final LeivekilthPartEntity tail4;
    private final LeivekilthPartEntity tail5;
    private final LeivekilthPartEntity tail6;
    private final LeivekilthPartEntity tail7;

    public final LeivekilthPartEntity left_forearm;
    public final LeivekilthPartEntity right_forearm;

    private final LeivekilthPartEntity left_arm_tip;
    private final LeivekilthPartEntity right_arm_tip;

    private final LeivekilthAnimationState animationState;
    private final LeivekilthPartEntity[] parts;

    private LeivekilthGroundBehaviorTree groundBehaviorTree;
    private LeivekilthAerialBehaviorTree aerialBehaviorTree;
    private LeivekilthWaterBehaviorTree waterBehaviorTree;

    private final MoveControl groundMoveControl;
    private final LookControl groundLookControl;

    private final MoveControl swimMoveControl;
    private final LookControl swimLookControl;

    private final MoveControl flyMoveControl;

    /**
     * Toggled by toggleIceBreath and read each tick by handleBreathingParticlesServerSide.
     */
    private boolean iceBreath = false;

    public boolean isPressureBreath() {
        return pressureBreath;
    }

    /**
     * The tick counter resets only on a false-to-true change. Turning it on again while it is
     * already on does not restart the puff sequence, and turning it off keeps the counter until
     * the next start.
     */
    public void togglePressureBreath(boolean pressureBreath) {
        if (pressureBreath && !this.pressureBreath) {
            this.pressureBreathTick = 0;
        }
        this.pressureBreath = pressureBreath;
    }
    private boolean pressureBreath = false;
    private int pressureBreathTick = 0;
    private boolean blowHoleActive = false;
    private boolean superBlowHole = false;

    /**
     * Each flag holds the sub-state seen on the previous animation update. The turn and bombard
     * helpers compare it with the current state to fire their end clips.
     */
    private boolean wasTurningLeftLastTick = false;
    private boolean wasTurningRightLastTick = false;

    private boolean wasAirBombardLeftLastTick = false;
    private boolean wasAirBombardRightLastTick = false;

    /**
     * Each timestamp starts at -1000, so an ability with a cooldown of 1000 or less is ready from
     * the first tick. ROAR, with 2000, waits until f_19797_ reaches 1000, since 1000 − (−1000) =
     * 2000.
     */
    private int lastRightSlam = -1000;
    private int lastHeadStab = -1000;
    private int lastTurn = -1000;
    private int lastBellySlam = -1000;
    private int lastTailswipe = -1000;
    private int lastTurnSlam = -1000;
    private int lastBreathSpin = -1000;
    private int lastBreathForward = -1000;
    private int lastAirTailswipe = -1000;
    private int lastAirBombard = -1000;
    private int lastAirBreath = -1000;
    private int lastSupercoolDetonation = -1000;
    private int lastGlance = -1000;
    private int lastRightBreath = -1000;
    private int lastLeftBreath = -1000;
    private int lastRoar = -1000;
    private int lastBite = -1000;
    private int lastPressureBreath = -1000;
    private int lastBellyFlop = -1000;

    /**
     * Measured in f_19797_ units against the matching last* stamp. trySwipe and startSwipe use
     * lastTurnSlam and TURN_SLAM_COOLDOWN, so a swipe and a turn slam hold each other back.
     */
    private final int ROAR_COOLDOWN =2000;
    private final int RIGHT_SLAM_COOLDOWN = 100;
    private final int HEAD_STAB_COOLDOWN = 100;
    private final int TURN_COOLDOWN = 200;
    private final int BELLY_SLAM_COOLDOWN = 200;
    private final int TAILSWIPE_COOLDOWN = 200;
    private final int TURN_SLAM_COOLDOWN = 300;
    private final int BREATH_SPIN_COOLDOWN = 600;
    private final int BREATH_FORWARD_COOLDOWN = 600;
    private final int AIR_TAILSWIPE_COOLDOWN =  200;
    private final int AIR_BOMBARD_COOLDOWN = 200;
    private final int AIR_BREATH_COOLDOWN =  200;
    private final int SUPERCOOL_DETONATION_COOLDOWN = 200;
    private final int GLANCE_COOLDOWN = 300;
    private final int RIGHT_BREATH_COOLDOWN = 300;
    private final int LEFT_BREATH_COOLDOWN = 300;
    private final int BITE_COOLDOWN = 100;
    private final int PRESSURE_BREATH_COOLDOWN = 400;
    private final int BELLY_FLOP_COOLDOWN = 500;

    /**
     * Boolean accessors carry the mode and break flags; integer ones carry enum ordinals. Every
     * one is registered against this class, and defined with a default in m_8097_.
     */
    private static final EntityDataAccessor<Boolean> AERIAL = SynchedEntityData.m_135353_(LeivekilthEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> TURN_SLAM_STATE = SynchedEntityData.m_135353_(LeivekilthEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TURN_STATE = SynchedEntityData.m_135353_(LeivekilthEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> AIR_BOMBARD_STATE = SynchedEntityData.m_135353_(LeivekilthEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> AIR_TAIL_CUT_STATE = SynchedEntityData.m_135353_(LeivekilthEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> AIR_TOPPLE_STATE = SynchedEntityData.m_135353_(LeivekilthEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> SWIPE_STATE = SynchedEntityData.m_135353_(LeivekilthEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> BITE_STATE = SynchedEntityData.m_135353_(LeivekilthEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> PRESSURE_BREATH_STATE = SynchedEntityData.m_135353_(LeivekilthEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> BELLY_FLOP_STATE = SynchedEntityData.m_135353_(LeivekilthEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> TAIL_CUT = SynchedEntityData.m_135353_(LeivekilthEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> RIGHT_UPPER_ICE_BROKEN = SynchedEntityData.m_135353_(LeivekilthEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> RIGHT_LOWER_ICE_BROKEN = SynchedEntityData.m_135353_(LeivekilthEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> LEFT_UPPER_ICE_BROKEN = SynchedEntityData.m_135353_(LeivekilthEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> LEFT_LOWER_ICE_BROKEN = SynchedEntityData.m_135353_(LeivekilthEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HEAD_ICE_BROKEN = SynchedEntityData.m_135353_(LeivekilthEntity.class, EntityDataSerializers.f_135035_);

    /**
     * These getters and setters pass raw ints. Callers are expected to use the ordinal of the
     * matching enum, since setupAnimationStates compares against those ordinals.
     */
    public int getTurnState() {
        return this.f_19804_.m_135370_(TURN_STATE);
    }

    public void setTurnState(int state) {
        this.f_19804_.m_135381_(TURN_STATE, state);
    }

    public int getTurnSlamState() {
        return this.f_19804_.m_135370_(TURN_SLAM_STATE);
    }

    public void setTurnSlamState(int state) { this.f_19804_.m_135381_(TURN_SLAM_STATE, state); }

    public int getAirBombardState() {
        return this.f_19804_.m_135370_(AIR_BOMBARD_STATE);
    }

    public void setAirBombardState(int state) { this.f_19804_.m_135381_(AIR_BOMBARD_STATE, state); }

    public int getAirTailCutState() {
        return this.f_19804_.m_135370_(AIR_TAIL_CUT_STATE);
    }
    public void setAirTailCutState(int state) {
        this.f_19804_.m_135381_(AIR_TAIL_CUT_STATE, state);
    }

    public int getAirToppleState() {
        return this.f_19804_.m_135370_(AIR_TOPPLE_STATE);
    }
    public void setAirToppleState(int state) {
        this.f_19804_.m_135381_(AIR_TOPPLE_STATE, state);
    }

    public int getSwipeState() {
        return this.f_19804_.m_135370_(SWIPE_STATE);
    }

    public void setSwipeState(int state) {
        this.f_19804_.m_135381_(SWIPE_STATE, state);
    }

    public int getBiteState() {
        return this.f_19804_.m_135370_(BITE_STATE);
    }

    public void setBiteState(int state) {
        this.f_19804_.m_135381_(BITE_STATE, state);
    }

    public int getPressureBreathState() {
        return this.f_19804_.m_135370_(PRESSURE_BREATH_STATE);
    }

    public void setPressureBreathState(int state) {
        this.f_19804_.m_135381_(PRESSURE_BREATH_STATE, state);
    }

    public int getBellyFlopState() {
        return this.f_19804_.m_135370_(BELLY_FLOP_STATE);
    }

    public void setBellyFlopState(int state) {
        this.f_19804_.m_135381_(BELLY_FLOP_STATE, state);
    }

    /**
     * Covers tail1 through tail7 but not the root tail part. activateTailParts and
     * getLogicalPartNamesFor both inherit that split.
     */
    public boolean isTailPart(LeivekilthPartEntity part) {
        return part == this.tail1 || part == this.tail2 || part == this.tail3 || part == this.tail4 || part == this.tail5 || part == this.tail6 || part == this.tail7;
    }

    /**
     * Adds tail1 to tail7 as damaging parts, each through addActiveDamagePart; the root tail part
     * stays out.
     */
    public void activateTailParts() {
        // Activate every tail segment as a damaging part.
        for (LeivekilthPartEntity part : this.parts) {
            if (isTailPart(part)) {
                this.addActiveDamagePart(part);
            }
        }
    }

    public boolean isIceBreath() {
        return iceBreath;
    }

    public void toggleIceBreath(boolean iceBreath) {
        this.iceBreath = iceBreath;
    }

    /**
     * Sets AERIAL and puts in a new BigMobFlyingPathNavigation each call, dropping any path the
     * old navigation held.
     */
    @Override
    public void enableFly() {
        this.f_19804_.m_135381_(AERIAL, true);
        this.f_21344_ = new BigMobFlyingPathNavigation(this, this.m_9236_());
        this.m_20242_(true);
    }

    /**
     * The ground navigation is rebuilt and then has m_7008_(true) set on it, the same call the
     * constructor makes on the starting navigation.
     */
    @Override
    public void disableFly() {
        this.f_19804_.m_135381_(AERIAL, false);
        this.f_21344_ = new BigMobPathNavigate(this, this.m_9236_());
        ((BigMobPathNavigate)(this.f_21344_)).m_7008_(true);
        this.m_20242_(false);
    }

    /**
     * Chooses between a plain FlyingPathNavigation and BigMobPathNavigate based on canFly alone.
     */
    protected void changeNavigation(Level world, boolean canFly) {
        if (canFly)
            this.f_21344_ = new FlyingPathNavigation(this, this.m_9236_());
        else
            this.f_21344_ = new BigMobPathNavigate(this, this.m_9236_());
    }

    /**
     * 0 selects the fly controller and 1 the ground controller; any other value leaves f_21342_ as
     * it is.
     */
    protected void changeMoveControl(int moveControl) {
        if (moveControl == 0)
            this.f_21342_ = new BigMobFlyController(this);
        if (moveControl == 1)
            this.f_21342_ = new BigMobMoveControl(this);
    }

    public boolean isTailCut() {
        return this.f_19804_.m_135370_(TAIL_CUT);
    }

    /**
     * Runs the three m_146870_ calls whatever flag is passed, so even setTailCut(false) removes
     * tail5 to tail7.
     */
    public void setTailCut(boolean cut) {
        this.f_19804_.m_135381_(TAIL_CUT, cut);
        this.tail7.m_146870_();
        this.tail6.m_146870_();
        this.tail5.m_146870_();
    }

    public boolean isRightUpperIceBroken() {
        return this.f_19804_.m_135370_(RIGHT_UPPER_ICE_BROKEN);
    }

    /**
     * Clearing the flag first resets the plate's bar through resetPartHealth, so a restored plate
     * can be broken again. Setting it to true changes only the flag. The other three plates and
     * the head follow the same pattern.
     */
    public void setRightUpperIceBroken(boolean broken) {
        if (!broken) {
            this.resetPartHealth("right_upper_ice");
        }
        this.f_19804_.m_135381_(RIGHT_UPPER_ICE_BROKEN, broken);
    }

    public boolean isRightLowerIceBroken() {
        return this.f_19804_.m_135370_(RIGHT_LOWER_ICE_BROKEN);
    }

    public void setRightLowerIceBroken(boolean broken) {
        if (!broken) {
            this.resetPartHealth("right_lower_ice");
        }
        this.f_19804_.m_135381_(RIGHT_LOWER_ICE_BROKEN, broken);
    }

    public boolean isLeftUpperIceBroken() {
        return this.f_19804_.m_135370_(LEFT_UPPER_ICE_BROKEN);
    }

    public void setLeftUpperIceBroken(boolean broken) {
        if (!broken) {
            this.resetPartHealth("left_upper_ice");
        }
        this.f_19804_.m_135381_(LEFT_UPPER_ICE_BROKEN, broken);
    }

    public boolean isLeftLowerIceBroken() {
        return this.f_19804_.m_135370_(LEFT_LOWER_ICE_BROKEN);
    }

    public void setLeftLowerIceBroken(boolean broken) {
        if (!broken) {
            this.resetPartHealth("left_lower_ice");
        }
        this.f_19804_.m_135381_(LEFT_LOWER_ICE_BROKEN, broken);
    }

    public boolean isHeadIceBroken() {
        return this.f_19804_.m_135370_(HEAD_ICE_BROKEN);
    }

    public void setHeadIceBroken(boolean broken) {
        if (!broken) {
            this.resetPartHealth("head_break");
        }
        this.f_19804_.m_135381_(HEAD_ICE_BROKEN, broken);
    }

    /**
     * Each side has two hitboxes, the forearm and the arm tip.
     */
    public boolean isRightWingPart(LeivekilthPartEntity part) {
        return part == this.right_arm_tip || part == this.right_forearm;
    }
    public boolean isLeftWingPart(LeivekilthPartEntity part) {
        return part == this.left_arm_tip || part == this.left_forearm;
    }

    /**
     * Sets DEATH on every call so the death AnimationState runs. Once f_20919_ reaches 100, and
     * only where m_5776_() is false and the entity is not yet removed, it sends entity event 60
     * and removes itself with reason KILLED.
     */
    @Override
    protected void m_6153_() {
        ++this.f_20919_;
        this.setCurrentAbility(LeivekilthEntity.Ability.DEATH);
        if (this.f_20919_ >= 100 && !this.m_9236_().m_5776_() && !this.m_213877_()) {
            this.m_9236_().m_7605_(this, (byte)60);
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }
    @Override
    public boolean m_6040_() {
        return true;
    }
    /**
     * Set by startTurn to the current target and by startGlance to the second-highest threat; the
     * turn goals can read it from here.
     */
    public LivingEntity turnTarget;

    /**
     * Gives null for every partner.
     */
    @Nullable
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null;
    }

    /**
     * The walk cycle only moves while standing, on the ground, and either not attacking or during
     * HEAD_STAB. Its speed is partialTick × 6 capped at 1, so 0.1 gives 0.6 and anything from 1/6
     * up gives 1. It is scaled by walkAnimSpeedScale before being passed on.
     */
    protected void m_267689_(float partialTick) {
        float animSpeed;
        if (this.m_20089_() == Pose.STANDING && !this.isAerial() && (!this.isAttacking() || this.getCurrentAbility() == Ability.HEAD_STAB)) {
            animSpeed = Math.min(partialTick * 6f, 1f);
        } else {
            animSpeed = 0f;
        }

        this.f_267362_.m_267566_(animSpeed * this.walkAnimSpeedScale(), 0.2f);
    }

    /**
     * The synched flag set by enableFly and disableFly. isFlying and isHovering below are constant
     * false, so aerial checks in this class go through isAerial.
     */
    @Override
    public boolean isAerial() {
        return this.f_19804_.m_135370_(AERIAL);
    }
    @Override
    public boolean isFlying() {
        return false;
    }
    @Override
    public boolean isHovering() {
        return false;
    }



    /**
     * Every tryX method follows one pattern: return 0 unless idle, off cooldown and holding a live
     * target. Then score by position, mostly with isTargetInOrientedBox. This one gives 15 when
     * the target is in a 6-unit box offset 6 on the local z axis.
     */
    public double tryRightSlam() {
        if (!isAttacking() && this.f_19797_ - lastRightSlam >= RIGHT_SLAM_COOLDOWN && this.m_5448_() != null && this.m_5448_().m_6084_()) {
            double score = 0;
            var target = this.m_5448_();
            boolean result = isTargetInOrientedBox(target, new Vec3(0.0, 0.0, 6.0), 6.0, 6.0, 6.0 );

            if (!result) return 0.0;
            score = 15.0;
            return score;
        }

        return 0.0;
    }
    /**
     * Reaches further along z than the right slam: a box offset 8 with a length of 12.
     */
    public double tryHeadStab() {
        if (!isAttacking() && this.f_19797_ - lastHeadStab >= HEAD_STAB_COOLDOWN && this.m_5448_() != null && this.m_5448_().m_6084_()) {
            double score = 0;
            var target = this.m_5448_();
            boolean result = isTargetInOrientedBox(target, new Vec3(0.0, 0.0, 8.0), 6.0, 6.0, 12.0 );

            if (!result) return 0.0;
            score = 15.0;
            return score;
        }

        return 0.0;
    }
    /**
     * A wide, shallow box, 20 by 20 by 5, offset 5 on z.
     */
    public double tryBellySlam() {
        if (!isAttacking() && this.f_19797_ - lastBellySlam >= BELLY_SLAM_COOLDOWN && this.m_5448_() != null && this.m_5448_().m_6084_()) {
            double score = 0;
            var target = this.m_5448_();
            boolean result = isTargetInOrientedBox(target, new Vec3(0.0, 0.0, 5.0), 20.0, 20.0, 5.0 );

            if (!result) return 0.0;
            score = 15.0;
            return score;
        }

        return 0.0;
    }

    /**
     * The box sits at zero offset, so bite scores 15 for any target within the 20-unit cube around
     * the body.
     */
    public double tryBite() {
        if (!isAttacking() && this.f_19797_ - lastBite  >= BITE_COOLDOWN && this.m_5448_() != null && this.m_5448_().m_6084_()) {
            double score = 0;
            var target = this.m_5448_();
            boolean result = isTargetInOrientedBox(target, new Vec3(0.0, 0.0, 0.0), 20.0, 20.0, 20.0 );

            if (!result) return 0.0;
            score = 15.0;
            return score;
        }

        return 0.0;
    }
    /**
     * The box is offset −10 on z, the opposite side from the head-stab box.
     */
    public double tryTailswipe() {
        if (!isAttacking() && this.f_19797_ - lastTailswipe >= TAILSWIPE_COOLDOWN && this.m_5448_() != null && this.m_5448_().m_6084_()) {
            double score = 0;
            var target = this.m_5448_();
            boolean result = isTargetInOrientedBox(target, new Vec3(0.0, 0.0, -10.0), 20.0, 20.0, 10.0 );

            if (!result) return 0.0;
            score = 15.0;
            return score;
        }

        return 0.0;
    }
    /**
     * Two 10-unit boxes offset ±7 on x; the target in either one scores 15.
     */
    public double tryTurnSlam() {
        if (!isAttacking() && this.f_19797_ - lastTurnSlam >= TURN_SLAM_COOLDOWN && this.m_5448_() != null && this.m_5448_().m_6084_()) {
            double score = 0;
            var target = this.m_5448_();
            boolean result1 = isTargetInOrientedBox(target, new Vec3(7.0, 0.0, 0.0), 10.0, 10.0, 10.0 );
            boolean result2 = isTargetInOrientedBox(target, new Vec3(-7.0, 0.0, 0.0), 10.0, 10.0, 10.0 );
           if (!result1 && !result2) score = 0.0;
           else score = 15.0;
            return score;
        }

        return 0.0;
    }

    /**
     * Uses the same boxes as tryTurnSlam, and also the turn-slam stamp and cooldown.
     */
    public double trySwipe() {
        if (!isAttacking() && this.f_19797_ - lastTurnSlam >= TURN_SLAM_COOLDOWN && this.m_5448_() != null && this.m_5448_().m_6084_()) {
            double score = 0;
            var target = this.m_5448_();
            boolean result1 = isTargetInOrientedBox(target, new Vec3(7.0, 0.0, 0.0), 10.0, 10.0, 10.0 );
            boolean result2 = isTargetInOrientedBox(target, new Vec3(-7.0, 0.0, 0.0), 10.0, 10.0, 10.0 );
            if (!result1 && !result2) score = 0.0;
            else score = 15.0;
            return score;
        }

        return 0.0;
    }

    /**
     * Ground only, and gives 1 only when the target is not ahead. That is a dot product of 0.25 or
     * less between the unit direction to the target and m_20154_(), about 75.5 degrees or more off
     * if that vector is unit length.
     */
    public double tryTurn() {
        if (!isAttacking() && this.isAerial() == false && this.m_5448_() != null && this.m_5448_().m_6084_() && this.f_19797_ - lastTurn >= TURN_COOLDOWN) {
            Vec3 vecToTarget = this.m_5448_().m_20182_().m_82546_(this.m_20182_()).m_82541_();
            double dotProduct = vecToTarget.m_82526_(this.m_20154_());
            double ANGLE_TOLERANCE = 0.25;
            if (dotProduct > ANGLE_TOLERANCE)
                return 0.0;
            double score = 1;
            return score;
        }

        return 0.0;
    }

    /**
     * Same angle test as tryTurn, but against the second-highest threat, and it never follows a
     * TURN. It calls findNthHighestThreat(2) twice, so both calls have to agree.
     */
    public double tryGlance() {
        if (!isAttacking() && this.isAerial() == false && this.findNthHighestThreat(2) != null && this.findNthHighestThreat(2).m_6084_() && this.f_19797_ - lastGlance >= GLANCE_COOLDOWN && lastUsedAbility != Ability.TURN) {
            LivingEntity target;
            target = this.findNthHighestThreat(2);
            Vec3 vecToTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
            double dotProduct = vecToTarget.m_82526_(this.m_20154_());
            double ANGLE_TOLERANCE = 0.25;
            if (dotProduct > ANGLE_TOLERANCE)
                return 0.0;
            double score = 1;
            return score;
        }

        return 0.0;
    }
    /**
     * Scores 30 when the m_20280_ result is below 25 (5 squared), with no box test, so it outbids
     * most of the 15-point abilities.
     */
    public double tryBreathSpin() {
        if (!isAttacking() && !this.isAerial() && this.m_5448_() != null && this.m_5448_().m_6084_() && this.f_19797_ - lastBreathSpin >= BREATH_SPIN_COOLDOWN) {
            double score = 0;
            if (this.m_20280_(this.m_5448_()) < (5.0D * 5.0D))
                score = 30.0;

            return score;
        }

        return 0.0;
    }
    /**
     * A long, narrow box, 5 by 6 by 30, offset 15 on z.
     */
    public double tryBreathForward() {
        if (!isAttacking() && !isAerial() && this.m_5448_() != null && this.m_5448_().m_6084_() && this.f_19797_ - lastBreathForward >= BREATH_FORWARD_COOLDOWN) {
            double score = 0;
            var target = this.m_5448_();
            boolean result = isTargetInOrientedBox(target, new Vec3(0.0, 0.0, 15.0), 5.0, 6.0, 30.0 );
            if (result)
                score = 15.0;
            return score;
        }

        return 0.0;
    }
    /**
     * Aerial only; the box is offset −10 on y and 6 on z, reaching below and ahead.
     */
    public double tryAirTailswipe() {
        if (!isAttacking() && isAerial() && this.m_5448_() != null && this.m_5448_().m_6084_() && this.f_19797_ - lastAirTailswipe >= AIR_TAILSWIPE_COOLDOWN) {
            double score = 0;
            var target = this.m_5448_();
            boolean result = isTargetInOrientedBox(target, new Vec3(0.0, -10.0, 6.0), 4, 20, 15 );
            if (result)
                score = 15.0;
            return score;
        }

        return 0.0;
    }
    /**
     * Aerial; the box sits 17 ahead and 10 below, 20 deep.
     */
    public double tryAirBreath() {
        if (!isAttacking() && isAerial() && this.m_5448_() != null && this.m_5448_().m_6084_() && this.f_19797_ - lastAirBreath >= AIR_BREATH_COOLDOWN) {
            double score = 0;
            var target = this.m_5448_();
            boolean result = isTargetInOrientedBox(target, new Vec3(0.0, -10.0, 17.0), 4, 20, 20 );
            if (result)
                score = 15.0;
            return score;
        }

        return 0.0;
    }
    /**
     * Gives a flat 1 with no position test, and never runs twice in a row, because of the
     * lastUsedAbility check.
     */
    public double tryAirBombard() {
        if (!isAttacking() && isAerial() && this.m_5448_() != null && this.m_5448_().m_6084_() && this.f_19797_ - lastAirBombard >= AIR_BOMBARD_COOLDOWN && lastUsedAbility != Ability.AIR_BOMBARD) {
            double score = 1;
            return score;
        }

        return 0.0;
    }
    /**
     * Scores 100, but only once enrageTicks is above 1000; until then it gives 0 even when every
     * other condition holds.
     */
    public double trySupercoolDetonation() {
        if (!isAttacking() && isAerial() && this.m_5448_() != null && this.m_5448_().m_6084_() && this.f_19797_ - lastSupercoolDetonation >= SUPERCOOL_DETONATION_COOLDOWN) {
            double score = 100;
            if (enrageTicks <=1000) return 0.0;
            return score;
        }

        return 0.0;
    }

    /**
     * The right-hand box of the turn slam; tryLeftBreath below uses the left-hand one at −7.
     */
    public double tryRightBreath() {
        if (!isAttacking() && this.f_19797_ - lastRightBreath >= RIGHT_BREATH_COOLDOWN && this.m_5448_() != null && this.m_5448_().m_6084_()) {
            double score = 0;
            var target = this.m_5448_();
            boolean result1 = isTargetInOrientedBox(target, new Vec3(7.0, 0.0, 0.0), 10.0, 10.0, 10.0 );
            if (result1) score = 15.0;
            return score;
        }

        return 0.0;
    }

    public double tryLeftBreath() {
        if (!isAttacking() && this.f_19797_ - lastLeftBreath >= LEFT_BREATH_COOLDOWN && this.m_5448_() != null && this.m_5448_().m_6084_()) {
            double score = 0;
            var target = this.m_5448_();
            boolean result2 = isTargetInOrientedBox(target, new Vec3(-7.0, 0.0, 0.0), 10.0, 10.0, 10.0 );
            if (result2) score = 15.0;
            return score;
        }

        return 0.0;
    }

    /**
     * A flat 100 once its 2000-unit cooldown has passed.
     */
    public double tryRoar() {
        if (!isAttacking() && this.f_19797_ - lastRoar >= ROAR_COOLDOWN && this.m_5448_() != null && this.m_5448_().m_6084_()) {
            double score = 100;
            return score;
        }

        return 0.0;
    }
    /**
     * Scores 45 for a target anywhere in the 40-unit cube around the body.
     */
    public double tryPressureBreath() {
        if (!isAttacking() && this.f_19797_ - lastPressureBreath >= PRESSURE_BREATH_COOLDOWN && this.m_5448_() != null && this.m_5448_().m_6084_()) {
            double score = 0;
            var target = this.m_5448_();
            boolean result1 = isTargetInOrientedBox(target, new Vec3(0.0, 0.0, 0.0), 40.0, 40.0, 40.0 );
            if (!result1) return 0.0;
            score = 45.0;
            return score;
        }

        return 0.0;
    }
    /**
     * Every startX method sets the ability and stamps its last* field with f_19797_, which is what
     * the paired tryX cooldown check reads; each returns SUCCESS without checking anything.
     */
    public BehaviorStatus startTurn() {
        this.setCurrentAbility(Ability.TURN);
        this.lastTurn = this.f_19797_;
        this.turnTarget = this.m_5448_();
        return BehaviorStatus.SUCCESS;
    }
    /**
     * Relies on tryGlance having just found a second threat. The method looks it up twice more and
     * sets a temporary threat of 1000.0 for 100 on that entity, so a null from
     * findNthHighestThreat(2) at this point would throw.
     */
    public BehaviorStatus startGlance() {
        this.setCurrentAbility(Ability.TURN);
        this.lastGlance = this.f_19797_;
        this.turnTarget = this.findNthHighestThreat(2);
        this.applyTemporaryThreat(this.findNthHighestThreat(2).m_20148_(), 1000.0F, 100);
        return BehaviorStatus.SUCCESS;
    }
    public BehaviorStatus startAirBombard() {
        this.setCurrentAbility(Ability.AIR_BOMBARD);
        this.lastAirBombard = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    /**
     * Stamps lastTurnSlam, not a swipe-specific field, so starting a swipe resets the turn slam's
     * cooldown as well.
     */
    public BehaviorStatus startSwipe() {
        this.setCurrentAbility(Ability.SWIPE);
        this.lastTurnSlam = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startBite() {
        this.setCurrentAbility(Ability.BITE);
        this.lastBite = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startPressureBreath() {
        this.setCurrentAbility(Ability.PRESSURE_BREATH);
        this.lastPressureBreath = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    /**
     * Ground only, scoring 30 for a target in a 20 by 10 by 40 box offset 30 on z, well ahead of
     * the body.
     */
    public double tryBellyFlop() {
        if (!isAttacking() && !isAerial() && this.f_19797_ - lastBellyFlop >= BELLY_FLOP_COOLDOWN && this.m_5448_() != null && this.m_5448_().m_6084_()) {
            double score = 0;
            var target = this.m_5448_();
            boolean result1 = isTargetInOrientedBox(target, new Vec3(0.0, 0.0, 30.0), 20.0, 10.0, 40.0 );
            if (!result1) return 0.0;
            score = 30.0;
            return score;
        }

        return 0.0;
    }

    public BehaviorStatus startBellyFlop() {
        this.setCurrentAbility(Ability.BELLY_FLOP);
        this.lastBellyFlop = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startRoar() {
        this.setCurrentAbility(Ability.ROAR);
        this.lastRoar = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startSupercoolDetonation() {
        this.setCurrentAbility(Ability.SUPERCOOL_DETONATION);
        this.lastSupercoolDetonation = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startAirBreath() {
        this.setCurrentAbility(Ability.AIR_BREATH);
        this.lastAirBreath = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startAirTailswipe() {
        this.setCurrentAbility(Ability.AIR_TAILSWIPE);
        this.lastAirTailswipe = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startBreathSpin() {
        this.setCurrentAbility(Ability.BREATH_SPIN);
        this.lastBreathSpin = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startRightBreath() {
        this.setCurrentAbility(Ability.RIGHT_BREATH);
        this.lastRightBreath = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startLeftBreath() {
        this.setCurrentAbility(Ability.LEFT_BREATH);
        this.lastLeftBreath = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }
    public BehaviorStatus startBreathForward() {
        this.setCurrentAbility(Ability.BREATH_FORWARD);
        this.lastBreathForward = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }
    public BehaviorStatus startTurnSlam() {
        this.setCurrentAbility(Ability.TURN_SLAM);
        this.lastTurnSlam = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }
    public BehaviorStatus startHeadStab() {
        this.setCurrentAbility(Ability.HEAD_STAB);
        this.lastHeadStab = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }
    public BehaviorStatus startBellySlam() {
        this.setCurrentAbility(Ability.BELLY_SLAM);
        this.lastBellySlam = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }
    public BehaviorStatus startRightSlam() {
        this.setCurrentAbility(Ability.RIGHT_SLAM);
        this.lastRightSlam = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }
    public BehaviorStatus startTailswipe() {
        this.setCurrentAbility(Ability.TAILSWIPE);
        this.lastTailswipe = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }
    /**
     * Gives FAILURE when tamed and following, attacking, in the m_20069_ state, or without a live
     * target; the last of these also calls m_26573_ on the navigation. Within 6 blocks (m_20280_ ≤
     * 36) it stops and gives SUCCESS. Beyond that it gives RUNNING while the navigation reports
     * progress.
     */
    public BehaviorStatus updateGroundMovement(LivingEntity target) {
        if (this.m_21824_() && this.getTamedStance() == TamedStance.FOLLOWING) {
            return BehaviorStatus.FAILURE;
        }
        if (this.isAttacking()) return BehaviorStatus.FAILURE;
        if (this.m_20069_()) return BehaviorStatus.FAILURE;

        if (target == null || !target.m_6084_()) {
            this.m_21573_().m_26573_();
            return BehaviorStatus.FAILURE;
        }

        double distSqr = this.m_20280_(target);
        double attackRangeSqr = 6.0 * 6.0; // A 6-block radius is a good "close enough" tolerance.

        if (distSqr <= attackRangeSqr) {
            this.m_21573_().m_26573_();
            // We are already at or within the radius of the target point.
            return BehaviorStatus.SUCCESS;
        }

        // Checks whether to re-path at most once every 5 cooldown steps. pathUpdateCooldown is
        // lowered once per tick in m_8119_ and is shared with updateAerialMovement.
        if (pathUpdateCooldown <= 0) {
            this.pathUpdateCooldown = 5;
            Vec3 predictedPos = target.m_20182_();
            BlockPos targetPos = BlockPos.m_274446_(predictedPos);
            var currentPath = this.m_21573_().m_26570_();
            // A path counts as stale when it is absent, when m_77392_ is true, or when its end
            // lies more than 3 blocks (squared 9) from the target block. A target 2 blocks from
            // the old end keeps the path.
            boolean pathIsStale = currentPath == null || currentPath.m_77392_() || currentPath.m_77406_().m_123331_(targetPos) > PATH_RECOMPUTE_DISTANCE_SQ;

            if (pathIsStale) {
                var newPath = this.m_21573_().m_7864_(targetPos, 0);
                if (newPath != null && !newPath.m_77392_()) {
                    // Only a non-null path with m_77392_ false replaces the current one, so a
                    // failed search leaves the old path running.
                    this.m_21573_().m_26536_(newPath, 1.0);
                }
            }
        }

        if (this.m_21573_().m_26572_()) {
            return BehaviorStatus.RUNNING;
        } else {
            return BehaviorStatus.SUCCESS;
        }
    }

    /**
     * Same as the one-argument form with the current target m_5448_().
     */
    public BehaviorStatus updateGroundMovement() {
        return this.updateGroundMovement(this.m_5448_());
    }


    /**
     * Hovers about 14 blocks above the target and keeps within 6 blocks of it horizontally. It
     * chases after a short delay, and coasts from approach speed down to hover speed once in
     * range. It gives RUNNING whenever it does not bail out early.
     */
    public BehaviorStatus updateAerialMovement(LivingEntity target) {
        if (this.m_21824_() && this.getTamedStance() == TamedStance.FOLLOWING) {
            return BehaviorStatus.FAILURE;
        }
        final double HOVER_ALTITUDE_ABOVE_TARGET = 14.0;
        final double VERTICAL_TOLERANCE = 2.0;
        final double MAX_ENGAGEMENT_DISTANCE_SQUARED = 36.0;

        final int CHASE_DELAY_TICKS = 2;
        final int COAST_DURATION_TICKS = 15;
        final double CHASE_SPEED = 0.5;

        final double APPROACH_SPEED = 0.4;

        final double HOVER_SPEED = 0.2;

        // Other attacks stop the movement and zero both timers, so each new approach starts its
        // coast again. AIR_TAILSWIPE keeps moving.
        if (isAttacking() && this.getCurrentAbility() != Ability.AIR_TAILSWIPE) {
            timeTargetOutOfRange = 0;
            timeInRange = 0;
            return BehaviorStatus.FAILURE;
        }
        if (target == null || !target.m_6084_()) {
            return BehaviorStatus.FAILURE;
        }

        Vec3 dragonPos = this.m_20182_();
        Vec3 targetPos = target.m_20182_();

        double dX = dragonPos.m_7096_() - targetPos.m_7096_();
        double dZ = dragonPos.m_7094_() - targetPos.m_7094_();
        double horizontalDistanceSq = (dX * dX) + (dZ * dZ);

        double destinationX, destinationZ;
        double dynamicSpeed;

        // Beyond a horizontal distance of 6 (squared 36), the first two ticks hold position at
        // hover speed. From the third consecutive tick it chases at 0.5.
        if (horizontalDistanceSq > MAX_ENGAGEMENT_DISTANCE_SQUARED) {
            timeInRange = 0;
            timeTargetOutOfRange++;

            if (timeTargetOutOfRange > CHASE_DELAY_TICKS) {
                destinationX = targetPos.m_7096_();
                destinationZ = targetPos.m_7094_();
                dynamicSpeed = CHASE_SPEED;
            } else {
                destinationX = dragonPos.m_7096_();
                destinationZ = dragonPos.m_7094_();
                dynamicSpeed = HOVER_SPEED;
            }

        } else {
            // The counter rises before progress is computed. On the first tick in range, progress
            // is 1/15, so the speed is 0.4 + (0.2 − 0.4) × 1/15 ≈ 0.387. At tick 5 it is about
            // 0.333, and from tick 15 it is 0.2, with the destination switching to the current
            // position.
            timeTargetOutOfRange = 0;
            timeInRange++; // Increment ticks spent in the favorable area.

            float progress = (float) timeInRange / (float) COAST_DURATION_TICKS;
            progress = Mth.m_14036_(progress, 0.0f, 1.0f);

            dynamicSpeed = Mth.m_14139_(progress, APPROACH_SPEED, HOVER_SPEED);

            if (timeInRange < COAST_DURATION_TICKS) {
                destinationX = targetPos.m_7096_();
                destinationZ = targetPos.m_7094_();
            } else {
                destinationX = dragonPos.m_7096_();
                destinationZ = dragonPos.m_7094_();
            }
        }

        // Vertical positioning.
        double idealAltitude = targetPos.m_7098_() + HOVER_ALTITUDE_ABOVE_TARGET;
        double destinationY;
        // With the target at y 64 the ideal height is 78. At y 75 (3 off) the monster climbs to
        // 78; at y 77 (1 off, within the 2 tolerance) it keeps 77.
        if (Math.abs(dragonPos.m_7098_() - idealAltitude) > VERTICAL_TOLERANCE) {
            destinationY = idealAltitude;
        } else {
            destinationY = dragonPos.m_7098_();
        }

        // Path recalculation logic.
        if (this.m_21573_().m_26571_() || this.pathUpdateCooldown <= 0) {
            // A new destination is only requested when m_26571_() is true or the shared cooldown
            // has run out. Success waits 10 before the next request and failure 20. Between
            // requests, m_26517_ only refreshes the speed.
            boolean success = this.m_21573_().m_26519_(destinationX, destinationY, destinationZ, dynamicSpeed);
            this.pathUpdateCooldown = success ? 10 : 20;
        } else {
            this.m_21573_().m_26517_(dynamicSpeed);
        }

        return BehaviorStatus.RUNNING;
    }

    public BehaviorStatus updateAerialMovement() {
        return this.updateAerialMovement(this.m_5448_());
    }


    /**
     * Searches with BlockPos.m_121930_ out to 16 and 8 around the current block, using the
     * predicate below, and gives null when nothing matches, so callers have to handle null.
     */
    public BlockPos findNearestLand() {
        return BlockPos.m_121930_(this.m_20183_(), 16, 8, pos->isSafeLandBlock(pos))
                .orElse(null);
    }

    /**
     * Accepts a position when the block beneath passes m_60838_, the block itself holds no
     * FluidTags.f_13131_ fluid, and neither it nor the block above is m_280555_.
     */
    private boolean isSafeLandBlock(BlockPos pos) {
        BlockState stateBelow = this.m_9236_().m_8055_(pos.m_7495_());
        BlockState stateAt = this.m_9236_().m_8055_(pos);
        BlockState stateAbove = this.m_9236_().m_8055_(pos.m_7494_());
        boolean isSolidGround = stateBelow.m_60838_(this.m_9236_(), pos.m_7495_());
        if (!isSolidGround) {return false;}
        if (stateAt.m_60819_().m_205070_(FluidTags.f_13131_)) {return false;}
        boolean isClearSpace = !stateAt.m_280555_() && !stateAbove.m_280555_();
        return isClearSpace;
    }
    /**
     * In the m_20069_ state on the ground, with m_21515_ true, it moves with m_19920_ and m_6478_
     * and multiplies velocity by 0.95 each tick. Without a target it also subtracts 0.005 from
     * vertical speed each tick, so an idle monster slowly sinks. Every other case uses the
     * superclass movement.
     */
    @Override
    public void m_7023_(Vec3 travelVector) {
        if (this.m_21515_() && this.m_20069_() && !this.isAerial()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.95D));
            if (this.m_5448_() == null) {
                this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.005D, 0.0D));
            }
        } else {
            super.m_7023_(travelVector);
        }
    }
    /**
     * Everything except NONE, TURN and ROAR counts as an attack, including STAGGER and DEATH.
     */
    @Override
    public boolean isAttackAbility() {
        return this.getCurrentAbility() != Ability.NONE && this.getCurrentAbility() != Ability.TURN && this.getCurrentAbility() != Ability.ROAR;
    }
    /**
     * Order matters for the two edge-triggered helpers: turnAnimation and airBombardAnimation
     * compare the current state with flags saved on their own previous call.
     */
    @Override
    protected void setupAnimationStates() {
        idleAnimation();
        membraneScaleAnimation();
        rightSlamAnimation();
        headStabAnimation();
        turnAnimation();
        bellySlamAnimation();
        tailswipeAnimation();
        turnSlamAnimation();
        breathSpinAnimation();
        breathForwardAnimation();
        breathAnimation();
        enrageAnimation();
        aerialAnimation();
        airTailswipeAnimation();
        airBombardAnimation();
        airBreathAnimation();
        supercoolDetonationAnimation();
        staggerAnimation();
        deathAnimation();
        roarAnimation();
        biteAnimation();
        swipeAnimation();
        pressureBreathAnimation();
        bellyFlopAnimation();
    }


    /**
     * Starts swim_idle on entering the m_20069_ state and stops it on leaving; the m_216984_ test
     * keeps the clip from restarting every tick.
     */
    private void idleAnimation() {
        if (this.m_20069_()) {
            if (!this.swimIdle.m_216984_()) {
                this.swimIdle.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("swim_idle", 1.0f);
            }
        } else {
            this.swimIdle.m_216973_();
            animationPlayer.stopAnimation("swim_idle");
        }
    }

    /**
     * Runs on the ground outside ENRAGE, SUPERCOOL_DETONATION and the active stages of BELLY_FLOP.
     * A BELLY_FLOP whose state is still NONE keeps it running.
     */
    private void membraneScaleAnimation() {
        if (this.getCurrentAbility() != Ability.ENRAGE && this.isAerial() == false && this.getCurrentAbility() != Ability.SUPERCOOL_DETONATION && (this.getCurrentAbility() != Ability.BELLY_FLOP || this.getBellyFlopState() == BellyFlopState.NONE.ordinal())) {
            if (!this.landMembraneScale.m_216984_()) {
                this.landMembraneScale.m_216977_(this.f_19797_);
            }
        } else {
            this.landMembraneScale.m_216973_();

        }
    }

    /**
     * Same start-once, stop-otherwise pattern as every single-clip helper below.
     */
    private void rightSlamAnimation() {
        if (this.getCurrentAbility() == Ability.RIGHT_SLAM) {
            if (!this.rightSlamAnimation.m_216984_()) {
                this.rightSlamAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("right_slam", 1.0f);
            }
        } else {
            this.rightSlamAnimation.m_216973_();
            animationPlayer.stopAnimation("right_slam");
        }
    }
    private void headStabAnimation() {
        if (this.getCurrentAbility() == Ability.HEAD_STAB) {
            if (!this.headStabAnimation.m_216984_()) {
                this.headStabAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("head_stab", 1.0f);
            }
        } else {
            this.headStabAnimation.m_216973_();
            animationPlayer.stopAnimation("head_stab");
        }
    }

    /**
     * Each side is checked separately, so the two breath clips never block each other.
     */
    private void breathAnimation() {
        if (this.getCurrentAbility() == Ability.RIGHT_BREATH) {
            if (!this.rightBreathAnimation.m_216984_()) {
                this.rightBreathAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("right_breath", 1.0f);
            }
        } else {
            this.rightBreathAnimation.m_216973_();
            animationPlayer.stopAnimation("right_breath");
        }

        if (this.getCurrentAbility() == Ability.LEFT_BREATH) {
            if (!this.leftBreathAnimation.m_216984_()) {
                this.leftBreathAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("left_breath", 1.0f);
            }
        } else {
            this.leftBreathAnimation.m_216973_();
            animationPlayer.stopAnimation("left_breath");
        }
    }

    /**
     * Plays the turn clip for the current side. The end clip is started on any update where the
     * ability is no longer TURN but the turn state was LEFT or RIGHT on the previous update.
     */
    private void turnAnimation() {
        if (this.getCurrentAbility() == Ability.TURN && this.getTurnState() == TurnState.LEFT.ordinal()) {
            if (!this.turnLeftAnimation.m_216984_()) {
                this.turnLeftAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("turn_left", 1.0f);
            }
        } else {
            this.turnLeftAnimation.m_216973_();
            animationPlayer.stopAnimation("turn_left");
        }
        if (this.getCurrentAbility() == Ability.TURN && this.getTurnState() == TurnState.RIGHT.ordinal()) {
            if (!this.turnRightAnimation.m_216984_()) {
                this.turnRightAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("turn_right", 1.0f);
            }
        } else {
            this.turnRightAnimation.m_216973_();
            animationPlayer.stopAnimation("turn_right");
        }

        // Update last-known turn state at the end of the tick.
        if (this.getCurrentAbility() != Ability.TURN && wasTurningLeftLastTick) {
            this.turnLeftEndAnimation.m_216977_(this.f_19797_);
            animationPlayer.playAnimation("turn_left_end");
        }
        if (this.getCurrentAbility() != Ability.TURN && wasTurningRightLastTick) {
            this.turnRightEndAnimation.m_216977_(this.f_19797_);
            animationPlayer.playAnimation("turn_right_end");
        }
        // Saved from the turn state, not the ability. If TURN_STATE stays LEFT or RIGHT after the
        // ability ends, the end clip keeps being started on later updates.
        wasTurningLeftLastTick = this.getTurnState() == TurnState.LEFT.ordinal();
        wasTurningRightLastTick = this.getTurnState() == TurnState.RIGHT.ordinal();
    }

    private void bellySlamAnimation() {
        if (this.getCurrentAbility() == Ability.BELLY_SLAM) {
            if (!this.bellySlamAnimation.m_216984_()) {
                this.bellySlamAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("belly_slam", 1.0f);
            }
        } else {
            this.bellySlamAnimation.m_216973_();
            animationPlayer.stopAnimation("belly_slam");
        }
    }

    private void tailswipeAnimation() {
        if (this.getCurrentAbility() == Ability.TAILSWIPE) {
            if (!this.tailswipeAnimation.m_216984_()) {
                this.tailswipeAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("tailswipe", 1.0f);
            }
        } else {
            this.tailswipeAnimation.m_216973_();
            animationPlayer.stopAnimation("tailswipe");
        }
    }

    /**
     * Compares TURN_SLAM_STATE with TurnState ordinals, which works because both enums list NONE,
     * LEFT and RIGHT in the same order.
     */
    private void turnSlamAnimation() {
        if (this.getCurrentAbility() == Ability.TURN_SLAM && this.getTurnSlamState() == TurnState.LEFT.ordinal()) {
            if (!this.turnSlamLeftAnimation.m_216984_()) {
                this.turnSlamLeftAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("turn_slam_left", 1.0f);
            }
        } else {
            this.turnSlamLeftAnimation.m_216973_();
            animationPlayer.stopAnimation("turn_slam_left");
        }
        if (this.getCurrentAbility() == Ability.TURN_SLAM && this.getTurnSlamState() == TurnState.RIGHT.ordinal()) {
            if (!this.turnSlamRightAnimation.m_216984_()) {
                this.turnSlamRightAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("turn_slam_right", 1.0f);
            }
        } else {
            this.turnSlamRightAnimation.m_216973_();
            animationPlayer.stopAnimation("turn_slam_right");
        }
    }

    private void breathSpinAnimation() {
        if (this.getCurrentAbility() == Ability.BREATH_SPIN) {
            if (!this.breathSpinAnimation.m_216984_()) {
                this.breathSpinAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("breath_spin", 1.0f);
            }
        } else {
            this.breathSpinAnimation.m_216973_();
            animationPlayer.stopAnimation("breath_spin");
        }
    }

    private void breathForwardAnimation() {
        if (this.getCurrentAbility() == Ability.BREATH_FORWARD) {
            if (!this.breathForwardAnimation.m_216984_()) {
                this.breathForwardAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("breath_forward", 1.0f);
            }
        } else {
            this.breathForwardAnimation.m_216973_();
            animationPlayer.stopAnimation("breath_forward");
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

    /**
     * Held off during ENRAGE, SUPERCOOL_DETONATION and STAGGER, so those clips run without the
     * aerial pose.
     */
    private void aerialAnimation() {
        if (this.isAerial() && this.getCurrentAbility() != Ability.ENRAGE && this.getCurrentAbility() != Ability.SUPERCOOL_DETONATION && this.getCurrentAbility() != Ability.STAGGER)  {
            if (!this.aerialAnimation.m_216984_()) {
                this.aerialAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("aerial", 1.0f);
            }
        } else {
            this.aerialAnimation.m_216973_();
            animationPlayer.stopAnimation("aerial");
        }
    }

    private void airTailswipeAnimation() {
        if (this.getCurrentAbility() == Ability.AIR_TAILSWIPE) {
            if (!this.airTailswipeAnimation.m_216984_()) {
                this.airTailswipeAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("air_tailswipe", 1.0f);
            }
        } else {
            this.airTailswipeAnimation.m_216973_();
            animationPlayer.stopAnimation("air_tailswipe");
        }
    }

    /**
     * The four bombard phases play at half speed (0.5). The end clips below depend only on the
     * state, not on the ability still being AIR_BOMBARD.
     */
    private void airBombardAnimation() {
        if (this.getCurrentAbility() == Ability.AIR_BOMBARD && this.getAirBombardState() == AirBombardState.TURN_LEFT.ordinal()) {
            if (!this.airBombardTurnLeftAnimation.m_216984_()) {
                this.airBombardTurnLeftAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("air_bombard_turn_left", 0.5f);
            }
        } else {
            this.airBombardTurnLeftAnimation.m_216973_();
            animationPlayer.stopAnimation("air_bombard_turn_left");
        }
        if (this.getCurrentAbility() == Ability.AIR_BOMBARD && this.getAirBombardState() == AirBombardState.TURN_RIGHT.ordinal()) {
            if (!this.airBombardTurnRightAnimation.m_216984_()) {
                this.airBombardTurnRightAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("air_bombard_turn_right", 0.5f);
            }
        } else {
            this.airBombardTurnRightAnimation.m_216973_();
            animationPlayer.stopAnimation("air_bombard_turn_right");
        }
        if (this.getCurrentAbility() == Ability.AIR_BOMBARD && this.getAirBombardState() == AirBombardState.START.ordinal()) {
            if (!this.airBombardStartAnimation.m_216984_()) {
                this.airBombardStartAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("air_bombard_start_glide", 0.5f);
            }
        } else {
            this.airBombardStartAnimation.m_216973_();
            animationPlayer.stopAnimation("air_bombard_start_glide");
        }
        if (this.getCurrentAbility() == Ability.AIR_BOMBARD && this.getAirBombardState() == AirBombardState.GLIDE.ordinal()) {
            if (!this.airBombardGlideAnimation.m_216984_()) {
                this.airBombardGlideAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("air_bombard_glide", 0.5f);
            }
        } else {
            this.airBombardGlideAnimation.m_216973_();
            animationPlayer.stopAnimation("air_bombard_glide");
        }

        // Update last-known turn state at the end of the tick.
        if (this.getAirBombardState() != AirBombardState.TURN_RIGHT.ordinal() && wasAirBombardRightLastTick) {
            this.airBombardTurnRightEndAnimation.m_216977_(this.f_19797_);
            animationPlayer.playAnimation("air_bombard_turn_right_end");
        }
        if (this.getAirBombardState() != AirBombardState.TURN_LEFT.ordinal() && wasAirBombardLeftLastTick) {
            this.airBombardTurnLeftEndAnimation.m_216977_(this.f_19797_);
            animationPlayer.playAnimation("air_bombard_turn_left_end");
        }
        // Saved after the end checks, so each end clip fires on the update where the state leaves
        // its turn value.
        wasAirBombardRightLastTick = this.getAirBombardState() == AirBombardState.TURN_RIGHT.ordinal();
        wasAirBombardLeftLastTick = this.getAirBombardState() == AirBombardState.TURN_LEFT.ordinal();
    }

    private void airBreathAnimation() {
        if (this.getCurrentAbility() == Ability.AIR_BREATH) {
            if (!this.airBreathAnimation.m_216984_()) {
                this.airBreathAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("air_breath", 1.0f);
            }
        } else {
            this.airBreathAnimation.m_216973_();
            animationPlayer.stopAnimation("air_breath");
        }
    }

    private void supercoolDetonationAnimation() {
        if (this.getCurrentAbility() == Ability.SUPERCOOL_DETONATION) {
            if (!this.supercoolDetonationAnimation.m_216984_()) {
                this.supercoolDetonationAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("supercool_detonation", 1.0f);
            }
        } else {
            this.supercoolDetonationAnimation.m_216973_();
            animationPlayer.stopAnimation("supercool_detonation");
        }
    }

    /**
     * For each stagger kind, isAerial picks between a ground clip and an aerial one. Aerial TOPPLE
     * and TAIL_CUT are split further by their START, FALL and CRASH sub-states; ground topple and
     * air topple crash run at 0.8 speed.
     */
    private void staggerAnimation() {
        if (this.getCurrentStaggerState() == StaggerState.STAGGER && !this.isAerial()) {
            if (!this.groundStaggerAnimation.m_216984_()) {
                this.groundStaggerAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("ground_stagger", 1.0f);
            }
        } else {
            this.groundStaggerAnimation.m_216973_();
            animationPlayer.stopAnimation("ground_stagger");
        }
        if (this.getCurrentStaggerState() == StaggerState.STAGGER && this.isAerial()) {
            if (!this.airStaggerAnimation.m_216984_()) {
                this.airStaggerAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("air_stagger", 1.0f);
            }
        } else {
            this.airStaggerAnimation.m_216973_();
            animationPlayer.stopAnimation("air_stagger");
        }
        if (this.getCurrentStaggerState() == StaggerState.TOPPLE && !this.isAerial()) {
            if (!this.groundToppleAnimation.m_216984_()) {
                this.groundToppleAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("ground_topple", 0.8f);
            }
        } else {
            this.groundToppleAnimation.m_216973_();
            animationPlayer.stopAnimation("ground_topple");
        }
        if (this.getCurrentStaggerState() == StaggerState.TOPPLE && this.isAerial() && this.getAirToppleState() == AirToppleState.START.ordinal()) {
            if (!this.airToppleStartAnimation.m_216984_()) {
                this.airToppleStartAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("air_topple_start", 1f);
            }
        } else {
            this.airToppleStartAnimation.m_216973_();
            animationPlayer.stopAnimation("air_topple_start");
        }
        if (this.getCurrentStaggerState() == StaggerState.TOPPLE && this.isAerial() && this.getAirToppleState() == AirToppleState.FALL.ordinal()) {
            if (!this.airToppleFallAnimation.m_216984_()) {
                this.airToppleFallAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("air_topple_fall", 1f);
            }
        } else {
            this.airToppleFallAnimation.m_216973_();
            animationPlayer.stopAnimation("air_topple_fall");
        }
        if (this.getCurrentStaggerState() == StaggerState.TOPPLE && this.isAerial() && this.getAirToppleState() == AirToppleState.CRASH.ordinal()) {
            if (!this.airToppleCrashAnimation.m_216984_()) {
                this.airToppleCrashAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("air_topple_crash", 0.8f);
            }
        } else {
            this.airToppleCrashAnimation.m_216973_();
            animationPlayer.stopAnimation("air_topple_crash");
        }
        if (this.getCurrentStaggerState() == StaggerState.STAGGER_RIGHT && !this.isAerial()) {
            if (!this.groundWingBreakRightAnimation.m_216984_()) {
                this.groundWingBreakRightAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("ground_wing_break_right", 1.0f);
            }
        } else {
            this.groundWingBreakRightAnimation.m_216973_();
            animationPlayer.stopAnimation("ground_wing_break_right");
        }
        if (this.getCurrentStaggerState() == StaggerState.STAGGER_RIGHT && this.isAerial()) {
            if (!this.airWingBreakRightAnimation.m_216984_()) {
                this.airWingBreakRightAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("air_wing_break_right", 1.0f);
            }
        } else {
            this.airWingBreakRightAnimation.m_216973_();
            animationPlayer.stopAnimation("air_wing_break_right");
        }
        if (this.getCurrentStaggerState() == StaggerState.STAGGER_LEFT && !this.isAerial()) {
            if (!this.groundWingBreakLeftAnimation.m_216984_()) {
                this.groundWingBreakLeftAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("ground_wing_break_left", 1.0f);
            }
        } else {
            this.groundWingBreakLeftAnimation.m_216973_();
            animationPlayer.stopAnimation("ground_wing_break_left");
        }
        if (this.getCurrentStaggerState() == StaggerState.STAGGER_LEFT && this.isAerial()) {
            if (!this.airWingBreakLeftAnimation.m_216984_()) {
                this.airWingBreakLeftAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("air_wing_break_left", 1.0f);
            }
        } else {
            this.airWingBreakLeftAnimation.m_216973_();
            animationPlayer.stopAnimation("air_wing_break_left");
        }
        if (this.getCurrentStaggerState() == StaggerState.TAIL_CUT && !this.isAerial()) {
            if (!this.groundTailCutAnimation.m_216984_()) {
                this.groundTailCutAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("ground_tail_cut", 1.0f);
            }
        } else {
            this.groundTailCutAnimation.m_216973_();
            animationPlayer.stopAnimation("ground_tail_cut");
        }
        if (this.getCurrentStaggerState() == StaggerState.TAIL_CUT && this.isAerial() && this.getAirTailCutState() == AirTailCutState.START.ordinal()) {
            if (!this.airTailCutStartAnimation.m_216984_()) {
                this.airTailCutStartAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("air_tail_cut_start", 1.0f);
            }
        } else {
            this.airTailCutStartAnimation.m_216973_();
            animationPlayer.stopAnimation("air_tail_cut_start");
        }
        if (this.getCurrentStaggerState() == StaggerState.TAIL_CUT && this.isAerial() && this.getAirTailCutState() == AirTailCutState.FALL.ordinal()) {
            if (!this.airTailCutFallAnimation.m_216984_()) {
                this.airTailCutFallAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("air_tail_cut_fall", 1.0f);
            }
        } else {
            this.airTailCutFallAnimation.m_216973_();
            animationPlayer.stopAnimation("air_tail_cut_fall");
        }
        if (this.getCurrentStaggerState() == StaggerState.TAIL_CUT && this.isAerial() && this.getAirTailCutState() == AirTailCutState.CRASH.ordinal()) {
            if (!this.airTailCutCrashAnimation.m_216984_()) {
                this.airTailCutCrashAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("air_tail_cut_crash", 1.0f);
            }
        } else {
            this.airTailCutCrashAnimation.m_216973_();
            animationPlayer.stopAnimation("air_tail_cut_crash");
        }
    }

    /**
     * Only the AnimationState is toggled; no clip is sent to animationPlayer.
     */
    private void deathAnimation() {
        if (this.getCurrentAbility() == Ability.DEATH) {
            if (!this.deathAnimation.m_216984_()) {
                this.deathAnimation.m_216977_(this.f_19797_);
            }
        } else {
            this.deathAnimation.m_216973_();
        }
    }

    private void roarAnimation() {
        if (this.getCurrentAbility() == Ability.ROAR) {
            if (!this.roarAnimation.m_216984_()) {
                this.roarAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("roar", 1.0f);
            }
        } else {
            this.roarAnimation.m_216973_();
            animationPlayer.stopAnimation("roar");
        }
    }

    /**
     * FRONT plays "bite", and RIGHT and LEFT play "bite_right" and "bite_left".
     */
    private void biteAnimation() {
        if (this.getCurrentAbility() == Ability.BITE && this.getBiteState() == BiteState.FRONT.ordinal()) {
            if (!this.biteAnimation.m_216984_()) {
                this.biteAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("bite", 1.0f);
            }
        } else {
            this.biteAnimation.m_216973_();
            animationPlayer.stopAnimation("bite");
        }
        if (this.getCurrentAbility() == Ability.BITE && this.getBiteState() == BiteState.RIGHT.ordinal()) {
            if (!this.biteRightAnimation.m_216984_()) {
                this.biteRightAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("bite_right", 1.0f);
            }
        } else {
            this.biteRightAnimation.m_216973_();
            animationPlayer.stopAnimation("bite_right");
        }
        if (this.getCurrentAbility() == Ability.BITE && this.getBiteState() == BiteState.LEFT.ordinal()) {
            if (!this.biteLeftAnimation.m_216984_()) {
                this.biteLeftAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("bite_left", 1.0f);
            }
        } else {
            this.biteLeftAnimation.m_216973_();
            animationPlayer.stopAnimation("bite_left");
        }
    }

    private void swipeAnimation() {
        if (this.getCurrentAbility() == Ability.SWIPE && this.getSwipeState() == SwipeState.LEFT.ordinal()) {
            if (!this.swipeLeftAnimation.m_216984_()) {
                this.swipeLeftAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("swipe_left", 1.0f);
            }
        } else {
            this.swipeLeftAnimation.m_216973_();
            animationPlayer.stopAnimation("swipe_left");
        }
        if (this.getCurrentAbility() == Ability.SWIPE && this.getSwipeState() == SwipeState.RIGHT.ordinal()) {
            if (!this.swipeRightAnimation.m_216984_()) {
                this.swipeRightAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("swipe_right", 1.0f);
            }
        } else {
            this.swipeRightAnimation.m_216973_();
            animationPlayer.stopAnimation("swipe_right");
        }
    }

    private void pressureBreathAnimation() {
        if (this.getCurrentAbility() == Ability.PRESSURE_BREATH && this.getPressureBreathState() == PressureBreathState.FRONT.ordinal()) {
            if (!this.pressureBreathFrontAnimation.m_216984_()) {
                this.pressureBreathFrontAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("pressure_breath_front", 1.0f);
            }
        } else {
            this.pressureBreathFrontAnimation.m_216973_();
            animationPlayer.stopAnimation("pressure_breath_front");
        }
        if (this.getCurrentAbility() == Ability.PRESSURE_BREATH && this.getPressureBreathState() == PressureBreathState.RIGHT.ordinal()) {
            if (!this.pressureBreathRightAnimation.m_216984_()) {
                this.pressureBreathRightAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("pressure_breath_right", 1.0f);
            }
        } else {
            this.pressureBreathRightAnimation.m_216973_();
            animationPlayer.stopAnimation("pressure_breath_right");
        }
        if (this.getCurrentAbility() == Ability.PRESSURE_BREATH && this.getPressureBreathState() == PressureBreathState.LEFT.ordinal()) {
            if (!this.pressureBreathLeftAnimation.m_216984_()) {
                this.pressureBreathLeftAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("pressure_breath_left", 1.0f);
            }
        } else {
            this.pressureBreathLeftAnimation.m_216973_();
            animationPlayer.stopAnimation("pressure_breath_left");
        }
    }

    /**
     * Seven stages, each with its own clip; only the stage matching BELLY_FLOP_STATE plays, and
     * all stop when the ability changes.
     */
    private void bellyFlopAnimation() {
        if (this.getCurrentAbility() == Ability.BELLY_FLOP && this.getBellyFlopState() == BellyFlopState.START.ordinal()) {
            if (!this.bellyFlopStartAnimation.m_216984_()) {
                this.bellyFlopStartAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("belly_flop_start", 1.0f);
            }
        } else {
            this.bellyFlopStartAnimation.m_216973_();
            animationPlayer.stopAnimation("belly_flop_start");
        }
        if (this.getCurrentAbility() == Ability.BELLY_FLOP && this.getBellyFlopState() == BellyFlopState.TURN.ordinal()) {
            if (!this.bellyFlopTurnAnimation.m_216984_()) {
                this.bellyFlopTurnAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("belly_flop_turn", 1.0f);
            }
        } else {
            this.bellyFlopTurnAnimation.m_216973_();
            animationPlayer.stopAnimation("belly_flop_turn");
        }
        if (this.getCurrentAbility() == Ability.BELLY_FLOP && this.getBellyFlopState() == BellyFlopState.SECOND.ordinal()) {
            if (!this.bellyFlopSecondAnimation.m_216984_()) {
                this.bellyFlopSecondAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("belly_flop_second", 1.0f);
            }
        } else {
            this.bellyFlopSecondAnimation.m_216973_();
            animationPlayer.stopAnimation("belly_flop_second");
        }
        if (this.getCurrentAbility() == Ability.BELLY_FLOP && this.getBellyFlopState() == BellyFlopState.END.ordinal()) {
            if (!this.bellyFlopEndAnimation.m_216984_()) {
                this.bellyFlopEndAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("belly_flop_end", 1.0f);
            }
        } else {
            this.bellyFlopEndAnimation.m_216973_();
            animationPlayer.stopAnimation("belly_flop_end");
        }
        if (this.getCurrentAbility() == Ability.BELLY_FLOP && this.getBellyFlopState() == BellyFlopState.MEGA_TURN.ordinal()) {
            if (!this.bellyFlopMegaTurnAnimation.m_216984_()) {
                this.bellyFlopMegaTurnAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("belly_flop_mega_turn", 1.0f);
            }
        } else {
            this.bellyFlopMegaTurnAnimation.m_216973_();
            animationPlayer.stopAnimation("belly_flop_mega_turn");
        }
        if (this.getCurrentAbility() == Ability.BELLY_FLOP && this.getBellyFlopState() == BellyFlopState.MEGA_LEAP.ordinal()) {
            if (!this.bellyFlopMegaLeapAnimation.m_216984_()) {
                this.bellyFlopMegaLeapAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("belly_flop_mega_leap", 1.0f);
            }
        } else {
            this.bellyFlopMegaLeapAnimation.m_216973_();
            animationPlayer.stopAnimation("belly_flop_mega_leap");
        }
        if (this.getCurrentAbility() == Ability.BELLY_FLOP && this.getBellyFlopState() == BellyFlopState.MEGA_CRASH.ordinal()) {
            if (!this.bellyFlopMegaCrashAnimation.m_216984_()) {
                this.bellyFlopMegaCrashAnimation.m_216977_(this.f_19797_);
                animationPlayer.playAnimation("belly_flop_mega_crash", 1.0f);
            }
        } else {
            this.bellyFlopMegaCrashAnimation.m_216973_();
            animationPlayer.stopAnimation("belly_flop_mega_crash");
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
    }

    @Override
    public void setToppleForFlashIfAerial() {
    }

    @Override
    public boolean isFlashable() {
        return false;
    }

    /**
     * Binds each name used with playAnimation or stopAnimation to its clip. A name missing here
     * would give animationPlayer nothing to play under that key.
     */
    @Override
    protected void registerServerAnimations() {
        this.animationPlayer.registerAnimation("right_slam", LeivekilthServerAnimations.right_slam);
        this.animationPlayer.registerAnimation("head_stab", LeivekilthServerAnimations.head_stab);
        this.animationPlayer.registerAnimation("turn_left", LeivekilthServerAnimations.turn_left);
        this.animationPlayer.registerAnimation("turn_right", LeivekilthServerAnimations.turn_right);
        this.animationPlayer.registerAnimation("belly_slam", LeivekilthServerAnimations.belly_slam);
        this.animationPlayer.registerAnimation("tailswipe", LeivekilthServerAnimations.tailswipe);
        this.animationPlayer.registerAnimation("turn_slam_left", LeivekilthServerAnimations.turn_slam_left);
        this.animationPlayer.registerAnimation("turn_slam_right", LeivekilthServerAnimations.turn_slam_right);
        this.animationPlayer.registerAnimation("breath_spin", LeivekilthServerAnimations.breath_spin);
        this.animationPlayer.registerAnimation("breath_forward", LeivekilthServerAnimations.breath_forward);
        this.animationPlayer.registerAnimation("enrage", LeivekilthServerAnimations.enrage);
        this.animationPlayer.registerAnimation("aerial", LeivekilthServerAnimations.aerial);
        this.animationPlayer.registerAnimation("air_tailswipe", LeivekilthServerAnimations.air_tailswipe);
        this.animationPlayer.registerAnimation("air_bombard_turn_right", LeivekilthServerAnimations.air_bombard_turn_right);
        this.animationPlayer.registerAnimation("air_bombard_turn_left", LeivekilthServerAnimations.air_bombard_turn_left);
        this.animationPlayer.registerAnimation("air_bombard_turn_right_end", LeivekilthServerAnimations.air_bombard_turn_right_end);
        this.animationPlayer.registerAnimation("air_bombard_turn_left_end", LeivekilthServerAnimations.air_bombard_turn_left_end);
        this.animationPlayer.registerAnimation("air_bombard_start_glide", LeivekilthServerAnimations.air_bombard_start_glide);
        this.animationPlayer.registerAnimation("air_bombard_glide", LeivekilthServerAnimations.air_bombard_glide);
        this.animationPlayer.registerAnimation("air_bombard_stop", LeivekilthServerAnimations.air_bombard_stop);
        this.animationPlayer.registerAnimation("air_breath", LeivekilthServerAnimations.air_breath);
        this.animationPlayer.registerAnimation("supercool_detonation", LeivekilthServerAnimations.supercool_detonation);
        this.animationPlayer.registerAnimation("ground_stagger", LeivekilthServerAnimations.ground_stagger);
        this.animationPlayer.registerAnimation("ground_topple", LeivekilthServerAnimations.ground_topple);
        this.animationPlayer.registerAnimation("ground_tail_cut", LeivekilthServerAnimations.ground_tail_cut);
        this.animationPlayer.registerAnimation("ground_wing_break_right", LeivekilthServerAnimations.ground_wing_break_right);
        this.animationPlayer.registerAnimation("ground_wing_break_left", LeivekilthServerAnimations.ground_wing_break_left);
        this.animationPlayer.registerAnimation("air_stagger", LeivekilthServerAnimations.air_stagger);
        this.animationPlayer.registerAnimation("air_wing_break_right", LeivekilthServerAnimations.air_wing_break_right);
        this.animationPlayer.registerAnimation("air_wing_break_left", LeivekilthServerAnimations.air_wing_break_left);
        this.animationPlayer.registerAnimation("air_tail_cut_start", LeivekilthServerAnimations.air_tail_cut_start);
        this.animationPlayer.registerAnimation("air_tail_cut_fall", LeivekilthServerAnimations.air_tail_cut_fall);
        this.animationPlayer.registerAnimation("air_tail_cut_crash", LeivekilthServerAnimations.air_tail_cut_crash);
        this.animationPlayer.registerAnimation("air_topple_start", LeivekilthServerAnimations.air_topple_start);
        this.animationPlayer.registerAnimation("air_topple_fall", LeivekilthServerAnimations.air_topple_fall);
        this.animationPlayer.registerAnimation("air_topple_crash", LeivekilthServerAnimations.air_topple_crash);
        this.animationPlayer.registerAnimation("swim_idle", LeivekilthServerAnimations.swim_idle);
        this.animationPlayer.registerAnimation("right_breath", LeivekilthServerAnimations.right_breath);
        this.animationPlayer.registerAnimation("left_breath", LeivekilthServerAnimations.left_breath);
        this.animationPlayer.registerAnimation("roar", LeivekilthServerAnimations.roar);
        this.animationPlayer.registerAnimation("bite", LeivekilthServerAnimations.bite);
        this.animationPlayer.registerAnimation("turn_left_end", LeivekilthServerAnimations.turn_left_end);
        this.animationPlayer.registerAnimation("turn_right_end", LeivekilthServerAnimations.turn_right_end);
        this.animationPlayer.registerAnimation("swipe_left", LeivekilthServerAnimations.left_swipe);
        this.animationPlayer.registerAnimation("swipe_right", LeivekilthServerAnimations.right_swipe);
        this.animationPlayer.registerAnimation("bite_right", LeivekilthServerAnimations.bite_left);
        this.animationPlayer.registerAnimation("bite_left", LeivekilthServerAnimations.bite_right);
        this.animationPlayer.registerAnimation("pressure_breath_front", LeivekilthServerAnimations.pressure_breath_front);
        this.animationPlayer.registerAnimation("pressure_breath_right", LeivekilthServerAnimations.pressure_breath_right);
        this.animationPlayer.registerAnimation("pressure_breath_left", LeivekilthServerAnimations.pressure_breath_left);
        this.animationPlayer.registerAnimation("belly_flop_start", LeivekilthServerAnimations.belly_flop_start);
        this.animationPlayer.registerAnimation("belly_flop_turn", LeivekilthServerAnimations.belly_flop_turn);
        this.animationPlayer.registerAnimation("belly_flop_second", LeivekilthServerAnimations.belly_flop_second);
        this.animationPlayer.registerAnimation("belly_flop_end", LeivekilthServerAnimations.belly_flop_end);
        this.animationPlayer.registerAnimation("belly_flop_mega_turn", LeivekilthServerAnimations.belly_flop_mega_turn);
        this.animationPlayer.registerAnimation("belly_flop_mega_leap", LeivekilthServerAnimations.belly_flop_mega_leap);
        this.animationPlayer.registerAnimation("belly_flop_mega_crash", LeivekilthServerAnimations.belly_flop_mega_crash);
    }

    /**
     * Maps each bone to its parent, with body hanging off the root Leivekilth; anchor bones are
     * leaves under the bone they ride on. The offset and rotation maps below use these same keys.
     */
    private static final Map<String, String> LEIVEKILTH_HIERARCHY = ImmutableMap.<String, String>builder()
            .put("body", "Leivekilth")
            .put("torso", "body")
            .put("upper", "torso")
            .put("upper_neck", "upper")
            .put("neck", "upper_neck")
            .put("head", "neck")
                .put("jaw", "head")
                .put("head_ice", "head")
                .put("head_anchor", "head")
            .put("right_arm", "upper")
                .put("right_arm_membrane1", "right_arm")
                    .put("right_arm_membrane2", "right_arm_membrane1")
                .put("right_forearm", "right_arm")
                    .put("right_arm_tip", "right_forearm")
                        .put("right_lower_ice", "right_arm_tip")
                        .put("right_upper_ice2", "right_arm_tip")
                        .put("right_armtip_membrane1", "right_arm_tip")
                            .put("right_armtip_membrane2", "right_armtip_membrane1")
                .put("right_upper_ice1", "right_forearm")
                .put("right_forearm_membrane1", "right_forearm")
                    .put("right_forearm_membrane2", "right_forearm_membrane1")
            .put("left_arm", "upper")
                .put("left_arm_membrane1", "left_arm")
                    .put("left_arm_membrane2", "left_arm_membrane1")
                .put("left_forearm", "left_arm")
                    .put("left_arm_tip", "left_forearm")
                        .put("left_lower_ice", "left_arm_tip")
                        .put("left_upper_ice2", "left_arm_tip")
                        .put("left_armtip_membrane1", "left_arm_tip")
                            .put("left_armtip_membrane2", "left_armtip_membrane1")
                .put("left_upper_ice1", "left_forearm")
                .put("left_forearm_membrane1", "left_forearm")
                    .put("left_forearm_membrane2", "left_forearm_membrane1")
            .put("tip7", "upper")
        .put("lower", "torso")
            .put("tail", "lower")
                .put("tail1", "tail")
                    .put("tail2", "tail1")
                        .put("tail3", "tail2")
                            .put("tail4", "tail3")
                                .put("tail5", "tail4")
                                    .put("tail6", "tail5")
                                    .put("tail6_anchor", "tail6")
                                .put("tail5_anchor", "tail5")
                            .put("tail4_anchor", "tail4")
                        .put("tail3_anchor", "tail3")
                    .put("tail2_anchor", "tail2")
                .put("tail1_anchor", "tail1")
            .put("tail_anchor", "tail")
            .build();

    /**
     * Rest offset for each bone relative to its parent; keys have to match the hierarchy above.
     */
    private static final Map<String, Vec3> LEIVEKILTH_DEFAULT_OFFSETS = ImmutableMap.<String, Vec3>builder()
        .put("body", new Vec3(0.0, 0.0, 0.0))
        .put("torso", new Vec3(0.0, 1.625, 0.0))
        .put("upper", new Vec3(0.0, 1.6875, 1.6875))
        .put("upper_neck", new Vec3(0.0, -1.4215062856674194, -3.2438812255859375))
        .put("neck", new Vec3(0.0, 1.2808812856674194, -0.6154937744140625))
        .put("head", new Vec3(0.0, 0.09375, -1.328125))
            .put("jaw", new Vec3(0.0, -1.0625, 0.0))
            .put("head_ice", new Vec3(-1.93359375, 0.39701250195503235, -2.1698062419891357))
            .put("head_anchor", new Vec3(0.0, -0.6875, -1.1875))
            .put("tip7", new Vec3(0.125, 5.557875156402588, -0.49008750915527344))
        .put("right_arm", new Vec3(1.6875, -0.421875, -2.875))
            .put("right_arm_membrane1", new Vec3(3.3125, -0.140625, -0.125))
                .put("right_arm_membrane2", new Vec3(-1.875, 0.0, 7.1875))
            .put("right_forearm", new Vec3(3.3293938636779785,-0.09248124808073044,0.1319187432527542))
                .put("right_arm_tip", new Vec3(3.045156240463257,0.21790625154972076,-0.09959375113248825))
                    .put("right_lower_ice", new Vec3(5.34375,-1.46875,-0.46562498807907104))
                    .put("right_upper_ice2", new Vec3(-1.28125,-1.46875,-0.44062501192092896))
                    .put("right_armtip_membrane1", new Vec3(7.234375,-0.265625,-0.375))
                        .put("right_armtip_membrane2", new Vec3(-5.75,0.0,3.875))
            .put("right_upper_ice1", new Vec3(0.13890625536441803,-1.2508437633514404,-0.5839687585830688))
            .put("right_forearm_membrane1", new Vec3(1.5920312404632568,-0.047718748450279236,0.08790624886751175))
                .put("right_forearm_membrane2", new Vec3(0.0625, 0.0, 7.1875))
        .put("left_arm", new Vec3(-1.6875, -0.421875, -2.875))
            .put("left_arm_membrane1", new Vec3(-3.3125, -0.140625, -0.125))
                .put("left_arm_membrane2", new Vec3(1.875, 0.0, 7.1875))
            .put("left_forearm", new Vec3(-3.3293938636779785,-0.09248124808073044,0.1319187432527542))
                .put("left_arm_tip", new Vec3(-3.045156240463257,0.21790625154972076,-0.09959375113248825))
                    .put("left_lower_ice", new Vec3(-5.34375,-1.46875,-0.46562498807907104))
                    .put("left_upper_ice2", new Vec3(1.28125,-1.46875,-0.44062501192092896))
                    .put("left_armtip_membrane1", new Vec3(-7.234375,-0.265625,-0.375))
                        .put("left_armtip_membrane2", new Vec3(5.75,0.0,3.875))
            .put("left_upper_ice1", new Vec3(-0.13890625536441803,-1.2508437633514404,-0.5839687585830688))
            .put("left_forearm_membrane1", new Vec3(-1.5920312404632568,-0.047718748450279236,0.08790624886751175))
                .put("left_forearm_membrane2", new Vec3(-0.0625, 0.0, 7.1875))
        .put("lower", new Vec3(0.0, 1.6875, 1.6875))
            .put("tail", new Vec3(0.0, 0.078125, 1.96875))
                .put("tail1", new Vec3(0.0, -0.125, 1.96875))
                    .put("tail2", new Vec3(0.0, 0.0, 1.796875))
                        .put("tail3", new Vec3(0.0, 0.0, 1.921875))
                            .put("tail4", new Vec3(0.0, 0.0, 1.859375))
                                .put("tail5", new Vec3(0.0, 0.0625, 1.859375))
                                    .put("tail6", new Vec3(0.0, -0.25, 2.515625))
                                    .put("tail6_anchor", new Vec3(-0.001143750036135316,0.10015624761581421,2.0062687397003174))
                                .put("tail5_anchor", new Vec3(-0.0012125000357627869,-0.20065000653266907,1.1348437070846558))
                            .put("tail4_anchor", new Vec3(-0.001431250013411045,-0.38148126006126404,0.9327874779701233))
                        .put("tail3_anchor", new Vec3(-0.0018812499474734068,-0.6590312719345093,0.9412687420845032))
                    .put("tail2_anchor", new Vec3(-0.002081250073388219,-0.7393812537193298,0.9961749911308289))
                .put("tail1_anchor", new Vec3(-0.002537500113248825,-0.966575026512146,1.0911999940872192))
            .put("tail_anchor", new Vec3(0.0, -1.5749374628067017, 0.9722937345504761))
            .build();

    /**
     * Rest rotation for each bone, keyed like the hierarchy; left-side values mirror the right
     * with y and z negated.
     */
    private static final Map<String, Vec3> LEIVEKILTH_DEFAULT_ROTATIONS = ImmutableMap.<String, Vec3>builder()
        .put("body", new Vec3(0.0, 0.0, 0.0))
        .put("torso", new Vec3(-0.43630000948905945, 0.0, 0.0))
        .put("upper", new Vec3(0.0, 0.0, 0.0))
        .put("upper_neck", new Vec3(0.0, 0.0, 0.0))
        .put("neck", new Vec3(0.04360000044107437, 0.0, 0.0))
        .put("head", new Vec3(0.3926999866962433, 0.0, 0.0))
            .put("jaw", new Vec3(0.08730000257492065, 0.0, 0.0))
            .put("head_ice", new Vec3(0.0, 0.0, 0.0))
            .put("head_anchor", new Vec3(0.0, 0.0, 0.0))
            .put("tip7", new Vec3(-0.04360000044107437, 0.0, 0.0))
        .put("right_arm", new Vec3(0.0, 0.3926999866962433, -1.0471999645233154))
            .put("right_arm_membrane1", new Vec3(0.0, 0.0, 0.0))
            .put("right_arm_membrane2", new Vec3(0.0, 0.0, 0.0))
            .put("right_forearm", new Vec3(1.2914999723434448, -1.001099944114685, -0.4171000123023987))
                .put("right_arm_tip", new Vec3(2.809499979019165, 0.8449000120162964, -2.914099931716919))
                    .put("right_lower_ice", new Vec3(0.0, 0.0, 0.0))
                    .put("right_upper_ice2", new Vec3(0.0, 0.0, 0.0))
                    .put("right_armtip_membrane1", new Vec3(0.0, 0.0, 0.0))
                        .put("right_armtip_membrane2", new Vec3(0.0, 0.0, 0.0))
            .put("right_upper_ice1", new Vec3(0.0, 0.0, 0.0))
            .put("right_forearm_membrane1", new Vec3(0.0, 0.0, 0.0))
                .put("right_forearm_membrane2", new Vec3(0.0, 0.0, 0.0))
        .put("left_arm", new Vec3(0.0, -0.3926999866962433, 1.0471999645233154))
            .put("left_arm_membrane1", new Vec3(0.0, 0.0, 0.0))
            .put("left_arm_membrane2", new Vec3(0.0, 0.0, 0.0))
            .put("left_forearm", new Vec3(1.2914999723434448, 1.001099944114685, 0.4171000123023987))
                .put("left_arm_tip", new Vec3(2.809499979019165, -0.8449000120162964, 2.914099931716919))
                    .put("left_lower_ice", new Vec3(0.0, 0.0, 0.0))
                    .put("left_upper_ice2", new Vec3(0.0, 0.0, 0.0))
                    .put("left_armtip_membrane1", new Vec3(0.0, 0.0, 0.0))
                        .put("left_armtip_membrane2", new Vec3(0.0, 0.0, 0.0))
            .put("left_upper_ice1", new Vec3(0.0, 0.0, 0.0))
            .put("left_forearm_membrane1", new Vec3(0.0, 0.0, 0.0))
                .put("left_forearm_membrane2", new Vec3(0.0, 0.0, 0.0))
        .put("lower", new Vec3(0.0, 0.0, 0.0))
            .put("tail", new Vec3(0.08730000257492065, 0.0, 0.0))
                .put("tail1", new Vec3(0.04360000044107437, 0.0012000000569969416, -0.0013000000035390258))
                    .put("tail2", new Vec3(0.08730000257492065, 0.0, 0.0))
                        .put("tail3", new Vec3(0.04360000044107437, 0.0, 0.0))
                            .put("tail4", new Vec3(0.04360000044107437, 0.0, 0.0))
                                .put("tail5", new Vec3(0.08730000257492065, 0.0, 0.0))
                                    .put("tail6", new Vec3(0.08730000257492065, 0.0, 0.0))
                                    .put("tail6_anchor", new Vec3(0.0, 0.0, 0.0))
                                .put("tail5_anchor", new Vec3(0.0, 0.0, 0.0))
                            .put("tail4_anchor", new Vec3(0.0, 0.0, 0.0))
                        .put("tail3_anchor", new Vec3(0.0, 0.0, 0.0))
                    .put("tail2_anchor", new Vec3(0.0, 0.0, 0.0))
                .put("tail1_anchor", new Vec3(0.0, 0.0, 0.0))
            .put("tail_anchor", new Vec3(0.0, 0.0, 0.0))
            .build();

    /**
     * The one getter for the private head hitbox, which other code uses as the origin for mouth
     * effects.
     */
    public LeivekilthPartEntity getHeadPart() {
        return this.head;
    }
}
