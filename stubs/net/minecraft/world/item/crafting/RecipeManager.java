// Stand-in for net.minecraft.world.item.crafting.RecipeManager: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.crafting;

public class RecipeManager {
}
