// Stand-in for net.minecraft.advancements.Advancement: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.advancements;

public class Advancement {
}
