// Stand-in for mezz.jei.api.recipe.RecipeIngredientRole: plain replacement written from the mod's callers (see README, stubs/).
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT, CATALYST, RENDER_ONLY
}
