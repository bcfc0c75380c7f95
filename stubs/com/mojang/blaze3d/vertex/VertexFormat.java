// Stand-in for com.mojang.blaze3d.vertex.VertexFormat: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.blaze3d.vertex;

public class VertexFormat {
}
