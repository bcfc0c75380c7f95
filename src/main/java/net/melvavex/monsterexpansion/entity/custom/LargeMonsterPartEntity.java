/*
 * A hitbox piece of a larger monster (T, an AbstractLargeMonster). It passes damage to the
 * parent's onPartAttacked and shoves overlapping entities away from the parent on the server side.
 * There it is also removed once its parent is missing or m_6084_ returns false. Width, height and
 * the parent's UUID live in synced entity data. This lets a part built with the level-only
 * constructor find its parent by UUID and take on the synced size. rescale resizes from the sizes
 * given to the constructor.
 */
package net.melvavex.monsterexpansion.entity.custom;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

public abstract class LargeMonsterPartEntity<T extends AbstractLargeMonster> extends LivingEntity {

    /**
     * Null until a parent-taking constructor binds it or m_8119_ resolves it by UUID. While it is
     * null, m_6469_ returns false and no pushing runs.
     */
    public T parent;
    /**
     * When false, pushEntityAwayFromParent returns at once. Only the constructors set it, and the
     * four-argument one always sets true.
     */
    private boolean pushes;
    /**
     * Unscaled size, so rescale multiplies from the constructor values instead of compounding. A
     * part made with the level-only constructor keeps 1.0.
     */
    private float baseWidth = 1.0f;
    private float baseHeight = 1.0f;

    /**
     * Synced so that a part with no direct parent reference can still locate its owner inside
     * m_8119_.
     */
    private static final EntityDataAccessor<Optional<UUID>> PARENT_UUID =
            SynchedEntityData.m_135353_(LargeMonsterPartEntity.class, EntityDataSerializers.f_135041_);

    /**
     * m_6972_ reads both size keys, and m_7350_ calls m_6210_ when either changes.
     */
    private static final EntityDataAccessor<Float> DATA_WIDTH =
            SynchedEntityData.m_135353_(LargeMonsterPartEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_HEIGHT =
            SynchedEntityData.m_135353_(LargeMonsterPartEntity.class, EntityDataSerializers.f_135029_);

    public LargeMonsterPartEntity(EntityType<? extends LivingEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        parent = null;
    }

    /**
     * The synced values are written before m_6210_, so the size computed from m_6972_ already
     * matches width and height. f_19794_ is the flag collideWithEntities checks, so other parts
     * skip this one for that reason too.
     */
    public LargeMonsterPartEntity(EntityType<? extends LivingEntity> type, T parent, float width, float height) {
        super(type, parent.m_9236_());
        this.parent = parent;
        this.baseWidth = width;
        this.baseHeight = height;
        this.f_19804_.m_135381_(DATA_WIDTH, width);
        this.f_19804_.m_135381_(DATA_HEIGHT, height);
        this.f_19804_.m_135381_(PARENT_UUID, Optional.of(parent.m_20148_()));
        this.m_6210_();
        m_20242_(true);
        this.f_19794_ = true;
        this.pushes = true; // by default, parts push entities
    }

    // Constructor with pushes parameter
    public LargeMonsterPartEntity(EntityType<? extends LivingEntity> type, T parent, float width, float height, boolean pushes) {
        super(type, parent.m_9236_());
        this.parent = parent;
        this.baseWidth = width;
        this.baseHeight = height;
        this.f_19804_.m_135381_(DATA_WIDTH, width);
        this.f_19804_.m_135381_(DATA_HEIGHT, height);
        this.f_19804_.m_135381_(PARENT_UUID, Optional.of(parent.m_20148_()));
        this.m_6210_();
        m_20242_(true);
        this.f_19794_ = true;
        this.pushes = pushes;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource pSource, float pAmount) {
        // Short-circuits in order: with no parent it returns false, sources rejected by m_6673_
        // are dropped, and otherwise the parent's onPartAttacked decides the result. super.m_6469_
        // is never called.
        return this.parent != null && !this.m_6673_(pSource) && this.parent.onPartAttacked(this, pSource, pAmount);
    }

    @Override
    public boolean m_6673_(DamageSource pSource) {
        // Rejects two particular source instances from m_269291_ by identity before deferring to
        // the superclass.
        return pSource == this.m_269291_().m_269318_() ||
                pSource == this.m_269291_().m_269354_() ||
                super.m_6673_(pSource);
    }

    @Override
    protected void m_8097_() {
        // Defaults are 1 by 1 with no parent UUID. These keys must be defined before the
        // constructors overwrite them with m_135381_.
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_WIDTH, 1f);
        this.f_19804_.m_135372_(DATA_HEIGHT, 1f);
        this.f_19804_.m_135372_(PARENT_UUID, Optional.empty());
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> pKey) {
        // This is how a width or height written through rescale or a constructor changes the size
        // wherever the data arrives.
        if (DATA_WIDTH.equals(pKey) || DATA_HEIGHT.equals(pKey)) {
            this.m_6210_();
        }
        super.m_7350_(pKey);
    }

