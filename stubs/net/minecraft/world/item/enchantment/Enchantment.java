// Stand-in for net.minecraft.world.item.enchantment.Enchantment: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
