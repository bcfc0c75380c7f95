/*
 * Builds a dust particle tinted from a block's color that fades out while it drifts and slows. The
 * constructor reads an int color from the options' block state at the spawn block position. It
 * splits that color into three channels and blends each toward MIN_BRIGHTNESS before passing them
 * to m_107253_. Each m_5989_ call counts f_107224_ up to f_107225_, lowers f_107230_ and damps
 * motion, then ends with m_107274_.
 */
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
import net.melvavex.monsterexpansion.particles.options.DustParticleOptions;

public class DustParticle extends TextureSheetParticle implements IForcedParticle {
    /**
     * When true, shouldCull returns false whatever the superclass says; it starts false, so the
     * default applies until setForceRender(true) is called.
     */
    private boolean forceRender = false;

    protected DustParticle(ClientLevel level, double x, double y, double z,
                           double xSpeed, double ySpeed, double zSpeed,
                           DustParticleOptions options, SpriteSet spriteSet) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);

        float INTENSITY = 0.6f;
        float MIN_BRIGHTNESS = 0.3f;

        // Get the map color of the block state at this position
        int color = options.getBlockState().m_284242_(level, BlockPos.m_274561_(x, y, z)).f_283871_;

        // Channel extraction from the packed int: for 0x804020, red is 0x80/255 ≈ 0.502, green
        // 0x40/255 ≈ 0.251 and blue 0x20/255 ≈ 0.125.
        float red = ((color >> 16) & 0xFF) / 255.0f;
        float green = ((color >> 8) & 0xFF) / 255.0f;
        float blue = (color & 0xFF) / 255.0f;

        // Blend the color with a base gray
        float darkenedRed = Mth.m_14179_(INTENSITY, MIN_BRIGHTNESS, red);
        float darkenedGreen = Mth.m_14179_(INTENSITY, MIN_BRIGHTNESS, green);
        float darkenedBlue = Mth.m_14179_(INTENSITY, MIN_BRIGHTNESS, blue);

        this.m_107253_(darkenedRed, darkenedGreen, darkenedBlue);

        this.m_108339_(spriteSet);
        this.f_107226_ = -0.05f;
        this.f_172258_ = 0.98f;

        // Size variation: 6x to 6.8x
        this.f_107663_ *= 6.0f + this.f_107223_.m_188501_() * 0.8f;

        // Lifetime is 40 plus m_188503_(20), so particles spawned together do not all end on the
        // same call.
        this.f_107225_ = 40 + this.f_107223_.m_188503_(20);

        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // Post-increment: the check uses the old count while the fade below sees the new one, so
        // with f_107225_ = 40 the call that raises the count to 40 sets f_107230_ to 0, and the
        // next call reaches m_107274_.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            // Linear fade out from half opacity over the lifetime
            this.f_107230_ = 0.5f - (float) this.f_107224_ / this.f_107225_ * 0.5f;
            this.f_107216_ += 0.001; // Slight upward drift
            // Motion is applied before damping, so this call moves by the current values and only
            // later calls see them scaled by f_172258_ (0.98).
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
            this.f_107215_ *= this.f_172258_;
            this.f_107216_ *= this.f_172258_;
            this.f_107217_ *= this.f_172258_;

            // When f_107218_ is set, x and z are scaled again by 0.7 on top of 0.98, a combined
            // 0.686 per call; y keeps only the 0.98 factor.
            if (this.f_107218_) {
                this.f_107215_ *= 0.7;
                this.f_107217_ *= 0.7;
            }
        }
    }

    @Override
    public void setForceRender(boolean force) {
        this.forceRender = force;
    }

    @Override
    public boolean shouldCull() {
        return forceRender ? false : super.shouldCull();
    }

    public static class Provider implements ParticleProvider<DustParticleOptions> {
        private final SpriteSet sprite;

        public Provider(SpriteSet sprites) {
            this.sprite = sprites;
        }

        @Override
        public Particle m_6966_(DustParticleOptions type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // Each request creates a new particle; the options object is passed through so the
            // constructor can read its block state.
            return new DustParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, type, sprite);
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }
}
