// Stand-in for net.minecraft.world.level.block.entity.BlockEntityType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T> {
}
