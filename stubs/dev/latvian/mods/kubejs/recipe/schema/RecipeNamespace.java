// Stand-in for dev.latvian.mods.kubejs.recipe.schema.RecipeNamespace: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs.recipe.schema;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The recipe schemas of one namespace, by recipe type path; scripts reach them as
 * event.recipes.namespace.path.
 */
public class RecipeNamespace extends LinkedHashMap<String, RecipeSchema> {
    private static final Map<String, RecipeNamespace> ALL = new LinkedHashMap<>();

    public final String name;

    public RecipeNamespace(String name) {
        this.name = name;
    }

    public static Map<String, RecipeNamespace> getAll() {
        return ALL;
    }

    public RecipeNamespace register(String id, RecipeSchema schema) {
        put(id, schema);
        return this;
    }
}
