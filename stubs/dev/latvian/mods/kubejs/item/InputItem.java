// Stand-in for dev.latvian.mods.kubejs.item.InputItem: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs.item;

import net.minecraft.world.item.crafting.Ingredient;

/**
 * A recipe input as scripts give it: an ingredient and how many of it.
 */
public final class InputItem {
    public final Ingredient ingredient;
    public final int count;

    public InputItem(Ingredient ingredient, int count) {
        this.ingredient = ingredient;
        this.count = count;
    }
}
