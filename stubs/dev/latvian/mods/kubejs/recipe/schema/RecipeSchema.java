// Stand-in for dev.latvian.mods.kubejs.recipe.schema.RecipeSchema: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs.recipe.schema;

import dev.latvian.mods.kubejs.recipe.RecipeKey;
import java.util.List;

/**
 * The named parts a recipe of one type is written with in a script, in argument order.
 */
public class RecipeSchema {
    public final List<RecipeKey<?>> keys;

    public RecipeSchema(RecipeKey<?>... keys) {
        this.keys = List.of(keys);
    }
}
