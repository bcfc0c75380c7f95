// Stand-in for net.minecraft.core.particles.ParticleTypes: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core.particles;

public class ParticleTypes {
}
