/*
 * Holds client-side kill counts per entity type id, each replaced by setKillCount; getKillCount
 * resolves the type's registry key and returns 0 for unregistered types or ids never set.
 */
package net.melvavex.monsterexpansion.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class ClientKillTracker {
    private static final Map<ResourceLocation, Integer> killCounts = new HashMap<>();

    public static void setKillCount(ResourceLocation entityTypeId, int count) {
        killCounts.put(entityTypeId, count);
    }

    public static int getKillCount(EntityType<?> entityType) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entityType);
        if (key == null) return 0;
        return killCounts.getOrDefault(key, 0);
    }
}
