// Stand-in for net.minecraft.world.entity.ai.navigation.PathNavigation: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
}
