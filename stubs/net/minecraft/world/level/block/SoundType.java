// Stand-in for net.minecraft.world.level.block.SoundType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block;

public class SoundType {
}
