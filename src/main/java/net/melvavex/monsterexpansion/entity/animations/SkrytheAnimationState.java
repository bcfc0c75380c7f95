/*
 * Keeps per-entity animation state for a ten-bone spine: a yaw and a pitch SmoothRotator per bone,
 * one AnimationBlender, and four parallel 20-slot ring buffers for body position, head yaw, pitch
 * and body yaw. The single historyIndex serves all four buffers. Writing each buffer at the slot
 * returned by getAndIncrementHistoryIndex therefore keeps them aligned sample for sample. The
 * getters hand out the stored arrays themselves, so changes through them are shared.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.util.AnimationBlender;
import net.melvavex.monsterexpansion.entity.util.SmoothRotator;

public class SkrytheAnimationState {

	private static final int HISTORY_LENGTH = 20;

	// --- Common State ---
	private final SmoothRotator[] yawRotators;
	private final SmoothRotator[] pitchRotators;
	/**
	 * The constructor fills every slot with Vec3.f_82478_, so none is null before its first write.
	 * The float buffers start at 0 by Java default.
	 */
	private final Vec3[] bodyPositionHistory = new Vec3[HISTORY_LENGTH];
	private final float[] bodyHeadYawHistory = new float[HISTORY_LENGTH];
	private final float[] bodyPitchHistory = new float[HISTORY_LENGTH];
	private final float[] bodyBodyYawHistory = new float[HISTORY_LENGTH];
	private int historyIndex = 0;
	private final AnimationBlender globalBlender;

	public SkrytheAnimationState() {
		this.globalBlender = new AnimationBlender();

		// Initialize common rotators
		int SPINE_BONE_COUNT = 10;
		this.yawRotators = new SmoothRotator[SPINE_BONE_COUNT];
		this.pitchRotators = new SmoothRotator[SPINE_BONE_COUNT];
		for (int i = 0; i < SPINE_BONE_COUNT; i++) {
			this.yawRotators[i] = new SmoothRotator(0f);
			this.pitchRotators[i] = new SmoothRotator(0f);
		}

		// Initialize position history
		for (int i = 0; i < HISTORY_LENGTH; i++) {
			this.bodyPositionHistory[i] = Vec3.f_82478_;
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
	 * Returns the slot to use now, then advances the shared index modulo HISTORY_LENGTH. At 19 it
	 * returns 19 and the next call returns 0, the oldest slot, which is reused.
	 */
	public int getAndIncrementHistoryIndex() {
		int oldIndex = historyIndex;
		this.historyIndex = (this.historyIndex + 1) % HISTORY_LENGTH;
		return oldIndex;
	}
	public AnimationBlender getGlobalBlender() {
		return globalBlender;
	}
}
