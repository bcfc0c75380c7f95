// Stand-in for net.minecraft.core.particles.ParticleOptions: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
