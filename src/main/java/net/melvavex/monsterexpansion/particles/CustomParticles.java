/*
 * Spawns a particle from the given options, position and speed. When forced is true and the
 * created particle implements IForcedParticle, it switches on that particle's force-render flag.
 */
package net.melvavex.monsterexpansion.particles;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class CustomParticles {
    public static void addParticle(Level level, ParticleOptions options, boolean forced, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        Particle particle = Minecraft.m_91087_().f_91061_.m_107370_(options, x, y, z, xSpeed, ySpeed, zSpeed);
        // A null result, or one not implementing IForcedParticle, fails the instanceof check, so
        // forced is then ignored.
        if (particle instanceof IForcedParticle forcedParticle && forced) {
            forcedParticle.setForceRender(true);
        }
    }
}
