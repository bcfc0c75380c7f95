// Stand-in for net.minecraft.core.Direction: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core;

public class Direction {
}
