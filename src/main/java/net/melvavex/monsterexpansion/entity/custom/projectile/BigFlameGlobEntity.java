/*
 * Drives a large fire projectile on the server side. While it flies, it sends particle packets to
 * the clients that track it. On impact it finds a ground point, places a TarSlugMarkerEntity there
 * and plays an impact sound. It then lets an owning AbstractLargeMonster apply an area attack and
 * sends a burst of particles before removing itself. m_8119_ handles the flight visuals and
 * m_6532_ the impact, while m_5603_ and m_7337_ keep the owner and its part entities from
 * colliding with the glob. Every packet goes through ModNetwork.sendToClientsTracking, so the
 * effects reach only clients tracking this entity.
 */
package net.melvavex.monsterexpansion.entity.custom.projectile;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LargeMonsterPartEntity;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class BigFlameGlobEntity extends ThrowableProjectile {

    public BigFlameGlobEntity(EntityType<? extends BigFlameGlobEntity> entityType, Level level) {
        super(entityType, level);
    }

    public BigFlameGlobEntity(Level level, LivingEntity shooter) {
        super(ModEntities.BIG_FLAME_GLOB.get(), shooter, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All visuals are decided here and sent as packets; when f_46443_ is true this whole block
        // is skipped.
        if (!m_9236_().f_46443_) {
            // On the tick where f_19797_ equals 2, one BIG_FLAME_BALL packet is sent instead of
            // the trail, so that tick has no trail particles.
            if (this.f_19797_ == 2) {
                // Initialization packet
                double smuggledId = this.m_19879_();
                // The packet's vector slot holds the entity id as a double and 100.0, not a
                // motion.
                double smuggledLifetime = 100.0;
                GenericParticlePacket packet = new GenericParticlePacket(
                        ModParticles.BIG_FLAME_BALL.get(),
                        this.m_20182_(),
                        new Vec3(smuggledId, smuggledLifetime, 1.0),
                        false
                );
                ModNetwork.sendToClientsTracking(packet, this);
            } else {
                // Particles trail
                float radius = 0.8f;
                GenericParticlePacket packet = null;
                for (int i = 0; i < 6; i++) {
                    // Each axis offset is (r - 0.5) * 2 * 0.8 for r in [0, 1), so it lies within
                    // [-0.8, 0.8); r = 0.75 gives 0.4. The extra 0.2 on Y shifts that range to
                    // [-0.6, 1.0).
                    double offsetX = (this.f_19796_.m_188500_() - 0.5) * 2.0 * radius;
                    double offsetY = (this.f_19796_.m_188500_() - 0.5) * 2.0 * radius;
                    double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 2.0 * radius;

                    // Six packets go out per tick, one per particle, each with zero velocity.
                    packet = new GenericParticlePacket(
                            ModParticles.FLAME_GLOB.get(),
                            this.m_20182_().m_82520_(offsetX, 0.2 + offsetY, offsetZ),
                            new Vec3(0, 0, 0),
                            false
                    );
                    ModNetwork.sendToClientsTracking(packet, this);
                }
            }
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_) {
            Vec3 hitPos = result.m_82450_();
            
            // Raycast down to find the ground
            if (result.m_6662_() != HitResult.Type.BLOCK) {
                Vec3 start = hitPos;
                Vec3 end = hitPos.m_82520_(0.0, -10.0, 0.0);
                // Casts from the hit point 10 blocks straight down against block collision shapes,
                // ignoring fluids.
                BlockHitResult groundHit = m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
                
                if (groundHit.m_6662_() == HitResult.Type.BLOCK) {
                    hitPos = groundHit.m_82450_();
                } else {
                    // With no block within 10 blocks below, the projectile is removed here and
                    // returns before the marker, sound, attack and burst, so a hit high above the
                    // ground leaves no effect.
                    this.m_146870_();
                    return;
                }
            }

            // Spawn marker entity representing Tar Slug
            Vec3 direction = this.m_20184_();
            // Yaw comes from the X and Z parts of the current motion, converted from radians to
            // degrees by the 180/π factor, so the marker's yaw follows the horizontal direction of
            // travel.
            float yaw = (float) (Mth.m_14136_(direction.f_82479_, direction.f_82481_) * (180.0F / (float) Math.PI));
            
            // The owner is cast to LivingEntity, so the marker receives null when there is no
            // owner.
            TarSlugMarkerEntity marker = new TarSlugMarkerEntity(
                m_9236_(), hitPos, yaw, (LivingEntity) this.m_19749_());
            m_9236_().m_7967_(marker);

            // The sound plays at the projectile's own position, not at hitPos, with volume 3.0 and
            // a fixed pitch of 0.8.
            m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), ModSounds.IGNATHOS_FIREBALL_IMPACT.get(), 
                this.m_5720_(), 3.0F, 0.8f);

            // The owning monster deals the area damage around the impact point
            if (this.m_19749_() instanceof AbstractLargeMonster<?, ?> largeMonster) {
                AttackDefinition attackDefinition = new AttackDefinition.Builder()
                        .damage(3.0f)
                        .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0)
                        .ignoreShield()
                        .withElement(DamageTypes.ElementType.FIRE)
                        .indirect()
                        .addEffect(new MobEffectInstance(
                                ModEffects.FLAREVEIN.get(), 
                                400, 
                                0, 
                                false, 
                                false, 
                                true
                        ), 0.5f)
                        .stun(35)
                        .build();
                // Uses the ground-adjusted hitPos with 8.0 for each size argument, larger than the
                // 6.0 used by FlameGlobEntity.
                largeMonster.dealDamageInOrientedBox(hitPos, new Vec3(0, 0, 0), 8.0, 8.0, 8.0, attackDefinition);
            }

            double impactRadius = 2.5;
            for (int i = 0; i < 200; i++) {
                double spawnAngle = this.f_19796_.m_188500_() * Math.PI * 2.0;
                // The angle is uniform around the circle and the distance uniform up to 2.5, so
                // particles gather more densely near the centre.
                double spawnDist = this.f_19796_.m_188500_() * impactRadius;
                double spawnOffsetX = Math.cos(spawnAngle) * spawnDist;
                double spawnOffsetZ = Math.sin(spawnAngle) * spawnDist;
                Vec3 spawnPos = hitPos.m_82520_(spawnOffsetX, 0.1, spawnOffsetZ);

                // Outward speed grows with distance: 0.15 + (d / 2.5) * 0.4 + r * 0.15. At d =
                // 1.25 and r = 0.5 that is 0.15 + 0.2 + 0.075 = 0.425, so the outer ring flies out
                // fastest.
                double outwardSpeed = 0.15 + (spawnDist / impactRadius) * 0.4 + this.f_19796_.m_188500_() * 0.15;
                double velX = Math.cos(spawnAngle) * outwardSpeed;
                double velZ = Math.sin(spawnAngle) * outwardSpeed;
                double velY = 0.15 + this.f_19796_.m_188500_() * 0.35;

                // Upward speed of 0.15 to 0.5 is multiplied by 2.5 in the packet, giving 0.375 to
                // 1.25.
                GenericParticlePacket impactPacket = new GenericParticlePacket(
                        ModParticles.FLAME_GLOB.get(),
                        spawnPos,
                        new Vec3(velX, velY * 2.5, velZ),
                        false
                );
                ModNetwork.sendToClientsTracking(impactPacket, this);
            }

            this.m_146870_();
        }
    }

    @Override
    protected boolean m_5603_(Entity target) {
        // Returns false for the owning AbstractLargeMonster, so the glob does not hit its own
        // shooter; every other target goes to the inherited check.
        if (target instanceof AbstractLargeMonster<?, ?> largeMonster && this.m_19749_() == largeMonster) {
            return false;
        }
        // A part whose parent is the owner is excluded too; with no owner, a part whose parent is
        // also null matches as well.
        if (target instanceof LargeMonsterPartEntity<?> part && part.parent == this.m_19749_()) {
            return false;
        }
        return super.m_5603_(target);
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected float m_7139_() {

        // Returns a fixed 0.05F in place of the inherited value; FlameGlobEntity returns the same.
        return 0.05F;
    }

    @Override
    public boolean m_7337_(Entity entity) {
        // Applies the same owner and owner-part exclusion as m_5603_, so both checks treat the
        // shooter alike.
        if (entity instanceof AbstractLargeMonster<?, ?> largeMonster && this.m_19749_() == largeMonster) {
            return false;
        }
        if (entity instanceof LargeMonsterPartEntity<?> part && part.parent == this.m_19749_()) {
            return false;
        }
        return super.m_7337_(entity);
    }
}
