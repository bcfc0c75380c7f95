/*
 * Draws IgnathosTailEntity with IgnathosTailModel and a single fixed texture. Each frame it pushes
 * a pose, turns the model's coordinate space into world space and faces it along the entity's yaw,
 * poses the model from the entity's tick time, draws it, then pops the pose before handing off to
 * the base renderer.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.custom.IgnathosTailEntity;

public class IgnathosTailRenderer extends EntityRenderer<IgnathosTailEntity> {
    private static final ResourceLocation BASE_TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/ignathos_tail.png");
    /**
     * Baked once from the model layer when the renderer is created and reused for every tail
     * entity drawn.
     */
    private final IgnathosTailModel model;

    public IgnathosTailRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        this.model = new IgnathosTailModel<>(pContext.m_174023_(IgnathosTailModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(IgnathosTailEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        pPoseStack.m_85836_();

        // Flipping X and Y and then moving by -1.5 on the flipped Y maps model y = 24 pixels (1.5
        // blocks) to the entity's position: 1.5 minus 1.5 is 0, and 0 flipped is still 0.
        pPoseStack.m_85841_(-1f, -1f, 1f);
        pPoseStack.m_252880_(0f, -1.5f, 0f);
        // The extra 180 degrees turns the model's front to line up with the entity's yaw.
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180f + pEntityYaw));

        // The tick counter plus the partial tick gives a time that keeps rising smoothly between
        // ticks, which the model uses as ageInTicks for its animations; limb and head inputs are
        // unused, so zeros are passed.
        this.model.m_6973_(pEntity, 0f, 0f, (float) pEntity.f_19797_ + pPartialTicks, 0f, 0f);
        // Colour factors of 1 leave the texture untinted, and the default overlay is used, so no
        // tint is applied.
        this.model.m_7695_(pPoseStack, pBuffer.m_6299_(this.model.m_103119_(this.m_5478_(pEntity))), pPackedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        // The pose is popped before the base render call so anything that call draws is not
        // affected by the flip, offset and rotation above.
        pPoseStack.m_85849_();
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
    }

    @Override
    public ResourceLocation m_5478_(IgnathosTailEntity pEntity) {
        return BASE_TEXTURE;
    }
}
