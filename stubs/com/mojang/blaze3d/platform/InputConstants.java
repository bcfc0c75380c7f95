// Stand-in for com.mojang.blaze3d.platform.InputConstants: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }
}
