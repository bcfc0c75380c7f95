// Stand-in for net.minecraft.world.item.crafting.RecipeType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.crafting.Recipe;

public interface RecipeType<T extends Recipe<?>> {
}
