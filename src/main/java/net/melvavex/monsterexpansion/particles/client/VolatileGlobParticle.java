/*
 * Client-side textured particle tinted and sized from a ColorParticleOptions, with a random size
 * factor and lifetime and a fade at the end. Provider keeps the SpriteSet it was built with and
 * constructs one particle per request, passing its options through as pOptions. m_5989_ runs the
 * superclass step first and only then adjusts f_107230_ by age. The forceRender flag, set through
 * setForceRender, decides whether shouldCull defers to the superclass.
 */
package net.melvavex.monsterexpansion.particles.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.melvavex.monsterexpansion.particles.IForcedParticle;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;

public class VolatileGlobParticle extends TextureSheetParticle implements IForcedParticle {

    /**
     * Starts false, so culling follows the superclass until setForceRender(true) is called.
     */
    private boolean forceRender = false;

    protected VolatileGlobParticle(ClientLevel pLevel, double pX, double pY, double pZ,
                                   double pXSpeed, double pYSpeed, double pZSpeed,
                                   ColorParticleOptions pOptions, SpriteSet pSpriteSet) {
        super(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed);

        m_108335_(pSpriteSet);
        m_107253_(pOptions.getR(), pOptions.getG(), pOptions.getB());
        this.f_172258_ = 0.99f;
        this.f_107226_ = 0.5f;

        // The multiplier is 0.6 plus 0.4 times a random float; with a scale of 2 and a draw of 0.5
        // this gives 2 × 0.8 = 1.6.
        this.f_107663_ = pOptions.getScale() * (0.6F + (this.f_107223_.m_188501_() * 0.4F));
        this.f_107225_ = 20 + this.f_107223_.m_188503_(20);
        // Reassigned after super so the three speeds end up exactly as passed, whatever the
        // superclass constructor stored.
        this.f_107215_ = pXSpeed;
        this.f_107216_ = pYSpeed;
        this.f_107217_ = pZSpeed;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // Fade out over the last 10 ticks
        if(this.f_107224_ > this.f_107225_ - 10)
            this.f_107230_ = (this.f_107225_ - this.f_107224_) / 10f;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107432_;
    }

    @Override
    public void setForceRender(boolean force) {
        forceRender = force;
    }

    @Override
    public boolean shouldCull() {
        return forceRender ? false : super.shouldCull();
    }

    public static class Provider implements ParticleProvider<ColorParticleOptions> {

        private final SpriteSet sprite;
        public Provider(SpriteSet pSprites) {
            this.sprite = pSprites;
        }

        @Override
        public Particle m_6966_(ColorParticleOptions pType, ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed) {
            return new VolatileGlobParticle(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed, pType, sprite);
        }

    }

}
