/*
 * Describes a 5x5 shaped recipe for the foundry grid. The serializer turns a JSON key and five
 * five-character pattern rows into a flat list of 25 ingredients in row-major order (index
 * row*5+col), and the same list is sent over the network. Matching trims that grid to the bounding
 * box of its non-blank cells and slides the box over every offset in a crafting container,
 * requiring every other slot to be empty. Crafting hands out a copy of the stored result, and
 * leftover items are worked out per slot.
 */
package net.melvavex.monsterexpansion.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.block.ModBlocks;

public class FoundryRecipe implements Recipe<Container> {

    private final ResourceLocation id;
    private final ItemStack result;
    /**
     * Row-major 5x5 grid when built from JSON; when read from the network, its length is the count
     * that was sent, which the writer takes from this list's size.
     */
    private final NonNullList<Ingredient> ingredients;
    private final CraftingBookCategory category;
    private final int width;
    private final int height;

    public FoundryRecipe(ResourceLocation id, ItemStack result, NonNullList<Ingredient> ingredients, CraftingBookCategory category) {
        this.id = id;
        this.result = result;
        this.ingredients = ingredients;
        this.category = category;
        // Fixed at 5 whatever the ingredient list holds, so the size check below accepts only a 5
        // by 5 grid.
        this.width = 5;
        this.height = 5;
    }

