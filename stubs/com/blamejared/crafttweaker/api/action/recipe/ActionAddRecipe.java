// Stand-in for com.blamejared.crafttweaker.api.action.recipe.ActionAddRecipe: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.action.recipe;

import com.blamejared.crafttweaker.api.action.base.IAction;
import com.blamejared.crafttweaker.api.recipe.manager.base.IRecipeManager;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;

/**
 * Adds one recipe to the running game's recipe manager (and to the client's copy, as the recipe
 * sync would), so the game's recipe lookups find it.
 */
public class ActionAddRecipe<T extends Recipe<?>> implements IAction {
    private final IRecipeManager<? super T> manager;
    private final T recipe;
    private final String subType;

    public ActionAddRecipe(IRecipeManager<? super T> manager, T recipe, String subType) {
        this.manager = manager;
        this.recipe = recipe;
        this.subType = subType;
    }

    @Override
    public void apply() {
        List<RecipeManager> targets = new ArrayList<>();
        MinecraftServer server = MinecraftServer.current();
        if (server != null) {
            targets.add(server.m_129783_().m_7465_());
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft != null && minecraft.f_91073_ != null && !targets.contains(minecraft.f_91073_.m_7465_())) {
            targets.add(minecraft.f_91073_.m_7465_());
        }
        if (targets.isEmpty()) {
            throw new IllegalStateException("No running game to add recipe " + recipe.m_6423_() + " to");
        }
        for (RecipeManager target : targets) {
            target.addRecipe(recipe);
        }
    }

    @Override
    public String describe() {
        return "Adding \"" + subType + "\" recipe " + recipe.m_6423_() + " to " + manager.getRecipeType();
    }
}
