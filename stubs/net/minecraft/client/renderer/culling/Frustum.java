// Stand-in for net.minecraft.client.renderer.culling.Frustum: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer.culling;

public class Frustum {
}
