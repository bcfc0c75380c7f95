// Stand-in for net.minecraft.world.level.material.MapColor: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.material;

public class MapColor {
}
