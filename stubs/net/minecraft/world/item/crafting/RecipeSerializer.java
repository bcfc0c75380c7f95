// Stand-in for net.minecraft.world.item.crafting.RecipeSerializer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T> {
}
