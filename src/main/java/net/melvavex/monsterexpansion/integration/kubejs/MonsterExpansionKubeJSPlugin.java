/*
 * Registers FoundryRecipeSchema.SCHEMA under the name "foundry" in the monsterexpansion namespace,
 * so KubeJS scripts can build foundry recipes.
 */
package net.melvavex.monsterexpansion.integration.kubejs;

import dev.latvian.mods.kubejs.KubeJSPlugin;
import dev.latvian.mods.kubejs.recipe.schema.RegisterRecipeSchemasEvent;

public class MonsterExpansionKubeJSPlugin extends KubeJSPlugin {
    @Override
    public void registerRecipeSchemas(RegisterRecipeSchemasEvent event) {
        event.namespace("monsterexpansion")
            .register("foundry", FoundryRecipeSchema.SCHEMA);
    }
}
