// Stand-in for net.minecraft.world.inventory.ContainerLevelAccess: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.inventory;

public class ContainerLevelAccess {
}