   public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                 .m_22268_(Attributes.f_22276_, 1.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    public void m_8119_() {

        super.m_8119_();

        // Lookup and removal both wait until f_19797_ exceeds 10. While f_19797_ is 0 to 10, an
        // unbound part is neither resolved nor removed.
        if (this.f_19797_ > 10) {
            if (this.parent == null) {
                this.f_19804_.m_135370_(PARENT_UUID).ifPresent(uuid -> {
                    // The client level has no lookup by UUID, so it searches entities near the part.
                    Entity parentEntity = this.m_9236_() instanceof ServerLevel serverLevel
                            ? serverLevel.m_8791_(uuid)
                            : this.m_9236_().m_6249_(this, this.m_20191_().m_82400_(64.0), e -> uuid.equals(e.m_20148_()))
                                    .stream().findFirst().orElse(null);
                    // Only an AbstractLargeMonster is bound, and the cast to T is unchecked.
                    if (parentEntity instanceof AbstractLargeMonster) {
                        this.parent = (T) parentEntity;
                    }
                });
            }
            // Runs after the lookup above in the same call, so a parent found just now keeps the
            // part alive. Removal happens on the server side only.
            if ((this.parent == null || !this.parent.m_6084_()) && !this.m_9236_().f_46443_) {
                this.m_146870_();
            }
        }

        // Collision detection: only on server
        if (!this.m_9236_().f_46443_ && this.parent != null) {
            collideWithEntities();
        }
    }

    /**
     * Checks the entities returned by m_45933_ for this part's m_20191_ box and pushes each
     * eligible one. Because this class's m_6094_ returns false, parts would be skipped even
     * without the instanceof check.
     */
    protected void collideWithEntities() {
        List<Entity> list = this.m_9236_().m_45933_(this, m_20191_());
        for (Entity entity : list) {
            // Skip self, parent, and other LargeMonsterPartEntity instances
            if (entity == this || entity == this.parent || entity instanceof LargeMonsterPartEntity) {
                continue;
            }
            // Push only pushable entities with physics
            if (entity.m_6094_() && !entity.f_19794_) {
                pushEntityAwayFromParent(entity);
            }
        }
    }

    /**
     * Pushes horizontally along the direction from the part to the entity. If that direction
     * points toward the parent (positive dot product), it is replaced by the parent-to-entity
     * direction. The direction is normalised and scaled by 0.4, then 0.2 of the parent's motion is
     * added, and vertical motion is kept. For example, with the part at x=0, the parent at x=2 and
     * the entity at x=1, the dot product is 2, so dx becomes -1 and the new x motion is 0.2 *
     * parentVx - 0.4.
     */
    private void pushEntityAwayFromParent(Entity entity) {
        if (!pushes) return;
        double dx = entity.m_20185_() - this.m_20185_();
        double dz = entity.m_20189_() - this.m_20189_();
        // Prevent pushing forward (toward parent)
        double toParentX = parent.m_20185_() - this.m_20185_();
        double toParentZ = parent.m_20189_() - this.m_20189_();
        double dotProduct = dx * toParentX + dz * toParentZ;
        if (dotProduct > 0) {
            // Entity is in front, push away from parent instead
            dx = entity.m_20185_() - parent.m_20185_();
            dz = entity.m_20189_() - parent.m_20189_();
        }
        double distSqr = dx * dx + dz * dz;
        // Skips entities within about 0.032 blocks horizontally (the square root of 0.001), which
        // also keeps the division below away from a zero length.
        if (distSqr > 0.001) {
            double dist = Math.sqrt(distSqr);
            dx /= dist;
            dz /= dist;
            double strength = 0.4; // Knockback power
            Vec3 parentVel = parent.m_20184_();
            double newX = parentVel.f_82479_ * 0.2 + dx * strength; // Part of parent movement + push
            double newY = entity.m_20184_().f_82480_; // Retain vertical
            double newZ = parentVel.f_82481_ * 0.2 + dz * strength;
            entity.m_20334_(newX, newY, newZ);
            entity.f_19812_ = true;
            // Sync for players only to avoid client jitter
            if (entity instanceof ServerPlayer serverPlayer) {
                serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(entity));
            }
        }
    }

