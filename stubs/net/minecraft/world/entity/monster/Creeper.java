// Stand-in for net.minecraft.world.entity.monster.Creeper: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.monster;

public class Creeper {
}
