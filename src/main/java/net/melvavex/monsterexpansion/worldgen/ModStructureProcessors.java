/*
 * Registers the structure processor type for EntitySpawnProcessor through a deferred register that
 * register attaches to a mod event bus; EntitySpawnProcessor's type method calls
 * ENTITY_SPAWN_PROCESSOR.get(), so registration must happen first.
 */
package net.melvavex.monsterexpansion.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModStructureProcessors {

    public static final DeferredRegister<StructureProcessorType<?>> PROCESSORS =
            DeferredRegister.create(
                    Registries.f_256983_,
                    "monsterexpansion");

    /**
     * The inner lambda implements StructureProcessorType, handing back EntitySpawnProcessor.CODEC
     * as its codec.
     */
    public static final RegistryObject<StructureProcessorType<EntitySpawnProcessor>> ENTITY_SPAWN_PROCESSOR =
            PROCESSORS.register(
                    "entity_spawner",
                    () -> () -> EntitySpawnProcessor.CODEC);

    public static void register(IEventBus eventBus) {
        // Entries are only created when the bus fires its registry event.
        PROCESSORS.register(eventBus);
    }
}
