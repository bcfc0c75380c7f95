// Stand-in for com.blamejared.crafttweaker.api.recipe.handler.IRecipeHandler: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.recipe.handler;

public @interface IRecipeHandler {
}
