package net.melvavex.monsterexpansion.integration.kubejs;

import dev.latvian.mods.kubejs.item.InputItem;
import dev.latvian.mods.kubejs.item.OutputItem;
import dev.latvian.mods.kubejs.recipe.RecipeKey;
import dev.latvian.mods.kubejs.recipe.component.ItemComponents;
import dev.latvian.mods.kubejs.recipe.component.MapRecipeComponent;
import dev.latvian.mods.kubejs.recipe.component.StringComponent;
import dev.latvian.mods.kubejs.recipe.schema.RecipeSchema;
import dev.latvian.mods.kubejs.util.TinyMap;

/**
 * KubeJS schema for monsterexpansion:foundry, keyed by the JSON fields FoundryRecipe's serializer
 * reads; category falls back to "misc" as the serializer's does.
 */
public interface FoundryRecipeSchema {
    RecipeKey<OutputItem> RESULT = ItemComponents.OUTPUT.key("result");
    /**
     * Each pattern row must be a non-empty string; its characters are the symbols KEY maps to
     * inputs.
     */
    RecipeKey<String[]> PATTERN = StringComponent.NON_EMPTY.asArray().key("pattern");
    RecipeKey<TinyMap<Character, InputItem>> KEY = MapRecipeComponent.ITEM_PATTERN_KEY.key("key");
    RecipeKey<String> CATEGORY = StringComponent.ANY.key("category").optional("misc");

    /**
     * Key order sets the positional argument order in scripts: result, pattern, key, then the
     * optional category last.
     */
    RecipeSchema SCHEMA = new RecipeSchema(RESULT, PATTERN, KEY, CATEGORY);
}
