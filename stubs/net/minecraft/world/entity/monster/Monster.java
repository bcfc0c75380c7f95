// Stand-in for net.minecraft.world.entity.monster.Monster: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.monster;

public class Monster {
}
