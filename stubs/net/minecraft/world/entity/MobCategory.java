// Stand-in for net.minecraft.world.entity.MobCategory: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, AMBIENT, AXOLOTLS, UNDERGROUND_WATER_CREATURE, WATER_CREATURE, WATER_AMBIENT, MISC }
