// Stand-in for com.mojang.blaze3d.vertex.BufferBuilder: plain replacement written from the mod's callers (see README, stubs/). Keeps no vertices.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private VertexFormat.Mode mode;
    private VertexFormat format;

    public BufferBuilder(int capacity) {
    }

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }

    /**
     * Minecraft throws here if never begun.
     */
    public RenderedBuffer m_231175_() {
        return new RenderedBuffer(mode, format);
    }

    public record RenderedBuffer(VertexFormat.Mode mode, VertexFormat format) {
    }
}
