// Stand-in for com.mojang.blaze3d.shaders.Uniform: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.blaze3d.shaders;

public class Uniform {
    private final String name;
    private final float[] floats = new float[16];
    private final int[] ints = new int[4];

    public Uniform(String name) {
        this.name = name;
    }

    public void m_5985_(float v) {
        floats[0] = v;
    }

    public void m_5889_(float a, float b, float c) {
        floats[0] = a;
        floats[1] = b;
        floats[2] = c;
    }

    public void m_142617_(int v) {
        ints[0] = v;
    }
}
