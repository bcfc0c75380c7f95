// Stand-in for dev.latvian.mods.kubejs.recipe.RecipeKey: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs.recipe;

import dev.latvian.mods.kubejs.recipe.component.RecipeComponent;

/**
 * One named part of a recipe (its JSON member name), the component that reads it, and the value
 * it takes when a script leaves it out (none when required).
 */
public final class RecipeKey<T> {
    public final RecipeComponent<T> component;
    public final String name;
    public T optionalValue;

    public RecipeKey(RecipeComponent<T> component, String name) {
        this.component = component;
        this.name = name;
    }

    public RecipeKey<T> optional(T value) {
        this.optionalValue = value;
        return this;
    }
}
