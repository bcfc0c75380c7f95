/*
 * Draws the Rhyza mob with its model, switching to an enraged texture and fading it out as its
 * fade tick count rises. The render method rebuilds the parent renderer's pose sequence itself
 * (rotations from m_7523_, a mirror flip, scale from m_7546_, then a vertical offset) so it can
 * pass a computed alpha to the model. It then draws the registered layers in that same pose and
 * finally the name tag outside it. The rotation and scale hooks read the entity's state every
 * frame, and getEntityScale multiplies every later offset in the pose.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Pose;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.entity.layers.MonsterModelLayers;

import org.jetbrains.annotations.Nullable;

public class RhyzaRenderer extends MobRenderer<RhyzaEntity, RhyzaModel<RhyzaEntity>> {

    private static final ResourceLocation BASE_TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/rhyza.png");
    private static final ResourceLocation ENRAGED_TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/rhyza_enraged.png");

    public RhyzaRenderer(EntityRendererProvider.Context pContext) {
        // The model is baked from MonsterModelLayers.RHYZA_LAYER, and the 2f is the shadow radius
        // passed to the mob renderer.
        super(pContext, new RhyzaModel<>(pContext.m_174023_(MonsterModelLayers.RHYZA_LAYER)), 2f);
        // Registers the enrage layer, which the render loop below draws after the body.
        this.m_115326_(new RhyzaEnrageLayer<>(this));
    }

    @Nullable
    @Override
    protected RenderType m_7225_(RhyzaEntity pLivingEntity, boolean pBodyVisible, boolean pTranslucent, boolean pGlowing) {
        // An enraged entity gets the render type built from the current texture, which m_5478_
        // resolves to the enraged one; in any other state the parent decides.
        if (pLivingEntity.isEnraged()) {
            return RenderType.m_110473_(this.m_5478_(pLivingEntity));
        } else {
            return super.m_7225_(pLivingEntity, pBodyVisible, pTranslucent, pGlowing);
        }

    }

    @Override
    public ResourceLocation m_5478_(RhyzaEntity rhyzaEntity) {
        return rhyzaEntity.isEnraged() ? ENRAGED_TEXTURE : BASE_TEXTURE;
    }

    /**
     * Renders the model with an alpha that fades out as the fade ticks grow.
     */
    @Override
    public void m_7392_(RhyzaEntity pEntity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        final int fadeTicks = pEntity.getFadeTicks();

        final int fadeDuration = 30;
        // Alpha falls linearly from 1 to 0 over 30 fade ticks and is clamped: 0 ticks gives 1, 15
        // gives 0.5, 30 or more gives 0, and a negative count gives 1.
        final float alpha = 1.0f - Mth.m_14036_((float)fadeTicks / fadeDuration, 0, 1);

        // Skips all drawing, layers and name tag included, once the model is nearly invisible;
        // with whole ticks only 30 and above reach this, since 29 still leaves about 0.033.
        if (alpha <= 0.01f) {
            return;
        }

        pPoseStack.m_85836_();
        float bodyYaw = Mth.m_14189_(pPartialTick, pEntity.f_20884_, pEntity.f_20883_);
        float headYaw = Mth.m_14189_(pPartialTick, pEntity.f_20886_, pEntity.f_20885_);
        float headPitch = Mth.m_14179_(pPartialTick, pEntity.f_19860_, pEntity.m_146909_());
        float netHeadYaw = headYaw - bodyYaw;
        float ageInTicks = this.m_6930_(pEntity, pPartialTick);
        this.m_7523_(pEntity, pPoseStack, ageInTicks, bodyYaw, pPartialTick);
        pPoseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        this.m_7546_(pEntity, pPoseStack, pPartialTick);
        // This offset comes after the scale from m_7546_, so it is multiplied by getEntityScale: a
        // scale of 2 moves the model by -3.002.
        pPoseStack.m_252880_(0.0F, -1.501F, 0.0F);
        float limbSwingAmount = pEntity.f_267362_.m_267711_(pPartialTick);
        float limbSwing = pEntity.f_267362_.m_267590_(pPartialTick);
        // When m_6162_ holds, the limb phase runs three times as fast.
        if (pEntity.m_6162_()) {
            limbSwing *= 3.0F;
        }

        this.f_115290_.m_6839_(pEntity, limbSwing, limbSwingAmount, pPartialTick);
        this.f_115290_.m_6973_(pEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Built directly from the texture in both states, so the fade alpha below reaches the same
        // render type that the enraged branch of m_7225_ uses.
        RenderType rendertype = RenderType.m_110473_(this.m_5478_(pEntity));

        VertexConsumer vertexconsumer = pBuffer.m_6299_(rendertype);
        int packedOverlay = LivingEntityRenderer.m_115338_(pEntity, 0.0F);

        // The color channels stay at 1, and only alpha carries the fade.
        this.f_115290_.m_7695_(pPoseStack, vertexconsumer, pPackedLight, packedOverlay, 1.0F, 1.0F, 1.0F, alpha);

        // The layers (the enrage eyes) are drawn in the same pose, as the parent renderer does.
        if (!pEntity.m_5833_()) {
            for (RenderLayer<RhyzaEntity, RhyzaModel<RhyzaEntity>> layer : this.f_115291_) {
                layer.m_6494_(pPoseStack, pBuffer, pPackedLight, pEntity, limbSwing, limbSwingAmount, pPartialTick, ageInTicks, netHeadYaw, headPitch);
            }
        }

        // Popped before the name tag so the tag is not mirrored, scaled or offset with the model.
        pPoseStack.m_85849_();
        if (this.m_6512_(pEntity)) {
            this.m_7649_(pEntity, pEntity.m_5446_(), pPoseStack, pBuffer, pPackedLight);
        }
    }

    @Override
    protected void m_7523_(RhyzaEntity pEntityLiving, PoseStack pPoseStack, float pAgeInTicks, float pRotationYaw, float pPartialTicks) {
        if (this.m_5936_(pEntityLiving)) {
            // While m_5936_ holds, the yaw wobbles by up to about 1.26 degrees (pi times 0.4) as a
            // cosine of the tick count.
            pRotationYaw += (float)(Math.cos((double)pEntityLiving.f_19797_ * 3.25D) * Math.PI * (double)0.4F);
        }

        if (!pEntityLiving.m_217003_(Pose.SLEEPING)) {
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - pRotationYaw));
        }

        // These branches exclude each other and are checked in this order: the m_21209_ tilt and
        // spin, then the bed-facing sleep pose, then the m_194453_ flip.
        if (pEntityLiving.m_21209_()) {
            pPoseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F - pEntityLiving.m_146909_()));
            // Spins about Y at -75 degrees per tick, with the partial tick added so the spin moves
            // smoothly between ticks.
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(((float)pEntityLiving.f_19797_ + pPartialTicks) * -75.0F));
        } else if (pEntityLiving.m_217003_(Pose.SLEEPING)) {
            Direction direction = pEntityLiving.m_21259_();
            // Falls back to the current yaw when no bed direction is set.
            float bedYaw = direction != null ? m_115328_(direction) : pRotationYaw;
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(bedYaw));
            pPoseStack.m_252781_(Axis.f_252403_.m_252977_(this.m_6441_(pEntityLiving)));
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(270.0F));
        } else if (this.m_194453_(pEntityLiving)) {
            // This lift happens before m_7546_ scales the pose, so it is measured in unscaled
            // units.
            pPoseStack.m_252880_(0.0F, pEntityLiving.m_20206_() + 0.1F, 0.0F);
            pPoseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        }

    }

    /**
     * Maps a bed direction to a yaw in degrees: SOUTH gives 90, NORTH 270, EAST 180, and every
     * other value, WEST, UP and DOWN included, gives 0.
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
    protected void m_7546_(RhyzaEntity entity, PoseStack pPoseStack, float partialTickTime) {
        // Uniform scale read from the entity each frame; it also scales the later -1.501 offset
        // and all layer drawing.
        final float s = entity.getEntityScale();
        pPoseStack.m_85841_(s, s, s);
    }
}
