package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;

/**
 * Draws the block returned by getHeldBlockState at the model's mouth.
 */
@OnlyIn(Dist.CLIENT)
public class IgnathosBlockLayer extends RenderLayer<IgnathosEntity, IgnathosModel<IgnathosEntity>> {

    public IgnathosBlockLayer(RenderLayerParent<IgnathosEntity, IgnathosModel<IgnathosEntity>> pRenderer) {
        super(pRenderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource pBufferSource, int pPackedLight, IgnathosEntity pLivingEntity, float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        BlockState blockState = pLivingEntity.getHeldBlockState();

        // Null or air means there is nothing held, so nothing is drawn.
        if (blockState == null || blockState.m_60795_()) {
            return;
        }

        // Save the current transformation state
        poseStack.m_85836_();

        // translateToBlock handles all rotations and translations to the mouth.
        this.m_117386_().translateToBlock(poseStack);

        // Center the block model so it's rendered from its center, not its corner.
        poseStack.m_85837_(-0.5, -0.5, -0.5);

        // Render the block state in the modified position
        Minecraft.m_91087_().m_91289_().m_110912_(blockState, poseStack, pBufferSource, pPackedLight, OverlayTexture.f_118083_);

        // Restore the transformation state for other renderers
        poseStack.m_85849_();
    }
}
