// Stand-in for net.minecraft.tags.ItemTags: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.tags;

public class ItemTags {
}
