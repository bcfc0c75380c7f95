/*
 * Holds a snapshot of a model part's three rotations and three positions and combines snapshots
 * arithmetically. from and applyTo copy the six values out of and back into a part, while lerp,
 * offset and addScaled build new snapshots, wrapping rotation differences into [-π, π) so they
 * take the short way round.
 */
package net.melvavex.monsterexpansion.entity.util;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Lightweight immutable record for a model part's rotation and position.
 *
 * Rotations are in radians (matching MC's ModelPart fields).
 *
 */
public record BoneTransform(float xRot, float yRot, float zRot, float x, float y, float z) {

    public static BoneTransform from(ModelPart part) {
        return new BoneTransform(part.f_104203_, part.f_104204_, part.f_104205_, part.f_104200_, part.f_104201_, part.f_104202_);
    }

    public void applyTo(ModelPart part) {
        part.f_104203_ = xRot;
        part.f_104204_ = yRot;
        part.f_104205_ = zRot;
        part.f_104200_ = x;
        part.f_104201_ = y;
        part.f_104202_ = z;
    }

    public static BoneTransform lerp(BoneTransform from, BoneTransform to, float alpha) {
        return new BoneTransform(lerpRotation(from.xRot, to.xRot, alpha),
                lerpRotation(from.yRot, to.yRot, alpha),
                lerpRotation(from.zRot, to.zRot, alpha),
                Mth.m_14179_(alpha, from.x, to.x),
                Mth.m_14179_(alpha, from.y, to.y),
                Mth.m_14179_(alpha, from.z, to.z));
    }

    /**
     * Returns from minus to, so addScaled(to, offset(from, to), 1) restores from up to angle
     * wrapping; for rotations 3.0 and -3.0 the raw difference 6.0 wraps to about -0.28.
     */
    public static BoneTransform offset(BoneTransform from, BoneTransform to) {
        return new BoneTransform(wrapAngle(from.xRot - to.xRot),
                wrapAngle(from.yRot - to.yRot),
                wrapAngle(from.zRot - to.zRot),
                from.x - to.x,
                from.y - to.y,
                from.z - to.z);
    }

    /**
     * Adds offset times scale to base; a scale of 0 returns base's values and 1 adds the whole
     * offset.
     */
    public static BoneTransform addScaled(BoneTransform base, BoneTransform offset, float scale) {
        return new BoneTransform(base.xRot + offset.xRot * scale,
                base.yRot + offset.yRot * scale,
                base.zRot + offset.zRot * scale,
                base.x + offset.x * scale,
                base.y + offset.y * scale,
                base.z + offset.z * scale);
    }

    private static float wrapAngle(float angle) {
        while (angle < -3.1415927F) angle += 6.2831855F;
        while (angle >= 3.1415927F) angle -= 6.2831855F;
        return angle;
    }

    /**
     * Wrapping b minus a first means lerping from 3.0 to -3.0 at t 0.5 gives about 3.14, not 0.
     */
    private static float lerpRotation(float a, float b, float t) {
        float diff = b - a;
        while (diff < -3.1415927F) diff += 6.2831855F;
        while (diff >= 3.1415927F) diff -= 6.2831855F;
        return a + t * diff;
    }

}
