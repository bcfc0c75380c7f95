// Stand-in for net.minecraft.world.entity.player.Inventory: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.player;

public class Inventory {
}
