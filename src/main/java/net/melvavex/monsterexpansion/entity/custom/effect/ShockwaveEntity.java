/*
 * Drives an expanding damage ring. Each call to m_8119_ with f_46443_ unset grows the radius
 * linearly from 0 towards the maximum over the lifetime. Living entities whose distance falls
 * between the previous and the new radius take damage attributed to the owner, get knocked back,
 * and are never hit again by the same ring. Radius, maximum radius and lifetime live in synched
 * entity data registered in m_8097_, so every copy can read them. Only the damage goes into the
 * CompoundTag.
 */
package net.melvavex.monsterexpansion.entity.custom.effect;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

public class ShockwaveEntity extends Entity {

    /**
     * Registered against this class. The defaults set in m_8097_ (radius 0, max 15, lifetime 40)
     * hold until the constructor's setters overwrite them.
     */
    private static final EntityDataAccessor<Float> DATA_MAX_RADIUS = SynchedEntityData.m_135353_(ShockwaveEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_RADIUS = SynchedEntityData.m_135353_(ShockwaveEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> DATA_LIFETIME = SynchedEntityData.m_135353_(ShockwaveEntity.class, EntityDataSerializers.f_135028_);

    private LivingEntity owner;
    private float damage;
    /**
     * Holds the UUIDs of targets already damaged. Being a List, each contains check is a linear
     * scan.
     */
    private final List<UUID> alreadyHitEntities = new ArrayList<>();

    public ShockwaveEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public ShockwaveEntity(Level pLevel, Vec3 position, LivingEntity owner, float maxRadius, float damage, int lifetime) {
        this(ModEntities.SHOCKWAVE.get(), pLevel);
        this.m_146884_(position);
        this.owner = owner;
        this.setMaxRadius(maxRadius);
        this.damage = damage;
        this.setLifetime(lifetime);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_RADIUS, 0.0f);
        this.f_19804_.m_135372_(DATA_MAX_RADIUS, 15.0f);
        this.f_19804_.m_135372_(DATA_LIFETIME, 40);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) return;

        // This check comes before the division below. With a lifetime of 0 or less it passes on
        // the first call, so the division never divides by zero.
        if (this.f_19797_ >= getLifetime()) {
            this.m_146870_();
            return;
        }

        // The ring grows linearly from 0 to the max radius over the lifetime
        float oldRadius = getRadius();
        // Example: lifetime 40 and max 15 give radius 3.75 at f_19797_ 10. The last value computed
        // is at 39, which gives 14.625, because the entity is removed at 40 before reaching the
        // full max.
        float newRadius = ((float)this.f_19797_ / getLifetime()) * getMaxRadius();
        this.setRadius(newRadius);

        if (damage > 0) {
            // The box is grown by newRadius on every side, which gives a square region. The exact
            // circular band test is done per target below.
            AABB searchBox = this.m_20191_().m_82400_(newRadius);
            List<LivingEntity> nearbyEntities = this.m_9236_().m_45976_(LivingEntity.class, searchBox);

            for (LivingEntity target : nearbyEntities) {
                if (target != owner
                        && !alreadyHitEntities.contains(target.m_20148_())
                        && !(owner instanceof KobekoEntity kobeko && target == kobeko.m_269323_())) {

                    // Only hit targets the ring front passed this tick
                    double distanceToTarget = this.m_20270_(target);
                    // The band is (oldRadius, newRadius], so each target is caught on the single
                    // call when the front passes it. A target at distance 0 is never hit, because
                    // the distance must exceed oldRadius, which is at least 0.
                    if (distanceToTarget <= newRadius && distanceToTarget > oldRadius) {
                        target.m_6469_(this.m_269291_().m_269333_(owner), damage);
                        // Knockback is the unit direction away from the ring centre, lifted by
                        // 0.5, re-normalised and scaled to length 1.2. Example: a target due east
                        // gives (1, 0.5, 0), then about (0.894, 0.447, 0), then about (1.07, 0.54,
                        // 0), which is added to its current motion.
                        Vec3 knockback = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82520_(0, 0.5, 0).m_82541_().m_82490_(1.2);
                        target.m_20256_(target.m_20184_().m_82549_(knockback));
                        // Recording the UUID stops a second hit even if the target later falls
                        // inside a later band.
                        alreadyHitEntities.add(target.m_20148_());
                    }
                }

            }
        }
    }

    public float getMaxRadius() {
        return this.f_19804_.m_135370_(DATA_MAX_RADIUS);
    }

    public void setMaxRadius(float radius) {
        this.f_19804_.m_135381_(DATA_MAX_RADIUS, radius);
    }

    public float getRadius() {
        return this.f_19804_.m_135370_(DATA_RADIUS);
    }

    public void setRadius(float radius) {
        this.f_19804_.m_135381_(DATA_RADIUS, radius);
    }

    public int getLifetime() {
        return this.f_19804_.m_135370_(DATA_LIFETIME);
    }

    public void setLifetime(int lifetime) {
        this.f_19804_.m_135381_(DATA_LIFETIME, lifetime);
    }

    @Override
    public AABB m_6921_() {
        // The box is grown by the maximum radius plus a margin of 2, so it covers the whole ring.
        // Example: max 15 gives 17 on each side.
        return this.m_20191_().m_82400_(getMaxRadius() + 2.0D);
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        // owner and alreadyHitEntities are not stored, so a ring loaded from a tag starts with a
        // null owner and an empty hit list.
        this.damage = pCompound.m_128457_("Damage");
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        pCompound.m_128350_("Damage", this.damage);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
