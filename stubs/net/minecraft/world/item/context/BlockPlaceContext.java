// Stand-in for net.minecraft.world.item.context.BlockPlaceContext: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.context;

public class BlockPlaceContext {
}
