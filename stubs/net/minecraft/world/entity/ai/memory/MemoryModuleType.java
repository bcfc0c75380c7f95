// Stand-in for net.minecraft.world.entity.ai.memory.MemoryModuleType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.LivingEntity;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<LivingEntity> f_26372_ = new MemoryModuleType<>();
}
