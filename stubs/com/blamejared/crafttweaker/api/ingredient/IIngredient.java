// Stand-in for com.blamejared.crafttweaker.api.ingredient.IIngredient: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.ingredient;

public class IIngredient {
}
