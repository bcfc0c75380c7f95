// Stand-in for net.minecraft.client.renderer.ItemBlockRenderTypes: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer;

import net.minecraft.world.level.block.state.BlockState;

public class ItemBlockRenderTypes {
    /**
     * Always cutout here; the game picks the block's own layer.
     */
    public static RenderType m_109284_(BlockState state, boolean cull) {
        return RenderType.m_110457_();
    }
}
