// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
