// Stand-in for net.minecraft.world.level.GameType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level;

public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
