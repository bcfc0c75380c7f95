// Stand-in for net.minecraft.core.particles.BlockParticleOption: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core.particles;

public class BlockParticleOption {
}
