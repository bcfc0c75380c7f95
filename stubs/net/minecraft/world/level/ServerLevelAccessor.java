// Stand-in for net.minecraft.world.level.ServerLevelAccessor: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level;

public class ServerLevelAccessor {
}
