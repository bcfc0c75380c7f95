/*
 * Provides a shared base for large multi-part monsters whose ability, stagger, enrage, tracking,
 * rotation, taming and scale values live in synchronized entity data, so both sides read the same
 * state. Each m_8119_ call advances the AnimationPlayer and moves every part hitbox to its bone
 * position before the inherited logic runs, then on the server runs threat, part-contact damage,
 * queued damage, stuck detection, target velocity, music, enrage and temporary-threat updates in a
 * fixed order. Hits that land on a LargeMonsterPartEntity enter through onPartAttacked, which
 * scales them by per-part hitzones and raises isProcessingPartDamage around the m_6469_ call so
 * that override skips its own body-hitzone scaling. Subclasses supply the bone maps, part array,
 * logical part names, break and flash hooks, and the none ability and stagger constants. Part
 * health, broken and pending parts, counters, tempered state and scale are written to and restored
 * from the compound tag.
 */
package net.melvavex.monsterexpansion.entity.custom;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Collectors;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModList;
import net.melvavex.monsterexpansion.capabilities.IMonsterWeapon;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.compat.EpicFightCompat;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.ai.HealPunishGoal;
import net.melvavex.monsterexpansion.entity.ai.HighestThreatTargetGoal;
import net.melvavex.monsterexpansion.entity.ai.LargeMonsterEscapeWaterGoal;
import net.melvavex.monsterexpansion.entity.ai.LargeMonsterWanderGoal;
import net.melvavex.monsterexpansion.entity.ai.SwitchTargetGoal;
import net.melvavex.monsterexpansion.entity.ai.control.BigMobMoveControl;
import net.melvavex.monsterexpansion.entity.ai.control.BigMobPathNavigate;
import net.melvavex.monsterexpansion.entity.animations.hitbox.AnimationPlayer;
import net.melvavex.monsterexpansion.entity.custom.effect.HeavingGroundEffectEntity;
import net.melvavex.monsterexpansion.entity.custom.effect.ShockwaveEntity;
import net.melvavex.monsterexpansion.entity.custom.effect.SmashedGroundEffectEntity;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.event.MonsterPreDamageEvent;
import net.melvavex.monsterexpansion.network.DamageIndicatorPacket;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.SoundPacket;
import net.melvavex.monsterexpansion.particles.options.BigDustParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DebrisParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DustParticleOptions;
import net.melvavex.monsterexpansion.screen.MonsterMenu;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;
import net.melvavex.monsterexpansion.util.ICombatData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The central chassis for the mod's large-scale boss entities.
 * <p>
 * This class provides shared functionality for large mobs: the ability and stagger
 * state machine, rotation and tracking, threat and aggro logic, enrage, flashes,
 * multi-part collision/damage registration via {@link LargeMonsterPartEntity} with
 * per-part hitzones and breakable parts, and ground/particle effects.
 *
 * @param <T> The entity's ability enumeration type. The entity's combat controller is
 *            responsible for selecting abilities from this enum.
 * @param <S> The entity's stagger state enumeration type.
 */
public abstract class AbstractLargeMonster<T extends Enum<T> & IMonsterAbilities<T>, S extends Enum<S> & IMonsterStaggers<S>> extends TamableAnimal implements PlayerRideable, MenuProvider, IBehavioralEntity<T> {

    /**
     * Runs the subclass hooks getBoneHierarchy, getDefaultOffsets, getDefaultRotations and, on the
     * server only, registerServerAnimations while the subclass constructor has not yet run, so
     * those overrides must not depend on subclass instance fields. damageUntilEnrage starts as
     * m_21233_ times getInitialEnrageThreshold; for example 500 times the default 0.3 gives 150
     * damage before m_6469_ sets wantsToEnrage.
     */
    protected AbstractLargeMonster(EntityType<? extends AbstractLargeMonster> entityType, Level world, Class<T> abilityClass, Class<S> staggerClass) {
        super(entityType, world);
        this.abilityClass = abilityClass;
        this.staggerClass = staggerClass;
        this.lastStuckCheckPosition = Vec3.f_82478_;
        this.damageUntilEnrage = this.m_21233_() * getInitialEnrageThreshold();
        // The mod's BigMobPathNavigate and BigMobMoveControl replace the inherited navigation and
        // movement controllers, so path following for this entity goes through them.
        this.f_21344_ = new BigMobPathNavigate(this, world);
        this.f_21342_ = new BigMobMoveControl(this);
        this.m_274367_(3.0F);
        // The AnimationPlayer exists on both sides, but only the server registers animations into
        // it, and updatePartPositions only reads it on the server.
        this.animationPlayer = new AnimationPlayer(getBoneHierarchy(), getDefaultOffsets(), getDefaultRotations());
        if (!this.m_9236_().m_5776_()) {
            registerServerAnimations();
        }
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        // Movement goals go into f_21345_ and targeting goals into f_21346_. refreshGoals empties
        // both lists and calls this method again, so these conditions are re-evaluated whenever
        // tamed behavior or stance changes. Wander and water-escape goals are added for a wild
        // monster or a tamed one in the WANDERING stance.
        if (!this.m_21824_() || (this.m_21824_() && this.getTamedStance() == TamedStance.WANDERING)) {
            this.f_21345_.m_25352_(10, new LargeMonsterWanderGoal(this, 1.0));
            this.f_21345_.m_25352_(2, new LargeMonsterEscapeWaterGoal(this, 1.0));
        }
        // Targeting goals are left out only for a tamed monster whose behavior is PASSIVE; wild
        // monsters always get them, whatever their stored behavior.
        if (!this.m_21824_() || (this.m_21824_() && this.getTamedBehavior() != TamedBehavior.PASSIVE)) {
            this.f_21346_.m_25352_(3, new HealPunishGoal(this));
            this.f_21346_.m_25352_(4, new HighestThreatTargetGoal(this));
            this.f_21346_.m_25352_(5, new SwitchTargetGoal(this));
        }
    }

    /**
     * Defines the entity's skeletal hierarchy. Maps a bone's name to its parent's name.
     *
     * @return A map where keys are bone names and values are the names of their parent bones.
     */
    protected abstract Map<String, String> getBoneHierarchy();

    /**
     * Defines the default offsets for the entity's bones.
     *
     * @return A map of bone names to their relative position offsets.
     */
    protected abstract Map<String, Vec3> getDefaultOffsets();

    /**
     * Defines the default rotations for the entity's bones.
     *
     * @return A map of bone names to their rotation vectors.
     */
    protected abstract Map<String, Vec3> getDefaultRotations();

    /**
     * Gets the logical animation bone name corresponding to a specific {@link LargeMonsterPartEntity}.
     * This is used to link a physical collision hitbox to its corresponding bone in the model.
     *
     * @param part The multi-part hitbox entity.
     * @return The string name of the corresponding bone.
     */
    protected abstract String getBoneNameForPart(LargeMonsterPartEntity<?> part);

    /**
     * Gets all registered {@link LargeMonsterPartEntity} hitboxes for this entity.
     *
     * @return An array of all body part entities.
     */
    public abstract LargeMonsterPartEntity<?>[] getBodyParts();

    /**
     * Specifies the name of the part used to trigger a stagger.
     *
     * @return The string name of the stagger trigger part (e.g., "tail" or "left_leg").
     */
    public abstract String getStaggerPartName();

    /**
     * Gets the base health of the stagger part.
     *
     * @return The base health for the stagger part.
     */
    public abstract float getStaggerPartBaseHealth();

    /**
     * Gets the base health of the flinch/flash part.
     *
     * @return The base health for the flinch part.
     */
    public abstract float getFlinchPartBaseHealth();

    /**
     * Called when a registered breakable part's health reaches zero.
     * This is the abstract hook for triggering unique, part-specific effects.
     *
     * @param partName The name of the part that broke.
     * @param source The {@link DamageSource} that destroyed it.
     */
    protected abstract void onPartBroken(String partName, DamageSource source);

    /**
     * Checks if the breaking logic for a part should be deferred (e.g., waiting for
     * a specific animation before allowing the break).
     *
     * @param partName The name of the part that is about to break.
     * @param source The {@link DamageSource} that destroyed it.
     * @return {@code true} if the break should be deferred, {@code false} to break immediately.
     */
    protected boolean isPartBreakDeferred(String partName, DamageSource source) {
        // Default never defers, so applyDamageToPart breaks a part as soon as its health reaches
        // zero unless a subclass overrides this.
        return false;
    }

    /**
     * Maps a physical hitbox part to its logical "stat" components.
     * For example, a wing part might map to ["wing_left", "wing_right"].
     *
     * @param part The physical part being hit.
     * @return A list of logical part names (e.g., "wing_left").
     */
    protected abstract List<String> getLogicalPartNamesFor(LargeMonsterPartEntity<?> part);

    /**
     * Hook for when the entity is successfully flashed (i.e., {@code flashProgress >= flashThreshold}).
     *
     * @param source The {@link DamageSource} passed along with the flash.
     */
    protected abstract void onFlashed(DamageSource source);

    /**
     * Determines whether calls to {@link #flash()} currently advance the flash progress.
     *
     * @return {@code true} if the entity can currently be flashed.
     */
    public abstract boolean isFlashable();

    /**
     * Hook for registering server-side animations to the {@link AnimationPlayer}.
     * This is only called on the server.
     */
    protected abstract void registerServerAnimations();

    /**
     * Called every tick to sync animations from the {@link AnimationPlayer}
     * to the {@code AnimationState} objects used for rendering.
     */
    protected abstract void setupAnimationStates();

    /**
     * Gets the enum constant representing the "no ability active" state (e.g., "IDLE").
     *
     * @return An instance of the {@code T} enum representing the "none" state.
     */
    @Override
    public abstract T getNoneAbility();

    /**
     * Gets the enum constant representing the "no stagger" state (e.g., "NONE").
     *
     * @return An instance of the {@code S} enum representing the non-staggered state.
     */
    public abstract S getNoneStagger();

    /**
     * Sets the entity's stagger state specifically for a flash.
     * This method can implement logic to choose between different stagger types
     * based on the entity's current state (e.g., grounded stagger vs. falling topple).
     */
    public abstract void setStaggerForFlash();
    public abstract void setToppleForFlashIfAerial();


    /**
     * Allows the entity to filter or block certain status effects.
     *
     * @param pEffectInstance The instance of the effect being added.
     * @return {@code true} if the effect can be added, {@code false} to block it.
     */
    public boolean m_7301_(MobEffectInstance pEffectInstance) {
        // Every effect instance gets false here, so per the contract above no effect is admitted
        // unless a subclass overrides this method.
        return false;
    }

    @Override
    protected void m_8097_() {
        // Gives every synchronized accessor this class reads its starting value; a getter for an
        // accessor that is added below must also get a default here.
        super.m_8097_();

        // Navigation and Pivot Data
        this.f_19804_.m_135372_(IS_NAV_PIVOTING, false);
        this.f_19804_.m_135372_(NAV_PIVOT_DIRECTION, false);
        this.f_19804_.m_135372_(NAV_PIVOT_START_YAW, 0.0F);
        this.f_19804_.m_135372_(NAV_PIVOT_TARGET_YAW, 0.0F);
        this.f_19804_.m_135372_(NAV_PIVOT_TICKS, 0);

        // Declarative Rotation Data
        this.f_19804_.m_135372_(TARGET_YAW, 0.0F);
        this.f_19804_.m_135372_(TARGET_PITCH, 0.0F);
        this.f_19804_.m_135372_(TURN_DURATION, 0);
        // Enum-valued entries are stored as byte ordinals and read back by indexing values(), so
        // their defaults are written as ordinal bytes too.
        this.f_19804_.m_135372_(TURN_DIRECTION, (byte) TurnDirection.SHORTEST.ordinal());
        this.f_19804_.m_135372_(MANUAL_ROTAION, false);
        this.f_19804_.m_135372_(SMOOTH_ROTATION, false);
        this.f_19804_.m_135372_(ROTATION_TICK_COUNT, 0);
        this.f_19804_.m_135372_(ROTATION_START_YAW_BODY, 0.0F);
        this.f_19804_.m_135372_(ROTATION_START_YAW, 0.0F);

        // Procedural Tracking Data
        this.f_19804_.m_135372_(TRACKING_MODE, (byte) TrackingMode.NONE.ordinal());
        // -1 stands for no tracked entity; stopTracking writes the same value back.
        this.f_19804_.m_135372_(TRACKING_TARGET_ID, -1);
        this.f_19804_.m_135372_(TRACKING_DURATION, 0);

        // Taming and AI State
        this.f_19804_.m_135372_(TAMED_BEHAVIOR, (byte) TamedBehavior.PASSIVE.ordinal());
        this.f_19804_.m_135372_(TAMED_STANCE, (byte) TamedStance.WANDERING.ordinal());
        this.f_19804_.m_135372_(IS_RIDER_ASCENDING, false);
        this.f_19804_.m_135372_(IS_RIDER_DESCENDING, false);

        // Combat and Enrage State
        this.f_19804_.m_135372_(ENRAGED_ABILITY, false);
        this.f_19804_.m_135372_(ENRAGED, false);
        // Ordinal 0 is also what getCurrentAbility falls back to for an out-of-range value, so the
        // first constant of the ability enum is the effective start state.
        this.f_19804_.m_135372_(ABILITY_STATE, 0); // Default to the first ability (usually NONE)
        this.f_19804_.m_135372_(STAGGER_STATE, 0); // Default to the first stagger state (usually NONE)

        this.f_19804_.m_135372_(TEMPERED, false);
        // A scale of 1.0 leaves the bounding box, part hitboxes, movement speed and walk animation
        // speed unchanged.
        this.f_19804_.m_135372_(ENTITY_SCALE, 1.0F);
    }

    /**
     * Returns the current scale of this entity. Multiplies into the bounding box
     * (see {@link #m_6972_}).
     */
    public float getEntityScale() {
        return this.f_19804_.m_135370_(ENTITY_SCALE);
    }

    /**
     * Sets the entity's scale. Triggers a bounding-box refresh, re-scales every
     * {@link LargeMonsterPartEntity} hitbox and the movement speed via {@link #m_7350_}.
     */
    public void setEntityScale(float scale) {
        this.f_19804_.m_135381_(ENTITY_SCALE, scale);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> pKey) {
        // Runs for every changed accessor, including on load through setEntityScale; only
        // ENTITY_SCALE triggers the bounding-box refresh (m_6210_), then part hitbox rescaling,
        // then movement speed rescaling.
        super.m_7350_(pKey);
        if (ENTITY_SCALE.equals(pKey)) {
            this.m_6210_();
            rescalePartHitboxes();
            rescaleMovementSpeed();
        }
    }

    /**
     * -1 marks the base speed as not yet captured. The first rescaleMovementSpeed call stores the
     * attribute's current base, and every later call scales from that stored value, so repeated
     * scale changes do not compound.
     */
    private double baseMovementSpeed = -1.0;

    /**
     * Refreshes MOVEMENT_SPEED relative to the base captured on first call, using
     * power-law scaling (scale^0.3).
     */
    protected void rescaleMovementSpeed() {
        // Returns without doing anything when the entity has no movement-speed attribute instance.
        if (this.m_21051_(Attributes.f_22279_) == null) return;
        if (baseMovementSpeed < 0) {
            baseMovementSpeed = this.m_21051_(Attributes.f_22279_).m_22115_();
        }
        // Power-law example: base 0.25 at scale 2 becomes 0.25 times 2^0.3 (about 1.231), roughly
        // 0.308, so a creature twice as large moves only about 23 percent faster.
        this.m_21051_(Attributes.f_22279_)
                .m_22100_(baseMovementSpeed * Math.pow(getEntityScale(), 0.3));
    }

    // Pairs with rescaleMovementSpeed: power-law scaling on walk-cycle playback speed (scale^-0.55).
    protected float walkAnimSpeedScale() {
        // Inverse power-law for animation playback: scale 2 gives about 0.683 and scale 0.5 gives
        // about 1.464, so larger bodies cycle their walk animation more slowly.
        return (float) Math.pow(getEntityScale(), -0.55);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Multiplies the inherited dimensions by the scale, so a scale of 2 doubles width and
        // height.
        return super.m_6972_(pose).m_20388_(getEntityScale());
    }

