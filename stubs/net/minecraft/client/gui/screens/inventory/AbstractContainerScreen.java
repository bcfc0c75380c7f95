// Stand-in for net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.gui.screens.inventory;

public class AbstractContainerScreen<T> {
}
