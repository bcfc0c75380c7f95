// Stand-in for net.minecraft.world.entity.SpawnPlacements: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

public class SpawnPlacements {
}