    /**
     * Pushes the current scale into every part hitbox; called from m_7350_ each time ENTITY_SCALE
     * changes.
     */
    protected void rescalePartHitboxes() {
        float s = getEntityScale();
        for (LargeMonsterPartEntity<?> part : getBodyParts()) {
            part.rescale(s);
        }
    }

    /**
     * Sets the entity's horizontal velocity after multiplying by the entity's scale.
     * Use this in place of {@code m_20256_(...)} anywhere speed is derived from a
     * scale-independent source (LookAt direction, predicted-direction unit vectors, etc.)
     * so the number of blocks covered per second stays roughly constant across scales.
     *
     * <p>The vertical component is preserved as-is.
     */
    public void setScaledHorizontalDeltaMovement(double x, double z) {
        // Example: x = 0.3 at scale 2 sets horizontal velocity 0.6, while the current vertical
        // component is kept unchanged.
        float s = getEntityScale();
        this.m_20334_(x * s, this.m_20184_().f_82480_, z * s);
    }

    /**
     * Vec3 convenience overload – uses only {@code .x} and {@code .z}.
     */
    public void setScaledHorizontalDeltaMovement(Vec3 movement) {
        float s = getEntityScale();
        this.m_20334_(movement.f_82479_ * s, this.m_20184_().f_82480_, movement.f_82481_ * s);
    }

    /**
     * Full-vector scale-and-set. Use for non-horizontal contexts (vertical boosts, etc.)
     * where Vec3-wide scaling is appropriate.
     */
    public void setScaledDeltaMovement(Vec3 movement) {
        // Scales all three components, so vertical movement also grows with the scale.
        this.m_20256_(movement.m_82490_(getEntityScale()));
    }

    /**
     * Scales a squared distance by the square of the entity's scale.
     */
    public double scaledDistanceSqr(double distanceSqr) {
        // Example: 16 (4 blocks squared) at scale 2 becomes 64, an 8-block radius, so range checks
        // grow linearly with size.
        float s = getEntityScale();
        return distanceSqr * s * s;
    }

    /**
     * Rebuilds the entity's goal lists. Call after any change that affects which goals
     * should be active (tamed behavior, stance change, etc.).
     */
    public void refreshGoals() {
        // Runs only on the server side; clients keep whatever goals they have.
        if (this.m_9236_().f_46443_) return;
        // Goals are first collected into lists and only then removed, so nothing is removed from
        // the goal set while it is being streamed.
        List<Goal> goalsToRemove = f_21345_.m_148105_().stream()
                .map(WrappedGoal::m_26015_)
                .collect(Collectors.toList());
        goalsToRemove.forEach(f_21345_::m_25363_);

        List<Goal> targetersToRemove = f_21346_.m_148105_().stream()
                .map(WrappedGoal::m_26015_)
                .collect(Collectors.toList());
        targetersToRemove.forEach(f_21346_::m_25363_);

        // Re-adds goals under the current tamed state, stance and behavior.
        m_8099_();
    }

