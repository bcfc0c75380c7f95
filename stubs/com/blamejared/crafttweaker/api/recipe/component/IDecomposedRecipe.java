// Stand-in for com.blamejared.crafttweaker.api.recipe.component.IDecomposedRecipe: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.recipe.component;

public class IDecomposedRecipe {
}
