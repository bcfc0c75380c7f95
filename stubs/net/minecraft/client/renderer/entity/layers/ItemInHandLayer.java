// Stand-in for net.minecraft.client.renderer.entity.layers.ItemInHandLayer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer.entity.layers;

public class ItemInHandLayer {
}