    @Override
    public boolean m_5818_(Container pContainer, Level pLevel) {
        // Any container that is not a CraftingContainer never matches; slots are then read as
        // row*5+col, which assumes a grid of at least 25 slots.
        if (!(pContainer instanceof CraftingContainer)) {
            return false;
        }

        // Find the bounds of the actual recipe pattern (non-empty area)
        int recipeMinRow = 5, recipeMaxRow = -1;
        // Starting min at 5 and max at -1 lets the first non-blank cell set all four bounds; if
        // max row is still -1 afterwards, every cell is blank.
        int recipeMinCol = 5, recipeMaxCol = -1;
        
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                if (!ingredients.get(row * 5 + col).m_43947_()) {
                    recipeMinRow = Math.min(recipeMinRow, row);
                    recipeMaxRow = Math.max(recipeMaxRow, row);
                    recipeMinCol = Math.min(recipeMinCol, col);
                    recipeMaxCol = Math.max(recipeMaxCol, col);
                }
            }
        }
        
        // An all-blank pattern never matches anything, not even an empty grid.
        if (recipeMaxRow == -1) {
            return false;
        }
        
        // Example: non-blank cells only in rows 1-2 and columns 2-4 give height 2 and width 3, so
        // the loops below try start rows 0 to 3 and start columns 0 to 2, twelve placements in
        // all. No mirrored placement is tried.
        int recipeHeight = recipeMaxRow - recipeMinRow + 1;
        int recipeWidth = recipeMaxCol - recipeMinCol + 1;
        
        // Try all possible positions
        for (int startRow = 0; startRow <= 5 - recipeHeight; startRow++) {
            for (int startCol = 0; startCol <= 5 - recipeWidth; startCol++) {
                if (matchesAt(pContainer, startRow, startCol, recipeMinRow, recipeMinCol, recipeHeight, recipeWidth)) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Checks one placement. Every slot inside the placed box must pass the pattern cell it
     * overlays, and every slot outside it must be empty. Blank cells inside the bounding box still
     * take part, and a blank ingredient accepts only an empty stack, so gaps in the pattern must
     * stay empty too.
     */
    private boolean matchesAt(Container container, int containerStartRow, int containerStartCol, 
                             int recipeMinRow, int recipeMinCol, int recipeHeight, int recipeWidth) {
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                ItemStack stack = container.m_8020_(row * 5 + col);
                
                // Check if this position is within the recipe area
                boolean inRecipeArea = row >= containerStartRow && row < containerStartRow + recipeHeight &&
                                      col >= containerStartCol && col < containerStartCol + recipeWidth;
                
                if (inRecipeArea) {
                    // Check if the stack matches the corresponding ingredient in the recipe
                    int recipeRow = (row - containerStartRow) + recipeMinRow;
                    int recipeCol = (col - containerStartCol) + recipeMinCol;
                    Ingredient ing = ingredients.get(recipeRow * 5 + recipeCol);
                    if (!ing.test(stack)) {
                        return false;
                    }
                } else {
                    // Outside the recipe area, must be empty
                    if (!stack.m_41619_()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack m_5874_(Container pContainer, RegistryAccess pRegistryAccess) {
        // Returns a copy so the caller can change or consume the stack without altering the
        // recipe's stored result.
        return this.result.m_41777_();
    }

    @Override
    public NonNullList<ItemStack> m_7457_(Container pContainer) {
        // One entry per container slot, each defaulting to an empty stack.
        NonNullList<ItemStack> remainingItems = NonNullList.m_122780_(pContainer.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < remainingItems.size(); ++i) {
            ItemStack stack = pContainer.m_8020_(i);
            // A stack with a crafting remainder is replaced by that remainder. Otherwise, a
            // non-empty stack for which the second stack check is false leaves a copy holding one
            // fewer item; for example, a stack of 3 leaves a copy of 2. All other slots stay
            // empty.
            if (stack.hasCraftingRemainingItem()) {
                remainingItems.set(i, stack.getCraftingRemainingItem());
            } else if (!stack.m_41619_() && !stack.m_41614_()) {
                remainingItems.set(i, stack.m_255036_(stack.m_41613_() - 1));
            }
        }
        return remainingItems;
    }

    @Override
    public boolean m_8004_(int pWidth, int pHeight) {
        return pWidth == this.width && pHeight == this.height;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess pRegistryAccess) {
        return this.result.m_41777_();
    }

    @Override
    public ResourceLocation m_6423_() {
        return this.id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return FoundryRecipe.Serializer.INSTANCE;
    }

    @Override
    public RecipeType<?> m_6671_() {
        // Looked up through FOUNDRY_RECIPE_TYPE on each call rather than stored in the recipe.
        return ModBlocks.FOUNDRY_RECIPE_TYPE.get();
    }

    public static class Serializer implements RecipeSerializer<FoundryRecipe> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public FoundryRecipe m_6729_(ResourceLocation pRecipeId, JsonObject pJson) {
            // A missing category defaults to misc, and any unrecognised string also maps to MISC
            // rather than failing the load.
            String categoryString = GsonHelper.m_13851_(pJson, "category", "misc");
            final CraftingBookCategory category = switch (categoryString) {
                case "building" -> CraftingBookCategory.BUILDING;
                case "redstone" -> CraftingBookCategory.REDSTONE;
                case "misc" -> CraftingBookCategory.MISC;
                default -> CraftingBookCategory.MISC;
            };

            // Parse key
            Map<String, Ingredient> keyMap = new HashMap<>();
            JsonObject keyJson = GsonHelper.m_13930_(pJson, "key");
            for (Map.Entry<String, JsonElement> entry : keyJson.entrySet()) {
                String keyString = entry.getKey();
                // Key symbols must be exactly one character, because the pattern is looked up one
                // character at a time.
                if (keyString.length() != 1) {
                    throw new JsonParseException("Invalid key entry '" + keyString + "' - key must be a single character.");
                }
                keyMap.put(keyString, Ingredient.m_43917_(entry.getValue()));
            }

            // Parse pattern
            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(25, Ingredient.f_43901_);
            JsonArray patternJson = GsonHelper.m_13933_(pJson, "pattern");
            
            // Exactly five rows of exactly five characters are required, so index ends at 25 and
            // every cell gets set.
            if (patternJson.size() != 5) {
                throw new JsonParseException("Invalid pattern: expected 5 rows, got " + patternJson.size());
            }

            int index = 0;
            for (JsonElement element : patternJson) {
                String rowString = element.getAsString();
                if (rowString.length() != 5) {
                    throw new JsonParseException("Invalid pattern: expected 5 characters in row, got " + rowString.length());
                }

                for (char character : rowString.toCharArray()) {
                    String charString = String.valueOf(character);
                    // A space always means a blank cell, even if the key defines a space. Any
                    // other symbol missing from the key fails the load, while key entries the
                    // pattern never uses are accepted.
                    if (charString.equals(" ")) {
                        ingredients.set(index, Ingredient.f_43901_);
                    } else {
                        Ingredient ingredient = keyMap.get(charString);
                        if (ingredient == null) {
                            throw new JsonParseException("Pattern references symbol '" + character + "' but it's not defined in the key.");
                        }
                        ingredients.set(index, ingredient);
                    }
                    index++;
                }
            }

            // The result object is parsed with the vanilla shaped-recipe item parser.
            ItemStack output = ShapedRecipe.m_151274_(GsonHelper.m_13930_(pJson, "result"));
            return new FoundryRecipe(pRecipeId, output, ingredients, category);
        }

        @Override
        public FoundryRecipe m_8005_(ResourceLocation pRecipeId, FriendlyByteBuf pBuffer) {
            // Reads in the order the writer below sends: category, ingredient count, each
            // ingredient, then the result. The recipe id is not in the buffer and is supplied by
            // the caller.
            CraftingBookCategory category = pBuffer.m_130066_(CraftingBookCategory.class);
            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(pBuffer.m_130242_(), Ingredient.f_43901_);

            for (int i = 0; i < ingredients.size(); ++i) {
                ingredients.set(i, Ingredient.m_43940_(pBuffer));
            }

            ItemStack output = pBuffer.m_130267_();
            return new FoundryRecipe(pRecipeId, output, ingredients, category);
        }

        @Override
        public void m_6178_(FriendlyByteBuf pBuffer, FoundryRecipe pRecipe) {
            // Any change to this order must be made in the reader above as well, or the receiving
            // side will misread the recipe.
            pBuffer.m_130068_(pRecipe.category);
            pBuffer.m_130130_(pRecipe.ingredients.size());
            for (Ingredient ingredient : pRecipe.ingredients) {
                ingredient.m_43923_(pBuffer);
            }
            pBuffer.m_130055_(pRecipe.result);
        }
    }


    /**
     * Returns the recipe's own list rather than a copy, so changes made through it alter what this
     * recipe matches.
     */
    public NonNullList<Ingredient> m_7527_() {
        return this.ingredients;
    }
}
