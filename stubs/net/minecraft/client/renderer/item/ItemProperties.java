// Stand-in for net.minecraft.client.renderer.item.ItemProperties: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer.item;

public class ItemProperties {
}
