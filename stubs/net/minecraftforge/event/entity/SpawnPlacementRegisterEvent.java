// Stand-in for net.minecraftforge.event.entity.SpawnPlacementRegisterEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

/** Handlers' placements go straight into SpawnPlacements.DATA. */
public class SpawnPlacementRegisterEvent extends Event {
    public enum Operation { REPLACE }

    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.Type placementType, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        // Always replaces; Forge's OR and AND merge predicates.
        SpawnPlacements.DATA.put(entityType, new SpawnPlacements.Data(heightmap, placementType, predicate));
    }
}
