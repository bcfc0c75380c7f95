// Stand-in for dev.latvian.mods.kubejs.recipe.component.RecipeComponent: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs.recipe.component;

import dev.latvian.mods.kubejs.recipe.RecipeKey;

/**
 * The kind of value a recipe part holds, by its type name.
 */
public interface RecipeComponent<T> {
    String componentType();

    default RecipeKey<T> key(String name) {
        return new RecipeKey<>(this, name);
    }

    default RecipeComponent<T[]> asArray() {
        String type = componentType() + "[]";
        return () -> type;
    }
}
