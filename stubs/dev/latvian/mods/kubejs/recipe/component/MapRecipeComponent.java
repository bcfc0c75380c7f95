// Stand-in for dev.latvian.mods.kubejs.recipe.component.MapRecipeComponent: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs.recipe.component;

import dev.latvian.mods.kubejs.item.InputItem;
import dev.latvian.mods.kubejs.util.TinyMap;

public final class MapRecipeComponent {
    /** A shaped recipe's key: pattern character to input item. */
    public static final RecipeComponent<TinyMap<Character, InputItem>> ITEM_PATTERN_KEY = () -> "pattern_key";

    private MapRecipeComponent() {
    }
}
