/*
 * Plays keyframed bone animations on a skeleton and reports where each bone sits and how it is
 * turned once all its parents are applied. Animations are registered by name and started into an
 * active set. tick() advances them at twenty ticks per second and drops each one at its end unless
 * it loops or is externally managed. Position and rotation queries walk the bone hierarchy
 * parent-first, sum every active animation's sampled channels weighted by its scale, add the rest
 * pose and any procedural rotations, and cache the result per bone. tick() clears both caches, so
 * call it once per game tick and set procedural rotations before querying.
 */
package net.melvavex.monsterexpansion.entity.animations.hitbox;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class AnimationPlayer {

    /**
     * Per-play state of one started animation; the definition is shared, while tick, speed, scale
     * and the manual-timing flag belong to this play only.
     */
    private static class ActiveAnimation {
        final AnimationDefinition definition;
        /**
         * Elapsed time in game ticks, not seconds; getInterpolatedVector divides by 20 when
         * sampling.
         */
        float animationTick = 0.0f;
        float playbackSpeed = 1.0f;
        /**
         * When true, tick() neither advances nor ends this animation; its time moves only through
         * setAnimationTick, and it stays active until stopAnimation.
         */
        boolean externallyManaged = false;
        /**
         * Weight applied to this animation's sampled position and rotation before they are summed
         * with those of other animations.
         */
        float animationScale = 1.0f;

        ActiveAnimation(AnimationDefinition definition) {
            this.definition = definition;
        }
    }

    /**
     * Definitions that playAnimation can start, keyed by the same name later used for the active
     * entry.
     */
    private final Map<String, AnimationDefinition> registeredAnimations = new HashMap<>();
    /**
     * One entry per playing animation, so a name can be active only once at a time.
     */
    private final Map<String, ActiveAnimation> activeAnimations = new HashMap<>();

    /**
     * Bone name to parent name; a bone with no entry is treated as a root.
     */
    private final Map<String, String> boneHierarchy;
    private final Map<String, Vec3> defaultOffsets;
    private final Map<String, Vec3> defaultRotations;

    /**
     * Rest pose per bone, built in the constructor; offsets are in blocks and are added after
     * animated pixel offsets have been converted.
     */
    private final Map<String, org.joml.Vector3f> precalculatedDefaultOffsets = new HashMap<>();
    private final Map<String, Quaternionf> precalculatedDefaultQuats = new HashMap<>();

    private record Transform(Vector3f position, Quaternionf rotation) {}

    /**
     * Per-tick memo of final bone transforms, filled by getRecursiveTransform and emptied at the
     * start of tick(); later calls read these same vectors, so they must not be altered.
     */
    private final Map<String, Transform> transformCache = new HashMap<>();
    /**
     * Separate per-tick memo for getRecursiveRotationCorrect, which computes rotations on its own.
     */
    private final Map<String, Quaternionf> rotationCache = new HashMap<>();
    Map<String, Quaternionf> defaultQuatCache = new HashMap<>();
    private final Vector3f scratchVec = new Vector3f();
    /**
     * Reused accumulators for summing animations inside getRecursiveTransform; they are reset only
     * after the parent's recursion has returned, so the parent's sums never mix into the child's.
     */
    private final Vector3f scratchPos = new Vector3f();
    private final Vector3f scratchRot = new Vector3f();
    private final Quaternionf scratchQuat = new Quaternionf();
    private final Map<String, org.joml.Vector3f> precalculatedDefaultEulers = new HashMap<>();
    /**
     * Entity-space aim angles in radians per bone; entries persist across ticks and are only ever
     * added or replaced, so pass zeros to cancel one.
     */
    private final Map<String, org.joml.Vector3f> proceduralAimRotations = new HashMap<>();
    /**
     * Extra local Euler angles in radians, added on top of the animated and rest rotation.
     */
    private final Map<String, org.joml.Vector3f> proceduralRawRotations = new HashMap<>();

    public AnimationPlayer(Map<String, String> boneHierarchy, Map<String, Vec3> defaultOffsets, Map<String, Vec3> defaultRotations) {
        this.boneHierarchy = boneHierarchy;
        this.defaultOffsets = defaultOffsets;
        this.defaultRotations = defaultRotations;

        // A root may appear only as a value, so both keys and values are gathered to give every
        // root and child a rest entry.
        Set<String> allBones = new HashSet<>();
        allBones.addAll(boneHierarchy.keySet());
        allBones.addAll(boneHierarchy.values());

        for (String boneName : allBones) {

            // The rest rotation is kept two ways: as raw Euler angles, which getRecursiveTransform
            // sums with animation, and as a quaternion with X and Y negated, which rotates
            // animated offsets; a bone without an entry gets the identity and zeros.
            if (defaultRotations.containsKey(boneName)) {
                Vec3 vec = defaultRotations.get(boneName);
                Quaternionf quat = new Quaternionf().rotationZYX((float)vec.f_82481_, (float)-vec.f_82480_, (float)-vec.f_82479_);
                precalculatedDefaultQuats.put(boneName, quat);
                precalculatedDefaultEulers.put(boneName, new org.joml.Vector3f((float)vec.f_82479_, (float)vec.f_82480_, (float)vec.f_82481_));
            } else {
                precalculatedDefaultQuats.put(boneName, new Quaternionf());
                precalculatedDefaultEulers.put(boneName, new org.joml.Vector3f(0.0f, 0.0f, 0.0f));
            }

            if (defaultOffsets.containsKey(boneName)) {
                Vec3 vec = defaultOffsets.get(boneName);
                precalculatedDefaultOffsets.put(boneName, new org.joml.Vector3f((float)vec.f_82479_, (float)vec.f_82480_, (float)vec.f_82481_));
            } else {
                precalculatedDefaultOffsets.put(boneName, new org.joml.Vector3f(0.0f, 0.0f, 0.0f));
            }

            if (defaultRotations.containsKey(boneName)) {
                Vec3 vec = defaultRotations.get(boneName);
                Quaternionf quat = new Quaternionf().rotationZYX((float)vec.f_82481_, (float)-vec.f_82480_, (float)-vec.f_82479_);
                precalculatedDefaultQuats.put(boneName, quat);
            } else {
                precalculatedDefaultQuats.put(boneName, new Quaternionf());
            }
        }
    }

    public void tick() {
        // The caches are cleared before the empty check, so procedural rotations set since the
        // last tick show up even when nothing is playing.
        transformCache.clear();
        rotationCache.clear();

        if (activeAnimations.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<String, ActiveAnimation>> iterator = activeAnimations.entrySet().iterator();
        while (iterator.hasNext()) {
            ActiveAnimation anim = iterator.next().getValue();
            if (anim.externallyManaged) {
                continue;
            }
            // Example: a length of 1.5 s is 30 ticks; at tick 29.5 with speed 1 the tick becomes
            // 30.5, so a looping animation wraps to 0.5 and a one-shot is removed through the
            // iterator, which avoids a ConcurrentModificationException.
            anim.animationTick += anim.playbackSpeed;
            float lengthTicks = anim.definition.lengthInSeconds() * 20.0f;

            if (anim.animationTick >= lengthTicks) {
                if (anim.definition.looping()) {
                    anim.animationTick %= lengthTicks;
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Position in blocks after every parent is applied; a new Vec3 is built, so callers cannot
     * alter the cached vector.
     */
    public Vec3 getAbsolutePartPosition(String boneName) {
        Transform finalTransform = getRecursiveTransform(boneName);
        return new Vec3(finalTransform.position.x, finalTransform.position.y, finalTransform.position.z);
    }

    /**
     * Resolves the parent first, so a parent is computed and cached once even when many children
     * ask for it; a cycle in boneHierarchy would recurse until the stack overflows.
     */
    private Transform getRecursiveTransform(String boneName) {
        if (transformCache.containsKey(boneName)) {
            return transformCache.get(boneName);
        }

        String parentName = boneHierarchy.get(boneName);
        Transform parentTransform = null;
        if (parentName != null) {
            parentTransform = getRecursiveTransform(parentName);
        }

        org.joml.Vector3f defaultPos = precalculatedDefaultOffsets.get(boneName);
        Quaternionf defaultRotQuat = precalculatedDefaultQuats.get(boneName);
        org.joml.Vector3f defaultEuler = precalculatedDefaultEulers.get(boneName);

        // A bone missing from the hierarchy, such as a mistyped name, has no precalculated entry
        // and falls back to the origin and the identity; the result is still cached.
        if (defaultPos == null) defaultPos = new org.joml.Vector3f();
        if (defaultRotQuat == null) defaultRotQuat = new Quaternionf();
        if (defaultEuler == null) defaultEuler = new org.joml.Vector3f();

        scratchPos.set(0, 0, 0);
        scratchRot.set(0, 0, 0);

        // Each active animation adds its sampled channels times its scale; for example, two
        // animations turning a bone by 0.4 and 0.2 at scales 1.0 and 0.5 sum to 0.5.
        for (ActiveAnimation anim : activeAnimations.values()) {
            Vec3 animPosVec = getInterpolatedVector(anim, boneName, AnimationChannel.Targets.POSITION);
            Vec3 animRotVec = getInterpolatedVector(anim, boneName, AnimationChannel.Targets.ROTATION);

            float scale = anim.animationScale;
            scratchPos.add((float)(animPosVec.f_82479_ * scale), (float)(animPosVec.f_82480_ * scale), (float)(animPosVec.f_82481_ * scale));
            scratchRot.add((float)(animRotVec.f_82479_ * scale), (float)(animRotVec.f_82480_ * scale), (float)(animRotVec.f_82481_ * scale));
        }

        // The rotation is built from summed angles rather than multiplied quaternions, so rest,
        // animated and raw procedural angles combine per axis before a single conversion with X
        // and Y negated.
        float totalX = defaultEuler.x + scratchRot.x;
        float totalY = defaultEuler.y + scratchRot.y;
        float totalZ = defaultEuler.z + scratchRot.z;

        org.joml.Vector3f rawRot = proceduralRawRotations.get(boneName);
        if (rawRot != null) {
            totalX += rawRot.x;
            totalY += rawRot.y;
            totalZ += rawRot.z;
        }

        Quaternionf finalLocalRot = new Quaternionf().rotationZYX(totalZ, -totalY, -totalX);

        org.joml.Vector3f aimRot = proceduralAimRotations.get(boneName);
        // With P as the parent's world rotation and R as the aim, the local result P^-1·R·P·L
        // becomes R·P·L once the parent is applied below, so the aim turns the bone in entity
        // space whatever the parent's pose, and children inherit it.
        if (aimRot != null) {
            // Express the entity-space aim rotation in the parent's local space
            Quaternionf rEntity = new Quaternionf().rotationYXZ(-aimRot.y, -aimRot.x, aimRot.z);
            Quaternionf parentGlobalRot = (parentTransform != null) ? parentTransform.rotation : new Quaternionf();
            Quaternionf parentInv = new Quaternionf(parentGlobalRot).invert();
            Quaternionf rLocal = parentInv.mul(rEntity).mul(parentGlobalRot);
            finalLocalRot = rLocal.mul(finalLocalRot);
        }

        // Animation positions are in pixels; convert to blocks
        org.joml.Vector3f animatedPos = new org.joml.Vector3f(scratchPos).mul(1.0f / 16.0f);
        // Animated offsets are rotated by the bone's rest quaternion, so they move along the
        // rest-pose axes; for example, 16 pixels on X becomes 1 block, is then rotated, and then
        // has the rest offset added.
        defaultRotQuat.transform(animatedPos);
        org.joml.Vector3f finalLocalPos = animatedPos.add(defaultPos);

        Transform result;
        // A root's local transform is its final one; otherwise the local position is rotated by
        // the parent's rotation and offset by the parent's position, and the rotations compose as
        // parent times local.
        if (parentTransform == null) {
            result = new Transform(finalLocalPos, finalLocalRot);
        } else {
            Quaternionf finalRot = new Quaternionf(parentTransform.rotation).mul(finalLocalRot);
            org.joml.Vector3f finalPos = new org.joml.Vector3f(finalLocalPos);
            parentTransform.rotation.transform(finalPos);
            finalPos.add(parentTransform.position);
            result = new Transform(finalPos, finalRot);
        }

        transformCache.put(boneName, result);
        return result;
    }

    private Transform getSkeletalTransform(String boneName) {
        org.joml.Vector3f defaultPos = toJomlVec3(defaultOffsets.getOrDefault(boneName, Vec3.f_82478_));
        org.joml.Vector3f defaultRotEuler = toJomlVec3(defaultRotations.getOrDefault(boneName, Vec3.f_82478_));
        String parentName = boneHierarchy.get(boneName);

        org.joml.Vector3f totalAnimatedRotEuler = new org.joml.Vector3f();
        for (ActiveAnimation anim : activeAnimations.values()) {
            Vec3 animRotVec = getInterpolatedVector(anim, boneName, AnimationChannel.Targets.ROTATION);
            totalAnimatedRotEuler.add((float)(animRotVec.f_82479_ * anim.animationScale),
                    (float)(animRotVec.f_82480_ * anim.animationScale),
                    (float)(animRotVec.f_82481_ * anim.animationScale));
        }

        org.joml.Vector3f finalLocalRotEuler = new org.joml.Vector3f(defaultRotEuler).add(totalAnimatedRotEuler);
        Quaternionf finalLocalRot = new Quaternionf().rotationZYX(finalLocalRotEuler.z, -finalLocalRotEuler.y, -finalLocalRotEuler.x);

        if (parentName == null) {
            return new Transform(defaultPos, finalLocalRot);
        } else {
            Transform parentSkeletalTransform = getSkeletalTransform(parentName);
            Quaternionf finalRot = new Quaternionf(parentSkeletalTransform.rotation).mul(finalLocalRot);
            org.joml.Vector3f finalPos = new org.joml.Vector3f(defaultPos);
            parentSkeletalTransform.rotation.transform(finalPos);
            finalPos.add(parentSkeletalTransform.position);
            return new Transform(finalPos, finalRot);
        }
    }

    /**
     * Returns the cached quaternion itself, which is shared with later calls for the same bone
     * this tick, so copy it before changing it.
     */
    public Quaternionf getAbsolutePartRotation(String boneName) {
        return getRecursiveRotationCorrect(boneName);
    }

    /**
     * Computed parent-first and memoized in rotationCache; the default rotations are read as
     * degrees and converted to radians, while animated and raw procedural angles are added
     * unchanged.
     */
    private Quaternionf getRecursiveRotationCorrect(String boneName) {
        if (rotationCache.containsKey(boneName)) {
            return rotationCache.get(boneName);
        }

        String parentName = boneHierarchy.get(boneName);
        Quaternionf parentRotation = null;
        if (parentName != null) {
            parentRotation = getRecursiveRotationCorrect(parentName);
        }

        org.joml.Vector3f defaultRotDeg = toJomlVec3(defaultRotations.getOrDefault(boneName, Vec3.f_82478_));
        org.joml.Vector3f defaultRotRad = new org.joml.Vector3f(defaultRotDeg).mul((float)Math.PI / 180.0f);

        org.joml.Vector3f totalAnimatedRotRad = new org.joml.Vector3f();
        for (ActiveAnimation anim : activeAnimations.values()) {
            Vec3 animRotVec = getInterpolatedVector(anim, boneName, AnimationChannel.Targets.ROTATION);
            float scale = anim.animationScale;
            totalAnimatedRotRad.add((float)(animRotVec.f_82479_ * scale), (float)(animRotVec.f_82480_ * scale), (float)(animRotVec.f_82481_ * scale));
        }

        org.joml.Vector3f finalLocalRotRad = new org.joml.Vector3f(defaultRotRad).add(totalAnimatedRotRad);

        org.joml.Vector3f rawRot = proceduralRawRotations.get(boneName);
        if (rawRot != null) {
            finalLocalRotRad.x += rawRot.x;
            finalLocalRotRad.y += rawRot.y;
            finalLocalRotRad.z += rawRot.z;
        }

        Quaternionf finalLocalQuat = eulerToQuaternionCorrect(toVec3(finalLocalRotRad));

        // Uses the same entity-space aim composition as getRecursiveTransform, applied with this
        // method's own parent rotation.
        org.joml.Vector3f aimRot = proceduralAimRotations.get(boneName);
        if (aimRot != null) {
            Quaternionf rEntity = new Quaternionf().rotationYXZ(-aimRot.y, -aimRot.x, aimRot.z);
            Quaternionf pRot = (parentRotation != null) ? parentRotation : new Quaternionf();
            Quaternionf pInv = new Quaternionf(pRot).invert();
            Quaternionf rLocal = pInv.mul(rEntity).mul(pRot);
            finalLocalQuat = rLocal.mul(finalLocalQuat);
        }

        Quaternionf finalRotation;
        if (parentRotation == null) {
            finalRotation = finalLocalQuat;
        } else {
            finalRotation = new Quaternionf(parentRotation).mul(finalLocalQuat);
        }

        rotationCache.put(boneName, finalRotation);
        return finalRotation;
    }

    /**
     * Builds a ZYX rotation from the angles with only the Y angle negated.
     */
    private Quaternionf eulerToQuaternionCorrect(Vec3 eulerRad) {
        return new Quaternionf().rotationZYX((float)eulerRad.f_82481_, (float)-eulerRad.f_82480_, (float)eulerRad.f_82479_);
    }

    private Quaternionf eulerToQuaternion(Vec3 eulerRad) {
        return new Quaternionf().rotationZYX((float)eulerRad.f_82481_, (float)-eulerRad.f_82480_, (float)-eulerRad.f_82479_);
    }

    private Quaternionf eulerToQuaternion(float x, float y, float z) {
        return scratchQuat.identity().rotationZYX(z, -y, -x);
    }

    /**
     * Uses the first channel of the bone whose target matches; a bone without channels, or without
     * that target, yields Vec3.f_82478_.
     */
    private Vec3 getInterpolatedVector(ActiveAnimation anim, String boneName, AnimationChannel.Targets targetType) {
        List<AnimationChannel> timelines = anim.definition.boneAnimations().get(boneName);
        if (timelines == null) {
            return Vec3.f_82478_;
        }

        for (AnimationChannel timeline : timelines) {
            if (timeline.target() == targetType) {
                // Sample slightly ahead of the current tick
                float tickCompensation = 3.0f;
                // Example: tick 17 samples (17 + 3) / 20 = 1.0 s; near the end of a 30-tick
                // animation the projected time passes the last keyframe, and lerp then holds its
                // value.
                float projectedTime = (anim.animationTick + tickCompensation) / 20.0f;
                return lerp(projectedTime, timeline);
            }
        }

        return Vec3.f_82478_;
    }

    /**
     * Expects keyframes sorted by timestamp in seconds; before the first key it returns the first
     * target, and past the last it returns the last, because the loop then ends with prev and next
     * both on that key.
     */
    private Vec3 lerp(float currentTime, AnimationChannel timeline) {
        Keyframe[] keyframes = timeline.keyframes();
        if (keyframes.length == 0) {
            return Vec3.f_82478_;
        }

        Keyframe prev = keyframes[0];
        if (currentTime <= prev.timestamp()) {
            return toVec3(prev.target());
        }

        Keyframe next = keyframes[keyframes.length - 1];
        // Stops at the first key later than the sample time, leaving prev as the last key at or
        // before it, so with sorted keys the divisor below is positive.
        for (int i = 1; i < keyframes.length; i++) {
            next = keyframes[i];
            if (currentTime < next.timestamp()) {
                break;
            }
            prev = next;
        }

        if (next == prev) {
            return toVec3(next.target());
        }

        // Example: keys at 0.0 s (0,0,0) and 1.0 s (0,10,0) sampled at 0.25 s give progress 0.25
        // and (0,2.5,0); the JOML lerp writes into a new vector and leaves the keyframes
        // unchanged.
        float progress = (currentTime - prev.timestamp()) / (next.timestamp() - prev.timestamp());
        org.joml.Vector3f interpolated = new org.joml.Vector3f();
        prev.target().lerp(next.target(), progress, interpolated);
        return toVec3(interpolated);
    }

    /**
     * Affects only a playing animation; a call made before playAnimation is ignored, and a new
     * play starts at scale 1.
     */
    public void setScale(String animName, float scale) {
        ActiveAnimation anim = activeAnimations.get(animName);
        if (anim != null) {
            anim.animationScale = Mth.m_14036_(scale, 0.0f, 1.0f);
        }
    }

    public void registerAnimation(String name, AnimationDefinition animation) {
        registeredAnimations.put(name, animation);
    }

    /**
     * Does nothing for an unknown name or one already playing, so calling it again neither
     * restarts the animation nor changes its speed; negative speeds become 0, which holds the
     * animation at its current tick.
     */
    public void playAnimation(String name, float speed, boolean isExternallyManaged) {
        if (registeredAnimations.containsKey(name) && !activeAnimations.containsKey(name)) {
            ActiveAnimation newAnim = new ActiveAnimation(registeredAnimations.get(name));
            newAnim.playbackSpeed = Math.max(0.0f, speed);
            newAnim.externallyManaged = isExternallyManaged;
            activeAnimations.put(name, newAnim);
        }
    }

    public void playAnimation(String name, float speed) {
        playAnimation(name, speed, false);
    }

    public void playAnimation(String name) {
        playAnimation(name, 1.0f);
    }

    /**
     * Removing the entry discards its tick, so a later playAnimation starts from zero.
     */
    public void stopAnimation(String name) {
        activeAnimations.remove(name);
    }

    public boolean isPlaying(String name) {
        return activeAnimations.containsKey(name);
    }

    public void setSpeed(String animName, float speed) {
        ActiveAnimation anim = activeAnimations.get(animName);
        if (anim != null) {
            anim.playbackSpeed = Math.max(0.0f, speed);
        }
    }

    /**
     * No bounds are applied; on a tick-driven animation, a value at or past the length wraps or
     * ends it on the next tick(), and bones already cached this tick keep their old pose.
     */
    public void setAnimationTick(String animName, float tick) {
        ActiveAnimation anim = activeAnimations.get(animName);
        if (anim != null) {
            anim.animationTick = tick;
        }
    }

    public AnimationDefinition getAnimation(String name) {
        return registeredAnimations.get(name);
    }

    private Vec3 toVec3(org.joml.Vector3f jomlVec) {
        return new Vec3(jomlVec.x, jomlVec.y, jomlVec.z);
    }

    private org.joml.Vector3f toJomlVec3(Vec3 vec) {
        return new org.joml.Vector3f((float)vec.m_7096_(), (float)vec.m_7098_(), (float)vec.m_7094_());
    }

    /**
     * Aim angles are in radians in entity space; results already cached earlier in the same tick
     * are not refreshed until tick() clears them.
     */
    public void setProceduralAimRotation(String boneName, float xRad, float yRad, float zRad) {
        proceduralAimRotations.put(boneName, new Vector3f(xRad, yRad, zRad));
    }

    /**
     * These radians are added to the bone's local Euler angles before conversion; as with aim
     * rotations, results cached earlier this tick are not refreshed.
     */
    public void setProceduralRawRotation(String boneName, float xRad, float yRad, float zRad) {
        proceduralRawRotations.put(boneName, new org.joml.Vector3f(xRad, yRad, zRad));
    }
}
