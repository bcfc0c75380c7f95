/*
 * Draws the shockwave entity as one flat textured square whose size follows the entity's current
 * radius and whose alpha fades linearly across its lifetime. The entity's yaw and pitch,
 * interpolated by partial tick, orient the square. The quad is written vertex by vertex with the
 * fade as its alpha.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.melvavex.monsterexpansion.entity.custom.effect.ShockwaveEntity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ShockwaveRenderer extends EntityRenderer<ShockwaveEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("monsterexpansion", "textures/effect/shockwave.png");

    public ShockwaveRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
    }

    @Override
    public void m_7392_(ShockwaveEntity pEntity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        float radius = pEntity.getRadius();
        pEntity.getMaxRadius();
        float lifetime = pEntity.getLifetime();

        if (lifetime == 0f) {
            // Protect against undefined lifetime
            return;
        }

        // The fraction of the lifetime still left: with a lifetime of 20 at tick 10 and partial
        // tick 0.5, 1 - 10.5/20 gives 0.475.
        float diffuseInterpolation = 1f - (pEntity.f_19797_ + pPartialTick) / lifetime;

        // Nothing is drawn once the age reaches the lifetime.
        if (diffuseInterpolation <= 0f) {
            return;
        }

        pPoseStack.m_85836_();

        // Move up a bit
        pPoseStack.m_85837_(0.0, 0.05, 0.0);

        float yaw = Mth.m_14179_(pPartialTick, pEntity.f_19859_, pEntity.m_146908_());
        float pitch = Mth.m_14179_(pPartialTick, pEntity.f_19860_, pEntity.m_146909_());
        // Yaw turns the pose about Y and pitch then tilts it about X, so the square, built in the
        // local XY plane, follows both.
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
        pPoseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        VertexConsumer textureConsumer = pBuffer.m_6299_(RenderType.m_110473_(TEXTURE));
        // Both matrices are read after the rotations so the corners and the +Z normal are
        // transformed with them.
        Matrix4f posMatrix = pPoseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = pPoseStack.m_85850_().m_252943_();

        // The corners go (-r,-r), (-r,r), (r,r), (r,-r) with UVs at the matching texture corners,
        // so a radius of 3 gives a 6-wide square showing the whole texture once.
        textureConsumer.m_252986_(posMatrix, -radius, -radius, 0f).m_85950_(1f, 1f, 1f, diffuseInterpolation).m_7421_(0.0f, 0f).m_86008_(OverlayTexture.f_118083_).m_85969_(pPackedLight).m_252939_(normalMatrix, 0f, 0f, 1f).m_5752_();
        textureConsumer.m_252986_(posMatrix, -radius, radius, 0f).m_85950_(1f, 1f, 1f, diffuseInterpolation).m_7421_(0.0f, 1f).m_86008_(OverlayTexture.f_118083_).m_85969_(pPackedLight).m_252939_(normalMatrix, 0f, 0f, 1f).m_5752_();
        textureConsumer.m_252986_(posMatrix, radius, radius, 0f).m_85950_(1f, 1f, 1f, diffuseInterpolation).m_7421_(1.0f, 1f).m_86008_(OverlayTexture.f_118083_).m_85969_(pPackedLight).m_252939_(normalMatrix, 0f, 0f, 1f).m_5752_();
        textureConsumer.m_252986_(posMatrix, radius, -radius, 0f).m_85950_(1f, 1f, 1f, diffuseInterpolation).m_7421_(1.0f, 0f).m_86008_(OverlayTexture.f_118083_).m_85969_(pPackedLight).m_252939_(normalMatrix, 0f, 0f, 1f).m_5752_();

        // Popped before calling the parent so its drawing is not rotated or raised.
        pPoseStack.m_85849_();
        super.m_7392_(pEntity, pEntityYaw, pPartialTick, pPoseStack, pBuffer, pPackedLight);
    }

    @Override
    public ResourceLocation m_5478_(ShockwaveEntity pEntity) {
        return TEXTURE;
    }
}
