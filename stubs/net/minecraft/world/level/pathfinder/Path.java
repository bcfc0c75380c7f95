// Stand-in for net.minecraft.world.level.pathfinder.Path: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.pathfinder;

public class Path {
}
