// Stand-in for net.minecraft.client.renderer.entity.ArrowRenderer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer.entity;

public class ArrowRenderer<T> {
}
