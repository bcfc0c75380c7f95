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

/**
 * Slow-falling glob that leaves one ice spike marker where it lands.
 */
public class VolatileGlobEntity extends ThrowableProjectile {

    public VolatileGlobEntity(EntityType<? extends VolatileGlobEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public VolatileGlobEntity(Level pLevel, LivingEntity pShooter) {
        super(ModEntities.VOLATILE_GLOB.get(), pShooter, pLevel);
    }
    
    @Override
    public void tick() {
        super.tick();
        
        if (this.level().isClientSide) {
            ColorParticleOptions options = new ColorParticleOptions(ModParticles.VOLATILE_GLOB.get(), 1.0f, 1.0f, 1.0f, 0.5f, -1);
            this.level().addParticle(options, this.getX(), this.getY(), this.getZ(), 0.0D, 0.0D, 0.0D);
        }
    }

    @Override
    protected void onHit(HitResult pResult) {
        // The base handling runs first, then on the server the glob is always replaced by a spike
        // or discarded.
        super.onHit(pResult);

        if (!this.level().isClientSide) {
            Vec3 hitPos = pResult.getLocation();

            // On entity hits, drop the spike onto the ground below the hit point
            if (pResult.getType() != HitResult.Type.BLOCK) {
                Vec3 start = hitPos;
                Vec3 end = hitPos.add(0, -10.0, 0);

                BlockHitResult groundHit = this.level().clip(new ClipContext(start, end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this));
                
                if (groundHit.getType() != HitResult.Type.BLOCK) {
                    this.discard();
                    return;
                } else {
                    hitPos = groundHit.getLocation();
                }
            }
            
            Vec3 direction = this.getDeltaMovement();
            // The spike faces along the glob's travel direction, measured when the hit happens.
            float yaw = (float) (Mth.atan2(direction.x, direction.z) * (180F / (float) Math.PI));
            
            // This cast assumes the owner is a LivingEntity or null.
            IceSpikeMarkerEntity spike = new IceSpikeMarkerEntity(this.level(), hitPos, yaw, (LivingEntity) this.getOwner());
            this.level().addFreshEntity(spike);
            
            this.discard();
        }
    }

    @Override
    protected void defineSynchedData() {}
    
    @Override
    protected float getGravity() {
        // Gravity is lower than the default for throwables, so the arc is flatter.
        return 0.03F;
    }
    
    @Override
    public boolean canHitEntity(Entity pEntity) {
        // The owning monster and its part entities are excluded, so the glob cannot hit its own
        // thrower.
        if (pEntity instanceof AbstractLargeMonster<?,?> boss) {
            if (this.getOwner() == boss) {
                return false;
            }
        }
        if (pEntity instanceof LargeMonsterPartEntity<?> part) {
            if (part.parent == this.getOwner()) {
                return false;
            }
        }
        return super.canHitEntity(pEntity);
    }
}
