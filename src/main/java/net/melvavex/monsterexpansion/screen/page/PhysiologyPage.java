/*
 * Draws one monster's guidebook page: a tab label in bevelled text that brightens when the tab is
 * selected or under the mouse, and a body with the monster's name and title, element effectiveness
 * rows and optional silhouette and hitzone images. All page data comes in through the constructor
 * and is final, so every render draws the same content and only the mouse position changes the tab
 * colours. renderPage calls the private row helper once per element. The page takes no scroll or
 * click input.
 */
package net.melvavex.monsterexpansion.screen.page;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.screen.util.TextEffects;

/**
 * A page with physiology/resistances info and uses the same styled tab
 * buttons as the quest page.
 *
 * <p><b>Tab style:</b> selected and hovered tabs use {@code #A17D48} /
 * {@code #B88954} (top/bottom) and {@code #E3B97F} / {@code #FFE7C1} (highlight/shadow).
 * Unselected and unhovered tabs use {@code #7C532E} / {@code #966A3C}
 * (top/bottom) and {@code #E3B97F} / {@code #FFE7C1} (highlight/shadow).
 */
public class PhysiologyPage implements IPage {

    private static final ResourceLocation TAB_TEXTURE =
            new ResourceLocation("monsterexpansion", "textures/gui/guidebook_physiology_button.png");
    private static final ResourceLocation GUIDEBOOK_STAR =
            new ResourceLocation("monsterexpansion", "textures/gui/guidebook_star.png");
    private static final ResourceLocation GUIDEBOOK_CROSS =
            new ResourceLocation("monsterexpansion", "textures/gui/guidebook_cross.png");
    /**
     * The 42x18 tab size is used both as the texture size and as the tab's hover area, because
     * getTabWidth and getTabHeight return these same values.
     */
    private static final int TAB_TEX_W = 42;
    private static final int TAB_TEX_H = 18;

    /**
     * At 1.0 the divisions in renderTab return the same coordinate, for example centeredX 137
     * stays 137. The factor and those divisions must change together to keep the label in place.
     */
    private static final float TAB_SCALE = 1.0f;

    // Normal (not selected, not hovered)
    private static final int TAB_TOP_NORMAL = 0x7C532E;
    private static final int TAB_BOT_NORMAL = 0x966A3C;
    private static final int TAB_HI_NORMAL  = 0xE3B97F;
    private static final int TAB_SH_NORMAL  = 0xFFE7C1;

    // Selected / hovered
    private static final int TAB_TOP_LIT = 0xA17D48;
    private static final int TAB_BOT_LIT = 0xB88954;
    private static final int TAB_HI_LIT  = 0xE3B97F;
    private static final int TAB_SH_LIT  = 0xFFE7C1;

    /**
     * Effectiveness icons are 7 px squares, and each icon starts 9 px (size plus gap) after the
     * previous one.
     */
    private static final int STAR_SIZE = 7;
    private static final int STAR_GAP = 2;

    private final Component monsterName;
    private final Component monsterTitle;
    private final boolean hasHitzones;
    private final ResourceLocation silhouetteTexture;
    private final ResourceLocation hitzoneTexture;
    /**
     * The sign of each effectiveness value picks the icon: stars for positive, crosses for
     * negative. The magnitude is the icon count, and zero hides that element's label and row.
     */
    private final int iceEffectiveness;
    private final int fireEffectiveness;

    public PhysiologyPage(Component monsterName, Component monsterTitle,
                          boolean hasHitzones, ResourceLocation silhouetteTexture,
                          ResourceLocation hitzoneTexture,
                          int iceEffectiveness, int fireEffectiveness) {
        this.monsterName = monsterName;
        this.monsterTitle = monsterTitle;
        this.hasHitzones = hasHitzones;
        this.silhouetteTexture = silhouetteTexture;
        this.hitzoneTexture = hitzoneTexture;
        this.iceEffectiveness = iceEffectiveness;
        this.fireEffectiveness = fireEffectiveness;
    }