    @NotNull
    public EntityDimensions m_6972_(@NotNull Pose pPose) {
        // The size comes from synced data, so every pose gets the same width and height.
        return EntityDimensions.m_20395_(this.f_19804_.m_135370_(DATA_WIDTH), this.f_19804_.m_135370_(DATA_HEIGHT));
    }

    /**
     * Scales from the base sizes, so base 2 by 3 at scale 1.5 gives 3 by 4.5. Calling it again
     * with 1.5 still gives 3 by 4.5.
     */
    public void rescale(float scale) {
        this.f_19804_.m_135381_(DATA_WIDTH, baseWidth * scale);
        this.f_19804_.m_135381_(DATA_HEIGHT, baseHeight * scale);
    }

    /**
     * With no super call, the body is only two countdown interpolations. Each call moves
     * 1/f_20903_ of the remaining gap toward f_20904_, f_20905_ and f_20906_. For example, with 4
     * steps left and 8 blocks to go, each of the 4 calls moves 2 and the target is reached as the
     * count hits 0. The yaw gap passes through Mth.m_14175_ first.
     */
    public void m_8107_() {
        if (this.f_20903_ > 0) {
            double d0 = this.m_20185_() + (this.f_20904_ - this.m_20185_()) / (double)this.f_20903_;
            double d2 = this.m_20186_() + (this.f_20905_ - this.m_20186_()) / (double)this.f_20903_;
            double d4 = this.m_20189_() + (this.f_20906_ - this.m_20189_()) / (double)this.f_20903_;
            double d6 = Mth.m_14175_(this.f_20907_ - (double)this.m_146908_());
            this.m_146922_(this.m_146908_() + (float)d6 / (float)this.f_20903_);
            this.m_146926_(this.m_146909_() + (float)(this.f_20908_ - (double)this.m_146909_()) / (float)this.f_20903_);
            --this.f_20903_;
            this.m_6034_(d0, d2, d4);
            this.m_19915_(this.m_146908_(), this.m_146909_());
        }

        if (this.f_20934_ > 0) {
            // Brings f_20885_ toward f_20933_ in the same stepwise way, dividing the gap by
            // f_20934_ before decrementing it.
            this.f_20885_ += (float)Mth.m_14175_(this.f_20933_ - (double)this.f_20885_) / (float)this.f_20934_;
            --this.f_20934_;
        }
    }

    @Override
    public boolean m_6094_() {
        return false;
    }


    @Override
    public @NotNull Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public boolean m_7306_(@NotNull Entity pEntity) {
        // Returns true for the parent as well as for this part itself.
        return this == pEntity || this.parent == pEntity;
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_5801_() {
        return false;
    }

    @Override
    public boolean m_7301_(MobEffectInstance pEffectInstance) {
        return false;
    }

    @Override
    public Iterable<ItemStack> m_6168_() {
        return Collections.emptyList();
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot pSlot) {
        return ItemStack.f_41583_;
    }

    @Override
    public void m_8061_(EquipmentSlot pSlot, ItemStack pStack) {
    }

    @Override
    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }
    public boolean m_6040_() {
        return true;
    }
}
