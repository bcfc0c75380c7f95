package net.melvavex.monsterexpansion.entity.util;

import net.minecraft.util.Mth;

/**
 * Manages a smoothly interpolated rotation value (in degrees) using a damped spring.
 * Keeps the mob turning smoothly toward its target instead of snapping toward it.</p>
 *
 */
public class SmoothRotator {
    private float value;
    private float prevValue;
    private float velocity;

    public SmoothRotator(float initialValue) {
        this.value = initialValue;
        this.prevValue = initialValue;
        this.velocity = 0;
    }

    /**
     * Updates the smoothed rotation toward the target.
     *
     * @param target    the rotation value set this tick (pitch or yaw)
     * @param stiffness how strongly the rotator chases the target (0–1)
     * @param damping   velocity damping to prevent oscillation (0–1)
     * @return the new smoothed value
     */
    public float update(float target, float stiffness, float damping) {
        prevValue = value;
        // The delta is wrapped into [-180, 180) so the rotator turns the short way; from 170
        // toward -170 it moves +20, not -340.
        float delta = Mth.m_14177_(target - value);
        float force = delta * stiffness;
        velocity += force;
        // Damping is applied after the force is added, so with damping below 1 the motion settles;
        // a value of 1 or more does not decay.
        velocity *= damping;
        // Example: value 0, target 90, stiffness 0.1, damping 0.8 gives velocity 7.2 and value 7.2
        // after one update.
        value += velocity;

        // keep value in [-180, 180)
        value = Mth.m_14177_(value);

        return value;
    }

    /**
     * Returns the current smoothed value.
     */
    public float getValue() {
        return value;
    }

    /**
     * Returns the previous update's value (for render interpolation).
     */
    public float getPrevValue() {
        return prevValue;
    }

    /**
     * Returns the interpolated value for rendering (between previous and current).
     *
     * @param partialTick partial tick for smooth rendering
     * @return interpolated value
     */
    public float getInterpolated(float partialTick) {
        // The delta is wrapped before the lerp, so across the ±180 seam it takes the short way.
        return prevValue + partialTick * Mth.m_14177_(value - prevValue);
    }

}
