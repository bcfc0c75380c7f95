/*
 * Guidebook tab for consumables. It reports a fixed tab texture, size and offset, and renderTab
 * draws the translated tab label as bevelled text centred on the texture. The label switches to
 * brighter colours when the tab is selected or the mouse is over it. The page body draws nothing,
 * clicks are ignored, and scrolls are reported as unhandled.
 */
package net.melvavex.monsterexpansion.screen.page;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.screen.util.TextEffects;

/**
 * Страница-заглушка: кнопка-таб и пустой контейнер для вкладки «Расходники».
 */
public class ConsumablesPage implements IPage {

    /** PNG-шаблон кнопки-вкладки. */
    private static final ResourceLocation TAB_TEXTURE =
            new ResourceLocation("monsterexpansion",
                    "textures/gui/guidebook_consumables_button.png");

    /** Размер текстуры кнопки в пикселях. */
    private static final int   TAB_TEX_W   = 52;
    /**
     * These texture dimensions also centre the label in renderTab, separately from the hover size
     * taken from getTabWidth and getTabHeight.
     */
    private static final int   TAB_TEX_H   = 16;

    /** Масштаб текста на кнопке. */
    private static final float TAB_SCALE   = 1.0f;

    // ── Цвета фаски NORMAL (не активен, без курсора) ────────────────────────
    private static final int TAB_TOP_NORMAL = 0x7C532E;
    private static final int TAB_BOT_NORMAL = 0x966A3C;
    private static final int TAB_HI_NORMAL  = 0xE3B97F;
    private static final int TAB_SH_NORMAL  = 0xFFE7C1;

    // ── Цвета фаски LIT (активен или курсор у кнопки) ───────────────────────
    private static final int TAB_TOP_LIT = 0xA17D48;
    /**
     * Only the top and bottom colours change when lit; highlight and shadow are the same in both
     * sets.
     */
    private static final int TAB_BOT_LIT = 0xB88954;
    private static final int TAB_HI_LIT  = 0xE3B97F;
    private static final int TAB_SH_LIT  = 0xFFE7C1;

    // ─────────────────────────────────────────────────────────────────────────
    // Идентичность

    @Override
    public Component getTabName() {
        return Component.m_237115_("screen.monsterexpansion.guidebook.tab.consumables");
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Кнопка-таб (IPage)

    @Override public ResourceLocation getTabTexture()      { return TAB_TEXTURE; }
    @Override public int              getTabTextureWidth() { return TAB_TEX_W;   }
    @Override public int              getTabTextureHeight(){ return TAB_TEX_H;   }
    @Override public int              getTabOffsetX()      { return 86;         }
    @Override public int              getTabOffsetY()      { return 21;         }

    @Override
    public void renderTab(GuiGraphics guiGraphics, Font font,
                          int x, int y, boolean isSelected, int mouseX, int mouseY) {
        int w = getTabWidth();
        int h = getTabHeight();
        // Lit when selected, or when the mouse is inside the tab with the edges included on all
        // four sides.
        boolean lit = isSelected
                || (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h);

        int topColor = lit ? TAB_TOP_LIT : TAB_TOP_NORMAL;
        int botColor = lit ? TAB_BOT_LIT : TAB_BOT_NORMAL;
        int hiColor  = lit ? TAB_HI_LIT  : TAB_HI_NORMAL;
        int shColor  = lit ? TAB_SH_LIT  : TAB_SH_NORMAL;

        // Uses the same translation key as getTabName and applies the guidebook font style from
        // TextEffects.
        Component label = Component.m_237115_("screen.monsterexpansion.guidebook.tab.consumables")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());

        // Центрирование по размеру текстуры; 9 — высота строки шрифта
        int textX = x + (TAB_TEX_W - font.m_92852_(label)) / 2;
        // With the 16-pixel texture and a 9-pixel line, (16 - 9) / 2 is 3 in integer math, and
        // minus 2 puts the text 1 pixel below y; a 40-pixel-wide label on the 52-pixel texture
        // starts 6 pixels in.
        int textY = y + (TAB_TEX_H - 9) / 2 - 2;

        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(TAB_SCALE, TAB_SCALE, 1.0f);
        // Coordinates are divided by TAB_SCALE because the scale is applied to the drawing
        // transform first, so the text still lands at textX, textY; at 1.0 both steps change
        // nothing.
        TextEffects.drawBevelText(guiGraphics, font, label,
                (int)(textX / TAB_SCALE), (int)(textY / TAB_SCALE),
                topColor, botColor, hiColor, shColor);
        guiGraphics.m_280168_().m_85849_();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Рендер содержимого страницы

    @Override
    public void renderPage(GuiGraphics guiGraphics, Font font,
                           int leftPos, int topPos, int mouseX, int mouseY) {
        // Пока без содержимого
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Ввод

    @Override public void    mouseClicked(double mouseX, double mouseY, int button) {}
    /**
     * Returning false reports the scroll as not handled by this page.
     */
    @Override public boolean mouseScrolled(double mouseX, double mouseY, double delta) { return false; }
}
