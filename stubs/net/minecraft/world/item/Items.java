// Stand-in for net.minecraft.world.item.Items: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42613_ = register("bow", new BowItem(new Item.Properties().m_41503_(384)));
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    /**
     * Only flagged edible here; vanilla gives these food values, and the golden apples a rarity.
     */
    public static final Item f_42436_ = register("golden_apple", new Item(new Item.Properties().food()));
    public static final Item f_42437_ = register("enchanted_golden_apple", new Item(new Item.Properties().food()));
    public static final Item f_42450_ = register("saddle", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42579_ = register("beef", new Item(new Item.Properties().food()));
    public static final Item f_42736_ = register("splash_potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42739_ = register("lingering_potion", new Item(new Item.Properties().m_41487_(1)));

    // The item forms of the blocks the mod's ignathos_fuels tag names, so a player can hold one (a fainted Kobeko in
    // Ignathos armour is revived with a fuel block).
    static {
        register("oak_log", new BlockItem(Blocks.f_49999_, new Item.Properties()));
        register("spruce_log", new BlockItem(Blocks.f_50000_, new Item.Properties()));
        register("birch_log", new BlockItem(Blocks.f_50001_, new Item.Properties()));
        register("coal_block", new BlockItem(Blocks.f_50353_, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
