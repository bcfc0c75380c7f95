// Stand-in for net.minecraft.world.entity.ai.memory.MemoryModuleType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.memory;

public class MemoryModuleType {
}
