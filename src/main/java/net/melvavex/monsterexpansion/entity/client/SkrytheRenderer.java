/*
 * Draws the Skrythe mob with its model, a shadow radius of 2, and two layers: the enrage eyes and
 * the tail-cut layer. The base texture is used in every state, so the enraged look comes from the
 * eye layer rather than from a texture swap. Rotation handling matches the Rhyza renderer, and
 * scale comes from getEntityScale every frame.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Pose;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.entity.layers.MonsterModelLayers;

import org.jetbrains.annotations.Nullable;

public class SkrytheRenderer extends MobRenderer<SkrytheEntity, SkrytheModel<SkrytheEntity>> {

    private static final ResourceLocation BASE_TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/skrythe.png");
    private static final ResourceLocation ENRAGED_TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/skrythe_enraged.png");

    public SkrytheRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new SkrytheModel<>(pContext.m_174023_(MonsterModelLayers.SKRYTHE_LAYER)), 2f);
        // Layers are drawn in the order they are added, so the tail-cut layer is drawn after the
        // eye layer.
        this.m_115326_(new SkrytheEnrageLayer<>(this));
        this.m_115326_(new SkrytheTailCutLayer<>(this));
    }

    @Nullable
    @Override
    protected RenderType m_7225_(SkrytheEntity pLivingEntity, boolean pBodyVisible, boolean pTranslucent, boolean pGlowing) {
        // Pure delegation: unlike the Rhyza renderer, this has no enraged branch.
        return super.m_7225_(pLivingEntity, pBodyVisible, pTranslucent, pGlowing);

    }

    @Override
    public ResourceLocation m_5478_(SkrytheEntity skrytheEntity) {
        // Returns the base texture even when the entity is enraged.
        return BASE_TEXTURE;
    }

    @Override
    protected void m_7523_(SkrytheEntity pEntityLiving, PoseStack pPoseStack, float pAgeInTicks, float pRotationYaw, float pPartialTicks) {
        if (this.m_5936_(pEntityLiving)) {
            // While m_5936_ holds, the yaw wobbles by up to about 1.26 degrees as a cosine of the
            // tick count.
            pRotationYaw += (float)(Math.cos((double)pEntityLiving.f_19797_ * 3.25D) * Math.PI * (double)0.4F);
        }

        if (!pEntityLiving.m_217003_(Pose.SLEEPING)) {
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - pRotationYaw));
        }

        // These branches exclude each other and are checked in order: the m_21209_ spin, then the
        // bed-facing sleep pose, then the m_194453_ flip.
        if (pEntityLiving.m_21209_()) {
            pPoseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F - pEntityLiving.m_146909_()));
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(((float)pEntityLiving.f_19797_ + pPartialTicks) * -75.0F));
        } else if (pEntityLiving.m_217003_(Pose.SLEEPING)) {
            Direction direction = pEntityLiving.m_21259_();
            // Falls back to the current yaw when no bed direction is set.
            float bedYaw = direction != null ? m_115328_(direction) : pRotationYaw;
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(bedYaw));
            pPoseStack.m_252781_(Axis.f_252403_.m_252977_(this.m_6441_(pEntityLiving)));
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(270.0F));
        } else if (this.m_194453_(pEntityLiving)) {
            pPoseStack.m_252880_(0.0F, pEntityLiving.m_20206_() + 0.1F, 0.0F);
            pPoseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        }

    }

    /**
     * SOUTH gives 90, NORTH 270, EAST 180, and any other direction 0 degrees.
     */
    private static float m_115328_(Direction pDirection) {
        switch(pDirection) {
            case SOUTH:
                return 90.0F;
            case NORTH:
                return 270.0F;
            case EAST:
                return 180.0F;
            default:
                return 0.0F;
        }
    }

    @Override
    protected void m_7546_(SkrytheEntity entity, PoseStack pPoseStack, float partialTickTime) {
        // Scales uniformly, so every later translation in the pose and each layer grow with it.
        final float s = entity.getEntityScale();
        pPoseStack.m_85841_(s, s, s);
    }
}
