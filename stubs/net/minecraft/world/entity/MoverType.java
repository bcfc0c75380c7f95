// Stand-in for net.minecraft.world.entity.MoverType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

public enum MoverType { SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER }
