// Stand-in for net.minecraft.world.item.ArmorItem: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item;

public class ArmorItem {
}
