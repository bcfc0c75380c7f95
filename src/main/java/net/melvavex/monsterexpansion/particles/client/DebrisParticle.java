/*
 * Block-coloured debris chip that falls under strong gravity, slides to a halt on the ground and
 * disappears after a randomized lifetime. The constructor reads the packed RGB of the block state
 * carried by DebrisParticleOptions at the spawn position. It also picks one sprite, which stays
 * fixed for the particle's life. The tick replaces the inherited one and applies its own gravity,
 * movement and drag.
 */
package net.melvavex.monsterexpansion.particles.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.BlockPos;
import net.melvavex.monsterexpansion.particles.IForcedParticle;
import net.melvavex.monsterexpansion.particles.options.DebrisParticleOptions;

public class DebrisParticle extends TextureSheetParticle implements IForcedParticle {
    private boolean forceRender = false;
    protected DebrisParticle(ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed, DebrisParticleOptions pOptions, SpriteSet pSpriteSet) {
        super(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed);

        // The colour int is split into 8-bit channels scaled to 0..1 and used directly, without
        // the grey blending BigDustParticle applies.
        int color = pOptions.getBlockState().m_284242_(pLevel, BlockPos.m_274561_(pX, pY, pZ)).f_283871_;
        float FIXED_RED = ((color >> 16) & 0xFF) / 255.0f;      // Red: 0-255 → 0.0-1.0
        float FIXED_GREEN = ((color >> 8) & 0xFF) / 255.0f;     // Green
        float FIXED_BLUE = (color & 0xFF) / 255.0f;             // Blue
        this.m_107253_(FIXED_RED, FIXED_GREEN, FIXED_BLUE);

        this.f_107215_ = pXSpeed;
        this.f_107216_ = pYSpeed;
        this.f_107217_ = pZSpeed;

        // Assign random sprite from spriteset
        this.m_108335_(pSpriteSet);

        // The tick turns this gravity of 1.0 into a drop of 0.04 in vertical speed per tick.
        this.f_107226_ = 1.0F; // gravity affects particle
        float SIZE_FACTOR = 0.8f; // <1 - make particle smaller
        float SIZE_CHANGE_MAX_FACTOR = 0.4f; // <1 - make changes in particle size less significant
        // The size multiplies the inherited default. The lifetime set next is skewed short: a draw
        // of 0 gives 8/0.2 = 40 plus 20, or 60 ticks; a draw of 0.5 gives 13 plus 20, or 33; draws
        // near 1 approach 28.
        this.f_107663_ *= SIZE_FACTOR + this.f_107223_.m_188501_() * SIZE_CHANGE_MAX_FACTOR; // vary size 80% to 120%

        // Random lifetime of roughly 28-60 ticks
        this.f_107225_ = (int)(8.0D / (this.f_107223_.m_188501_() * 0.8D + 0.2D)) + 20;
    }

    /**
     * The previous position is saved before anything else so rendering interpolates between ticks.
     * Removal happens once the age, before its increment, reaches the lifetime.
     */
    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            // Apply gravity
            this.f_107216_ = this.f_107216_ - 0.04D * this.f_107226_;

            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);

            // Apply friction/drag
            this.f_107215_ *= 0.98D;
            // Drag is a fixed 0.98 on all axes rather than the inherited friction field. Falling
            // speed therefore settles where the 0.04 gravity balances the 2% loss, at about 1.96
            // per tick.
            this.f_107216_ *= 0.98D;
            this.f_107217_ *= 0.98D;

            // Slow horizontal motion on the ground (70% velocity retention)
            if (this.f_107218_) {
                // On the ground, horizontal speed keeps 70% on top of the drag, 68.6% per tick in
                // all, so it falls below a tenth of its value within seven ticks.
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
        return forceRender ? false : super.shouldCull();
    }

    @Override
    public ParticleRenderType m_7556_() {
        // Unlike the other particles here, it uses the f_107430_ sheet rather than f_107431_.
        return ParticleRenderType.f_107430_;
    }

    public static class Provider implements ParticleProvider<DebrisParticleOptions> {
        private final SpriteSet sprite;
        public Provider(SpriteSet pSprites) {
            this.sprite = pSprites;
        }
        public Particle m_6966_(DebrisParticleOptions pType, ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed) {
            return new DebrisParticle(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed, pType, this.sprite);
        }
    }
}
