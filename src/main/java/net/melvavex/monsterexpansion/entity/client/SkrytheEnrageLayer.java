/*
 * Overlays the glowing enraged-eye texture on the parent's Skrythe model while the entity is
 * enraged, drawing the model a second time in the pose the parent renderer has already set.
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
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;

public class SkrytheEnrageLayer<T extends SkrytheEntity, M extends SkrytheModel<T>> extends RenderLayer<T, M> {

    private static final ResourceLocation ENRAGED_EYES = new ResourceLocation("monsterexpansion", "textures/entity/skrythe_enrage_layer.png");

    public SkrytheEnrageLayer(RenderLayerParent<T, M> pRenderer) {
        super(pRenderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Draws nothing when the entity is not enraged, so the base model shows alone.
        if (entity.isEnraged()) {
            final VertexConsumer vertexConsumer = buffer.m_6299_(ModRenderTypes.getGlowingTranslucent(ENRAGED_EYES));
            // Used in place of packedLight so the brightness of the eyes does not follow the
            // surrounding light level.
            final int fullBright = 0xF00000;
            // Full white color, alpha 1, and the no-overlay constant.
            this.m_117386_().m_7695_(poseStack, vertexConsumer, fullBright, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        }
    }
}
