// Stand-in for dev.latvian.mods.kubejs.recipe.component.ItemComponents: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs.recipe.component;

import dev.latvian.mods.kubejs.item.OutputItem;

public final class ItemComponents {
    public static final RecipeComponent<OutputItem> OUTPUT = () -> "output_item";

    private ItemComponents() {
    }
}
