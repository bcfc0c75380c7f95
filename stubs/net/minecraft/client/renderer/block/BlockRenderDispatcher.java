// Stand-in for net.minecraft.client.renderer.block.BlockRenderDispatcher: plain replacement written from the mod's callers (see README, stubs/). Draws nothing.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    /**
     * Returns the empty model for every state here; the game looks up the state's baked model.
     */
    public BakedModel m_110910_(BlockState state) {
        return BakedModel.EMPTY;
    }

    public ModelBlockRenderer m_110937_() {
        return modelRenderer;
    }

    public void m_234355_(BlockState state, BlockPos pos, BlockGetter level, PoseStack poseStack, VertexConsumer consumer, boolean checkSides, RandomSource random) {
    }

    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
    }
}
