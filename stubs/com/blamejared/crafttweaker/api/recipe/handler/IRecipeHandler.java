// Stand-in for com.blamejared.crafttweaker.api.recipe.handler.IRecipeHandler: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.recipe.handler;

import com.blamejared.crafttweaker.api.recipe.component.IDecomposedRecipe;
import com.blamejared.crafttweaker.api.recipe.manager.base.IRecipeManager;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;

/**
 * Prints, compares, takes apart and rebuilds recipes of one class for CraftTweaker.
 */
public interface IRecipeHandler<T extends Recipe<?>> {
    String dumpToCommandString(IRecipeManager<? super T> manager, T recipe);

    <U extends Recipe<?>> boolean doesConflict(IRecipeManager<? super T> manager, T firstRecipe, U secondRecipe);

    Optional<IDecomposedRecipe> decompose(IRecipeManager<? super T> manager, T recipe);

    Optional<T> recompose(IRecipeManager<? super T> manager, ResourceLocation name, IDecomposedRecipe recipe);

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    @interface For {
        Class<? extends Recipe<?>> value();
    }
}
