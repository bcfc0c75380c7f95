/*
 * Renderer for SoundMineEntity that adds no drawing of its own. Rendering goes straight to the
 * base EntityRenderer, so only what that base class draws appears.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.custom.SoundMineEntity;

public class SoundMineRenderer extends EntityRenderer<SoundMineEntity> {
    /**
     * Returned by the texture method, but the render method never draws with it.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/distortion_orb.png");

    public SoundMineRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SoundMineEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Passes every argument through unchanged.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SoundMineEntity entity) { return TEXTURE; }
}