    @Override
    public Component getTabName() {
        return Component.m_237115_("screen.monsterexpansion.guidebook.tab.physiology");
    }

    @Override
    public ResourceLocation getTabTexture() { return TAB_TEXTURE; }

    @Override
    public int getTabTextureWidth() { return TAB_TEX_W; }

    @Override
    public int getTabTextureHeight() { return TAB_TEX_H; }

    @Override
    public int getTabOffsetX() { return 75 + 15; }

    @Override
    public int getTabOffsetY() { return 20; }

    @Override
    public int getTabWidth() { return TAB_TEX_W; }

    @Override
    public int getTabHeight() { return TAB_TEX_H; }

    @Override
    public void renderTab(GuiGraphics guiGraphics, Font font, int x, int y,
                          boolean isSelected, int mouseX, int mouseY) {
        int w = getTabWidth();
        int h = getTabHeight();

        // The hover test is inclusive on both edges, so a 42-px-wide tab at x reacts to mouse
        // columns x through x+42.
        boolean lit = isSelected
                || (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h);

        // Pick color pair based on normal vs lit
        int topColor = lit ? TAB_TOP_LIT : TAB_TOP_NORMAL;
        int botColor = lit ? TAB_BOT_LIT : TAB_BOT_NORMAL;
        int hiColor  = lit ? TAB_HI_LIT  : TAB_HI_NORMAL;
        int shColor  = lit ? TAB_SH_LIT  : TAB_SH_NORMAL;

        // Label styling
        Component text = Component.m_237115_(
                "screen.monsterexpansion.guidebook.tab.physiology")
                .m_6881_()
                .m_130948_(TextEffects.guidebookFontStyle());

        // Center horizontally and vertically based on ORIGINAL strip positions
        int centeredX = x + (TAB_TEX_W - font.m_92852_(text)) / 2;
        // The label is centred on the 18-px strip, then raised by 2 px. With f_92710_ at 9: (18 -
        // 9) / 2 = 4, minus 2 puts the text at y + 2. Integer division rounds odd leftovers down.
        int centeredY = y + (TAB_TEX_H - font.f_92710_) / 2;
        centeredY -= 2;

        guiGraphics.m_280168_().m_85836_();

        // Draw at scale 1.0 (text only)
        guiGraphics.m_280168_().m_85841_(TAB_SCALE, TAB_SCALE, 1.0f);
        // Dividing by TAB_SCALE undoes the scale applied just above, so the text lands at the
        // unscaled centred position.
        int tx = (int)(centeredX / TAB_SCALE);
        int ty = (int)(centeredY / TAB_SCALE);
        TextEffects.drawBevelText(guiGraphics, font, text, tx, ty,
                topColor, botColor, hiColor, shColor);

        guiGraphics.m_280168_().m_85849_();
    }

