// Stand-in for net.minecraft.util.RandomSource: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.util;

public class RandomSource {
}
