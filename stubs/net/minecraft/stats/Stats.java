// Stand-in for net.minecraft.stats.Stats: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.stats;

public class Stats {
}
