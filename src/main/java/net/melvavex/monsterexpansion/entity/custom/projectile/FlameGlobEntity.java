/*
 * Runs a smaller fire projectile with the same flow as BigFlameGlobEntity. It sends server-side
 * particle packets while flying, searches for the ground on impact, places a TarSlugMarkerEntity
 * at the ground point, lets the owner run an area attack and sends a particle burst before
 * removal. Its numbers differ: a FLAME_BALL start particle, 2 trail particles within 0.35, a
 * random impact pitch, 2.0 damage with 6.0 sizes, and 100 burst particles that all start at one
 * point. m_5603_ and m_7337_ exclude the owning monster and its parts.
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

public class FlameGlobEntity extends ThrowableProjectile {

    public FlameGlobEntity(EntityType<? extends FlameGlobEntity> entityType, Level level) {
        super(entityType, level);
    }

    public FlameGlobEntity(Level level, LivingEntity shooter) {
        super(ModEntities.FLAME_GLOB.get(), shooter, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            // When f_19797_ is 2, one FLAME_BALL packet is sent carrying the entity id and 100.0
            // in its vector slot; on every other tick the trail is sent.
            if (this.f_19797_ == 2) {
                // Initialization packet
                double smuggledId = this.m_19879_();
                double smuggledLifetime = 100.0;
                GenericParticlePacket packet = new GenericParticlePacket(
                        ModParticles.FLAME_BALL.get(),
                        this.m_20182_(),
                        new Vec3(smuggledId, smuggledLifetime, 1.0),
                        false
                );
                ModNetwork.sendToClientsTracking(packet, this);
            } else {
                // Particles trail
                float radius = 0.35f;
                GenericParticlePacket packet = null;
                // Two packets per tick keep this trail thinner than the six used by
                // BigFlameGlobEntity.
                for (int i = 0; i < 2; i++) {
                    // Each axis offset lies in [-0.35, 0.35); r = 0.9 gives (0.9 - 0.5) * 0.7 =
                    // 0.28. Y is then raised by 0.2.
                    double offsetX = (this.f_19796_.m_188500_() - 0.5) * 2.0 * radius;
                    double offsetY = (this.f_19796_.m_188500_() - 0.5) * 2.0 * radius;
                    double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 2.0 * radius;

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
                // A non-block hit is moved down to the first collidable block within 10 blocks,
                // ignoring fluids.
                BlockHitResult groundHit = m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
                
                if (groundHit.m_6662_() == HitResult.Type.BLOCK) {
                    hitPos = groundHit.m_82450_();
                } else {
                    // With nothing solid within 10 blocks, the glob is removed without marker,
                    // sound, attack or particles.
                    this.m_146870_();
                    return;
                }
            }

            // Spawn marker entity representing Tar Slug
            Vec3 direction = this.m_20184_();
            // The horizontal motion gives the marker's yaw, turned into degrees by the 180/π
            // factor.
            float yaw = (float) (Mth.m_14136_(direction.f_82479_, direction.f_82481_) * (180.0F / (float) Math.PI));
            
            // The owner is passed as a LivingEntity, or as null when there is none.
            TarSlugMarkerEntity marker = new TarSlugMarkerEntity(
                m_9236_(), hitPos, yaw, (LivingEntity) this.m_19749_());
            m_9236_().m_7967_(marker);

            // The pitch is r * 0.4 + 0.7; for r in [0, 1) it spans 0.7 to 1.1, and r = 0.5 gives
            // 0.9.
            m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), ModSounds.IGNATHOS_FIREBALL_IMPACT.get(), 
                this.m_5720_(), 3.0F, this.f_19796_.m_188501_() * 0.4f + 0.7f);

            // The owning monster deals the area damage around the impact point
            if (this.m_19749_() instanceof AbstractLargeMonster<?, ?> largeMonster) {
                // Damage is 2.0 against 3.0 in the big glob; the other settings match.
                AttackDefinition attackDefinition = new AttackDefinition.Builder()
                        .damage(2.0f)
                        .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0)
                        .ignoreShield()
                        .indirect()
                        .withElement(DamageTypes.ElementType.FIRE)
                        .addEffect(new MobEffectInstance(
                                ModEffects.FLAREVEIN.get(), 
                                400, 0, false, false, true
                        ), 0.5f)
                        .stun(35)
                        .build();
                // The area uses 6.0 for each size argument around the ground-adjusted hitPos.
                largeMonster.dealDamageInOrientedBox(hitPos, new Vec3(0, 0, 0), 6.0, 6.0, 6.0, attackDefinition);
            }

            // Impact particle burst
            for (int i = 0; i < 100; i++) {
                // Every burst particle starts 0.1 above hitPos, so the spread comes only from
                // velocity.
                double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
                double speed = 0.15 + this.f_19796_.m_188500_() * 0.3;
                // Horizontal speed of 0.15 to 0.45 points along a random angle; angle 0 with r =
                // 0.5 gives velX 0.3 and velZ 0.
                double velX = Math.cos(angle) * speed;
                // Upward speed of 0.10 to 0.35 is multiplied by 2.5 in the packet, giving 0.25 to
                // 0.875.
                double velY = 0.10 + this.f_19796_.m_188500_() * 0.25;
                double velZ = Math.sin(angle) * speed;

                GenericParticlePacket impactPacket = new GenericParticlePacket(
                        ModParticles.FLAME_GLOB.get(),
                        hitPos.m_82520_(0, 0.1, 0),
                        new Vec3(velX, velY * 2.5, velZ),
                        false
                );
                ModNetwork.sendToClientsTracking(impactPacket, this);
            }

            // Removal happens only on this side; the ground-miss path above has its own removal.
            this.m_146870_();
        }
    }

    @Override
    protected boolean m_5603_(Entity target) {
        // Skips the owning AbstractLargeMonster and its parts; all other targets go to the
        // inherited check.
        if (target instanceof AbstractLargeMonster<?, ?> largeMonster && this.m_19749_() == largeMonster) {
            return false;
        }
        if (target instanceof LargeMonsterPartEntity<?> part && part.parent == this.m_19749_()) {
            return false;
        }
        return super.m_5603_(target);
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected float m_7139_() {

        // Returns a fixed 0.05F, the same as BigFlameGlobEntity.
        return 0.05F;
    }

    @Override
    public boolean m_7337_(Entity entity) {
        // Applies the same exclusions as m_5603_, so both checks treat the shooter and its parts
        // alike.
        if (entity instanceof AbstractLargeMonster<?, ?> largeMonster && this.m_19749_() == largeMonster) {
            return false;
        }
        if (entity instanceof LargeMonsterPartEntity<?> part && part.parent == this.m_19749_()) {
            return false;
        }
        return super.m_7337_(entity);
    }
}
