/*
 * Lets CraftTweaker handle foundry recipes, treating each recipe's ingredient list as a 5x5 grid
 * stored row by row. dumpToCommandString rebuilds a foundry.addRecipe script call by giving each
 * distinct non-empty ingredient a letter, in the same pattern-and-key form that
 * FoundryRecipeManager.addRecipe parses. decompose turns a recipe into a flat list of its 25
 * inputs plus its single output, and recompose rebuilds a recipe from that pair, rejecting
 * anything but exactly 25 inputs or an empty output. doesConflict reports no conflict for any
 * pair.
 */
package net.melvavex.monsterexpansion.integration.crafttweaker;

import com.blamejared.crafttweaker.api.ingredient.IIngredient;
import com.blamejared.crafttweaker.api.item.IItemStack;
import com.blamejared.crafttweaker.api.recipe.component.BuiltinRecipeComponents;
import com.blamejared.crafttweaker.api.recipe.component.IDecomposedRecipe;
import com.blamejared.crafttweaker.api.recipe.handler.IRecipeHandler;
import com.blamejared.crafttweaker.api.recipe.manager.base.IRecipeManager;
import com.blamejared.crafttweaker.api.util.StringUtil;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.melvavex.monsterexpansion.recipe.FoundryRecipe;

/**
 * CraftTweaker recipe handler for foundry recipes: dumps them as command strings
 * and decomposes/recomposes them.
 */
@IRecipeHandler.For(FoundryRecipe.class)
public final class FoundryRecipeHandler implements IRecipeHandler<FoundryRecipe> {

    /**
     * The result looks like foundry.addRecipe("name", <output>, ["AAB  ", ...], {A: <ingredient>,
     * B: <ingredient>}); with five quoted five-character rows and one key entry per letter used.
     */
    @Override
    public String dumpToCommandString(IRecipeManager<? super FoundryRecipe> manager, FoundryRecipe recipe) {
        //Break the 5x5 grid of ingredients down into a list of 5 rows (strings of length 5)
        //and a separate map from character to ingredient
        final List<Ingredient> items = recipe.m_7527_();

        // LinkedHashMap keeps first-seen order, so the key block lists letters in the order they
        // were handed out (A, B, C...).
        final Map<Ingredient, Character> foundIngredients = new LinkedHashMap<>();
        final StringBuilder[] rows = new StringBuilder[5];
        for(var r = 0; r < 5; r++) {
            rows[r] = new StringBuilder();
            for(int c = 0; c < 5; c++) {
                // Row-major index: r=2, c=3 reads slot 13, so the list must hold at least 25
                // entries.
                final Ingredient ingredient = items.get(r * 5 + c);
                // Cells where m_43947_ is true become a space, which addRecipe reads back as an
                // empty slot.
                if(ingredient.m_43947_()) {
                    rows[r].append(' ');
                } else {
                    // The letter is 'A' plus the count of distinct ingredients seen so far, so the
                    // first gets A and the second B, and an equal ingredient seen again reuses its
                    // letter; with 25 cells the letters stop at Y.
                    final char nextChar = foundIngredients.computeIfAbsent(ingredient,
                            (i ->(char)('A' + foundIngredients.size()))
                    );
                    rows[r].append(nextChar);
                }
            }
        }

        //Now transition the values into a human/ZS readable string
        final String pattern = Arrays.stream(rows)
                .map(row -> StringUtil.quoteAndEscape(row.toString()))
                .collect(Collectors.joining(", ", "[", "]"));


        //Map each symbol to its ingredient's command string
        final String key = foundIngredients.entrySet()
                .stream()
                .map(entry -> entry.getValue() + ": " + IIngredient.fromIngredient(entry.getKey()).getCommandString())
                .collect(Collectors.joining(", ", "{", "}"));

        //So now we combine everything together using string formatting to the standard input format for foundry recipes
        return String.format(
                "foundry.addRecipe(%s, %s, %s, %s);",
                StringUtil.quoteAndEscape(recipe.m_6423_().m_135815_()),
                IItemStack.of(recipe.m_8043_(null)).getCommandString(),
                pattern,
                key
        );
    }

    /**
     * Returning false means no other recipe is ever reported as clashing with a foundry recipe.
     */
    @Override
    public <U extends Recipe<?>> boolean doesConflict(IRecipeManager<? super FoundryRecipe> manager, FoundryRecipe firstRecipe, U secondRecipe) {
        //For now do nothing
        return false;
    }

    @Override
    public Optional<IDecomposedRecipe> decompose(IRecipeManager<? super FoundryRecipe> manager, FoundryRecipe recipe) {
        // One entry per slot, empty slots included and in grid order, so recompose can put each
        // ingredient back in its position.
        final List<IIngredient> inputs = recipe.m_7527_().stream().map(IIngredient::fromIngredient)
                .toList();
        //This particular crafting machine only has one output
        final IDecomposedRecipe decomposedRecipe = IDecomposedRecipe.builder()
                .with(BuiltinRecipeComponents.Input.INGREDIENTS, inputs)
                .with(BuiltinRecipeComponents.Output.ITEMS, IItemStack.of(recipe.m_8043_(null)))
                .build();
        // Never empty: every foundry recipe can be decomposed.
        return Optional.of(decomposedRecipe);
    }

    @Override
    public Optional<FoundryRecipe> recompose(IRecipeManager<? super FoundryRecipe> manager, ResourceLocation name, IDecomposedRecipe recipe) {
        // Throws if the component is absent, and the next call also requires exactly one output
        // item.
        final List<IIngredient> ingredients = recipe.getOrThrow(BuiltinRecipeComponents.Input.INGREDIENTS);
        final IItemStack output = recipe.getOrThrowSingle(BuiltinRecipeComponents.Output.ITEMS);

        // The size check comes before conversion, so ingredients.get(i) below cannot run past the
        // end of the list.
        if (ingredients.size() != (5 * 5)) {
            throw new IllegalArgumentException("Invalid inputs: expected 25 ingredients for a foundry recipe, but got " + ingredients.size());
        } else if (output.isEmpty()) {
            throw new IllegalArgumentException("Invalid output: empty item");
        }

        //Convert back to vanilla ingredients
        final NonNullList<Ingredient> newIngredients = NonNullList.m_122780_(5 * 5, Ingredient.f_43901_);
        // Slot i of the decomposed list maps to slot i of the grid, keeping positions unchanged.
        for(var i = 0; i < newIngredients.size(); i++){
            newIngredients.set(i, ingredients.get(i).asVanillaIngredient());
        }
        //The book category is hardcoded to MISC
        return Optional.of(new FoundryRecipe(name, output.getInternal(), newIngredients, CraftingBookCategory.MISC));
    }
}
