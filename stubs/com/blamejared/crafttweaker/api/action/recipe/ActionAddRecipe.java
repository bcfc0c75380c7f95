// Stand-in for com.blamejared.crafttweaker.api.action.recipe.ActionAddRecipe: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.action.recipe;

public class ActionAddRecipe {
}
