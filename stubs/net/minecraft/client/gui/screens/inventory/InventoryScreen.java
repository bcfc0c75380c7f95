// Stand-in for net.minecraft.client.gui.screens.inventory.InventoryScreen: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.gui.screens.inventory;

public class InventoryScreen {
}
