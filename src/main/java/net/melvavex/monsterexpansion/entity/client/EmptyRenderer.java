/*
 * Renderer that draws nothing for any entity: render has an empty body and the texture lookup
 * returns null. It reports the entity as visible only while the dispatcher's hitbox display is on,
 * and in that case it defers to the parent's frustum check.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class EmptyRenderer extends EntityRenderer<Entity> {
    public EmptyRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        // f_114477_ is zeroed once in the constructor, before any frame can use it.
        this.f_114477_ = 0.0F;
    }

    // Only considered visible while hitboxes are being shown
    @Override
    public boolean m_5523_(Entity pEntity, Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        boolean showHitboxes = Minecraft.m_91087_().m_91290_().m_114377_();
        // When the flag is off, this returns false without consulting the frustum or camera
        // position.
        if (!showHitboxes) return false;
        else return super.m_5523_(pEntity, pCamera, pCamX, pCamY, pCamZ);
    }

    @Override
    public void m_7392_(Entity pEntity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {}

    @Override
    public ResourceLocation m_5478_(Entity pEntity) { return null; }
}
