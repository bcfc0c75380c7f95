/*
 * Draws a spinning flash whose size swells from zero to maxSize and back over a fixed 15-count
 * lifetime, using ModParticleRenderTypes.ADDITIVE_PARTICLE. Motion is zeroed after super so the
 * flash stays in place. The provider attaches the sprite after construction, because the
 * constructor takes no SpriteSet.
 */
package net.melvavex.monsterexpansion.particles.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.melvavex.monsterexpansion.particles.options.ModParticleRenderTypes;

public class FlashParticle extends TextureSheetParticle {
    private final float rotationSpeed;
    private final float maxSize;

    protected FlashParticle(ClientLevel world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(world, x, y, z, xSpeed, ySpeed, zSpeed);

        this.f_107225_ = 15;
        this.maxSize = 10.0f;
        this.rotationSpeed = 0.2f;
        this.f_107226_ = 0.0f;

        this.f_107215_ = 0.0;
        this.f_107216_ = 0.0;
        this.f_107217_ = 0.0;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Reads f_107224_ after super.m_5989_() has run, so the size follows whatever count the
        // superclass left.
        float progress = (float) this.f_107224_ / this.f_107225_;
        // Half a sine wave: at count 0 or 15 the factor is 0, and at count 7 it is sin(0.467π) ≈
        // 0.995, giving f_107663_ ≈ 9.95.
        float currentSize = (float) Math.sin(progress * Math.PI);

        this.f_107663_ = this.maxSize * currentSize;
        // f_107204_ holds the angle from before the 0.2 step added next.
        this.f_107204_ = this.f_107231_;
        this.f_107231_ += rotationSpeed;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprite;
        public Provider(SpriteSet sprite) { this.sprite = sprite; }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            FlashParticle particle = new FlashParticle(world, x, y, z, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(sprite);

            return particle;
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ModParticleRenderTypes.ADDITIVE_PARTICLE;
    }
}
