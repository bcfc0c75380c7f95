// Stand-in for mezz.jei.api.ingredients.IIngredientType: plain replacement written from the mod's callers (see README, stubs/).
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
