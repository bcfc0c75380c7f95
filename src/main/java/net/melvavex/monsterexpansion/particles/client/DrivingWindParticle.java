/*
 * Short wind streak that flies almost undamped and ends itself on striking the ground or a living
 * entity, sometimes leaving a mist puff. The owner id from ColorParticleOptions selects the mode.
 * With -1 the streak is purely visual and only ground contact ends it. Any other id enables an
 * entity sweep and sends a ParticleImpactPacket with the impact position and that id to the
 * server. The inherited tick handles movement, ageing and lifetime removal first; the override
 * then tests for impact and, if there is none, sets alpha from age.
 */
package net.melvavex.monsterexpansion.particles.client;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.LargeMonsterPartEntity;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ParticleImpactPacket;
import net.melvavex.monsterexpansion.particles.IForcedParticle;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;

public class DrivingWindParticle extends TextureSheetParticle implements IForcedParticle {
    private boolean forceRender = false;
    /**
     * Entity id of the spawner, or -1 for none. The sweep skips this entity, and the id is
     * forwarded in the impact packet and in the mist options.
     */
    private final int ownerId;

    protected DrivingWindParticle(ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed,
                                   ColorParticleOptions pOptions, SpriteSet pSpriteSet) {
        super(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed);
        this.m_108335_(pSpriteSet);
        this.m_107253_(1.0f, 1.0f, 1.0f); // White color

        this.ownerId = pOptions.getOwnerId();

        this.f_172258_ = 0.99F; // Very little drag - particle carries through
        this.f_107226_ = 0.05F; // Slight downward pull
        // Size is the option scale times 0.5 to 1.0.
        this.f_107663_ = pOptions.getScale() * (0.5f + this.f_107223_.m_188501_() * 0.5f); // Smaller, finer particles
        this.f_107225_ = 15 + this.f_107223_.m_188503_(10); // 15-24 ticks

        // Initial velocity
        this.f_107215_ = pXSpeed;
        this.f_107216_ = pYSpeed;
        this.f_107217_ = pZSpeed;
    }

    @Override
    public void m_5989_() {
        // The inherited tick runs before the collision tests, so the bounding box and ground flag
        // reflect this tick's move.
        super.m_5989_();

        // Check for collision with entities
        boolean hasHit = false;
        LivingEntity hitTarget = null;

        // Only owned particles search for entities; for unowned ones hasHit stays false.
        if (this.ownerId != -1) {
            AABB collisionBox = this.m_107277_().m_82400_(0.2D); // Slightly larger hitbox
            List<LivingEntity> entities = this.f_107208_.m_45976_(LivingEntity.class, collisionBox);

            for (LivingEntity entity : entities) {
                // Skip the owner and large monster parts
                if (entity.m_19879_() != this.ownerId && !(entity instanceof LargeMonsterPartEntity)) {
                    hitTarget = entity;
                    hasHit = true;
                    break;
                }
            }
        }

        // Handle collision/ground hit based on mode
        if (this.ownerId == -1) {
            // No owner: visual only
            if (hasHit || this.f_107218_) {
                // Determine impact position for visuals
                Vec3 impactPos = hasHit ? hitTarget.m_20182_() :
                    new Vec3(this.f_107212_, this.f_107213_, this.f_107214_);

                // Spawn visual-only mist
                if (this.f_107223_.m_188500_() < 0.3D) {
                    // Mist appears on 30% of impacts, drawn from the particle's own random, the
                    // same as in the owned branch.
                    spawnMistCloud(impactPos);
                }

                this.m_107274_();
                return;
            }
        } else {
            // Owned particle: report the impact to the server
            if (hasHit || this.f_107218_) {
                // Determine impact position
                Vec3 impactPos = hasHit ? hitTarget.m_20182_() :
                    new Vec3(this.f_107212_, this.f_107213_, this.f_107214_);

                // The packet is sent before removal. It carries the hit entity's position when an
                // entity was struck, otherwise the particle's own coordinates.
                ModNetwork.sendToServer(new ParticleImpactPacket(impactPos, this.ownerId));

                // Spawn mist cloud ONLY at landing position (sparse - occasional puffs)
                if (this.f_107223_.m_188500_() < 0.3D) {
                    spawnMistCloud(impactPos);
                }

                // Returning here skips the alpha update for a particle that has just been removed.
                this.m_107274_();
                return;
            }
        }

        // Visual effects - fade out over lifetime
        float lifeRatio = (float)this.f_107224_ / this.f_107225_;
        float baseAlpha = 0.75F;
        // Alpha falls linearly from 0.75; with a lifetime of 20, age 10 gives 0.375.
        this.f_107230_ = (1.0f - lifeRatio) * baseAlpha;
    }

    /**
     * Spawns one CORE_MIST particle through the level at the impact point, using the level's
     * random for a small launch velocity: x and z speeds between -0.15 and 0.15, y speed between 0
     * and 0.4. The options give white colour, scale 0.3 and this particle's owner id.
     */
    private void spawnMistCloud(Vec3 pos) {
        // Spawn 1 mist particle at landing position
        RandomSource random = this.f_107208_.f_46441_;

        for (int i = 0; i < 1; i++) {
            // Very slow movement for atmospheric effect
            double offsetX = (random.m_188500_() - 0.5D) * 0.3D;
            double offsetY = random.m_188500_() * 0.4D; // Drift upward gently
            double offsetZ = (random.m_188500_() - 0.5D) * 0.3D;

            // White core mist particle
            ColorParticleOptions mistOptions = new ColorParticleOptions(
                    ModParticles.CORE_MIST.get(),
                    1.0f, 1.0f, 1.0f,  // White color
                    0.3F,
                    this.ownerId
            );
            this.f_107208_.m_7106_(mistOptions, pos.m_7096_(), pos.m_7098_(), pos.m_7094_(),
                    offsetX, offsetY, offsetZ);
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void setForceRender(boolean force) {
        forceRender = force;
    }

    @Override
    public boolean shouldCull() {
        // A forced particle is never culled; others fall back to the inherited test.
        return forceRender ? false : super.shouldCull();
    }

    public static class Provider implements ParticleProvider<ColorParticleOptions> {
        private final SpriteSet sprite;

        public Provider(SpriteSet pSprites) {
            this.sprite = pSprites;
        }

        @Override
        public Particle m_6966_(ColorParticleOptions pType, ClientLevel pLevel, double pX, double pY, double pZ,
                                double pXSpeed, double pYSpeed, double pZSpeed) {
            // Each spawn of this options type builds a new particle that shares the provider's
            // sprite set.
            return new DrivingWindParticle(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed, pType, this.sprite);
        }
    }
}
