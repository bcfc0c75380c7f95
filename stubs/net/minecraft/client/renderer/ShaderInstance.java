// Stand-in for net.minecraft.client.renderer.ShaderInstance: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer;

public class ShaderInstance {
}
