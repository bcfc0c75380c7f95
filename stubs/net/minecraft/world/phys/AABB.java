// Stand-in for net.minecraft.world.phys.AABB: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.phys;

public class AABB {
}
