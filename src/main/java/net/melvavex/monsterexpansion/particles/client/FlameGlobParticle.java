/*
 * Spawns a short falling glob that runs its own gravity and damping instead of the superclass
 * step. The constructor starts super with zero motion, then sets each velocity component to the
 * provider's speed plus a random offset, with lifetime 30 and white color. Each m_5989_ call
 * subtracts f_107226_ from the y velocity, moves, and scales all three components by f_172258_. In
 * the final calls it also lowers f_107230_ toward 0.
 */
package net.melvavex.monsterexpansion.particles.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class FlameGlobParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    protected FlameGlobParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, 0, 0, 0);
        this.spriteSet = spriteSet;

        this.m_108335_(spriteSet);
        this.f_107663_ *= 1.75f;

        this.f_107227_ = 1; this.f_107228_ = 1; this.f_107229_ = 1;

        this.f_107219_ = true;
        this.f_172258_ = 0.9f;
        this.f_107226_ = 0.08f;
        this.f_107225_ = 30;

        // Each component gets (m_188500_() - 0.5) * 0.15 added: a draw of 0.9 adds 0.06 and a draw
        // of 0.1 subtracts 0.06.
        this.f_107215_ = xSpeed + (f_107223_.m_188500_() - 0.5) * 0.15;
        this.f_107216_ = ySpeed + (f_107223_.m_188500_() - 0.5) * 0.15;
        this.f_107217_ = zSpeed + (f_107223_.m_188500_() - 0.5) * 0.15;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        this.f_107204_ = this.f_107231_;

        // Post-increment check: calls that find the counter at 0 to 29 run the body and raise it
        // to 1 to 30, and the call after that removes the particle.
        if (this.f_107224_++ >= this.f_107225_) this.m_107274_();
        else {
            // Gravity of 0.08 from f_107226_ is applied before m_6257_, so the 0.9 damping
            // afterward shrinks it along with the rest of the y velocity.
            this.f_107216_ -= f_107226_;
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
            this.f_107215_ *= f_172258_; this.f_107216_ *= f_172258_; this.f_107217_ *= f_172258_;
            // Remaining ≤ 6 covers new counts 24 to 30, seven calls of 0.16 each, 1.12 in total,
            // so any starting value up to 1 reaches the clamp's 0 floor by the end.
            if (this.f_107225_ - this.f_107224_ <= 6) this.f_107230_ = Mth.m_14036_(this.f_107230_ - 0.16f, 0, 1);
        }
    }

    @Override
    public int m_6355_(float partialTick) {
        // Same constant for every partialTick value.
        return 15728880;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public Provider(SpriteSet spriteSet) {this.spriteSet = spriteSet;}

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new FlameGlobParticle(level, x, y, z, spriteSet, xSpeed, ySpeed, zSpeed);
        }
    }
}
