// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block.state;

public class BlockBehaviour {
}
