// Stand-in for net.minecraft.client.Camera: plain replacement written from the mod's callers (see README, stubs/).
// Placed at the camera entity's eyes (or behind it when detached), facing its view direction.
package net.minecraft.client;

import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private BlockGetter f_90550_;
    private Entity f_90551_;
    private Vec3 f_90552_ = Vec3.f_82478_;
    private final Vector3f f_90554_ = new Vector3f(0.0F, 0.0F, 1.0F);
    private final Quaternionf rotation = new Quaternionf();
    private float xRot;
    private float yRot;
    private boolean detached;

    public void m_90575_(BlockGetter level, Entity entity, boolean detached, boolean mirror, float partialTick) {
        this.f_90550_ = level;
        this.f_90551_ = entity;
        this.detached = detached;
        setRotation(entity.m_5675_(partialTick), entity.m_5686_(partialTick));
        Vec3 eyes = entity.m_20299_(partialTick);
        // The mod's ArborixCameraMixin (followed here) pulls the detached camera back to 8 blocks while riding an Arborix.
        double distance = entity.m_20202_() instanceof ArborixEntity ? 8.0 : 4.0;
        // Blocks never shorten the pull-back and mirror is ignored; vanilla clips the distance at
        // blocks and turns round when mirrored.
        this.f_90552_ = detached ? eyes.m_82492_(f_90554_.x() * distance, f_90554_.y() * distance, f_90554_.z() * distance) : eyes;
    }

    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
        rotation.rotationYXZ(-yRot * ((float) Math.PI / 180F), xRot * ((float) Math.PI / 180F), 0.0F);
        f_90554_.set(0.0F, 0.0F, 1.0F).rotate(rotation);
    }

    public Vec3 m_90583_() {
        return f_90552_;
    }

    public Entity m_90592_() {
        return f_90551_;
    }

    public float m_90589_() {
        return xRot;
    }

    public float m_90590_() {
        return yRot;
    }
}
