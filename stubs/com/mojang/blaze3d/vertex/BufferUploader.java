// Stand-in for com.mojang.blaze3d.vertex.BufferUploader: plain replacement written from the mod's callers (see README, stubs/). Draws nothing.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
    }
}
