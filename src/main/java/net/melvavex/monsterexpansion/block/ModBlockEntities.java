/*
 * Registers the marker block entity type under the monsterexpansion namespace through a Forge
 * deferred register, which register attaches to the mod event bus.
 */
package net.melvavex.monsterexpansion.block;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "monsterexpansion");

    /**
     * The type is valid only on the ENTITY_MARKER block, which is looked up when the supplier runs
     * at registration, and it is built with no data-fixer type.
     */
    public static final RegistryObject<BlockEntityType<EntityMarkerBlockEntity>> ENTITY_MARKER =
            BLOCK_ENTITIES.register("entity_marker",
                    () -> BlockEntityType.Builder.m_155273_(EntityMarkerBlockEntity::new,
                            ModBlocks.ENTITY_MARKER.get()).m_58966_(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
