/*
 * A fixed marker that hits the area around it once and then removes itself. m_8119_ counts
 * lifeTicks: at 5 the server side runs dealDamage, at 6 event byte 2 is broadcast, and once past a
 * partly random threshold above 40 the server broadcasts byte 3 and calls m_146870_. m_7822_ turns
 * byte 2 into a sound and byte 3 into an ice-shard burst with the same sound. What dealDamage does
 * depends on the owner's type.
 */
package net.melvavex.monsterexpansion.entity.custom.projectile;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class IceSpikeMarkerEntity extends Entity {

    private int lifeTicks = 0;
    /**
     * Set only by the four-argument constructor. Entities built with the two-argument constructor
     * keep it null, and dealDamage then hurts no one, because neither owner branch matches.
     */
    private LivingEntity owner;
    /**
     * Started in onAddedToWorld with f_19797_, unless m_216984_ already reports it as started.
     */
    public AnimationState spawnAnimation = new AnimationState();

    public IceSpikeMarkerEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        f_19794_ = true; // Spike doesn't interact with the world physically
    }

    @Override
    protected void m_8097_() {
        // No data to sync beyond position
    }

    public IceSpikeMarkerEntity(Level level, Vec3 position, float yaw, LivingEntity owner) {
        this(ModEntities.ICE_SPIKE_MARKER.get(), level);
        this.m_146884_(position);
        this.m_146922_(yaw);
        this.owner = owner;
        // Match the client-side last tick rotation for smooth start
        this.f_19859_ = yaw;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        lifeTicks++;

        // Trigger the spawn event on the client after 5 ticks (0.25s)
        if (lifeTicks == 6) {
            m_9236_().m_7605_(this, (byte) 2);
        }

        // On the server, deal damage after the animation visually starts
        if (!m_9236_().f_46443_ && lifeTicks == 5) {
            dealDamage();
        }

        // On the server, discard the entity after its life is over
        if (!m_9236_().f_46443_ && lifeTicks > 40 + f_19796_.m_188503_(10)) {
            // Trigger the despawn particle burst on the client
            m_9236_().m_7605_(this, (byte) 3);
            m_146870_();
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        if (!spawnAnimation.m_216984_()) {
            spawnAnimation.m_216977_(this.f_19797_);
        }
    }

    public void dealDamage() {
        if (m_9236_().f_46443_) return;

        Vec3 center = m_20182_();
        // The box spans 4 by 4 horizontally around the marker and runs from its y up to 2.5 above
        // it, so nothing below its base is hit.
        AABB damageArea = new AABB(center.m_82520_(-2, 0, -2), center.m_82520_(2, 2.5, 2));
        List<LivingEntity> targets = m_9236_().m_45976_(LivingEntity.class, damageArea);

        // This source is only used in the ServerPlayer branch; large-monster owners go through
        // applyDamageToTarget instead.
        DamageSource damageSource = (owner != null) ? m_269291_().m_269333_(owner) : m_269291_().m_269425_();

        for (LivingEntity target : targets) {
            // The owner is excluded even when it stands inside the box.
            if (target == owner) continue;

            if (owner instanceof AbstractLargeMonster<?, ?> largeMonster) {
                // A new definition is built for each target, with 1.5 damage, indirect, UPWARD
                // knockback 0.5, ICE element and a FROSTVEIN effect lasting 400 passed with 0.5f.
                AttackDefinition attackDefinition = new AttackDefinition.Builder()
                        .damage(1.5f)
                        .indirect()
                        .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.5)
                        .addEffect(new MobEffectInstance(ModEffects.FROSTVEIN.get(), 400, 0, false, false, true), 0.5f)
                        .withElement(DamageTypes.ElementType.ICE)
                        .build();

                largeMonster.applyDamageToTarget(target, attackDefinition);
            } else if (owner instanceof ServerPlayer player) {
                // Player owners deal a flat 30.0 through a source built from m_269333_(owner);
                // owners of any other type deal nothing.
                target.m_6469_(damageSource, 30.0f);
            }
        }
    }

    @Override
    public void m_7822_(byte pId) {
        if (pId == 3) {
            // Create the despawn effect: a burst of small particles
            int particleCount = 30;
            for (int i = 0; i < particleCount; ++i) {
                // x and z are shifted by 0.5 before scaling by 0.3, while y is only scaled by 0.5,
                // so the burst spreads sideways both ways but leans to one vertical direction.
                double motionX = (this.f_19796_.m_188500_() - 0.5D) * 0.3D;
                double motionY = (this.f_19796_.m_188500_()) * 0.5D;
                double motionZ = (this.f_19796_.m_188500_() - 0.5D) * 0.3D;

                ColorParticleOptions options = new ColorParticleOptions(
                        ModParticles.ICE_SHARD.get(), 1.0f, 1.0f, 1.0f, 0.3f, -1
                );

                // All 30 particles start 0.5 above the marker's y with the same white
                // ColorParticleOptions.
                this.m_9236_().m_7106_(
                        options,
                        this.m_20185_(),
                        this.m_20186_() + 0.5D,
                        this.m_20189_(),
                        motionX, motionY, motionZ
                );
            }

            this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11983_, this.m_5720_(), 1.0f, 1.0f, false);
        } else if (pId == 2) {
            // Byte 2 plays the same f_11983_ sound as byte 3 but spawns no particles; any other id
            // is passed to super.
            this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11983_, this.m_5720_(), 1.0f, 1.0f, false);
        } else {
            super.m_7822_(pId);
        }
    }


    @Override
    protected void m_7378_(CompoundTag pCompound) {}

    @Override
    protected void m_7380_(CompoundTag pCompound) {}

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's NetworkHooks.getEntitySpawningPacket to build the spawn packet for this
        // custom entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

}
