// Stand-in for net.minecraft.tags.BlockTags: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.tags;

public class BlockTags {
}
