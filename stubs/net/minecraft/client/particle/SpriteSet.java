// Stand-in for net.minecraft.client.particle.SpriteSet: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.particle;

public class SpriteSet {
}
