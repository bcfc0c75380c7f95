/*
 * Moves and rotates an item held by a living entity according to the entity's ACTION_ANIMATOR
 * capability, right after the item is placed at the hand. While a clip plays, it samples the
 * right_item or left_item bone at the current time. During a transition it blends from a snapshot
 * pose to that sample, and it uses cubic easing when any axis differs by more than 45 degrees. The
 * static helpers handle the easing and the wrapped angle interpolation. Nothing changes when no
 * animation is playing or the clip is not found.
 */
package net.melvavex.monsterexpansion.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.melvavex.monsterexpansion.capabilities.IActionAnimator;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.client.AnimationSystem;
import net.melvavex.monsterexpansion.client.TransformData;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ItemInHandLayer.class)
public abstract class ItemInHandLayerMixin {

    @Unique private static final float monsterexpansion$PIVOT_X = 0.0f;
    @Unique private static final float monsterexpansion$PIVOT_Y = 11.0f;
    @Unique private static final float monsterexpansion$PIVOT_Z = 0.0f;

    /**
     * Because this runs after translateToHand, the offsets below are in the hand's space and add
     * to its transform.
     */
    @Inject(
            method = "renderArmWithItem",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/model/ArmedModel;translateToHand(Lnet/minecraft/world/entity/HumanoidArm;Lcom/mojang/blaze3d/vertex/PoseStack;)V",
                    shift = At.Shift.AFTER
            )
    )
    private void monsterexpansion$modifyItemRender(
            LivingEntity entity,
            ItemStack stack,
            ItemDisplayContext displayContext,
            HumanoidArm arm,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int light,
            CallbackInfo ci
    ) {
        entity.getCapability(ModCapabilities.ACTION_ANIMATOR).ifPresent(capability -> {
            IActionAnimator cap = capability;

            if (cap.isPlaying()) {
                ResourceLocation animId = cap.getAnimationID();
                AnimationSystem.AnimationClip clip = AnimationSystem.getAnimation(animId);

                if (clip != null) {
                    float partialTicks = Minecraft.m_91087_().m_91296_();
                    float maxTicks = cap.getLength();
                    // The timer counts down from the clip length, so the elapsed ticks are length
                    // minus timer plus the partial tick; e.g. length 40, timer 30 and partial 0.5
                    // give 10.5 ticks, or 0.525 s. Negative results clamp to 0.
                    float currentTick = Math.max(0, (maxTicks - cap.getTimer()) + partialTicks);
                    float timeInSeconds = currentTick / 20.0f;

                    String boneName = (arm == HumanoidArm.RIGHT) ? "right_item" : "left_item";

                    // A clip without this bone leaves the item untransformed
                    Vector3f targetRot = new Vector3f(0, 0, 0);
                    Vector3f targetPos = new Vector3f(0, 0, 0);

                    if (clip.bones.containsKey(boneName)) {
                        AnimationSystem.BoneAnimation bone = clip.bones.get(boneName);
                        targetRot = bone.getRotationAt(timeInSeconds);
                        targetPos = bone.getPositionAt(timeInSeconds);
                    }

                    // Diff-aware transition blend
                    float blendAlpha = 1.0f;
                    int transitionTimer = cap.getTransitionTimer();
                    int transitionDuration = cap.getTransitionDuration();
                    // A zero duration or a finished timer leaves alpha at 1, which skips blending;
                    // e.g. a timer of 3 out of 10 gives 0.3.
                    if (transitionDuration > 0 && transitionTimer < transitionDuration) {
                        blendAlpha = (float) transitionTimer / transitionDuration;
                    }

                    Vector3f finalRot = targetRot;
                    Vector3f finalPos = targetPos;

                    if (blendAlpha < 1.0f) {
                        Map<String, TransformData> snapshot = cap.getSnapshot();
                        TransformData startData = null;

                        if (snapshot != null) {
                            startData = snapshot.get(boneName);
                        }

                        // If there is no snapshot, or no snapshot entry for this bone, the target
                        // pose is used directly, even in the middle of a transition.
                        if (startData != null) {
                            float easedAlpha = blendAlpha;

                            float diffX = Math.abs(monsterexpansion$angleDiff(startData.rotation.x(), targetRot.x()));
                            float diffY = Math.abs(monsterexpansion$angleDiff(startData.rotation.y(), targetRot.y()));
                            float diffZ = Math.abs(monsterexpansion$angleDiff(startData.rotation.z(), targetRot.z()));
                            float maxDiff = Math.max(Math.max(diffX, diffY), diffZ);

                            // Large swings get ease-in-out, so they start and end slowly; smaller
                            // ones blend linearly.
                            if (maxDiff > 45.0f) {
                                easedAlpha = monsterexpansion$easeInOutCubic(blendAlpha);
                            }

                            finalRot = monsterexpansion$lerpRotation(startData.rotation, targetRot, easedAlpha);
                            // Position is blended linearly with no angle wrapping, and
                            // startData.position is copied first so the snapshot itself is not
                            // changed.
                            finalPos = new Vector3f(startData.position).lerp(targetPos, easedAlpha);
                        }
                    }

                    // Apply pivot translation then Axis-based rotations: Z then Y then X, in degrees.
                    poseStack.m_252880_(monsterexpansion$PIVOT_X / 16f, monsterexpansion$PIVOT_Y / 16f, monsterexpansion$PIVOT_Z / 16f);
                    // Positions are in sixteenths, with Y negated; e.g. a position of (0, 8, 0)
                    // moves the item down half a unit.
                    poseStack.m_252880_(finalPos.x() / 16f, -finalPos.y() / 16f, finalPos.z() / 16f);

                    poseStack.m_252781_(Axis.f_252403_.m_252977_(finalRot.z()));
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(finalRot.y()));
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(finalRot.x()));

                    // Only the pivot is undone, after the rotations, so the rotations turn about
                    // the pivot point (0, 11/16, 0) shifted by the position.
                    poseStack.m_252880_(-monsterexpansion$PIVOT_X / 16f, -monsterexpansion$PIVOT_Y / 16f, -monsterexpansion$PIVOT_Z / 16f);
                }
            }
        });
    }

    @Unique
    private static float monsterexpansion$easeInOutCubic(float t) {
        // For t 0.3 the first branch gives 4 × 0.027 = 0.108; for t 0.75 the second gives 1 −
        // 0.125 / 2 = 0.9375; the two halves meet at 0.5.
        return t < 0.5f ? 4f * t * t * t : 1 - (float)Math.pow(-2 * t + 2, 3) / 2f;
    }

    @Unique
    private static Vector3f monsterexpansion$lerpRotation(Vector3f start, Vector3f end, float alpha) {
        return new Vector3f(
                monsterexpansion$rotLerp(start.x(), end.x(), alpha),
                monsterexpansion$rotLerp(start.y(), end.y(), alpha),
                monsterexpansion$rotLerp(start.z(), end.z(), alpha)
        );
    }

    @Unique
    private static float monsterexpansion$rotLerp(float start, float end, float alpha) {
        // Stepping along the wrapped difference takes the short way round, so the result can fall
        // outside −180 to 180; e.g. 170 to −170 at alpha 0.5 gives 180.
        float diff = monsterexpansion$angleDiff(start, end);
        return start + alpha * diff;
    }

    @Unique
    private static float monsterexpansion$angleDiff(float start, float end) {
        // Folds the difference into [−180, 180); e.g. 170 to −170 gives −340, which becomes 20,
        // and exactly 180 becomes −180.
        float diff = end - start;
        while (diff < -180.0f) diff += 360.0f;
        while (diff >= 180.0f) diff -= 360.0f;
        return diff;
    }
}
