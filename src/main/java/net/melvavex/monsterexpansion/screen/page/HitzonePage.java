/*
 * A tab page that draws a fixed hitzone table for one monster: a title and a single Head row
 * pairing two item icons with star ratings. All positions come from offsets of leftPos and topPos,
 * so the page keeps no state between frames. Clicks do nothing, and scrolls return false.
 */
package net.melvavex.monsterexpansion.screen.page;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class HitzonePage implements IPage {
    // --- Константы цветов ---
    private final int TAB_COLOR = 0x555555;
    private final int HOVER_COLOR = 0x8800FF;
    private final int SELECTED_TAB_COLOR = 0x000000; // Черный
    private final int TEXT_COLOR = 0x3F3F3F;

    @Override
    public Component getTabName() {
        return Component.m_237113_("Hitzones");
    }

    @Override
    public void renderTab(GuiGraphics guiGraphics, Font font, int x, int y, boolean isSelected) {
        // The selected tab is drawn black and the others grey, both without a text shadow.
        int color = isSelected ? SELECTED_TAB_COLOR : TAB_COLOR;
        guiGraphics.m_280614_(font, getTabName(), x, y, color, false);
    }

    @Override
    public void renderPage(GuiGraphics guiGraphics, Font font, int leftPos, int topPos, int mouseX, int mouseY) {
        // Заголовок
        guiGraphics.m_280056_(font, "Skrythe Hitzones", leftPos + 10, topPos + 30, TEXT_COLOR, false);
        
        // Ряд 1: Голова
        int row1Y = topPos + 50;
        guiGraphics.m_280056_(font, "Head:", leftPos + 10, row1Y, TEXT_COLOR, false);
        // Icons are drawn 5 pixels above the text y, so the 16-pixel item sits roughly level with
        // the 9-pixel text line beside it.
        guiGraphics.m_280480_(new ItemStack(Items.f_42383_), leftPos + 50, row1Y - 5);
        // Each rating is placed 20 pixels right of its icon's x, which leaves a 4-pixel gap after
        // the 16-pixel icon. The next icon then starts another 20 pixels on, at 90.
        guiGraphics.m_280056_(font, "3*", leftPos + 70, row1Y, TEXT_COLOR, false);
        guiGraphics.m_280480_(new ItemStack(Items.f_42613_), leftPos + 90, row1Y - 5);
        guiGraphics.m_280056_(font, "2*", leftPos + 110, row1Y, TEXT_COLOR, false);
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        // На этой странице нет кликабельных элементов
    }

    /**
     * Returning false reports the scroll event as not consumed by this page.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        // И нет скроллящихся областей
        return false;
    }
}
