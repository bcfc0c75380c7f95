/*
 * Samples one animation clip at a given time into a map of per-bone transforms. It looks up the
 * clip through AnimationSystem.getAnimation, then stores each bone's rotation and position as a
 * TransformData keyed by bone name.
 */
package net.melvavex.monsterexpansion.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.client.AnimationSystem;
import net.melvavex.monsterexpansion.client.TransformData;

import org.joml.Vector3f;

public class ServerAnimationSnapshot {

    public static Map<String, TransformData> computeSnapshot(ResourceLocation animationId, float timeInSeconds) {
        Map<String, TransformData> pose = new HashMap<>();
        AnimationSystem.AnimationClip clip = AnimationSystem.getAnimation(animationId);
        // An unknown animationId gives an empty map rather than null, so callers can iterate
        // without a null check.
        if (clip == null) return pose;

        for (Map.Entry<String, AnimationSystem.BoneAnimation> entry : clip.bones.entrySet()) {
            String boneName = entry.getKey();
            AnimationSystem.BoneAnimation boneAnim = entry.getValue();

            Vector3f rot = boneAnim.getRotationAt(timeInSeconds);
            Vector3f pos = boneAnim.getPositionAt(timeInSeconds);

            // One entry per bone in the clip; bones the clip does not animate are absent.
            pose.put(boneName, new TransformData(rot, pos));
        }
        return pose;
    }
}
