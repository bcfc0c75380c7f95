// Stand-in for net.minecraft.world.inventory.RecipeHolder: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.inventory;

import net.minecraft.world.item.crafting.Recipe;

public interface RecipeHolder {
    void m_6029_(Recipe<?> recipe);
}
