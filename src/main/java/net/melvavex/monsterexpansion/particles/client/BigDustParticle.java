package net.melvavex.monsterexpansion.particles.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.melvavex.monsterexpansion.particles.IForcedParticle;
import net.melvavex.monsterexpansion.particles.options.BigDustParticleOptions;

/*
  Dust particle tinted by the block colour that grows and fades over its lifetime.
 */
public class BigDustParticle extends TextureSheetParticle implements IForcedParticle {
    private boolean forceRender = false;
    protected BigDustParticle(ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed, BigDustParticleOptions pOptions, SpriteSet pSpriteSet) {
        super(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed);

        // Tint the block's map colour toward a grey baseline so dark blocks stay visible
        float GREYSCALE_BASELINE = 0.75f; // 75% grey baseline
        float COLOR_STRENGTH = 0.4f; // 40% block color, 60% baseline greyscale
        // The map colour is read at the particle's spawn position, so the same block state can
        // tint differently depending on where it is spawned.
        int color = pOptions.getBlockState().m_284242_(pLevel, BlockPos.m_274561_(pX, pY, pZ)).f_283871_;
        float rawRed = ((color >> 16) & 0xFF) / 255.0f;
        float rawGreen = ((color >> 8) & 0xFF) / 255.0f;
        float rawBlue = (color & 0xFF) / 255.0f;

        // Mix block color with greyscale baseline
        float FIXED_RED = Mth.m_14179_(COLOR_STRENGTH, GREYSCALE_BASELINE, rawRed);
        // Each channel ends up as 0.75 + 0.4 * (raw - 0.75), for example a black channel gives
        // 0.45 and a white one gives 0.85.
        float FIXED_GREEN = Mth.m_14179_(COLOR_STRENGTH, GREYSCALE_BASELINE, rawGreen);
        float FIXED_BLUE = Mth.m_14179_(COLOR_STRENGTH, GREYSCALE_BASELINE, rawBlue);

        this.m_107253_(FIXED_RED, FIXED_GREEN, FIXED_BLUE);

        this.m_108339_(pSpriteSet);
        this.f_107226_ = -0.05F; // gravity
        this.f_172258_ = 0.98F; // friction coefficient
        // This start size is overwritten on the first tick by the growth curve below, so it only
        // shows for the spawn frame.
        this.f_107663_ = 1.0F + this.f_107223_.m_188501_() * 0.8F; // 1.0x to 1.8x tile size
        // The lifetime is random per particle, so particles from one burst vanish over a spread of
        // about 20 ticks rather than all at once.
        this.f_107225_ = 80 + this.f_107223_.m_188503_(20); // 80-99 ticks
        this.f_107215_ = pXSpeed;
        this.f_107216_ = pYSpeed;
        this.f_107217_ = pZSpeed;
    }

    @Override
    public void m_5989_() {
        // The previous position is copied before moving so the renderer can interpolate smoothly
        // between ticks.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // The age is incremented after the compare, so the particle ticks lifetime times and is
        // removed on the next tick.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            // Grow from start size to end size over the lifetime
            float FADE_START_FRACTION = 1.0f;
            float TILE_MAX_FRACTION = 8.0f;
            // The growth fraction _t runs from 1/lifetime up to 1.0 on the last live tick.
            float _t = (float) this.f_107224_ / this.f_107225_;
            // Use sqrt easing for growth that slows down near the end
            _t = Mth.m_14116_(_t);
            // Size is set outright each tick from the eased fraction, for example _t = 0.25 gives
            // sqrt 0.5 and a size of 4.5.
            this.f_107663_ = Mth.m_14179_(_t, FADE_START_FRACTION, TILE_MAX_FRACTION);

            // Fade alpha from 0.5 to 0
            this.f_107230_ = 0.5F * (1.0F - _t);

            // Slight upward drift
            this.f_107216_ = this.f_107216_ + 0.001D;

            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);

            // Apply friction/drag
            this.f_107215_ *= (double)this.f_172258_;
            this.f_107216_ *= (double)this.f_172258_;
            this.f_107217_ *= (double)this.f_172258_;

            // Slow horizontal motion on the ground (70% velocity retention)
            if (this.f_107218_) {
                this.f_107215_ *= 0.7D;
                this.f_107217_ *= 0.7D;
            }
        }
    }

    @Override
    public void setForceRender(boolean force) {
        forceRender = force;
    }

    @Override
    public boolean shouldCull() {
        // When force rendering is set, the particle is still drawn after it leaves the frustum
        // check.
        return forceRender ? false : super.shouldCull();
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<BigDustParticleOptions> {
        private final SpriteSet sprite;
        public Provider(SpriteSet pSprites) {
            this.sprite = pSprites;
        }
        public Particle m_6966_(BigDustParticleOptions pType, ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed) {
            return new BigDustParticle(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed, pType, this.sprite);
        }
    }
}
