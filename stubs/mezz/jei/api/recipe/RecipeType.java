// Stand-in for mezz.jei.api.recipe.RecipeType: plain replacement written from the mod's callers (see README, stubs/).
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

/**
 * Key of a recipe category: two types with the same uid are the same type.
 */
public final class RecipeType<T> {
    private final ResourceLocation uid;
    private final Class<? extends T> recipeClass;

    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
        this.uid = uid;
        this.recipeClass = recipeClass;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RecipeType<?> other && uid.equals(other.uid);
    }

    @Override
    public int hashCode() {
        return uid.hashCode();
    }

    @Override
    public String toString() {
        return "RecipeType[" + uid + "]";
    }
}
