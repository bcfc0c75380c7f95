// Stand-in for mezz.jei.api.constants.VanillaTypes: plain replacement written from the mod's callers (see README, stubs/).
package mezz.jei.api.constants;

import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.world.item.ItemStack;

public final class VanillaTypes {
    public static final IIngredientType<ItemStack> ITEM_STACK = () -> ItemStack.class;

    private VanillaTypes() {
    }
}
