// Stand-in for net.minecraft.world.entity.item.ItemEntity: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.item;

public class ItemEntity {
}
