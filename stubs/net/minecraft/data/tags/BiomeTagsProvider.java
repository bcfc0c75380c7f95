// Stand-in for net.minecraft.data.tags.BiomeTagsProvider: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.data.tags;

public class BiomeTagsProvider {
}
