// Stand-in for net.minecraft.nbt.StringTag: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.nbt;

public class StringTag {
}
