/*
 * Draws the distortion orb projectile with DistortionOrbModel, scaled three times on each axis,
 * using one fixed texture. For each call it opens a buffer for a render type built from that
 * texture. It then feeds the model an age value, draws it with alpha 0.75 and finally calls the
 * parent's render.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.custom.projectile.DistortionOrbProjectile;

public class DistortionOrbRenderer extends EntityRenderer<DistortionOrbProjectile> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("monsterexpansion", "textures/entity/distortion_orb.png");
    private final DistortionOrbModel<DistortionOrbProjectile> model;

    public DistortionOrbRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        // The model is baked once from the context's layer for DistortionOrbModel.LAYER_LOCATION
        // and is reused for every orb.
        this.model = new DistortionOrbModel<>(pContext.m_174023_(DistortionOrbModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(DistortionOrbProjectile pEntity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        pPoseStack.m_85836_();
        pPoseStack.m_85841_(3.0F, 3.0F, 3.0F);
        VertexConsumer vertexconsumer = pBuffer.m_6299_(RenderType.m_110473_(m_5478_(pEntity)));
        // Age is tick count plus partial tick, so 40 ticks at 0.5 gives 40.5 and motion stays
        // smooth between ticks; the limb and head arguments are zero.
        this.model.m_6973_(pEntity, 0.0F, 0.0F, pEntity.f_19797_ + pPartialTick, 0.0F, 0.0F);
        // Red, green and blue are 1, so the texture colours are unchanged; alpha is 0.75.
        this.model.m_7695_(pPoseStack, vertexconsumer, pPackedLight, OverlayTexture.f_118083_,1.0F, 1.0F, 1.0F, 0.75f);
        pPoseStack.m_85849_();
        // The parent call comes after the second stack call, so it works on the stack without the
        // 3× scale.
        super.m_7392_(pEntity, pEntityYaw, pPartialTick, pPoseStack, pBuffer, pPackedLight);
    }

    @Override
    public ResourceLocation m_5478_(DistortionOrbProjectile pEntity) {
        return TEXTURE;
    }
}
