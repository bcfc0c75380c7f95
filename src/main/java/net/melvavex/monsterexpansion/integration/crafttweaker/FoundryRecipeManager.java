/*
 * Script entry point for adding foundry recipes, exposed as the single global foundry. addRecipe
 * reads five 5-character rows and a symbol-to-ingredient map into a 25-slot row-major grid. It
 * checks that every symbol used is defined and every defined symbol is used, then passes the
 * recipe to CraftTweakerAPI.apply wrapped in an ActionAddRecipe. Each bad input fails with an
 * IllegalArgumentException before any recipe is built.
 */
package net.melvavex.monsterexpansion.integration.crafttweaker;

import com.blamejared.crafttweaker.api.CraftTweakerAPI;
import com.blamejared.crafttweaker.api.CraftTweakerConstants;
import com.blamejared.crafttweaker.api.action.recipe.ActionAddRecipe;
import com.blamejared.crafttweaker.api.annotation.ZenRegister;
import com.blamejared.crafttweaker.api.ingredient.IIngredient;
import com.blamejared.crafttweaker.api.item.IItemStack;
import com.blamejared.crafttweaker.api.recipe.manager.base.IRecipeManager;
import com.blamejared.crafttweaker_annotations.annotations.Document;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.melvavex.monsterexpansion.block.ModBlocks;
import net.melvavex.monsterexpansion.recipe.FoundryRecipe;

import org.openzen.zencode.java.ZenCodeGlobals;
import org.openzen.zencode.java.ZenCodeType;

/**
 * CraftTweaker recipe manager for foundry recipes, exposed to scripts as the global {@code foundry}.
 */
@ZenRegister
@ZenCodeType.Name("mods.monsterexpansion.FoundryRecipeManager")
@Document("mods/MonsterExpansion/FoundryRecipeManager")
public enum FoundryRecipeManager implements IRecipeManager<FoundryRecipe> {
    @ZenCodeGlobals.Global("foundry")
    INSTANCE;

    @ZenCodeType.Method
    public void addRecipe(String recipeName, IItemStack output, String[] pattern, Map<String, IIngredient> keys) {
        // The name goes through fixRecipeName and later CraftTweakerConstants.rl to become the
        // recipe id.
        recipeName = fixRecipeName(recipeName);
        //Only 5x5 patterns are supported
        if(pattern.length != 25 / 5) {
            throw new IllegalArgumentException("Foundry recipe pattern must have exactly 5 rows, got " + pattern.length);
        }
        // Slots never overwritten keep this filler value, which is how spaces in the pattern
        // become empty cells.
        final NonNullList<Ingredient> ingredients = NonNullList.m_122780_(5 * 5, Ingredient.f_43901_);

        final Set<String> unusedKeys = new HashSet<>(keys.keySet()); //I will remove keys as they're used to ensure no keys were unused in the pattern.
        // Runs from 0 to 24 across all rows, always equal to rowIndex * 5 + colIndex, and advances
        // on empty and filled cells alike.
        var index = 0;
        for(var rowIndex = 0; rowIndex < 5; rowIndex++) {
            final String row = pattern[rowIndex];
            if (row.length() != 5) {
                throw new IllegalArgumentException("Foundry recipe pattern rows must be exactly 5 characters, got '" + row + "'");
            }
            for(var colIndex = 0; colIndex < 5; colIndex++) {
                // One-character strings are needed because the key map is keyed by String; row "A
                // B  " yields A, space, B, space, space.
                final String symbol = row.substring(colIndex, colIndex + 1);
                // Only a space counts as empty; any other character must appear in the key or the
                // next check throws.
                if (symbol.equals(" ")) {
                    //Empty slot
                    index++;
                } else {
                    final IIngredient ingredient = keys.get(symbol);
                    if (ingredient == null) {
                        throw new IllegalArgumentException("Pattern references symbol '" + symbol + "' but it is not defined in the key");
                    }
                    // Removing a symbol that was already removed does nothing, so a symbol used
                    // many times is fine.
                    unusedKeys.remove(symbol);
                    ingredients.set(index++, ingredient.asVanillaIngredient());
                }
            }
        }

        // Keys {A, B} with a pattern that uses only A throw here, naming [B].
        if (!unusedKeys.isEmpty()) {
            throw new IllegalArgumentException("Key defines symbols that aren't used in pattern: " + unusedKeys);
        }

        //The book category is hardcoded to MISC
        final FoundryRecipe recipe = new FoundryRecipe(CraftTweakerConstants.rl(recipeName), output.getInternal(), ingredients, CraftingBookCategory.MISC);
        // "foundry" is the label the action is given for this manager.
        final ActionAddRecipe action = new ActionAddRecipe(this, recipe, "foundry");
        CraftTweakerAPI.apply(action);
    }

    @Override
    public RecipeType<FoundryRecipe> getRecipeType() {
        // The raw cast lets the registered object be returned as RecipeType<FoundryRecipe>.
        return (RecipeType) ModBlocks.FOUNDRY_RECIPE_TYPE.get();
    }
}
