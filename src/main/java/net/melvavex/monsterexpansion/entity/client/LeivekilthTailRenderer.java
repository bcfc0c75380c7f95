/*
 * Draws the separate tail entity with its own model and one fixed texture. Each frame it pushes a
 * pose, flips and shifts the model, turns it by the entity yaw, feeds the entity's age to the
 * model, and draws it. It then pops the pose before calling the base renderer, so these transforms
 * stay local to the tail model.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthTailEntity;

public class LeivekilthTailRenderer extends EntityRenderer<LeivekilthTailEntity> {
    private static final ResourceLocation BASE_TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/leivekilth_tail.png");
    /**
     * Built once in the constructor from LeivekilthTailModel.LAYER_LOCATION and reused every
     * frame.
     */
    private final LeivekilthTailModel model;

    public LeivekilthTailRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        this.model = new LeivekilthTailModel<>(pContext.m_174023_(LeivekilthTailModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(LeivekilthTailEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        pPoseStack.m_85836_();
        // Flips X and Y. The -1.5 Y shift that follows is measured in this flipped space, so it
        // moves the model up by 1.5 in the incoming frame.
        pPoseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        pPoseStack.m_252880_(0.0F, -1.5F, 0.0F);
        // Turns by 180 plus yaw, so yaw 30 gives a 210-degree turn.
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F + pEntityYaw));
        // Only the fourth argument varies: tick count plus partial tick, so 10 plus 0.25 gives
        // 10.25. The other motion inputs are zero.
        this.model.m_6973_(pEntity, 0.0F, 0.0F, pEntity.f_19797_ + pPartialTicks, 0.0F, 0.0F);
        VertexConsumer vertexconsumer = pBuffer.m_6299_(this.model.m_103119_(this.m_5478_(pEntity)));
        this.model.m_7695_(pPoseStack, vertexconsumer, pPackedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1.0F);
        // The pose is popped before the super call, so the parent renderer gets the stack as it
        // came in.
        pPoseStack.m_85849_();
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
    }


    @Override
    public ResourceLocation m_5478_(LeivekilthTailEntity pEntity) {
        return BASE_TEXTURE;
    }
}
