// Stand-in for com.blamejared.crafttweaker.api.recipe.component.IRecipeComponent: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.recipe.component;

import net.minecraft.resources.ResourceLocation;

/**
 * Names one part of a decomposed recipe (its inputs, its outputs, ...) and the type held there.
 */
public interface IRecipeComponent<C> {
    ResourceLocation getName();

    static <C> IRecipeComponent<C> simple(ResourceLocation name) {
        return () -> name;
    }
}
