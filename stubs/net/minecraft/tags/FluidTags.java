// Stand-in for net.minecraft.tags.FluidTags: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.tags;

public class FluidTags {
}
