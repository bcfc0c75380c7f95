// Stand-in for net.minecraft.world.level.pathfinder.Node: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.pathfinder;

public class Node {
}
