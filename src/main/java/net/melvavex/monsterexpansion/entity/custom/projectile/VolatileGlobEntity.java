/*
 * A thrown glob that leaves a trail particle on clients each tick and turns its impact into an
 * IceSpikeMarkerEntity on the server. A block hit uses the hit point directly. Any other hit casts
 * a ray up to 10 blocks straight down, and the glob is removed without a spike if no block is
 * found. The spike's yaw follows the glob's velocity at impact, and the glob removes itself
 * afterwards. m_7139_ returns 0.03F, and m_5603_ keeps the glob from colliding with its
 * large-monster owner or that owner's part entities.
 */
package net.melvavex.monsterexpansion.entity.custom.projectile;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LargeMonsterPartEntity;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;

public class VolatileGlobEntity extends ThrowableProjectile {

    public VolatileGlobEntity(EntityType<? extends VolatileGlobEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public VolatileGlobEntity(Level pLevel, LivingEntity pShooter) {
        super(ModEntities.VOLATILE_GLOB.get(), pShooter, pLevel);
    }
    
    @Override
    public void m_8119_() {
        super.m_8119_();
        
        if (this.m_9236_().f_46443_) {
            ColorParticleOptions options = new ColorParticleOptions(ModParticles.VOLATILE_GLOB.get(), 1.0f, 1.0f, 1.0f, 0.5f, -1);
            this.m_9236_().m_7106_(options, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D, 0.0D, 0.0D);
        }
    }

    @Override
    protected void m_6532_(HitResult pResult) {
        // The superclass hit handling runs before the spike is placed.
        super.m_6532_(pResult);

        if (!this.m_9236_().f_46443_) {
            Vec3 hitPos = pResult.m_82450_();

            // On entity hits, drop the spike onto the ground below the hit point
            if (pResult.m_6662_() != HitResult.Type.BLOCK) {
                Vec3 start = hitPos;
                // For example, an entity hit at y = 70 scans down to y = 60. The ray uses COLLIDER
                // shapes and ignores fluids, so it passes through water to the block beneath.
                Vec3 end = hitPos.m_82520_(0, -10.0, 0);

                BlockHitResult groundHit = this.m_9236_().m_45547_(new ClipContext(start, end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this));
                
                // With no ground within 10 blocks, the glob is removed and no spike appears.
                if (groundHit.m_6662_() != HitResult.Type.BLOCK) {
                    this.m_146870_();
                    return;
                } else {
                    hitPos = groundHit.m_82450_();
                }
            }
            
            Vec3 direction = this.m_20184_();
            // Yaw uses the horizontal velocity components, scaled by 180/π after Mth.m_14136_, so
            // the spike faces the direction the glob was travelling.
            float yaw = (float) (Mth.m_14136_(direction.f_82479_, direction.f_82481_) * (180F / (float) Math.PI));
            
            IceSpikeMarkerEntity spike = new IceSpikeMarkerEntity(this.m_9236_(), hitPos, yaw, (LivingEntity) this.m_19749_());
            this.m_9236_().m_7967_(spike);
            
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {}
    
    @Override
    protected float m_7139_() {
        return 0.03F;
    }
    
    @Override
    public boolean m_5603_(Entity pEntity) {
        // Skips the owning boss and, below, any LargeMonsterPartEntity whose parent is the owner;
        // all other entities go to the superclass check.
        if (pEntity instanceof AbstractLargeMonster<?,?> boss) {
            if (this.m_19749_() == boss) {
                return false;
            }
        }
        if (pEntity instanceof LargeMonsterPartEntity<?> part) {
            if (part.parent == this.m_19749_()) {
                return false;
            }
        }
        return super.m_5603_(pEntity);
    }
}
