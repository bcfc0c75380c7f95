/*
 * Draws an extra texture over the Leivekilth model, but only while the entity reports its tail as
 * cut. It reuses the parent renderer's model and pose stack, so the overlay follows the same
 * rotation, scale and animation already set for the base pass.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;

public class LeivekilthTailCutLayer<T extends LeivekilthEntity, M extends LeivekilthModel<T>> extends RenderLayer<T, M> {

    /**
     * The tail-cut texture path that m_6494_ binds.
     */
    private static final ResourceLocation ENRAGED_EYES = new ResourceLocation("monsterexpansion", "textures/entity/leivekilth_tailcut_layer.png");

    public LeivekilthTailCutLayer(RenderLayerParent<T, M> pRenderer) {
        super(pRenderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity.isTailCut()) {
            VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110473_(ENRAGED_EYES));
            // Used in place of the incoming packedLight, so the overlay's brightness does not
            // follow the light where the entity stands.
            int packedLightGlow = 15728640;
            // A white tint with alpha 1 leaves the texture colours as drawn.
            this.m_117386_().m_7695_(poseStack, vertexConsumer, packedLightGlow, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
