// Stand-in for net.minecraft.world.level.pathfinder.PathComputationType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.pathfinder;

public enum PathComputationType { LAND, WATER, AIR }
