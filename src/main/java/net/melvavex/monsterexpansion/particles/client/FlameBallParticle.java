/*
 * Renders a spinning flame sprite that can follow an entity, using the provider's xSpeed and
 * ySpeed slots to carry an entity id and a lifetime instead of motion. The constructor truncates
 * both to int and looks the entity up through level.m_6815_. If a non-negative id finds nothing,
 * it calls m_107274_ at once. Each m_5989_ call advances f_107224_, turns f_107231_ by 0.15 and
 * copies the entity's coordinates through m_107264_ while m_6084_() holds; otherwise it calls
 * m_107274_.
 */
package net.melvavex.monsterexpansion.particles.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.Entity;

public class FlameBallParticle extends TextureSheetParticle {
    /**
     * Null when the encoded id is negative, in which case the particle stays where it was spawned.
     */
    private final Entity targetEntity;

    protected FlameBallParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet, double entityIdEncoded, double lifetimeEncoded) {
        super(level, x, y, z, 0, 0, 0);

        this.f_107226_ = 0.0f;
        this.f_107215_ = 0; this.f_107216_ = 0; this.f_107217_ = 0;
        this.f_172258_ = 1.0f;
        // The cast truncates: a ySpeed of 30.9 yields f_107225_ = 30.
        this.f_107225_ = (int) lifetimeEncoded;
        this.f_107663_ = 0.5f;
        this.f_107227_ = 1.0f;
        this.f_107228_ = 1.0f;
        this.f_107229_ = 1.0f;
        this.f_107230_ = 1.0f;

        final int entityId = (int) entityIdEncoded;
        if (entityId >= 0) {
            this.targetEntity = level.m_6815_(entityId);
            if (this.targetEntity == null) this.m_107274_();
        } else this.targetEntity = null;

        this.m_108335_(spriteSet);
        // The start angle is m_188501_() times 2π, and f_107204_ gets the same value, so both
        // fields start equal.
        this.f_107231_ = this.f_107223_.m_188501_() * (float) (Math.PI * 2);
        this.f_107204_ = this.f_107231_;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // The check comes before the increment, so with f_107225_ = 30 the counter reaches 30 on
        // the 30th call and the 31st call ends the particle.
        if (this.f_107224_ >= this.f_107225_) this.m_107274_();
        else {
            ++this.f_107224_;
            // f_107204_ keeps the angle from before this call's 0.15 step.
            this.f_107204_ = this.f_107231_;
            this.f_107231_ += 0.15f;
            if (this.targetEntity != null) {
                if (this.targetEntity.m_6084_()) this.m_107264_(this.targetEntity.m_20185_(), this.targetEntity.m_20186_(), this.targetEntity.m_20189_());
                else this.m_107274_();
            }
        }
    }

    /**
     * Returns the same constant for every partialTicks value.
     */
    public int m_6355_(float partialTicks) {
        return 15728880;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public Provider(SpriteSet spriteSet) {this.spriteSet = spriteSet;}

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new FlameBallParticle(level, x, y, z, spriteSet, xSpeed, ySpeed);
        }
    }
}
