/*
 * Runs a tamable companion mob whose state lives mostly in synced entity data: six inventory slots
 * mirrored into item accessors, tamed behavior and stance, the current ability with per-ability
 * phase integers, scripted rotation targets and a fainted flag. The server tick drives idle
 * gestures, the faint countdown, scripted turning and, unless passive or fainted, a behavior tree;
 * the try methods score abilities and the start methods trigger them. The client tick turns the
 * same synced values into AnimationState starts and stops. Lethal damage usually causes fainting
 * instead of death, and PetOwnershipSavedData limits each player to one Kobeko.
 */
package net.melvavex.monsterexpansion.entity.custom;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.ai.util.RandomPos;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.melvavex.monsterexpansion.ModTags;
import net.melvavex.monsterexpansion.data.PetOwnershipSavedData;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.ai.behavior.BehaviorStatus;
import net.melvavex.monsterexpansion.entity.ai.behavior.custom.KobekoBehaviorTree;
import net.melvavex.monsterexpansion.entity.ai.kobeko.KobekoAttackGoal;
import net.melvavex.monsterexpansion.entity.ai.kobeko.KobekoFlashGoal;
import net.melvavex.monsterexpansion.entity.ai.kobeko.KobekoFollowOwnerGoal;
import net.melvavex.monsterexpansion.entity.ai.kobeko.KobekoGuardGoal;
import net.melvavex.monsterexpansion.entity.ai.kobeko.KobekoHealGoal;
import net.melvavex.monsterexpansion.entity.ai.kobeko.KobekoHeavyAttackGoal;
import net.melvavex.monsterexpansion.entity.ai.kobeko.KobekoHornGoal;
import net.melvavex.monsterexpansion.entity.ai.kobeko.KobekoSelfHealGoal;
import net.melvavex.monsterexpansion.entity.ai.kobeko.KobekoStaggerGoal;
import net.melvavex.monsterexpansion.entity.ai.kobeko.KobekoTauntGoal;
import net.melvavex.monsterexpansion.entity.custom.effect.ShockwaveEntity;
import net.melvavex.monsterexpansion.entity.custom.effect.SmashedGroundEffectEntity;
import net.melvavex.monsterexpansion.entity.variant.KobekoVariant;
import net.melvavex.monsterexpansion.item.IKobekoArmor;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.item.armor.ModAttributes;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.particles.options.BigDustParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DebrisParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DustParticleOptions;
import net.melvavex.monsterexpansion.screen.KobekoMenu;
import net.melvavex.monsterexpansion.sounds.ModSounds;

import org.jetbrains.annotations.Nullable;

