// Stand-in for net.minecraft.world.inventory.ClickType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE,
    SWAP,
    CLONE,
    THROW,
    QUICK_CRAFT,
    PICKUP_ALL
}
