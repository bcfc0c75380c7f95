/*
 * One animation keyframe: a time in seconds, a target vector and an interpolation mode.
 */
package net.melvavex.monsterexpansion.entity.animations.hitbox;

import org.joml.Vector3f;

public record Keyframe(float timestamp, Vector3f target, AnimationChannel.Interpolations interpolations) {
}
