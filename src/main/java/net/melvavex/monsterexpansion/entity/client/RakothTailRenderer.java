/*
 * Draws the tail entity with its own RakothTailModel, which is baked once in the constructor from
 * LAYER_LOCATION. Each frame it pushes the pose, flips it, lifts it and turns it by the entity's
 * yaw. It then advances the model's animations, draws the model with one fixed texture, and pops
 * the pose before handing over to the base renderer.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.custom.RakothTailEntity;

public class RakothTailRenderer extends EntityRenderer<RakothTailEntity>{
    private static final ResourceLocation BASE_TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/rakoth_tail.png");

    private final RakothTailModel model;

    public RakothTailRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        this.model = new RakothTailModel<>(pContext.m_174023_(RakothTailModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(RakothTailEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        pPoseStack.m_85836_();

        // Negating x and y turns the model, which is built with y pointing down, upright. The
        // following −1.5 is applied in flipped space, so it lifts by 1.5 and brings the root pivot
        // at 24/16 = 1.5 back to the entity origin.
        pPoseStack.m_85841_(-1.0f, -1.0f, 1.0f);
        pPoseStack.m_252880_(0.0f, -1.5f, 0.0f);
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180f + pEntityYaw));

        // The tick count plus the partial tick gives a fractional age, so the keyframes advance
        // smoothly between ticks. Limb and head inputs are zeros because the model does not use
        // them.
        model.m_6973_(pEntity, 0, 0, pEntity.f_19797_ + pPartialTicks, 0, 0);

        model.m_7695_(
                pPoseStack,
                pBuffer.m_6299_(model.m_103119_(m_5478_(pEntity))),
                pPackedLight,
                OverlayTexture.f_118083_,
                1f,
                1f,
                1f,
                1f
        );

        // This pop must match the push above, so the caller's pose stack is left as it was. The
        // base renderer called next then works in the unflipped pose.
        pPoseStack.m_85849_();

        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
    }

    @Override
    public ResourceLocation m_5478_(RakothTailEntity pEntity) {
        return BASE_TEXTURE;
    }
}
