// Stand-in for net.minecraft.nbt.ListTag: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.nbt;

public class ListTag {
}
