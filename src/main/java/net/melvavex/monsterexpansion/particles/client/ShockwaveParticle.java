/*
 * Grows a stationary sprite from size 0.5 to 20.5 while its opacity drops from 0.5 to 0 across a
 * 20-count lifetime. Motion is zeroed after super, and the provider sets the sprite after
 * construction.
 */
package net.melvavex.monsterexpansion.particles.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class ShockwaveParticle extends TextureSheetParticle {
    protected ShockwaveParticle(ClientLevel world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(world, x, y, z, xSpeed, ySpeed, zSpeed);

        this.f_107225_ = 20;
        this.f_107226_ = 0.0f;

        this.f_107215_ = 0.0;
        this.f_107216_ = 0.0;
        this.f_107217_ = 0.0;

        this.m_6569_(0.5f);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Both values are linear in progress: at count 10, f_107230_ = 0.25 and f_107663_ = 10.5;
        // at count 20 they are 0 and 20.5. Size is overwritten on every call.
        float progress = (float) this.f_107224_ / this.f_107225_;
        this.f_107230_ = 0.5f - (progress * 0.5f);
        this.f_107663_ = 0.5f + (progress * 20f);
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprite;
        public Provider(SpriteSet sprite) { this.sprite = sprite; }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            ShockwaveParticle p = new ShockwaveParticle(world, x, y, z, xSpeed, ySpeed, zSpeed);
            p.m_108335_(sprite);
            return p;
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }
}
