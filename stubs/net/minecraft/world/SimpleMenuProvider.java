// Stand-in for net.minecraft.world.SimpleMenuProvider: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world;

public class SimpleMenuProvider {
}
