// Stand-in for com.mojang.blaze3d.shaders.Uniform: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.blaze3d.shaders;

public class Uniform {
}
