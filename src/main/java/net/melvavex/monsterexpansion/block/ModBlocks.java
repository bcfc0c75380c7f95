/*
 * Declares the mod's blocks, block items, foundry menu type, and foundry recipe type and
 * serializer through five Forge deferred registers under the monsterexpansion namespace. Each
 * entry is a supplier, so nothing is built until register hooks the registers to the mod event bus
 * and Forge fires registration. The RegistryObject fields should be read only after that.
 */
package net.melvavex.monsterexpansion.block;

import java.util.function.Supplier;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.melvavex.monsterexpansion.recipe.FoundryRecipe;
import net.melvavex.monsterexpansion.screen.FoundryMenu;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "monsterexpansion");
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "monsterexpansion");
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "monsterexpansion");
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "monsterexpansion");
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "monsterexpansion");

    /**
     * The foundry is the only entry here that also gets a BlockItem. It has a destroy time of 3.5,
     * a blast resistance of 6.0 and no occlusion, and pistons destroy it.
     */
    public static final RegistryObject<Block> FOUNDRY = registerBlockWithItem("foundry", () ->
            new FoundryBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60913_(3.5f, 6.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
                    .m_278166_(PushReaction.DESTROY)));

    /**
     * Has no collision and no occlusion. A destroy time of -1 makes it unbreakable by mining, and
     * the 3600000 resistance withstands explosions. No item is registered for it here.
     */
    public static final RegistryObject<Block> ENTITY_MARKER = BLOCKS.register("entity_marker", () ->
            new EntityMarkerBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60910_()
                    .m_60955_()
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_278166_(PushReaction.DESTROY)));

    /**
     * A single strength of -1 makes the placeholder unbreakable by normal mining, so in survival
     * it is removed through the foundry's break and shape logic. No item is registered for it.
     */
    public static final RegistryObject<Block> FOUNDRY_PLACEHOLDER = BLOCKS.register("foundry_placeholder", () ->
            new FoundryPlaceholderBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60978_(-1.0f)
                    .m_60955_()
                    .m_278166_(PushReaction.DESTROY)));

    /**
     * The client-side factory receives the buffer that FoundryBlock fills with the block position
     * when it opens the screen.
     */
    public static final RegistryObject<MenuType<FoundryMenu>> FOUNDRY_MENU =
            MENU_TYPES.register("foundry_menu", () ->
                    IForgeMenuType.create((id, inv, data) -> new FoundryMenu(id, inv, data)));

    public static final RegistryObject<RecipeType<FoundryRecipe>> FOUNDRY_RECIPE_TYPE =
            RECIPE_TYPES.register("foundry", () -> new RecipeType<FoundryRecipe>() {});

    public static final RegistryObject<RecipeSerializer<FoundryRecipe>> FOUNDRY_RECIPE_SERIALIZER =
            RECIPE_SERIALIZERS.register("foundry", () -> FoundryRecipe.Serializer.INSTANCE);

    private static <T extends Block> RegistryObject<T> registerBlockWithItem(String name, Supplier<T> block) {
        RegistryObject<T> toReturn = BLOCKS.register(name, block);
        registerBlockItem(name, toReturn);
        return toReturn;
    }

    private static <T extends Block> RegistryObject<Item> registerBlockItem(String name, RegistryObject<T> block) {
        // The item supplier calls block.get() lazily, so the item is built only after its block
        // has been registered.
        return ITEMS.register(name,
                () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Must be called with the mod event bus before registration fires, or none of the entries
     * above are created.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
        ITEMS.register(eventBus);
        MENU_TYPES.register(eventBus);
        RECIPE_TYPES.register(eventBus);
        RECIPE_SERIALIZERS.register(eventBus);
    }
}
