// Stand-in for net.minecraft.world.entity.SpawnPlacements: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public class SpawnPlacements {
    public enum Type { ON_GROUND, IN_WATER, NO_RESTRICTIONS, IN_LAVA }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean m_217080_(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random);
    }

    public record Data(Heightmap.Types heightmap, Type placement, SpawnPredicate<?> predicate) {
    }

    /**
     * Entries here simply overwrite one another, while the real register method throws on a
     * duplicate type.
     */
    public static final Map<EntityType<?>, Data> DATA = new HashMap<>();

}
