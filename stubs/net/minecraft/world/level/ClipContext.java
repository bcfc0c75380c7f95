// Stand-in for net.minecraft.world.level.ClipContext: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level;

public class ClipContext {
}
