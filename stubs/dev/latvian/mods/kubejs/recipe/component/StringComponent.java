// Stand-in for dev.latvian.mods.kubejs.recipe.component.StringComponent: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs.recipe.component;

public final class StringComponent {
    public static final RecipeComponent<String> ANY = () -> "string";
    public static final RecipeComponent<String> NON_EMPTY = () -> "non_empty_string";

    private StringComponent() {
    }
}
