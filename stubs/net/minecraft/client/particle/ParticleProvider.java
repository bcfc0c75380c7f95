// Stand-in for net.minecraft.client.particle.ParticleProvider: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.particle;

public interface ParticleProvider<T> {
}
