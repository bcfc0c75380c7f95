// Stand-in for net.minecraft.world.level.block.LightBlock: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block;

public class LightBlock {
}
