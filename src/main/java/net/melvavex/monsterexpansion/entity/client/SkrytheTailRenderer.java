/*
 * Draws a SkrytheTailEntity with SkrytheTailModel and one fixed texture. Each frame it flips and
 * shifts the pose, turns the model by the entity's yaw, advances the animations by the entity's
 * age and renders into the texture's buffer. These pose changes sit inside a push/pop pair, so
 * they do not leak into the base renderer call that follows.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.custom.SkrytheTailEntity;

public class SkrytheTailRenderer extends EntityRenderer<SkrytheTailEntity> {

    private static final ResourceLocation BASE_TEXTURE =
            new ResourceLocation("monsterexpansion", "textures/entity/skrythe_tail.png");

    private final SkrytheTailModel model;

    public SkrytheTailRenderer(EntityRendererProvider.Context context) {
        super(context);
        model = new SkrytheTailModel<>(context.m_174023_(SkrytheTailModel.LAYER_LOCATION));
    }
    

    @Override
    public void m_7392_(SkrytheTailEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        poseStack.m_85836_();

        // After x and y are scaled by -1, the -1.5 translate below acts in flipped space, so in
        // world terms the model moves 1.5 blocks up.
        poseStack.m_85841_(-1.0f, -1.0f, 1.0f);

        poseStack.m_252880_(0.0f, -1.5f, 0.0f);

        poseStack.m_252781_(Axis.f_252436_.m_252977_(180f + entityYaw));

        // The age passed in is f_19797_ plus partialTick, for example 40 + 0.25 = 40.25, so
        // animations move smoothly between ticks.
        this.model.m_6973_(entity, 0, 0,  entity.f_19797_ + partialTick, 0, 0);

        this.model.m_7695_(poseStack, buffer.m_6299_(this.model.m_103119_(this.m_5478_(entity))), packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);

        poseStack.m_85849_();

        // The base call runs after the pop, so anything it draws uses the entity's unflipped pose.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SkrytheTailEntity entity) {
        return BASE_TEXTURE;
    }
}
