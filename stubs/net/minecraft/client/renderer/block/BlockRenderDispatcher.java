// Stand-in for net.minecraft.client.renderer.block.BlockRenderDispatcher: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
}
