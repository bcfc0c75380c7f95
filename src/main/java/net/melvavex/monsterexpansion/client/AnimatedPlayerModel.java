package net.melvavex.monsterexpansion.client;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Animated player model wrapper that applies pre-calculated animations each frame.
 * 
 * Design:
 * 1. Delegate vanilla pose calculation to the original PlayerModel.
 * 2. Keep the live vanilla rotation for bones that are not animated or are masked out.
 * 3. Apply physical parenting transforms (World Matrix propagation) for the virtual torso and root bones.
 * 4. Life-cycle management: modified parts are snapshotted and are put back by calling restore().
 */
public class AnimatedPlayerModel<T extends LivingEntity> extends PlayerModel<T> {

    private final PlayerModel<T> original;
    private final AnimationSystem.AnimationClip animation;
    private final float time;
    private final Map<String, TransformData> startSnapshot;
    private final float blendAlpha;
    private final Map<String, TransformData> lastComputedData = new HashMap<>();
    private final java.util.Set<String> boneMask;

    private static final float RAD = (float) (Math.PI / 180.0f);
    private static final float PI = (float) Math.PI;
    // Euler continuity tracking to prevent "Quaternion Flip" at 180-degree yaw crossovers.
    private final Map<ModelPart, org.joml.Vector3f> lastEulerMap = new HashMap<>();

    /**
     * Constructs an animated model wrapper.
     * 
     * @param original The original PlayerModel to wrap.
     * @param animation The animation data to apply.
     * @param time Current playback time.
     * @param slim Whether we are rendering the Slim (Alex) model variant.
     * @param startSnapshot Frozen bone states from the animation transition source.
     * @param blendAlpha Transition weight from 0.0 (source) to 1.0 (target).
     * @param boneMask Optional set of bone names to animate.
     */
    public AnimatedPlayerModel(PlayerModel<T> original, AnimationSystem.AnimationClip animation, float time, boolean slim,
                              Map<String, TransformData> startSnapshot, float blendAlpha, java.util.Set<String> boneMask) {
        super(createFakeRoot(original), slim);
        this.original = original;
        this.animation = animation;
        this.time = time;
        this.startSnapshot = startSnapshot;
        this.blendAlpha = blendAlpha;
        this.boneMask = boneMask;
    }

    public PlayerModel<T> getOriginal() { return original; }

    /**
     * Returns the bone transforms computed during the last apply pass.
     */
    public Map<String, TransformData> getLastComputedData() {
        return lastComputedData;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The vanilla pose must be computed first, because applyBone and the bakes read and
        // overwrite those part values.
        original.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        apply();
    }

    private static class PartState {
        float x, y, z, xRot, yRot, zRot;
        PartState(ModelPart p) {
            this.x = p.f_104200_; this.y = p.f_104201_; this.z = p.f_104202_;
            this.xRot = p.f_104203_; this.yRot = p.f_104204_; this.zRot = p.f_104205_;
        }
        void restore(ModelPart p) {
            p.f_104200_ = x; p.f_104201_ = y; p.f_104202_ = z;
            p.f_104203_ = xRot; p.f_104204_ = yRot; p.f_104205_ = zRot;
        }
    }

    private final Map<ModelPart, PartState> snapshots = new HashMap<>();

    private void snapshot(ModelPart p) {
        if (!snapshots.containsKey(p)) snapshots.put(p, new PartState(p));
    }

    private void resetPart(ModelPart p) {
        // Clear the rotation so the animated rotation replaces the vanilla one; position is kept.
        p.f_104203_ = 0;
        p.f_104204_ = 0;
        p.f_104205_ = 0;
    }

