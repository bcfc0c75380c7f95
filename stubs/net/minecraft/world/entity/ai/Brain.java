// Stand-in for net.minecraft.world.entity.ai.Brain: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        // Unlike Minecraft, any memory type is stored, whether this brain registered it or not.
        if (value == null) memories.remove(type);
        else memories.put(type, value);
    }

}
