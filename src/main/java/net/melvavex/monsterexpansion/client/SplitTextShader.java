package net.melvavex.monsterexpansion.client;

import com.mojang.blaze3d.shaders.Uniform;

import net.minecraft.client.renderer.ShaderInstance;

/**
 * Holds the compiled split-text bevel shader; it stays null until RegisterShadersEvent has loaded
 * it.
 */
public final class SplitTextShader {

    private SplitTextShader() {}

    public static ShaderInstance BEVEL_INSTANCE = null;

    /**
     * Sets the bevel uniforms: the split height as a fraction of the quad, and the top, bottom,
     * highlight and shadow colours (0xRRGGBB) as RGB vectors.
     */
    public static void setBevelUniforms(float split, int top, int bottom, int highlight, int shadow) {
        // Does nothing before the shader is loaded.
        if (BEVEL_INSTANCE == null) return;
        // A uniform the shader lacks is skipped, so the others are still set.
        Uniform splitY = BEVEL_INSTANCE.m_173348_("SplitY");
        if (splitY != null) splitY.m_5985_(split);
        setColor("TopColor", top);
        setColor("BottomColor", bottom);
        setColor("HighlightColor", highlight);
        setColor("ShadowColor", shadow);
    }

    private static void setColor(String name, int rgb) {
        Uniform uniform = BEVEL_INSTANCE.m_173348_(name);
        if (uniform != null) {
            // The alpha byte is ignored. For example, 0xFF8822 becomes (1.0, 0.533, 0.133).
            uniform.m_5889_(((rgb >> 16) & 0xFF) / 255.0f, ((rgb >> 8) & 0xFF) / 255.0f, (rgb & 0xFF) / 255.0f);
        }
    }
}
