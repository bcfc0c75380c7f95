// Stand-in for mezz.jei.api.recipe.category.IRecipeCategory: plain replacement written from the mod's callers (see README, stubs/).
package mezz.jei.api.recipe.category;

public interface IRecipeCategory<T> {
}
