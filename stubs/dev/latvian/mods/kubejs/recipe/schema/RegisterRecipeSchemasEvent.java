// Stand-in for dev.latvian.mods.kubejs.recipe.schema.RegisterRecipeSchemasEvent: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs.recipe.schema;

import java.util.Map;

public class RegisterRecipeSchemasEvent {
    private final Map<String, RecipeNamespace> namespaces;

    public RegisterRecipeSchemasEvent(Map<String, RecipeNamespace> namespaces) {
        this.namespaces = namespaces;
    }

    public RecipeNamespace namespace(String namespace) {
        return namespaces.computeIfAbsent(namespace, RecipeNamespace::new);
    }
}
