package net.melvavex.monsterexpansion.client;

import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

/**
 * Renders vanilla font text to an offscreen framebuffer at arbitrary pixel coordinates.
 *
 * Two-step usage:
 *   1. {@link #renderToFbo} — draws the text into an internal FBO and returns its
 *      color-attachment ID.
 *   2. {@link #blitWithBevelShader} — draws that texture as a quad using the
 *      SplitTextShader bevel program.
 */
public final class TextFboRenderer {

    private TextFboRenderer() {}

    private static TextureTarget fbo  = null;
    private static int           fboW = 0;
    private static int           fboH = 0;
    private static final BufferBuilder TEXT_BUFFER = new BufferBuilder(4096);

    /**
     * The buffer is reused across calls and rebuilt only when the requested size changes; the old
     * one is released first so its GL objects are not leaked.
     */
    private static TextureTarget acquireFbo(int w, int h) {
        if (fbo == null || fboW != w || fboH != h) {
            if (fbo != null) fbo.m_83930_();
            fbo  = new TextureTarget(w, h, false, Minecraft.f_91002_);
            fboW = w;
            fboH = h;
        }
        // Clear to fully transparent black so nothing from a previous text draw survives into the
        // blended result.
        fbo.m_83931_(0f, 0f, 0f, 0f);
        fbo.m_83954_(Minecraft.f_91002_);
        return fbo;
    }

    /**
     * Releases the shared buffer; the next render call recreates it on demand.
     */
    public static void destroy() {
        if (fbo != null) {
            fbo.m_83930_();
            fbo  = null;
            fboW = 0;
            fboH = 0;
        }
    }

    /**
     * Core FBO render pass. Must be called on the render thread.
     * Swaps in an orthographic projection mapping (0,0)-(w,h) pixels, calls
     * {@code drawCall} (typically a font draw) with an immediate BufferSource, flushes it,
     * restores the previous matrices and main render target, and returns the texture
     * color-attachment ID.
     */
    private static int renderToFboWith(int w, int h, Consumer<MultiBufferSource.BufferSource> drawCall) {
        RenderSystem.assertOnRenderThread();

        TextureTarget target = acquireFbo(w, h);
        // Binding the buffer with a viewport update makes the draw cover exactly w × h pixels.
        target.m_83947_(true);

        // Copied, because the live projection matrix is replaced below and must be restored
        // afterwards.
        Matrix4f savedProj = new Matrix4f(RenderSystem.getProjectionMatrix());
        // The top and bottom arguments are swapped so that y grows downward, matching GUI
        // coordinates: (0,0) is the top-left pixel.
        RenderSystem.setProjectionMatrix(
                new Matrix4f().ortho(0, w, h, 0, -1000f, 1000f), VertexSorting.f_276633_);
        // Pushed so the identity model-view can be popped after the draw, leaving the caller's
        // stack unchanged.
        RenderSystem.getModelViewStack().m_85836_();
        RenderSystem.getModelViewStack().m_85850_().m_252922_().identity();
        RenderSystem.applyModelViewMatrix();

        // A fresh immediate buffer source keeps this pass from flushing or mixing with the
        // caller's pending batches.
        MultiBufferSource.BufferSource src = MultiBufferSource.m_109898_(TEXT_BUFFER);
        drawCall.accept(src);
        // Must flush while the buffer is still bound; after the rebinding below, the text would
        // land on the main target.
        src.m_109911_();

        RenderSystem.getModelViewStack().m_85849_();
        RenderSystem.applyModelViewMatrix();
        RenderSystem.setProjectionMatrix(savedProj, VertexSorting.f_276633_);
        // Always rebinds the main target, even when the caller had a different target bound
        // before.
        Minecraft.m_91087_().m_91385_().m_83947_(true);

        return target.m_83975_();
    }

    /** Renders a plain string into a {@code w × h} FBO at the given text origin. */
    public static int renderToFbo(Font font, String text, int color, int w, int h, int textX, int textY) {
        Matrix4f identity = new Matrix4f();
        return renderToFboWith(w, h, src ->
                font.m_271703_(text, textX, textY, color, false,
                        identity, src, Font.DisplayMode.NORMAL, 0, 15_728_880));
    }

    /**
     * Renders a {@link FormattedCharSequence} (per-character styles, e.g. gold/gray)
     * into a {@code w × h} FBO at the given text origin.
     */
    public static int renderToFbo(Font font, FormattedCharSequence text, int color, int w, int h, int textX, int textY) {
        Matrix4f identity = new Matrix4f();
        return renderToFboWith(w, h, src ->
                font.m_272191_(text, textX, textY, color, false,
                        identity, src, Font.DisplayMode.NORMAL, 0, 15_728_880));
    }

    /**
     * Draws the FBO texture as a quad using the SplitTextShader bevel program.
     * Does nothing if BEVEL_INSTANCE is not available.
     */
    public static void blitWithBevelShader(int fboTexId, float sx, float sy, float quadW, float quadH, PoseStack pose) {
        RenderSystem.assertOnRenderThread();
        // When the bevel shader has not loaded, the whole blit is skipped, so no text appears at
        // all.
        if (SplitTextShader.BEVEL_INSTANCE == null) return;

        RenderSystem.setShader(() -> SplitTextShader.BEVEL_INSTANCE);
        RenderSystem.setShaderTexture(0, fboTexId);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Depth testing is off so the quad is not hidden by geometry already drawn; it is switched
        // back on afterwards even if it was off before.
        RenderSystem.disableDepthTest();

        Matrix4f m  = pose.m_85850_().m_252922_();
        float    x0 = sx,         y0 = sy;
        float    x1 = sx + quadW, y1 = sy + quadH;
        // POSITION_TEX layout: the quad's top edge samples v=1, since the FBO texture's
        // origin is at its bottom-left.
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        bb.m_252986_(m, x0, y0, 0f).m_7421_(0f, 1f).m_5752_();
        bb.m_252986_(m, x0, y1, 0f).m_7421_(0f, 0f).m_5752_();
        bb.m_252986_(m, x1, y1, 0f).m_7421_(1f, 0f).m_5752_();
        bb.m_252986_(m, x1, y0, 0f).m_7421_(1f, 1f).m_5752_();
        // Draws at once with the shader and texture set above; changing that state before this
        // call would alter the draw.
        BufferUploader.m_231202_(bb.m_231175_());

        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }
}
