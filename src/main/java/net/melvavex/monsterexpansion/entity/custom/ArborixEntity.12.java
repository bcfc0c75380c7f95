package net.melvavex.monsterexpansion.entity.custom;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.variant.ArborixVariant;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.particles.options.BigDustParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DebrisParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DustParticleOptions;
import net.melvavex.monsterexpansion.screen.ArborixMenu;

import org.jetbrains.annotations.Nullable;

public class ArborixEntity extends TamableAnimal implements PlayerRideable, MenuProvider {
    private static final EntityDataAccessor<Boolean> IS_SADDLED = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<ItemStack> HEAD_COSMETIC_STACK = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> CHEST_COSMETIC_STACK = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> TAIL_COSMETIC_STACK = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135033_);

    public final SimpleContainer inventory = new SimpleContainer(4);

    protected static final EntityDataAccessor<Integer> DATA_ID_TYPE_VARIANT = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Integer> BEHAVIOR_STATE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    public enum BehaviorState {
        FOLLOW(0), SIT(1), WANDER(2);
        final int id;

        BehaviorState(int id) {
            this.id = id;
        }

        /**
         * Unknown ids, including anything from a newer or corrupt save, map to FOLLOW instead of
         * failing.
         */
        public static BehaviorState byId(int id) {
            for (BehaviorState b : values()) {
                if (b.id == id) return b;
            }
            return FOLLOW;
        }
    }

    private static final EntityDataAccessor<Boolean> IS_STAGGERED = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> RIGHT_STAGGER = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> DISMOUNT_GAUGE = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Integer> STOP_COOLDOWN = SynchedEntityData.m_135353_(ArborixEntity.class, EntityDataSerializers.f_135028_);

    public void spawnGroundEffects(Vec3 anchor, Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount, Vec3 velocityBias, float horizontalPower, float verticalPower) {
        // Particles are only sent from the server side; clients tracking this entity receive them
        // as packets, so calling this on a client does nothing.
        if (!this.m_9236_().f_46443_) {
            // Offset and bias are given in the entity's local frame and turned by the body yaw,
            // converted from degrees to radians; at yaw 90 an offset of (0, 0, 1) swings a quarter
            // turn around the vertical axis.
            Vec3 rotatedOffset = offset.m_82524_(-this.f_20883_ * ((float) Math.PI / 180F));
            Vec3 rotatedVelocityBias = velocityBias.m_82524_(-this.f_20883_ * ((float) Math.PI / 180F));
            Vec3 centerPos = anchor.m_82549_(rotatedOffset);

            for (int i = 0; i < debrisCount; i++) {
                double angle = this.m_217043_().m_188500_() * 2.0 * Math.PI;
                // Distance is uniform in the radius, so points crowd toward the centre rather than
                // filling the disc evenly.
                double distance = this.m_217043_().m_188500_() * spawnRadius;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;
                // Spawning 0.2 above the centre and taking the block below picks the surface block
                // the point rests on; points over air spawn nothing, so fewer particles than
                // requested may appear.
                Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
                BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                BlockState groundState = this.m_9236_().m_8055_(groundPos);
                if (!groundState.m_60795_()) {
                    DebrisParticleOptions options = new DebrisParticleOptions(groundState);
                    // Debris spread is about five times the dust spread (0.8 against 0.15); with
                    // horizontalPower 1 each sideways component falls between -0.4 and 0.4, and
                    // vertical speed is never negative before the bias is added.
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
                    // Big dust gets no random spread, only the rotated bias, so all such particles
                    // in one call move alike.
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, rotatedVelocityBias, true), this);
                }
            }
        }
    }

    public BehaviorState getBehaviorState() {
        return BehaviorState.byId(this.f_19804_.m_135370_(BEHAVIOR_STATE));
    }

    /**
     * The state is stored before refreshGoals runs, so goal selection sees the new state. SIT also
     * halts looking and clears the current path so the entity does not finish a walk after being
     * told to sit.
     */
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

    /**
     * Each of the four inventory slots is saved under its own tag only when filled, so empty slots
     * leave no key and load leaves those slots untouched.
     */
    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128405_("BehaviorState", this.getBehaviorState().id);
        // Slot 0 holds the saddle, slots 1 to 3 the head, chest and tail cosmetics; the same order
        // is used when loading and dropping.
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
        // Going through setBehaviorState rather than the raw data also refreshes goals and
        // reapplies the sitting flag, so a loaded SIT entity stops moving at once. A missing or
        // unknown id falls back to FOLLOW through byId.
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
        // The variant is written straight into synced data without the 255 mask, so any saved
        // integer is kept as is and only narrowed when getVariant reads it; a missing tag reads as
        // 0.
        this.f_19804_.m_135381_(DATA_ID_TYPE_VARIANT, pCompound.m_128451_("Variant"));
    }

    @Override
    public AbstractContainerMenu m_7208_(int pContainerId, Inventory pPlayerInventory, Player pPlayer) {
        return new ArborixMenu(pContainerId, pPlayerInventory, this);
    }

    public ArborixVariant getVariant() {
        // Only the low 8 bits of the stored id pick the variant, so a saved value of 257 reads
        // back as variant 1; setVariant masks the same way, keeping both ends in the 0 to 255
        // range.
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
        // A variant is picked at random from all values at spawn; loaded entities skip this and
        // keep their saved variant.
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
        // The saddle slot is dropped based on the saddled flag, while the cosmetic slots are
        // checked for emptiness directly.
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
        // The gauge is always held between 0 and 50; larger or negative values are clamped rather
        // than refused.
        this.f_19804_.m_135381_(DISMOUNT_GAUGE, Mth.m_14036_(value, 0.0f, 50.0f));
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

    /**
     * Becoming staggered resets the entity to its ground state and stops any climb; clearing the
     * flag leaves movement as it is.
     */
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
