// Stand-in for net.minecraft.client.renderer.MultiBufferSource: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer;

public class MultiBufferSource {
}
