/*
 * Redraws the parent Ignathos model with a second texture, untinted, only while isTailCut() is
 * true. It reuses the parent's already posed model, so the overlay follows the same animation
 * frame as the body.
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
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;

public class IgnathosTailCutLayer<T extends IgnathosEntity, M extends IgnathosModel<T>> extends RenderLayer<T, M> {
    private static final ResourceLocation TAILCUT_LAYER = new ResourceLocation("monsterexpansion", "textures/entity/ignathos_tailcut_layer.png");

    public IgnathosTailCutLayer(RenderLayerParent<T, M> pRenderer) {
        super(pRenderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only render if the entity has had its tail cut off
        if (entity.isTailCut()) {
            VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110473_(TAILCUT_LAYER));
            // A fixed light value replaces packedLight, so the overlay's brightness does not
            // depend on the light at the entity.
            int fullBright = 15728640;
            this.m_117386_().m_7695_(poseStack, vertexConsumer, fullBright, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

}
