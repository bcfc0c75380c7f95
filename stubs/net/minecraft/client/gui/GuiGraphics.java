// Stand-in for net.minecraft.client.gui.GuiGraphics: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.gui;

public class GuiGraphics {
}
