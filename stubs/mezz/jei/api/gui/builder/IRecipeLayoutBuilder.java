// Stand-in for mezz.jei.api.gui.builder.IRecipeLayoutBuilder: plain replacement written from the mod's callers (see README, stubs/).
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);
}
