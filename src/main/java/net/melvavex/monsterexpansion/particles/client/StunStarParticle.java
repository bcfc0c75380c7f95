/*
 * A client particle that circles an entity, found by the id passed at spawn, at radius 0.7 and
 * about 0.5 above its m_20188_ height. On every tick after the first it fills the path since its
 * last point with StunTrailParticle instances. It calls m_107274_ when f_107224_ reaches
 * f_107225_, when the entity is missing or m_6084_ is false, or when the entity's persistent data
 * stops reporting "client_stunned" as true. The spawn arguments xd, yd and zd carry the entity id,
 * the starting angle and the lifetime.
 */
package net.melvavex.monsterexpansion.particles.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class StunStarParticle extends TextureSheetParticle {

    private final Entity targetEntity;
    private final double angleOffset;

    /**
     * The last orbit point this particle computed, kept apart from the fields m_107264_ updates so
     * trails run between exact orbit points. firstTick marks that no such point exists yet.
     */
    private double prevRealX;
    private double prevRealY;
    private double prevRealZ;
    private boolean firstTick = true;

    /**
     * Kept so each trail particle spawned in m_5989_ gets the same sprite set.
     */
    private final SpriteSet spriteSet;

    protected StunStarParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet, double entityIdEncoded, double angleOffsetEncoded, double lifetimeEncoded) {
        super(level, x, y, z, 0.0D, 0.0D, 0.0D);

        this.spriteSet = spriteSet;

        // Scales whatever f_107663_ the parent constructor set.
        this.f_107663_ *= 2.5F;
        this.m_108339_(spriteSet);
        this.f_107227_ = 1.0F;
        this.f_107228_ = 1.0F;
        this.f_107229_ = 1.0F;
        this.f_172258_ = 1.0F;

        int entityId = (int)entityIdEncoded;
        this.targetEntity = level.m_6815_(entityId);
        this.angleOffset = angleOffsetEncoded;

        this.f_107225_ = (int) lifetimeEncoded;

        if (this.targetEntity == null)
            this.m_107274_();
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        this.f_107204_ = this.f_107231_;

        // Post-increment: the comparison uses the old count. With f_107225_ = 40, the call that
        // finds 40 ends the particle, and earlier calls continue with the count already raised by
        // one.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        if (targetEntity != null && targetEntity.m_6084_()) {

            // Checked every tick, so the star ends as soon as the flag is cleared, even with
            // lifetime left.
            if (!targetEntity.getPersistentData().m_128471_("client_stunned")) {
                this.m_107274_();
                return;
            }

            this.f_107231_ += 0.25F;

            double orbitSpeed = 0.15;
            // Example: f_107224_ of 10 and angleOffset 0 give 1.5 radians, so offsetX = cos(1.5) *
            // 0.7 ≈ 0.05 and offsetZ = sin(1.5) * 0.7 ≈ 0.70. Different angleOffset values spread
            // several stars around one orbit.
            double currentAngle = (this.f_107224_ * orbitSpeed) + this.angleOffset;

            double radius = 0.7;

            double offsetX = Math.cos(currentAngle) * radius;
            double offsetZ = Math.sin(currentAngle) * radius;
            double bobY = Mth.m_14031_((float) ((this.f_107224_ * 0.1) + this.angleOffset)) * 0.1;

            double newX = targetEntity.m_20185_() + offsetX;
            double newY = targetEntity.m_20188_() + 0.5 + bobY;
            double newZ = targetEntity.m_20189_() + offsetZ;

            // Skipped on the first tick because there is no previous point to interpolate from.
            if (!firstTick) {
                double distance = Math.sqrt(Math.pow(newX - prevRealX, 2) +
                        Math.pow(newY - prevRealY, 2) +
                        Math.pow(newZ - prevRealZ, 2));

                // Roughly 20 trail particles per block, with a floor of 3. A 0.5 move gives 10; a
                // 0.1 move gives 2, raised to 3.
                int steps = (int) Math.max(3, distance * 20);

                for (int i = 0; i < steps; i++) {
                    // t runs from 0 to (steps - 1) / steps, so the previous point gets a trail
                    // particle and the new point does not; the next tick's first one covers it.
                    double t = (double) i / (double) steps;

                    double lerpX = prevRealX + (newX - prevRealX) * t;
                    double lerpY = prevRealY + (newY - prevRealY) * t;
                    double lerpZ = prevRealZ + (newZ - prevRealZ) * t;

                    // Each trail gets f_107231_ after this tick's 0.25 increase and f_107204_ from
                    // before it.
                    StunTrailParticle trail = new StunTrailParticle(this.f_107208_, lerpX, lerpY, lerpZ, spriteSet, this.f_107231_, this.f_107204_);
                    Minecraft.m_91087_().f_91061_.m_107344_(trail);
                }
            }

            this.m_107264_(newX, newY, newZ);

            this.prevRealX = newX;
            this.prevRealY = newY;
            this.prevRealZ = newZ;
            this.firstTick = false;

        } else {
            this.m_107274_();
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public Provider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            // xd is the entity id, yd the angle offset in radians, and zd the lifetime in ticks.
            return new StunStarParticle(level, x, y, z, spriteSet, xd, yd, zd);
        }
    }
}
