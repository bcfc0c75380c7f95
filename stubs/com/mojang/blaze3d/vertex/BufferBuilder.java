// Stand-in for com.mojang.blaze3d.vertex.BufferBuilder: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.blaze3d.vertex;

public class BufferBuilder {
}
