// Stand-in for com.blamejared.crafttweaker.api.recipe.manager.base.IRecipeManager: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.recipe.manager.base;

public interface IRecipeManager<T> {
}