    private void apply() {
        if (animation == null) return;

        lastComputedData.clear();

        // Save state of original vanilla parts
        snapshot(original.f_102808_);
        snapshot(original.f_102810_);
        snapshot(original.f_102811_);
        snapshot(original.f_102812_);
        snapshot(original.f_102813_);
        snapshot(original.f_102814_);
        snapshot(original.f_102809_);
        snapshot(original.f_103378_);
        snapshot(original.f_103375_);
        snapshot(original.f_103374_);
        snapshot(original.f_103377_);
        snapshot(original.f_103376_);

        // Animated bones get the animation pose; the others keep the vanilla model state.
        applyBone("head", original.f_102808_);
        applyBone("body", original.f_102810_);
        applyBone("right_leg", original.f_102813_);
        applyBone("left_leg", original.f_102814_);
        applyBone("right_arm", original.f_102811_);
        applyBone("left_arm", original.f_102812_);

        // Fetch unified data for Virtual parents (torso, root) and Items (right_item, left_item).
        TransformData torsoData = getBlendedBoneData("torso", null);
        lastComputedData.put("torso", torsoData);
        boolean hasTorso = hasBone("torso");

        TransformData rootData = getBlendedBoneData("root", null);
        lastComputedData.put("root", rootData);
        boolean hasRoot = hasBone("root");

        // Fetch item transforms.
        TransformData rightItemData = getBlendedBoneData("right_item", null);
        lastComputedData.put("right_item", rightItemData);

        TransformData leftItemData = getBlendedBoneData("left_item", null);
        lastComputedData.put("left_item", leftItemData);

        final float MC_PIVOT_Y = 12.0f;

        // Only propagate transforms if the virtual parent bone is present.
        if (hasTorso) {
            // torso -> body, head, and arms
            bakeVirtualParentTransform(original.f_102808_, torsoData, MC_PIVOT_Y);
            bakeVirtualParentTransform(original.f_102810_, torsoData, MC_PIVOT_Y);
            bakeVirtualParentTransform(original.f_102811_, torsoData, MC_PIVOT_Y);
            bakeVirtualParentTransform(original.f_102812_, torsoData, MC_PIVOT_Y);
            // torso -> legs
            bakeVirtualParentTransform(original.f_102813_, torsoData, MC_PIVOT_Y); // right_leg
            bakeVirtualParentTransform(original.f_102814_, torsoData, MC_PIVOT_Y); // left_leg
        }

        if (hasRoot) {
            // root -> body, head, and arms
            bakeVirtualParentTransform(original.f_102808_, rootData, MC_PIVOT_Y);
            bakeVirtualParentTransform(original.f_102810_, rootData, MC_PIVOT_Y);
            bakeVirtualParentTransform(original.f_102811_, rootData, MC_PIVOT_Y);
            bakeVirtualParentTransform(original.f_102812_, rootData, MC_PIVOT_Y);
            // root -> legs
            bakeVirtualParentTransform(original.f_102813_, rootData, MC_PIVOT_Y); // right_leg
            bakeVirtualParentTransform(original.f_102814_, rootData, MC_PIVOT_Y); // left_leg
        }

        // Synchronize layered skin parts (sleeves, pants, jacket) to match their updated base bones.
        original.f_103374_.m_104315_(original.f_102812_);
        original.f_103375_.m_104315_(original.f_102811_);
        original.f_103376_.m_104315_(original.f_102814_);
        original.f_103377_.m_104315_(original.f_102813_);
        original.f_103378_.m_104315_(original.f_102810_);
        original.f_102809_.m_104315_(original.f_102808_);
    }

    private boolean isBoneMaskedOut(String name) {
        // A null or empty mask lets every bone through. Otherwise a bone is kept when either its
        // snake_case or camelCase name is in the mask.
        if (boneMask == null || boneMask.isEmpty()) return false;
        return !boneMask.contains(name) && !boneMask.contains(toCamelCase(name));
    }

    private boolean hasBone(String name) {
        if (isBoneMaskedOut(name)) return false;
        // A bone counts as present when either the clip or the start snapshot has it. This lets a
        // bone that exists only in the source pose still blend out.
        if (animation.bones.containsKey(name) || (startSnapshot != null && startSnapshot.containsKey(name))) {
            return true;
        }

        // Fall back to camelCase bone names for snake_case model geometry.
        String camel = toCamelCase(name);
        return animation.bones.containsKey(camel) || (startSnapshot != null && startSnapshot.containsKey(camel));
    }

