// Stand-in for com.mojang.blaze3d.pipeline.TextureTarget: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
    public TextureTarget(int width, int height, boolean useDepth, boolean clearError) {
        super(useDepth);
        m_83941_(width, height, clearError);
    }
}
