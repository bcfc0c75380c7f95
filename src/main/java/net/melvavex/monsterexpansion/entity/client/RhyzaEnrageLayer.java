/*
 * Adds a pass to a Rhyza renderer that, only while isEnraged returns true, draws the parent's
 * model a second time. That pass uses the enrage texture, a glowing translucent render type from
 * ModRenderTypes and a fixed light value instead of the world light. When the entity is not
 * enraged, the layer draws nothing.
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
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;

public class RhyzaEnrageLayer<T extends RhyzaEntity, M extends RhyzaModel<T>> extends RenderLayer<T, M> {
    private static final ResourceLocation ENRAGED_EYES = new ResourceLocation("monsterexpansion", "textures/entity/rhyza_enrage_layer.png");

    public RhyzaEnrageLayer(RenderLayerParent<T, M> pRenderer) {
        super(pRenderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity.isEnraged()) {
            VertexConsumer vertexConsumer = buffer.m_6299_(ModRenderTypes.getGlowingTranslucent(ENRAGED_EYES));
            // 0xF << 20 = 0xF00000 (15728640) puts 15 in the sky-light field of the packed light
            // value and leaves the block-light field at 0, replacing packedLight.
            int fullBright = 0xF << 20;
            // Reusing the parent's model means the overlay follows whatever pose that model
            // currently holds.
            m_117386_().m_7695_(poseStack, vertexConsumer, fullBright, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        }
    }
}
