/*
 * Renders the Arborix mob by choosing a texture from the entity's variant, scaling the model to
 * 0.9 and turning the pose stack for the normal, sleeping, m_21209_ and m_194453_ states. The
 * constructor builds one ArborixModel from ArborixModel.LAYER_LOCATION. It then passes in a saddle
 * layer and a royal cosmetic layer, each of which copies bone poses from the model it gets through
 * m_117386_ before drawing its own model. The texture map is static and filled once, so every
 * renderer instance shares it.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.google.common.collect.Maps;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Pose;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;
import net.melvavex.monsterexpansion.entity.variant.ArborixVariant;

import org.jetbrains.annotations.Nullable;

public class ArborixRenderer extends MobRenderer<ArborixEntity, ArborixModel<ArborixEntity>> {
    /**
     * EnumMap from variant to texture, filled once by the lambda; each of the ten variants listed
     * gets its own PNG under textures/entity.
     */
    private static final Map<ArborixVariant, ResourceLocation> LOCATION_BY_VARIANT =
            Util.m_137469_(Maps.newEnumMap(ArborixVariant.class), (map) -> {
                map.put(ArborixVariant.ORANGE, new ResourceLocation("monsterexpansion", "textures/entity/arborix_orange.png"));
                map.put(ArborixVariant.OCEAN, new ResourceLocation("monsterexpansion", "textures/entity/arborix_ocean.png"));
                map.put(ArborixVariant.RED, new ResourceLocation("monsterexpansion", "textures/entity/arborix_red.png"));
                map.put(ArborixVariant.TIGER, new ResourceLocation("monsterexpansion", "textures/entity/arborix_tiger.png"));
                map.put(ArborixVariant.CANDY, new ResourceLocation("monsterexpansion", "textures/entity/arborix_candy.png"));
                map.put(ArborixVariant.PALE, new ResourceLocation("monsterexpansion", "textures/entity/arborix_pale.png"));
                map.put(ArborixVariant.GRIM, new ResourceLocation("monsterexpansion", "textures/entity/arborix_grim.png"));
                map.put(ArborixVariant.BERRY, new ResourceLocation("monsterexpansion", "textures/entity/arborix_berry.png"));
                map.put(ArborixVariant.ACID, new ResourceLocation("monsterexpansion", "textures/entity/arborix_acid.png"));
                map.put(ArborixVariant.LAVENDER, new ResourceLocation("monsterexpansion", "textures/entity/arborix_lavender.png"));

            });

    public ArborixRenderer(EntityRendererProvider.Context pContext) {
        // The third argument, 2f, is the shadow radius MobRenderer takes; the model is built from
        // the part tree looked up for ArborixModel.LAYER_LOCATION.
        super(pContext, new ArborixModel<>(pContext.m_174023_(ArborixModel.LAYER_LOCATION)), 2f);
        // Layers are passed in this order, saddle first and royal cosmetics second.
        this.m_115326_(new ArborixSaddleLayer(this, pContext));
        this.m_115326_(new ArborixRoyalCosmeticLayer(this, pContext));
    }

    /**
     * Only delegates to the superclass with the same arguments.
     */
    @Override
    protected @Nullable RenderType m_7225_(ArborixEntity pLivingEntity, boolean pBodyVisible, boolean pTranslucent, boolean pGlowing) {
        return super.m_7225_(pLivingEntity, pBodyVisible, pTranslucent, pGlowing);
    }

    @Override
    public ResourceLocation m_5478_(ArborixEntity arborixEntity) {
        return LOCATION_BY_VARIANT.get(arborixEntity.getVariant());
    }

    @Override
    public void m_7392_(ArborixEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    protected void m_7523_(ArborixEntity pEntityLiving, PoseStack pPoseStack, float pAgeInTicks, float pRotationYaw, float pPartialTicks) {
        // While m_5936_ holds, yaw gets a cosine wobble of amplitude 0.4π (about 1.257 degrees);
        // at f_19797_ = 0 cos is 1, so yaw rises by about 1.257.
        if (this.m_5936_(pEntityLiving)) {
            pRotationYaw += (float)(Math.cos((double)pEntityLiving.f_19797_ * 3.25D) * Math.PI * (double)0.4F);
        }

        // Every pose except sleeping first turns about f_252436_ by 180 minus yaw, so yaw 90 gives
        // a 90 degree turn; sleeping takes its heading from the bed branch instead.
        if (!pEntityLiving.m_217003_(Pose.SLEEPING)) {
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - pRotationYaw));
        }

        if (pEntityLiving.m_21209_()) {
            pPoseStack.m_252781_(Axis.f_252529_.m_252977_(-90 - pEntityLiving.m_146909_()));
            // Spins 75 degrees per tick about f_252436_, using partial ticks for smoothness; at
            // f_19797_ 2 and partial 0.5 the angle is -187.5.
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(((float)pEntityLiving.f_19797_ + pPartialTicks) * -75.0F));
        } else if (pEntityLiving.m_217003_(Pose.SLEEPING)) {
            Direction direction = pEntityLiving.m_21259_();
            // With no direction from m_21259_, the current yaw is used as the heading instead of a
            // fixed bed angle.
            float f1 = direction != null ? m_115328_(direction) : pRotationYaw;
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(f1));
            // Order matters: heading, then the m_6441_ tilt about f_252403_, then a fixed 270
            // degree turn about f_252436_.
            pPoseStack.m_252781_(Axis.f_252403_.m_252977_(this.m_6441_(pEntityLiving)));
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(270.0F));
        } else if (m_194453_(pEntityLiving)) {
            // Lifts by m_20206_ plus 0.1 and then turns 180 degrees about f_252403_, so the model
            // is placed upside down above its own height.
            pPoseStack.m_252880_(0.0F, pEntityLiving.m_20206_() + 0.1F, 0.0F);
            pPoseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        }
    }

    /**
     * Maps a direction to a heading: SOUTH 90, WEST 0, NORTH 270, EAST 180. UP, DOWN and any other
     * value fall to 0.
     */
    private static float m_115328_(Direction pDirection) {
        float angle;
        switch (pDirection) {
            case SOUTH ->
            {
                angle = 90F;
            }
            case WEST ->
            {
                angle = 0F;
            }
            case NORTH ->
            {
                angle = 270F;
            }
            case EAST -> {
                angle = 180F;
            }
            default -> angle = 0;
        }
        return angle;
    }

    @Override
    protected void m_7546_(ArborixEntity entity, PoseStack poseStack, float partialTickTime) {
        // Uniform 0.9 scale on all three axes, so a part 2 units tall renders 1.8 units tall.
        poseStack.m_85841_(0.9f,0.9f,0.9f);
    }

    @Override
    public ArborixModel<ArborixEntity> m_7200_() {
        return super.m_7200_();
    }
}
