// Stand-in for mezz.jei.api.helpers.IGuiHelper: plain replacement written from the mod's callers (see README, stubs/).
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.resources.ResourceLocation;

public interface IGuiHelper {
    IDrawable createDrawable(ResourceLocation texture, int u, int v, int width, int height);

    <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient);
}
