/*
 * Keeps the animation state for an 11-bone spine. It holds yaw and pitch SmoothRotator arrays,
 * four parallel history arrays of length 20 that share one write cursor, and an AnimationBlender.
 * Callers take a slot from getAndIncrementHistoryIndex and write that slot in each history array.
 * The getters return the live arrays, so those writes persist between calls.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.util.AnimationBlender;
import net.melvavex.monsterexpansion.entity.util.SmoothRotator;

public class RakothAnimationState {
    private static final int HISTORY_LENGTH = 20;

    private final SmoothRotator[] yawRotators;
    private final SmoothRotator[] pitchRotators;

    private final Vec3[] bodyPositionHistory = new Vec3[HISTORY_LENGTH];
    private final float[] bodyHeadYawHistory = new float[HISTORY_LENGTH];
    private final float[] bodyPitchHistory = new float[HISTORY_LENGTH];
    private final float[] bodyBodyYawHistory = new float[HISTORY_LENGTH];
    private int historyIndex = 0;

    private final AnimationBlender globalBlender = new AnimationBlender();

    public RakothAnimationState() {
        // Yaw and pitch arrays share this count, so index i in both refers to the same bone; both
        // are valid for indices 0 to 10.
        final int SPINE_BONE_COUNT = 11;
        yawRotators = new SmoothRotator[SPINE_BONE_COUNT];
        pitchRotators = new SmoothRotator[SPINE_BONE_COUNT];
        for (int i = 0; i < SPINE_BONE_COUNT; i++) {
            yawRotators[i] = new SmoothRotator(0);
            pitchRotators[i] = new SmoothRotator(0);
        }

        // Fills every position slot with Vec3.f_82478_ so no read sees null before a slot is
        // written; the float histories default to 0.
        for (int i = 0; i < HISTORY_LENGTH; i++) {
            bodyPositionHistory[i] = Vec3.f_82478_;
        }
    }

    public SmoothRotator[] getYawRotators() {
        return yawRotators;
    }

    public SmoothRotator[] getPitchRotators() {
        return pitchRotators;
    }

    public Vec3[] getBodyPositionHistory() {
        return bodyPositionHistory;
    }

    public float[] getBodyHeadYawHistory() {
        return bodyHeadYawHistory;
    }

    public float[] getBodyPitchHistory() {
        return bodyPitchHistory;
    }

    public float[] getBodyBodyYawHistory() {
        return bodyBodyYawHistory;
    }

    /**
     * Returns the slot to write now and moves the cursor forward modulo 20. For example, with
     * historyIndex at 19 it returns 19 and sets the index to 0, so the next write replaces the
     * oldest sample.
     */
    public int getAndIncrementHistoryIndex() {
        int oldIndex = historyIndex;
        historyIndex = (historyIndex + 1) % HISTORY_LENGTH;
        return oldIndex;
    }

    public AnimationBlender getGlobalBlender() {
        return globalBlender;
    }
}
