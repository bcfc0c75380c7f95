// Stand-in for com.blamejared.crafttweaker.api.recipe.manager.base.IRecipeManager: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.recipe.manager.base;

import java.util.Locale;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

public interface IRecipeManager<T extends Recipe<?>> {
    RecipeType<T> getRecipeType();

    /** A script's recipe name made fit for a resource path: lower case, other characters become dots. */
    default String fixRecipeName(String name) {
        StringBuilder fixed = new StringBuilder();
        for (char c : name.trim().toLowerCase(Locale.ROOT).toCharArray()) {
            boolean valid = (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '-' || c == '.' || c == '/';
            fixed.append(valid ? c : '.');
        }
        return fixed.toString();
    }
}
