// Stand-in for net.minecraft.resources.ResourceLocation: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.resources;

public class ResourceLocation {
}
