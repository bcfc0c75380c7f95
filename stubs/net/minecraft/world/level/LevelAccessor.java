// Stand-in for net.minecraft.world.level.LevelAccessor: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level;

public class LevelAccessor {
}
