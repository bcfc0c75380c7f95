/*
 * Creates a drifting, tinted mote whose color and base size come from ColorParticleOptions and
 * whose opacity falls with age. Movement is left to super.m_5989_(). After it runs, each call adds
 * a small random nudge to every velocity component and recomputes f_107230_ from the share of
 * f_107225_ already used. setForceRender(true) makes shouldCull return false.
 */
package net.melvavex.monsterexpansion.particles.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;
import net.melvavex.monsterexpansion.particles.IForcedParticle;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;

public class FrostMoteParticle extends TextureSheetParticle implements IForcedParticle {
    private boolean forceRender = false;

    protected FrostMoteParticle(ClientLevel level, double x, double y, double z,
                                 double xSpeed, double ySpeed, double zSpeed,
                                 ColorParticleOptions options, SpriteSet spriteSet) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);

        this.m_108335_(spriteSet);
        this.m_107253_(options.getR(), options.getG(), options.getB());

        this.f_107226_ = 0.025f;
        this.f_172258_ = 0.98f;
        // Example: with scale 2 and a draw of 0.5, the size is 2 × (0.4 + 0.15) = 1.1.
        this.f_107663_ = options.getScale() * (0.4f + this.f_107223_.m_188501_() * 0.3f);
        // Lifetime is 80 plus m_188503_(40), so each mote lasts a different number of calls.
        this.f_107225_ = 80 + this.f_107223_.m_188503_(40);

        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // Nudges are added after super.m_5989_(), so they only affect later calls; each is (draw -
        // 0.5) * 0.005, and a draw of 0.8 adds 0.0015.
        this.f_107215_ += (this.f_107223_.m_188501_() - 0.5f) * 0.005f;
        this.f_107217_ += (this.f_107223_.m_188501_() - 0.5f) * 0.005f;
        this.f_107216_ += (this.f_107223_.m_188501_() - 0.5f) * 0.005f;

        // The ratio uses the count left by the superclass step; f_107230_ is rebuilt from it every
        // call as 1 minus Mth.m_14207_ of the ratio, so no earlier opacity carries over.
        float progress = (float) this.f_107224_ / this.f_107225_;
        this.f_107230_ = 1.0f - Mth.m_14207_(progress);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107432_;
    }

    @Override
    public void setForceRender(boolean force) {
        this.forceRender = force;
    }

    @Override
    public boolean shouldCull() {
        return forceRender ? false : super.shouldCull();
    }

    public static class Provider implements ParticleProvider<ColorParticleOptions> {
        private final SpriteSet sprite;

        public Provider(SpriteSet sprites) {
            this.sprite = sprites;
        }

        @Override
        public Particle m_6966_(ColorParticleOptions type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new FrostMoteParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, type, sprite);
        }
    }
}
