// Stand-in for com.mojang.blaze3d.systems.RenderSystem: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.blaze3d.systems;

public class RenderSystem {
}
