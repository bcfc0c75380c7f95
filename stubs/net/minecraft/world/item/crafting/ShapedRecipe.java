// Stand-in for net.minecraft.world.item.crafting.ShapedRecipe: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.crafting;

public class ShapedRecipe {
}
