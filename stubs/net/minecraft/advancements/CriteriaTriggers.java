// Stand-in for net.minecraft.advancements.CriteriaTriggers: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.advancements;

public class CriteriaTriggers {
}
