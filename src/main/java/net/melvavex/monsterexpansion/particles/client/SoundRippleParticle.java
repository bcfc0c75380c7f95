/*
 * A short-lived client particle that spawns in place with zero speed. Over its 15-tick f_107225_
 * it lowers f_107230_ from 1 to 0 while raising f_107663_ from 1 to 3. Its render call writes
 * nothing into the buffer; it only registers a DistortionFieldHandler source at the interpolated
 * position, sized from f_107663_ and weighted by f_107230_.
 */
package net.melvavex.monsterexpansion.particles.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.client.DistortionFieldHandler;

public class SoundRippleParticle extends TextureSheetParticle {

    protected SoundRippleParticle(ClientLevel pLevel, double pX, double pY, double pZ) {
        super(pLevel, pX, pY, pZ, 0, 0, 0);

        this.f_107225_ = 15;
        this.f_107226_ = 0.0F;
        this.f_107215_ = 0.0D;
        this.f_107216_ = 0.0D;
        this.f_107217_ = 0.0D;
        this.f_107230_ = 1.0F;
        this.f_107663_ = 1.0f;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // This is read after super.m_5989_(), so it uses whatever that call left in f_107224_.
        // Example: f_107224_ of 5 gives progress 0.333, so f_107230_ = 0.667 and f_107663_ =
        // 1.667; at 15 they reach 0 and 3.
        float progress = (float) this.f_107224_ / (float) this.f_107225_;

        this.f_107230_ = 1.0F * (1.0F - progress);
        this.f_107663_ = 1.0F + (progress * 2.0f);
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        double ix = Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_);
        double iy = Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_);
        double iz = Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_);

        // The radius argument runs from 1.2 to 3.6 as f_107663_ goes from 1 to 3, while the third
        // argument fades with f_107230_.
        DistortionFieldHandler.registerSource(new Vec3(ix, iy, iz), f_107663_ * 1.2f, this.f_107230_);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprite;

        public Provider(SpriteSet pSprites) {
            this.sprite = pSprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType pType, ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed) {
            // The speed arguments are dropped, and the sprite set is attached after construction
            // because the constructor does not take one.
            SoundRippleParticle p = new SoundRippleParticle(pLevel, pX, pY, pZ);
            p.m_108335_(this.sprite);
            return p;
        }
    }
}
