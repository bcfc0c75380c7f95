// Stand-in for com.mojang.blaze3d.platform.Window: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.blaze3d.platform;

public class Window {
}