    @Override
    public void m_8119_() {
        // Animation advances and parts are placed before the inherited tick, so the inherited
        // logic sees this tick's hitbox positions; updatePartPositions itself returns early on the
        // client.
        this.animationPlayer.tick();
        updatePartPositions(); // Updates the positions of all multi-part hitboxes based on animation data

        super.m_8119_();

        setupAnimationStates(); // Each boss should implement this to sync their animation states

        // Handle specific updates for when the entity is being ridden
        if (this.m_20160_()) {
            Player passenger = (Player) this.m_6688_();
            this.m_146922_(passenger.m_146908_());
            this.m_146926_(passenger.m_146909_() * 0.2F);
            this.f_19859_ = this.m_146908_();
            this.m_19915_(this.m_146908_(), this.m_146909_());
            this.f_20883_ = this.m_146908_();
            this.f_20885_ = this.m_146908_();
        }

        // Tracking has priority over declarative rotation; neither runs unless manual rotation is
        // enabled, and both run on client and server from the synchronized data.
        if (isRotationManual()) {
            if (getTrackingMode() != TrackingMode.NONE) {
                handleTracking();
            } else {
                handleRotation(); // Server and client both run this for smooth rotation
            }
        }

        // Everything below is server-only logic.
        if (!this.m_9236_().f_46443_) {
            // A flying mount only changes flight mode while touching the ground (m_20096_):
            // descending disables flight on landing, ascending enables it from the ground.
            if (this.m_20160_() && this instanceof IFlyingMonster flyer) {
                if (flyer.isAerial()) {
                    if (isRiderDescending() && this.m_20096_()) {
                        flyer.disableFly();
                    }
                } else {
                    if (isRiderAscending() && this.m_20096_()) {
                        flyer.enableFly();
                    }
                }
            }

            // Once every 20 ticks, threat is generated for nearby players first and then decayed,
            // so a player near the monster gains 1 threat per pass before decay is applied.
            if (this.f_19797_ % 20 == 0) {
                handleThreatGeneration();
                handleThreatDecay();
            }

            if (this.f_19797_ % 10 == 0) { // Every half-second, cache nearby entities
                this.cachedNearbyEntities = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(64.0));
            }
            // updateTargetPositionCache runs before anything else this tick so
            // isTargetInOrientedBox, if called by abilities, sees relative coordinates for the
            // current target and facing.
            updateTargetPositionCache();
            handlePartBasedDamage();
            applyQueuedDamage();
            updateStuckDetection();
            trackTargetVelocity();
            handleMusic();
            handleEnrage();
            updateTemporaryThreats();
        }
    }

    /**
     * Target offset expressed in this entity's horizontal facing frame: forward along the facing,
     * right perpendicular to it, up as the raw Y difference. Only valid while hasValidTargetCache
     * is true.
     */
    private double cachedTargetRelForward;
    private double cachedTargetRelRight;
    private double cachedTargetRelUp;
    /**
     * A cached reference to the entity that our relative position values correspond to.
     * This prevents using data from a previous target after a target switch.
     */
    private LivingEntity cachedTargetRef = null;

    /**
     * Recomputes the cached relative offset of the current target once per server tick; a dead or
     * missing target clears the cache.
     */
    private void updateTargetPositionCache() {
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            this.cachedTargetRef = target;
            // Vector from this entity to the target
            double dx = target.m_20185_() - this.m_20185_();
            double dy = target.m_20186_() - this.m_20186_();
            double dz = target.m_20189_() - this.m_20189_();

            // The facing angle is the negated yaw in radians; the right axis is derived from the
            // forward axis by a quarter turn (rhtX = -fwdZ, rhtZ = fwdX).
            float yRotRad = -this.m_146908_() * ((float) Math.PI / 180F);

            float fwdX = Mth.m_14031_(yRotRad);
            float fwdZ = Mth.m_14089_(yRotRad);
            float rhtX = -fwdZ;
            float rhtZ = fwdX;

            // Example: with forward (0, 1) the right axis is (-1, 0), so a target 3 blocks along X
            // and 5 along Z gives forward 5 and right -3.
            this.cachedTargetRelForward = dx * fwdX + dz * fwdZ;
            this.cachedTargetRelRight = dx * rhtX + dz * rhtZ;
            this.cachedTargetRelUp = dy;
            this.hasValidTargetCache = true;
        } else {
            this.hasValidTargetCache = false;
            this.cachedTargetRef = null; // Reset the reference
        }
    }
    private boolean hasValidTargetCache = false;

    /**
     * Entry point for hits landing on a LargeMonsterPartEntity. It filters sources rejected by
     * m_6673_ and friendly attackers, scales living-attacker damage through the hitzones of each
     * logical part, applies the best part's result to main health and every part's own result to
     * part health, and sends a damage indicator to a player attacker.
     */
    public boolean onPartAttacked(LargeMonsterPartEntity<?> pPart, DamageSource pSource, float pAmount) {
        if (m_6673_(pSource)) {
            return false;
        }

        if (pSource.m_7639_() instanceof LivingEntity attacker) {
            // Hits from this monster, its owner, or, when tamed, any ownable entity with the same
            // owner return false without dealing damage.
            if (attacker != this && attacker != this.m_269323_() && !(this.m_21824_() && attacker instanceof OwnableEntity ownable && ownable.m_269323_() == this.m_269323_())) {

                // 1. Calculate attack scaling
                float amount = pAmount;
                // Attackers other than players and Kobekos only deal a fifth of their damage.
                if (!(attacker instanceof Player) && !(attacker instanceof KobekoEntity)) {
                    amount *= 0.2F;
                }

                // 2. Get logical part names for this interaction
                List<String> logicalPartNames = getLogicalPartNamesFor(pPart);
                // An unmapped part passes the already reduced amount straight to m_6469_ with the
                // flag raised, so no hitzone multiplier and no part-health damage apply, though
                // threat and enrage still update.
                if (logicalPartNames == null || logicalPartNames.isEmpty()) {
                    // Fallback for unmapped parts
                    this.isProcessingPartDamage = true;
                    boolean hurtSuccess = m_6469_(pSource, amount);
                    this.isProcessingPartDamage = false;
                    return hurtSuccess;
                }

                // 3. CONSOLIDATE ALL COMBAT DATA (The "Read Once" Optimization)
                ICombatData combatData = (ICombatData) pSource;
                DamageTypes.WeaponType weaponType;
                DamageTypes.ElementType elementType;
                float weaponElementDamage;

                if (combatData.hasCombatData()) {
                    // GOOD PATH: Cache is populated.
                    weaponType = combatData.getWeaponType();
                    elementType = combatData.getElementType();
                    weaponElementDamage = combatData.getElementalDamage();
                } else {
                    // SLOW PATH: Cache is empty (this is the first event for this source). Read from capability ONCE.
                    ItemStack weaponStack;
                    // Kobekos supply their weapon through getWeaponStack; any other living
                    // attacker uses its m_21205_ stack.
                    if (attacker instanceof KobekoEntity kobeko) {
                        weaponStack = kobeko.getWeaponStack();
                    } else {
                        weaponStack = attacker.m_21205_();
                    }
                    LazyOptional<IMonsterWeapon> weaponCap = weaponStack.getCapability(ModCapabilities.WEAPON_DATA);

                    // A weapon without the WEAPON_DATA capability is treated as SLASHING with no
                    // element and zero elemental damage.
                    weaponType = weaponCap.map(w -> w.getWeaponType(weaponStack)).orElse(DamageTypes.WeaponType.SLASHING);
                    elementType = weaponCap.map(w -> w.getElementType(weaponStack)).orElse(DamageTypes.ElementType.NONE);
                    weaponElementDamage = weaponCap.map(w -> w.getElementalDamage(weaponStack)).orElse(0.0f);

                    // Populate the cache for all subsequent listeners on this same event.
                    combatData.setCombatData(weaponType, elementType, weaponElementDamage);
                }

                float attackStrengthScale = 1.0F;
                if (attacker instanceof Player player) {
                    attackStrengthScale = player.m_36403_(0.5F);
                }
                // Elemental damage is scaled by 0.2 + 0.8 times the squared attack strength: full
                // strength keeps it, half strength gives 0.4 times, zero strength gives 0.2 times,
                // so 10 element at half charge becomes 4.
                weaponElementDamage *= (0.2F + attackStrengthScale * attackStrengthScale * 0.8F);


                // 4. PRE-DAMAGE EVENT
                MonsterPreDamageEvent preDamageEvent = new MonsterPreDamageEvent(this, pPart, attacker, pSource, amount, weaponElementDamage, weaponType, elementType);
                MinecraftForge.EVENT_BUS.post(preDamageEvent);

                amount = preDamageEvent.getRawAmount();
                weaponElementDamage = preDamageEvent.getElementalDamage();

                // 5. CALCULATE TOTAL DAMAGE FOR BOSS & DISTRIBUTE TO PARTS
                float totalRawDamageForMainHP = 0.0f;
                float totalElementDamageForMainHP = 0.0f;
                Map<String, Float> damageToApplyToParts = new HashMap<>();

                // Determine the damage numbers for the visual indicator based on the best part
                float highestCombinedMultiplier = -1.0f;
                float winningRawHz = 0.0f;

                // Example with raw 20 and element 10: part A (raw 0.5, element 0.2) gets 10 + 2 =
                // 12, part B (0.8, 0.1) gets 16 + 1 = 17; B's combined 0.9 beats A's 0.7, so main
                // health takes 17 while A and B each take their own amounts.
                for (String partName : logicalPartNames) {
                    float rawMultiplier = getRawHitzone(partName, weaponType);
                    float elementMultiplier = getElementalHitzone(partName, elementType);

                    float rawDamageToPart = amount * rawMultiplier;
                    float elementDamageToPart = weaponElementDamage * elementMultiplier;

                    damageToApplyToParts.put(partName, rawDamageToPart + elementDamageToPart);

                    float currentCombinedMultiplier = rawMultiplier + elementMultiplier;
                    if (currentCombinedMultiplier > highestCombinedMultiplier) {
                        highestCombinedMultiplier = currentCombinedMultiplier;
                        totalRawDamageForMainHP = rawDamageToPart;
                        totalElementDamageForMainHP = elementDamageToPart;
                        winningRawHz = rawMultiplier;
                    }
                }

                float finalTotalDamageToMainHP = totalRawDamageForMainHP + totalElementDamageForMainHP;

                // 6. APPLY TOTAL DAMAGE TO BOSS MAIN HP
                this.isProcessingPartDamage = true;
                boolean hurtSuccess = this.m_6469_(pSource, finalTotalDamageToMainHP);
                this.isProcessingPartDamage = false;

                // 7. APPLY PART-SPECIFIC DAMAGE & SEND VISUAL INDICATOR
                if (hurtSuccess) {
                    for (Map.Entry<String, Float> entry : damageToApplyToParts.entrySet()) {
                        applyDamageToPart(entry.getKey(), entry.getValue(), pSource);
                    }

                    if (attacker instanceof ServerPlayer serverPlayer) {
                        // The indicator is placed at the struck part's mid-height and shows the
                        // winning part's raw and elemental numbers.
                        Vec3 hitPos = pPart.m_20182_().m_82520_(0, pPart.m_20206_() * 0.5, 0);

                        ModNetwork.sendToPlayer(
                                new DamageIndicatorPacket(
                                        totalRawDamageForMainHP,
                                        totalElementDamageForMainHP,
                                        elementType,
                                        winningRawHz,
                                        hitPos
                                ),
                                serverPlayer
                        );
                    }
                }
                return hurtSuccess;

            }
            // Friendly living attackers end here with no damage.
            return false;
        }


        // Fallback for non-entity attackers
        this.isProcessingPartDamage = true;
        boolean hurtSuccess = m_6469_(pSource, pAmount);
        this.isProcessingPartDamage = false;
        return hurtSuccess;
    }

    /**
     * Multipliers per part name and damage type; lookups fall back to 0.4 raw and 0.15 elemental
     * for unregistered parts or types.
     */
    protected final Map<String, Map<DamageTypes.WeaponType, Float>> partRawHitzones = new HashMap<>();
    protected final Map<String, Map<DamageTypes.ElementType, Float>> partElementalHitzones = new HashMap<>();

    protected void registerRawHitzone(String partName, DamageTypes.WeaponType type, float multiplier) {
        this.partRawHitzones.computeIfAbsent(partName, k -> new EnumMap<>(DamageTypes.WeaponType.class)).put(type, multiplier);
    }

    protected float getRawHitzone(String partName, DamageTypes.WeaponType type) {
        // Example: an unregistered part struck for 20 raw gives 20 times 0.4, which is 8.
        return this.partRawHitzones.getOrDefault(partName, Collections.emptyMap()).getOrDefault(type, 0.4f);
    }

    protected void registerElementalHitzone(String partName, DamageTypes.ElementType type, float multiplier) {
        this.partElementalHitzones.computeIfAbsent(partName, k -> new EnumMap<>(DamageTypes.ElementType.class)).put(type, multiplier);
    }

    protected float getElementalHitzone(String partName, DamageTypes.ElementType type) {
        // Example: 10 elemental damage against an unregistered element entry gives 10 times 0.15,
        // which is 1.5.
        return this.partElementalHitzones.getOrDefault(partName, Collections.emptyMap()).getOrDefault(type, 0.15f);
    }
    /**
     * Parts in activeDamageParts hurt every overlapping living entity each server tick;
     * hitEntitiesThisAttack keeps an entity from being hit twice until clearHitEntities is called.
     */
    protected final Set<LargeMonsterPartEntity<?>> activeDamageParts = new HashSet<>();
    protected final List<LivingEntity> hitEntitiesThisAttack = new ArrayList<>();

    /**
     * Queries each active part's bounding box for living entities and applies the current part
     * attack definition to each one.
     */
    private void handlePartBasedDamage() {
        if (this.activeDamageParts.isEmpty()) return;

        for (LargeMonsterPartEntity<?> part : this.activeDamageParts) {
            List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, part.m_20191_());
            for (LivingEntity target : targets) {
                // Skips this monster, its owner, entities already hit during this attack and, when
                // tamed, ownables sharing its owner.
                if (target == this || target == this.m_269323_() || this.hitEntitiesThisAttack.contains(target) || (m_21824_() && target instanceof OwnableEntity ownable && ownable.m_269323_() == m_269323_())) {
                    continue;
                }
                // An entity is recorded only when the damage lands, so a failed hit is retried on
                // later ticks while the part stays active.
                if(hurtByPart(target)) {
                    this.hitEntitiesThisAttack.add(target);
                }
            }
        }
    }

    /**
     * Definition used by hurtByPart for every part-contact hit until replaced; starts as
     * AttackDefinition.DEFAULT.
     */
    protected AttackDefinition activePartAttackDefinition = AttackDefinition.DEFAULT;

    public void setActivePartAttack(AttackDefinition definition) {
        this.activePartAttackDefinition = definition;
    }

    protected boolean hurtByPart(LivingEntity target) {
        return applyDamageToTarget(target, activePartAttackDefinition);
    }

    public void addActiveDamagePart(LargeMonsterPartEntity<?> part) {
        this.activeDamageParts.add(part);
    }

    public void removeActiveDamagePart(LargeMonsterPartEntity<?> part) {
        this.activeDamageParts.remove(part);
    }

    public void clearActiveDamageParts() {
        this.activeDamageParts.clear();
    }

    public void clearHitEntities() {
        this.hitEntitiesThisAttack.clear();
    }

    /**
     * m_6469_ sets wantsToEnrage once damageUntilEnrage falls to zero; this class only raises the
     * flag, and setEnraged is a separate call.
     */
    protected boolean wantsToEnrage = false;
    protected float damageUntilEnrage;

    /**
     * Pushes other entities away horizontally; the monster itself receives no push here. Its own
     * parts, itself and entities whose m_6094_ is false are ignored.
     */
    protected void m_7324_(Entity pEntity) {
        if (pEntity == this) return;

        for (LargeMonsterPartEntity<?> part : this.getBodyParts()) {
            if (pEntity == part) {
                return;
            }
        }

        if (!pEntity.m_6094_()) return;

        double dx = pEntity.m_20185_() - this.m_20185_();
        double dz = pEntity.m_20189_() - this.m_20189_();
        double distSqr = dx * dx + dz * dz;

        // Example: widths 6 and 1 give a push radius of 3 + 0.5 + 0.4 = 3.9 blocks; an entity 2
        // blocks away gets 0.4 outward plus a fifth of the monster's horizontal velocity, keeping
        // its own vertical speed.
        double collisionRadius = this.m_20205_() / 2.0 + pEntity.m_20205_() / 2.0 + 0.4;
        // The lower bound of 0.01 avoids normalizing a near-zero distance when both entities share
        // almost the same spot.
        if (distSqr > 0.01 && distSqr < collisionRadius * collisionRadius) {
            double dist = (double) Mth.m_14116_((float) distSqr);
            dx /= dist;
            dz /= dist;

            double strength = 0.4;

            Vec3 bossVel = this.m_20184_();
            pEntity.m_20334_(bossVel.f_82479_ * 0.2 + dx * strength, pEntity.m_20184_().f_82480_, bossVel.f_82481_ * 0.2 + dz * strength);
            pEntity.f_19812_ = true;
        }
    }
    /**
     * Mutable threat bonus with remaining lifetime in ticks; updateTemporaryThreats decrements
     * durationTicks in place each server tick.
     */
    public static class ThreatModifier {
        public float amount;
        public int durationTicks;
        public ThreatModifier(float amount, int duration) {
            this.amount = amount;
            this.durationTicks = duration;
        }
    }
    /**
     * enrageDurationTicks counts down the remaining enrage time, while enrageTicks counts up how
     * long the current enrage has lasted.
     */
    protected int enrageDurationTicks = 0;
    protected int enrageTicks = 0;

    protected static final EntityDataAccessor<Boolean> ENRAGED = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Boolean> ENRAGED_ABILITY = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135035_);
    /**
     * Permanent threat per entity UUID, built from damage taken and proximity; temporaryThreats
     * adds short-lived bonuses on top in getTotalThreat.
     */
    protected final Map<UUID, Float> threatMap = Maps.newHashMap();
    protected final Map<UUID, ThreatModifier> temporaryThreats = new HashMap<>();
    /**
     * Multipliers applied once per 20 ticks: 0.98 beyond 40 blocks, 0.95 without line of sight
     * (the smaller factor wins), 1.0 otherwise.
     */
    private static final float THREAT_DECAY_FACTOR = 0.98F;
    private static final float THREAT_DECAY_FACTOR_NO_LOS = 0.95F;
    private static final double THREAT_DECAY_RANGE_SQUARED = 40.0 * 40.0;

    /**
     * Decremented once per handleThreatDecay pass, which runs every 20 ticks and only while
     * threatMap is non-empty, so one unit lasts at least one such pass.
     */
    protected int ignoreHighestThreatTimer = 0;

    /**
     * True only during m_6469_ calls made from onPartAttacked, telling m_6469_ that scaling is
     * already done.
     */
    protected boolean isProcessingPartDamage = false;

    /**
     * UUIDs here never gain threat from damage, proximity, addThreat or applyTemporaryThreat.
     */
    private final Set<UUID> threatExclusions = new HashSet<>();
    /**
     * Players who have been sent the looping music start packet and not yet the stop packet.
     */
    private final Set<UUID> playersWithMusic = new HashSet<>();

    // Ability System Data Fields

    /** The central EntityData for the entity's current active ability. Stores the enum's ordinal. */
    protected static final EntityDataAccessor<Integer> ABILITY_STATE = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135028_);
    // A runtime cache for server-side logic, storing the actual enum instance.
    protected T lastUsedAbility = null;
    // The game tick when the last ability was started. Used to calculate cooldowns.
    protected int lastAbilityTick = 0;
    // The game tick when the last ability was finished. Used to calculate delays.
    protected int lastAbilityFinishTick = 0;
    // Caches the enum class for performance
    protected final Class<T> abilityClass;
    /**
     * The Class objects give getCurrentAbility and getCurrentStaggerState the enum constants
     * needed to turn stored ordinals back into values.
     */
    protected final Class<S> staggerClass; // For stagger state
    protected static final EntityDataAccessor<Integer> STAGGER_STATE = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135028_);

    /**
     * Hitzone and part-health key used for hits on the main entity rather than through a part.
     */
    protected final String BODY_PART_NAME = "body";

    protected static final EntityDataAccessor<Float> TARGET_YAW = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Float> TARGET_PITCH = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Integer> TURN_DURATION = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Byte> TURN_DIRECTION = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135027_);
    protected static final EntityDataAccessor<Boolean> MANUAL_ROTAION = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Boolean> SMOOTH_ROTATION = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Float> ROTATION_START_YAW = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Float> ROTATION_START_YAW_BODY = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Integer> ROTATION_TICK_COUNT = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Byte> TRACKING_MODE = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135027_);
    protected static final EntityDataAccessor<Integer> TRACKING_TARGET_ID = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Integer> TRACKING_DURATION = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135028_);

    /**
     * Set only by server-side startTrackingPosition; where it is null, position tracking turns
     * nothing.
     */
    private Vec3 trackingPositionTarget;
    /**
     * Plain field set only by the server-side start methods; on a side where it was never set it
     * stays 0, so the tracking clamp allows no turn there.
     */
    private float maxTurnSpeed;

    protected static final EntityDataAccessor<Boolean> NAV_PIVOT_DIRECTION = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Float> NAV_PIVOT_START_YAW = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Float> NAV_PIVOT_TARGET_YAW = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Integer> NAV_PIVOT_TICKS = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Boolean> IS_NAV_PIVOTING = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135035_);

    protected boolean wasNavPivotingLastTick = false;
    protected final int MAX_NAV_PIVOT_TICKS = 12;

    /**
     * Tick of the last queued-damage application; applyQueuedDamage keeps applications at least 2
     * ticks apart.
     */
    protected int lastHurtTick = 0;
    /**
     * queueDamage appends and applyQueuedDamage drains the queue each server tick.
     */
    protected final Queue<DamageInfo> damageQueue = new ConcurrentLinkedQueue<>();
    protected boolean isApplyingQueuedDamage = false;
    /**
     * Incremented at most once per 20 ticks by updateStuckDetection, so the value counts seconds
     * without progress.
     */
    protected int stuckTimer = 0;
    protected Vec3 lastStuckCheckPosition;
    protected static final EntityDataAccessor<Boolean> IS_RIDER_ASCENDING = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Boolean> IS_RIDER_DESCENDING = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135035_);

    protected static final EntityDataAccessor<Byte> TAMED_BEHAVIOR = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135027_);
    protected static final EntityDataAccessor<Byte> TAMED_STANCE = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135027_);

    private static final EntityDataAccessor<Boolean> TEMPERED = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135035_);

    /**
     * Stagger and topple counts are saved and loaded, and cleared when the monster is set to
     * SITTING.
     */
    protected int staggerCount = 0;
    protected int toppleCount = 0;
    protected boolean hasDroppedToppleLoot = false;
    /**
     * Current part health; partMaxHealths holds the registered maximum used for resets and ratio
     * rescaling.
     */
    protected final Map<String, Float> partHealths = new HashMap<>();
    protected final Map<String, Float> partMaxHealths = new HashMap<>();
    /**
     * Once a part name is here, applyDamageToPart ignores further damage to it until
     * resetPartHealth clears it.
     */
    protected final Set<String> brokenParts = new HashSet<>();
    /**
     * Breaks flagged here but waiting on a predicate to allow the actual break.
     */
    protected final Set<String> pendingBreakParts = new HashSet<>();

    // flash system fields.
    protected int flashProgress = 0;
    /**
     * flash() triggers onFlashed once flashProgress reaches this value; with 1, the first
     * advancing call triggers.
     */
    protected int flashThreshold = 1;

    /**
     * Stored in synchronized data by ordinal and read back with values(), so the constant order
     * defines the stored value.
     */
    public enum TamedBehavior {
        AGGRESSIVE,
        PASSIVE,
        NEUTRAL
    }

    /**
     * Wild NEUTRAL monsters only build proximity threat against players who already hold positive
     * threat; AGGRESSIVE ones build it against any visible nearby player.
     */
    public WildBehavior getWildBehavior() { return WildBehavior.AGGRESSIVE; }

    public enum WildBehavior {
        AGGRESSIVE,
        NEUTRAL
    }


    public enum TamedStance {
        FOLLOWING,
        SITTING,
        WANDERING
    }

    /**
     * Used by handleRotation to force the sign of the yaw change: RIGHT forces a positive change
     * and LEFT a negative one.
     */
    public enum TurnDirection {
        SHORTEST,
        RIGHT,
        LEFT
    }
    public enum TrackingMode {
        NONE,
        ENTITY,
        POSITION
    }

    /**
     * Selects the push direction computed in applyKnockback; NONE skips knockback entirely.
     */
    public enum KnockbackType {
        NONE,
        STANDARD,
        UPWARD,
        LATERAL,
        FORWARD
    }


    @Nullable
    public AbstractContainerMenu m_7208_(int pContainerId, Inventory pPlayerInventory, Player pPlayer) {
        // Each call builds a new MonsterMenu bound to this monster for the given container id and
        // inventory.
        return new MonsterMenu(pContainerId, pPlayerInventory, this);
    }

    public boolean isApplyingQueuedDamage() { return isApplyingQueuedDamage; }

    /**
     * True after three consecutive one-second checks without progress, since the timer must exceed
     * 2.
     */
    public boolean isStuck() { return stuckTimer > 2; }


    /**
     * Compares against stuckTimer, which counts 20-tick checks.
     */
    public boolean isStuckForLongerThan(int seconds) { return stuckTimer >= seconds; }

    /**
     * Returns the live map, so callers' changes affect threat directly.
     */
    public Map<UUID, Float> getThreatMap() {
        return this.threatMap;
    }

    public boolean wantsToEnrage() {
        return this.wantsToEnrage;
    }

    public void setWantsToEnrage(boolean wantsToEnrage) {
        this.wantsToEnrage = wantsToEnrage;
    }

    public boolean isIgnoringHighestThreat() {
        return ignoreHighestThreatTimer > 0;
    }

    public void setIgnoreHighestThreat(int ticks) {
        this.ignoreHighestThreatTimer = ticks;
    }


    public boolean m_5801_() {
        return false;
    }

    /**
     * Sets two timer fields to 20 and 10, plays the hurt sound returned for the source if there is
     * one, then calls this class's m_6469_ with a zero amount from m_269264_.
     */
    public void m_269138_(DamageSource pDamageSource) {
        this.f_19802_ = 20;
        this.f_20917_ = 10;
        this.f_20916_ = this.f_20917_;
        SoundEvent soundevent = this.m_7975_(pDamageSource);
        if (soundevent != null) {
            this.m_5496_(soundevent, this.m_6121_(), (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 1.0F);
        }

        this.m_6469_(this.m_269291_().m_269264_(), 0.0F);
    }

    /**
     * Converts a direction's X and Z into a yaw in degrees by taking m_14136_(z, x), converting
     * radians to degrees and subtracting 90; the Y component is ignored.
     */
    public float getYawFromDirection(Vec3 pDirection) {
        double dX = pDirection.m_7096_();
        double dZ = pDirection.m_7094_();
        return (float)(Mth.m_14136_(dZ, dX) * (double)(180F / (float)Math.PI)) - 90.0F;
    }

    /**
     * Applies hitzone scaling to hits on the main entity, or passes part-scaled amounts through,
     * then calls the inherited method and updates indicator, threat and enrage state from the
     * amount actually passed on.
     */
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        float damageToApply = pAmount;
        float indicatorRaw = 0;
        float indicatorElem = 0;
        float indicatorHz = 0;
        DamageTypes.ElementType indicatorElemType = DamageTypes.ElementType.NONE;

        // Direct hits use the "body" hitzones; part hits arrive with isProcessingPartDamage
        // already set and skip this block.
        if (!isProcessingPartDamage) { // Hit on the main entity rather than through a part

            if (m_6673_(pSource)) {
                return false;
            }

            if (pSource.m_7639_() instanceof LivingEntity attacker) {
                // Friendly attackers are rejected before the inherited call, so they add no threat
                // and no enrage progress.
                if (attacker == this || attacker == this.m_269323_() || (this.m_21824_() && attacker instanceof OwnableEntity ownable && ownable.m_269323_() == this.m_269323_())) {
                    return false;
                }

                float amount = pAmount;

                // 1. CONSOLIDATE COMBAT DATA
                ICombatData combatData = (ICombatData) pSource;
                DamageTypes.WeaponType weaponType;
                DamageTypes.ElementType elementType;
                float weaponElementDamage;

                if (combatData.hasCombatData()) {
                    weaponType = combatData.getWeaponType();
                    elementType = combatData.getElementType();
                    weaponElementDamage = combatData.getElementalDamage();
                } else {
                    // Unlike onPartAttacked, the weapon here is always read from m_21205_, even
                    // for a Kobeko.
                    ItemStack weaponStack = attacker.m_21205_();
                    LazyOptional<IMonsterWeapon> weaponCap = weaponStack.getCapability(ModCapabilities.WEAPON_DATA);

                    weaponType = weaponCap.map(w -> w.getWeaponType(weaponStack)).orElse(DamageTypes.WeaponType.SLASHING);
                    elementType = weaponCap.map(w -> w.getElementType(weaponStack)).orElse(DamageTypes.ElementType.NONE);
                    weaponElementDamage = weaponCap.map(w -> w.getElementalDamage(weaponStack)).orElse(0.0f);

                    combatData.setCombatData(weaponType, elementType, weaponElementDamage);
                }

                float attackStrengthScale = 1.0F;
                if (attacker instanceof Player player) {
                    attackStrengthScale = player.m_36403_(0.5F);
                }
                weaponElementDamage *= (0.2F + attackStrengthScale * attackStrengthScale * 0.8F);

                // 2. HARDCODED BODY PART NAME and get multipliers
                String bodyPartName = BODY_PART_NAME;
                float rawMultiplier = getRawHitzone(bodyPartName, weaponType);
                float elementMultiplier = getElementalHitzone(bodyPartName, elementType);

                // Unlike part hits, living non-player attackers keep their full raw amount here,
                // because the 0.2 reduction only exists in onPartAttacked.
                float totalRawDamageForMainHP = amount * rawMultiplier;
                float totalElementDamageForMainHP = weaponElementDamage * elementMultiplier;
                damageToApply = totalRawDamageForMainHP + totalElementDamageForMainHP;

                // Indicator values are only filled for a ServerPlayer attacker; they are sent
                // after the inherited call succeeds.
                if (attacker instanceof ServerPlayer) {
                    indicatorRaw = totalRawDamageForMainHP;
                    indicatorElem = totalElementDamageForMainHP;
                    indicatorHz = rawMultiplier;
                    indicatorElemType = elementType;
                }

                // 3. ALWAYS apply damage to the body part's specific health pool
                float totalBodyPartDamage = (amount * rawMultiplier) + (weaponElementDamage * elementMultiplier);
                applyDamageToPart(bodyPartName, totalBodyPartDamage, pSource);

            } else {
                // Sources without a living attacker keep their unscaled amount.
                damageToApply = pAmount;
            }
        }

        boolean result = super.m_6469_(pSource, damageToApply);

        if (result && !isProcessingPartDamage && pSource.m_7639_() instanceof ServerPlayer serverPlayer) {
            // Nothing is sent for a hit whose raw portion is zero or less.
            if (indicatorRaw > 0) {
                Vec3 hitPos = this.m_146892_();

                ModNetwork.sendToPlayer(
                        new DamageIndicatorPacket(indicatorRaw, indicatorElem, indicatorElemType, indicatorHz, hitPos),
                        serverPlayer
                );
            }
        }

        // A hit from the owner clears the last-hurt-by entity through m_6703_ and returns before
        // threat or enrage progress are touched.
        if (this.m_21824_() && pSource.m_7639_() == this.m_269323_()) {
            this.m_6703_(null);
            return result;
        }

        if (result && pSource.m_7639_() instanceof LivingEntity enemy) {
            // Threat grows by the amount passed on, except for excluded UUIDs and tamed PASSIVE
            // monsters.
            if ((this.getTamedBehavior() != TamedBehavior.PASSIVE || !this.m_21824_()) && !threatExclusions.contains(enemy.m_20148_())) {
                this.threatMap.put(enemy.m_20148_(), this.threatMap.getOrDefault(enemy.m_20148_(), 0F) + damageToApply);
            }
        }

        // Example: with damageUntilEnrage at 150, hits of 40, 60 and 50 bring it to 0 and set
        // wantsToEnrage; while enraged the counter is left alone.
        if (result && !this.isEnraged() && (this.getTamedBehavior() != TamedBehavior.PASSIVE || !this.m_21824_())) {
            float oldEnrage = this.damageUntilEnrage;
            this.damageUntilEnrage -= damageToApply;
            if (this.damageUntilEnrage <= 0.0F) {
                this.setWantsToEnrage(true);
            }
        }

        return result;
    }

    /**
     * Registers a destructible part with its initial and maximum health.
     *
     * @param partName  The unique name of the part (e.g., "tail").
     * @param maxHealth The maximum health of the part.
     */
    protected void registerBreakablePart(String partName, float maxHealth) {
        // Registering a name again overwrites both current and max health but leaves any broken or
        // pending state in place.
        this.partHealths.put(partName, maxHealth);
        this.partMaxHealths.put(partName, maxHealth);
    }

    /**
     * Returns true only on the call that actually breaks the part; names not registered in
     * partHealths are ignored and return false.
     */
    protected boolean applyDamageToPart(String partName, float amount, DamageSource source) {
        if (!this.partHealths.containsKey(partName)) return false;

        // 1. Already broken — absorb further hits without doing anything.
        if (this.brokenParts.contains(partName)) return false;

        // 2. Already pending — break as soon as the predicate allows it.
        //    The damage of this hit is discarded.
        if (this.pendingBreakParts.contains(partName)) {
            // A pending part breaks on the next hit the deferral check allows, whatever that hit's
            // damage.
            if (isPartBreakDeferred(partName, source)) {
                return false;
            }
            this.pendingBreakParts.remove(partName);
            this.brokenParts.add(partName);
            onPartBroken(partName, source);
            return true;
        }

        // 3. Normal damage application.
        float currentHealth = this.partHealths.get(partName);
        float newHealth = currentHealth - amount;
        // Stored health is clamped at zero, but the break test uses the unclamped value.
        this.partHealths.put(partName, Math.max(newHealth, 0.0f));

        // Example: 30 health hit for 45 stores 0 and breaks the part, or parks it in
        // pendingBreakParts if the break is deferred.
        if (newHealth <= 0.0f) {
            // 4. Health crossed zero. VETO via isPartBreakDeferred — if the break
            //    isn't allowed yet, park it in pendingBreakParts instead of breaking.
            if (isPartBreakDeferred(partName, source)) {
                this.pendingBreakParts.add(partName);
                return false;
            }
            this.brokenParts.add(partName);
            onPartBroken(partName, source);
            return true;
        }
        return false;
    }

    /**
     * Resets a part to its registered max health and un-breaks it (clears from brokenParts).
     */
    protected void resetPartHealth(String partName) {
        // Unregistered names are ignored; a registered part returns to full health and leaves both
        // broken and pending sets.
        if (this.partMaxHealths.containsKey(partName)) {
            float maxHealth = this.partMaxHealths.get(partName);
            this.partHealths.put(partName, maxHealth);
            this.brokenParts.remove(partName);
            this.pendingBreakParts.remove(partName);
        }
    }

    /**
     * Variant that installs an entirely new max for the part and un-breaks it.
     *
     * @param partName     the part to re-register
     * @param newMaxHealth the new max (and reset current) HP
     */
    protected void resetPartHealth(String partName, float newMaxHealth) {
        // Also works for names never registered, adding them with the given health.
        this.partHealths.put(partName, newMaxHealth);
        this.partMaxHealths.put(partName, newMaxHealth);
        this.brokenParts.remove(partName);
        this.pendingBreakParts.remove(partName);
    }

    /**
     * @param partName The part to check.
     * @return The current health of the part, or 0 if not found.
     */
    public float getPartHealth(String partName) {
        return this.partHealths.getOrDefault(partName, 0.0f);
    }

    /**
     * @param partName The part to check.
     * @return The max health of the part, or 0 if not found.
     */
    public float getPartMaxHealth(String partName) {
        return this.partMaxHealths.getOrDefault(partName, 0.0f);
    }

    /**
     * Returns every part name that has a registered max health.
     */
    public Set<String> getRegisteredPartNames() {
        // Read-only view over the live key set, so later registrations show up in it.
        return Collections.unmodifiableSet(this.partMaxHealths.keySet());
    }

    /**
     * Rescales a single part's max health while keeping its current health ratio,
     * so visible damage progress is preserved. Semantics:
     * if the part was at 30% health, it stays at 30% of the new max (at least 1).
     *
     * <p>Does nothing if the part is broken/pending-broken or unregistered.
     */
    public void setScaledPartMaxHealth(String partName, float newMaxHealth) {
        // Broken or pending parts keep their stored values, so a break cannot be undone by
        // rescaling.
        if (this.brokenParts.contains(partName) || this.pendingBreakParts.contains(partName)) {
            return;
        }
        float oldMaxHealth = this.partMaxHealths.getOrDefault(partName, 0f);
        // An unregistered or zero-max part is skipped, which also avoids dividing by zero.
        if (oldMaxHealth <= 0f) {
            return;
        }
        float current = this.partHealths.getOrDefault(partName, oldMaxHealth);
        // Example: 30 of 100 rescaled to a max of 200 becomes 60; 0.1 of 100 rescaled to 100 gives
        // 0.1, which is raised to the floor of 1.
        float ratio = current / oldMaxHealth;
        this.partMaxHealths.put(partName, newMaxHealth);
        this.partHealths.put(partName, Math.max(1f, newMaxHealth * ratio));
    }

    /**
     * @return {@code true} if the part is broken.
     */
    public boolean isPartBroken(String partName) {
        return this.brokenParts.contains(partName);
    }

    @Override
    public boolean m_6673_(DamageSource pSource) {
        // Sources of the f_268585_ damage type are always ignored, and sources tagged f_268524_
        // are ignored once stuckTimer reaches 6; anything else goes to the inherited check.
        if (pSource.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_268585_)) {
            return true;
        }
        if (this.isStuckForLongerThan(6) && pSource.m_269533_(DamageTypeTags.f_268524_)) {
            return true;
        }
        if (pSource.m_269533_(DamageTypeTags.f_268524_) && this.m_217043_().m_188503_(3) == 3) {
            return true;
        }

        return super.m_6673_(pSource);
    }

    /**
     * Drains the whole queue each server tick. An entry polled within 2 ticks of lastHurtTick is
     * discarded, not requeued, so after one entry applies, the rest drained that tick are lost.
     */
    protected void applyQueuedDamage() {
        this.isApplyingQueuedDamage = true;
        while (!damageQueue.isEmpty()) {
            DamageInfo info = damageQueue.poll();
            if (info == null || this.f_19797_ - lastHurtTick < 2) continue;
            // Queued damage goes through m_6475_ rather than m_6469_, so it bypasses hitzones,
            // threat and enrage progress, then broadcasts entity event byte 2.
            this.m_6475_(info.source(), info.amount());
            m_9236_().m_7605_(this, (byte) 2);
            lastHurtTick = this.f_19797_;
            // Once health is at or below zero, m_6667_ is called with the entry's source and
            // draining stops.
            if (this.m_21223_() <= 0.0F) {
                this.m_6667_(info.source());
                break;
            }
        }
        this.isApplyingQueuedDamage = false;
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void handleParticleImpact(Vec3 impactPos) {
    }

    /**
     * Damage is stored as given; scaling or spacing happens only when applyQueuedDamage drains it.
     */
    public void queueDamage(DamageSource pSource, float pAmount) {
        damageQueue.add(new DamageInfo(pSource, pAmount));
    }

    /**
     * Increments the monster's flash progress if it is flashable and calls
     * {@link #onFlashed} once the threshold is reached.
     */
    public void flash() {
        // flashProgress is not reset here, so once the threshold is reached every later advancing
        // call triggers onFlashed again until something else resets it.
        if (!isFlashable()) {
            return;
        }
        this.flashProgress++;
        if (this.flashProgress >= this.flashThreshold) {
            onFlashed(this.m_269291_().m_269425_());
        }
    }

    /**
     * Predicts the future position of a target based on its tracked velocity.
     *
     * @param target       The target to predict.
     * @param ticksInFuture The number of ticks to look into the future.
     * @return The predicted position.
     */
    public Vec3 getPredictedTargetPosition(LivingEntity target, int ticksInFuture) {
        // The velocity used is the smoothed velocity of the current target from
        // trackTargetVelocity, not of the argument. Example: velocity (0.2, 0, 0) and 10 ticks
        // predicts 2 blocks ahead along X.
        if (target == null) {
            return this.m_20182_(); // If no target, return the entity's own position.
        }
        // Position = Current Position + (Velocity * Time)
        Vec3 predictedPosition = target.m_20182_().m_82549_(this.targetVelocity.m_82490_(ticksInFuture));
        return predictedPosition;
    }

    /**
     * Calculates a list of all LivingEntities within a defined oriented box area.
     *
     * @param anchor The central point for the box's orientation (e.g., entity's position).
     * @param offset The offset from the anchor to the center of the box.
     * @param length The length of the box along its left/right axis.
     * @param height The height of the box along its up/down axis.
     * @param depth  The depth of the box along its forward/backward axis.
     * @return A list of entities within the specified area.
     */
    public List<LivingEntity> getTargetsInOrientedBox(Vec3 anchor, Vec3 offset, double length, double height, double depth) {
        // Offset X is along the right axis, Y up and Z forward. Forward keeps the look pitch while
        // right comes from the horizontal facing. Sizes are taken as given here;
        // dealDamageInOrientedBox scales them first.
        List<LivingEntity> hitTargets = new ArrayList<>();

        // 1. Calculate the box's orientation vectors based on the entity's look direction.
        Vec3 forward = this.m_20154_().m_82541_();
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 horizontalForward = new Vec3(forward.f_82479_, 0, forward.f_82481_).m_82541_();
        Vec3 right = horizontalForward.m_82537_(up).m_82541_();

        // 2. Get candidate entities from a larger, simple bounding box for efficiency.
        // The search radius should account for the size of the box plus the offset distance.
        double searchRadius = offset.m_82553_() + Math.max(Math.max(length, height), depth) / 2.0 + 2.0;
        AABB searchArea = new AABB(anchor.m_7096_() - searchRadius, anchor.m_7098_() - searchRadius, anchor.m_7094_() - searchRadius,
                anchor.m_7096_() + searchRadius, anchor.m_7098_() + searchRadius, anchor.m_7094_() + searchRadius);

        List<LivingEntity> potentialTargets = this.m_9236_().m_45976_(LivingEntity.class, searchArea);

        // 3. Perform a precise check for each candidate entity.
        for (LivingEntity target : potentialTargets) {
            if (target == this) continue;

            Vec3 vecToTarget = target.m_20182_().m_82546_(anchor);

            // Project the vector to the target onto each of the box's axes to find its local coordinates.
            double distanceForward = vecToTarget.m_82526_(forward);
            double distanceUp = vecToTarget.m_82526_(up);
            double distanceRight = vecToTarget.m_82526_(right);

            // Calculate the boundaries of the oriented box in local space.
            double halfLength = length / 2.0;
            double halfHeight = height / 2.0;
            double halfDepth = depth / 2.0;

            double minX = offset.f_82479_ - halfLength;
            double maxX = offset.f_82479_ + halfLength;
            double minY = offset.f_82480_ - halfHeight;
            double maxY = offset.f_82480_ + halfHeight;
            double minZ = offset.f_82481_ - halfDepth;
            double maxZ = offset.f_82481_ + halfDepth;

            // Check if the target's local coordinates are within the box's boundaries.
            if (distanceRight >= minX && distanceRight <= maxX &&
                    distanceUp >= minY && distanceUp <= maxY &&
                    distanceForward >= minZ && distanceForward <= maxZ) {
                hitTargets.add(target);
            }
        }
        return hitTargets;
    }

    /**
     * Checks if a single target is within a defined oriented box area relative to the boss.
     * uses a cached ref to the target's relative position.
     *
     * @param target The entity to check.
     * @param offset The offset from the anchor to the center of the box.
     * @param length The length of the box along its left/right axis.
     * @param height The height of the box along its up/down axis.
     * @param depth  The depth of the box along its forward/backward axis.
     * @return {@code true} if the target is within the specified area.
     */
    public boolean isTargetInOrientedBox(LivingEntity target, Vec3 offset, double length, double height, double depth) {
        // Only the cached current target can pass: any other entity, a client-side call (where the
        // cache is never filled) or a missing cache returns false. Offsets and sizes are scaled
        // here, unlike getTargetsInOrientedBox.
        if (target == null) {
            return false;
        }
        // Scale offset + box dims to the entity's scale.
        float s = getEntityScale();
        offset = offset.m_82490_(s);
        length *= s;
        height *= s;
        depth *= s;
        if (this.hasValidTargetCache && target == this.cachedTargetRef) {
            // Check Right (X-axis)
            double halfLength = length / 2.0;
            // Example: offset (0, 0, 4) with length 2 and depth 4 at scale 1 accepts right values
            // in [-1, 1] and forward values in [2, 6].
            if (this.cachedTargetRelRight < offset.f_82479_ - halfLength || this.cachedTargetRelRight > offset.f_82479_ + halfLength) {
                return false;
            }
            // Check Forward (Z-axis)
            double halfDepth = depth / 2.0;
            if (this.cachedTargetRelForward < offset.f_82481_ - halfDepth || this.cachedTargetRelForward > offset.f_82481_ + halfDepth) {
                return false;
            }
            // Check Up (Y-axis)
            double halfHeight = height / 2.0;
            if (this.cachedTargetRelUp < offset.f_82480_ - halfHeight || this.cachedTargetRelUp > offset.f_82480_ + halfHeight) {
                return false;
            }

            return true; // Target is within all bounds
        }

        return false;
    }

    /**
     * Inflicts a radial area-of-effect to apply the DISCOMBOBULATED status effect.
     *
     * @param radius         The radius of the effect.
     * @param durationTicks  The duration of the status effect.
     */
    public void inflictRoar(double radius, int durationTicks) {
        // Server only. The box query is narrowed to a sphere by comparing m_20280_ against the
        // squared radius; the effect is applied at amplifier 0.
        if (this.m_9236_().m_5776_()) return;

        AABB area = this.m_20191_().m_82400_(radius);
        List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, area);

        for (LivingEntity target : targets) {
            if (target == this || target.m_20280_(this) > radius * radius) {
                continue;
            }

            target.m_7292_(new MobEffectInstance(ModEffects.DISCOMBOBULATED.get(), durationTicks, 0));
        }
    }

    /**
     * The primary method for applying combat effects to a target.
     * It handles guard breaks, damage application, and applying all status effects.
     *
     * @param target     The LivingEntity to affect.
     * @param definition The AttackDefinition containing all combat parameters.
     * @return {@code true} if the target was successfully damaged, {@code false} otherwise.
     */
    public boolean applyDamageToTarget(LivingEntity target, AttackDefinition definition) {
        // Applies one attack definition to one target: builds the damage source, handles shield
        // options, deals damage, then on success applies knockback, stun buildup, chance effects
        // and the definition's onHit; on failure it may disable the target's shield.
        if (target == this.m_269323_()) return false;
        // Returns false on the client, and for the owner, same-owner ownables when tamed, and this
        // monster's own parts.
        if (this.m_9236_().f_46443_) return false;
        if (this.m_21824_() && target instanceof OwnableEntity ownable && ownable.m_269323_() == this.m_269323_()) return false;
        for (LargeMonsterPartEntity part : getBodyParts()) {
            if (part == target) {
                return false;
            }
        }

        DamageSource damageSource;
        // Indirect attacks use the f_268566_ damage type with no direct entity and this monster as
        // causing entity; direct ones use m_269333_.
        if (definition.isIndirect()) {
            damageSource = new DamageSource(
                    this.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                            .m_246971_(net.minecraft.world.damagesource.DamageTypes.f_268566_),
                    null,
                    this
            );
        } else {
            damageSource = this.m_269291_().m_269333_(this);
        }

        // When "epicfight" is loaded, the source is replaced by EpicFightCompat's guard-break
        // source, so the indirect choice above is not kept; shield ignore then adds guard
        // puncture, and a dodge bypass is always added.
        if (ModList.get().isLoaded("epicfight")) {
            damageSource = EpicFightCompat.createGuardBreakDamageSource(this);

            if (definition.isShieldIgnore()) {
                damageSource = EpicFightCompat.addGuardPuncture(damageSource);
            }
            damageSource = EpicFightCompat.addDodgeBypass(damageSource);
        }
        else if (definition.isShieldIgnore()) {
            // Without that compatibility layer, shield ignore calls m_5810_ on the target before
            // the damage is dealt.
            target.m_5810_();
        }

        ((ICombatData) damageSource).setCombatData(definition.getWeaponType(), definition.getElementType(), 0.0F);

        // Example: attack attribute 12 with multiplier 1.5 deals 18.
        float damage = (float) (this.m_21133_(Attributes.f_22281_) * definition.getDamageMultiplier());

        if (target.m_6469_(damageSource, damage)) {
            applyKnockback(target, definition.getKnockbackType(), definition.getKnockbackStrength());

            // Stun builds only on players not already STUNNED; reaching 100 applies STUNNED for
            // 100 ticks, plays a sound at the player and resets the value to 0.
            if (target instanceof Player player && definition.getStunBuildup() > 0) {
                player.getCapability(ModCapabilities.PLAYER_STUN).ifPresent(stunCap -> {
                    if (!player.m_21023_(ModEffects.STUNNED.get())) {
                        stunCap.addStun(definition.getStunBuildup());
                        if (stunCap.getStunValue() >= 100) {
                            player.m_7292_(new MobEffectInstance(ModEffects.STUNNED.get(), 100, 0));
                            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11699_, SoundSource.PLAYERS, 1.0F, 1.0F);
                            stunCap.setStunValue(0);
                        }
                    }
                });
            }

            // Roll each status effect; an effect already present is re-applied one level higher (max 3).
            for (AttackDefinition.ChanceEffect entry : definition.getEffects()) {
                if (this.m_217043_().m_188501_() < entry.chance()) {
                    MobEffectInstance definedInstance = entry.effect();
                    int newAmplifier = definedInstance.m_19564_();
                    int duration = definedInstance.m_19557_();

                    if (target.m_21023_(definedInstance.m_19544_())) {
                        MobEffectInstance currentEffect = target.m_21124_(definedInstance.m_19544_());
                        if (currentEffect != null) {
                            // Example: a target already at amplifier 1 gets 2; one at 3 or above
                            // gets 3.
                            newAmplifier = Math.min(currentEffect.m_19564_() + 1, 3);
                        }
                    }

                    MobEffectInstance newInstance = new MobEffectInstance(definedInstance.m_19544_(), duration, newAmplifier, definedInstance.m_19571_(), definedInstance.m_19572_(), definedInstance.m_19575_());
                    target.m_7292_(newInstance);
                }
            }

            definition.onHit(this, target);

            return true;
        } else {
            // Failed hits with shield break enabled call m_5810_ and put the player's held use
            // item on cooldown for getShieldDownDuration ticks, broadcasting event byte 30.
            if (definition.isShieldBreak() && definition.getShieldDownDuration() > 0) {
                ItemStack shield = ItemStack.f_41583_;
                if (target instanceof Player player) {
                    // The stack is read before m_5810_ runs so the item captured is the one in use
                    // when the hit was rejected.
                    shield = player.m_21211_();
                }
                target.m_5810_();
                if (target instanceof Player player && !shield.m_41619_()) {
                    player.m_36335_().m_41524_(shield.m_41720_(), definition.getShieldDownDuration());
                    m_9236_().m_7605_(target, (byte) 30);
                }
            }
        }
        return false;
    }


    /**
     * Scales offset and sizes once, then hits every entity found; hitEntitiesThisAttack is not
     * consulted, so repeated calls can hit the same entity again.
     */
    public void dealDamageInOrientedBox(Vec3 anchor, Vec3 offset, double length, double height, double depth, AttackDefinition definition) {
        // Scale the offset vector and box dims to the entity's scale.
        float s = getEntityScale();
        List<LivingEntity> targetsToHit = getTargetsInOrientedBox(anchor, offset.m_82490_(s), length * s, height * s, depth * s);
        for (LivingEntity target : targetsToHit) {
            applyDamageToTarget(target, definition);
        }
    }

    /**
     * The push is added to the target's current velocity, not substituted for it, with its length
     * set by knockbackStrength.
     */
    public void applyKnockback(LivingEntity target, KnockbackType knockbackType, double knockbackStrength) {
        if (knockbackType == KnockbackType.NONE) return;

        Vec3 knockbackDirection = Vec3.f_82478_;
        switch (knockbackType) {
            case STANDARD:
                Vec3 awayDir = target.m_20182_().m_82546_(this.m_20182_());
                knockbackDirection = new Vec3(awayDir.m_7096_(), 0, awayDir.m_7094_()).m_82541_();
                break;
            case UPWARD:
                Vec3 awayFromDragon = target.m_20182_().m_82546_(this.m_20182_());
                // UPWARD example: horizontal 0.2 plus 1 up, normalized, gives about 0.196 outward
                // and 0.981 up, so the push is mostly vertical.
                Vec3 horizontalPush = new Vec3(awayFromDragon.m_7096_(), 0, awayFromDragon.m_7094_()).m_82541_().m_82490_(0.2);
                knockbackDirection = new Vec3(horizontalPush.f_82479_, 1.0, horizontalPush.f_82481_).m_82541_();
                break;
            case LATERAL:
                Vec3 forward = this.m_20154_();
                // LATERAL uses (-z, 0, x) of the look vector, a horizontal perpendicular to the
                // facing, whatever side the target is on.
                knockbackDirection = new Vec3(-forward.f_82481_, 0, forward.f_82479_).m_82541_();
                break;
            case FORWARD:
                Vec3 lookDir = this.m_20154_();
                knockbackDirection = new Vec3(lookDir.m_7096_(), 0, lookDir.m_7094_()).m_82541_();
                break;
        }

        // A zero vector, as for STANDARD or UPWARD when the target shares the monster's X and Z,
        // adds nothing.
        if (knockbackDirection.m_82556_() > 0) {
            target.m_20256_(target.m_20184_().m_82549_(knockbackDirection.m_82490_(knockbackStrength)));
        }
    }

    public Map<UUID, ThreatModifier> getTemporaryThreats() {
        return temporaryThreats;
    }

    /**
     * Replaces any earlier modifier for the same UUID and immediately makes the taunting entity
     * the target if it is a loaded living entity in a ServerLevel.
     */
    public void applyTemporaryThreat(java.util.UUID source, float amount, int durationTicks) {
        if (threatExclusions.contains(source)) {
            return;
        }

        this.temporaryThreats.put(source, new ThreatModifier(amount, durationTicks));

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity taunter = serverLevel.m_8791_(source);
            if (taunter instanceof LivingEntity livingTaunter) {
                this.m_6710_(livingTaunter);
            }
        }
    }

    /**
     * Runs every server tick; a modifier with duration 1 is removed on its first update, so
     * duration is counted in ticks.
     */
    protected void updateTemporaryThreats() {
        if (temporaryThreats.isEmpty()) {
            return;
        }
        temporaryThreats.entrySet().removeIf(entry -> {
            ThreatModifier mod = entry.getValue();
            mod.durationTicks--;
            return mod.durationTicks <= 0;
        });
    }

    /**
     * Sum of permanent and temporary threat; either part counts as 0 when missing.
     */
    public float getTotalThreat(java.util.UUID uuid) {
        float permanent = threatMap.getOrDefault(uuid, 0.0F);
        float temporary = temporaryThreats.containsKey(uuid) ? temporaryThreats.get(uuid).amount : 0.0F;
        return permanent + temporary;
    }

    /**
     * The owner of a tamed monster and excluded UUIDs are ignored. The sum is clamped at 0, so
     * negative amounts can lower threat but the entry stays in the map at 0.
     */
    public void addThreat(UUID source, float amount) {
        if (this.m_21824_() && this.m_269323_() != null && source.equals(this.m_269323_().m_20148_())) {
            return;
        }
        if (threatExclusions.contains(source)) {
            return;
        }
        this.threatMap.put(source, Math.max(0.0F, this.threatMap.getOrDefault(source, 0.0F) + amount));
    }

    public void addThreatExclusion(UUID uuid) {
        threatExclusions.add(uuid);
    }

    public void removeThreatExclusion(UUID uuid) {
        threatExclusions.remove(uuid);
    }

    public boolean isThreatExcluded(UUID uuid) {
        return threatExclusions.contains(uuid);
    }

    /**
     * Eight 45-degree sectors around the monster's horizontal facing, used by
     * getTargetRelativePosition.
     */
    public enum RelativePosition {
        FRONT,
        FRONT_RIGHT,
        RIGHT,
        BACK_RIGHT,
        BACK,
        BACK_LEFT,
        LEFT,
        FRONT_LEFT
    }

    /**
     * A null target or one at nearly the same X and Z counts as FRONT.
     */
    public RelativePosition getTargetRelativePosition(@Nullable LivingEntity target) {
        if (target == null) return RelativePosition.FRONT;

        Vec3 forward = this.m_20154_();
        Vec3 forwardHorizontal = new Vec3(forward.f_82479_, 0, forward.f_82481_).m_82541_();

        Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_());
        if (toTarget.f_82479_ * toTarget.f_82479_ + toTarget.f_82481_ * toTarget.f_82481_ < 1.0E-5) {
            return RelativePosition.FRONT;
        }
        Vec3 toTargetHorizontal = new Vec3(toTarget.f_82479_, 0, toTarget.f_82481_).m_82541_();

        double angleToTarget = Math.atan2(toTargetHorizontal.f_82481_, toTargetHorizontal.f_82479_);
        double angleForward = Math.atan2(forwardHorizontal.f_82481_, forwardHorizontal.f_82479_);

        // Facing angle minus target angle, wrapped by m_14175_; positive values map to the
        // left-hand sectors and negative values to the right-hand sectors.
        double relativeAngleDegrees = Math.toDegrees(angleForward - angleToTarget);

        double wrappedAngle = Mth.m_14175_(relativeAngleDegrees);

        // Example: 30 degrees gives FRONT_LEFT, -100 gives RIGHT, and values beyond ±157.5 fall
        // through to BACK.
        if (wrappedAngle >= -22.5 && wrappedAngle <= 22.5) return RelativePosition.FRONT;
        if (wrappedAngle > 22.5 && wrappedAngle <= 67.5) return RelativePosition.FRONT_LEFT;
        if (wrappedAngle > 67.5 && wrappedAngle <= 112.5) return RelativePosition.LEFT;
        if (wrappedAngle > 112.5 && wrappedAngle <= 157.5) return RelativePosition.BACK_LEFT;

        if (wrappedAngle < -22.5 && wrappedAngle >= -67.5) return RelativePosition.FRONT_RIGHT;
        if (wrappedAngle < -67.5 && wrappedAngle >= -112.5) return RelativePosition.RIGHT;
        if (wrappedAngle < -112.5 && wrappedAngle >= -157.5) return RelativePosition.BACK_RIGHT;

        return RelativePosition.BACK;
    }

    public boolean isTargetAttacking() {
        LivingEntity target = this.m_5448_();
        return target != null && target.f_20921_ > 0;
    }

    /**
     * Only players using an item whose use animation is EAT or DRINK count; other entity types
     * always give false.
     */
    public boolean isTargetHealing() {
        LivingEntity target = this.m_5448_();
        if (target instanceof Player player && player.m_6117_()) {
            ItemStack item = player.m_21211_();
            return item.m_41780_() == UseAnim.EAT || item.m_41780_() == UseAnim.DRINK;
        }
        return false;
    }

    public boolean isTargetBlocking() {
        LivingEntity target = this.m_5448_();
        return target != null && target.m_21254_();
    }

    public boolean isTargetLowOnHealth() {
        LivingEntity target = this.m_5448_();
        if (target == null) return false;
        // Example: 8 of 20 health is 0.4 and counts as low; 9 of 20 does not.
        return (target.m_21223_() / target.m_21233_()) <= 0.4f;
    }

    public boolean isTargetIncapacitated() {
        LivingEntity target = this.m_5448_();
        if (target == null) return false;
        // True only when the target has the effect with an amplifier above 2.
        return target.m_21023_(MobEffects.f_19597_) && target.m_21124_(MobEffects.f_19597_).m_19564_() > 2;
    }

    /**
     * A smoothed target speed below 0.1 per tick, or no target, gives false; otherwise the
     * movement direction must lie within 60 degrees of the direction from the monster to the
     * target (dot product above 0.5).
     */
    public boolean isTargetRunningAway() {
        LivingEntity target = this.m_5448_();
        if (target == null || this.targetVelocity.m_82556_() < 0.01) return false;

        Vec3 directionToTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        Vec3 targetMovementDirection = this.targetVelocity.m_82541_();

        return targetMovementDirection.m_82526_(directionToTarget) > 0.5;
    }

    /**
     * Casts a ray between the two m_146892_ positions that stops on block colliders but ignores
     * fluids; only a MISS result counts as clear.
     */
    public boolean hasClearLineOfSight() {
        LivingEntity target = this.m_5448_();
        if (target == null) return false;

        return this.m_9236_().m_45547_(new ClipContext(this.m_146892_(), target.m_146892_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    /**
     * Falls back to the current look vector when there is no target; the result is a unit vector
     * that keeps the vertical component.
     */
    public Vec3 getPredictedDirection(Vec3 anchor, int ticksInFuture, LivingEntity target) {
        if (target != null) {
            Vec3 predictedPos = getPredictedTargetPosition(target, ticksInFuture);
            Vec3 directionVec = predictedPos.m_82546_(anchor);
            return directionVec.m_82541_();
        }
        return this.m_20154_();
    }

    public Vec3 getPredictedDirection(Vec3 anchor, int ticksInFuture) {
        return getPredictedDirection(anchor, ticksInFuture, this.m_5448_());
    }

    /**
     * Measured from this monster's own position with Y removed, then normalized; with no target,
     * the flattened look vector is used.
     */
    public Vec3 getPredictedHorizontalDirection(int tickInFuture, LivingEntity target) {
        if (target != null) {
            Vec3 predictedPos = getPredictedTargetPosition(target, tickInFuture);
            Vec3 directionVec = predictedPos.m_82546_(this.m_20182_());
            return new Vec3(directionVec.m_7096_(), 0, directionVec.m_7094_()).m_82541_();
        }
        Vec3 lookAngle = this.m_20154_();
        return new Vec3(lookAngle.m_7096_(), 0, lookAngle.m_7094_()).m_82541_();
    }

    public Vec3 getPredictedHorizontalDirection(int tickInFuture) {
        return getPredictedHorizontalDirection(tickInFuture, this.m_5448_());
    }

    public float getPredictedAngle(int tickInFuture, LivingEntity target) {
        Vec3 directionToTarget = getPredictedHorizontalDirection(tickInFuture, target);
        return getYawFromDirection(directionToTarget);
    }

    public float getPredictedAngle(int tickInFuture) {
        return getPredictedAngle(tickInFuture, this.m_5448_());
    }

    /**
     * Sign of the Y component of the cross product decides the side; a target straight ahead or
     * behind gives 0, which counts as left because the test is not greater than zero.
     */
    public boolean isTargetOnLeft(LivingEntity target) {
        if (target == null) return false;
        Vec3 forward = this.m_20154_();
        Vec3 forwardHorizontal = new Vec3(forward.f_82479_, 0, forward.f_82481_).m_82541_();
        Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_());
        Vec3 toTargetHorizontal = new Vec3(toTarget.f_82479_, 0, toTarget.f_82481_).m_82541_();
        double crossProductY = (forwardHorizontal.f_82479_ * toTargetHorizontal.f_82481_) - (forwardHorizontal.f_82481_ * toTargetHorizontal.f_82479_);
        return !(crossProductY > 0);
    }

    public boolean isPositionOnLeft(Vec3 position) {
        Vec3 forward = this.m_20154_();
        Vec3 forwardHorizontal = new Vec3(forward.f_82479_, 0, forward.f_82481_).m_82541_();
        Vec3 toTarget = position.m_82546_(this.m_20182_());
        Vec3 toTargetHorizontal = new Vec3(toTarget.f_82479_, 0, toTarget.f_82481_).m_82541_();
        double crossProductY = (forwardHorizontal.f_82479_ * toTargetHorizontal.f_82481_) - (forwardHorizontal.f_82481_ * toTargetHorizontal.f_82479_);
        return !(crossProductY > 0);
    }

    /**
     * Per-part offsets; addPartOffset only adds to parts already present through setPartOffset or
     * resetPartOffsets, and getPartOffset returns null for parts never set.
     */
    protected final Map<LargeMonsterPartEntity<?>, Vec3> additivePartOffsets = new HashMap<>();

    public void addPartOffset(LargeMonsterPartEntity<?> part, Vec3 offset) {
        if (this.additivePartOffsets.containsKey(part)) {
            this.additivePartOffsets.put(part, this.additivePartOffsets.get(part).m_82549_(offset));
        }
    }

    public Vec3 getPartOffset(LargeMonsterPartEntity<?> part) {
        return this.additivePartOffsets.get(part);
    }

    public void setPartOffset(LargeMonsterPartEntity<?> part, Vec3 offset) {
        this.additivePartOffsets.put(part, offset);
    }

    public void resetPartOffsets() {
        for(LargeMonsterPartEntity<?> part : getBodyParts()) {
            this.additivePartOffsets.put(part, Vec3.f_82478_);
        }
    }

    /**
     * Server only; unlike the ground effects, position and radius are not multiplied by the scale
     * here.
     */
    public void spawnShockwave(Vec3 spawnPos, float yaw, float pitch, float maxRadius, float damage, int lifetime) {
        if (!this.m_9236_().f_46443_) {
            ShockwaveEntity shockwave = new ShockwaveEntity(this.m_9236_(), spawnPos, this, maxRadius, damage, lifetime);
            shockwave.m_146922_(yaw);
            shockwave.m_146926_(pitch);
            this.m_9236_().m_7967_(shockwave);
        }
    }

    /**
     * The radius is scaled first, e.g. 3 at scale 2 becomes 6, scanning a 13 by 5 by 13 block
     * region whose points within that squared distance are kept.
     */
    public void spawnHeavingGroundEffect(float radius, int duration) {
        radius *= getEntityScale();
        if (!m_9236_().f_46443_) {
            List<BlockPos> blocks = new ArrayList<>();
            List<BlockState> states = new ArrayList<>();
            BlockPos center = this.m_20183_();
            for (BlockPos pos : BlockPos.m_121940_(center.m_7918_((int) -radius, -2, (int) -radius), center.m_7918_((int) radius, 2, (int) radius))) {
                if (pos.m_123331_(center) <= radius * radius) {
                    BlockPos.MutableBlockPos groundPos = pos.m_122032_();
                    // Each scanned position walks down while its block reports m_60795_ and it is
                    // above m_141937_, so columns over gaps settle on the first block below.
                    while (m_9236_().m_8055_(groundPos).m_60795_() && groundPos.m_123342_() > m_9236_().m_141937_()) {
                        groundPos.m_122173_(Direction.DOWN);
                    }
                    BlockState groundState = m_9236_().m_8055_(groundPos);
                    if (groundState.m_280296_()) {
                        // An immutable copy is stored because groundPos is mutable. Several
                        // scanned heights in one column can settle on the same ground block, and
                        // each is added.
                        blocks.add(groundPos.m_7949_());
                        states.add(groundState);
                    }
                }
            }
            HeavingGroundEffectEntity effect = new HeavingGroundEffectEntity(m_9236_(), blocks, states, duration, radius);
            effect.m_146884_(this.m_20182_());
            m_9236_().m_7967_(effect);
        }
    }

    public void spawnSmashedGroundEffect(Vec3 offset, float radius, int duration) {
        spawnSmashedGroundEffect(this.m_20182_(), offset, radius, duration);
    }

    public void spawnSmashedGroundEffect(Vec3 anchor, Vec3 offset, float radius, int duration) {
        float s = getEntityScale();
        offset = offset.m_82490_(s);
        radius *= s;
        if (!m_9236_().f_46443_) {
            // The offset is rotated by the body yaw f_20883_, so the effect stays in front of or
            // beside the body as it turns.
            Vec3 rotatedOffset = offset.m_82524_(-this.f_20883_ * ((float) Math.PI / 180F));
            Vec3 centerPos = anchor.m_82549_(rotatedOffset);
            List<BlockPos> blocks = new ArrayList<>();
            List<BlockState> states = new ArrayList<>();
            BlockPos center = BlockPos.m_274446_(centerPos);
            for (BlockPos pos : BlockPos.m_121940_(center.m_7918_((int) -radius, -3, (int) -radius), center.m_7918_((int) radius, 3, (int) radius))) {
                if (pos.m_123331_(center) <= radius * radius) {
                    BlockPos.MutableBlockPos groundPos = pos.m_122032_();
                    while (m_9236_().m_8055_(groundPos).m_60795_() && groundPos.m_123342_() > m_9236_().m_141937_()) {
                        groundPos.m_122173_(Direction.DOWN);
                    }
                    BlockState groundState = m_9236_().m_8055_(groundPos);
                    // Positions already collected are skipped, so scanned heights that settle on
                    // the same ground block add it only once.
                    if (groundState.m_280296_() && !blocks.contains(groundPos)) {
                        blocks.add(groundPos.m_7949_());
                        states.add(groundState);
                    }
                }
            }
            // No effect entity is spawned when no ground block was found.
            if (!blocks.isEmpty()) {
                SmashedGroundEffectEntity effect = new SmashedGroundEffectEntity(m_9236_(), blocks, states, duration, radius);
                effect.m_146884_(centerPos);
                m_9236_().m_7967_(effect);
            }
        }
    }

    public void spawnGroundEffects(Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount) {
        spawnGroundEffects(this.m_20182_(), offset, spawnRadius, debrisCount, dustCount, bigDustCount, Vec3.f_82478_, 1.0F, 1.0F);
    }

    public void spawnGroundEffects(Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount, float horizontalPower, float verticalPower) {
        spawnGroundEffects(this.m_20182_(), offset, spawnRadius, debrisCount, dustCount, bigDustCount, Vec3.f_82478_, horizontalPower, verticalPower);
    }

    public void spawnGroundEffects(Vec3 anchor, Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount) {
        spawnGroundEffects(anchor, offset, spawnRadius, debrisCount, dustCount, bigDustCount, Vec3.f_82478_, 1.0F, 1.0F);
    }

    public void spawnGroundEffects(Vec3 anchor, Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount, float horizontalPower, float verticalPower) {
        spawnGroundEffects(anchor, offset, spawnRadius, debrisCount, dustCount, bigDustCount, Vec3.f_82478_, horizontalPower, verticalPower);
    }

    /**
     * Server only. Counts scale and truncate, e.g. 5 at scale 0.5 becomes 2. Points are chosen
     * with uniform random distance within the radius, so they cluster toward the center, and are
     * sent to tracking clients as particles.
     */
    public void spawnGroundEffects(Vec3 anchor, Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount, Vec3 velocityBias, float horizontalPower, float verticalPower) {
        if (!m_9236_().f_46443_) {
            float s = getEntityScale();
            offset = offset.m_82490_(s);
            spawnRadius *= s;
            debrisCount = (int)(debrisCount * s);
            dustCount = (int)(dustCount * s);
            bigDustCount = (int)(bigDustCount * s);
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
                BlockState groundState = m_9236_().m_8055_(groundPos);
                // Points where the block under the spawn point reports m_60795_ are skipped, so
                // counts are upper limits.
                if (!groundState.m_60795_()) {
                    DebrisParticleOptions options = new DebrisParticleOptions(groundState);
                    // Debris velocity ranges ±0.4 times horizontalPower sideways and up to 0.8
                    // times verticalPower upward, plus the rotated bias; dust below uses 0.15
                    // instead of 0.8, and big dust uses only the bias.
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
                BlockState groundState = m_9236_().m_8055_(groundPos);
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
                BlockState groundState = m_9236_().m_8055_(groundPos);
                if (!groundState.m_60795_()) {
                    BigDustParticleOptions options = new BigDustParticleOptions(groundState);
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, rotatedVelocityBias, true), this);
                }
            }
        }
    }

    /**
     * Places particles evenly around a ring, e.g. 8 debris sit 45 degrees apart, each moving
     * outward at velocityMagnitude; a count of zero skips its loop, so the division by the count
     * is never reached.
     */
    public void spawnRingParticles(Vec3 anchor, Vec3 offset, float ringRadius, int debrisCount, int dustCount, int bigDustCount, float velocityMagnitude) {
        if (!m_9236_().f_46443_) {
            float s = getEntityScale();
            offset = offset.m_82490_(s);
            ringRadius *= s;
            debrisCount = (int)(debrisCount * s);
            dustCount = (int)(dustCount * s);
            bigDustCount = (int)(bigDustCount * s);
            Vec3 rotatedOffset = offset.m_82524_(-this.f_20883_ * ((float) Math.PI / 180F));
            Vec3 centerPos = anchor.m_82549_(rotatedOffset);
            for (int i = 0; i < debrisCount; i++) {
                double angle = 2 * Math.PI * i / debrisCount;
                double offsetX = Math.cos(angle) * ringRadius;
                double offsetZ = Math.sin(angle) * ringRadius;
                Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
                BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                BlockState groundState = m_9236_().m_8055_(groundPos);
                if (!groundState.m_60795_()) {
                    DebrisParticleOptions options = new DebrisParticleOptions(groundState);
                    Vec3 outward = new Vec3(offsetX, 0, offsetZ).m_82541_().m_82490_(velocityMagnitude);
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, outward, true), this);
                }
            }
            for (int i = 0; i < dustCount; i++) {
                double angle = 2 * Math.PI * i / dustCount;
                double offsetX = Math.cos(angle) * ringRadius;
                double offsetZ = Math.sin(angle) * ringRadius;
                Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
                BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                BlockState groundState = m_9236_().m_8055_(groundPos);
                if (!groundState.m_60795_()) {
                    DustParticleOptions options = new DustParticleOptions(groundState);
                    Vec3 outward = new Vec3(offsetX, 0, offsetZ).m_82541_().m_82490_(velocityMagnitude);
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, outward, true), this);
                }
            }
            for (int i = 0; i < bigDustCount; i++) {
                double angle = 2 * Math.PI * i / bigDustCount;
                double offsetX = Math.cos(angle) * ringRadius;
                double offsetZ = Math.sin(angle) * ringRadius;
                Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
                BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                BlockState groundState = m_9236_().m_8055_(groundPos);
                if (!groundState.m_60795_()) {
                    BigDustParticleOptions options = new BigDustParticleOptions(groundState);
                    Vec3 outward = new Vec3(offsetX, 0, offsetZ).m_82541_().m_82490_(velocityMagnitude);
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, outward, true), this);
                }
            }
        }
    }

    @Nullable
    public LivingEntity m_6688_() {
        // The cast throws if the first passenger is not a LivingEntity.
        return (LivingEntity) this.m_146895_();
    }

    public Component m_5446_() {
        return this.m_7755_();
    }

    /**
     * Runs every 20 ticks on the server: each player within 8 blocks of the bounding box who
     * passes the m_7500_, m_5833_ and m_142582_ checks gains 1 threat. Tamed monsters always count
     * as aggressive here.
     */
    protected void handleThreatGeneration() {
        AABB proximityBox = this.m_20191_().m_82400_(8.0);
        List<Player> nearbyPlayers = this.m_9236_().m_6443_(Player.class, proximityBox, player -> !player.m_7500_() && !player.m_5833_() && this.m_142582_(player));

        boolean isWild = !this.m_21824_();
        boolean aggressive = !isWild || this.getWildBehavior() == WildBehavior.AGGRESSIVE;

        for (Player player : nearbyPlayers) {
            if (threatExclusions.contains(player.m_20148_())) continue;

            if (aggressive) {
                this.addThreat(player.m_20148_(), 1.0f);
            } else {
                if (threatMap.containsKey(player.m_20148_()) && threatMap.get(player.m_20148_()) > 0) {
                    this.addThreat(player.m_20148_(), 1.0f);
                }
            }
        }
    }

    /**
     * Runs every 20 ticks. Entries whose entity is missing or not alive are removed; others decay
     * by the chosen factor and are removed once at or below 0.1.
     */
    protected void handleThreatDecay() {
        if (this.threatMap.isEmpty()) return;

        if (this.ignoreHighestThreatTimer > 0) {
            this.ignoreHighestThreatTimer--;
        }

        this.threatMap.entrySet().removeIf(entry -> {
            UUID uuid = entry.getKey();
            float currentThreat = entry.getValue();
            // The cast to ServerLevel holds because this is only called from the server block of
            // m_8119_.
            Entity entity = ((ServerLevel) this.m_9236_()).m_8791_(uuid);

            if (entity != null && entity.m_6084_()) {
                float decayFactor = 1.0f;
                if (this.m_20280_(entity) > THREAT_DECAY_RANGE_SQUARED) {
                    decayFactor = THREAT_DECAY_FACTOR;
                }
                if (!this.m_142582_(entity)) {
                    decayFactor = Math.min(decayFactor, THREAT_DECAY_FACTOR_NO_LOS);
                }

                float newThreat = currentThreat * decayFactor;
                // Example: 10 threat beyond 40 blocks in sight becomes 9.8; out of sight it
                // becomes 9.5 at any range. A factor of 1.0, or a threat of 0, leaves the entry
                // unchanged.
                if (newThreat < currentThreat) {
                    if (newThreat <= 0.1f) return true;
                    entry.setValue(newThreat);
                }
                return false;
            }
            return true;
        });
    }

    /**
     * Server only; parts whose bone name is null keep their previous position. Bone positions are
     * multiplied by the scale unless it is exactly 1.
     */
    protected void updatePartPositions() {
        if (this.m_9236_().f_46443_) return;

        float s = getEntityScale();
        for (LargeMonsterPartEntity<?> part : getBodyParts()) {
            String boneName = getBoneNameForPart(part);
            if (boneName != null) {
                Vec3 finalOffset = this.animationPlayer.getAbsolutePartPosition(boneName);
                if (s != 1.0F) {
                    finalOffset = finalOffset.m_82490_(s);
                }
                positionPart(part, finalOffset);
            }
        }
    }

    /**
     * Invalid stored ordinals fall back to the first enum constant, not to getNoneAbility.
     */
    @Override
    public final T getCurrentAbility() {
        // 1. Always read from the synchronized EntityData. This is the source of truth for the current tick.
        int ordinal = this.f_19804_.m_135370_(ABILITY_STATE);

        T[] constants = this.abilityClass.getEnumConstants();
        if (ordinal >= 0 && ordinal < constants.length) {
            return constants[ordinal];
        }

        // Fallback to the first ability if the ID is invalid
        return constants[0];
    }

    @Override
    public final void setCurrentAbility(T ability) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        T previousAbility = getCurrentAbility(); // Read the current state before changing it.
        this.f_19804_.m_135381_(ABILITY_STATE, ability.ordinal());
        if (ability != getNoneAbility() && ability != previousAbility) {
            addToHistory(ability); // Add the new ability to the list.
            this.lastUsedAbility = ability;
            this.lastAbilityTick = this.f_19797_; // Record the tick it was started.
            this.setEnragedAbility(isEnraged());
        }
        if (ability == getNoneAbility()) {
            this.lastAbilityFinishTick = this.f_19797_;
        }
    }

    // An entity is attacking whenever its ability is not the generic "none" ability.
    @Override
    public boolean isAttacking() {
        return getCurrentAbility() != getNoneAbility();
    }

    /**
     * Unlike abilities, an invalid stored ordinal falls back to getNoneStagger.
     */
    public final S getCurrentStaggerState() {
        int ordinal = this.f_19804_.m_135370_(STAGGER_STATE);
        S[] constants = this.staggerClass.getEnumConstants();
        if (ordinal >= 0 && ordinal < constants.length) {
            return constants[ordinal];
        }
        return getNoneStagger();
    }

    public final void setCurrentStaggerState(S state) {
        if (this.m_9236_().m_5776_()) return; // This should only be called on the server.
        this.f_19804_.m_135381_(STAGGER_STATE, state.ordinal());
    }

    public boolean isEnraged() {
        return this.f_19804_.m_135370_(ENRAGED);
    }

    protected static final EntityDataAccessor<Float> ENTITY_SCALE = SynchedEntityData.m_135353_(AbstractLargeMonster.class, EntityDataSerializers.f_135029_);

    /**
     * Refreshed every 10 server ticks with living entities within 64 blocks of the bounding box.
     */
    protected List<LivingEntity> cachedNearbyEntities = new ArrayList<>();

    protected final int MAX_HISTORY_SIZE = 5;

    /**
     * Newest ability at index 0, trimmed to MAX_HISTORY_SIZE (5) entries by addToHistory.
     */
    protected final LinkedList<T> moveHistory = new LinkedList<>();

    public final AnimationPlayer animationPlayer;

    /**
     * Every server tick, players in the threat map who are alive and within 60 blocks (3600
     * squared) get one start packet; players leaving that set get one stop packet and are dropped
     * from playersWithMusic.
     */
    protected void handleMusic() {
        Set<UUID> playersWhoShouldHaveMusic = new HashSet<>();
        for (UUID playerUUID : threatMap.keySet()) {
            // The cast to ServerPlayer relies on this only running in the server block of m_8119_.
            ServerPlayer player = (ServerPlayer) this.m_9236_().m_46003_(playerUUID);
            if (player != null && this.m_20280_(player) <= 3600.0 && player.m_6084_()) {
                playersWhoShouldHaveMusic.add(playerUUID);
            }
        }

        for (UUID playerUUID : playersWhoShouldHaveMusic) {
            if (!playersWithMusic.contains(playerUUID)) {
                ServerPlayer player = (ServerPlayer) this.m_9236_().m_46003_(playerUUID);
                if (player != null) {
                    ModNetwork.sendToPlayer(new SoundPacket(getMusic().m_11660_(), true, SoundPacket.SoundType.LOOPING_MUSIC), player);
                    playersWithMusic.add(playerUUID);
                }
            }
        }

        Iterator<UUID> iterator = playersWithMusic.iterator();
        while (iterator.hasNext()) {
            UUID playerUUID = iterator.next();
            ServerPlayer player = (ServerPlayer) this.m_9236_().m_46003_(playerUUID);

            if (!playersWhoShouldHaveMusic.contains(playerUUID)) {
                if (player != null) {
                    ModNetwork.sendToPlayer(new SoundPacket(getMusic().m_11660_(), false), player);
                }
                iterator.remove();
            }
        }
    }

    /**
     * Default track; subclasses may override to play their own music.
     */
    protected net.minecraft.sounds.SoundEvent getMusic() {
        return ModSounds.SKRYTHE_THEME.get();
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        if (!this.m_9236_().m_5776_()) {
            MinecraftServer server = this.m_9236_().m_7654_();
            if (server != null) {
                for (UUID playerUUID : playersWithMusic) {
                    ServerPlayer player = server.m_6846_().m_11259_(playerUUID);
                    if (player != null) {
                        ModNetwork.sendToPlayer(new SoundPacket(getMusic().m_11660_(), false), player);
                    }
                }
            }
            threatMap.clear();
            playersWithMusic.clear();
        }
    }

    /**
     * Checked every 20 ticks and skipped entirely for a tamed monster in the FOLLOWING stance.
     */
    protected void updateStuckDetection() {
        if (this.m_21824_() && this.getTamedStance() == TamedStance.FOLLOWING) return;

        if (this.f_19797_ % 20 == 0) {
            if (this.m_20096_() && this.m_5448_() != null && !this.isAttacking()) {
                // Example: width 4 resets the timer whenever the target is within 5 blocks;
                // otherwise less than 1 block of movement since the last check counts one more
                // stuck second.
                if (this.m_20280_(this.m_5448_()) <= (this.m_20205_() + 1) * (this.m_20205_() + 1)) {
                    this.stuckTimer = 0;
                } else if (this.m_20182_().m_82557_(this.lastStuckCheckPosition) < 1.0) {
                    this.stuckTimer++;
                } else {
                    this.stuckTimer = 0;
                }
                this.lastStuckCheckPosition = this.m_20182_();
            } else {
                // Attacking always resets the timer; with no target or a target at least 8 blocks
                // away (64 squared) it also resets, and an airborne monster near its target keeps
                // its count.
                if(this.isAttacking()) {
                    this.stuckTimer = 0;
                } else {
                    if(this.m_5448_() == null || this.m_20280_(this.m_5448_()) >= 64.0) {
                        this.stuckTimer = 0;
                    }
                }
            }
        }
    }

    /**
     * X and Z are negated, the result is rotated by the negative body yaw in radians, and the part
     * is moved to this entity's position plus that offset.
     */
    protected void positionPart(LargeMonsterPartEntity<?> part, Vec3 offset) {
        Vec3 correctedOffset = new Vec3(-offset.f_82479_, offset.f_82480_, -offset.f_82481_);

        Vec3 rotatedOffset = correctedOffset.m_82524_(-this.f_20883_ * ((float) Math.PI / 180F));

        Vec3 finalPos = this.m_20182_().m_82549_(rotatedOffset);

        part.m_6034_(finalPos.f_82479_, finalPos.f_82480_, finalPos.f_82481_);
    }

    /**
     * Interpolates head and body yaw from the synchronized start values toward TARGET_YAW over
     * TURN_DURATION ticks; a duration of 0 does nothing, which also avoids dividing by zero.
     */
    protected void handleRotation() {
        int tickCount = this.f_19804_.m_135370_(ROTATION_TICK_COUNT);
        int duration = this.f_19804_.m_135370_(TURN_DURATION);

        if (tickCount < duration) {
            this.f_19804_.m_135381_(ROTATION_TICK_COUNT, tickCount + 1);

            float targetYaw = getTargetYaw();
            float targetPitch = getTargetPitch();
            TurnDirection turnDirection = TurnDirection.values()[this.f_19804_.m_135370_(TURN_DIRECTION)];
            boolean useSmoothing = this.f_19804_.m_135370_(SMOOTH_ROTATION);

            // Progress uses the count before this tick's increment, e.g. at count 5 of 10 it is
            // 0.5; smoothing passes it through m_14197_.
            float progress = (float) tickCount / duration;
            float finalProgress = useSmoothing ? (float) Mth.m_14197_(progress) : progress;

            // Find the total rotation needed based on the specified turn direction
            float totalYawDifference = Mth.m_14177_(targetYaw - this.f_19804_.m_135370_(ROTATION_START_YAW));
            switch (turnDirection) {
                case RIGHT:
                    if (totalYawDifference < 0) totalYawDifference += 360.0F;
                    break;
                case LEFT:
                    if (totalYawDifference > 0) totalYawDifference -= 360.0F;
                    break;
                case SHORTEST:
                default:
                    // The default shortest path calculation is already correct
                    break;
            }

            // Calculate the final yaw for both decoupled head and body
            float newHeadYaw = this.f_19804_.m_135370_(ROTATION_START_YAW) + (totalYawDifference * finalProgress);
            // Head and body both receive the same yaw change from their own start values, so any
            // offset between them at the start is kept.
            float newBodyYaw = this.f_19804_.m_135370_(ROTATION_START_YAW_BODY) + (totalYawDifference * finalProgress);

            float newPitch = Mth.m_14179_(finalProgress, this.m_146909_(), targetPitch);

            // Apply the synchronized rotation
            this.m_5616_(newHeadYaw);
            this.m_146926_(newPitch);
            this.f_20883_ = newBodyYaw;
            this.m_146922_(newHeadYaw);
        }
    }

    /**
     * Counts TRACKING_DURATION down each tick and stops tracking at zero, or when the tracked
     * entity is gone or not alive.
     */
    private void handleTracking() {
        int duration = this.f_19804_.m_135370_(TRACKING_DURATION);
        if (duration <= 0) {
            stopTracking();
            return;
        }
        this.f_19804_.m_135381_(TRACKING_DURATION, duration - 1);

        Vec3 targetPos = null;
        TrackingMode mode = getTrackingMode();

        if (mode == TrackingMode.ENTITY) {
            Entity target = this.m_9236_().m_6815_(this.f_19804_.m_135370_(TRACKING_TARGET_ID));
            if (target == null || !target.m_6084_()) {
                stopTracking();
                return;
            }
            targetPos = target.m_146892_();
        } else if (mode == TrackingMode.POSITION) {
            targetPos = this.trackingPositionTarget;
        }

        if (targetPos == null) return;

        Vec3 directionToTarget = targetPos.m_82546_(this.m_146892_()).m_82541_();
        // Yaw uses the same minus-90 convention as getYawFromDirection, aiming from this monster's
        // m_146892_ position at the target's.
        float targetYaw = (float) Mth.m_14175_(Math.toDegrees(Mth.m_14136_(directionToTarget.f_82481_, directionToTarget.f_82479_)) - 90.0F);
        float targetPitch = (float) Mth.m_14175_(-Math.toDegrees(Mth.m_14136_(directionToTarget.f_82480_, directionToTarget.m_165924_())));

        float currentYaw = Mth.m_14177_(this.m_6080_());
        float currentPitch = Mth.m_14177_(this.m_146909_());

        float yawDifference = Mth.m_14177_(targetYaw - currentYaw);
        float pitchDifference = Mth.m_14177_(targetPitch - currentPitch);

        // Example: maxTurnSpeed 5 and a 40-degree gap closes in 8 ticks of 5 degrees; pitch is
        // limited the same way.
        float yawChange = Mth.m_14036_(yawDifference, -this.maxTurnSpeed, this.maxTurnSpeed);
        float pitchChange = Mth.m_14036_(pitchDifference, -this.maxTurnSpeed, this.maxTurnSpeed);

        float newYaw = currentYaw + yawChange;
        float newPitch = currentPitch + pitchChange;

        this.m_5616_(newYaw);
        this.m_146926_(newPitch);
        this.f_20883_ = newYaw;
        this.m_146922_(newYaw);
    }

    /**
     * Counts down once per server tick; reaching zero calls setEnraged(false), which also resets
     * damageUntilEnrage, e.g. the default 1500 ticks lasts 75 seconds at 20 ticks per second.
     */
    protected void handleEnrage() {
        if (this.enrageDurationTicks > 0) {
            this.enrageTicks++;
            this.enrageDurationTicks--;
            if (this.enrageDurationTicks == 0) {
                this.setEnraged(false);
                this.enrageTicks = 0;
            }
        }
    }

    Vec3 lastTargetPosition = Vec3.f_82478_;
    Vec3 targetVelocity = Vec3.f_82478_;
    LivingEntity lastTrackedTarget = null; // Keep track of the target to reset when it changes

    /**
     * Exponentially smooths the target's per-tick movement (0.8 old, 0.2 new); a target steadily
     * moving 0.5 per tick reads 0.1, then 0.18, approaching 0.5. A new or missing target resets
     * the velocity to zero.
     */
    protected void trackTargetVelocity() {
        LivingEntity currentTarget = this.m_5448_();

        if (currentTarget != null) {
            if (this.lastTrackedTarget != currentTarget) {
                this.lastTrackedTarget = currentTarget;
                this.lastTargetPosition = currentTarget.m_20182_();
                this.targetVelocity = Vec3.f_82478_;
            } else {
                Vec3 instantVelocity = currentTarget.m_20182_().m_82546_(this.lastTargetPosition);
                this.targetVelocity = this.targetVelocity.m_82490_(0.8).m_82549_(instantVelocity.m_82490_(0.2));
                this.lastTargetPosition = currentTarget.m_20182_();
            }
        } else {
            this.lastTrackedTarget = null;
            this.targetVelocity = Vec3.f_82478_;
        }
    }

    /**
     * Captures the current head (m_6080_) and body yaw as start values and resets the tick count,
     * so each call restarts the turn; yaw is wrapped and pitch clamped to ±90. It only takes
     * effect while manual rotation is on.
     */
    public void setTargetRotation(float yaw, float pitch, int turnTicks, TurnDirection direction, boolean useSmoothing) {
        this.f_19804_.m_135381_(TARGET_YAW, Mth.m_14177_(yaw));
        this.f_19804_.m_135381_(TARGET_PITCH, Mth.m_14036_(pitch, -90.0F, 90.0F));
        this.f_19804_.m_135381_(TURN_DIRECTION, (byte) direction.ordinal());
        this.f_19804_.m_135381_(TURN_DURATION, turnTicks);
        this.f_19804_.m_135381_(ROTATION_TICK_COUNT, 0);
        this.f_19804_.m_135381_(ROTATION_START_YAW, this.m_6080_());
        this.f_19804_.m_135381_(ROTATION_START_YAW_BODY, this.f_20883_);
        this.f_19804_.m_135381_(SMOOTH_ROTATION, useSmoothing);
    }

    public void setTargetRotation(float yaw, float pitch, int turnTicks) {
        setTargetRotation(yaw, pitch, turnTicks, TurnDirection.SHORTEST, false);
    }

    /**
     * Returns a constant 0.91 for every state.
     */
    protected float m_6108_() {
        return 0.91F;
    }

    @Override
    public void m_7023_(Vec3 pTravelVector) {
        // When m_21515_ and m_20069_ are true, extra acceleration of movement speed times 0.216 is
        // applied before the inherited logic.
        if (this.m_21515_() && this.m_20069_()) {
            float landAcceleration = this.m_6113_() * 0.216F;
            this.m_19920_(landAcceleration, pTravelVector);
        }

        super.m_7023_(pTravelVector);

        // Afterwards, while m_20069_ is true and the entity is not on the ground, 0.04 is
        // subtracted from vertical velocity each call.
        if (this.m_20069_() && !this.m_20096_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0, -0.04, 0.0));
        }
    }

    public boolean m_6063_() {
        return false;
    }

    /**
     * Returns false for every fall, whatever the distance and source.
     */
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    /**
     * Part maps become compound tags of floats keyed by part name, broken and pending sets become
     * string lists, and "EnrageTicks" holds the remaining enrage duration.
     */
    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);

        pCompound.m_128379_("IsEnraged", this.isEnraged());
        pCompound.m_128405_("EnrageTicks", this.enrageDurationTicks);
        pCompound.m_128405_("StaggerCount", this.staggerCount);
        pCompound.m_128405_("ToppleCount", this.toppleCount);
        pCompound.m_128379_("HasDroppedToppleLoot", this.hasDroppedToppleLoot);
        pCompound.m_128405_("FlashProgress", this.flashProgress);
        pCompound.m_128405_("FlashThreshold", this.flashThreshold);

        CompoundTag partHealthsTag = new CompoundTag();
        for (Map.Entry<String, Float> entry : this.partHealths.entrySet()) {
            partHealthsTag.m_128350_(entry.getKey(), entry.getValue());
        }
        pCompound.m_128365_("PartHealths", partHealthsTag);

        CompoundTag partMaxHealthsTag = new CompoundTag();
        for (Map.Entry<String, Float> entry : this.partMaxHealths.entrySet()) {
            partMaxHealthsTag.m_128350_(entry.getKey(), entry.getValue());
        }
        pCompound.m_128365_("PartMaxHealths", partMaxHealthsTag);

        ListTag brokenPartsTag = new ListTag();
        for (String partName : this.brokenParts) {
            brokenPartsTag.add(StringTag.m_129297_(partName));
        }
        pCompound.m_128365_("BrokenParts", brokenPartsTag);

        ListTag pendingBreakPartsTag = new ListTag();
        for (String partName : this.pendingBreakParts) {
            pendingBreakPartsTag.add(StringTag.m_129297_(partName));
        }
        pCompound.m_128365_("PendingBreakParts", pendingBreakPartsTag);

        // Save the Tempered flag.
        pCompound.m_128379_("Tempered", isTempered());

        // Persist the entity scale across saves.
        pCompound.m_128350_("EntityScale", getEntityScale());
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);

        // Tempered is only set when saved as true, so onBecomeTempered runs again on each load of
        // a tempered monster.
        if (pCompound.m_128471_("Tempered")) {
            this.setTempered(true);
        }

        // setEnraged runs before enrageDurationTicks is read so the saved remaining time
        // overwrites its default; loading a non-enraged monster resets damageUntilEnrage to the
        // reset threshold rather than restoring saved progress.
        this.setEnraged(pCompound.m_128471_("IsEnraged"));
        this.enrageDurationTicks = pCompound.m_128451_("EnrageTicks");
        this.staggerCount = pCompound.m_128451_("StaggerCount");
        this.toppleCount = pCompound.m_128451_("ToppleCount");
        this.hasDroppedToppleLoot = pCompound.m_128471_("HasDroppedToppleLoot");
        this.flashProgress = pCompound.m_128451_("FlashProgress");
        this.flashThreshold = pCompound.m_128451_("FlashThreshold");

        // Each map or set is replaced only when its tag is present, so values registered during
        // construction survive a save lacking that tag.
        if (pCompound.m_128425_("PartHealths", 10)) {
            CompoundTag partHealthsTag = pCompound.m_128469_("PartHealths");
            this.partHealths.clear();
            for (String key : partHealthsTag.m_128431_()) {
                this.partHealths.put(key, partHealthsTag.m_128457_(key));
            }
        }

        if (pCompound.m_128425_("PartMaxHealths", 10)) {
            CompoundTag partMaxHealthsTag = pCompound.m_128469_("PartMaxHealths");
            this.partMaxHealths.clear();
            for (String key : partMaxHealthsTag.m_128431_()) {
                this.partMaxHealths.put(key, partMaxHealthsTag.m_128457_(key));
            }
        }

        if (pCompound.m_128425_("BrokenParts", 9)) { // 9 is the tag ID for a ListTag
            ListTag brokenPartsTag = pCompound.m_128437_("BrokenParts", 8); // 8 is the tag ID for a StringTag
            this.brokenParts.clear();
            for (int i = 0; i < brokenPartsTag.size(); ++i) {
                this.brokenParts.add(brokenPartsTag.m_128778_(i));
            }
        }

        if (pCompound.m_128425_("PendingBreakParts", 9)) {
            ListTag pendingBreakPartsTag = pCompound.m_128437_("PendingBreakParts", 8);
            this.pendingBreakParts.clear();
            for (int i = 0; i < pendingBreakPartsTag.size(); ++i) {
                this.pendingBreakParts.add(pendingBreakPartsTag.m_128778_(i));
            }
        }

        // Restore the saved scale.
        if (pCompound.m_128441_("EntityScale")) {
            // Goes through setEntityScale, so m_7350_ rescales the box, part hitboxes and movement
            // speed.
            this.setEntityScale(pCompound.m_128457_("EntityScale"));
        }
    }

    public float getMaxTurnRate() {
        return 6F;
    }


    @Override
    public void m_20234_(int pId) {
        // Parts take the ids right after this entity's, e.g. id 100 gives parts 101, 102 and so on
        // in getBodyParts order.
        super.m_20234_(pId);
        for (int i = 0; i < this.getBodyParts().length; i++) {
            this.getBodyParts()[i].m_20234_(pId + i + 1);
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Server only: each part entity is added to the level when the monster is.
        if (!this.m_9236_().f_46443_) {
            for (LargeMonsterPartEntity<?> part : this.getBodyParts()) {
                this.m_9236_().m_7967_(part);
            }
        }
    }

    /**
     * Empty override; calls do nothing.
     */
    public void m_7618_(EntityAnchorArgument.Anchor pAnchor, Vec3 pTarget) {
    }

    @Override
    @NotNull
    public AABB m_6921_() {
        // Returns the inherited box grown by 5 blocks on every side.
        return super.m_6921_().m_82400_(5.0D);
    }

    /**
     * Fractions of m_21233_: 0.3 for the first enrage and 0.4 after each enrage ends, so later
     * enrages need more damage; duration is in ticks.
     */
    protected float getInitialEnrageThreshold() { return 0.3F; }
    protected float getEnrageResetThreshold() { return 0.4F; }
    protected int getEnrageDurationTicks() { return 1500; }

    @Override
    public void m_6710_(@Nullable LivingEntity pTarget) {
        // Ignores targets sharing its owner when tamed, players for whom m_7500_ or m_5833_ is
        // true, and its own parts; anything else, including null, goes to the inherited method.
        if (this.m_21824_() && pTarget instanceof OwnableEntity ownableEntity) {
            if (ownableEntity.m_269323_() == this.m_269323_()) {
                return;
            }
        }
        if (pTarget instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            return;
        }

        for (LargeMonsterPartEntity<?> part : this.getBodyParts()) {
            if (pTarget == part) {
                return;
            }
        }
        super.m_6710_(pTarget);
    }

    /**
     * Enabling restarts the full duration; disabling sets damageUntilEnrage to max health times
     * getEnrageResetThreshold, e.g. 500 times 0.4 is 200.
     */
    public void setEnraged(boolean enraged) {
        this.f_19804_.m_135381_(ENRAGED, enraged);
        if (enraged) {
            this.enrageDurationTicks = getEnrageDurationTicks();
        } else {
            this.damageUntilEnrage = this.m_21233_() * getEnrageResetThreshold();
        }
    }

    // Returns the most recent ability from the move history, or the "none" ability if there is none.
    public T getLastUsedAbility() {
        if (this.moveHistory.isEmpty()) {
            return this.getNoneAbility();
        }
        // Element 0 is always the most recent.
        return this.moveHistory.get(0);
    }

    public boolean isAbilityEnraged() {
        return this.f_19804_.m_135370_(ENRAGED_ABILITY);
    }

    public void setEnragedAbility(boolean isEnraged) {
        this.f_19804_.m_135381_(ENRAGED_ABILITY, isEnraged);
    }

    /**
     * Ranks by permanent threat only, ignoring temporary bonuses; n is 1-based, so with A 50, B 30
     * and C 10, n = 2 yields B. A missing or dead entity at that rank gives null rather than the
     * next rank.
     */
    public LivingEntity findNthHighestThreat(int n) {
        // Return null immediately if n is invalid or we are on the client.
        if (n <= 0 || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return null;
        }

        List<Map.Entry<UUID, Float>> sortedThreats = this.threatMap.entrySet().stream()
                .sorted(Map.Entry.<UUID, Float>comparingByValue().reversed())
                .toList();

        // Check if the requested rank is valid.
        if (n > sortedThreats.size()) {
            return null;
        }

        // Safely get the requested target.
        UUID targetUUID = sortedThreats.get(n - 1).getKey();
        Entity targetEntity = serverLevel.m_8791_(targetUUID);

        if (targetEntity instanceof LivingEntity livingTarget && livingTarget.m_6084_()) {
            return livingTarget;
        }

        return null;

    }

    /**
     * Newest entries go first and the oldest are dropped past MAX_HISTORY_SIZE; the none ability
     * is never recorded.
     */
    protected void addToHistory(T ability) {
        if (ability == getNoneAbility()) return;
        this.moveHistory.addFirst(ability);

        while (this.moveHistory.size() > MAX_HISTORY_SIZE) {
            this.moveHistory.removeLast();
        }
    }

    /**
     * lookbackCount is clipped to the history size, so asking for 10 with 3 entries checks all 3.
     */
    public boolean hasUsedAbilityInLast(T ability, int lookbackCount) {
        int limit = Math.min(lookbackCount, this.moveHistory.size());
        for (int i = 0; i < limit; i++) {
            if (this.moveHistory.get(i) == ability) {
                return true;
            }
        }
        return false;
    }

    public int countUsageInLast(T ability, int lookbackCount) {
        int count = 0;
        int limit = Math.min(lookbackCount, this.moveHistory.size());
        for (int i = 0; i < limit; i++) {
            if (this.moveHistory.get(i) == ability) {
                count++;
            }
        }
        return count;
    }

    public abstract boolean isAttackAbility();

    public boolean isTempered() {
        return this.f_19804_.m_135370_(TEMPERED);
    }

    /**
     * The hook runs on every set to true, including repeated sets and loads; setting false calls
     * nothing.
     */
    public void setTempered(boolean tempered) {
        this.f_19804_.m_135381_(TEMPERED, tempered);
        if (tempered) {
            this.onBecomeTempered();
        }
    }

    protected void onBecomeTempered() {
    }

    public boolean isRotationManual() {
        return this.f_19804_.m_135370_(MANUAL_ROTAION);
    }

    /**
     * Enabling resets the declarative turn to the current body yaw with duration 0, so
     * handleRotation stays idle until setTargetRotation is called; in both cases the head yaw
     * snaps to the body yaw before the flag is written.
     */
    public void setRotationManual(boolean manual) {
        if (manual) {
            setTargetRotation(this.f_20883_, 0.0F, 0);
        }
        this.m_5616_(this.f_20883_);
        this.f_19804_.m_135381_(MANUAL_ROTAION, manual);
    }

    /**
     * Server only, ignores null targets, and switches manual rotation on so handleTracking runs
     * from the next tick.
     */
    public void startTrackingEntity(LivingEntity target, int durationTicks, float maxTurnSpeed) {
        if (this.m_9236_().f_46443_ || target == null) return;
        this.f_19804_.m_135381_(TRACKING_MODE, (byte) TrackingMode.ENTITY.ordinal());
        this.f_19804_.m_135381_(TRACKING_TARGET_ID, target.m_19879_());
        this.f_19804_.m_135381_(TRACKING_DURATION, durationTicks);
        this.maxTurnSpeed = maxTurnSpeed;
        setRotationManual(true);
    }

    /**
     * Unlike startTrackingEntity this leaves the manual-rotation flag unchanged, so position
     * tracking only turns the monster if manual rotation is already on.
     */
    public void startTrackingPosition(Vec3 position, int durationTicks, float maxTurnSpeed) {
        if (this.m_9236_().f_46443_) return;
        this.f_19804_.m_135381_(TRACKING_MODE, (byte) TrackingMode.POSITION.ordinal());
        this.trackingPositionTarget = position;
        this.f_19804_.m_135381_(TRACKING_DURATION, durationTicks);
        this.maxTurnSpeed = maxTurnSpeed;
    }

    /**
     * Server only; leaves the manual-rotation flag as it is, so handleRotation takes over if it is
     * still on.
     */
    public void stopTracking() {
        if (this.m_9236_().f_46443_) return;
        this.f_19804_.m_135381_(TRACKING_MODE, (byte) TrackingMode.NONE.ordinal());
        this.f_19804_.m_135381_(TRACKING_TARGET_ID, -1);
        this.f_19804_.m_135381_(TRACKING_DURATION, 0);
    }

    /**
     * Indexes values() with the stored byte, so a value outside the enum's range throws.
     */
    public TrackingMode getTrackingMode() {
        return TrackingMode.values()[this.f_19804_.m_135370_(TRACKING_MODE)];
    }

    public TamedBehavior getTamedBehavior() {
        return TamedBehavior.values()[this.f_19804_.m_135370_(TAMED_BEHAVIOR)];
    }

    /**
     * Goal lists are rebuilt right away so targeting goals appear or disappear with the new
     * behavior.
     */
    public void setTamedBehavior(TamedBehavior behavior) {
        this.f_19804_.m_135381_(TAMED_BEHAVIOR, (byte) behavior.ordinal());
        refreshGoals();
    }

    public TamedStance getTamedStance() {
        return TamedStance.values()[this.f_19804_.m_135370_(TAMED_STANCE)];
    }

    public void setTamedStance(TamedStance stance) {
        // Passes whether the stance is SITTING to m_21839_, then rebuilds the goals.
        this.f_19804_.m_135381_(TAMED_STANCE, (byte) stance.ordinal());
        this.m_21839_(stance == TamedStance.SITTING);
        refreshGoals();
        // Sitting clears the stagger, topple and flash progress.
        if (stance == TamedStance.SITTING) {
            this.staggerCount = 0;
            this.toppleCount = 0;
            this.flashProgress = 0;
            this.flashThreshold = 1;
        }
    }

    public float getTargetYaw() {
        return this.f_19804_.m_135370_(TARGET_YAW);
    }

    public float getTargetPitch() {
        return this.f_19804_.m_135370_(TARGET_PITCH);
    }

    public boolean isRiderAscending() {
        return this.f_19804_.m_135370_(IS_RIDER_ASCENDING);
    }

    public void setRiderAscending(boolean ascending) {
        this.f_19804_.m_135381_(IS_RIDER_ASCENDING, ascending);
    }

    public boolean isRiderDescending() {
        return this.f_19804_.m_135370_(IS_RIDER_DESCENDING);
    }

    public void setRiderDescending(boolean descending) {
        this.f_19804_.m_135381_(IS_RIDER_DESCENDING, descending);
    }

    /**
     * Default never starts a pivot; subclasses may override.
     */
    public boolean checkAndStartNavPivot(float targetYaw) {
        return false;
    }

    public boolean isNavPivoting() {
        return this.f_19804_.m_135370_(IS_NAV_PIVOTING);
    }
}
