// Stand-in for net.minecraft.world.item.enchantment.FrostWalkerEnchantment: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.enchantment;

public class FrostWalkerEnchantment {
}
