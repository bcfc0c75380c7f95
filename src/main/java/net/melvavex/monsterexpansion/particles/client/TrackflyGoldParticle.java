/*
 * A client particle tinted from ColorParticleOptions with one shared random color shift. It
 * wanders through small random nudges every tick, a larger nudge every DART_INTERVAL ticks, and
 * motion damped by 0.92 after each move. The sprite frame is chosen from how far f_107224_ has got
 * through f_107225_, and f_107230_ fades linearly over the last 30% of that span. setForceRender
 * lets callers exempt it from culling.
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

import org.jetbrains.annotations.NotNull;

/**
 * Trackfly gold particle:
 * - Steps through its sprite set over its lifetime.
 * - No forced rendering by default (can be enabled via setForceRender).
 */
public class TrackflyGoldParticle extends TextureSheetParticle implements IForcedParticle {

    private final SpriteSet spriteSet;

    private boolean forceRender = false;

    // Use time-based frame progression so a particle plays all frames across its lifetime
    private static final int NUM_FRAMES = 11;
    // Dart-like movement timing
    private static final int DART_INTERVAL = 15; // ticks between dart movement bursts

    /**
     * Counts ticks since the last burst. Starting it from a random draw instead of 0 shifts when
     * each particle's first burst comes.
     */
    private int dartTimer;

    protected TrackflyGoldParticle(ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed, ColorParticleOptions pOptions, SpriteSet pSpriteSet) {
        super(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed);
        this.spriteSet = pSpriteSet;

        this.dartTimer = this.f_107223_.m_188503_(DART_INTERVAL);

        // Slight color variation
        float variation = (this.f_107223_.m_188501_() - 0.5f) * 0.2f;
        // One variation is added to all three channels, and each result is clamped to 0..1.
        // Example: red 0.95 with variation 0.08 gives 1.03, clamped to 1.
        float r = Math.max(0, Math.min(1, pOptions.getR() + variation));
        float g = Math.max(0, Math.min(1, pOptions.getG() + variation));
        float b = Math.max(0, Math.min(1, pOptions.getB() + variation));
        this.m_107253_(r, g, b);
        this.m_107271_(0.9f);

        // Start at the first frame
        this.m_108337_(pSpriteSet.m_5819_(0, NUM_FRAMES - 1));

        // X and Z keep the spawn speeds plus jitter. The Y speed argument is not used, so Y starts
        // from jitter alone.
        this.f_107215_ = pXSpeed + (this.f_107223_.m_188500_() - 0.5) * 0.05;
        this.f_107216_ = (this.f_107223_.m_188500_() - 0.5) * 0.03;
        this.f_107217_ = pZSpeed + (this.f_107223_.m_188500_() - 0.5) * 0.05;

        // Example: a draw of 0.5 gives 0.6 + 0.2 = 0.8 times the options scale.
        this.f_107663_ = pOptions.getScale() * (0.6f + this.f_107223_.m_188501_() * 0.4f);

        this.f_107225_ = 60 + this.f_107223_.m_188503_(40);
        this.f_107226_ = 0.0f;
        this.f_172258_ = 0.92f;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // Because of the post-increment, f_107224_ can equal f_107225_ by the time the frame is
        // picked below.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        // Time-based frame pick so that all frames get played
        int frame = Math.min((int)((float)this.f_107224_ / (float)this.f_107225_ * NUM_FRAMES), NUM_FRAMES - 1);
        // Example with f_107225_ of 80: a count of 40 gives 40 / 80 * 11 = 5.5, so frame 5. A
        // count of 80 gives 11, which Math.min clamps to the last frame, 10.
        this.m_108337_(spriteSet.m_5819_(frame, NUM_FRAMES - 1));

        // Small random drift
        this.f_107215_ += (this.f_107223_.m_188500_() - 0.5) * 0.008;
        this.f_107216_ += (this.f_107223_.m_188500_() - 0.5) * 0.005;
        this.f_107217_ += (this.f_107223_.m_188500_() - 0.5) * 0.008;

        // Dart-like: periodic burst of velocity
        if (++this.dartTimer >= DART_INTERVAL) {
            // After the reset, the next burst comes after another 15 calls.
            this.dartTimer = 0;
            // Small impulse in a slightly different direction
            this.f_107215_ += (this.f_107223_.m_188500_() - 0.5) * 0.05;
            this.f_107216_ += (this.f_107223_.m_188500_() - 0.5) * 0.03;
            this.f_107217_ += (this.f_107223_.m_188500_() - 0.5) * 0.05;
        }

        // Slight fade near end
        float lifeRatio = (float)this.f_107224_ / (float)this.f_107225_;
        // At ratio 0.7 the formula gives 0.9, matching the starting m_107271_ value, so there is
        // no jump. A ratio of 0.85 gives 0.45, and 1.0 gives 0.
        if (lifeRatio > 0.7f) {
            this.f_107230_ = (1.0f - lifeRatio) / 0.3f * 0.9f;
        }

        // Damping runs after m_6257_, so this tick's nudges apply in full once. With no bursts,
        // the values fall to about 0.92^10 ≈ 0.43 of themselves over ten ticks.
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        this.f_107215_ *= this.f_172258_;
        this.f_107216_ *= this.f_172258_;
        this.f_107217_ *= this.f_172258_;
    }

    @Override
    public int m_6355_(float pPartialTick) {
        return 0xF000F0;
    }

    @NotNull
    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void setForceRender(boolean force) {
        this.forceRender = force;
    }

    @Override
    public boolean shouldCull() {
        // With forceRender true this returns false regardless of the parent; otherwise the
        // parent's answer is returned.
        return forceRender ? false : super.shouldCull();
    }

    public static class Provider implements ParticleProvider<ColorParticleOptions> {
        private final SpriteSet sprite;

        public Provider(SpriteSet pSprites) {
            this.sprite = pSprites;
        }

        @Override
        public Particle m_6966_(ColorParticleOptions pType, ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed) {
            // The options object supplies both the color channels and the scale.
            return new TrackflyGoldParticle(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed, pType, this.sprite);
        }
    }
}
