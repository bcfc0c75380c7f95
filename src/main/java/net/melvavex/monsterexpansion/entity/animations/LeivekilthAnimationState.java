/*
 * Keeps the animation state for a nine-bone spine. It holds paired yaw and pitch SmoothRotator
 * arrays, four parallel history arrays of length 20, an AnimationBlender and a boolean carried
 * from one frame to the next. The history arrays form one ring buffer with a single shared write
 * index. A caller takes a slot from getAndIncrementHistoryIndex and writes that same slot in each
 * array it records. All getters return the live arrays.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.util.AnimationBlender;
import net.melvavex.monsterexpansion.entity.util.SmoothRotator;

public class LeivekilthAnimationState {
	private static final int HISTORY_LENGTH = 20;

	private final SmoothRotator[] yawRotators;
	private final SmoothRotator[] pitchRotators;

	private final Vec3[] bodyPositionHistory = new Vec3[HISTORY_LENGTH];
	private final float[] bodyHeadYawHistory = new float[HISTORY_LENGTH];
	private final float[] bodyPitchHistory = new float[HISTORY_LENGTH];
	private final float[] bodyBodyYawHistory = new float[HISTORY_LENGTH];
	private int historyIndex = 0;

	private final AnimationBlender globalBlender = new AnimationBlender();

	/**
	 * Starts false. It is set only through setUsedGimbalWorkaroundLastFrame and read back through
	 * usedGimbalWorkaroundLastFrame.
	 */
	private boolean usedGimbalWorkaroundLastFrame = false;

	public LeivekilthAnimationState() {
		final int SPINE_BONE_COUNT = 9;
		yawRotators = new SmoothRotator[SPINE_BONE_COUNT];
		pitchRotators = new SmoothRotator[SPINE_BONE_COUNT];
		for (int i = 0; i < SPINE_BONE_COUNT; i++) {
			yawRotators[i] = new SmoothRotator(0);
			pitchRotators[i] = new SmoothRotator(0);
		}

		// Fills every position slot with Vec3.f_82478_ so none is null before its first write; the
		// float histories start at 0 by default.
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
	 * Returns the current slot, then advances the index with wraparound at 20. A call that returns
	 * 19 resets the index to 0, so the next write lands on the oldest entry.
	 */
	public int getAndIncrementHistoryIndex() {
		int oldIndex = historyIndex;
		historyIndex = (historyIndex + 1) % HISTORY_LENGTH;
		return oldIndex;
	}

	public AnimationBlender getGlobalBlender() {
		return globalBlender;
	}

	public boolean usedGimbalWorkaroundLastFrame() {
		return usedGimbalWorkaroundLastFrame;
	}

	public void setUsedGimbalWorkaroundLastFrame(boolean value) {
		usedGimbalWorkaroundLastFrame = value;
	}
}
