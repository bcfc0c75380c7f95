// Stand-in for net.minecraft.client.gui.screens.inventory.InventoryScreen: plain replacement written from the mod's callers (see README, stubs/). Entity previews draw nothing.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    /**
     * Draws nothing, unlike vanilla's entity preview.
     */
    public static void m_274545_(GuiGraphics graphics, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
    }
}