    private String toCamelCase(String s) {
        // Each segment after the first gets its first letter upper-cased, so "right_arm" becomes
        // "rightArm". An empty segment from a double underscore would make charAt throw.
        String[] parts = s.split("_");
        StringBuilder sb = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            sb.append(Character.toUpperCase(parts[i].charAt(0)));
            sb.append(parts[i].substring(1));
        }
        return sb.toString();
    }

    /**
     * Puts back every snapshotted part and empties the map, so the next apply takes a fresh
     * snapshot. Without this call the changes to the shared original parts persist.
     */
    public void restore() {
        for (var e : snapshots.entrySet()) e.getValue().restore(e.getKey());
        snapshots.clear();
    }

    // Quaternion Engine

    private Quaternionf bedrockToQuat(Vector3f r) {
        // Bedrock (X, Y, Z) -> MC (Pitch, Yaw, Roll)
        // X -> pitch, Y -> yaw, Z -> roll
        // Order: Extrinsic ZYX (matches Minecraft's Quaternionf Z * Y * X application)
        return new Quaternionf().rotationZYX(r.z() * RAD, r.y() * RAD, r.x() * RAD);
    }

    private Quaternionf modelPartToQuat(ModelPart p) {
        // MC (Pitch, Yaw, Roll) -> Rotation quat
        // Order: Extrinsic ZYX (matches Minecraft's Quaternion(Z) * Quaternion(Y) * Quaternion(X))
        // In joml-constructor(angleX, angleY, angleZ): angleX is Pitch (around X), angleZ is Roll (around Z)
        return new Quaternionf().rotationZYX(p.f_104205_, p.f_104204_, p.f_104203_);
    }

    /**
     * Extracts Euler angles from a quaternion with Euler continuity.
     * Uses the previous frame's Euler angles to "lock" to the same branch of the solution.
     */
    private org.joml.Vector3f extractStableEulers(Quaternionf q, org.joml.Vector3f prev) {
        // Normalizes q in place, which alters the caller's quaternion; the matrix terms below
        // assume unit length.
        q.normalize();
        float x = q.x(), y = q.y(), z = q.z(), w = q.w();

        // Calculate matrix component to detect gimbal lock
        float m20 = 2 * (x * z - w * y);

        float pitch, yaw, roll;
        // Near |m20| = 1 the yaw is ±90° and pitch and roll share one axis. Only their sum or
        // difference is fixed, so last frame's roll is kept and pitch absorbs the rest.
        if (Math.abs(m20) >= 0.9999f) {
            // GIMBAL LOCK: Asin is ambiguous, decide based on previous value
            yaw = (float) (Math.PI / 2.0) * Math.signum(-m20);
            org.joml.Vector3f prevEuler = prev;
            roll = (prevEuler != null) ? prevEuler.z : 0;

            // Recalculate pitch sympathetically to maintain roll
            float m01 = 2 * (x * y - w * z);
            float m11 = 1 - 2 * (x * x + z * z);
            float val = (float)Math.atan2(m20 < 0 ? m01 : -m01, m11);
            if (m20 < 0) pitch = (val + roll);
            else pitch = (val - roll);
        } else {
            // Standard ZYX extraction
            yaw = (float) Math.asin(-m20);
            float m00 = 1 - 2 * (y * y + z * z);
            float m10 = 2 * (x * y + w * z);
            float m21 = 2 * (y * z + w * x);
            float m22 = 1 - 2 * (x * x + y * y);
            pitch = (float) Math.atan2(m21, m22);
            roll = (float) Math.atan2(m10, m00);
        }

        // The returned order is (pitch about X, yaw about Y, roll about Z), matching the ZYX order
        // used in bedrockToQuat and modelPartToQuat.
        return new org.joml.Vector3f(pitch, yaw, roll);
    }

    private void applyRotationWithContinuity(ModelPart part, Quaternionf newRot) {
        // A part with no history is compared against zero angles. The map keeps growing across
        // frames for each part this instance has touched.
        org.joml.Vector3f prev = lastEulerMap.getOrDefault(part, new org.joml.Vector3f(0, 0, 0));
        org.joml.Vector3f currentEulers = extractStableEulers(newRot, prev);

        // Euler alias: angles can be equivalently represented by (Pitch + PI, PI - Yaw, Roll + PI).
        org.joml.Vector3f alias = new org.joml.Vector3f(
        currentEulers.x + PI, 
        PI - currentEulers.y, 
        currentEulers.z + PI
    );

        // Wrap both raw and aliased values to [-PI, PI] for continuity comparison.
        alias.x = normalizeAngle(alias.x); alias.y = normalizeAngle(alias.y); alias.z = normalizeAngle(alias.z);
        currentEulers.x = normalizeAngle(currentEulers.x); currentEulers.y = normalizeAngle(currentEulers.y); currentEulers.z = normalizeAngle(currentEulers.z);

        // Both triples describe the same orientation, so the one nearer last frame's angles is
        // kept. This stops a part from jumping to the other solution when yaw crosses ±90°.
        if (distSq(prev, alias) < distSq(prev, currentEulers)) {
            currentEulers = alias;
        }

        lastEulerMap.put(part, new org.joml.Vector3f(currentEulers));
        part.f_104203_ = currentEulers.x;
        part.f_104204_ = currentEulers.y;
        part.f_104205_ = currentEulers.z;
    }

    /**
     * Each loop steps by 2π until the angle falls in [-π, π]; for example, 4 becomes 4 - 2π ≈
     * -2.28.
     */
    private float normalizeAngle(float angle) {
        while (angle > (float)Math.PI) angle -= (float)(Math.PI * 2);
        while (angle < -(float)Math.PI) angle += (float)(Math.PI * 2);
        return angle;
    }

    private float distSq(org.joml.Vector3f a, org.joml.Vector3f b) {
        float dx = a.x - b.x, dy = a.y - b.y, dz = a.z - b.z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ================================================================
    // PHYSICAL PARENTING (World Matrix)
    // ================================================================

    private void bakeVirtualParentTransform(ModelPart part,
                                            TransformData parentData,
                                            float mcPivotY) {
        // 1. Build quaternion from virtual parent's rotation
        Quaternionf qParent = bedrockToQuat(parentData.rotation);

        // 2. Apply rotation to child's local position, REMOVING and RESTORING the Minecraft Pivot offset
        org.joml.Vector3f rotatedPos = new org.joml.Vector3f(part.f_104200_, part.f_104201_ - mcPivotY, part.f_104202_);
        qParent.transform(rotatedPos);

        // 3. Add child's local position + virtual parent's translation, restoring Pivot
        part.f_104200_ = rotatedPos.x() + parentData.position.x();
        // Y offsets are subtracted because animation space points Y up while the model part's Y
        // grows downward; the same flip is used for bone offsets in applyBone.
        part.f_104201_ = rotatedPos.y() + mcPivotY - parentData.position.y();
        part.f_104202_ = rotatedPos.z() + parentData.position.z();

        // 4. Multiply child's own existing rotation into the parent's rotation
        Quaternionf qChild = modelPartToQuat(part);
        // Parent times child means the child's own rotation is applied first and the parent's on
        // top, just as a nested bone would behave.
        qParent.mul(qChild);

        // 5. Extract stable Euler angles using continuity tracking
        applyRotationWithContinuity(part, qParent);
    }

    // ================================================================
    // TRANSFORM PIPELINE (Bedrock Euler Space)
    // ================================================================

    private float rotLerp(float a, float b, float t) {
        // The difference is wrapped into [-180, 180), so blending from 170 to -170 moves through
        // 180 by +20 instead of turning back by 340.
        float diff = b - a;
        while (diff < -180) diff += 360;
        while (diff >= 180) diff -= 360;
        return a + diff * t;
    }

    private float easeInOutCubic(float x) {
        return x < 0.5f ? 4.0f * x * x * x : 1.0f - (float)Math.pow(-2.0f * x + 2.0f, 3.0) / 2.0f;
    }

    private org.joml.Vector3f lerpRotation(org.joml.Vector3f prev, org.joml.Vector3f curr, float alpha) {
        // Robust Shortest-Path Easing:
        float dx = Math.abs(rotLerp(0, curr.x - prev.x, 1.0f));
        float dy = Math.abs(rotLerp(0, curr.y - prev.y, 1.0f));
        float dz = Math.abs(rotLerp(0, curr.z - prev.z, 1.0f));

        float maxDiff = Math.max(Math.max(dx, dy), dz);
        // Ease-in-Out only if change is significant (larger than 45 deg) to preserve linear transitions for subtle blends.
        float adjustedAlpha = maxDiff > 45.0f ? easeInOutCubic(alpha) : alpha;

        return new org.joml.Vector3f(
        rotLerp(prev.x, curr.x, adjustedAlpha),
        rotLerp(prev.y, curr.y, adjustedAlpha),
        rotLerp(prev.z, curr.z, adjustedAlpha)
    );
    }

    private TransformData getBlendedBoneData(String name, ModelPart part) {
        org.joml.Vector3f finalRot = new org.joml.Vector3f(0, 0, 0);
        org.joml.Vector3f finalPos = new org.joml.Vector3f(0, 0, 0);

        AnimationSystem.BoneAnimation ba = animation.bones.get(name);
        if (ba == null) ba = animation.bones.get(toCamelCase(name));

        // A clip entry takes priority; otherwise the live part rotation is converted to degrees so
        // the blend runs in the same units as the clip.
        if (ba != null) {
            finalRot = ba.getRotationAt(time);
            finalPos = ba.getPositionAt(time);
        } else if (part != null) {
            float toDeg = 180.0f / (float)Math.PI;
            finalRot = new org.joml.Vector3f(part.f_104203_ * toDeg, part.f_104204_ * toDeg, part.f_104205_ * toDeg);
            finalPos = new org.joml.Vector3f(0, 0, 0);
        }

        TransformData currentData = new TransformData(finalRot, finalPos);

        TransformData startData = null;
        if (startSnapshot != null) {
            startData = startSnapshot.get(name);
            if (startData == null) startData = startSnapshot.get(toCamelCase(name));
        }

        // With no start pose and blendAlpha below 1, the blend starts from the zero pose. At 1 or
        // above the current data is returned unblended.
        if (startData == null && blendAlpha < 1.0f) {
            startData = new TransformData(new org.joml.Vector3f(0, 0, 0), new org.joml.Vector3f(0, 0, 0));
        }

        if (startData != null && blendAlpha < 1.0f) {
            org.joml.Vector3f blendedRot = lerpRotation(startData.rotation, currentData.rotation, blendAlpha);
            org.joml.Vector3f blendedPos = new org.joml.Vector3f(startData.position).lerp(currentData.position, blendAlpha);
            return new TransformData(blendedRot, blendedPos);
        }

        return currentData;
    }

    private void applyBone(String name, ModelPart part) {
        if (hasBone(name)) {
            TransformData data = getBlendedBoneData(name, part);

            // Zero the rotation before applying the animated one.
            resetPart(part);

            // Animated rotation (Identity-based Override).
            Quaternionf qCurrent = bedrockToQuat(data.rotation);
            applyRotationWithContinuity(part, qCurrent);

            // Offsets are added in Minecraft local space, with Y flipped.
            part.f_104200_ += data.position.x();
            // Y is subtracted for the same up/down flip as in the parent bake.
            part.f_104201_ -= data.position.y();
            part.f_104202_ += data.position.z();


            lastComputedData.put(name, data);

        } else {
            // Record the live vanilla rotation of the part in degrees.
            float toDeg = 180.0f / (float) Math.PI;
            org.joml.Vector3f r = new org.joml.Vector3f(part.f_104203_ * toDeg, part.f_104204_ * toDeg, part.f_104205_ * toDeg);

            // Position offset is recorded as zero to keep the getter's data symmetric.
            lastComputedData.put(name, new TransformData(
                    r, new org.joml.Vector3f(0, 0, 0)
            ));
        }
    }

    /**
     * The wrapper's own parts are the original's parts themselves, not copies, so posing either
     * model moves the same objects.
     */
    private static <T extends LivingEntity> ModelPart createFakeRoot(PlayerModel<T> orig) {
        Map<String, ModelPart> children = new HashMap<>();

        children.put("head", orig.f_102808_);
        children.put("hat", orig.f_102809_);
        children.put("body", orig.f_102810_);
        children.put("right_arm", orig.f_102811_);
        children.put("left_arm", orig.f_102812_);
        children.put("right_leg", orig.f_102813_);
        children.put("left_leg", orig.f_102814_);
        children.put("left_sleeve", orig.f_103374_);
        children.put("right_sleeve", orig.f_103375_);
        children.put("left_pants", orig.f_103376_);
        children.put("right_pants", orig.f_103377_);
        children.put("jacket", orig.f_103378_);

        // Empty placeholder parts for the "ear" and "cloak" children the PlayerModel constructor looks up.
        children.put("ear", new ModelPart(Collections.emptyList(), Collections.emptyMap()));
        children.put("cloak", new ModelPart(Collections.emptyList(), Collections.emptyMap()));

        return new ModelPart(Collections.emptyList(), children);
    }
}
