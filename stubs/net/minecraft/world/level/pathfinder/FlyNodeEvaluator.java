// Stand-in for net.minecraft.world.level.pathfinder.FlyNodeEvaluator: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.pathfinder;

public class FlyNodeEvaluator {
}
