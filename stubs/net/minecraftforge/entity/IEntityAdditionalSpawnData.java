// Stand-in for net.minecraftforge.entity.IEntityAdditionalSpawnData: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.entity;

public interface IEntityAdditionalSpawnData {
}
