// Stand-in for net.minecraft.client.particle.TextureSheetParticle: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.particle;

public class TextureSheetParticle {
}
