// Stand-in for dev.latvian.mods.kubejs.recipe.schema.RegisterRecipeSchemasEvent: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs.recipe.schema;

public class RegisterRecipeSchemasEvent {
}
