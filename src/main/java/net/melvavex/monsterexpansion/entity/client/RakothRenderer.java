/*
 * Draws the Rakoth mob with one fixed base texture and two overlay layers, enrage and tail cut. It
 * turns the pose stack before the model is drawn, picking at most one of three branches from the
 * entity's state. The model is scaled to 1.2 times the entity's getEntityScale value.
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
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.entity.layers.MonsterModelLayers;

import org.jetbrains.annotations.Nullable;

public class RakothRenderer extends MobRenderer<RakothEntity, RakothModel<RakothEntity>> {
    private static final ResourceLocation BASE_TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/rakoth.png");

    public RakothRenderer(EntityRendererProvider.Context pContext) {
        // The model is baked from MonsterModelLayers.RAKOTH_LAYER, and 2.0f is the shadow radius
        // that MobRenderer takes.
        super(pContext, new RakothModel<>(pContext.m_174023_(MonsterModelLayers.RAKOTH_LAYER)), 2.0f);

        // The layers are added in this order, so when the entity is both enraged and tail-cut, the
        // tail-cut overlay is drawn after the enrage overlay.
        m_115326_(new RakothEnrageLayer<>(this));
        m_115326_(new RakothTailCutLayer<>(this));
    }

    @Override
    protected @Nullable RenderType m_7225_(RakothEntity pLivingEntity, boolean pBodyVisible, boolean pTranslucent, boolean pGlowing) {
        // Returns the parent's result unchanged.
        return super.m_7225_(pLivingEntity, pBodyVisible, pTranslucent, pGlowing);
    }

    @Override
    public ResourceLocation m_5478_(RakothEntity rakothEntity) {
        return BASE_TEXTURE;
    }

    @Override
    protected void m_7523_(RakothEntity pEntityLiving, PoseStack pPoseStack, float pAgeInTicks, float pRotationYaw, float pPartialTicks) {
        if (this.m_5936_(pEntityLiving)) {
            // When m_5936_ is true, yaw gains up to pi times 0.4, about 1.257 degrees. At tick
            // count 0, cos is 1, so the full 1.257 is added.
            pRotationYaw += (float)(Math.cos((double)pEntityLiving.f_19797_ * 3.25D) * Math.PI * (double)0.4F);
        }

        // Every pose except sleeping turns by 180 minus yaw; the sleeping branch supplies its own
        // yaw.
        if (!pEntityLiving.m_217003_(Pose.SLEEPING)) {
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - pRotationYaw));
        }

        // Only the first true check runs. Here the model tilts by pitch and spins -75 degrees per
        // tick, so tick 2 with partial 0.5 gives -187.5 degrees.
        if (pEntityLiving.m_21209_()) {
            pPoseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F - pEntityLiving.m_146909_()));
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(((float)pEntityLiving.f_19797_ + pPartialTicks) * -75.0F));
        } else if (pEntityLiving.m_217003_(Pose.SLEEPING)) {
            Direction direction = pEntityLiving.m_21259_();
            // A null direction falls back to the possibly wobbled yaw.
            float f1 = direction != null ? m_115328_(direction) : pRotationYaw;
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(f1));
            pPoseStack.m_252781_(Axis.f_252403_.m_252977_(this.m_6441_(pEntityLiving)));
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(270.0F));
        } else if (this.m_194453_(pEntityLiving)) {
            // The translation runs before the 180-degree turn, so the model is raised by height
            // plus 0.1 in the unturned frame.
            pPoseStack.m_252880_(0.0F, pEntityLiving.m_20206_() + 0.1F, 0.0F);
            pPoseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        }
    }

    /**
     * SOUTH gives 90, WEST 0, NORTH 270 and EAST 180; UP and DOWN use the default of 0.
     */
    private static float m_115328_(Direction pFacingDirection) {
        return switch (pFacingDirection) {
            case SOUTH -> 90.0F;
            case WEST -> 0.0F;
            case NORTH -> 270.0F;
            case EAST -> 180.0F;
            default -> 0.0F;
        };
    }

    @Override
    protected void m_7546_(RakothEntity pEntity, PoseStack pPoseStack, float pPartialTickTime) {
        // The entity scale is multiplied by 1.2, so a scale of 1.5 draws the model at 1.8.
        float f = 1.2f * pEntity.getEntityScale();
        pPoseStack.m_85841_(f, f, f);
    }
}
