// Stand-in for net.minecraft.world.entity.ai.util.LandRandomPos: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.util;

public class LandRandomPos {
}
