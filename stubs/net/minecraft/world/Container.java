// Stand-in for net.minecraft.world.Container: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world;

public class Container {
}
