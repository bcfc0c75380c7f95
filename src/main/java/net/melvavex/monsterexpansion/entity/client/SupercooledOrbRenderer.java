/*
 * Draws the supercooled orb projectile. It transforms the pose stack, animates one shared
 * SupercooledOrbModel with the entity's age plus the partial tick, and draws it untinted with a
 * fixed texture before the base renderer runs.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.custom.projectile.SupercooledOrbEntity;

public class SupercooledOrbRenderer extends EntityRenderer<SupercooledOrbEntity> {
    private static final ResourceLocation BASE_TEXTURE =
            new ResourceLocation("monsterexpansion", "textures/entity/supercooled_orb.png");
    /**
     * Built once from the baked layer at SupercooledOrbModel.LAYER_LOCATION, so every orb this
     * renderer draws uses the same model instance.
     */
    private final SupercooledOrbModel model;
    public SupercooledOrbRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        model = new SupercooledOrbModel<>(pContext.m_174023_(SupercooledOrbModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(SupercooledOrbEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        pPoseStack.m_85836_();

        pPoseStack.m_85841_(-1.0F, -1.0F, 1.0F);

        pPoseStack.m_252880_(0.0F, -1.5F, 0.0F);
        // The yaw is negated and offset by 180 degrees. A yaw of 90 gives a rotation of 90, and a
        // yaw of 0 gives 180.
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180 + -pEntity.m_146908_()));

        // Animate the model
        model.m_6973_(pEntity, 0, 0, pEntity.f_19797_ + pPartialTicks, 0, 0);

        // All four colour arguments are 1.0, so the texture is drawn untinted.
        model.m_7695_(pPoseStack, pBuffer.m_6299_(model.m_103119_(m_5478_(pEntity))), pPackedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Matches the m_85836_ call above before super.m_7392_ runs.
        pPoseStack.m_85849_();

        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
    }

    @Override
    public ResourceLocation m_5478_(SupercooledOrbEntity pEntity) {
        return BASE_TEXTURE;
    }
}
