package net.melvavex.monsterexpansion.client;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class AnimationMath {
    private static final float RAD = (float) (Math.PI / 180.0);

    /**
     * Bedrock degrees (XYZ order) are rebuilt as a quaternion and read back in ZYX order; Y and X
     * are negated for Minecraft. The result is in radians, not degrees.
     */
    public static Vector3f bedrockToMc(Vector3f bedrockDeg) {
        Quaternionf q = new Quaternionf()
                .rotationXYZ(bedrockDeg.x() * RAD, bedrockDeg.y() * RAD, bedrockDeg.z() * RAD);

        Vector3f javaEulers = new Vector3f();
        q.getEulerAnglesZYX(javaEulers);

        return new Vector3f(-javaEulers.x, -javaEulers.y, javaEulers.z);
    }

    /**
     * Interpolates along the shortest rotation path rather than per axis, so wrap-around angles
     * don't spin the long way. Takes and returns degrees.
     */
    public static Vector3f slerp(Vector3f startDeg, Vector3f endDeg, float alpha) {
        // 1. Превращаем стартовые и конечные углы в математические кватернионы
        Quaternionf qStart = new Quaternionf().rotationXYZ(startDeg.x() * RAD, startDeg.y() * RAD, startDeg.z() * RAD);
        Quaternionf qEnd = new Quaternionf().rotationXYZ(endDeg.x() * RAD, endDeg.y() * RAD, endDeg.z() * RAD);

        // 2. Плавно поворачиваем "внутренний компас" (Quaternion) от старого угла к новому
        qStart.slerp(qEnd, alpha);

        // 3. Извлекаем готовые градусы обратно из компаса
        Vector3f result = new Vector3f();
        qStart.getEulerAnglesXYZ(result);
        // 57.295776 is 180/π, converting the radians back to degrees.
        return result.mul(57.295776f);
    }
}
