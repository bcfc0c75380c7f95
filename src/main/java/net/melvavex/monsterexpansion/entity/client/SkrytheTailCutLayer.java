/*
 * When the entity's tail is cut, draws the parent Skrythe model a second time with a separate
 * texture at a fixed light value. The layer has no model of its own. It borrows the parent's
 * model, so the overlay follows whatever pose that model holds when layers are drawn.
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
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;

/**
 * Full-bright overlay rendered once the tail has been cut.
 * @param <T> Entity class
 * @param <M> Entity model
 */
public class SkrytheTailCutLayer<T extends SkrytheEntity, M extends SkrytheModel<T>> extends RenderLayer<T, M> {
    /**
     * Texture drawn over the whole parent model while the tail is cut.
     */
    private static final ResourceLocation ENRAGED_EYES =
        new ResourceLocation("monsterexpansion", "textures/entity/skrythe_tailcut_layer.png");

    public SkrytheTailCutLayer(RenderLayerParent<T, M> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Nothing is drawn until the tail is cut, so an intact Skrythe shows only its base
        // texture.
        if (entity.isTailCut()) {
            VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110473_(ENRAGED_EYES));
            // This fixed value replaces the packedLight argument, so the overlay's brightness does
            // not follow the light at the entity's position.
            int fullBright = 0xF00000;
            // Tint and alpha of 1 keep the texture's own colours.
            this.m_117386_().m_7695_(poseStack, vertexConsumer, fullBright, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        }
    }
}
