/*
 * Draws the ice spike marker from its model and a fixed texture. The pose is flipped, shifted and
 * turned to the entity's yaw; the spawn animation is then advanced by age plus partial tick, and
 * the model is drawn before the pose is restored.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.custom.projectile.IceSpikeMarkerEntity;

public class IceSpikeMarkerRenderer extends EntityRenderer<IceSpikeMarkerEntity> {
    private static final ResourceLocation BASE_TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/ice_spike.png");

    private final IceSpikeMarkerModel model;

    public IceSpikeMarkerRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);

        this.model = new IceSpikeMarkerModel<>(pContext.m_174023_(IceSpikeMarkerModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(IceSpikeMarkerEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        pPoseStack.m_85836_();

        // Scaling x and y by -1 turns the model upright. Because the translation below comes after
        // this scale, its -1.6 moves the model up by 1.6 in the entity's frame.
        pPoseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        pPoseStack.m_252880_(0.0F, -1.6F, 0.0F);
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - pEntity.m_146908_()));

        // Pass the current age in ticks to the animation and render the model.
        this.model.m_6973_(pEntity, 0.0F, 0.0F, pEntity.f_19797_ + pPartialTicks, 0.0F, 0.0F);
        this.model.m_7695_(pPoseStack, pBuffer.m_6299_(this.model.m_103119_(this.m_5478_(pEntity))), pPackedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        pPoseStack.m_85849_();
        // Called after the pop, so the base drawing uses the entity's unmodified pose.
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
    }

    @Override
    public ResourceLocation m_5478_(IceSpikeMarkerEntity pEntity) {
        return BASE_TEXTURE;
    }
}
