// Stand-in for net.minecraftforge.client.gui.overlay.IGuiOverlay: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.GuiGraphics;

@FunctionalInterface
public interface IGuiOverlay {
    void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight);
}
