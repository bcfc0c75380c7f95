// Stand-in for net.minecraft.client.particle.SingleQuadParticle: plain replacement written from the mod's callers (see README, stubs/). Rendering does nothing.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

public abstract class SingleQuadParticle extends Particle {
    protected float f_107663_;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.f_107663_ = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;
    }

    @Override
    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTick) {
    }

    @Override
    public Particle m_6569_(float scale) {
        this.f_107663_ *= scale;
        return super.m_6569_(scale);
    }
}
