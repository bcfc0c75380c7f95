/*
 * Defines a tabbed guidebook page: tab label, texture, size and offset, plus page drawing and
 * mouse input. The default tab size and tab drawing are derived from the texture dimensions.
 */
package net.melvavex.monsterexpansion.screen.page;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public interface IPage {


    Component getTabName();


    ResourceLocation getTabTexture();


    int getTabTextureWidth();


    int getTabTextureHeight();


    int getTabOffsetX();


    int getTabOffsetY();

    /**
     * Tab textures stack two equal states vertically, so a tab shows half the texture height.
     */
    default int getTabWidth()  { return getTabTextureWidth(); }
    default int getTabHeight() { return getTabTextureHeight() / 2; }

    default void renderTab(GuiGraphics guiGraphics, Font font,
                           int x, int y,
                           boolean isSelected,
                           int mouseX, int mouseY) {
        ResourceLocation tex = getTabTexture();
        int tw = getTabTextureWidth();
        int th = getTabTextureHeight();
        int stateH = th / 2;
        // Selected tabs show the top half and others the lower half; a 14-high texture gives
        // 7-high states at v 0 and v 7.
        int vOffset = isSelected ? 0 : stateH;
        guiGraphics.m_280163_(tex, x, y, 0f, vOffset, tw, stateH, tw, th);
    }

    void renderPage(GuiGraphics guiGraphics, Font font,
                    int leftPos, int topPos,
                    int mouseX, int mouseY);


    void mouseClicked(double mouseX, double mouseY, int button);


    boolean mouseScrolled(double mouseX, double mouseY, double delta);
}
