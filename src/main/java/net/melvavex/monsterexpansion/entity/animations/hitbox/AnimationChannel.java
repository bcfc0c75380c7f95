/*
 * Pairs a keyframe list with the bone property it drives, and lists the interpolation modes
 * keyframes can name.
 */
package net.melvavex.monsterexpansion.entity.animations.hitbox;

public record AnimationChannel(Targets target, Keyframe... keyframes) {
    public static enum Targets {
        POSITION,
        ROTATION,
        SCALE
    }

    public static enum Interpolations {
        LINEAR,
        CATMULLROM
    }
}
