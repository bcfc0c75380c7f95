// Stand-in for com.mojang.blaze3d.pipeline.TextureTarget: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.blaze3d.pipeline;

public class TextureTarget {
}
