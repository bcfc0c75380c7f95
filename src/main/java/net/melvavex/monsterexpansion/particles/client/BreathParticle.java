/*
 * Short-lived white puff that swells and fades. The provider builds it from a
 * ColorParticleOptions, of which only the scale is read. The inherited tick moves and ages it, and
 * the overriding tick then enlarges and dims it. setForceRender, from IForcedParticle, lets a
 * caller switch off culling for one particle.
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

public class BreathParticle extends TextureSheetParticle implements IForcedParticle {
    private boolean forceRender = false;
    protected BreathParticle(ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed, ColorParticleOptions pOptions, SpriteSet pSpriteSet) {
        super(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed);
        m_108335_(pSpriteSet);
        m_107253_(1.0F, 1.0F, 1.0F);
        f_172258_ = 0.96F;
        f_107226_ = 0.0F;
        f_107215_ = pXSpeed;
        f_107216_ = pYSpeed;
        f_107217_ = pZSpeed;
        f_107663_ = pOptions.getScale();
        // Lifetime is 5 to 14 ticks, since the bound of 10 given to the random draw is exclusive.
        f_107225_ = 5 + f_107223_.m_188503_(10);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Growth compounds. After the super tick has moved and aged the particle, the size is
        // multiplied by 1.2 every tick, so a 10-tick puff ends at about 6.2 times its start size.
        f_107663_ *= 1.2F;

        float pct = (float) f_107224_ / f_107225_;

        f_107230_ = 1.0f - pct;

        // Alpha falls linearly with age, and the puff is removed below 0.05 instead of being drawn
        // almost invisible. With lifetimes of at most 14 ticks this happens when age reaches the
        // lifetime; for lifetime 10, age 9 gives alpha 0.1 and age 10 gives 0.
        if (f_107230_ < 0.05f) {
            m_107274_();
        }
    }

    @Override
    public @NotNull ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }


    @Override
    public void setForceRender(boolean force) {
        forceRender = force;
    }

    @Override
    public boolean shouldCull() {
        // A forced particle is never culled; otherwise the inherited test decides.
        return forceRender ? false : super.shouldCull();
    }

    public static class Provider implements ParticleProvider<ColorParticleOptions> {
        private final SpriteSet sprite;
        public Provider(SpriteSet pSprites) {
            this.sprite = pSprites;
        }
        public Particle m_6966_(ColorParticleOptions pType, ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed) {
            return new BreathParticle(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed, pType, this.sprite);
        }
    }
}
