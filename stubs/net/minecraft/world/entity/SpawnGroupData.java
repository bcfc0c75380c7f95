// Stand-in for net.minecraft.world.entity.SpawnGroupData: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
