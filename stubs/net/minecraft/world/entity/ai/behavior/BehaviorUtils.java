// Stand-in for net.minecraft.world.entity.ai.behavior.BehaviorUtils: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.behavior;

public class BehaviorUtils {
}
