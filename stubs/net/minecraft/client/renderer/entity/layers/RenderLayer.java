// Stand-in for net.minecraft.client.renderer.entity.layers.RenderLayer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer.entity.layers;

public class RenderLayer<T, U> {
}
