/*
 * Draws a SoundSphereProjectile with SoundSphereModel, scaled up by half and given an alpha of
 * 0.75, animated by the projectile's age. The scaling sits inside a push/pop pair, so the base
 * renderer call that follows sees the unscaled pose.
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
import net.melvavex.monsterexpansion.entity.custom.projectile.SoundSphereProjectile;

public class SoundSphereRenderer extends EntityRenderer<SoundSphereProjectile> {

    private static final ResourceLocation TEXTURE =
        new ResourceLocation("monsterexpansion", "textures/entity/sound_sphere.png");
    private final SoundSphereModel<SoundSphereProjectile> model;

    public SoundSphereRenderer(EntityRendererProvider.Context context) {
        super(context);
        // One model instance is built per renderer and shared by every projectile it draws.
        this.model = new SoundSphereModel<>(context.m_174023_(SoundSphereModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(SoundSphereProjectile entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // A scale of 1.5 on each axis makes a model span of 1 cover 1.5.
        poseStack.m_85841_(1.5f, 1.5f, 1.5f);
        // The render type is built from m_5478_, so changing TEXTURE changes what is drawn here as
        // well.
        VertexConsumer vertexconsumer = buffer.m_6299_(RenderType.m_110473_(m_5478_(entity)));
        // Animation setup must come right before drawing, because the shared model keeps the pose
        // from whichever projectile set it up last.
        this.model.m_6973_(entity, 0, 0, entity.f_19797_ + partialTick, 0, 0);
        // Colour 1,1,1 keeps the texture's own colours, and 0.75 is passed as the alpha.
        this.model.m_7695_(poseStack, vertexconsumer, packedLight, OverlayTexture.f_118083_, 1, 1, 1, 0.75f);
        poseStack.m_85849_();
        // Runs after the pop, so the base call does not inherit the 1.5 scale.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SoundSphereProjectile entity) {
        return TEXTURE;
    }

}
