// Stand-in for com.mojang.blaze3d.pipeline.RenderTarget: plain replacement written from the mod's callers (see README, stubs/). Holds sizes only; no GL.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
    private static int nextId = 1;
    public int f_83915_;
    public int f_83916_;
    public int f_83920_;
    protected int colorTextureId;

    protected RenderTarget(boolean useDepth) {
        // Ids come from a counter, not GL.
        this.f_83920_ = nextId++;
        this.colorTextureId = nextId++;
    }

    public void m_83941_(int width, int height, boolean clearError) {
        f_83915_ = width;
        f_83916_ = height;
    }

    public void m_83930_() {
    }

    public void m_83947_(boolean setViewport) {
    }

    public void m_83931_(float r, float g, float b, float a) {
    }

    public void m_83954_(boolean clearError) {
    }

    public int m_83975_() {
        return colorTextureId;
    }
}
