/*
 * Holds per-entity animation state: twelve SmoothRotator instances, one per spine bone and each
 * starting at 0, plus one AnimationBlender. Both getters return the stored objects themselves, so
 * every caller shares and changes the same state.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.melvavex.monsterexpansion.entity.util.AnimationBlender;
import net.melvavex.monsterexpansion.entity.util.SmoothRotator;

public class RhyzaAnimationState {

    // --- Common State ---
	private final SmoothRotator[] yawRotators; 
	private final AnimationBlender globalBlender;

    public RhyzaAnimationState() {
        // The array length is fixed here, so any index outside 0–11 into getYawRotators() throws
        // ArrayIndexOutOfBoundsException.
        int SPINE_BONE_COUNT = 12;
        this.yawRotators = new SmoothRotator[SPINE_BONE_COUNT];
		this.globalBlender = new AnimationBlender();

        // Initialize rotators to hold the current state of the spine
        for (int i = 0; i < SPINE_BONE_COUNT; i++) {
            this.yawRotators[i] = new SmoothRotator(0f);
        }
	}

    public SmoothRotator[] getYawRotators() {
        return yawRotators;
	}

	public AnimationBlender getGlobalBlender() {
		return globalBlender;
	}

	}
