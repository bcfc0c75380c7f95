/*
 * Connects the foundry to JEI. It registers a category that draws foundry recipes and loads every
 * recipe of the foundry recipe type from the client world's recipe manager into that category. It
 * also makes a 20×20 area of FoundryScreen open the category when clicked. FOUNDRY_TYPE is the
 * shared key that links the category, the recipe list and the click area, so all three must use
 * this same instance.
 */
package net.melvavex.monsterexpansion.recipe.jei;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.melvavex.monsterexpansion.block.ModBlocks;
import net.melvavex.monsterexpansion.recipe.FoundryRecipe;
import net.melvavex.monsterexpansion.screen.FoundryScreen;

@JeiPlugin
public class FoundryJeiPlugin implements IModPlugin {
    /**
     * Identifier "monsterexpansion:foundry" bound to FoundryRecipe; category lookup, recipe
     * registration and the click area all go through this one value.
     */
    public static final RecipeType<FoundryRecipe> FOUNDRY_TYPE = new RecipeType<>(new ResourceLocation("monsterexpansion", "foundry"), FoundryRecipe.class);

    @Override
    public ResourceLocation getPluginUid() {
        // JEI tells plugins apart by this id, so it must not clash with another plugin's id.
        return new ResourceLocation("monsterexpansion", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new FoundryRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Recipes come from the client-side world (f_91073_), so this runs correctly only if a
        // world is loaded when JEI calls registerRecipes; nothing in the chain checks for null.
        RecipeManager recipeManager = Minecraft.m_91087_().f_91073_.m_7465_();

        List<FoundryRecipe> recipes = recipeManager.m_44013_(ModBlocks.FOUNDRY_RECIPE_TYPE.get());
        registration.addRecipes(FOUNDRY_TYPE, recipes);
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // The click area sits at (130, 60) and is 20×20 in FoundryScreen's GUI coordinates;
        // clicking it lists recipes of FOUNDRY_TYPE.
        registration.addRecipeClickArea(FoundryScreen.class, 130, 60, 20, 20, FOUNDRY_TYPE);
    }

    /**
     * Describes how one FoundryRecipe is shown: a 5×5 input grid and one output slot, drawn over
     * the foundry GUI texture.
     */
    public static class FoundryRecipeCategory implements IRecipeCategory<FoundryRecipe> {
        public static final ResourceLocation TEXTURE = new ResourceLocation("monsterexpansion", "textures/gui/foundry_gui.png");

        private final IDrawable background;
        private final IDrawable icon;

        public FoundryRecipeCategory(IGuiHelper guiHelper) {
            // The background is the top-left 184×206 pixels of the texture, so the slot
            // coordinates in setRecipe are relative to this region.
            background = guiHelper.createDrawable(TEXTURE, 0, 0, 184, 206);

            icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(ModBlocks.FOUNDRY.get()));
        }


        @Override
        public RecipeType<FoundryRecipe> getRecipeType() {
            return FOUNDRY_TYPE;
        }

        @Override
        public Component getTitle() {
            return Component.m_237115_("block.monsterexpansion.foundry");
        }

        @Override
        public IDrawable getBackground() {
            return background;
        }

        @Override
        public IDrawable getIcon() {
            return icon;
        }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, FoundryRecipe recipe, IFocusGroup focuses) {
            int craftingGridWidth = 5;
            int craftingGridHeight = 5;

            // Input Slots (5x5 Grid)
            for (int y = 0; y < craftingGridHeight; y++) {
                for (int x = 0; x < craftingGridWidth; x++) {
                    // Ingredients are placed row-major at index x + y*5, and positions past the
                    // list's size get no slot. For example, a 7-entry list fills all five cells of
                    // the first row plus x=0..1 of the second. Slot pixels are 17 + x*18 and 19 +
                    // y*18, so x=2, y=1 lands at (53, 37), the same spot as FoundryMenu's grid
                    // slot 7.
                    if (recipe.m_7527_().size() > x + y * craftingGridWidth) {
                        Ingredient ingredient = recipe.m_7527_().get(x + y * craftingGridWidth);
                        builder.addSlot(RecipeIngredientRole.INPUT, 17 + x * 18, 19 + y * 18)
                                .addIngredients(ingredient);
                    }
                }
            }

            // The output position (147, 56) matches FoundryMenu's result slot, so the JEI view
            // lines up with the real GUI.
            builder.addSlot(RecipeIngredientRole.OUTPUT, 147, 56)
                    .addItemStack(recipe.m_8043_(null));
        }
    }
}
