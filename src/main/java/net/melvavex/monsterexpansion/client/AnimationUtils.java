package net.melvavex.monsterexpansion.client;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Unlike AnimationMath.bedrockToMc, this conversion negates Z and Y before building the
 * quaternion.
 */
public class AnimationUtils {
    // Конвертация вращения Bedrock -> Minecraft
    public static Vector3f convertBedrockRotation(Vector3f bedrockRot) {
        // Получаем радианы
        float rX = (float) Math.toRadians(bedrockRot.x());
        float rY = (float) Math.toRadians(bedrockRot.y());
        float rZ = (float) Math.toRadians(bedrockRot.z());

        // Создаем кватернион из Bedrock углов
        Quaternionf bedrockQ = new Quaternionf().rotationZYX(rZ, rY, rX);

        // Создаем кватернион отражения (инвертируем вращение по Y и Z)
        Quaternionf invertedQ = new Quaternionf().rotationZYX(-rZ, -rY, rX);

        // Извлекаем Эйлеровы углы для Minecraft
        Vector3f javaEuler = new Vector3f();
        // bedrockQ is built above but never read; only invertedQ decides the result.
        invertedQ.getEulerAnglesZYX(javaEuler);

        // Возвращаем углы Эйлера в радианах
        return new Vector3f(javaEuler.x, javaEuler.y, javaEuler.z);
    }

    /**
     * Position flips only Y.
     */
    public static Vector3f convertBedrockPosition(Vector3f bedrockPos) {
        // Позиция отражается по Y
        return new Vector3f(bedrockPos.x(), -bedrockPos.y(), bedrockPos.z());
    }
}
