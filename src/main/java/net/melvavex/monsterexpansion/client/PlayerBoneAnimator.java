/*
 * Poses a PlayerModel from an animation clip sampled at a fixed time, optionally blending from a
 * start snapshot, and can put the model back afterwards. apply() first saves each part it touches,
 * then writes per-bone rotations and offsets to six main parts. It then folds the torso and root
 * bone transforms into those parts around a pivot at Y 12, as if they were parents, and finally
 * passes each secondary part to m_104315_ with its paired main part. Rotations go through
 * quaternions and back to Euler angles, choosing the angle set nearest the part's previous result.
 * restore() must follow apply() to undo the writes.
 */
package net.melvavex.monsterexpansion.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class PlayerBoneAnimator<T extends LivingEntity> {
    private final PlayerModel<T> target;
    private final AnimationSystem.AnimationClip animation;
    /**
     * The clip time passed to getRotationAt and getPositionAt for every bone.
     */
    private final float time;

    // Данные для плавного перехода
    private final Map<String, TransformData> startSnapshot;
    /**
     * Values below 1 blend each bone from its startSnapshot entry, or from zero when it has none,
     * toward the clip; 1 or more uses the target values alone.
     */
    private final float blendAlpha;

    // Последние вычисленные трансформации костей
    private final Map<String, TransformData> lastComputedData = new HashMap<>();

    /**
     * Null or empty means every bone is allowed; otherwise a bone counts only if its name or its
     * camel-case form is listed.
     */
    private final Set<String> boneMask;

    /**
     * Returns the live map itself, which the next apply() clears and refills. After a full apply
     * it holds ten entries: the six applied bones plus torso, root, right_item and left_item.
     */
    public Map<String, TransformData> getLastComputedData() { return lastComputedData; }

    /**
     * Converts degrees to radians; clip rotations are in degrees, while ModelPart rotations go
     * straight into rotationZYX as radians.
     */
    private static final float RAD = (float)(Math.PI / 180.0f);
    private static final float PI = (float) Math.PI;
    /**
     * Holds the last Euler triple written to each part, kept for the life of this animator and
     * used to choose between equivalent angle sets. restore() does not clear it.
     */
    private final Map<ModelPart, Vector3f> lastEulerMap = new HashMap<>();

    /**
     * Keeps references to the given maps and set rather than copies, so later changes by the
     * caller are seen here.
     */
    public PlayerBoneAnimator(PlayerModel<T> target, AnimationSystem.AnimationClip animation, float time, Map<String, TransformData> startSnapshot, float blendAlpha, Set<String> boneMask) {
        this.target = target;
        this.animation = animation;
        this.time = time;
        this.startSnapshot = startSnapshot;
        this.blendAlpha = blendAlpha;
        this.boneMask = boneMask;
    }

    // Система бэкапа
    private static class PartState {
        /**
         * Holds the six pose values of a ModelPart: three offsets and three rotations.
         */
        float x, y, z, xRot, yRot, zRot;

        PartState(ModelPart part) {
            x = part.f_104200_;
            y = part.f_104201_;
            z = part.f_104202_;
            xRot = part.f_104203_;
            yRot = part.f_104204_;
            zRot = part.f_104205_;
        }

        void restore(ModelPart part) {
            part.f_104200_ = x;
            part.f_104201_ = y;
            part.f_104202_ = z;
            part.f_104203_ = xRot;
            part.f_104204_ = yRot;
            part.f_104205_ = zRot;
        }
    }
    /**
     * Stores each part's pose from before the first apply() since the last restore().
     */
    private final Map<ModelPart, PartState> snapshots = new HashMap<>();

    /**
     * The containsKey check keeps the first saved pose, so calling apply() twice before restore()
     * still returns the model to its state before the first call.
     */
    private void snapshot(ModelPart part) {
        if (!snapshots.containsKey(part)) {
            snapshots.put(part, new PartState(part));
        }
    }

    /**
     * Clears only rotations and keeps position, so applyBone adds clip offsets to the part's
     * existing pivot.
     */
    private void resetPart(ModelPart part) {
        part.f_104203_ = 0;
        part.f_104204_ = 0;
        part.f_104205_ = 0;
    }

    public void apply() {
        // With no clip, nothing is saved or changed, and lastComputedData keeps its previous
        // contents.
        if (animation == null) return;
        lastComputedData.clear();

        // Saves all twelve parts, including the six secondary ones that change only through the
        // m_104315_ calls at the end.
        snapshot(target.f_102808_); // head
        snapshot(target.f_102810_); // body
        snapshot(target.f_102811_); // right_arm
        snapshot(target.f_102812_); // left_arm
        snapshot(target.f_102813_); // right_leg
        snapshot(target.f_102814_); // left_leg
        snapshot(target.f_102809_); // hat
        snapshot(target.f_103378_); // jacket
        snapshot(target.f_103375_); // right_sleeve
        snapshot(target.f_103374_); // left_sleeve
        snapshot(target.f_103377_); // right_pants
        snapshot(target.f_103376_); // left_pants

        // Each main part gets its own bone first; the torso and root bakes below read these values
        // as the child transform.
        applyBone("head",      target.f_102808_);
        applyBone("body",      target.f_102810_);
        applyBone("right_leg", target.f_102813_);
        applyBone("left_leg",  target.f_102814_);
        applyBone("right_arm", target.f_102811_);
        applyBone("left_arm",  target.f_102812_);

        // 1. Расчет трансформации корневых костей
        TransformData torsoData = getBlendedBoneData("torso", null);
        lastComputedData.put("torso", torsoData);
        boolean hasTorso = hasBone("torso");

        TransformData rootData = getBlendedBoneData("root", null);
        lastComputedData.put("root", rootData);
        boolean hasRoot = hasBone("root");

        // The item bones are only recorded for callers of getLastComputedData; they move no part.
        TransformData rightItemData = getBlendedBoneData("right_item", null);
        lastComputedData.put("right_item", rightItemData);
        TransformData leftItemData = getBlendedBoneData("left_item", null);
        lastComputedData.put("left_item", leftItemData);

        // 2. Применение виртуального родителя (СТРОГО 12.0F)
        float pivotY = 12.0f;

        // Torso is baked before root, so each part ends with root rotation times torso rotation
        // times its own, and root's offset applied last.
        if (hasTorso) {
            bakeVirtualParentTransform(target.f_102808_, torsoData, pivotY);
            bakeVirtualParentTransform(target.f_102810_, torsoData, pivotY);
            bakeVirtualParentTransform(target.f_102811_, torsoData, pivotY);
            bakeVirtualParentTransform(target.f_102812_, torsoData, pivotY);
            bakeVirtualParentTransform(target.f_102813_, torsoData, pivotY);
            bakeVirtualParentTransform(target.f_102814_, torsoData, pivotY);
        }

        if (hasRoot) {
            bakeVirtualParentTransform(target.f_102808_, rootData, pivotY);
            bakeVirtualParentTransform(target.f_102810_, rootData, pivotY);
            bakeVirtualParentTransform(target.f_102811_, rootData, pivotY);
            bakeVirtualParentTransform(target.f_102812_, rootData, pivotY);
            bakeVirtualParentTransform(target.f_102813_, rootData, pivotY);
            bakeVirtualParentTransform(target.f_102814_, rootData, pivotY);
        }

        // 3. Слои
        target.f_103374_.m_104315_(target.f_102812_);
        target.f_103375_.m_104315_(target.f_102811_);
        target.f_103376_.m_104315_(target.f_102814_);
        target.f_103377_.m_104315_(target.f_102813_);
        target.f_103378_.m_104315_(target.f_102810_);
        target.f_102809_.m_104315_(target.f_102808_);
    }

    /**
     * For example, with mask {rightItem}, right_item is not masked because its camel-case form
     * matches, while head is masked.
     */
    private boolean isBoneMaskedOut(String name) {
        if (boneMask == null || boneMask.isEmpty()) return false;
        return !boneMask.contains(name) && !boneMask.contains(toCamelCase(name));
    }

    /**
     * True when the bone is not masked and either the clip or the start snapshot has it under its
     * snake or camel-case name. A snapshot entry alone is enough, letting a bone blend from the
     * snapshot back to the part's own rotation.
     */
    private boolean hasBone(String name) {
        if (isBoneMaskedOut(name)) return false;

        if (animation.bones.containsKey(name) || (startSnapshot != null && startSnapshot.containsKey(name))) return true;
        String camel = toCamelCase(name);
        return animation.bones.containsKey(camel) || (startSnapshot != null && startSnapshot.containsKey(camel));
    }

    /**
     * right_leg becomes rightLeg; two underscores in a row give an empty segment, and charAt(0)
     * then throws.
     */
    private String toCamelCase(String s) {
        String[] parts = s.split("_");
        StringBuilder sb = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            sb.append(Character.toUpperCase(parts[i].charAt(0)))
                    .append(parts[i].substring(1));
        }
        return sb.toString();
    }

    /**
     * Puts every saved part back and empties the map, so the next apply() captures a fresh pose.
     */
    public void restore() {
        for (Map.Entry<ModelPart, PartState> e : snapshots.entrySet()) {
            e.getValue().restore(e.getKey());
        }
        snapshots.clear();
    }

    // --- HELPER'Ы ТРАНСФОРМАЦИИ ---

    /**
     * Конвертирует Bedrock-вектор (градусы, порядок Z-Y-X) в Quaternionf.
     */
    private Quaternionf bedrockToQuat(Vector3f vec) {
        // rotationZYX takes Z, Y, X and builds Rz·Ry·Rx, so X is applied to a vector first; 90
        // degrees becomes about 1.5708 radians.
        return new Quaternionf()
                .rotationZYX(vec.z() * RAD, vec.y() * RAD, vec.x() * RAD);
    }

    /**
     * Преобразует текущие углы ModelPart (радианы) обратно в Quaternionf,
     * используя порядок ZYX.
     */
    private Quaternionf modelPartToQuat(ModelPart part) {
        // Uses the same order as bedrockToQuat, so a triple gives the same rotation either way,
        // apart from degrees versus radians.
        return new Quaternionf()
                .rotationZYX(part.f_104205_, part.f_104204_, part.f_104203_); // Roll, Yaw, Pitch (z, y, x)
    }

    /**
     * Normalises q in place. For a Z·Y·X rotation, m20 is minus the sine of the Y angle, so Y
     * comes from asin(-m20), and X and Z come from atan2 of other matrix elements. The identity
     * gives m20 = 0 and all three angles 0.
     */
    private Vector3f extractStableEulers(Quaternionf q, Vector3f previous) {
        // Нормализуем для защиты от накопления ошибок
        q.normalize();
        float x = q.x(), y = q.y(), z = q.z(), w = q.w();

        // Элемент матрицы поворота, определяющий угол вокруг Y
        // 2*(x*z - w*y)
        float m20 = 2.0f * (x * z - w * y);

        float xRad, yRad, zRad;

        // Проверка на Gimbal Lock
        // Используем 0.9999f для большего запаса точности
        if (Math.abs(m20) >= 0.9999f) {
            // Мы в зоне блокировки: Y фиксируется на ±90 градусов.
            // Чтобы не было рывка при входе в Gimbal Lock,
            // мы оставляем Z (roll) таким, каким он был в прошлом кадре.
            yRad = (float) (Math.PI / 2.0 * Math.signum(-m20));
            // applyRotationWithContinuity always passes a vector, defaulting to zeros; the null
            // case falls back to a roll of 0.
            zRad = previous != null ? previous.z : 0f;

            // X вычисляется как остаток
            float m01 = 2.0f * (x * y - w * z);
            float sinX = m20 < 0 ? m01 : -m01;
            float cosX = 1.0f - 2.0f * (x * x + z * z);
            xRad = (float) Math.atan2(sinX, cosX);

            // Корректируем X в зависимости от знака и сохраненного Roll
            if (m20 < 0) xRad += zRad; else xRad -= zRad;

        } else {
            // Обычный режим (стабильный)
            yRad = (float) Math.asin(-m20);

            float m00 = 1.0f - 2.0f * (y * y + z * z);
            float m10 = 2.0f * (x * y + w * z);
            float m21 = 2.0f * (y * z + w * x);
            float m22 = 1.0f - 2.0f * (x * x + y * y);

            // X and Z come out of atan2 in [-π, π], and Y above comes from asin in [-π/2, π/2].
            xRad = (float) Math.atan2(m21, m22);
            zRad = (float) Math.atan2(m10, m00);
        }

        return new Vector3f(xRad, yRad, zRad);
    }

    /**
     * Применяет вращение к ModelPart, корректируя Euler-углы,
     * чтобы они оставались в диапазоне [-PI, PI] и следовали "кратчайшему пути".
     */
    private void applyRotationWithContinuity(ModelPart part, Quaternionf newRotation) {
        // 1. Получаем предыдущие углы (или ноль, если их нет)
        Vector3f previous = lastEulerMap.getOrDefault(part, new Vector3f(0,0,0));

        // 2. Извлекаем новые углы (наш стабильный метод)
        Vector3f eulers = extractStableEulers(newRotation, previous);

        // 3. Эквивалентная тройка углов, задающая то же вращение
        Vector3f alias = new Vector3f(
                eulers.x + PI,
                PI - eulers.y,
                eulers.z + PI
        );

        // Приводим зеркальные углы в чистый вид
        alias.x = normalizeAngle(alias.x);
        // (x + π, π − y, z + π) gives the same Z·Y·X rotation, so both triples are normalised to
        // [-π, π] and compared.
        alias.y = normalizeAngle(alias.y);
        alias.z = normalizeAngle(alias.z);

        eulers.x = normalizeAngle(eulers.x);
        eulers.y = normalizeAngle(eulers.y);
        eulers.z = normalizeAngle(eulers.z);

        // 4. Выбираем вариант, который ближе к предыдущему
        if (distSq(previous, alias) < distSq(previous, eulers)) {
            // Example: with previous (3, 0, 3) and eulers (−0.14, 0, −0.14), the alias is about
            // (3.0, 3.14, 3.0), at distance² 9.9 against 19.7, so the alias wins.
            eulers = alias;
        }

        // The chosen triple becomes the reference for this part's next rotation, including a later
        // bake in the same apply().
        lastEulerMap.put(part, new Vector3f(eulers));
        part.f_104203_ = eulers.x;
        part.f_104204_ = eulers.y;
        part.f_104205_ = eulers.z;
    }

    /**
     * Loops rather than taking a remainder; 4.0 becomes about −2.28, and exactly π stays π.
     */
    private float normalizeAngle(float angle) {
        while (angle > PI) angle -= 2 * PI;
        while (angle < -PI) angle += 2 * PI;
        return angle;
    }

    /**
     * Plain squared distance with no wrap-around, so angles near +π and −π count as far apart.
     */
    private float distSq(Vector3f a, Vector3f b) {
        float dx = a.x - b.x;
        float dy = a.y - b.y;
        float dz = a.z - b.z;
        return dx*dx + dy*dy + dz*dz;
    }

    // --- КЛЮЧЕВОЙ МЕТОД: Запекание трансформации ---
    private void bakeVirtualParentTransform(ModelPart part, TransformData parentData, float pivotY) {
        // --- 1. ПОЗИЦИЯ (Offset) ---
        Quaternionf parentQuat = bedrockToQuat(parentData.rotation);

        // Смещение детали относительно пивота виртуального родителя
        Vector3f offset = new Vector3f(
                part.f_104200_,
                part.f_104201_ - pivotY,
                part.f_104202_
        );

        // Rotates the part's offset from the pivot (0, pivotY, 0) by the parent rotation. Example:
        // with zero rotation, a part at (5, 2, 0) and parent position (1, 2, 3), the offset (5,
        // −10, 0) gives (6, 0, 3).
        parentQuat.transform(offset);

                part.f_104200_ = offset.x() + parentData.position.x();
                part.f_104201_ = offset.y() + pivotY - parentData.position.y(); // Ось Y инвертирована
                part.f_104202_ = offset.z() + parentData.position.z();

        // --- 2. ВРАЩЕНИЕ: родитель * ребенок ---
        Quaternionf childQuat = modelPartToQuat(part);
        // Turns parentQuat into parent·child, so the part's own rotation applies first and the
        // parent's around it; the position step above used parentQuat before this change.
        parentQuat.mul(childQuat);

        applyRotationWithContinuity(part, parentQuat);
    }

    // --- HELPER'Ы ИНТЕРПОЛЯЦИИ ---

    private float rotLerp(float start, float end, float alpha) {
        // Wraps the difference into [−180, 180) so interpolation takes the short way. From 350 to
        // 10 the difference is +20, and alpha 0.5 gives 360, which is left unwrapped.
        float diff = end - start;
        while (diff < -180.0f) diff += 360.0f;
        while (diff >= 180.0f) diff -= 360.0f;
        return start + alpha * diff;
    }

    /**
     * Equals 0.5 at t = 0.5; t = 0.25 gives 0.0625, and t = 0.75 gives 0.9375.
     */
    private float easeInOutCubic(float t) {
        return t < 0.5f ? 4f * t * t * t : 1f - (float)Math.pow(-2f * t + 2f, 3d) / 2f;
    }

    private Vector3f lerpRotation(Vector3f start, Vector3f end, float alpha) {
        // rotLerp from 0 with alpha 1 just returns the wrapped difference, giving per-axis
        // shortest distances in degrees.
        float diffX = Math.abs(rotLerp(0, end.x - start.x, 1.0f));
        float diffY = Math.abs(rotLerp(0, end.y - start.y, 1.0f));
        float diffZ = Math.abs(rotLerp(0, end.z - start.z, 1.0f));
        float maxDiff = Math.max(Math.max(diffX, diffY), diffZ);

        float easedAlpha = alpha;
        // Above 45 degrees on any axis, the same eased alpha is used for all three axes. For
        // example, end (90, 10, 0) from zero with alpha 0.25 eases to 0.0625, and X becomes 5.625.
        if (maxDiff > 45.0f) {
            easedAlpha = easeInOutCubic(alpha);
        }

        return new Vector3f(
                rotLerp(start.x, end.x, easedAlpha),
                rotLerp(start.y, end.y, easedAlpha),
                rotLerp(start.z, end.z, easedAlpha)
        );
    }

    /**
     * Clip values win. Without a clip bone, vanillaPart's rotation is converted from radians to
     * degrees with zero position, and with neither both are zero. The mask is not checked here.
     */
    private TransformData getBlendedBoneData(String boneName, ModelPart vanillaPart) {
        Vector3f finalRot = new Vector3f(0, 0, 0);
        Vector3f finalPos = new Vector3f(0, 0, 0);

        AnimationSystem.BoneAnimation boneAnim = animation.bones.get(boneName);
        if (boneAnim == null) boneAnim = animation.bones.get(toCamelCase(boneName));

        if (boneAnim != null) {
            finalRot = boneAnim.getRotationAt(time);
            finalPos = boneAnim.getPositionAt(time);
        } else if (vanillaPart != null) {
            float deg = 180f / PI;
            finalRot = new Vector3f(vanillaPart.f_104203_ * deg, vanillaPart.f_104204_ * deg, vanillaPart.f_104205_ * deg);
            finalPos = new Vector3f(0, 0, 0);
        }

        TransformData currentData = new TransformData(finalRot, finalPos);
        TransformData start = null;

        if (startSnapshot != null) {
            start = startSnapshot.get(boneName);
            if (start == null) start = startSnapshot.get(toCamelCase(boneName));
        }

        // With no snapshot entry, blending starts from zero, so at blendAlpha 0.5 a clip rotation
        // of 90 degrees eases to 45.
        if (start == null && blendAlpha < 1.0f) {
            start = new TransformData(new Vector3f(0, 0, 0), new Vector3f(0, 0, 0));
        }

        if (start != null && blendAlpha < 1.0f) {
            Vector3f blendedRot = lerpRotation(start.rotation, currentData.rotation, blendAlpha);
            // Copies the start position before lerp, which changes the vector it is called on, so
            // the snapshot entry stays unchanged.
            Vector3f blendedPos = new Vector3f(start.position).lerp(currentData.position, blendAlpha);
            return new TransformData(blendedRot, blendedPos);
        }

        // A blendAlpha of 1 or more returns the clip or vanilla values unblended.
        return currentData;
    }

    private void applyBone(String boneName, ModelPart part) {
        if (hasBone(boneName)) {
            // Data is read before resetPart, so the vanilla fallback still sees the part's
            // incoming rotation.
            TransformData data = getBlendedBoneData(boneName, part);

            resetPart(part);

            // 1. Ротация
            Quaternionf q = bedrockToQuat(data.rotation);

            applyRotationWithContinuity(part, q);

            // 2. Позиция (ось Y инвертирована)
            part.f_104200_ += data.position.x();
            part.f_104201_ -= data.position.y();
            part.f_104202_ += data.position.z();

            lastComputedData.put(boneName, data);
        } else {
            // The part is left as it is; only its current rotation, in degrees, is recorded with
            // zero position.
            float deg = 180f / PI;
            Vector3f vanillaRot = new Vector3f(part.f_104203_ * deg, part.f_104204_ * deg, part.f_104205_ * deg);
            lastComputedData.put(boneName, new TransformData(vanillaRot, new Vector3f(0, 0, 0)));
        }
    }
}
