// Stand-in for net.minecraft.util.Mth: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.util;

public class Mth {
}
