/*
 * Runs an orb projectile whose impact and whose timeout both end by broadcasting entity event 3.
 * m_8119_ shows a client particle on about half the ticks and, on the server, ends the orb once
 * f_19797_ passes 500. m_6532_ spawns a ShockwaveEntity on block hits, damages living entities
 * within 6 blocks, then sends the same event. m_7822_ turns event 3 into a sound and particles,
 * and m_7337_ keeps the owner and its parts out of collision.
 */
package net.melvavex.monsterexpansion.entity.custom.projectile;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.entity.custom.LargeMonsterPartEntity;
import net.melvavex.monsterexpansion.entity.custom.effect.ShockwaveEntity;
import net.melvavex.monsterexpansion.particles.ModParticles;

public class DistortionOrbProjectile extends ThrowableProjectile {

    public DistortionOrbProjectile(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
        // Both constructors call m_20242_(true), so every orb gets this setting whichever way it
        // is created.
        this.m_20242_(true);
    }

    public DistortionOrbProjectile(Level level, LivingEntity shooter) {
        super(ModEntities.DISTORTION_ORB.get(), shooter, level);
        this.m_20242_(true);    }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Visuals
        if (this.m_9236_().f_46443_ && f_19796_.m_188503_(2) == 0) {
            this.m_9236_().m_7106_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
        }
     
        // Past 500 the orb ends with event 3, which gives the same visuals as an impact but no
        // damage or shockwave.
        if (!this.m_9236_().f_46443_ && this.f_19797_ > 500) {
            this.m_9236_().m_7605_(this, (byte) 3);
            this.m_146870_();
        }
    }


    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);

        if (!this.m_9236_().f_46443_) {
            final double AOE_RADIUS = 6.0;
            float AOE_DAMAGE = 35.0f;

            // Only block hits spawn the shockwave: at the orb's position, with yaw and pitch 180,
            // max radius 15, damage 10 and lifetime 40.
            if (result.m_6662_() == HitResult.Type.BLOCK) {
                LivingEntity owner = (LivingEntity)m_19749_();
                spawnShockwave(this.m_20182_(), 180f, 180f, 15f,10f, 40,owner);
            }

            // The box grows the bounding box by 6 on every side; the squared-distance test below
            // trims its corners to a sphere.
            AABB explosionArea = this.m_20191_().m_82400_(AOE_RADIUS);
            List<LivingEntity> nearbyEntities = this.m_9236_().m_45976_(LivingEntity.class, explosionArea);

            LivingEntity owner = (LivingEntity) this.m_19749_();

            // A Player owner halves the damage from 35 to 17.5.
            if (owner instanceof Player) {
                AOE_DAMAGE *= 0.5f;
            }

            for (LivingEntity entity : nearbyEntities) {
            
                // Skips the owner and any entity for which m_7307_ with the owner is true; with a
                // null owner, no entity is skipped.
                if (entity == owner || (owner != null && entity.m_7307_(owner))) {
                    continue; 
                }

                double distanceSqr = entity.m_20280_(this);
                // Compares the squared distance with 36: an entity 5 blocks away (25) is hit,
                // while one 6.5 away (42.25) is not, even though the box holds it.
                if (distanceSqr < (AOE_RADIUS * AOE_RADIUS)) {

                    entity.m_6469_(this.m_269291_().m_269299_(this, owner), AOE_DAMAGE);
                }
            }

            this.m_9236_().m_7605_(this, (byte) 3);
            this.m_146870_();
        }
    }

    @Override
    public void m_7822_(byte id) {
        // Only id 3 is handled; it plays the sound and shows two particles at the orb's position.
        if (id == 3) {
            this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, this.m_5720_(), 1.5F, 0.8F, false);
            this.m_9236_().m_7106_(ModParticles.SHOCKWAVE.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
            this.m_9236_().m_7106_(ParticleTypes.f_123747_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
        }
    }

    public void spawnShockwave(Vec3 spawnPos, float yaw, float pitch, float maxRadius, float damage, int lifetime, LivingEntity owner) {
        // Spawns only when f_46443_ is false, so a call on the other side does nothing.
        if (!this.m_9236_().f_46443_) {
            ShockwaveEntity shockwave = new ShockwaveEntity(this.m_9236_(), spawnPos, owner, maxRadius, damage, lifetime);
            shockwave.m_146922_(yaw);
            shockwave.m_146926_(pitch);
            this.m_9236_().m_7967_(shockwave);
        }
    }

    @Override
    public boolean m_7337_(Entity entity) {
        // Any owner entity is excluded here, not only an AbstractLargeMonster as in the flame
        // globs.
        if (entity == this.m_19749_()) {
            return false;
        }
        if (entity instanceof LargeMonsterPartEntity<?> part && part.parent == this.m_19749_()) {
            return false;
        }
        return super.m_7337_(entity);
    }
}
