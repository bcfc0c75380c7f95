// Stand-in for net.minecraft.world.item.Tier: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item;

public class Tier {
}
