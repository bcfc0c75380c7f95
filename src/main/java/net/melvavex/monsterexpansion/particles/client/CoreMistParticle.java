/*
 * Coloured mist puff that expands to five times its spawn size while a gentle downward pull acts
 * on it and it fades. The constructor takes colour and scale from ColorParticleOptions and
 * randomizes size and lifetime. The tick replaces the inherited one instead of calling it: it
 * moves the particle itself, eases growth and alpha by the square root of the age fraction, and
 * removes the puff at the end of its lifetime. DrivingWindParticle creates CORE_MIST options with
 * a scale of 0.3 where wind lands.
 */
package net.melvavex.monsterexpansion.particles.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;
import net.melvavex.monsterexpansion.client.ModRenderTypes;
import net.melvavex.monsterexpansion.particles.IForcedParticle;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;

public class CoreMistParticle extends TextureSheetParticle implements IForcedParticle {
    private boolean forceRender = false;

    /**
     * Size right after the random scaling, kept so the tick grows relative to it; lerping from the
     * current size would compound on the already grown value.
     */
    private final float startQuadSize;

    protected CoreMistParticle(ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed, ColorParticleOptions pOptions, SpriteSet pSpriteSet) {
        super(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed);
        this.m_108339_(pSpriteSet);
        this.m_107253_(pOptions.getR(), pOptions.getG(), pOptions.getB());

        this.f_172258_ = 0.9F;
        this.f_107226_ = 0.02F;
        // Start size is the option scale times 2.5 to 4.0, so a scale of 0.3 gives 0.75 to 1.2.
        this.f_107663_ = pOptions.getScale() * (2.5F + this.f_107223_.m_188501_() * 1.5F);
        this.f_107225_ = 60 + this.f_107223_.m_188503_(20);

        this.f_107215_ = pXSpeed;
        this.f_107216_ = pYSpeed;
        this.f_107217_ = pZSpeed;

        this.startQuadSize = this.f_107663_;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The previous position is copied first so rendering interpolates from the last tick. The
        // comparison sees the age before it is incremented, so pct below never exceeds 1.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            float pct = (float) this.f_107224_ / this.f_107225_;
            pct = Mth.m_14116_(pct);
            // Square-root easing front-loads the growth. At a quarter of the lifetime the eased
            // value is 0.5, which gives three times the start size and an alpha of 0.2625.
            this.f_107663_ = Mth.m_14179_(pct, this.startQuadSize, this.startQuadSize * 5);

            float fadeCoef = 0.75f;

            this.f_107230_ = (1.0f - pct) * 0.7f * fadeCoef;
            // Vertical speed drops by 0.04 times gravity, 0.0008 per tick, before the 0.9 drag, so
            // the pull stays gentle.
            this.f_107216_ -= 0.04 * this.f_107226_;

            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);

            this.f_107215_ *= (double)this.f_172258_;
            this.f_107216_ *= (double)this.f_172258_;
            this.f_107217_ *= (double)this.f_172258_;
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ModRenderTypes.TRANSLUCENT_NO_DEPTH_MASK;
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
        public Particle m_6966_(ColorParticleOptions pType, ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed) {
            return new CoreMistParticle(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed, pType, this.sprite);
        }
    }
}
