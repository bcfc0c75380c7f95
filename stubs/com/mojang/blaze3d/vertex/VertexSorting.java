// Stand-in for com.mojang.blaze3d.vertex.VertexSorting: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.blaze3d.vertex;

public interface VertexSorting {
    VertexSorting f_276633_ = new VertexSorting() {
    };
}
