/*
 * Copies the colour contents of the main render target into one of two private offscreen targets,
 * so shaders can later sample a snapshot of the frame while the main target keeps changing.
 * captureScene and captureSceneAfterEntities run the same steps on separate targets: each one
 * resizes its target to match the main target, blits colour only, then rebinds the main
 * framebuffer. The getters return the copies' texture ids, which stay -1 until the matching
 * capture has run once.
 */
package net.melvavex.monsterexpansion.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL30;

public final class DistortionFboManager {

    private DistortionFboManager() {}

    // Copy of the main framebuffer taken by captureScene().
    private static TextureTarget sceneCopy = null;
    // Copy of the main framebuffer taken by captureSceneAfterEntities().
    private static TextureTarget sceneCopyWithEntities = null;

    /**
     * Capture the current MC framebuffer into sceneCopy.
     */
    public static void captureScene() {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is created or copied while mc.f_91073_ is null, so the stored copy keeps its
        // previous frame, or stays null and its getter keeps returning -1.
        if (mc.f_91073_ == null) return;

        RenderTarget main = mc.m_91385_();
        int w = main.f_83915_;
        int h = main.f_83916_;

        // Reallocate on first use or when the main target's size changed, e.g. after a resize from
        // 1280x720 to 1920x1080, so the blit below is always 1:1 with identical source and
        // destination rectangles.
        if (sceneCopy == null || sceneCopy.f_83915_ != w || sceneCopy.f_83916_ != h) {
            if (sceneCopy != null) sceneCopy.m_83930_();
            // No depth component.
            sceneCopy = new TextureTarget(w, h, false, Minecraft.f_91002_);
        }

        GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, main.f_83920_);
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, sceneCopy.f_83920_);
        GL30.glBlitFramebuffer(
                0, 0, w, h,
                0, 0, w, h,
                GL30.GL_COLOR_BUFFER_BIT,
                GL30.GL_NEAREST
        );
        // Both read and draw bindings pointed away from the main target for the blit; binding
        // GL_FRAMEBUFFER restores both at once so later drawing lands in the main target rather
        // than the copy.
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, main.f_83920_);
    }

    /**
     * Capture the current MC framebuffer into sceneCopyWithEntities.
     */
    public static void captureSceneAfterEntities() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        RenderTarget main = mc.m_91385_();
        int w = main.f_83915_;
        int h = main.f_83916_;

        if (sceneCopyWithEntities == null
                || sceneCopyWithEntities.f_83915_ != w
                || sceneCopyWithEntities.f_83916_ != h) {
            if (sceneCopyWithEntities != null) sceneCopyWithEntities.m_83930_();
            sceneCopyWithEntities = new TextureTarget(w, h, false, Minecraft.f_91002_);
        }

        GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, main.f_83920_);
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, sceneCopyWithEntities.f_83920_);
        GL30.glBlitFramebuffer(
                0, 0, w, h,
                0, 0, w, h,
                GL30.GL_COLOR_BUFFER_BIT,
                GL30.GL_NEAREST
        );
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, main.f_83920_);
    }

    /** The captured scene texture for samplers; -1 if not yet captured. */
    public static int getSceneTextureId() {
        return sceneCopy != null ? sceneCopy.m_83975_() : -1;
    }

    /**
     * Scene captured by {@link #captureSceneAfterEntities}; -1 if not yet captured.
     */
    public static int getSceneWithEntitiesTextureId() {
        return sceneCopyWithEntities != null ? sceneCopyWithEntities.m_83975_() : -1;
    }
}
