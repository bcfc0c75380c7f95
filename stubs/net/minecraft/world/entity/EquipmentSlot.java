// Stand-in for net.minecraft.world.entity.EquipmentSlot: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

public class EquipmentSlot {
}
