/*
 * A projectile that, on any hit, damages living entities within AOE_RADIUS except its owner and
 * those m_7307_ reports for the owner, then broadcasts event byte 3 and removes itself. An unhit
 * sphere is removed the same way once f_19797_ passes 200. m_7822_ turns byte 3 into particles and
 * a sound. Both constructors call m_20242_(true). spawnShockwave separately adds a ShockwaveEntity
 * with the given shape, damage, owner and orientation.
 */
package net.melvavex.monsterexpansion.entity.custom.projectile;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.entity.custom.effect.ShockwaveEntity;

public class SoundSphereProjectile extends ThrowableProjectile {

    public SoundSphereProjectile(EntityType<? extends ThrowableProjectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_20242_(true);
    }

    public SoundSphereProjectile(Level pLevel, LivingEntity pShooter) {
        super(ModEntities.SOUND_SPHERE.get(), pShooter, pLevel);
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {

    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // When f_46443_ is true, each call adds one trail particle at the current position with
        // zero motion.
        if (m_9236_().f_46443_) {
            m_9236_().m_7106_(ParticleTypes.f_123759_, m_20185_(), m_20186_(), m_20189_(), 0.0D, 0.0D, 0.0D);
        }

        if (!this.m_9236_().f_46443_ && this.f_19797_ > 200) { // Lifetime of 10 seconds (20 ticks/sec)
            this.m_9236_().m_7605_(this, (byte) 3); // Despawn particles and sound on the client
            this.m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult pResult) {
        super.m_6532_(pResult);

        if (!m_9236_().f_46443_) {
            final double AOE_RADIUS = 5.0;
            final float AOE_DAMAGE = 5.0f;

            if (pResult.m_6662_() == HitResult.Type.BLOCK) {
                LivingEntity entity = (LivingEntity) m_19749_();

            }

            AABB explosionArea = this.m_20191_().m_82400_(AOE_RADIUS);
            List<LivingEntity> nearbyEntities = this.m_9236_().m_45976_(LivingEntity.class, explosionArea);
            // A null shooter passes the cast and leaves owner null; then no entity matches the
            // self check and the ally check is skipped.
            LivingEntity owner = (LivingEntity) this.m_19749_();

            for (LivingEntity entity : nearbyEntities) {
                if (entity == owner) {
                    continue;
                }
                if (owner != null && entity.m_7307_(owner)) {
                    continue;
                }

                if (entity.m_20280_(this) < AOE_RADIUS * AOE_RADIUS) {
                    // The damage source carries both this sphere and the owner, and every
                    // qualifying entity takes AOE_DAMAGE, 5.0.
                    entity.m_6469_(this.m_269291_().m_269299_(this, owner), AOE_DAMAGE);
                }
            }

            // --- Clean Up ---
            this.m_9236_().m_7605_(this, (byte) 3);
            // This runs for block and entity hits alike, so on the server any hit ends the
            // projectile after the area damage.
            this.m_146870_();
        }
    }

    @Override
    public void m_7822_(byte pId) {
        // Byte 3 adds one f_123747_ particle, the f_12410_ sound and five f_123762_ particles at
        // one point with zero motion. Other ids are ignored, since there is no super call.
        if (pId == 3) {
            m_9236_().m_7106_(ParticleTypes.f_123747_, m_20185_(), m_20186_(), m_20189_(), 0.0D, 0.0D, 0.0D);
            m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12410_, this.m_5720_(), 1.0F, 1.0F, false);
            for (int i = 0; i < 5; i++) {
                m_9236_().m_7106_(ParticleTypes.f_123762_, m_20185_(), m_20186_(), m_20189_(), 0.0D, 0.0D, 0.0D);
            }
        }
    }

    /**
     * Only acts when f_46443_ is false; yaw and pitch are set before m_7967_, so the shockwave is
     * added already oriented.
     */
    public void spawnShockwave(Vec3 spawnPos, float yaw, float pitch, float maxRadius, float damage, int lifetime, LivingEntity owner) {
        if (!m_9236_().f_46443_) {
            ShockwaveEntity shockwave = new ShockwaveEntity(m_9236_(), spawnPos, owner, maxRadius, damage, lifetime);
            shockwave.m_146922_(yaw);
            shockwave.m_146926_(pitch);
            m_9236_().m_7967_(shockwave);
        }
    }

}
