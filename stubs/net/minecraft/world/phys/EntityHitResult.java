// Stand-in for net.minecraft.world.phys.EntityHitResult: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.phys;

public class EntityHitResult {
}
