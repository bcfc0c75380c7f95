// Stand-in for net.minecraft.world.phys.BlockHitResult: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.phys;

public class BlockHitResult {
}
