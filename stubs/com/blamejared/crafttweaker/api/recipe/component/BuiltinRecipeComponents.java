// Stand-in for com.blamejared.crafttweaker.api.recipe.component.BuiltinRecipeComponents: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.recipe.component;

import com.blamejared.crafttweaker.api.CraftTweakerConstants;
import com.blamejared.crafttweaker.api.ingredient.IIngredient;
import com.blamejared.crafttweaker.api.item.IItemStack;

/**
 * Only two components here; CraftTweaker's class also has Metadata and Processing groups.
 */
public final class BuiltinRecipeComponents {
    private BuiltinRecipeComponents() {
    }

    public static final class Input {
        public static final IRecipeComponent<IIngredient> INGREDIENTS = IRecipeComponent.simple(CraftTweakerConstants.rl("input/ingredients"));

        private Input() {
        }
    }

    public static final class Output {
        public static final IRecipeComponent<IItemStack> ITEMS = IRecipeComponent.simple(CraftTweakerConstants.rl("output/items"));

        private Output() {
        }
    }
}
