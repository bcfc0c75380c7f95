// Stand-in for net.minecraft.world.inventory.InventoryMenu: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;

public class InventoryMenu {
    public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");
}
