/*
 * Loads animation JSON through the client resource manager, parses it into clips of per-bone
 * keyframes and samples those keyframes at a time in seconds. getAnimation memoizes each location:
 * parsed clips in CACHE, absent or unreadable ones in FAILED_LOADS, so a location is not read
 * again. AnimationClip.parse normalizes bone names, BoneAnimation.parse fills sorted rotation and
 * position tracks, and interpolate picks step, Catmull-Rom or linear blending from the earlier
 * keyframe's lerp mode.
 */
package net.melvavex.monsterexpansion.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.Mth;

import org.joml.Vector3f;

public class AnimationSystem {
    private static final Map<ResourceLocation, AnimationClip> CACHE = new HashMap<>();
    private static final Set<ResourceLocation> FAILED_LOADS = new HashSet<>();

    public static AnimationClip getAnimation(ResourceLocation loc) {
        // Cached clips return first; a failed location returns null without another read.
        if (CACHE.containsKey(loc)) return CACHE.get(loc);
        if (FAILED_LOADS.contains(loc)) return null;

        try {
            // A missing resource is recorded as failed rather than retried.
            Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(loc);
            if (resource.isPresent()) {
                try (InputStreamReader reader = new InputStreamReader(resource.get().m_215507_())) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    AnimationClip clip = AnimationClip.parse(json);
                    CACHE.put(loc, clip);
                    return clip;
                }
            } else {
                FAILED_LOADS.add(loc);
            }
        } catch (Exception e) {
            // Any exception while reading or parsing, such as malformed JSON or a non-numeric
            // keyframe time, is printed and the location is marked failed.
            e.printStackTrace();
            FAILED_LOADS.add(loc);
        }
        return null;
    }

    /**
     * length is in seconds and is compared with the sampling time in AnimationEvents; 0 means no
     * length was given.
     */
    public static class AnimationClip {
        public float length;
        public boolean loop;
        public Map<String, BoneAnimation> bones = new HashMap<>();

        public static AnimationClip parse(JsonObject root) {
            AnimationClip clip = new AnimationClip();
            JsonObject animations = root.getAsJsonObject("animations");
            // A file without an animations object yields an empty clip with length 0 and no bones,
            // and getAnimation caches it as a success.
            if (animations == null) return clip;

            // Only the first animation in the object is used; an empty object throws here, which
            // getAnimation turns into a failed load.
            String key = animations.keySet().iterator().next();
            JsonObject animData = animations.getAsJsonObject(key);

            clip.loop = animData.has("loop") && animData.get("loop").getAsBoolean();
            clip.length = animData.has("animation_length") ? animData.get("animation_length").getAsFloat() : 0.0f;

            if (animData.has("bones")) {
                JsonObject bonesObj = animData.getAsJsonObject("bones");
                for (String boneName : bonesObj.keySet()) {
                    // Bone names are lowercased and four spellings are mapped, so "RightArm"
                    // becomes "right_arm", matching the names AnimationEvents uses for the vanilla
                    // parts.
                    String normalizedName = boneName.toLowerCase(Locale.ROOT);
                    if (normalizedName.equals("rightarm")) normalizedName = "right_arm";
                    if (normalizedName.equals("leftarm")) normalizedName = "left_arm";
                    if (normalizedName.equals("rightleg")) normalizedName = "right_leg";
                    if (normalizedName.equals("leftleg")) normalizedName = "left_leg";

                    clip.bones.put(normalizedName, BoneAnimation.parse(bonesObj.getAsJsonObject(boneName)));
                }
            }
            return clip;
        }
    }

    public static class BoneAnimation {
        public static class KeyframeData {
            public Vector3f data;
            public String lerpMode;

            public KeyframeData(Vector3f data, String lerpMode) {
                this.data = data;
                this.lerpMode = lerpMode;
            }
        }

        public TreeMap<Float, KeyframeData> rotationKeyframes = new TreeMap<>();
        public TreeMap<Float, KeyframeData> positionKeyframes = new TreeMap<>();

        public static BoneAnimation parse(JsonObject boneJson) {
            BoneAnimation bone = new BoneAnimation();
            // Each track is optional; a missing one stays empty and samples as zero.
            if (boneJson.has("rotation")) parseKeyframes(boneJson.get("rotation"), bone.rotationKeyframes);
            if (boneJson.has("position")) parseKeyframes(boneJson.get("position"), bone.positionKeyframes);
            return bone;
        }

        private static void parseKeyframes(com.google.gson.JsonElement el, TreeMap<Float, KeyframeData> target) {
            if (el.isJsonObject()) {
                for (Map.Entry<String, com.google.gson.JsonElement> entry : el.getAsJsonObject().entrySet()) {
                    // Keys are times in seconds, e.g. "0.5"; keys parsing to the same float
                    // overwrite each other, and the TreeMap keeps them sorted for interpolation.
                    float time = Float.parseFloat(entry.getKey());
                    target.put(time, parseKeyframeValue(entry.getValue()));
                }
            } else if (el.isJsonArray()) {
                // A bare array is a constant value, stored as a single keyframe at time 0.
                target.put(0.0f, new KeyframeData(parseVec3(el), "linear"));
            }
        }

        private static KeyframeData parseKeyframeValue(com.google.gson.JsonElement el) {
            if (el.isJsonArray()) return new KeyframeData(parseVec3(el), "linear");
            if (el.isJsonObject()) {
                JsonObject obj = el.getAsJsonObject();
                Vector3f vec = new Vector3f(0, 0, 0);
                String mode = "linear";
                // Only "post" and "lerp_mode" are read from an object keyframe; without "post" the
                // value is zero.
                if (obj.has("post")) vec = parseVec3(obj.get("post"));

                if (obj.has("lerp_mode")) mode = obj.get("lerp_mode").getAsString();
                return new KeyframeData(vec, mode);
            }
            return new KeyframeData(new Vector3f(0, 0, 0), "linear");
        }

        private static Vector3f parseVec3(com.google.gson.JsonElement el) {
            if (el.isJsonArray()) {
                JsonArray arr = el.getAsJsonArray();
                // Arrays shorter than three elements, and non-arrays, give a zero vector.
                if (arr.size() >= 3) return new Vector3f(arr.get(0).getAsFloat(), arr.get(1).getAsFloat(), arr.get(2).getAsFloat());
            }
            return new Vector3f(0, 0, 0);
        }

        public Vector3f getRotationAt(float time) { return interpolate(rotationKeyframes, time); }
        public Vector3f getPositionAt(float time) { return interpolate(positionKeyframes, time); }

        private Vector3f interpolate(TreeMap<Float, KeyframeData> keyframes, float time) {
            // An empty track samples as zero at any time.
            if (keyframes.isEmpty()) return new Vector3f(0, 0, 0);

            Map.Entry<Float, KeyframeData> current = keyframes.floorEntry(time);
            Map.Entry<Float, KeyframeData> next = keyframes.ceilingEntry(time);

            // Before the first key the first value holds, after the last the last holds, and an
            // exact key hits its own value; these return the stored vector itself, so changing it
            // changes the cached clip.
            if (current == null) return next.getValue().data;
            if (next == null) return current.getValue().data;
            if (current.getKey().equals(next.getKey())) return current.getValue().data;

            // t is the fraction between the two keys, e.g. keys 1.0 and 2.0 at time 1.25 give t =
            // 0.25.
            float t = (time - current.getKey()) / (next.getKey() - current.getKey());
            String mode = current.getValue().lerpMode;

            // The earlier keyframe's mode decides the curve; "step" holds its value until the next
            // key.
            if ("step".equals(mode)) return current.getValue().data;
            if ("catmullrom".equals(mode)) {
                Vector3f p1 = current.getValue().data;
                Vector3f p2 = next.getValue().data;

                // At the track ends the missing neighbour is replaced by the nearer key, so the
                // curve still passes through p1 and p2.
                Map.Entry<Float, KeyframeData> prevEntry = keyframes.lowerEntry(current.getKey());
                Vector3f p0 = (prevEntry != null) ? prevEntry.getValue().data : p1;

                Map.Entry<Float, KeyframeData> nextNextEntry = keyframes.higherEntry(next.getKey());
                Vector3f p3 = (nextNextEntry != null) ? nextNextEntry.getValue().data : p2;

                return catmullRom(p0, p1, p2, p3, t);
            }

            // Линейная интерполяция
            float x = Mth.m_14179_(t, current.getValue().data.x(), next.getValue().data.x());
            float y = Mth.m_14179_(t, current.getValue().data.y(), next.getValue().data.y());
            float z = Mth.m_14179_(t, current.getValue().data.z(), next.getValue().data.z());
            return new Vector3f(x, y, z);
        }

        /**
         * The weights give p1 at t = 0 (f1 = 1, others 0) and p2 at t = 1 (f2 = 1, others 0), so
         * segments join at the keyframes.
         */
        private Vector3f catmullRom(Vector3f p0, Vector3f p1, Vector3f p2, Vector3f p3, float t) {
            float t2 = t * t;
            float t3 = t2 * t;
            float f0 = -0.5f * t3 + t2 - 0.5f * t;
            float f1 = 1.5f * t3 - 2.5f * t2 + 1.0f;
            float f2 = -1.5f * t3 + 2.0f * t2 + 0.5f * t;
            float f3 = 0.5f * t3 - 0.5f * t2;

            float x = p0.x() * f0 + p1.x() * f1 + p2.x() * f2 + p3.x() * f3;
            float y = p0.y() * f0 + p1.y() * f1 + p2.y() * f2 + p3.y() * f3;
            float z = p0.z() * f0 + p1.z() * f1 + p2.z() * f2 + p3.z() * f3;
            return new Vector3f(x, y, z);
        }
    }
}
