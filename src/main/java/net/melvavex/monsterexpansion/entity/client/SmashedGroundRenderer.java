/*
 * Draws the blocks a SmashedGroundEffectEntity has recorded, each one tilted by an angle that is
 * random but fixed per block position. The tilt ramps in at the start of the entity's animation
 * duration and out at its end. blocksToAnimate and blockStates are read as parallel lists, so
 * index i of each must describe the same block. Blocks are placed relative to the entity's
 * position, and nothing is drawn once the age passes the duration.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.effect.SmashedGroundEffectEntity;

public class SmashedGroundRenderer extends EntityRenderer<SmashedGroundEffectEntity> {

	public SmashedGroundRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public void m_7392_(SmashedGroundEffectEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		BlockRenderDispatcher blockRenderer = Minecraft.m_91087_().m_91289_();
		float ageInTicks = entity.f_19797_ + partialTick;
		float lifetime = entity.getAnimationDuration();
		entity.getMaxRadius();
		Vec3 centerPos = entity.m_20182_();
		final float MAX_TILT_DEGREES = 30.0f;
		// A fraction of the duration, not ticks: 0.01 means the ramp in and the ramp out each take
		// 1% of it, for example 0.2 ticks of a 20-tick duration.
		final float transitionTime = 0.01f;

		for (int i = 0; i < entity.blocksToAnimate.size(); i++) {
			BlockPos pos = entity.blocksToAnimate.get(i);
			BlockState state = entity.blockStates.get(i);
			if (state.m_60795_()) continue;

			// Render only while the entity is within its lifetime
			float progress = ageInTicks / lifetime;
			// Progress is age divided by duration, and this check sits inside the loop, so after
			// the end every block is skipped in turn.
			if (progress > 1.0f) continue; // Don't render after lifetime ends

			float animationIntensity;
			// Example with a 20-tick duration: at age 0.1 the progress is 0.005, so intensity is
			// 0.5. At age 19.9 the progress is 0.995 and outProgress is (0.995 - 0.99) / 0.01 =
			// 0.5, so intensity is again 0.5. Between those two points it stays at 1.
			if (progress < transitionTime) {
				animationIntensity = progress / transitionTime;
			} else if (progress > 1.0f - transitionTime) { // Start fade-out near the end
				float outProgress = (progress - (1.0f - transitionTime)) / transitionTime;
				animationIntensity = 1.0f - outProgress;
			} else {
				animationIntensity = 1.0f;
			}
			animationIntensity = Mth.m_14036_(animationIntensity, 0.0f, 1.0f); // Clamp

			// Each block gets its own push/pop, so one block's tilt never carries over to the
			// next.
			poseStack.m_85836_();
			// The offset is taken from the entity's position to the block's minimum corner.
			poseStack.m_85837_(
				pos.m_123341_() - centerPos.f_82479_,
				pos.m_123342_() - centerPos.f_82480_ + 0.01f, // Small Y offset
				pos.m_123343_() - centerPos.f_82481_
			);

			// Seeding from the block position's long value gives each block the same tilt on every
			// frame, so the blocks hold still instead of jittering.
			RandomSource seededRandom = RandomSource.m_216335_(pos.m_121878_());
			// Seeded floats lie in [0, 1), so each tilt falls in [-15°, 15°) before it is scaled
			// by intensity.
			float maxRandomXRot = (seededRandom.m_188501_() - 0.5f) * MAX_TILT_DEGREES;
			float maxRandomZRot = (seededRandom.m_188501_() - 0.5f) * MAX_TILT_DEGREES;
			// Both tilts pivot around the block's minimum corner, since no centring translate
			// comes before them.
			poseStack.m_252781_(Axis.f_252529_.m_252977_(maxRandomXRot * animationIntensity));
			poseStack.m_252781_(Axis.f_252403_.m_252977_(maxRandomZRot * animationIntensity));

			// The render type is chosen per block state, so different blocks may go to different
			// buffers.
			RenderType renderType = ItemBlockRenderTypes.m_109284_(state, false);
			VertexConsumer vertexConsumer = buffer.m_6299_(renderType);

			blockRenderer.m_234355_(state, pos.m_7494_(), entity.m_9236_(), poseStack, vertexConsumer, false, entity.m_9236_().m_213780_());
			poseStack.m_85849_();
		}
	}

	/**
	 * Blocks draw their own models, so this renderer uses no texture, and callers that ask for one
	 * receive null.
	 */
	@Override
	public ResourceLocation m_5478_(SmashedGroundEffectEntity smashedGroundEffectEntity) {
		// Return null as we render blocks directly
		return null;
	}
}
