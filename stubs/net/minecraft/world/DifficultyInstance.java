// Stand-in for net.minecraft.world.DifficultyInstance: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world;

public class DifficultyInstance {
}
