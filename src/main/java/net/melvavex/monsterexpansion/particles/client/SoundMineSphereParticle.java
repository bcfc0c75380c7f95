/*
 * A client particle that attaches to an entity found by the numeric id passed in the spawn call.
 * Each tick it places itself 0.25 above that entity's m_20185_/m_20186_/m_20189_ coordinates,
 * adding a small jittering offset, a pulsing f_107663_ and a wandering f_107231_. Its render call
 * writes nothing into the vertex buffer; it only registers a DistortionFieldHandler source at the
 * interpolated point. It calls m_107274_ once the entity cannot be found or m_6084_ returns false.
 */
package net.melvavex.monsterexpansion.particles.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.client.DistortionFieldHandler;

public class SoundMineSphereParticle extends TextureSheetParticle {

    /**
     * Resolved once in the constructor. Null means the id matched nothing; m_107274_ is then
     * called at once, and every tick takes the else branch.
     */
    private final Entity targetEntity;
    private static final float BASE_SIZE = 0.5f;
    /**
     * The offset actually applied; it eases toward the target offsets below rather than jumping to
     * them.
     */
    private double posOffsetX, posOffsetY, posOffsetZ;
    private double targetOffsetX, targetOffsetY, targetOffsetZ;
    private float targetQuadSize = BASE_SIZE;

    /**
     * A draw from f_107223_ below TWITCH_CHANCE picks a new target, separately for offset and
     * size. TWITCH_LERP is the share of the remaining gap closed per tick, so a gap of 0.1 shrinks
     * to 0.06, then 0.036.
     */
    private static final float TWITCH_CHANCE = 0.3f;
    private static final float TWITCH_LERP = 0.4f;

    protected SoundMineSphereParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet, double entityIdEncoded) {
        super(level, x, y, z, 0.0D, 0.0D, 0.0D);

        this.f_107215_ = 0;
        this.f_107216_ = 0;
        this.f_107217_ = 0;
        this.f_107226_ = 0;
        this.f_172258_ = 1.0f;
        this.f_107225_ = 1073741823;
        this.f_107663_ = BASE_SIZE;
        this.f_107230_ = 1.0f;

        // The id arrives as the first speed argument of the spawn call (see Provider) and is
        // truncated to int, so 42.0 gives id 42.
        int entityId = (int)entityIdEncoded;
        this.targetEntity = level.m_6815_(entityId);

        if (this.targetEntity == null) {
            this.m_107274_();
        }

        // f_107231_ starts at a draw scaled by 2π, and f_107204_ is set equal so both start at the
        // same value.
        this.f_107231_ = this.f_107223_.m_188501_() * 6.2831855F;
        this.f_107204_ = this.f_107231_;

        this.m_108335_(spriteSet);
    }

    @Override
    public void m_5989_() {
        // The current coordinates are saved before the move, so m_5744_ receives both the previous
        // and the new values.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        if (targetEntity != null && targetEntity.m_6084_()) {
            if (this.f_107223_.m_188501_() < TWITCH_CHANCE) {
                float offsetRadius = 0.12f;
                // Example: a draw of 0.9 gives (0.9 - 0.5) * 0.12 = 0.048 on that axis.
                this.targetOffsetX = (this.f_107223_.m_188501_() - 0.5f) * offsetRadius;
                this.targetOffsetY = (this.f_107223_.m_188501_() - 0.5f) * offsetRadius;
                this.targetOffsetZ = (this.f_107223_.m_188501_() - 0.5f) * offsetRadius;
            }

            this.posOffsetX += (this.targetOffsetX - this.posOffsetX) * TWITCH_LERP;
            this.posOffsetY += (this.targetOffsetY - this.posOffsetY) * TWITCH_LERP;
            this.posOffsetZ += (this.targetOffsetZ - this.posOffsetZ) * TWITCH_LERP;

            double height = 0.25;
            // The base is read from the entity on every tick, so the particle follows it; only the
            // small offsets vary.
            this.m_107264_(
                    targetEntity.m_20185_() + posOffsetX,
                    targetEntity.m_20186_() + height + posOffsetY,
                    targetEntity.m_20189_() + posOffsetZ
            );

            // Pulsing
            if (this.f_107223_.m_188501_() < TWITCH_CHANCE) {
                // Example: a draw of 0.2 gives 0.5 + (0.2 - 0.5) * 0.25 = 0.425, and f_107663_
                // then closes 40% of the gap per tick.
                targetQuadSize = BASE_SIZE + (this.f_107223_.m_188501_() - 0.5f) * 0.25f;
            }
            this.f_107663_ += (targetQuadSize - this.f_107663_) * TWITCH_LERP;

            // Rotation
            this.f_107204_ = this.f_107231_;
            // f_107204_ keeps the value from before this step, so the pair hold the previous and
            // current values. Each step adds (draw - 0.5) * 0.12.
            this.f_107231_ += (this.f_107223_.m_188501_() - 0.5f) * 0.12f;

        } else {
            this.m_107274_();
        }
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        double ix = Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_);
        double iy = Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_);
        double iz = Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_);

        // The second argument follows the pulse, for example 0.5 * 1.2 = 0.6; the third is a fixed
        // 0.6.
        DistortionFieldHandler.registerSource(new Vec3(ix, iy, iz), f_107663_ * 1.2f, 0.6f);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * Only xd carries data, the entity id; yd and zd are ignored.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public Provider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new SoundMineSphereParticle(level, x, y, z, spriteSet, xd);
        }
    }
}
