// Stand-in for net.minecraft.client.renderer.entity.RenderLayerParent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer.entity;

public class RenderLayerParent<T, U> {
}
