/*
 * Draws the tar slug marker with the same pose transforms and animation steps as the orb renderer.
 * It tints the model from white toward black as the entity's life ticks reach its lifespan, then
 * fades the alpha out over a further twenty ticks. Both life values are read from the entity on
 * every frame, so the renderer keeps no per-entity state.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.custom.projectile.TarSlugMarkerEntity;

public class TarSlugMarkerRenderer extends EntityRenderer<TarSlugMarkerEntity> {
    private static final ResourceLocation BASE_TEXTURE =
            new ResourceLocation("monsterexpansion", "textures/entity/tar_slug.png");
    private final TarSlugMarkerModel<TarSlugMarkerEntity> model;
    public TarSlugMarkerRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        this.model = new TarSlugMarkerModel<>(pContext.m_174023_(TarSlugMarkerModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(TarSlugMarkerEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        // Darken progressively over the marker's lifespan, then fade out
        int lifeTicks = pEntity.getLifeTicks();
        int lifeSpan = pEntity.getLifeSpan();
        int fadeDuration = 20;

        // The ratio is clamped to 1. For example, with a lifespan of 100, tick 50 gives 0.5 and so
        // rgb is 0.5; from tick 100 on, rgb stays 0.
        float darkProgress = Math.min(1.0f, (float) lifeTicks / lifeSpan);
        float rgb = 1.0f - darkProgress; // 1 → 0

        float alpha = 1.0f;
        if (lifeTicks > lifeSpan) {
            // With a lifespan of 100, tick 110 gives a fade of 0.5 and an alpha of 0.5. From tick
            // 120 on, the alpha is clamped at 0, but the model is still submitted.
            float fadeProgress = Math.min(1.0f, (float)(lifeTicks - lifeSpan) / fadeDuration);
            alpha = 1.0f - fadeProgress; // 1 → 0
        }

        pPoseStack.m_85836_();

        pPoseStack.m_85841_(-1.0F, -1.0F, 1.0F);

        pPoseStack.m_252880_(0.0F, -1.5F, 0.0F);
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180 + -pEntity.m_146908_()));

        // Animate the model
        model.m_6973_(pEntity, 0, 0, pEntity.f_19797_ + pPartialTicks, 0, 0);

        // Rendered at full brightness regardless of the packed light
        model.m_7695_(pPoseStack, pBuffer.m_6299_(RenderType.m_234338_(m_5478_(pEntity))), 15728880, OverlayTexture.f_118083_, rgb, rgb, rgb, alpha);
        pPoseStack.m_85849_();

        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
    }

    @Override
    public ResourceLocation m_5478_(TarSlugMarkerEntity pEntity) {
        return BASE_TEXTURE;
    }
}
