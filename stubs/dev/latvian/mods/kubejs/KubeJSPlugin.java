// Stand-in for dev.latvian.mods.kubejs.KubeJSPlugin: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs;

import dev.latvian.mods.kubejs.recipe.schema.RegisterRecipeSchemasEvent;

/**
 * A mod's hook into KubeJS; KubeJS constructs the plugins named in kubejs.plugins.txt files.
 */
public class KubeJSPlugin {
    public void registerRecipeSchemas(RegisterRecipeSchemasEvent event) {
    }
}
