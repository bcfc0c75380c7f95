// Stand-in for com.blamejared.crafttweaker.api.ingredient.IIngredient: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.ingredient;

import com.blamejared.crafttweaker.api.item.IItemStack;
import java.util.Arrays;
import java.util.stream.Collectors;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * A script-side ingredient: it can give the vanilla Ingredient and print itself as ZenScript.
 */
public interface IIngredient {
    Ingredient asVanillaIngredient();

    String getCommandString();

    static IIngredient fromIngredient(Ingredient ingredient) {
        return new IIngredient() {
            @Override
            public Ingredient asVanillaIngredient() {
                return ingredient;
            }

            @Override
            public String getCommandString() {
                if (ingredient.m_43947_()) {
                    return "<item:minecraft:air>";
                }
                return Arrays.stream(ingredient.m_43908_())
                        .map(stack -> IItemStack.of(stack).getCommandString())
                        .collect(Collectors.joining(" | "));
            }
        };
    }
}
