/*
 * A small fading particle left along a StunStarParticle's path. It does not move itself; each tick
 * it shrinks f_107663_ by 15% and f_107230_ by 10% until f_107224_ reaches its 10-tick f_107225_.
 */
package net.melvavex.monsterexpansion.particles.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class StunTrailParticle extends TextureSheetParticle {

    protected StunTrailParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet, float roll, float oRoll) {
        super(level, x, y, z, 0.0D, 0.0D, 0.0D);
        this.f_107225_ = 10;

        this.f_107663_ = 0.12F;

        this.m_108339_(spriteSet);

        this.f_107227_ = 1.0F;
        this.f_107228_ = 1.0F;
        this.f_107229_ = 0.8F;

        this.f_107219_ = false;

        // The roll pair comes from the spawning star, so the trail matches its orientation at that
        // moment.
        this.f_107231_ = roll;
        this.f_107204_ = oRoll;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            // After ten such calls, f_107663_ is about 0.12 * 0.85^10 ≈ 0.024 and f_107230_ is
            // about 0.35 of its starting value.
            this.f_107663_ *= 0.85F;
            this.f_107230_ *= 0.9F;
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }
}
