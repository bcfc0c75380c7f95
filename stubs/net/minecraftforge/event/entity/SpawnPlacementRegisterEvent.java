// Stand-in for net.minecraftforge.event.entity.SpawnPlacementRegisterEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.event.entity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

public class SpawnPlacementRegisterEvent extends Event {
    public enum Operation { OR, AND, REPLACE }

    public record Placement(SpawnPlacements.Type placementType, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<?> predicate, Operation operation) {
    }

    private static final Map<EntityType<?>, Placement> PLACEMENTS = new LinkedHashMap<>();

    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.Type placementType, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        PLACEMENTS.put(entityType, new Placement(placementType, heightmap, predicate, operation));
    }

    /** What the registered handlers gave, by entity type. */
    public static Map<EntityType<?>, Placement> getPlacements() {
        return Collections.unmodifiableMap(PLACEMENTS);
    }
}