    @Override
    public void renderPage(GuiGraphics guiGraphics, Font font, int leftPos, int topPos,
                           int mouseX, int mouseY) {
        final int PANEL_WIDTH = 284;

        // MONSTER NAME — same styling as quest page
        int nameX = leftPos + (PANEL_WIDTH - font.m_92852_(monsterName)) / 2;
        // The name and title are both centred across a 284-px panel from leftPos. The title starts
        // at topPos + 50 + line height, which is 2 px below the end of the name line at topPos +
        // 48.
        int nameY = topPos + 48;
        TextEffects.drawBevelText(guiGraphics, font, monsterName, nameX, nameY,
                0x7A5E34, TAB_TOP_LIT, TAB_HI_NORMAL, TAB_SH_NORMAL);

        // MONSTER TITLE
        int titleX = leftPos + (PANEL_WIDTH - font.m_92852_(monsterTitle)) / 2;
        int titleY = topPos + 50 + font.f_92710_;
        TextEffects.drawBevelText(guiGraphics, font, monsterTitle, titleX, titleY,
                0x7A5E34, TAB_TOP_LIT, TAB_HI_NORMAL, TAB_SH_NORMAL);

        // Ice row first, fire row after it.
        if (iceEffectiveness != 0 || fireEffectiveness != 0) {
            // This block, heading included, runs only if at least one value is non-zero. The ice
            // and fire rows keep fixed positions, so a missing ice row leaves a gap and fire does
            // not move up.
            int starsLeft = leftPos + 95;
            int iceY = topPos + 240;
            // fireY = iceY + 7 + 2 + 3, which is 12 px below the ice row (topPos + 252 against
            // topPos + 240).
            int fireY = iceY + STAR_SIZE + STAR_GAP + 3;

            Component elementLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.element_effectiveness")
                    .m_6881_()
                    .m_130948_(TextEffects.guidebookFontStyle());
            // The heading sits one line height plus 4 px above the ice row, starting at leftPos +
            // 66.
            TextEffects.drawBevelText(guiGraphics, font, elementLabel, leftPos + 66, iceY - font.f_92710_ - 4,
                    TAB_TOP_LIT, TAB_BOT_LIT, TAB_HI_NORMAL, TAB_SH_NORMAL);

            if (iceEffectiveness != 0) {
                Component iceLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.ice")
                        .m_6881_()
                        .m_130948_(TextEffects.guidebookFontStyle());
                // Element labels start 20 px left of the icons, at leftPos + 75, on the same y as
                // their row.
                TextEffects.drawBevelText(guiGraphics, font, iceLabel, starsLeft - 20, iceY,
                        TAB_TOP_LIT, TAB_BOT_LIT, TAB_HI_NORMAL, TAB_SH_NORMAL);
            }
            if (fireEffectiveness != 0) {
                Component fireLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.fire")
                        .m_6881_()
                        .m_130948_(TextEffects.guidebookFontStyle());
                TextEffects.drawBevelText(guiGraphics, font, fireLabel, starsLeft - 20, fireY,
                        TAB_TOP_LIT, TAB_BOT_LIT, TAB_HI_NORMAL, TAB_SH_NORMAL);
            }

            // Both rows are requested unconditionally. renderEffectivenessRow returns at once for
            // a zero value, so a zero element draws no icons.
            renderEffectivenessRow(guiGraphics, starsLeft, iceY, iceEffectiveness);
            renderEffectivenessRow(guiGraphics, starsLeft, fireY, fireEffectiveness);
        }

        // Render silhouette + colored hitzone texture atop
        if (hasHitzones && silhouetteTexture != null && hitzoneTexture != null) {
            // Draw silhouette
            guiGraphics.m_280163_(silhouetteTexture, leftPos, topPos, 0.0F, 0.0F, 500, 300, 500, 300);

            // Draw hitzone colored overlay
            guiGraphics.m_280163_(hitzoneTexture, leftPos, topPos, 0.0F, 0.0F, 500, 300, 500, 300);
        }
    }

    /**
     * Draws |value| copies of the star or cross texture left to right at one y. For example, value
     * -3 with startX 100 draws crosses at x 100, 109 and 118.
     */
    private void renderEffectivenessRow(GuiGraphics guiGraphics, int startX, int y, int value) {
        if (value == 0) {
            return;
        }

        ResourceLocation texture = value > 0 ? GUIDEBOOK_STAR : GUIDEBOOK_CROSS;
        int count = Math.abs(value);
        for (int i = 0; i < count; i++) {
            guiGraphics.m_280163_(texture, startX + i * (STAR_SIZE + STAR_GAP), y, 0.0F, 0.0F,
                    STAR_SIZE, STAR_SIZE, STAR_SIZE, STAR_SIZE);
        }
    }

    /**
     * Returning false reports the scroll as not handled by this page.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        return false;
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        // No interactive elements on physiology page
    }
}
