/*
 * Keeps the animation state for one model: three fixed-size arrays of SmoothRotator objects and
 * one AnimationBlender. Every rotator is built with a starting value of 0. The getters return the
 * arrays themselves, not copies, so a value a caller writes into an element is what later callers
 * read.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.melvavex.monsterexpansion.entity.util.AnimationBlender;
import net.melvavex.monsterexpansion.entity.util.SmoothRotator;

public class ArborixAnimationState {
    private final SmoothRotator[] upperBodyRotators;
    private final SmoothRotator[] tailRotators;
    private final SmoothRotator[] swimPitchRotators;

    private final AnimationBlender globalBlender = new AnimationBlender();

    /**
     * The arrays get 4, 7 and 11 elements. Code that walks a bone chain by index must stay below
     * these lengths, or the access throws ArrayIndexOutOfBoundsException.
     */
    public ArborixAnimationState() {
        final int UPPER_BODY_BONE_COUNT = 4;
        upperBodyRotators = new SmoothRotator[UPPER_BODY_BONE_COUNT];
        for (int i = 0; i < UPPER_BODY_BONE_COUNT; i++) {
            upperBodyRotators[i] = new SmoothRotator(0F);
        }

        final int TAIL_BONE_COUNT = 7;
        tailRotators = new SmoothRotator[TAIL_BONE_COUNT];
        for (int i = 0; i < TAIL_BONE_COUNT; i++) {
            tailRotators[i] = new SmoothRotator(0F);
        }

        final int SWIM_PITCH_BONE_COUNT = 11;
        swimPitchRotators = new SmoothRotator[SWIM_PITCH_BONE_COUNT];
        for (int i = 0; i < SWIM_PITCH_BONE_COUNT; i++) {
            swimPitchRotators[i] = new SmoothRotator(0F);
        }
    }

    public SmoothRotator[] getUpperBodyRotators() {
        return upperBodyRotators;
    }

    public SmoothRotator[] getTailRotators() {
        return tailRotators;
    }

    public SmoothRotator[] getSwimPitchRotators() {
        return swimPitchRotators;
    }

    public AnimationBlender getGlobalBlender() {
        return globalBlender;
    }
}
