/*
 * Animates a tinted smoke puff through a seven-frame sprite strip, starting at a random frame and
 * advancing to the last one over a 42-count lifetime. The constructor picks startFrame, shifts all
 * three color channels by one shared random amount, clamps them to 0..1 and gives the puff a
 * mostly upward start. m_5989_ replaces the superclass step. It picks the frame for the current
 * count, grows f_107663_ by 1% and fades f_107230_ from 0.8. Once opacity falls below 0.01 it ends
 * early; otherwise it moves and damps the puff.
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

public class SmokeParticle extends TextureSheetParticle implements IForcedParticle {
    /**
     * Frame indices run 0 to 6; this constant also sets the lifetime to 6 × 7 = 42.
     */
    private static final int NUM_FRAMES = 7;
    private boolean forceRender = false;
    private final SpriteSet spriteSet;
    /**
     * Random index from m_188503_(NUM_FRAMES); frames only advance from here.
     */
    private final int startFrame;

    protected SmokeParticle(ClientLevel level, double x, double y, double z,
                             double xSpeed, double ySpeed, double zSpeed,
                             ColorParticleOptions options, SpriteSet spriteSet) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);

        this.spriteSet = spriteSet;

        this.startFrame = this.f_107223_.m_188503_(NUM_FRAMES);

        // Add slight random variation to color
        float variation = (this.f_107223_.m_188501_() - 0.5f) * 0.2f;
        // One offset is shared by all three channels, so they shift together; for example R 0.95
        // with +0.1 becomes 1.05 and is clamped to 1.
        float r = Math.max(0, Math.min(1, options.getR() + variation));
        float g = Math.max(0, Math.min(1, options.getG() + variation));
        float b = Math.max(0, Math.min(1, options.getB() + variation));
        this.m_107253_(r, g, b);

        // Start visible
        this.m_107271_(0.8f);
        this.m_108337_(spriteSet.m_5819_(startFrame, NUM_FRAMES - 1));

        // Mostly upward movement
        this.f_107215_ = xSpeed + (this.f_107223_.m_188500_() - 0.5) * 0.02;
        // Vertical speed ignores ySpeed: it is 0.02 plus m_188500_() × 0.12, so a draw of 0.5
        // gives 0.08.
        this.f_107216_ = 0.02 + this.f_107223_.m_188500_() * 0.12;
        this.f_107217_ = zSpeed + (this.f_107223_.m_188500_() - 0.5) * 0.02;

        // Size variation
        this.f_107663_ = options.getScale() * (0.8f + this.f_107223_.m_188501_() * 0.4f);
        this.f_107225_ = 6 * NUM_FRAMES;

        // Negative, so the rise step in m_5989_ adds 0.004 to the y velocity on every call.
        this.f_107226_ = -0.1f;
        this.f_172258_ = 0.96f;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // Post-increment: the rest of the method sees counts 1 to 42.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        // Frame animation from randomized start to end
        int remainingFrames = (NUM_FRAMES - 1) - this.startFrame;
        // With startFrame 2, remainingFrames is 4; count 21 gives 2 + (int)(0.5 × 4) = 4 and count
        // 42 gives 6. With startFrame 6, remainingFrames is 0 and the frame never changes.
        int targetFrame = this.startFrame + (int) ((float) this.f_107224_ / this.f_107225_ * remainingFrames);
        targetFrame = Math.min(targetFrame, NUM_FRAMES - 1);
        this.m_108337_(this.spriteSet.m_5819_(targetFrame, NUM_FRAMES - 1));

        // Grow slightly and fade out gradually
        this.f_107663_ *= 1.01f;
        // Opacity is 0.8 × (1 - count/42): count 21 gives 0.4, count 41 about 0.019 and count 42
        // exactly 0. Over those 42 calls, the 1.01 growth compounds to about 1.52 times the
        // starting size.
        float lifeRatio = (float) this.f_107224_ / this.f_107225_;
        this.f_107230_ = 0.8f * (1.0f - lifeRatio);

        // Only count 42 drops below 0.01, so the last call ends the particle here without moving
        // it.
        if (this.f_107230_ < 0.01f) {
            this.m_107274_();
            return;
        }

        // Rise
        this.f_107216_ -= 0.04D * f_107226_;
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        this.f_107215_ *= this.f_172258_;
        this.f_107216_ *= this.f_172258_;
        this.f_107217_ *= this.f_172258_;
    }

    @Override
    @NotNull
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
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
            // Each request creates a new puff; the options object supplies its color and scale.
            return new SmokeParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, type, sprite);
        }
    }
}