public class KobekoEntity extends TamableAnimal implements MenuProvider, IBehavioralEntity<KobekoEntity.Ability>{
    /**
     * Synced copies of the inventory slots, written by the constructor's inventory callback and by
     * the load method so clients see the equipment. HELD_ITEM_STACK holds the weapon while it is
     * drawn and is empty otherwise, as set in setHoldingWeapon.
     */
    private static final EntityDataAccessor<ItemStack> WEAPON_STACK = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> HELMET_STACK = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> CHESTPLATE_STACK = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> GADGET_STACK_1 = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> GADGET_STACK_2 = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> GADGET_STACK_3 = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> HELD_ITEM_STACK = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135033_);

    /**
     * Scripted-turn parameters. setTargetRotation writes them, capturing the start yaws and
     * zeroing the tick count, and handleRotation reads them each server tick while MANUAL_ROTAION
     * is true.
     */
    protected static final EntityDataAccessor<Integer> DATA_ID_TYPE_VARIANT = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Float> TARGET_YAW = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Float> TARGET_PITCH = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Integer> TURN_DURATION = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Byte> TURN_DIRECTION = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135027_);
    protected static final EntityDataAccessor<Boolean> MANUAL_ROTAION = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Boolean> SMOOTH_ROTATION = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Float> ROTATION_START_YAW = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Float> ROTATION_START_YAW_BODY = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Integer> ROTATION_TICK_COUNT = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135028_);

    
    /**
     * Read back from the TURN_DIRECTION byte by index in handleRotation: SHORTEST keeps the
     * wrapped yaw difference, RIGHT forces it positive and LEFT forces it negative.
     */
    public enum TurnDirection {
        SHORTEST,
        RIGHT,
        LEFT
    }

    /**
     * Server ticks spent in STAGGER. The tick method clears the ability once this reaches 150 and
     * resets the count to 0 whenever the ability is anything else.
     */
    private int ticksWithStagger = 0;

    /**
     * Fixed modifier UUIDs let updateWeaponAttributes and updateArmorAttributes remove their own
     * earlier modifier by id before adding a new one.
     */
    private static final UUID WEAPON_SPEED_MODIFIER_ID = UUID.fromString("7E02DB5E-5389-487D-848C-7E026364936B");
    private static final UUID HELMET_DEFENSE_MODIFIER_ID = UUID.fromString("1f5c5b4a-455d-4b8c-8a2b-7b3a6c5d88d1");
    private static final UUID CHESTPLATE_DEFENSE_MODIFIER_ID = UUID.fromString("b3c3d5e2-6d8c-4a7d-8e4a-9b4f2a9f1c7e");

    /**
     * HOLDING_WEAPON follows the tamed behavior (drawn unless PASSIVE). HEAVY_WEAPON is worked out
     * in updateWeaponAttributes and selects the heavy idle stance and limits which gestures can
     * play.
     */
    protected static final EntityDataAccessor<Boolean> HOLDING_WEAPON = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Boolean> HEAVY_WEAPON = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135035_);
    
    /**
     * Byte ordinals of TamedBehavior and TamedStance. The save method writes the same ordinals, so
     * reordering either enum changes how existing saves and synced values are read.
     */
    protected static final EntityDataAccessor<Byte> TAMED_BEHAVIOR = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135027_);
    protected static final EntityDataAccessor<Byte> TAMED_STANCE = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135027_);
    
    /**
     * Each holds an enum ordinal: ABILITY_STATE an Ability, the rest the matching phase enum. They
     * are set through the setXState(int) methods and compared against ordinals in the animation
     * helpers.
     */
    protected static final EntityDataAccessor<Integer> ABILITY_STATE = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Integer> ATTACK_STATE = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Integer> GUARD_STATE = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Integer> HEAVY_ATTACK_STATE = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Integer> HEAL_STATE = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Integer> FAINT_STATE = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Integer> TAUNT_STATE = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135028_);
    
    private static final EntityDataAccessor<Boolean> IS_FAINTED = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Set to 1200 when fainting. handleFaint lowers it by one per server tick and calls
     * revive(0.25F) once it is 0.
     */
    private int faintTicks;
    
    /**
     * Built in the constructor and ticked from the server tick only when the tamed behavior is not
     * PASSIVE and the mob is not fainted.
     */
    private KobekoBehaviorTree behaviorTree;

    public enum TamedBehavior {
        AGGRESSIVE,
        PASSIVE,
        NEUTRAL
    }
    public enum TamedStance {
        FOLLOWING,
        SITTING,
        WANDERING
    }

    /**
     * Cooldowns in ticks. Each try method compares f_19797_ minus the matching last* timestamp
     * against one of these.
     */
    private final int ATTACK_COOLDOWN = 100;
    private final int HEAVY_ATTACK_COOLDOWN = 200;
    private final int GUARD_COOLDOWN = 50;
    private final int HEAL_COOLDOWN = 400;
    private final int SELF_HEAL_COOLDOWN = 400;
    private final int FLASH_COOLDOWN = 600;
    private final int TAUNT_COOLDOWN = 400;
    private final int HORN_COOLDOWN = 400;

    /**
     * Starting at -1000 puts every ability off cooldown at once: with f_19797_ at 0, 0 - (-1000) =
     * 1000, above the largest cooldown of 600. The start methods overwrite these with the tick the
     * ability began.
     */
    private int lastHeavyAttack = -1000;
    private int lastAttack = -1000;
    private int lastGuard = -1000;
    private int lastHeal = -1000;
    private int lastSelfHeal = -1000;
    private int lastFlash = -1000;
    private int lastTaunt = -1000;
    private int lastHorn = -1000;

    /**
     * Synced through ABILITY_STATE by ordinal. NONE is the only value for which isAttacking is
     * false, so any other entry blocks idle gestures and pauses the follow and look goals.
     */
    public enum Ability {
        NONE,
        ATTACK,
        GUARD,
        STAGGER,
        HEAVY_ATTACK,
        HEAL,
        SELF_HEAL,
        FLASH,
        TAUNT,
        HORN
    }
    /**
     * Phases of HEAVY_ATTACK. attackAnimation runs one AnimationState for each phase other than
     * NONE.
     */
    public enum HeavyAttackState {
        NONE,
        START,
        CHARGE,
        HIT,
    }
    public enum GuardState {
        NONE,
        HOLD,
        HIT,
    }

    public enum TauntState {
        NONE,
        HOLD,
        HIT,
    }

    /**
     * CHARGE also keeps the heavy idle stance up in idleAnimation and lets tryGuard react while
     * attacking.
     */
    public enum AttackState {
        NONE,
        CHARGE,
        FAST,
        SLOW,
    }
    public enum FaintState {
        NONE,
        FALL,
        RECOVER,
    }

    public enum HealState {
        NONE,
        START,
        CHARGE,
        THROW,
    }

    /**
     * Client-only field advanced in idleAnimation: STARTING becomes IDLING and ENDING becomes NONE
     * once the start or end clip reports at least 250 elapsed.
     */
    public enum HeavyIdleState {
        NONE,
        STARTING,
        IDLING,
        ENDING,
    }

    /**
     * Picked on the server by handleIdleBehavior and synced through IDLE_STATE. GESTURE_1 to
     * GESTURE_3 are offered only while a weapon is drawn that is not heavy.
     */
    public enum IdleState {
        NONE,
        GESTURE_1,
        GESTURE_2,
        GESTURE_3,
        GESTURE_4,
        GESTURE_5,
    }

    public HeavyIdleState heavyIdleState = HeavyIdleState.NONE;

    /**
     * Slot layout shared by the constructor callback, save and load: 0 helmet, 1 chestplate, 2
     * weapon, 3 to 5 gadgets.
     */
    public final SimpleContainer inventory = new SimpleContainer(6);

    /**
     * Every AnimationState here is started and stopped only on the client, through
     * setupAnimationStates, from the synced state values.
     */
    public final AnimationState idleAnimation = new AnimationState();
    public final AnimationState gesture1Animation = new AnimationState();
    public final AnimationState gesture2Animation = new AnimationState();
    public final AnimationState gesture3Animation = new AnimationState();
    public final AnimationState gesture4Animation = new AnimationState();
    public final AnimationState gesture5Animation = new AnimationState();
    public final AnimationState attackFastAnimation = new AnimationState();
    public final AnimationState attackSlowAnimation = new AnimationState();
    public final AnimationState heavyIdleAnimation = new AnimationState();
    public final AnimationState heavyIdleStartAnimation = new AnimationState();
    public final AnimationState heavyIdleEndAnimation = new AnimationState();
    public final AnimationState guardAnimation = new AnimationState();
    public final AnimationState guardHitAnimation = new AnimationState();
    public final AnimationState heavyAttackChargeAnimation = new AnimationState();
    public final AnimationState heavyAttackStartAnimation = new AnimationState();
    public final AnimationState heavyAttackHitAnimation = new AnimationState();
    public final AnimationState healChargeAnimation = new AnimationState();
    public final AnimationState healStartAnimation = new AnimationState();
    public final AnimationState healThrowAnimation = new AnimationState();
    public final AnimationState selfHealAnimation = new AnimationState();
    public final AnimationState faintFallAnimation = new AnimationState();
    public final AnimationState faintRecoverAnimation = new AnimationState();
    public final AnimationState flashAnimation = new AnimationState();
    public final AnimationState tauntHoldAnimation = new AnimationState();
    public final AnimationState tauntHitAnimation = new AnimationState();
    public final AnimationState staggerAnimation = new AnimationState();
    public final AnimationState hornAnimation = new AnimationState();
    public final AnimationState sitStartAnimation = new AnimationState();
    public final AnimationState sitEndAnimation = new AnimationState();
    /**
     * Stagger pool, drained by the damage left after the damage method's other reductions. At 0 or
     * below it refills to STAGGER_HEALTH and the ability switches to STAGGER.
     */
    private double staggerHealth;
    private final int STAGGER_HEALTH = 50;
    private boolean isLoading = false;
    /**
     * Set true by the damage method each time GUARD or TAUNT absorbs a hit from a source entity
     * that passes m_142582_.
     */
    public boolean tookDamageThisTick = false;
    
    /**
     * Sitting flag from the previous client tick, so sitAnimation plays the end clip only on a
     * change from sitting to not sitting.
     */
    private boolean wasSittingLastTick = false;
    
    /**
     * The inventory callback runs only on the server. It copies all six slots into their synced
     * accessors, puts the weapon into the held slot, then recomputes speed and defense, so any
     * change to the container keeps the synced view and the attributes in step.
     */
    public KobekoEntity(EntityType<? extends TamableAnimal> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.behaviorTree = new KobekoBehaviorTree();
        this.staggerHealth = STAGGER_HEALTH;
        this.inventory.m_19164_(container -> {
            if (!this.m_9236_().f_46443_) {
                this.setHelmetStack(container.m_8020_(0));
                this.setChestplateStack(container.m_8020_(1));
                this.setWeaponStack(container.m_8020_(2));
                this.setGadgetStack1(container.m_8020_(3));
                this.setGadgetStack2(container.m_8020_(4));
                this.setGadgetStack3(container.m_8020_(5));
                this.setHeldItemStack(this.getWeaponStack());
                updateWeaponAttributes();
                updateArmorAttributes();
            }
        });
    }

    /**
     * Goals depend on the current state, so refreshGoals runs this again whenever behavior, stance
     * or fainting changes. A fainted mob gets no goals at all. The follow goal is added only in
     * FOLLOWING stance. Like the look goal, it yields while any ability is active. Stagger is at
     * priority 0 so it outranks every other goal. Targeting and ability goals are added only when
     * the behavior is not PASSIVE.
     */
    @Override
    protected void m_8099_() {
        if (!this.isFainted()) {
            if (this.getTamedStance() == TamedStance.FOLLOWING) {
                this.f_21345_.m_25352_(1, new KobekoFollowOwnerGoal(this, 1.0D, 30.0F, 3.0F) {
                    @Override
                    public boolean m_8036_() {
                        return super.m_8036_() && !KobekoEntity.this.isAttacking();
                    }
        
                    @Override
                    public boolean m_8045_() {
                        return super.m_8045_() && !KobekoEntity.this.isAttacking();
                    }
                });
            }
            if (!this.m_21824_()) {
            }
            this.f_21345_.m_25352_(0, new KobekoStaggerGoal(this));
            // The look goal starts only with no target and no active ability, and stops as soon as
            // an ability begins.
            this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 1.0F) {
                @Override
                public boolean m_8036_() {
                    return super.m_8036_() 
                    && !KobekoEntity.this.isAttacking()
                    && KobekoEntity.this.m_5448_() == null
                    ;
                }
    
                @Override
                public boolean m_8045_() {
                    return super.m_8045_() && 
                    !KobekoEntity.this.isAttacking()
                    ;
                }
            });
    
            // Among the target goals, OwnerHurtTargetGoal has the best priority (1), then
            // OwnerHurtByTargetGoal (2), then HurtByTargetGoal (3). All the ability goals share
            // priority 1.
            if (this.getTamedBehavior() != TamedBehavior.PASSIVE) {
                this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
                this.f_21346_.m_25352_(2, new OwnerHurtByTargetGoal(this));
                this.f_21346_.m_25352_(1, new OwnerHurtTargetGoal(this));
                this.f_21345_.m_25352_(1, new KobekoAttackGoal(this));
                this.f_21345_.m_25352_(1, new KobekoHeavyAttackGoal(this));
                this.f_21345_.m_25352_(1, new KobekoGuardGoal(this));
                this.f_21345_.m_25352_(1, new KobekoTauntGoal(this));
                this.f_21345_.m_25352_(1, new KobekoHealGoal(this));
                this.f_21345_.m_25352_(1, new KobekoSelfHealGoal(this));
                this.f_21345_.m_25352_(1, new KobekoFlashGoal(this));
                this.f_21345_.m_25352_(1, new KobekoHornGoal(this));
            }
        }
    }
    /**
     * Server only. Both goal sets are first collected into lists so that removal does not change a
     * set while it is being streamed. Then m_8099_ adds the goals that match the current state
     * again. Called from setTamedBehavior, setTamedStance and the faint path.
     */
    public void refreshGoals() {
        if (this.m_9236_().f_46443_) return;

        List<Goal> goalsToRemove = this.f_21345_.m_148105_().stream()
            .map(WrappedGoal::m_26015_)
            .collect(Collectors.toList());
        goalsToRemove.forEach(this.f_21345_::m_25363_);

        List<Goal> targetersToRemove = this.f_21346_.m_148105_().stream() 
            .map(WrappedGoal::m_26015_)
            .collect(Collectors.toList());
        targetersToRemove.forEach(this.f_21346_::m_25363_);
        
        this.m_8099_();
    }
    /**
     * Always returns null, so breeding never yields offspring.
     */
    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null;
    }

    /**
     * Base attribute values. The 0.4 on f_22279_ is the base that the heavy-weapon MULTIPLY_BASE
     * modifier of -0.15 scales: 0.4 - 0.4 × 0.15 = 0.34. The custom DEFENSE attribute starts at 0,
     * so all defense comes from armor modifiers.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Animal.m_21183_()
        .m_22268_(Attributes.f_22276_, 50.D)
        .m_22268_(Attributes.f_22279_, 0.4D)
        .m_22268_(ModAttributes.DEFENSE.get(), 0.D)
        .m_22268_(Attributes.f_22277_, 100.D)
        .m_22268_(Attributes.f_22281_, 5.D)
        .m_22268_(Attributes.f_22282_, 5.D)
        .m_22268_(Attributes.f_22278_, 0.95D)
        .m_22268_(Attributes.f_22288_, 0.5D)
        ;
    }
    /**
     * Synced defaults. A fresh entity is PASSIVE and WANDERING, holds no weapon, and has every
     * state at its NONE ordinal. The TURN_DIRECTION default is the SHORTEST ordinal of
     * AbstractLargeMonster.TurnDirection, which handleRotation reads back through this class's own
     * TurnDirection.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(HELMET_STACK, ItemStack.f_41583_);
        this.f_19804_.m_135372_(CHESTPLATE_STACK, ItemStack.f_41583_);
        this.f_19804_.m_135372_(WEAPON_STACK, ItemStack.f_41583_);
        this.f_19804_.m_135372_(HELD_ITEM_STACK, ItemStack.f_41583_);
        this.f_19804_.m_135372_(GADGET_STACK_1, ItemStack.f_41583_);
        this.f_19804_.m_135372_(GADGET_STACK_2, ItemStack.f_41583_);
        this.f_19804_.m_135372_(GADGET_STACK_3, ItemStack.f_41583_);
        this.f_19804_.m_135372_(TAMED_BEHAVIOR, (byte) TamedBehavior.PASSIVE.ordinal());
        this.f_19804_.m_135372_(TAMED_STANCE, (byte) TamedStance.WANDERING.ordinal());
        this.f_19804_.m_135372_(DATA_ID_TYPE_VARIANT, 0);
        this.f_19804_.m_135372_(ABILITY_STATE, Ability.NONE.ordinal());
        this.f_19804_.m_135372_(ATTACK_STATE, AttackState.NONE.ordinal());
        this.f_19804_.m_135372_(GUARD_STATE, GuardState.NONE.ordinal());
        this.f_19804_.m_135372_(HEAVY_ATTACK_STATE, HeavyAttackState.NONE.ordinal());
        this.f_19804_.m_135372_(HEAL_STATE, HealState.NONE.ordinal());
        this.f_19804_.m_135372_(FAINT_STATE, FaintState.NONE.ordinal());
        this.f_19804_.m_135372_(IDLE_STATE, IdleState.NONE.ordinal());
        this.f_19804_.m_135372_(TAUNT_STATE, TauntState.NONE.ordinal());
        this.f_19804_.m_135372_(IS_FAINTED, false);
        this.f_19804_.m_135372_(TARGET_YAW, 0.0f);
        this.f_19804_.m_135372_(TARGET_PITCH, 0.0f);
        this.f_19804_.m_135372_(TURN_DURATION, 0);
        this.f_19804_.m_135372_(TURN_DIRECTION, (byte)AbstractLargeMonster.TurnDirection.SHORTEST.ordinal());
        this.f_19804_.m_135372_(MANUAL_ROTAION, false);
        this.f_19804_.m_135372_(SMOOTH_ROTATION, false);
        this.f_19804_.m_135372_(ROTATION_TICK_COUNT, 0);
        this.f_19804_.m_135372_(ROTATION_START_YAW_BODY, 0.0f);
        this.f_19804_.m_135372_(ROTATION_START_YAW, 0.0f);
        this.f_19804_.m_135372_(HOLDING_WEAPON, false);
        this.f_19804_.m_135372_(HEAVY_WEAPON, false);
    }
    
    /**
     * Writes each non-empty slot under its own key, plus LastTargetUUID when one is held, and the
     * ordinals of behavior and stance plus the variant id. The fainted flag, ability and phase
     * states, stagger pool and cooldown timestamps are not written, so they start from their
     * defaults after a reload.
     */
    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        if (!this.inventory.m_8020_(0).m_41619_()) {
            pCompound.m_128365_("KobekoHelmet", this.inventory.m_8020_(0).m_41739_(new CompoundTag()));
        }
        if (!this.inventory.m_8020_(1).m_41619_()) {
            pCompound.m_128365_("KobekoChest", this.inventory.m_8020_(1).m_41739_(new CompoundTag()));
        }
        if (!this.inventory.m_8020_(2).m_41619_()) {
            pCompound.m_128365_("KobekoWeapon", this.inventory.m_8020_(2).m_41739_(new CompoundTag()));
        }
        if (!this.inventory.m_8020_(3).m_41619_()) {
            pCompound.m_128365_("KobekoGadget1", this.inventory.m_8020_(3).m_41739_(new CompoundTag()));
        }
        if (!this.inventory.m_8020_(4).m_41619_()) {
            pCompound.m_128365_("KobekoGadget2", this.inventory.m_8020_(4).m_41739_(new CompoundTag()));
        }
        if (!this.inventory.m_8020_(5).m_41619_()) {
            pCompound.m_128365_("KobekoGadget3", this.inventory.m_8020_(5).m_41739_(new CompoundTag()));
        }
        if (lastTargetUUID != null) {
            pCompound.m_128362_("LastTargetUUID", lastTargetUUID);
        }
        pCompound.m_128405_("TamedBehavior", this.getTamedBehavior().ordinal());
        pCompound.m_128405_("TamedStance", this.getTamedStance().ordinal());
        pCompound.m_128405_("Variant", this.getTypeVariant());
    }

    /**
     * Each slot key is read only when present with tag type 10. Then all six slots are pushed into
     * synced data and both attribute sets are recomputed directly here. Missing keys leave their
     * slot unchanged.
     */
    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        if (pCompound.m_128425_("KobekoHelmet", 10)) {
            this.inventory.m_6836_(0, ItemStack.m_41712_(pCompound.m_128469_("KobekoHelmet")));
        }
        if (pCompound.m_128425_("KobekoChest", 10)) {
            this.inventory.m_6836_(1, ItemStack.m_41712_(pCompound.m_128469_("KobekoChest")));
        }
        if (pCompound.m_128425_("KobekoWeapon", 10)) {
            this.inventory.m_6836_(2, ItemStack.m_41712_(pCompound.m_128469_("KobekoWeapon")));
        }
        if (pCompound.m_128425_("KobekoGadget1", 10)) {
            this.inventory.m_6836_(3, ItemStack.m_41712_(pCompound.m_128469_("KobekoGadget1")));
        }
        if (pCompound.m_128425_("KobekoGadget2", 10)) {
            this.inventory.m_6836_(4, ItemStack.m_41712_(pCompound.m_128469_("KobekoGadget2")));
        }
        if (pCompound.m_128425_("KobekoGadget3", 10)) {
            this.inventory.m_6836_(5, ItemStack.m_41712_(pCompound.m_128469_("KobekoGadget3")));
        }
        this.setHelmetStack(this.inventory.m_8020_(0));
        this.setChestplateStack(this.inventory.m_8020_(1));
        this.setWeaponStack(this.inventory.m_8020_(2));
        this.setGadgetStack1(this.inventory.m_8020_(3));
        this.setGadgetStack2(this.inventory.m_8020_(4));
        this.setGadgetStack3(this.inventory.m_8020_(5));
        this.setHeldItemStack(this.getWeaponStack());
        this.updateArmorAttributes();
        this.updateWeaponAttributes();
        if (pCompound.m_128403_("LastTargetUUID")) {
            lastTargetUUID = pCompound.m_128342_("LastTargetUUID");
        }
        // The setters are used instead of raw data writes so goals are rebuilt and the weapon is
        // drawn or put away to match. An ordinal outside the enum's range makes values()[...]
        // throw.
        this.setTamedBehavior(TamedBehavior.values()[pCompound.m_128451_("TamedBehavior")]);
        this.setTamedStance(TamedStance.values()[pCompound.m_128451_("TamedStance")]);
        // The variant id is written raw here, while setVariant masks it with 255. getVariant masks
        // again on read, so both paths resolve the same way.
        this.f_19804_.m_135381_(DATA_ID_TYPE_VARIANT, pCompound.m_128451_("Variant"));
    }

    public ItemStack getWeaponStack() {
        return this.f_19804_.m_135370_(WEAPON_STACK);
    }

    public void setWeaponStack(ItemStack stack) {
        this.f_19804_.m_135381_(WEAPON_STACK, stack);
    }

    public ItemStack getHelmetStack() {
        return this.f_19804_.m_135370_(HELMET_STACK);
    }

    public void setHelmetStack(ItemStack stack) {
        this.f_19804_.m_135381_(HELMET_STACK, stack);
    }

    public ItemStack getChestplateStack() {
        return this.f_19804_.m_135370_(CHESTPLATE_STACK);
    }

    public void setChestplateStack(ItemStack stack) {
        this.f_19804_.m_135381_(CHESTPLATE_STACK, stack);
    }

    /**
     * Handles a player's use of the mob. While fainted, the owner can revive it with f_42436_ at
     * 25% health, f_42437_ at 100%, or, while it wears the full Ignathos set, any block item whose
     * block is tagged IGNATHOS_FUELS at 10%. A wild fainted mob can be tamed with either of the
     * first two items. Otherwise, the owner with an empty hand opens the menu, and every other
     * case goes to super.
     */
    @Override
    public InteractionResult m_6071_(Player pPlayer, InteractionHand pHand) {
        ItemStack itemstack = pPlayer.m_21120_(pHand);
        Item item = itemstack.m_41720_();
        
        if (this.isFainted()) {
            if (m_21830_(pPlayer)) {
                if (itemstack.m_150930_(Items.f_42436_)) {
                    // One item is used per interaction unless the player's f_35937_ ability flag
                    // is set. The same rule applies in every branch below.
                    if(!pPlayer.m_150110_().f_35937_) {
                        itemstack.m_41774_(1);
                    }
                    this.revive(0.25F);
                    return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                } else if (itemstack.m_150930_(Items.f_42437_)) {
                    if(!pPlayer.m_150110_().f_35937_) {
                        itemstack.m_41774_(1);
                    }
                    this.revive(1.0F);
                    return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                } else if (this.getHelmetStack().m_41720_() == ModItems.IGNATHOS_KOBEKO_HELMET.get() 
                && this.getChestplateStack().m_41720_() == ModItems.IGNATHOS_KOBEKO_CHESTPLATE.get()
                && item instanceof BlockItem blockItem 
                && blockItem.m_40614_().m_204297_().m_203656_(ModTags.Blocks.IGNATHOS_FUELS)) {
                    if(!pPlayer.m_150110_().f_35937_) {
                        itemstack.m_41774_(1);
                    }
                    this.revive(0.1F);
                    return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                } else {
                    return InteractionResult.PASS;
                }
            } else if (!this.m_21824_()) { //Trying to tame a wild fainted Kobeko
                if (itemstack.m_150930_(Items.f_42436_) || itemstack.m_150930_(Items.f_42437_)) {
                    // The ownership check and taming run only on the server. The client returns
                    // the same success result without checking.
                    if (!this.m_9236_().f_46443_) {
                        //Check if player already owns a kobeko
                        MinecraftServer server = this.m_9236_().m_7654_();
                        if (server != null) {
                            UUID ownedKobeko = PetOwnershipSavedData.get(server).getOwnedKobeko(pPlayer.m_20148_());
                            // Refused only when the player's recorded Kobeko is a different
                            // entity. A record that already points at this entity lets taming go
                            // ahead.
                            if (ownedKobeko != null && !ownedKobeko.equals(this.m_20148_())) {
                                pPlayer.m_213846_(Component.m_237113_("You can only have one Kobeko at a time.").m_130940_(ChatFormatting.RED));
                                return InteractionResult.FAIL;
                            }
                        }
                        if(!pPlayer.m_150110_().f_35937_) {
                            itemstack.m_41774_(1);
                        }
                        // The m_21828_ override below records ownership in PetOwnershipSavedData
                        // and the last known position, which is why the one-per-player check has
                        // to run before it.
                        this.m_21828_(pPlayer); // Tames the Kobeko
                        this.m_9236_().m_7605_(this, (byte) 7);
                        // Taming also revives, at half of the maximum from m_21233_, so a maximum
                        // of 50 gives 25.
                        this.revive(0.5F);
                        pPlayer.m_213846_(Component.m_237113_(this.m_7755_().getString() + " has pledged its loyalty to you!").m_130940_(ChatFormatting.GREEN));
                    }
                    return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                }
                return InteractionResult.PASS;
            }
        }
        // Only the owner with an empty hand opens the container. The open-screen buffer carries
        // this entity's integer id from m_19879_.
        if (this.m_21824_() && this.m_21830_(pPlayer) && itemstack.m_41619_()) {
            if (!this.m_9236_().f_46443_) {
                NetworkHooks.openScreen((ServerPlayer) pPlayer, this, 
                buf -> buf.writeInt(this.m_19879_())
            );
            }
            return InteractionResult.SUCCESS;
        } else {
            return super.m_6071_(pPlayer, pHand);
        }        
    }    
    /**
     * Decides between fainting and real death. Unless the damage type is f_286979_ or a player
     * killed the mob while it was wild, it faints: health is set to 1, and the method returns
     * before super so the entity stays in the world. A real death of a tamed mob removes the
     * owner's entry from PetOwnershipSavedData, so that player can tame another.
     */
    @Override
    public void m_6667_(DamageSource pCause) {
        // A kobeko can be "killed" by a player if it's wild.
        // We should NOT clear ownership in that case.
        boolean killedByPlayerWhileWild = !this.m_21824_() && pCause.m_7639_() instanceof Player;

        if (!pCause.m_276093_(DamageTypes.f_286979_) && !killedByPlayerWhileWild) {
            // This is a real fainting condition
            this.m_21153_(1.0f);
            this.f_19804_.m_135381_(IS_FAINTED, true);
            // 1200 ticks pass before handleFaint revives the mob on its own at 25% health.
            this.faintTicks = 1200;
            this.f_21344_.m_26573_();
            if (this.m_5448_() != null) {
                // The target's UUID and the tamed behavior are kept so revive can restore both.
                // The target is then cleared so nothing keeps fighting while the mob is down.
                this.lastTargetUUID = this.m_5448_().m_20148_();
            }
            lastBehavior = this.getTamedBehavior();
            this.setCurrentAbility(Ability.NONE);
            this.m_6710_(null);
            this.setFaintState(FaintState.FALL.ordinal());
            // IS_FAINTED is already true here, so the rebuild leaves both goal selectors empty
            // until revive rebuilds them.
            this.refreshGoals();
            this.m_6677_(pCause);
            this.m_9236_().m_7605_(this, (byte) 2);

            // The chat notice goes only to an owner who is a Player.
            LivingEntity owner = this.m_269323_();
            if (owner instanceof Player player) {
                Component message = Component.m_237113_(this.m_7755_().getString() + " has fainted!").m_130940_(ChatFormatting.RED);
                player.m_213846_(message);
            }
            return;
        }

        // This is a permanent death or an environmental death
        if (!this.m_9236_().f_46443_ && this.m_21824_()) {
            UUID ownerUUID = this.m_21805_();
            if (ownerUUID != null) {
                MinecraftServer server = this.m_9236_().m_7654_();
                if (server != null) {
                    PetOwnershipSavedData.get(server).clearOwnedKobeko(ownerUUID, this.m_20148_());
                }
            }
        }
        super.m_6667_(pCause);
    }

    @Override
    public Component m_5446_() {
        return this.m_7755_();
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int pContainerId, Inventory pPlayerInventory, Player pPlayer) {
        return new KobekoMenu(pContainerId, pPlayerInventory, this);
    }

    /**
     * The ordering matters: super ticks first, and a mob that is no longer alive stops there.
     * Server work runs in a fixed order: owner position record, stagger timeout, regeneration,
     * void rescue, idle gestures, faint countdown, scripted rotation, then the behavior tree. The
     * client only updates animations.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!m_6084_()) {
            return;
        }

        // Once every 20 ticks a tamed mob stores its dimension id and its block position as a long
        // in the owner's persistent data under KobekoLastDim and KobekoLastPos. This happens only
        // while the owner is a loaded ServerPlayer.
        if (!this.m_9236_().f_46443_ && this.m_21824_()  && this.f_19797_ % 20 == 0) {
            LivingEntity owner = this.m_269323_();
            if (owner instanceof ServerPlayer playerOwner) {
                CompoundTag data = playerOwner.getPersistentData();
                data.m_128359_("KobekoLastDim", this.m_9236_().m_46472_().m_135782_().toString());
                data.m_128356_("KobekoLastPos", this.m_20183_().m_121878_());
            }
        }

        if (this.m_9236_().f_46443_) {
            this.setupAnimationStates();
        } else {
             // Stagger ends on its own after 150 consecutive server ticks, whatever the stagger
             // goal does. A STAGGER that begins at tick 1000 is cleared on tick 1149.
             if (this.getCurrentAbility() == Ability.STAGGER) {
                ticksWithStagger++;
                if (ticksWithStagger >= 150) {
                    this.setCurrentAbility(Ability.NONE);
                }
            } else {
                ticksWithStagger = 0;
            }

            // Passive regeneration of 1 point every 20 ticks for tamed, living, non-fainted mobs
            // below their maximum, so 20 missing points take 400 ticks.
            if (this.f_19797_ % 20 == 0 && this.m_21824_() && this.m_6084_() && !this.isFainted() && this.m_21223_() < this.m_21233_()) {
                this.m_5634_(1);
            }

            // Once the mob falls below the level's minimum height minus 64, teleportToOwner is
            // tried every tick until it finds a spot or the mob stops falling that far.
            if (m_20186_() < this.m_9236_().m_141937_() - 64) {
                teleportToOwner();
            }

            handleIdleBehavior();

            handleFaint();
            if (this.isRotationManual()) {
                handleRotation();
            }
            if(this.getTamedBehavior() != TamedBehavior.PASSIVE && !isFainted()) {
                behaviorTree.tick(this);
            }
        }
    }

    /**
     * Server-side gesture scheduler. Gestures are allowed only with no active ability, no target,
     * not fainted and not sitting. A gesture lasts 100 ticks, then the mob waits a random 200 to
     * 799 ticks before the next one. IDLE_STATE carries the choice to clients.
     */
    private void handleIdleBehavior() {
        boolean canBeIdle = !this.isAttacking() && !this.isFainted() && this.m_5448_() == null && this.getTamedStance() != TamedStance.SITTING;

        if (canBeIdle) {
            // While a gesture plays, idleAnimationTicks counts from 100 down to 0, and on reaching
            // 0 the state returns to NONE. The wait countdown in the next branch only starts after
            // that.
            if (idleAnimationTicks > 0) {
                idleAnimationTicks--;
                if (idleAnimationTicks == 0) {
                    this.setIdleState(IdleState.NONE.ordinal()); // Go back to center
                }
            } else if (timeUntilNextIdle > 0) {
                timeUntilNextIdle--;
            } else {
                // Time to play an idle animation
                List<IdleState> possibleIdles = new ArrayList<>(List.of(IdleState.GESTURE_4, IdleState.GESTURE_5));
                if (this.isHoldingWeapon() && !this.isHeavyWeapon()) {
                    possibleIdles.add(IdleState.GESTURE_1);
                    possibleIdles.add(IdleState.GESTURE_2);
                    possibleIdles.add(IdleState.GESTURE_3);
                }

                IdleState chosenState = possibleIdles.get(this.f_19796_.m_188503_(possibleIdles.size()));
                this.setIdleState(chosenState.ordinal());

                idleAnimationTicks = 100; // Animation is 5 seconds (100 ticks)
                // nextInt(600) + 200 gives 200 to 799 ticks of waiting, counted after the 100-tick
                // gesture ends.
                timeUntilNextIdle = this.f_19796_.m_188503_(600) + 200; // Schedule next idle in 10-40 seconds
            }
        } else {
            // If we can't idle, reset timers and animations
            timeUntilNextIdle = 0;
            idleAnimationTicks = 0;
            if (this.getIdleState() != IdleState.NONE.ordinal()) {
                this.setIdleState(IdleState.NONE.ordinal());
            }
        }
    }

    /**
     * Puts the mob back near its owner, used when it has fallen far below the world. Nothing
     * happens with no owner or with the owner in another level. If none of the tries fits, the mob
     * stays where it is for this tick.
     */
    private void teleportToOwner() {
        LivingEntity owner = this.m_269323_();
        if (owner == null || owner.m_9236_() != this.m_9236_()) {
            return; // No owner or owner is in another dimension, do nothing.
        }

        // Find a position near the owner and teleport.
        for (int i = 0; i < 10; i++) { // Try a few times to find a valid spot
            int x = this.f_19796_.m_188503_(5) - 2; // -2 to +2
            int z = this.f_19796_.m_188503_(5) - 2; // -2 to +2
            BlockPos ownerPos = owner.m_20183_();
            BlockPos potentialPos = ownerPos.m_7918_(x, 0, z);

            if (this.m_9236_().m_46749_(potentialPos)) {
                BlockPos groundPos = potentialPos.m_7495_();
                BlockState groundState = this.m_9236_().m_8055_(groundPos);
                // A spot counts only if the block below passes m_60634_ and both the spot and the
                // block above it pass m_46859_. That gives the mob room two blocks tall.
                if (groundState.m_60634_(this.m_9236_(), groundPos, this)
                        && this.m_9236_().m_46859_(potentialPos)
                        && this.m_9236_().m_46859_(potentialPos.m_7494_())) {
                    // Adding 0.5 centres the mob on the block. Stopping navigation and zeroing
                    // velocity keep the old path and fall speed from carrying over after the jump.
                    this.m_6021_(potentialPos.m_123341_() + 0.5, potentialPos.m_123342_(), potentialPos.m_123343_() + 0.5);
                    this.m_21573_().m_26573_();
                    this.m_20256_(Vec3.f_82478_);
                    return;
                }
            }
        }
    }

    /**
     * Recomputes the custom DEFENSE attribute from the helmet and chestplate. Both earlier
     * modifiers are removed first, so calling this repeatedly never stacks them or clashes with a
     * modifier under the same UUID. It returns early if the attribute is missing from this entity.
     */
    public void updateArmorAttributes() {
        AttributeInstance defenseAttribute = this.m_21051_(ModAttributes.DEFENSE.get());
        if (defenseAttribute == null) {
            return;
        }

        // 1. Remove ALL of our old modifiers completely.
        defenseAttribute.m_22120_(HELMET_DEFENSE_MODIFIER_ID);
        defenseAttribute.m_22120_(CHESTPLATE_DEFENSE_MODIFIER_ID);

        // 2. Get the current armor pieces.
        ItemStack helmet = this.getHelmetStack();
        ItemStack chestplate = this.getChestplateStack();

        // 3. Conditionally add new modifiers only if the correct armor is present.
        if (helmet.m_41720_() instanceof IKobekoArmor helmetArmor) {
            defenseAttribute.m_22118_(new AttributeModifier(
                    HELMET_DEFENSE_MODIFIER_ID,
                    "Kobeko Helmet Defense",
                    helmetArmor.getDefense(),
                    AttributeModifier.Operation.ADDITION
            ));
        }

        if (chestplate.m_41720_() instanceof IKobekoArmor chestplateArmor) {
            defenseAttribute.m_22118_(new AttributeModifier(
                    CHESTPLATE_DEFENSE_MODIFIER_ID,
                    "Kobeko Chestplate Defense",
                    chestplateArmor.getDefense(),
                    AttributeModifier.Operation.ADDITION
            ));
        }
    }

    /**
     * Runs each server tick. A fainted mob counts faintTicks down and revives at 25% once it
     * reaches 0. A mob that is not fainted is left alone.
     */
    private void handleFaint() {
        if (this.isFainted()) {
            if (faintTicks > 0) {
                faintTicks--;
            } else {
                this.revive(0.25F);
            }
        }
    }

    /**
     * Uses only the x and z parts of the direction. The angle from m_14136_(dZ, dX) is turned into
     * degrees with 57.2957763671875 (180/π) and shifted by -90.
     */
    public float getYawFromDirection(Vec3 pDirection) {
        double dX = pDirection.m_7096_();
        double dZ = pDirection.m_7094_();

        return (float) (Mth.m_14136_(dZ, dX) * 57.2957763671875) - 90.0F;
    }

    /**
     * Applies a movement penalty for heavy weapons. The old modifier is always removed first. With
     * no weapon drawn, or an empty weapon slot, the method stops there and leaves HEAVY_WEAPON as
     * it was.
     */
    public void updateWeaponAttributes() {
        AttributeInstance speedAttribute = this.m_21051_(Attributes.f_22279_);
        if (speedAttribute == null) {
            return;
        }

        // First, remove the modifier if it exists. This handles all cases.
        speedAttribute.m_22120_(WEAPON_SPEED_MODIFIER_ID);

        // If Kobeko isn't holding a weapon, we're done.
        if (!isHoldingWeapon()) {
            return;
        }

        ItemStack weapon = this.getWeaponStack();
        if ( !weapon.m_41619_()
        ) {
            // Only the first mainhand modifier under f_22283_ counts. A weapon with none reads as
            // 0 and is treated as not heavy.
            double attackSpeedModifier = weapon.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22283_).stream()
                    .mapToDouble(AttributeModifier::m_22218_)
                    .findFirst().orElse(0);

            // Threshold of -2.6: a weapon listing -3.0 is heavy and gets the -15% MULTIPLY_BASE
            // speed modifier, while one listing -2.4 is not.
            if (attackSpeedModifier < -2.6) {
                 AttributeModifier speedModifier = new AttributeModifier(
                    WEAPON_SPEED_MODIFIER_ID,
                    "Weapon speed debuff",
                    -0.15, // -15%
                    AttributeModifier.Operation.MULTIPLY_BASE
                );
                this.setHeavyWeapon(true);
                speedAttribute.m_22125_(speedModifier);
            } else {
                this.setHeavyWeapon(false);
            }
        }
    }

    // --- Rotation System ---
    protected void handleRotation() {
        // Moves head, body and pitch toward the synced target over TURN_DURATION ticks. progress
        // is worked out before the tick count goes up, so with a duration of 4 the values used are
        // 0, 0.25, 0.5 and 0.75. With SMOOTH_ROTATION the progress passes through m_14197_ before
        // use. Once the count reaches the duration, nothing more is written.
        int tickCount = this.f_19804_.m_135370_(ROTATION_TICK_COUNT);
        int duration = this.f_19804_.m_135370_(TURN_DURATION);
        if(tickCount < duration) {
            this.f_19804_.m_135381_(ROTATION_TICK_COUNT, tickCount + 1);

            float targetYaw = getTargetYaw();
            float targetPitch = getTargetPitch();
            
            TurnDirection turnDirection = TurnDirection.values()[this.f_19804_.m_135370_(TURN_DIRECTION)];
            boolean useSmoothing = this.f_19804_.m_135370_(SMOOTH_ROTATION);

            float progress = (float)tickCount / duration;
            float finalProgress = useSmoothing ? (float)Mth.m_14197_(progress) : progress;

            // The yaw difference runs from the captured start yaw, not the current one, so every
            // tick interpolates along the same path.
            float totalYawDifference = Mth.m_14177_(targetYaw - this.f_19804_.m_135370_(ROTATION_START_YAW));

            // With a start of 10 and a target of 100 the difference is +90. RIGHT keeps 90, LEFT
            // turns it into -270, and SHORTEST leaves it as it is.
            switch (turnDirection) {
                case RIGHT:
                    if (totalYawDifference < 0) {
                        totalYawDifference += 360;
                    }
                    break;
                case LEFT:
                    if (totalYawDifference > 0) {
                        totalYawDifference -= 360;
                    }
                    break;
                case SHORTEST:
                default:
                    break;
            }

            // Head and body each move the same fraction of the difference from their own captured
            // start, so any offset between them at the start is kept. Pitch instead moves each
            // tick from the current pitch toward the target.
            float newHeadYaw = this.f_19804_.m_135370_(ROTATION_START_YAW) + totalYawDifference * finalProgress;
            float newBodyYaw = this.f_19804_.m_135370_(ROTATION_START_YAW_BODY) + totalYawDifference * finalProgress;
            float newPitch = Mth.m_14179_(finalProgress, this.m_146909_(), targetPitch);

            this.m_5616_(newHeadYaw);
            this.m_146926_(newPitch);
            this.f_20883_ = newBodyYaw;
            this.m_146922_(newHeadYaw);
        }
    }

    //Abilities
    @Override
    public boolean m_7327_(Entity pTarget) {
        // Works out melee damage: 1 for the bare hand, plus every mainhand attack-damage modifier
        // of the weapon, plus the enchantment bonus against the target's type, doubled during
        // HEAVY_ATTACK. A weapon with a modifier of 6 and no bonus gives 7, or 14 in a heavy
        // attack.
        ItemStack weapon = this.getWeaponStack();
        float totalDamage = 1f; // Start with base fist damage
        
        if (!weapon.m_41619_()) {
            // Get the item's base attack damage
            Multimap<Attribute, AttributeModifier> modifiers = weapon.m_41638_(EquipmentSlot.MAINHAND);
            Collection<AttributeModifier> damageModifiers = modifiers.get(Attributes.f_22281_);
            for (AttributeModifier modifier : damageModifiers) {
                totalDamage += modifier.m_22218_();
            }
        }

        if (pTarget instanceof LivingEntity livingTarget) {
            totalDamage += EnchantmentHelper.m_44833_(weapon, livingTarget.m_6336_());
        }

        if (this.getCurrentAbility() == Ability.HEAVY_ATTACK) {
            totalDamage *= 2;
        }

        // With the full Rakoth set, every swing also spawns a 5-radius shockwave carrying
        // totalDamage with a lifetime of 10, a radius-1 smashed-ground patch for 50 ticks, up to 5
        // debris and 2 dust particles within 2 blocks, and a stomp sound. All of this happens
        // before the reach check below.
        if (this.getHelmetStack().m_41720_() == ModItems.RAKOTH_KOBEKO_HELMET.get() &&
        this.getChestplateStack().m_41720_() == ModItems.RAKOTH_KOBEKO_CHESTPLATE.get()
        ) {
            this.spawnShockwave(this.m_20182_(), 0f, 180.0f, 5.0f,totalDamage, 10);
            this.spawnSmashedGroundEffect(Vec3.f_82478_, 1.0f, 50);
            this.spawnGroundEffects(Vec3.f_82478_, 2.0f, 5, 2, 0);
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), ModSounds.SKRYTHE_LEG_STOMP.get(), this.m_5720_(), 2.0f, 1.0f);
        }

        // The hit lands only when the squared distance is under 25, that is, within 5 blocks.
        // Otherwise the method returns false.
        if (this.m_20280_(pTarget) < 25) {
            boolean hasBeenHurt = pTarget.m_6469_(m_269291_().m_269333_(this), totalDamage);
            if (hasBeenHurt) {
                // Manually apply fire effect from Fire Aspect
                int fireAspectLevel = EnchantmentHelper.m_44843_(Enchantments.f_44981_, weapon);
                if (fireAspectLevel > 0) {
                    pTarget.m_20254_(fireAspectLevel * 4);
                }
            }
            return hasBeenHurt;
        }
        return false;
    }
    /**
     * Keeps the mob within a distance band around the target and returns FAILURE when an ability
     * is active, in FOLLOWING stance, or with no living target (navigation is stopped in that last
     * case). A new move is chosen only once the current path is done. The result is RUNNING while
     * a path is still in progress, otherwise SUCCESS.
     */
    public BehaviorStatus updateRepositioningMovement(LivingEntity target, float minDistance, float maxDistance, double speedModifier) {
        if (this.isAttacking()) {
            return BehaviorStatus.FAILURE;
        }
        if (this.getTamedStance() == TamedStance.FOLLOWING) {
            return BehaviorStatus.FAILURE; // Let the follow goal handle movement
        }
        if (target == null || !target.m_6084_()) {
            this.m_21573_().m_26573_();
            return BehaviorStatus.FAILURE;
        }

        PathNavigation navigation = this.m_21573_();
        if (navigation.m_26571_()) {
            double distanceSq = this.m_20280_(target);
            // The bounds are compared squared. With 8 and 15 the band is 64 to 225, so a target 10
            // blocks away (100) leads to strafing.
            float minDistanceSq = minDistance * minDistance;
            float maxDistanceSq = maxDistance * maxDistance;

            if (distanceSq < minDistanceSq) {
                // Too close, back away
                Vec3 retreatPos = DefaultRandomPos.m_148407_(this, 16, 7, target.m_20182_());
                if (retreatPos != null) {
                    navigation.m_26519_(retreatPos.f_82479_, retreatPos.f_82480_, retreatPos.f_82481_, speedModifier);
                }
            } else if (distanceSq > maxDistanceSq) {
                // Too far, approach
                navigation.m_5624_(target, speedModifier);
            } else {
                // In the sweet spot, strafe
                // Get a point perpendicular to the target
                Vec3 vecToTarget = target.m_20182_().m_82546_(this.m_20182_());
                // The perpendicular of the vector to the target is (-z, 0, x). For (4, 0, 3) it
                // normalizes to (-0.6, 0, 0.8), and a coin flip may reverse it.
                Vec3 strafeDir = new Vec3(-vecToTarget.m_7094_(), 0, vecToTarget.m_7096_()).m_82541_();

                // Randomly choose to strafe left or right
                if (this.f_19796_.m_188499_()) {
                    strafeDir = strafeDir.m_82548_();
                }
                final Vec3 finalStrafeDir = strafeDir;

                // Use RandomPos to find a valid spot in that direction
                Vec3 strafePos = RandomPos.m_148542_(this, () -> m_20183_().m_7918_(
                    Mth.m_14107_(finalStrafeDir.f_82479_ * 8),
                    0,
                    Mth.m_14107_(finalStrafeDir.f_82481_ * 8)
                ));

                if (strafePos != null) {
                    navigation.m_26519_(strafePos.f_82479_, strafePos.f_82480_, strafePos.f_82481_, speedModifier * 0.8);
                }
            }
        }

        return this.m_21573_().m_26572_() ? BehaviorStatus.RUNNING : BehaviorStatus.SUCCESS;
    }
    /**
     * Default band of 8 to 15 blocks at speed 1.0 around the current target.
     */
    public BehaviorStatus updateRepositioningMovement() {
        float minDistance = 8.0f;
        float maxDistance = 15.0f;
        double speedModifier = 1.0D;
        return updateRepositioningMovement(this.m_5448_(), minDistance, maxDistance, speedModifier);
    }

    /**
     * Filters incoming damage. The amount is clamped to 0 to 30 and passes through these checks in
     * order: f_286979_ damage, fainted, guard or taunt blocking, stagger immunity, wild-mob rules,
     * armor protection, then the stagger pool. Returning false means the hit was ignored.
     */
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // A hit of 45 becomes 30 here. The wild-mob player branch and the f_286979_ branch use the
        // unclamped pAmount instead.
        float amount = Mth.m_14036_(pAmount, 0f, 30f);
        if (pSource.m_276093_(DamageTypes.f_286979_)) {
            return super.m_6469_(pSource, pAmount);
            //Void damage cannot be stopped or staggered
        }
        // A fainted mob ignores all other damage, so it cannot be hurt again while down.
        if (this.isFainted()) return false;
        // While GUARD or TAUNT is active, a hit whose source entity passes m_142582_ is absorbed
        // entirely. Hits with no source entity go on through the remaining checks.
        if (this.getCurrentAbility() == Ability.GUARD && pSource.m_7639_() != null && m_142582_(pSource.m_7639_())) {
            tookDamageThisTick = true;
            return false;
        }
        if (this.getCurrentAbility() == Ability.TAUNT && pSource.m_7639_() != null && m_142582_(pSource.m_7639_())) {
            tookDamageThisTick = true;
            return false;
        }

        // During STAGGER every hit other than f_286979_ is ignored.
        if (getCurrentAbility() == Ability.STAGGER) return false;

        // Damage adjustment if not tamed
        if (!this.m_21824_()) {
            // Only while wild: a player attacker goes straight to super with the raw amount,
            // skipping protection and stagger. Any Mob attacker deals double the clamped amount,
            // so 12 becomes 24, with 60 as the most possible.
            Entity attacker = pSource.m_7639_();
            if (attacker instanceof Player) {
                // Players deal full damage
                return super.m_6469_(pSource, pAmount);
            } else if (attacker instanceof Mob) {
                // Other mobs deal double damage
                amount *= 2;
            }
        }

        if (!this.m_9236_().f_46443_) {
            // Protection enchantments on the helmet and chestplate are totalled for this damage
            // source, and CombatRules reduces the amount only when that total is above 0. This
            // runs on the server only.
            List<ItemStack> armorList = List.of(this.getHelmetStack(), this.getChestplateStack());
            int protectionValue = EnchantmentHelper.m_44856_(armorList, pSource);

            if (protectionValue > 0) {
                amount = CombatRules.m_19269_(amount, protectionValue);
            }
        }

        // Stagger uses the reduced amount. From a full pool of 50, hits of 20, 20 and 15 leave 30,
        // then 10, then -5, which triggers STAGGER and refills the pool to 50.
        staggerHealth -= amount;
        if (staggerHealth <= 0) {
            staggerHealth = STAGGER_HEALTH;
            setCurrentAbility(Ability.STAGGER);
        }

        return super.m_6469_(pSource, amount);
    }

    /**
     * Server only. The shockwave is created with this mob as its source and given the yaw and
     * pitch passed in.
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
     * Uses the mob's own position as the anchor.
     */
    public void spawnSmashedGroundEffect(Vec3 offset, float radius, int duration) {
        spawnSmashedGroundEffect(this.m_20182_(), offset, radius, duration);
    }
    /**
     * Builds a patch of ground blocks around the anchor for SmashedGroundEffectEntity. The offset
     * turns with the body yaw (degrees times 0.017453292, π/180), so it follows the mob's facing.
     * No entity is spawned if no block qualifies.
     */
    public void spawnSmashedGroundEffect(Vec3 anchor, Vec3 offset, float radius, int duration) {
        if (!this.m_9236_().f_46443_) {
            Vec3 rotatedOffset = offset.m_82524_(-this.f_20883_ * 0.017453292F);
            Vec3 centerPos = anchor.m_82549_(rotatedOffset);

            List<BlockPos> blocks = new ArrayList<>();
            List<BlockState> states = new ArrayList<>();
            BlockPos center = BlockPos.m_274446_(centerPos);

            // The scan box reaches radius blocks horizontally and 3 blocks up and down, so radius
            // 1 covers 3 × 7 × 3 = 63 positions before the distance filter.
            for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-(int)radius, -3, -(int)radius), center.m_7918_((int)radius, 3, (int)radius))) {
                if (pos.m_123331_(center) <= radius * radius) {
                    BlockPos.MutableBlockPos groundPos = pos.m_122032_();
                    // Each kept position walks down through blocks that test as m_60795_ until it
                    // reaches one that does not, or the level's minimum height.
                    while (this.m_9236_().m_8055_(groundPos).m_60795_() && groundPos.m_123342_() > this.m_9236_().m_141937_()) {
                        groundPos.m_122173_(Direction.DOWN);
                    }

                    BlockState groundState = this.m_9236_().m_8055_(groundPos);
                    // Several scanned positions in one column can land on the same ground block,
                    // so the contains check keeps one entry. An immutable copy is stored because
                    // groundPos is mutable.
                    if (groundState.m_280296_() && !blocks.contains(groundPos)) {
                        blocks.add(groundPos.m_7949_());
                        states.add(groundState);
                    }
                }
            }

            if (!blocks.isEmpty()) {
                SmashedGroundEffectEntity effect = new SmashedGroundEffectEntity(this.m_9236_(), blocks, states, duration, radius);
                effect.m_146884_(centerPos);
                this.m_9236_().m_7967_(effect);
            }
        }
    }

    /**
     * The overloads fill in the missing parts: the mob's position as anchor, a zero velocity bias,
     * and power 1 where none is given.
     */
    public void spawnGroundEffects(Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount) {
        spawnGroundEffects(this.m_20182_(), offset, spawnRadius, debrisCount, dustCount, bigDustCount, Vec3.f_82478_, 1.0f, 1.0f);
    }
    public void spawnGroundEffects(Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount, float horizontalPower, float verticalPower) {
        spawnGroundEffects(this.m_20182_(), offset, spawnRadius, debrisCount, dustCount, bigDustCount, Vec3.f_82478_, horizontalPower, verticalPower);
    }
    public void spawnGroundEffects(Vec3 anchor, Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount) {
        spawnGroundEffects(anchor, offset, spawnRadius, debrisCount, dustCount, bigDustCount, Vec3.f_82478_, 1.0f, 1.0f);
    }
    public void spawnGroundEffects(Vec3 anchor, Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount, float horizontalPower, float verticalPower) {
        spawnGroundEffects(anchor, offset, spawnRadius, debrisCount, dustCount, bigDustCount, Vec3.f_82478_, horizontalPower, verticalPower);
    }
    /**
     * Sends ground particles to tracking clients from the server. Each particle picks a random
     * angle and a random distance up to spawnRadius around the turned centre. Because the distance
     * is uniform, points cluster toward the middle. The counts are upper bounds: a sample whose
     * block below tests as m_60795_ is skipped.
     */
    public void spawnGroundEffects(Vec3 anchor, Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount, Vec3 velocityBias, float horizontalPower, float verticalPower) {
        if (!this.m_9236_().f_46443_) {
            Vec3 rotatedOffset = offset.m_82524_(-this.f_20883_ * 0.017453292F);
            // The velocity bias turns with the body yaw just like the offset, so a bias given in
            // the mob's local frame follows its facing.
            Vec3 rotatedVelocityBias = velocityBias.m_82524_(-this.f_20883_ * 0.017453292F);
            Vec3 centerPos = anchor.m_82549_(rotatedOffset);

            // Debris particles
            for (int i = 0; i < debrisCount; ++i) {
                double angle = this.m_217043_().m_188500_() * 2.0D * Math.PI;
                double distance = this.m_217043_().m_188500_() * spawnRadius;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;

                Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2D, offsetZ);
                BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                BlockState groundState = this.m_9236_().m_8055_(groundPos);

                if (!groundState.m_60795_()) {
                    DebrisParticleOptions options = new DebrisParticleOptions(groundState);
                    // Debris velocity is up to ±0.4 × horizontalPower on x and z and 0 to 0.8 ×
                    // verticalPower upward, plus the bias. Dust below uses the same shape at 0.15
                    // scale.
                    double randomX = (this.m_217043_().m_188500_() - 0.5D) * 0.8D * horizontalPower;
                    double randomY = this.m_217043_().m_188500_() * 0.8D * verticalPower;
                    double randomZ = (this.m_217043_().m_188500_() - 0.5D) * 0.8D * horizontalPower;
                    Vec3 finalVelocity = new Vec3(randomX, randomY, randomZ).m_82549_(rotatedVelocityBias);
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, finalVelocity, true), this);
                }
            }

            // Dust particles
            for (int i = 0; i < dustCount; ++i) {
                double angle = this.m_217043_().m_188500_() * 2.0D * Math.PI;
                double distance = this.m_217043_().m_188500_() * spawnRadius;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;
                Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2D, offsetZ);
                BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                BlockState groundState = this.m_9236_().m_8055_(groundPos);

                if (!groundState.m_60795_()) {
                    DustParticleOptions options = new DustParticleOptions(groundState);
                    double randomX = (this.m_217043_().m_188500_() - 0.5D) * 0.15D * horizontalPower;
                    double randomY = this.m_217043_().m_188500_() * 0.15D * verticalPower;
                    double randomZ = (this.m_217043_().m_188500_() - 0.5D) * 0.15D * horizontalPower;
                    Vec3 finalVelocity = new Vec3(randomX, randomY, randomZ).m_82549_(rotatedVelocityBias);
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, finalVelocity, true), this);
                }
            }

            // Big Dust particles
            for (int i = 0; i < bigDustCount; ++i) {
                double angle = this.m_217043_().m_188500_() * 2.0D * Math.PI;
                double distance = this.m_217043_().m_188500_() * spawnRadius;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;
                Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2D, offsetZ);
                BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                BlockState groundState = this.m_9236_().m_8055_(groundPos);

                if (!groundState.m_60795_()) {
                    BigDustParticleOptions options = new BigDustParticleOptions(groundState);
                    // Big dust has no random spread and moves only with the turned bias.
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, rotatedVelocityBias, true), this);
                }
            }
        }
    }

    /**
     * Returns 0 unless there is a living target, a drawn non-empty weapon, no active ability and
     * the 100-tick cooldown has passed. Above half of its own health the score is 10, and against
     * a staggered large monster it is multiplied by 10 to 100. At or below half health the score
     * stays 0 even then.
     */
    public double tryAttack() {
        if (this.m_5448_()!= null 
        && this.isHoldingWeapon()
        && this.m_5448_().m_6084_()
        && !this.isAttacking()
        && this.f_19797_ - lastAttack >= ATTACK_COOLDOWN
        && !this.getWeaponStack().m_41619_()) {
            double score = 0.0;
            if (this.m_21223_() / this.m_21233_() > 0.5f) {
                score = 10;
            }
            if (this.m_5448_() instanceof AbstractLargeMonster<?,?> largeMonster
            && largeMonster.getCurrentStaggerState() != largeMonster.getNoneStagger()) {
                // If the large monster is staggered (ie. not NONE_STAGGER)
                score *= 10;
            }
            return score;
        }
        return 0.0;
    }
    /**
     * The gate is the same as for a normal attack, with a 200-tick cooldown. It scores 10 only
     * when the target is more than 6 blocks away (squared distance over 36) and own health is
     * above half, times 10 against a staggered large monster.
     */
    public double tryHeavyAttack() {
        if (this.m_5448_()!= null 
        && this.isHoldingWeapon()
        && this.m_5448_().m_6084_()
        && !this.isAttacking()
        && this.f_19797_ - lastHeavyAttack >= HEAVY_ATTACK_COOLDOWN
        && !this.getWeaponStack().m_41619_()) {
            double score = 0.0;
            if (this.m_20280_(this.m_5448_()) > 36f 
            && this.m_21223_() / this.m_21233_() > 0.5f) {
                score = 10;
            }
            if (this.m_5448_() instanceof AbstractLargeMonster<?,?> largeMonster
            && largeMonster.getCurrentStaggerState() != largeMonster.getNoneStagger()) {
                score *= 10;
            }
            return score;
        }
        return 0.0;
    }
    /**
     * Returns 0 without a living target, a drawn non-empty weapon and a 50-tick cooldown. Unlike
     * the other abilities, guarding can still score while another ability is active.
     */
    public double tryGuard() {
        if (this.m_5448_()!= null 
        && this.isHoldingWeapon()
        && this.m_5448_().m_6084_()
        && this.f_19797_ - lastGuard >= GUARD_COOLDOWN
        && !this.getWeaponStack().m_41619_()) {
            double score = 0.0;
            if (!this.isAttacking()) {
                // When not in an ability: 10 if the target, or the parent of a targeted part, is
                // in an attack ability aimed at this mob and not staggered. Otherwise 15 if a Mob
                // targeting this mob is within 3 blocks (squared distance under 9).
                if (this.m_5448_() instanceof AbstractLargeMonster<?,?> largeMonster
                && (largeMonster.isAttackAbility() 
                && largeMonster.m_5448_() == this
                && largeMonster.getCurrentStaggerState() == largeMonster.getNoneStagger())) {
                    // If the large monster is attacking
                    score = 10;
                } else if (this.m_5448_() instanceof LargeMonsterPartEntity<?> part
                && (part.parent.isAttackAbility()
                && part.parent.m_5448_() == this
                && part.parent.getCurrentStaggerState() == part.parent.getNoneStagger())) {
                    score = 10;                    
                } else if ((this.m_20280_(this.m_5448_()) < 9 
                && this.m_5448_() instanceof Mob mob && mob.m_5448_() == this)) {
                    //If the mob is very close and targeting the Kobeko
                    score = 15;
                }
                // A Skrythe using SEISMIC_ROAR raises the score to 100, above every other guard
                // case.
                if (this.m_5448_() instanceof SkrytheEntity skrythe
                && skrythe.getCurrentAbility() == SkrytheEntity.Ability.SEISMIC_ROAR) {
                    //If the skrythe is roaring
                    score = 100;
                }
            } else {
                //If attacking a large monster, react if it's about to attack this Kobeko
                if (this.getAttackState() == AttackState.CHARGE.ordinal()
                    && this.m_5448_() instanceof AbstractLargeMonster<?,?> largeMonster
                    && (largeMonster.m_5448_() == this && largeMonster.isAttackAbility())) {
                    score = 10;
                }
            }
            // The score drops to 0 when the target has BLINDED and is not a Warden, or when it is
            // more than 20 blocks away (squared distance over 400), whatever was set above.
            if (this.m_5448_().m_21023_(ModEffects.BLINDED.get())
            && !(this.m_5448_() instanceof Warden) || this.m_20280_(this.m_5448_()) > 400) {
                //If the target is blinded or far away, there is no need to guard
                score = 0;
            }
            return score;
        }
        return 0.0;
    }

    /**
     * Needs a living owner, no active ability, a 400-tick cooldown and VIGOR_BELT in a gadget
     * slot. The score is 5 at or below half of the owner's health, divided by the squared health
     * fraction: 0.5 gives 20 and 0.25 gives 80. Above half it stays 0.
     */
    public double tryHeal() {
        if (this.m_269323_() != null 
        && this.m_269323_().m_6084_()
        && !this.isAttacking()
        && this.f_19797_ - lastHeal >= HEAL_COOLDOWN
        && hasGadget(ModItems.VIGOR_BELT.get())) {
            double score = 0.0;
            double healthPercentage = this.m_269323_().m_21223_() / this.m_269323_().m_21233_();
            if (healthPercentage <= 0.5) {
                score = 5.0D;
            }
            score *= (1.0D / (healthPercentage * healthPercentage));
            return score;
        }
        return 0.0;
    }
    /**
     * Like tryHeal, but it needs TAUNT_SHIELD and its threshold is 60% of the owner's health. At
     * 0.6 the score is 5 / 0.36 ≈ 13.9.
     */
    public double tryTaunt() {
        if (this.m_269323_() != null 
        && this.m_269323_().m_6084_()
        && !this.isAttacking()
        && this.f_19797_ - lastTaunt >= TAUNT_COOLDOWN
        && hasGadget(ModItems.TAUNT_SHIELD.get())) {
            double score = 0.0;
            double healthPercentage = this.m_269323_().m_21223_() / this.m_269323_().m_21233_();
            if (healthPercentage <= 0.6f) {
                score = 5.0D;
            }
            score *= (1.0D / (healthPercentage * healthPercentage));
            return score;
        }
        return 0.0;
    }

    /**
     * Uses this mob's own health fraction but still needs a living owner, and shares VIGOR_BELT
     * with tryHeal while keeping its own cooldown. At 0.4 the score is 5 / 0.16 = 31.25.
     */
    public double trySelfHeal() {
        if (this.m_269323_() != null 
        && this.m_269323_().m_6084_()
        && !this.isAttacking()
        && this.f_19797_ - lastSelfHeal >= SELF_HEAL_COOLDOWN
        && hasGadget(ModItems.VIGOR_BELT.get())) {
            double score = 0.0;
            double healthPercentage = this.m_21223_() / this.m_21233_();
            if (healthPercentage <= 0.5) {
                score = 5.0D;
            }
            score *= (1.0D / (healthPercentage * healthPercentage));
            return score;
        }
        return 0.0;
    }

    /**
     * Needs FLASH_BUNDLE and a 600-tick cooldown. It scores 1 only when the target is more than 10
     * blocks away (squared distance over 100).
     */
    public double tryFlash() {
        if (this.m_5448_() != null
        && this.m_5448_().m_6084_()
        && !this.isAttacking() 
        && this.f_19797_ - lastFlash >= FLASH_COOLDOWN
        && hasGadget(ModItems.FLASH_BUNDLE.get())) {
            double score = 0.0;
            if (this.m_20280_(this.m_5448_()) > 100) {
                score = 1.0D;
            }
            return score;
        }
        return 0.0;
    }

    /**
     * Needs WHISTLEWIND_HORN and a 400-tick cooldown. It scores 1 unless the target is within 10
     * blocks, where it drops to 0.
     */
    public double tryHorn() {
        if (this.m_5448_() != null
        && this.m_5448_().m_6084_()
        && !this.isAttacking()
        && this.f_19797_ - lastHorn >= HORN_COOLDOWN
        && hasGadget(ModItems.WHISTLEWIND_HORN.get())) {
             double score = 1.0D;
             if (this.m_20280_(this.m_5448_()) < 100) {
                 score = 0.0D;
             }
             return score;
        }
        return 0.0;
    }

    /**
     * Each start method sets the ability and stamps the current tick as its last use, which starts
     * its cooldown. Each always returns SUCCESS. setCurrentAbility ignores client calls, so these
     * only take effect on the server.
     */
    public BehaviorStatus startAttack() {
        setCurrentAbility(Ability.ATTACK);
        lastAttack = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }

    public BehaviorStatus startTaunt() {
        setCurrentAbility(Ability.TAUNT);
        lastTaunt = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }
    public BehaviorStatus startHorn() {
        setCurrentAbility(Ability.HORN);
        lastHorn = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }
    public BehaviorStatus startFlash() {
        setCurrentAbility(Ability.FLASH);
        lastFlash = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }
    public BehaviorStatus startHeavyAttack() {
        setCurrentAbility(Ability.HEAVY_ATTACK);
        lastHeavyAttack = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }
    public BehaviorStatus startGuard() {
        setCurrentAbility(Ability.GUARD);
        lastGuard = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }
    public BehaviorStatus startHeal() {
        setCurrentAbility(Ability.HEAL);
        lastHeal = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }
    public BehaviorStatus startSelfHeal() {
        setCurrentAbility(Ability.SELF_HEAL);
        lastSelfHeal = this.f_19797_;
        return BehaviorStatus.SUCCESS;
    }
    /**
     * Client only. Each helper starts an AnimationState with the current tick when its synced
     * condition holds and m_216984_ shows it is not running yet, and stops it otherwise. A clip
     * therefore begins once per entry into its state instead of restarting every tick.
     */
    private void setupAnimationStates() {
        this.idleAnimation();
        this.attackAnimation();
        this.guardAnimation();
        this.staggerAnimation();
        this.healAnimation();
        this.faintAnimation();
        this.flashAnimation();
        this.tauntAnimation();
        this.hornAnimation();
        this.sitAnimation();
    }

    /**
     * Starting to sit starts the start clip and stops the end clip. The end clip plays only on the
     * tick after a sitting tick, which wasSittingLastTick detects, so a mob that never sat never
     * plays it.
     */
    private void sitAnimation() {
        if (this.getTamedStance() == TamedStance.SITTING) {
            if (!sitStartAnimation.m_216984_()) {
                sitStartAnimation.m_216977_(this.f_19797_);
                sitEndAnimation.m_216973_();
            }
        } else {
            // Not sitting
            if (wasSittingLastTick && !sitEndAnimation.m_216984_()) {
                sitEndAnimation.m_216977_(this.f_19797_);
                sitStartAnimation.m_216973_();
            }
        }
        wasSittingLastTick = this.getTamedStance() == TamedStance.SITTING;
    }

    /**
     * The base idle loop runs whenever the mob is not fainted. Each gesture clip follows the
     * synced IDLE_STATE.
     */
    private void idleAnimation() {
        if (!this.isFainted()) {
            if (!idleAnimation.m_216984_()) {
                idleAnimation.m_216977_(this.f_19797_);
            }
        } else {
            idleAnimation.m_216973_();
        }

        if (this.getIdleState() == IdleState.GESTURE_1.ordinal()) {
            if (!gesture1Animation.m_216984_()) gesture1Animation.m_216977_(this.f_19797_);
        } else gesture1Animation.m_216973_();

        if (this.getIdleState() == IdleState.GESTURE_2.ordinal()) {
            if (!gesture2Animation.m_216984_()) gesture2Animation.m_216977_(this.f_19797_);
        } else gesture2Animation.m_216973_();

        if (this.getIdleState() == IdleState.GESTURE_3.ordinal()) {
            if (!gesture3Animation.m_216984_()) gesture3Animation.m_216977_(this.f_19797_);
        } else gesture3Animation.m_216973_();

        if (this.getIdleState() == IdleState.GESTURE_4.ordinal()) {
            if (!gesture4Animation.m_216984_()) gesture4Animation.m_216977_(this.f_19797_);
        } else gesture4Animation.m_216973_();

        if (this.getIdleState() == IdleState.GESTURE_5.ordinal()) {
            if (!gesture5Animation.m_216984_()) gesture5Animation.m_216977_(this.f_19797_);
        } else gesture5Animation.m_216973_();

        // The heavy stance needs a drawn, heavy, non-empty weapon, with the mob not fainted and
        // not sitting. It stays up during the ATTACK CHARGE phase as well as with no ability
        // active.
        boolean shouldBeInHeavyIdle = this.isHoldingWeapon() && this.isHeavyWeapon() && (!this.isAttacking() || this.getAttackState() == AttackState.CHARGE.ordinal()) && !this.getWeaponStack().m_41619_() && !this.isFainted() && this.getTamedStance() != TamedStance.SITTING;

        if (shouldBeInHeavyIdle) {
            // Entering the stance from NONE or ENDING plays the start clip. Leaving from STARTING
            // or IDLING switches to the end clip. This prevents a restart while the stance is
            // already coming up.
            if (heavyIdleState == HeavyIdleState.NONE || heavyIdleState == HeavyIdleState.ENDING) {
                heavyIdleState = HeavyIdleState.STARTING;
                heavyIdleStartAnimation.m_216977_(this.f_19797_);
                heavyIdleEndAnimation.m_216973_();
            }
        } else {
            if (heavyIdleState == HeavyIdleState.STARTING || heavyIdleState == HeavyIdleState.IDLING) {
                heavyIdleState = HeavyIdleState.ENDING;
                heavyIdleStartAnimation.m_216973_();
                heavyIdleAnimation.m_216973_();
                heavyIdleEndAnimation.m_216977_(this.f_19797_);
            }
        }

        // After 250 on the start clip the loop clip takes over. After 250 on the end clip the
        // state returns to NONE.
        if (heavyIdleState == HeavyIdleState.STARTING) {
            if (heavyIdleStartAnimation.m_216981_() >= 250L) {
                heavyIdleState = HeavyIdleState.IDLING;
                heavyIdleAnimation.m_216977_(this.f_19797_);
                heavyIdleStartAnimation.m_216973_();
            }
        } else if (heavyIdleState == HeavyIdleState.ENDING) {
            if (heavyIdleEndAnimation.m_216981_() >= 250L) {
                heavyIdleState = HeavyIdleState.NONE;
            }
        }
    }
    /**
     * One clip per attack phase. FAST and SLOW belong to ATTACK, and START, CHARGE and HIT to
     * HEAVY_ATTACK, so a change of phase swaps clips without changing the ability.
     */
    private void attackAnimation() {
        if (this.getCurrentAbility() == Ability.ATTACK
            && this.getAttackState() == AttackState.FAST.ordinal()) {
                if (!attackFastAnimation.m_216984_()) {
                    attackFastAnimation.m_216977_(this.f_19797_);
                }
            } else {
                attackFastAnimation.m_216973_();
            }
        if (this.getCurrentAbility() == Ability.ATTACK
            && this.getAttackState() == AttackState.SLOW.ordinal()) {
                if (!attackSlowAnimation.m_216984_()) {
                    attackSlowAnimation.m_216977_(this.f_19797_);
                }
            } else {
                attackSlowAnimation.m_216973_();
            }
        if (this.getCurrentAbility() == Ability.HEAVY_ATTACK
            && this.getHeavyAttackState() == HeavyAttackState.START.ordinal()) {
                if (!heavyAttackStartAnimation.m_216984_()) {
                    heavyAttackStartAnimation.m_216977_(this.f_19797_);
                }
            } else {
                heavyAttackStartAnimation.m_216973_();
            }
        if (this.getCurrentAbility() == Ability.HEAVY_ATTACK
            && this.getHeavyAttackState() == HeavyAttackState.CHARGE.ordinal()) {
                if (!heavyAttackChargeAnimation.m_216984_()) {
                    heavyAttackChargeAnimation.m_216977_(this.f_19797_);
                }
            } else {
                heavyAttackChargeAnimation.m_216973_();
            }
        if (this.getCurrentAbility() == Ability.HEAVY_ATTACK
            && this.getHeavyAttackState() == HeavyAttackState.HIT.ordinal()) {
                if (!heavyAttackHitAnimation.m_216984_()) {
                    heavyAttackHitAnimation.m_216977_(this.f_19797_);
                }
            } else {
                heavyAttackHitAnimation.m_216973_();
            }
    }
    private void staggerAnimation() {
        if (this.getCurrentAbility() == Ability.STAGGER) {
            if (!staggerAnimation.m_216984_()) staggerAnimation.m_216977_(this.f_19797_);
        } else staggerAnimation.m_216973_();
    }

    /**
     * The guard hold and guard hit clips follow GUARD_STATE while GUARD is active.
     */
    private void guardAnimation() {
        if (this.getCurrentAbility() == Ability.GUARD
            && this.getGuardState() == GuardState.HOLD.ordinal()) {
                if (!guardAnimation.m_216984_()) {
                    guardAnimation.m_216977_(this.f_19797_);
                }
            } else {
                guardAnimation.m_216973_();
            }
        if (this.getCurrentAbility() == Ability.GUARD
            && this.getGuardState() == GuardState.HIT.ordinal()) {
                if (!guardHitAnimation.m_216984_()) {
                    guardHitAnimation.m_216977_(this.f_19797_);
                }
            } else {
                guardHitAnimation.m_216973_();
            }
    }
    /**
     * Heal phases START, CHARGE and THROW each have a clip. SELF_HEAL uses a single clip for as
     * long as that ability lasts.
     */
    private void healAnimation() {
        if (this.getCurrentAbility() == Ability.HEAL
            && this.getHealState() == HealState.START.ordinal()) {
                if (!healStartAnimation.m_216984_()) {
                    healStartAnimation.m_216977_(this.f_19797_);
                }
            } else {
                healStartAnimation.m_216973_();
            }
        if (this.getCurrentAbility() == Ability.HEAL
        && this.getHealState() == HealState.CHARGE.ordinal()) {
            if (!healChargeAnimation.m_216984_()) {
                healChargeAnimation.m_216977_(this.f_19797_);
            }
        } else {
            healChargeAnimation.m_216973_();
        }
        if (this.getCurrentAbility() == Ability.HEAL
            && this.getHealState() == HealState.THROW.ordinal()) {
                if (!healThrowAnimation.m_216984_()) {
                    healThrowAnimation.m_216977_(this.f_19797_);
                }
            } else {
                healThrowAnimation.m_216973_();
            }
        if (this.getCurrentAbility() == Ability.SELF_HEAL) {
            if (!selfHealAnimation.m_216984_()) {
                selfHealAnimation.m_216977_(this.f_19797_);
            }
        } else {
            selfHealAnimation.m_216973_();
        }
    }
    private void flashAnimation() {
        if (this.getCurrentAbility() == Ability.FLASH) {
            if (!flashAnimation.m_216984_()) flashAnimation.m_216977_(this.f_19797_);
        } else flashAnimation.m_216973_();
    }
    /**
     * Faint clips follow FAINT_STATE, not IS_FAINTED. revive sets RECOVER, and once the recover
     * clip reports 1000 elapsed the client sets the state back to NONE.
     */
    private void faintAnimation() {
        if (this.getFaintState() == FaintState.FALL.ordinal()) {
            if (!faintFallAnimation.m_216984_()) faintFallAnimation.m_216977_(this.f_19797_);
        } else faintFallAnimation.m_216973_();

        if (this.getFaintState() == FaintState.RECOVER.ordinal()) {
            if (!faintRecoverAnimation.m_216984_()) {
                faintRecoverAnimation.m_216977_(this.f_19797_);
            }
            if (faintRecoverAnimation.m_216981_() >= 1000L) {
                this.setFaintState(FaintState.NONE.ordinal());
            }
        } else {
            faintRecoverAnimation.m_216973_();
        }

    }
    /**
     * Taunt hold and hit clips follow TAUNT_STATE while TAUNT is active.
     */
    private void tauntAnimation() {
         if (this.getCurrentAbility() == Ability.TAUNT
         && this.getTauntState() == TauntState.HOLD.ordinal()) {
            if (!tauntHoldAnimation.m_216984_()) {
                tauntHoldAnimation.m_216977_(this.f_19797_);
            }
        } else {
            tauntHoldAnimation.m_216973_();
        }
        if (this.getCurrentAbility() == Ability.TAUNT
            && this.getTauntState() == TauntState.HIT.ordinal()) {
            if (!tauntHitAnimation.m_216984_()) {
                tauntHitAnimation.m_216977_(this.f_19797_);
            }
        } else {
            tauntHitAnimation.m_216973_();
        }
    }
    private void hornAnimation() {
        if (this.getCurrentAbility() == Ability.HORN) {
            if (!hornAnimation.m_216984_()) hornAnimation.m_216977_(this.f_19797_);
        } else hornAnimation.m_216973_();
    }
    
    /**
     * Walking animation speed. Legs animate only while standing and not in HEAVY_ATTACK, the heal
     * CHARGE phase or the taunt HIT phase. The scale is pPartialTick × 6 capped at 1, so 0.1 gives
     * 0.6 and anything from 1/6 up gives 1.
     */
    @Override
    protected void m_267689_(float pPartialTick) {
        float walkScale;
        if (this.m_20089_() == Pose.STANDING
             && this.getCurrentAbility() != Ability.HEAVY_ATTACK 
             && this.getHealState() != HealState.CHARGE.ordinal()
             && this.getTauntState() != TauntState.HIT.ordinal()) {
            walkScale = Math.min(pPartialTick * 6f, 1f);
        } else {
            walkScale = 0f;
        }
        this.f_267362_.m_267566_(walkScale, 0.2f);
    }
    public TamedBehavior getTamedBehavior() {
        return TamedBehavior.values()[this.f_19804_.m_135370_(TAMED_BEHAVIOR)];
    }

    /**
     * Changing behavior rebuilds goals and draws the weapon unless the behavior is PASSIVE.
     * Through setHoldingWeapon this also updates the held item and the speed penalty.
     */
    public void setTamedBehavior(TamedBehavior behavior) {
        this.f_19804_.m_135381_(TAMED_BEHAVIOR, (byte) behavior.ordinal());
        this.refreshGoals();
        this.setHoldingWeapon(behavior != TamedBehavior.PASSIVE);
    }
    public TamedStance getTamedStance() {
        return TamedStance.values()[this.f_19804_.m_135370_(TAMED_STANCE)];
    }

    /**
     * Keeps m_21839_ in step with SITTING and rebuilds goals, so the follow goal exists only in
     * FOLLOWING stance.
     */
    public void setTamedStance(TamedStance stance) {
        this.f_19804_.m_135381_(TAMED_STANCE, (byte) stance.ordinal());
        this.m_21839_(stance == TamedStance.SITTING);
        this.refreshGoals();
    }

    @Override
    public final KobekoEntity.Ability getCurrentAbility() {
        int ordinal = this.f_19804_.m_135370_(ABILITY_STATE);
        return KobekoEntity.Ability.values()[ordinal];
    }
    /**
     * Returns without writing when m_5776_ is true, so abilities are only ever set on the server
     * and reach clients through syncing.
     */
    @Override
    public void setCurrentAbility(KobekoEntity.Ability ability) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        this.f_19804_.m_135381_(ABILITY_STATE, ability.ordinal());
    }

    /**
     * The phase getters and setters work with raw ints. Callers pass enum ordinals, and the
     * animation helpers compare against the same ordinals.
     */
    public int getGuardState() {
        return this.f_19804_.m_135370_(GUARD_STATE);
    }
    public void setGuardState(int state) {
        this.f_19804_.m_135381_(GUARD_STATE, state);
    }
    public int getAttackState() {
        return this.f_19804_.m_135370_(ATTACK_STATE);
    }

    public void setAttackState(int state) {
        this.f_19804_.m_135381_(ATTACK_STATE, state);
    }
    public int getHeavyAttackState() {
        return this.f_19804_.m_135370_(HEAVY_ATTACK_STATE);
    }
    public void setHeavyAttackState(int state) {
        this.f_19804_.m_135381_(HEAVY_ATTACK_STATE, state);
    }
    public int getHealState() {
        return this.f_19804_.m_135370_(HEAL_STATE);
    }
    public void setHealState(int state) {
        this.f_19804_.m_135381_(HEAL_STATE, state);
    }
    public int getFaintState() {
        return this.f_19804_.m_135370_(FAINT_STATE);
    }
    public void setFaintState(int state) {
        this.f_19804_.m_135381_(FAINT_STATE, state);
    }
    public boolean isHeavyWeapon() {
        return this.f_19804_.m_135370_(HEAVY_WEAPON);
    }
    public void setHeavyWeapon(boolean heavy) {
        this.f_19804_.m_135381_(HEAVY_WEAPON, heavy);
    }
    public boolean isHoldingWeapon() {
        return this.f_19804_.m_135370_(HOLDING_WEAPON);
    }
    /**
     * Drawing copies the weapon slot into the held item, and putting it away empties it. Either
     * way the weapon speed modifier is recomputed, and it is removed while no weapon is drawn.
     */
    public void setHoldingWeapon(boolean holding) {
        this.f_19804_.m_135381_(HOLDING_WEAPON, holding);
        if (holding) {
            this.setHeldItemStack(this.getWeaponStack());
        } else {
            this.setHeldItemStack(ItemStack.f_41583_);
        }
        this.updateWeaponAttributes();
    }
    @Override
    public Ability getNoneAbility() {
        return Ability.NONE;
    }
    @Override
    public boolean isAttacking() {
        return this.getCurrentAbility() != Ability.NONE;
    }
    public boolean isRotationManual() {
        return this.f_19804_.m_135370_(MANUAL_ROTAION);
    }

    /**
     * Turning manual rotation off first sets a 0-tick target at the current body yaw with pitch 0,
     * so no half-finished turn remains in the synced data.
     */
    public void setRotationManual(boolean manual) {
        if (!manual) {
            this.setTargetRotation(this.f_20883_, 0, 0);
        }
        this.f_19804_.m_135381_(MANUAL_ROTAION, manual);
    }

    /**
     * Captures where the turn starts (head yaw from m_6080_ and body yaw) and zeroes the tick
     * count, so handleRotation interpolates from this moment. The target pitch is clamped to -90
     * to 90.
     */
    public void setTargetRotation(float yaw, float pitch, int turnTicks, TurnDirection direction, boolean useSmoothing) {
        this.f_19804_.m_135381_(TARGET_YAW, Mth.m_14177_(yaw));
        this.f_19804_.m_135381_(TARGET_PITCH, Mth.m_14036_(pitch, -90, 90));
        this.f_19804_.m_135381_(TURN_DIRECTION, (byte)direction.ordinal());
        this.f_19804_.m_135381_(TURN_DURATION, turnTicks);
        this.f_19804_.m_135381_(ROTATION_TICK_COUNT, 0);
        this.f_19804_.m_135381_(ROTATION_START_YAW, this.m_6080_());
        this.f_19804_.m_135381_(ROTATION_START_YAW_BODY, this.f_20883_);
        this.f_19804_.m_135381_(SMOOTH_ROTATION, useSmoothing);
    }
    
    /**
     * Shortest turn without smoothing.
     */
    public void setTargetRotation(float yaw, float pitch, int turnTicks) {
        setTargetRotation(yaw, pitch, turnTicks, TurnDirection.SHORTEST, false);
    }

    public float getTargetYaw() {
        return this.f_19804_.m_135370_(TARGET_YAW);
    }

    public float getTargetPitch() {
        return this.f_19804_.m_135370_(TARGET_PITCH);
    }
    
    public boolean isFainted() {
        return this.f_19804_.m_135370_(IS_FAINTED);
    }

    /**
     * Both are filled in when the mob faints and read by revive. lastTargetUUID is also saved and
     * loaded, while lastBehavior is only kept in memory.
     */
    private UUID lastTargetUUID;
    private TamedBehavior lastBehavior;
    /**
     * Works only on the server and only while fainted, so repeated calls or client calls change
     * nothing. Clearing IS_FAINTED before setTamedBehavior means the goal rebuild sees a conscious
     * mob and adds goals again. With a maximum of 50, 0.25 gives 12.5 health.
     */
    public void revive(float healthPercentage) {
        if (!this.m_9236_().f_46443_ && this.isFainted()) {
            this.f_19804_.m_135381_(IS_FAINTED, false);
            this.faintTicks = 0;
            this.m_21153_(this.m_21233_() * healthPercentage);
            this.setFaintState(FaintState.RECOVER.ordinal());
            this.setTamedBehavior(lastBehavior);
            // The saved target is looked up by UUID in the server level and taken back only if it
            // is still a living entity. The UUID is cleared either way so it is not retried.
            if (lastTargetUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
                Entity targetEntity = serverLevel.m_8791_(lastTargetUUID);
                if (targetEntity instanceof LivingEntity livingTarget && livingTarget.m_6084_()) {
                    this.m_6710_(livingTarget);
                }
                lastTargetUUID = null;
            }
        }
    }
    /**
     * Gadget slot accessors. hasGadget reads these rather than the container.
     */
    public ItemStack getGadgetStack1() {
        return this.f_19804_.m_135370_(GADGET_STACK_1);
    }

    public void setGadgetStack1(ItemStack stack) {
        this.f_19804_.m_135381_(GADGET_STACK_1, stack);
    }

    public ItemStack getGadgetStack2() {
        return this.f_19804_.m_135370_(GADGET_STACK_2);
    }

    public void setGadgetStack2(ItemStack stack) {
        this.f_19804_.m_135381_(GADGET_STACK_2, stack);
    }

    public ItemStack getGadgetStack3() {
        return this.f_19804_.m_135370_(GADGET_STACK_3);
    }

    public void setGadgetStack3(ItemStack stack) {
        this.f_19804_.m_135381_(GADGET_STACK_3, stack);
    }

    public ItemStack getHeldItemStack() {
        return this.f_19804_.m_135370_(HELD_ITEM_STACK);
    }

    public void setHeldItemStack(ItemStack stack) {
        this.f_19804_.m_135381_(HELD_ITEM_STACK, stack);
    }

    public int getIdleState() {
        return this.f_19804_.m_135370_(IDLE_STATE);
    }

    public void setIdleState(int state) {
        this.f_19804_.m_135381_(IDLE_STATE, state);
    } // Idle Animation logic

    /**
     * Server timers for handleIdleBehavior, both starting at 0, so the first eligible tick plays a
     * gesture.
     */
    private int timeUntilNextIdle;
    private int idleAnimationTicks;
    protected static final EntityDataAccessor<Integer> IDLE_STATE = SynchedEntityData.m_135353_(KobekoEntity.class, EntityDataSerializers.f_135028_);

    public int getTauntState() {
        return this.f_19804_.m_135370_(TAUNT_STATE);
    }

    public void setTauntState(int state) {
        this.f_19804_.m_135381_(TAUNT_STATE, state);
    }

    /**
     * Redirects targets on large monsters. Targeting a large monster switches to its closest
     * reachable part. Targeting a part that sits 4 or more above its parent picks again, so the
     * mob does not chase a part it cannot reach. A null target clears as usual.
     */
    @Override
    public void m_6710_(@Nullable LivingEntity pTarget) {
        if (pTarget == null) {
            super.m_6710_(null);
            return;
        }

        LivingEntity finalTarget = pTarget;

        if (pTarget instanceof AbstractLargeMonster<?, ?> parentMonster) {
            finalTarget = findBestReachablePart(parentMonster);
        } else if (pTarget instanceof LargeMonsterPartEntity<?> part) {
            AbstractLargeMonster<?, ?> parent = part.parent;
            if (part.m_20186_() >= parent.m_20186_() + 4.0f) { // Check if part is high up
                finalTarget = findBestReachablePart(parent);
            }
        }
        super.m_6710_(finalTarget);
    }

    /**
     * A part counts as reachable when it is less than 1 above the parent's Y and is alive. The
     * closest one by squared distance wins. With none reachable, the parent itself is returned.
     */
    private LivingEntity findBestReachablePart(AbstractLargeMonster<?, ?> parentMonster) {
        List<LargeMonsterPartEntity<?>> reachableParts = new ArrayList<>();
        for (LargeMonsterPartEntity<?> part : parentMonster.getBodyParts()) {
            if (part.m_20186_() < parentMonster.m_20186_() + 1.0f && part.m_6084_()) {
                reachableParts.add(part);
            }
        }

        Optional<? extends LargeMonsterPartEntity<?>> closestPartOptional = reachableParts.stream()
            .min(Comparator.comparingDouble(p -> p.m_20280_(this)));

        if (closestPartOptional.isPresent()) {
            return closestPartOptional.get();
        } else {
            return parentMonster;
        }
    }

    /**
     * Only the low 8 bits select the variant, so a stored 257 reads as id 1.
     */
    public KobekoVariant getVariant() {
        return KobekoVariant.getById(this.getTypeVariant() & 255);
    }
    private int getTypeVariant() {
        return this.f_19804_.m_135370_(DATA_ID_TYPE_VARIANT);
    }
    private void setVariant(KobekoVariant variant) {
        this.f_19804_.m_135381_(DATA_ID_TYPE_VARIANT, variant.getId() & 255);
    }

    /**
     * On spawn, a variant is picked at random from KobekoVariant.values() using the entity's
     * random source, before the normal spawn setup runs.
     */
    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
        KobekoVariant variant = Util.m_214670_(KobekoVariant.values(), this.f_19796_);
        this.setVariant(variant);
        return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
    }

    /**
     * True if any of the three gadget slots holds this exact item, whatever the stack count.
     */
    public boolean hasGadget(Item item) {
        return this.getGadgetStack1().m_41720_() == item || this.getGadgetStack2().m_41720_() == item || this.getGadgetStack3().m_41720_() == item;
    }

    /**
     * After taming, the server records this mob as the player's Kobeko and writes the owner's
     * last-known dimension and position right away, so they exist before the first 20-tick update
     * in the tick method.
     */
    @Override
    public void m_21828_(Player pPlayer) {
        super.m_21828_(pPlayer);
        if (!this.m_9236_().f_46443_) {
            MinecraftServer server = this.m_9236_().m_7654_();
            if (server != null) {
                PetOwnershipSavedData.get(server).setOwnedKobeko(pPlayer.m_20148_(), this.m_20148_());
            }
            // Also initialize the last known position right away
            CompoundTag data = pPlayer.getPersistentData();
            data.m_128359_("KobekoLastDim", this.m_9236_().m_46472_().m_135782_().toString());
            data.m_128356_("KobekoLastPos", this.m_20183_().m_121878_());
        }
    }
}
