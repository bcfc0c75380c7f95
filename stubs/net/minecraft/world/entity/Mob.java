// Stand-in for net.minecraft.world.entity.Mob: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

public class Mob {
}
