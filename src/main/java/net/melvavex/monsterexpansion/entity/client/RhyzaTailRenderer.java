/*
 * Draws the detached tail entity with the tail model and the Rhyza base texture, turned to the
 * entity's yaw and animated by its tick age.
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
import net.melvavex.monsterexpansion.entity.custom.RhyzaTailEntity;

public class RhyzaTailRenderer extends EntityRenderer<RhyzaTailEntity> {

    private final RhyzaTailModel model;
    private static final ResourceLocation BASE_TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/rhyza.png");

    public RhyzaTailRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        this.model = new RhyzaTailModel<>(pContext.m_174023_(RhyzaTailModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(RhyzaTailEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        pPoseStack.m_85836_();
        // The mirror flip and the -1.5 offset set up model space as the mob renderers do, but no
        // entity scale is applied here.
        pPoseStack.m_85841_(-1f, -1f, 1f);
        pPoseStack.m_252880_(0.0F, -1.5f, 0.0f);
        // Uses 180 plus the yaw, whereas the mob renderers rotate by 180 minus the yaw.
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180f + pEntityYaw));
        // Only age matters here: tick count plus partial tick drives the fall and fling
        // animations, and the limb and head values are zero.
        model.m_6973_(pEntity, 0f, 0f, (float)pEntity.f_19797_ + pPartialTicks, 0f, 0f);
        VertexConsumer vConsumer = pBuffer.m_6299_(model.m_103119_(m_5478_(pEntity)));
        model.m_7695_(pPoseStack, vConsumer, pPackedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        pPoseStack.m_85849_();
        // Runs after the pop so the parent's own drawing is not affected by the flip and rotation.
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
    }

    @Override
    public ResourceLocation m_5478_(RhyzaTailEntity pEntity) {
        return BASE_TEXTURE;
    }
}
