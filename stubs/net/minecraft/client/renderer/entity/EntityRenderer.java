// Stand-in for net.minecraft.client.renderer.entity.EntityRenderer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer.entity;

public class EntityRenderer<T> {
}
