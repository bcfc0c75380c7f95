package net.melvavex.monsterexpansion.particles.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.Entity;

/**
 * Large flame particle.
 * Supports position tracking and renders at full brightness.
 */
public class BigFlameBallParticle extends TextureSheetParticle {
    private final Entity targetEntity;

    /**
     * The two speed arguments carry an entity id and a lifetime instead of motion, so the particle
     * is never spawned with a real velocity.
     */
    protected BigFlameBallParticle(ClientLevel level, double x, double y, double z,
                                   SpriteSet spriteSet, double entityIdEncoded, double lifetimeEncoded) {
        super(level, x, y, z, 0.0D, 0.0D, 0.0D);

        // Disable gravity and initial motion
        this.f_107226_ = 0.0F;
        this.f_107215_ = 0.0D;
        this.f_107216_ = 0.0D;
        this.f_107217_ = 0.0D;

        // No slowdown
        this.f_172258_ = 1.0F;

        // Lifetime is passed through the y-speed argument
        this.f_107225_ = (int) lifetimeEncoded;
        this.f_107663_ = 1.0F;

        // Fixed white color
        this.f_107227_ = 1.0F;  // Red - full brightness
        this.f_107228_ = 1.0F;  // Green - full brightness
        this.f_107229_ = 1.0F;  // Blue - full brightness
        this.f_107230_ = 1.0F;  // Alpha - full opacity

        // Entity ID is passed through the x-speed argument
        int entityId = (int) entityIdEncoded;

        // Set up entity tracking if entity ID is valid
        if (entityId >= 0) {
            // The particle is bound to the entity once at spawn and is not looked up again, so a
            // reused id later does not rebind it.
            this.targetEntity = level.m_6815_(entityId);
            // When the lookup fails the particle is removed, but the constructor still runs to the
            // end.
            if (this.targetEntity == null) {
                // Remove particle if entity not found
                this.m_107274_();
            }
        } else {
            this.targetEntity = null;
        }

        // Pick a random sprite from the set
        this.m_108335_(spriteSet);
        // The starting roll is a random angle in radians from 0 to 2π, and the old roll is set to
        // match so the first frame does not interpolate a spin.
        this.f_107231_ = this.f_107223_.m_188501_() * 6.2831855F;
        this.f_107204_ = this.f_107231_;
    }

    @Override
    public int m_6355_(float partialTick) {
        // This packed value gives maximum block and sky light, so the flame ignores world
        // lighting.
        return 0xF000F0; // Full brightness
    }

    @Override
    public void m_5989_() {
        // Save previous position for interpolation
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // Check lifetime
        if (this.f_107224_ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        this.f_107224_++;

        // Update rotation for visual effect
        this.f_107204_ = this.f_107231_;
        // The roll advances 0.15 radians per tick, one full turn in about 42 ticks.
        this.f_107231_ += 0.15F;

        // Track target entity if it exists
        if (this.targetEntity != null) {
            if (!this.targetEntity.m_6084_()) {
                // Entity gone - remove particle
                this.m_107274_();
            } else {
                // Move to entity position
                this.m_107264_(this.targetEntity.m_20185_(),
                         this.targetEntity.m_20186_(),
                         this.targetEntity.m_20189_());
            }
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public Provider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                              double x, double y, double z,
                              double xd, double yd, double zd) {
            return new BigFlameBallParticle(level, x, y, z, this.spriteSet, xd, yd);
        }
    }
}
