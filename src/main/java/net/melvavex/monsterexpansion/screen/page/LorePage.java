/*
 * A tab page that shows a 128-pixel icon above a scrollable block of lore text. The constructor
 * wraps the text once to the given width and stores its total pixel height. mouseScrolled moves a
 * pixel offset, clamped between zero and how far the text overflows the visible height. renderPage
 * draws every line shifted up by that offset inside a scissor rectangle, so lines outside the band
 * are clipped. Because wrapping happens only in the constructor, a different width or font needs a
 * new instance.
 */
package net.melvavex.monsterexpansion.screen.page;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

public class LorePage implements IPage {
    private final Component loreText;
    private final ResourceLocation largeIcon;
    private List<FormattedCharSequence> wrappedLoreText = new ArrayList<>();
    /**
     * The scroll offset in pixels from the top of the text, kept within 0 to maxScroll by
     * mouseScrolled.
     */
    private float loreScroll = 0;
    private int loreTotalHeight = 0;
    private int loreVisibleHeight = 0;

    // --- Константы цветов ---
    private final int TAB_COLOR = 0x555555;
    private final int HOVER_COLOR = 0x8800FF;
    private final int SELECTED_TAB_COLOR = 0x000000; // Черный
    private final int TEXT_COLOR = 0x3F3F3F;

    public LorePage(Component loreText, ResourceLocation largeIcon, Font font, int width, int height) {
        this.loreText = loreText;
        this.largeIcon = largeIcon;
        // This height only bounds scrolling. renderPage clips to its own fixed 100-pixel band from
        // topPos + 180 to topPos + 280, regardless of this value.
        this.loreVisibleHeight = height;
        this.wrappedLoreText = font.m_92923_(loreText, width);
        // Total height is line count times line height: for example, 15 wrapped lines at 9 pixels
        // give 135.
        this.loreTotalHeight = wrappedLoreText.size() * font.f_92710_;
    }

    @Override
    public Component getTabName() {
        return Component.m_237113_("Lore");
    }

    @Override
    public void renderTab(GuiGraphics guiGraphics, Font font, int x, int y, boolean isSelected, int mouseX, int mouseY) {
        int color = isSelected ? SELECTED_TAB_COLOR : TAB_COLOR;
        guiGraphics.m_280614_(font, getTabName(), x, y, color, false);
    }

    @Override
    public void renderPage(GuiGraphics guiGraphics, Font font, int leftPos, int topPos, int mouseX, int mouseY) {
        // Рисуем большую иконку
        int iconX = leftPos + 55;
        int iconY = topPos + 35;
        // Draws the whole 128 by 128 texture at 1:1 scale, starting from its top-left corner.
        guiGraphics.m_280163_(largeIcon, iconX, iconY, 0, 0, 128, 128, 128, 128);

        // --- Рисуем прокручиваемый текст лора ---
        int loreTextLeft = leftPos + 10;
        int loreTextTop = topPos + 180;
        int loreTextBottom = topPos + 280; // Границы области прокрутки
        int loreTextRight = leftPos + 245;

        // Включаем "ножницы" (scissor test), чтобы текст не вылезал за границы
        guiGraphics.m_280588_(loreTextLeft, loreTextTop, loreTextRight, loreTextBottom);

        // The first line starts above the band by the scroll offset. Lines scrolled past are still
        // drawn, but the scissor hides them.
        int textY = loreTextTop - (int)loreScroll;
        for (FormattedCharSequence line : wrappedLoreText) {
            guiGraphics.m_280649_(font, line, loreTextLeft, textY, TEXT_COLOR, false);
            textY += font.f_92710_;
        }

        // Выключаем "ножницы"
        guiGraphics.m_280618_();
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        // На этой странице нет кликабельных элементов
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        // maxScroll is zero when the text fits. For example, 135 pixels of text in a 100-pixel
        // view allow 35 pixels of scroll.
        int maxScroll = Math.max(0, loreTotalHeight - loreVisibleHeight);
        // An upward wheel notch gives a positive delta and so lowers the offset. The fixed 9
        // pixels per notch equals one line only when the font's line height is 9.
        loreScroll -= (float) (delta * 9.0); // Одна строка на каждый "тик" колеса мыши
        // For example, at offset 4 one upward notch gives -5, which the clamp returns to 0.
        loreScroll = Mth.m_14036_(loreScroll, 0, maxScroll);
        // Returns true even when the clamp left the offset unchanged, so every scroll counts as
        // consumed.
        return true; // Событие обработано
    }
}
