// Stand-in for net.minecraft.world.MenuProvider: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world;

public interface MenuProvider {
}
