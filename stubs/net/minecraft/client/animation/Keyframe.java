// Stand-in for net.minecraft.client.animation.Keyframe: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.animation;

import org.joml.Vector3f;

public record Keyframe(float f_232283_, Vector3f f_232284_, AnimationChannel.Interpolation f_232285_) {
}
