// Stand-in for net.minecraft.world.item.alchemy.PotionUtils: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.alchemy;

public class PotionUtils {
}
