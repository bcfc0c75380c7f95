// Stand-in for net.minecraftforge.registries.ForgeRegistries: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Vanilla entries are registered by the vanilla stand-in classes' static initialisers (ModLoader loads them first). */
public class ForgeRegistries {
    /**
     * Only these thirteen registries exist here. Forge's ForgeRegistries also holds others, such
     * as fluids and biomes.
     */
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.create("block", "air");
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.create("item", "air");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = ForgeRegistry.create("mob_effect", null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.create("sound_event", null);
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = ForgeRegistry.create("enchantment", null);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.create("entity_type", "pig");
    public static final IForgeRegistry<PaintingVariant> PAINTING_VARIANTS = ForgeRegistry.create("painting_variant", null);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = ForgeRegistry.create("particle_type", null);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = ForgeRegistry.create("menu", null);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistry.create("block_entity_type", null);
    public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = ForgeRegistry.create("recipe_type", null);
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = ForgeRegistry.create("recipe_serializer", null);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = ForgeRegistry.create("attribute", null);
}
