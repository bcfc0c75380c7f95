/*
 * Draws a ground ripple by rendering each listed block's model at a lifted position, with the lift
 * timed later the farther the block lies from the entity. blocksToHeave and blockStates are read
 * as parallel lists by the same index, so blockStates needs an entry for every listed position.
 * Each block is drawn only inside its own window of animation_duration ticks and is skipped before
 * and after it.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.effect.HeavingGroundEffectEntity;

public class HeavingGroundRenderer extends EntityRenderer<HeavingGroundEffectEntity> {

    public HeavingGroundRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
    }

    /**
     * This method is called every single frame to render the entity.
     */
    @Override
    public void m_7392_(HeavingGroundEffectEntity pEntity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        BlockRenderDispatcher blockRenderer = Minecraft.m_91087_().m_91289_();

        // --- Animation Timing ---
        float ageInTicks = pEntity.f_19797_ + pPartialTick;
        // Length in ticks of one block's rise and fall. ageInTicks above adds the partial tick, so
        // progress moves smoothly between game ticks.
        float singleBlockAnimationDuration = pEntity.animation_duration;

        // --- Core Animation Parameters ---
        final Vec3 centerPos = pEntity.m_20182_();
        // RIPPLE_SPEED is ticks of delay per block of distance, so a larger value spreads the
        // ripple more slowly.
        final float MAX_HEAVE_HEIGHT = 1.0F;
        final float RIPPLE_SPEED = 3.0F;

        // --- Loop and Render Each Block ---
        for (int i = 0; i < pEntity.blocksToHeave.size(); i++) {
            BlockPos pos = pEntity.blocksToHeave.get(i);
            BlockState state = pEntity.blockStates.get(i);

            // States for which m_60795_ is true are skipped before any timing math.
            if (state.m_60795_()) {
                continue;
            }

            // --- Calculate Animation Values for this specific block ---
            double distanceFromCenter = Math.sqrt(pos.m_123331_(BlockPos.m_274446_(centerPos)));
            // Worked example: a block 2 away starts 6 ticks after the centre block. With
            // animation_duration 10 it is drawn from age 6 to 16. At age 11, effectiveAge is 5 and
            // progress is 0.5, which gives the full 1.0 lift, and the lift falls back to 0 at both
            // ends of the window.
            float delay = (float)distanceFromCenter * RIPPLE_SPEED;
            float effectiveAge = ageInTicks - delay;

            if (effectiveAge < 0.0f || effectiveAge > singleBlockAnimationDuration) {
                continue;
            }

            // Normalized progress (0 to 1)
            float progress = effectiveAge / singleBlockAnimationDuration;

            // 1. Calculate the current heave height based on a SINE WAVE.
            float heaveHeight = Mth.m_14031_(progress * (float) Math.PI) * MAX_HEAVE_HEIGHT;

            // --- Manual Rendering ---
            pPoseStack.m_85836_();

            // Position the block relative to the entity's center, and apply the calculated heave offset.
            pPoseStack.m_85837_(
                    pos.m_123341_() - centerPos.f_82479_,
                    pos.m_123342_() - centerPos.f_82480_ + heaveHeight + 0.01f,
                    pos.m_123343_() - centerPos.f_82481_
            );

            // Lighting calculation using the block's world position
            int correctPackedLight = LevelRenderer.m_109541_(pEntity.m_9236_(), pos.m_6630_((int) Math.ceil(heaveHeight)));

            // Light was sampled at pos raised by ceil(heaveHeight). Any lift above 0 and up to 1
            // reads the block one above pos, and a lift of exactly 0 reads pos itself.
            BakedModel bakedModel = blockRenderer.m_110910_(state);
            RenderType renderType = ItemBlockRenderTypes.m_109284_(state, false);
            VertexConsumer vertexConsumer = pBuffer.m_6299_(renderType);

            // Grass Shading Logic
            int biomeColor = Minecraft.m_91087_().m_91298_().m_92577_(state, pEntity.m_9236_(), pos, 0);
            // Unpacks the 0xRRGGBB tint for tint index 0 into 0..1 channels. For example, 0xFF8000
            // gives r 1.0, g about 0.502 and b 0.0.
            float r = ((biomeColor >> 16) & 0xFF) / 255.0F;
            float g = ((biomeColor >> 8) & 0xFF) / 255.0F;
            float b = (biomeColor & 0xFF) / 255.0F;

            blockRenderer.m_110937_().m_111067_(
                    pPoseStack.m_85850_(), vertexConsumer, state, bakedModel,
                    r, g, b,
                    correctPackedLight,
                    OverlayTexture.f_118083_
            );

            // Popping inside the loop undoes this block's translation, so the next block is placed
            // from the entity origin again.
            pPoseStack.m_85849_();
        }
    }

    /**
     * No entity texture; the blocks are drawn with their own block models.
     */
    @Override
    public ResourceLocation m_5478_(HeavingGroundEffectEntity pEntity) {
        return null;
    }
}
