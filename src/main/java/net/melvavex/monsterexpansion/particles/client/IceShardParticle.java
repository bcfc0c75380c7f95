/*
 * Spins a tinted shard that moves under the superclass step, then fades over its last ten counts.
 * Color and size come from ColorParticleOptions, and the lifetime is 20 plus m_188503_(20). After
 * super.m_5989_(), each call may override f_107230_ near the end. It also adds 0.1 to f_107231_
 * only while f_107218_ is false, so the spin stops once that flag is set.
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

public class IceShardParticle extends TextureSheetParticle implements IForcedParticle {
    private boolean forceRender = false;

    protected IceShardParticle(ClientLevel level, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed,
                                ColorParticleOptions options, SpriteSet spriteSet) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);

        this.m_108335_(spriteSet);
        this.m_107253_(options.getR(), options.getG(), options.getB());

        this.f_172258_ = 0.99f;
        this.f_107226_ = 0.5f;
        // Example: with scale 1 and a draw of 0.25, the size is 1 × (0.6 + 0.1) = 0.7.
        this.f_107663_ = options.getScale() * (0.6f + this.f_107223_.m_188501_() * 0.4f);

        this.f_107225_ = 20 + this.f_107223_.m_188503_(20);

        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // Linear fade over the last ten counts: with f_107225_ = 30, a count of 21 gives 0.9, 25
        // gives 0.5 and 30 gives 0; below 21, f_107230_ is left untouched.
        if (this.f_107224_ > this.f_107225_ - 10) {
            this.f_107230_ = (this.f_107225_ - this.f_107224_) / 10.0f;
        }

        if (!this.f_107218_) {
            // f_107204_ takes the angle from before this call's 0.1 increase; while f_107218_ is
            // true, neither field changes.
            this.f_107204_ = this.f_107231_;
            this.f_107231_ += 0.1f;
        }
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
            return new IceShardParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, type, sprite);
        }
    }
}
