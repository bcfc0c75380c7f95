/*
 * Adds a glowing overlay to the Rakoth model while the entity is enraged. It draws the parent
 * renderer's model a second time, using a render type from ModRenderTypes and a fixed light value.
 * This keeps the overlay matched to the base model's pose and animation.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.client.ModRenderTypes;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;

public class RakothEnrageLayer<T extends RakothEntity, M extends RakothModel<T>> extends RenderLayer<T, M> {

    /**
     * The enrage texture bound each frame the check passes; nothing is drawn otherwise.
     */
    private static final ResourceLocation ENRAGED_EYES = new ResourceLocation("monsterexpansion", "textures/entity/rakoth_enrage_layer.png");

    public RakothEnrageLayer(RenderLayerParent<T, M> pRenderer) {
        super(pRenderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity.isEnraged()) {
            // The render type comes from ModRenderTypes, whereas both tail-cut layers use
            // RenderType.m_110473_.
            VertexConsumer vertexConsumer = buffer.m_6299_(ModRenderTypes.getGlowingTranslucent(ENRAGED_EYES));
            // Replaces the incoming packedLight, so the overlay's brightness does not depend on
            // where the entity stands.
            int packedLightGlow = 15728640;
            this.m_117386_().m_7695_(poseStack, vertexConsumer, packedLightGlow, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
