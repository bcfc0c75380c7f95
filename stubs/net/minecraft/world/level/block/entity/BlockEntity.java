// Stand-in for net.minecraft.world.level.block.entity.BlockEntity: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
