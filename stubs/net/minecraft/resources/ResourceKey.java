// Stand-in for net.minecraft.resources.ResourceKey: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.resources;

public class ResourceKey<T> {
}
