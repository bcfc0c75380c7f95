// Stand-in for net.minecraft.client.gui.screens.inventory.MenuAccess: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Lacks vanilla's getMenu.
 */
public interface MenuAccess<T extends AbstractContainerMenu> {
}
