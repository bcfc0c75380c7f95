package net.melvavex.monsterexpansion.entity.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Handles smooth transitions between animation states on a skeletal model.
 *
 * Animation blending works by storing the visual difference between the old and new animation poses at the moment of
 * transition, then smoothly decaying that difference to zero over the blend duration.
 * The decay uses an ease-in-out cubic curve for natural-feeling transitions.</p>
 *
 * <p>Usage:
 * <ol>
 *     <li>Call {@link #detectTransition(Map, float, float, long)} with the new target rotation and current age</li>
 *     <li>Every render tick, call {@link #applyBlending(Map, float)} to apply the decaying offsets to the bones</li>
 * </ol>
 *
 */
public class AnimationBlender {

    private final Map<ModelPart, BoneTransform> offsets = new HashMap<>();
    private final Map<ModelPart, BoneTransform> lastDisplayedSnapshot = new HashMap<>();

    private float blendDuration = 0f;
    private float blendStartAge = 0f;
    private boolean isBlending = false;

    private long lastAnimHash = 0L;
    private long lastAnimHashHi = 0L;

    /**
     * Checks if the animation state hash changed and, if so, computes offsets and starts a blend.
     * Call this BEFORE setting new rotation targets for the current tick.
     *
     * @param newRotations  the new target rotations for this tick
     * @param blendDuration duration of the blend in ticks
     * @param ageInTicks    current animation age
     * @param animHash      the first 64 bits of the AnimationState hash
     * @return true if a transition was detected
     */
    public boolean detectTransition(Map<ModelPart, BoneTransform> newRotations,
                                    float blendDuration, float ageInTicks, long animHash) {
        return detectTransition(newRotations, blendDuration, ageInTicks, animHash, 0L);
    }

    /**
     * Checks if the animation state hash changed and, if so, computes offsets and starts a blend.
     * Call this BEFORE setting new rotation targets for the current tick.
     *
     * @param newRotations  the new target rotations for this tick
     * @param blendDuration duration of the blend in ticks
     * @param ageInTicks    current animation age
     * @param animHash      the first 64 bits of the AnimationState hash
     * @param animHashHi    the second 64 bits of the AnimationState hash
     * @return true if a transition was detected
     */
    public boolean detectTransition(Map<ModelPart, BoneTransform> newRotations, float blendDuration,
                                    float ageInTicks, long animHash, long animHashHi) {
        // An all-zero hash pair means no animation has been seen yet, so the first call only
        // records the hash and never reports a transition.
        boolean hadPrevious = lastAnimHash != 0L || lastAnimHashHi != 0;
        boolean transitionDetected = hadPrevious && (animHash != lastAnimHash || animHashHi != lastAnimHashHi);

        lastAnimHash = animHash;
        lastAnimHashHi = animHashHi;

        // Offsets need the pose shown on the previous frame; before the first applyBlending call
        // the snapshot is empty and a hash change is recorded without blending.
        if (transitionDetected && !lastDisplayedSnapshot.isEmpty()) {
            // Offsets from an earlier, unfinished blend are discarded, and the new ones are taken
            // from the partly blended pose actually on screen, so chained transitions do not jump.
            offsets.clear();
            newRotations.forEach((part, newTarget) -> {
                BoneTransform displayed = lastDisplayedSnapshot.get(part);
                // Parts with no recorded displayed pose get no offset and snap straight to the new
                // target.
                if (displayed != null)
                    offsets.put(part, BoneTransform.offset(displayed, newTarget));
            });
            startBlend(blendDuration, ageInTicks);
        }

        return transitionDetected;
    }


    /**
     * Applies animation blending to all body parts for this frame, writing blended values
     * to the {@link net.minecraft.client.model.geom.ModelPart}s that have an offset.
     *
     * @param newRotations current target rotations (do NOT modify these; they are read-only here)
     * @param ageInTicks   current animation age
     */
    public void applyBlending(Map<ModelPart, BoneTransform> newRotations, float ageInTicks) {
        // With no blend running, the targets are recorded as the displayed pose so that the next
        // transition starts its offsets from them.
        if (!isBlending) {
            lastDisplayedSnapshot.clear();
            lastDisplayedSnapshot.putAll(newRotations);
            return;
        }

        float elapsed = ageInTicks - blendStartAge;
        // Once elapsed reaches the duration the blend ends; the targets are left as they are and
        // offsets stay unused until the next transition clears them.
        if (elapsed >= blendDuration) {
            isBlending = false;
            lastDisplayedSnapshot.clear();
            lastDisplayedSnapshot.putAll(newRotations);
            return;
        }

        float progress = elapsed / blendDuration;
        // decayFactor runs from 1 down to 0; at progress 0.25 the eased value is 4*0.25^3 =
        // 0.0625, so 93.75% of the offset remains.
        float decayFactor = 1.0f - easeInOutCubic(progress);

        lastDisplayedSnapshot.clear();
        newRotations.forEach((part, newTarget) -> {
            BoneTransform offset = offsets.get(part);
            if (offset != null) {
                BoneTransform blended = BoneTransform.addScaled(newTarget, offset, decayFactor);
                // Only parts with an offset are written here; the rest keep whatever the caller
                // applied.
                blended.applyTo(part);
                lastDisplayedSnapshot.put(part, blended);
            } else
                lastDisplayedSnapshot.put(part, newTarget);
        });
    }

    private float easeInOutCubic(float t) {
        // Cubic ease-in-out: the two halves meet at t = 0.5 with value 0.5, giving 0 at t = 0 and
        // 1 at t = 1.
        return t < 0.5f ? 4f * t * t * t : 1f - (float) Math.pow(-2f * t + 2f, 3) / 2f;
    }

    private void startBlend(float durationTicks, float ageInTicks) {
        // A zero or negative duration would make progress divide by zero, so such a transition
        // cuts over at once with no blend.
        if (durationTicks <= 0) {
            isBlending = false;
            return;
        }

        this.blendDuration = durationTicks;
        this.blendStartAge = ageInTicks;
        this.isBlending = true;
    }

    public boolean isBlending() { return isBlending; }
}
