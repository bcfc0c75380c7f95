// Stand-in for net.minecraft.world.item.crafting.CraftingBookCategory: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING,
    REDSTONE,
    EQUIPMENT,
    MISC
}
