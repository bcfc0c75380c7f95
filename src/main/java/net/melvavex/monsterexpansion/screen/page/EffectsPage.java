/*
 * Renders the effects tab of a guidebook screen: a scrollable list of status effect rows on the
 * left page and, for the selected row, its name, severity stars, enlarged icon, remedies, wrapped
 * description and a horizontally scrolling strip of source monster icons on the right page.
 * renderPage draws the list and hands the selected entry to renderSelectedEffect, which calls the
 * remedy, description and monster-list renderers in turn. Each renderer stores the absolute screen
 * corner of its box in a field. mouseClicked and mouseScrolled hit-test against those stored
 * corners, so a page render has to run before input is handled. The selection and four scroll
 * offsets are state shared between rendering and input.
 */
package net.melvavex.monsterexpansion.screen.page;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.melvavex.monsterexpansion.screen.entry.EffectEntry;
import net.melvavex.monsterexpansion.screen.entry.MonsterEntry;
import net.melvavex.monsterexpansion.screen.entry.RemedyEntry;
import net.melvavex.monsterexpansion.screen.util.TextEffects;

public class EffectsPage implements IPage {

    private static final ResourceLocation TAB_TEXTURE = new ResourceLocation(
            "monsterexpansion", "textures/gui/guidebook_effects_button.png");
    /**
     * The tab texture is 27 by 14 and holds two 7-pixel-high states stacked vertically, because
     * IPage's default tab height is half the texture height.
     */
    private static final int TAB_TEX_W            = 27;
    private static final int TAB_TEX_H            = 14;
    private static final float TAB_SCALE          = 1.0f;
    /**
     * Colour quadruples for bevelled labels, passed as top, bottom, highlight and shadow. The _LIT
     * set is used when the tab is selected or hovered, and it is reused for every section heading
     * on the page.
     */
    private static final int TAB_TOP_NORMAL       = 0x7C532E;
    private static final int TAB_BOT_NORMAL       = 0x966A3C;
    private static final int TAB_HI_NORMAL        = 0xE3B97F;
    private static final int TAB_SH_NORMAL        = 0xFFE7C1;
    private static final int TAB_TOP_LIT          = 0xA17D48;
    private static final int TAB_BOT_LIT          = 0xB88954;
    private static final int TAB_HI_LIT           = 0xE3B97F;
    private static final int TAB_SH_LIT           = 0xFFE7C1;

    private static final ResourceLocation ENTRY_TEXTURE = new ResourceLocation(
            "monsterexpansion", "textures/gui/guidebook_effects_effect_button.png");

    /**
     * Each entry texture holds two 165x25 states stacked vertically, and ENTRY_STATE_H selects the
     * lower one. Rows are 25 high with a 5-pixel gap, a pitch of 30.
     */
    private static final int ENTRY_W       = 165;
    private static final int ENTRY_H       = 50;
    private static final int ENTRY_STATE_H = ENTRY_H / 2;
    private static final int ENTRY_GAP     = 5;
    /**
     * The list box is relative to the screen's left/top position and spans 55..220 by 72..235,
     * which makes it 165 wide and 163 high.
     */
    private static final int BOX_LEFT      = 55;
    private static final int BOX_TOP       = 72;

    private static final int BOX_RIGHT  = 220;
    private static final int BOX_BOTTOM = 235;

    private static final int BOX_WIDTH  = BOX_RIGHT  - BOX_LEFT;
    private static final int BOX_HEIGHT = BOX_BOTTOM - BOX_TOP;
    private static final int ICON_SLOT_X   = 8;
    private static final int ICON_SLOT_W   = 18;
    /**
     * Row text starts 36 pixels from the row's left edge, 10 past the 18-wide icon slot that
     * begins at 8.
     */
    private static final int TEXT_OFFSET_X = ICON_SLOT_X + ICON_SLOT_W + 10;

    private static final int TEXT_TOP    = 0x9C6A3A;
    private static final int TEXT_BOTTOM = 0x5A3A1C;

    private static final ResourceLocation STAR_TEXTURE = new ResourceLocation(
            "monsterexpansion", "textures/gui/guidebook_star.png");

    private static final int STAR_SIZE = 7;
    private static final int STAR_GAP  = 2;
    /**
     * Horizontal centre of the right page relative to leftPos, 375. The remedy box spans 372 to
     * 440 (68 wide) and 110 to 150 (40 high), so two and a half 16-pixel remedy lines fit.
     */
    private static final int RIGHT_PAGE_CENTER = 230 + 145;

    private static final int REMEDY_BOX_LEFT   = RIGHT_PAGE_CENTER - 3;
    private static final int REMEDY_BOX_TOP    = 110;
    private static final int REMEDY_BOX_RIGHT  = RIGHT_PAGE_CENTER + 65;
    private static final int REMEDY_BOX_BOTTOM = 150;
    private static final int REMEDY_BOX_WIDTH  = REMEDY_BOX_RIGHT  - REMEDY_BOX_LEFT;
    private static final int REMEDY_BOX_HEIGHT = REMEDY_BOX_BOTTOM - REMEDY_BOX_TOP;
    private static final int   REMEDY_LINE_H  = 16;
    private static final float REMEDY_SCALE   = 0.7f;
    private static final int   REMEDY_ICON_SIZE = 10;
    /**
     * The description box is 150 wide at x 286 and 35 high from y 170 to 205, and its text is
     * drawn at 0.7 scale.
     */
    private static final int DESC_X_OFFSET     = 286;
    private static final int DESC_Y_TOP        = 170;
    private static final int DESC_Y_BOTTOM     = 205;
    private static final int DESC_TEXT_WIDTH   = 150;
    private static final int DESC_VISIBLE_HEIGHT = DESC_Y_BOTTOM - DESC_Y_TOP;
    private static final float DESC_SCALE = 0.7f;
    private static final ResourceLocation GUIDEBOOK_MONSTER_BOX =
            new ResourceLocation("monsterexpansion", "textures/gui/guidebook_monster_box.png");
    /**
     * The monster strip sits 2 pixels left of the description and 20 below its bottom, and is 160
     * wide and 35 high.
     */
    private static final int MONSTER_LIST_X_OFFSET = DESC_X_OFFSET - 2;
    private static final int MONSTER_LIST_Y_OFFSET = DESC_Y_BOTTOM + 20;

    private static final int MONSTER_LIST_WIDTH  = DESC_TEXT_WIDTH + 10;
    private static final int MONSTER_LIST_HEIGHT = 35;

    /**
     * Icons are 26 square on a 31-square backdrop, placed every 36 pixels. Four icons (144 pixels)
     * fit in the 160-wide strip before horizontal scrolling is allowed.
     */
    private static final int MONSTER_ICON_SIZE    = 26;
    private static final int MONSTER_BG_SIZE      = MONSTER_ICON_SIZE + 5;
    private static final int MONSTER_ICON_SPACING = MONSTER_ICON_SIZE + 10;

    /**
     * Kept by reference from the constructor; selectedIndex indexes into it and starts at 0.
     */
    private final List<EffectEntry> entries;
    private int selectedIndex = 0;
    /**
     * Vertical list offset in screen pixels, clamped by mouseScrolled between 0 and the height by
     * which all rows exceed the box.
     */
    private float scroll = 0;
    private float remedyScroll = 0;
    /**
     * Holds the description lines wrapped for lastDescIndex. They are rewrapped only when that
     * differs from selectedIndex, and the initial -1 forces the first wrap.
     */
    private List<FormattedCharSequence> wrappedDesc = new ArrayList<>();
    private int descTotalHeight = 0;
    /**
     * Measured in scaled text units, not screen pixels.
     */
    private float descScroll = 0;
    private int lastDescIndex = -1;
    /**
     * Absolute corners recorded during the last render and read by the mouse handlers; they stay 0
     * until the first render.
     */
    private int descAbsLeft;
    private int descAbsTop;
    private float monsterBoxScrollX = 0;
    private int monsterBoxAbsLeft;
    private int monsterBoxAbsTop;
    /**
     * Receives the clicked monster; this page does nothing else with it.
     */
    private final Consumer<MonsterEntry> onMonsterClick;

    /**
     * Same recording scheme for the list box and the remedy box.
     */
    private int boxAbsLeft;
    private int boxAbsTop;
    private int remedyAbsLeft;
    private int remedyAbsTop;

    public EffectsPage(List<EffectEntry> entries, Consumer<MonsterEntry> onMonsterClick) {
        this.entries        = entries;
        this.onMonsterClick = onMonsterClick;
    }

    @Override
    public Component getTabName() {
        return Component.m_237115_("screen.monsterexpansion.guidebook.tab.effects");
    }

    @Override
    public ResourceLocation getTabTexture() {
        return TAB_TEXTURE;
    }

    @Override
    public int getTabTextureWidth()  {
        return TAB_TEX_W;
    }

    @Override
    public int getTabTextureHeight() {
        return TAB_TEX_H;
    }

    @Override
    public int getTabOffsetX() {
        return 44;
    }

    @Override
    public int getTabOffsetY() {
        return 22;
    }

    @Override
    public void renderTab(GuiGraphics guiGraphics, Font font, int x, int y,
                          boolean isSelected, int mouseX, int mouseY) {

        // Gives 27 by 7 from the IPage defaults. The hover test uses inclusive edges, so the pixel
        // at x + w still counts.
        int w = getTabWidth();
        int h = getTabHeight();

        boolean lit = isSelected
                || (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h);

        int topColor    = lit ? TAB_TOP_LIT : TAB_TOP_NORMAL;
        int botColor    = lit ? TAB_BOT_LIT : TAB_BOT_NORMAL;
        int hiColor     = lit ? TAB_HI_LIT  : TAB_HI_NORMAL;
        int shColor     = lit ? TAB_SH_LIT  : TAB_SH_NORMAL;

        Component text  = Component.m_237115_("screen.monsterexpansion.guidebook.tab.effects")
                .m_6881_()
                .m_130948_(TextEffects.guidebookFontStyle());

        int textW       = font.m_92852_(text);
        int centeredCol = x + (TAB_TEX_W - textW) / 2;
        // With a 14-high texture and a 9-high font line, (14 - 9) / 2 - 2 gives 0, so the label
        // starts at the tab's top edge.
        int textRow     = y + (TAB_TEX_H - 9) / 2 - 2;

        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(TAB_SCALE, TAB_SCALE, 1.0f);

        // Positions are divided by TAB_SCALE, the factor passed two lines up; at 1.0 the division
        // leaves them unchanged.
        TextEffects.drawBevelText(guiGraphics, font, text,
                (int)(centeredCol / TAB_SCALE), (int)(textRow / TAB_SCALE),
                topColor, botColor, hiColor, shColor);

        guiGraphics.m_280168_().m_85849_();
    }

    @Override
    public void renderPage(GuiGraphics guiGraphics, Font font, int leftPos, int topPos,
                           int mouseX, int mouseY) {

        int absLeft   = leftPos + BOX_LEFT;
        int absTop    = topPos  + BOX_TOP;
        int absRight  = leftPos + BOX_RIGHT;
        int absBottom = topPos  + BOX_BOTTOM;

        // Stored so mouseClicked and mouseScrolled hit-test the list against the same corners that
        // were drawn.
        boxAbsLeft = absLeft;
        boxAbsTop  = absTop;

        Component statusLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.status_effects")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        int labelX = absLeft + (BOX_WIDTH - font.m_92852_(statusLabel)) / 2;
        // The heading sits 29 pixels above the box: one 9-pixel font line plus 20.
        TextEffects.drawBevelText(guiGraphics, font, statusLabel, labelX, absTop - 9 - 20,
                TAB_TOP_LIT, TAB_BOT_LIT, TAB_HI_LIT, TAB_SH_LIT);

        guiGraphics.m_280588_(absLeft, absTop, absRight, absBottom);

        // Row k is placed at absTop - scroll + 30 * k.
        int rowY = absTop - (int) scroll;

        for (int rowIndex = 0; rowIndex < entries.size(); rowIndex++) {

            // Rows wholly above or below the box are skipped, but every row still advances rowY,
            // so positions match the loop in mouseClicked.
            if (rowY + ENTRY_STATE_H > absTop && rowY < absBottom) {

                EffectEntry entry      = entries.get(rowIndex);
                boolean     isSelected = (rowIndex == selectedIndex);
                // Hover is tested only against the part of the row inside the box, so a
                // half-scrolled row reacts only where it is visible.
                boolean     isHovered  = mouseX >= absLeft   && mouseX <  absLeft   + ENTRY_W
                        && mouseY >= Math.max(rowY, absTop) && mouseY < Math.min(rowY + ENTRY_STATE_H, absBottom);
                // Selected or hovered rows use the upper texture half (v 0), and all others the
                // lower half (v 25).
                int vOffset = (isSelected || isHovered) ? 0 : ENTRY_STATE_H;
                guiGraphics.m_280163_(ENTRY_TEXTURE,
                        absLeft, rowY,
                        0.0f, vOffset,
                        ENTRY_W, ENTRY_STATE_H,
                        ENTRY_W, ENTRY_H);
                // Centres the icon in the 18-wide slot and in the 25-high row; a 16x16 icon lands
                // 9 right of absLeft and 4 below rowY.
                int iconX = absLeft + ICON_SLOT_X + (ICON_SLOT_W - entry.iconWidth)  / 2;
                int iconY = rowY    + (ENTRY_STATE_H - entry.iconHeight) / 2;
                guiGraphics.m_280163_(entry.effectTexture,
                        iconX, iconY,
                        0.0f, 0.0f,
                        entry.iconWidth, entry.iconHeight,
                        entry.iconWidth, entry.iconHeight);
                int textX = absLeft + TEXT_OFFSET_X;
                // (25 - 9) / 2 = 8 centres a 9-pixel line, and the + 1 on the next line nudges it
                // one pixel lower.
                int textY = rowY    + (ENTRY_STATE_H - 9) / 2;
                TextEffects.drawSplitText(guiGraphics, font, entry.name,
                        textX, textY + 1, TEXT_TOP, TEXT_BOTTOM);
            }

            rowY += ENTRY_STATE_H + ENTRY_GAP;
        }

        guiGraphics.m_280618_();

        // selectedIndex is read only when entries is non-empty; with an empty list the right page
        // stays blank.
        if (!entries.isEmpty()) {
            renderSelectedEffect(guiGraphics, font, leftPos, topPos,
                    mouseX, mouseY, entries.get(selectedIndex));
        }
    }

    private void renderSelectedEffect(GuiGraphics guiGraphics, Font font,
                                      int leftPos, int topPos,
                                      int mouseX,
                                      int mouseY,
                                      EffectEntry entry) {

        int centerX = leftPos + RIGHT_PAGE_CENTER;

        // The name is centred on centerX and then moved 15 pixels left.
        int nameX = centerX - font.m_92852_(entry.name) / 2 - 15;
        int nameY = topPos + 46;
        TextEffects.drawBevelText(guiGraphics, font, entry.name, nameX, nameY, 0x7A5E34, TAB_TOP_LIT, TAB_HI_LIT, TAB_SH_LIT);
        // Width of the star row with gaps between stars; for example, severity 3 gives 3*7 + 2*2 =
        // 25. Math.max keeps severity 0 from producing a negative gap.
        int totalStarsW = entry.severity * STAR_SIZE + Math.max(0, entry.severity - 1) * STAR_GAP;
        // The star row is centred on centerX and then shifted 31 right; the severity heading is
        // centred over the same span.
        int starsX = centerX - totalStarsW / 2 + 31;
        int starsY = topPos + 96 - 11;
        Component severityLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.severity_level")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        int severityLabelX = starsX + (totalStarsW - font.m_92852_(severityLabel)) / 2;
        TextEffects.drawBevelText(guiGraphics, font, severityLabel,
                severityLabelX, starsY - 9 - 4,
                TAB_TOP_LIT, TAB_BOT_LIT, TAB_HI_LIT, TAB_SH_LIT);

        for (int starIndex = 0; starIndex < entry.severity; starIndex++) {
            guiGraphics.m_280163_(STAR_TEXTURE,
                    starsX + starIndex * (STAR_SIZE + STAR_GAP), starsY,
                    0.0f, 0.0f, STAR_SIZE, STAR_SIZE, STAR_SIZE, STAR_SIZE);
        }
        int largeIconX = leftPos + 284;
        int largeIconY = topPos  + 73;
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(largeIconX, largeIconY, 0);
        // The factors 72/iconWidth and 72/iconHeight make the icon, drawn at its own size, cover
        // 72x72 pixels; an 18-pixel icon gets a factor of 4.
        guiGraphics.m_280168_().m_85841_(72f / entry.iconWidth, 72f / entry.iconHeight, 1f);
        guiGraphics.m_280163_(entry.effectTexture,
                0, 0,
                0.0f, 0.0f,
                entry.iconWidth, entry.iconHeight,
                entry.iconWidth, entry.iconHeight);
        guiGraphics.m_280168_().m_85849_();
        renderRemedies(guiGraphics, font, leftPos, topPos, entry.remedies);
        renderDescription(guiGraphics, font, leftPos, topPos, entry);
        renderMonsterList(guiGraphics, font, leftPos, topPos, mouseX, mouseY, entry);
    }
    private void renderDescription(GuiGraphics guiGraphics, Font font,
                                   int leftPos, int topPos, EffectEntry entry) {

        // mouseClicked sets lastDescIndex to -1 whenever a different row is picked, so this branch
        // runs once per selection.
        if (lastDescIndex != selectedIndex) {
            // wrap at the unscaled width so the scaled-down text fills the box
            wrappedDesc      = font.m_92923_(entry.description, (int) (DESC_TEXT_WIDTH / DESC_SCALE));
            // The wrap width works out to (int)(150 / 0.7) = 214, and the height is in scaled
            // units, so 8 lines give 72.
            descTotalHeight  = wrappedDesc.size() * 9;
            lastDescIndex    = selectedIndex;
        }

        int absLeft   = leftPos + DESC_X_OFFSET;
        int absTop    = topPos  + DESC_Y_TOP;
        int absRight  = absLeft + DESC_TEXT_WIDTH;
        int absBottom = topPos  + DESC_Y_BOTTOM;

        descAbsLeft = absLeft;
        descAbsTop  = absTop;
        Component descLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.effect_description")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        TextEffects.drawBevelText(guiGraphics, font, descLabel,
                absLeft, absTop - 9 - 6,
                TAB_TOP_LIT, TAB_BOT_LIT, TAB_HI_LIT, TAB_SH_LIT);
        // These corners extend 4 pixels left of and above the text box, beyond the area that
        // mouseScrolled tests.
        guiGraphics.m_280588_(absLeft - 4, absTop - 4, absRight, absBottom);

        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(DESC_SCALE, DESC_SCALE, 1f);

        // Screen positions are divided by DESC_SCALE so that text starts at absLeft/absTop at 0.7
        // scale. descScroll is subtracted after the division because it is already in scaled
        // units.
        int scaledLeft = (int)(absLeft / DESC_SCALE);
        int textY      = (int)(absTop  / DESC_SCALE) - (int)descScroll;

        for (FormattedCharSequence line : wrappedDesc) {
            guiGraphics.m_280649_(font, line, scaledLeft, textY, TAB_TOP_NORMAL, false);
            textY += 9;
        }

        guiGraphics.m_280168_().m_85849_();
        guiGraphics.m_280618_();
    }

    private void renderMonsterList(GuiGraphics guiGraphics, Font font, int leftPos, int topPos,
                                   int mouseX, int mouseY, EffectEntry entry) {

        // For an effect with no monsters, nothing is drawn, heading included, and the corner
        // fields keep their old values. Both input handlers check monsters.isEmpty first, so those
        // stale corners are not used.
        if (entry.monsters.isEmpty()) return;

        int absLeft   = leftPos + MONSTER_LIST_X_OFFSET;
        int absTop    = topPos  + MONSTER_LIST_Y_OFFSET;
        int absRight  = absLeft + MONSTER_LIST_WIDTH;
        int absBottom = absTop  + MONSTER_LIST_HEIGHT;

        monsterBoxAbsLeft = absLeft;
        monsterBoxAbsTop  = absTop;

        Component sourcesLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.known_sources")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        int sourcesLabelX = absLeft + (MONSTER_LIST_WIDTH - font.m_92852_(sourcesLabel)) / 2;
        TextEffects.drawBevelText(guiGraphics, font, sourcesLabel,
                sourcesLabelX, absTop - 9 - 2,
                TAB_TOP_LIT, TAB_BOT_LIT, TAB_HI_LIT, TAB_SH_LIT);

        // The icon is centred vertically, (35 - 26) / 2 = 4 below the top, and the backdrop starts
        // (31 - 26) / 2 = 2 above the icon.
        int iconVertY = absTop + (MONSTER_LIST_HEIGHT - MONSTER_ICON_SIZE) / 2;
        int bgVertY   = iconVertY - (MONSTER_BG_SIZE - MONSTER_ICON_SIZE) / 2;
        guiGraphics.m_280588_(absLeft, absTop, absRight, absBottom);

        MonsterEntry hovered = null;

        for (int monsterIndex = 0; monsterIndex < entry.monsters.size(); monsterIndex++) {

            MonsterEntry monster = entry.monsters.get(monsterIndex);
            // Icon i starts at absLeft + 2 + 36 * i minus the horizontal scroll. mouseClicked
            // repeats this formula, and the two must stay in step.
            int          iconX   = absLeft + 2
                    + monsterIndex * MONSTER_ICON_SPACING - (int) monsterBoxScrollX;
            int          bgX     = iconX - (MONSTER_BG_SIZE - MONSTER_ICON_SIZE) / 2;

            // Skips icons whose backdrop lies wholly outside the strip.
            if (bgX + MONSTER_BG_SIZE <= absLeft || bgX >= absRight) continue;

            guiGraphics.m_280163_(GUIDEBOOK_MONSTER_BOX,
                    bgX, bgVertY,
                    0.0f, 0.0f,
                    MONSTER_BG_SIZE, MONSTER_BG_SIZE,
                    MONSTER_BG_SIZE, MONSTER_BG_SIZE);

            guiGraphics.m_280163_(monster.smallIcon,
                    iconX, iconVertY,
                    0.0f, 0.0f,
                    MONSTER_ICON_SIZE, MONSTER_ICON_SIZE,
                    MONSTER_ICON_SIZE, MONSTER_ICON_SIZE);

            // Hover is limited to the visible part of the icon and marked with a half-transparent
            // white fill; if several matched, the last one would win.
            if (mouseX >= Math.max(iconX, absLeft) && mouseX < Math.min(iconX + MONSTER_ICON_SIZE, absRight)
                    && mouseY >= iconVertY && mouseY < iconVertY + MONSTER_ICON_SIZE) {
                guiGraphics.m_280509_(iconX, iconVertY,
                        iconX + MONSTER_ICON_SIZE, iconVertY + MONSTER_ICON_SIZE,
                        0x80ffffff);
                hovered = monster;
            }
        }

        guiGraphics.m_280618_();
        // The tooltip is drawn after the loop, using the entry remembered inside it.
        if (hovered != null) {
            guiGraphics.m_280557_(font, hovered.name, mouseX, mouseY);
        }
    }
    private void renderRemedies(GuiGraphics guiGraphics, Font font,
                                int leftPos, int topPos,
                                List<RemedyEntry> remedies) {

        int absLeft   = leftPos + REMEDY_BOX_LEFT;
        int absTop    = topPos  + REMEDY_BOX_TOP;
        int absRight  = leftPos + REMEDY_BOX_RIGHT;
        int absBottom = topPos  + REMEDY_BOX_BOTTOM;

        // Stored for mouseScrolled's hit test.
        remedyAbsLeft = absLeft;
        remedyAbsTop  = absTop;

        Component remediesLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.remedies")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        int remediesLabelX = absLeft + (REMEDY_BOX_WIDTH - font.m_92852_(remediesLabel)) / 2;
        TextEffects.drawBevelText(guiGraphics, font, remediesLabel,
                remediesLabelX, absTop - 9 - 2,
                TAB_TOP_LIT, TAB_BOT_LIT, TAB_HI_LIT, TAB_SH_LIT);
        guiGraphics.m_280588_(absLeft, absTop, absRight, absBottom);
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(REMEDY_SCALE, REMEDY_SCALE, 1f);

        // As in the description, x is divided by the scale so the text begins at absLeft.
        int scaledLeft = (int)(absLeft / REMEDY_SCALE);

        for (int remedyIndex = 0; remedyIndex < remedies.size(); remedyIndex++) {

            // Row i's top is absTop + 16 * i - remedyScroll in screen pixels, and rows wholly
            // outside the 40-high box are skipped.
            int rowScreenTop = absTop + remedyIndex * REMEDY_LINE_H - (int) remedyScroll;
            if (rowScreenTop + REMEDY_LINE_H <= absTop || rowScreenTop >= absBottom) continue;
            // Scaled text height is (int)(9 * 0.7) = 6, so the text sits (16 - 6) / 2 = 5 below
            // the row top; it is then divided by the scale to land there.
            int textY = rowScreenTop + (REMEDY_LINE_H - (int)(9 * REMEDY_SCALE)) / 2;
            int scaledTextY = (int)(textY / REMEDY_SCALE);

            guiGraphics.m_280056_(font, remedies.get(remedyIndex).text.getString(),
                    scaledLeft, scaledTextY, TAB_TOP_NORMAL, false);
        }

        // Icons are drawn in a second pass at full scale, reusing the same row positions and skip
        // test as the text.
        guiGraphics.m_280168_().m_85849_();
        // Item textures are 16 square, and 10 / 16 = 0.625 brings them down to REMEDY_ICON_SIZE.
        float iconScale = REMEDY_ICON_SIZE / (float) 16;

        for (int remedyIndex = 0; remedyIndex < remedies.size(); remedyIndex++) {

            int rowScreenTop = absTop + remedyIndex * REMEDY_LINE_H - (int) remedyScroll;
            if (rowScreenTop + REMEDY_LINE_H <= absTop || rowScreenTop >= absBottom) continue;

            RemedyEntry r = remedies.get(remedyIndex);
            // A remedy with no item texture shows text only.
            if (r.itemTexture == null) continue;
            // The icon follows the text: text width measured at full size, times 0.7, plus 3
            // pixels.
            int iconX = absLeft + (int)(font.m_92895_(r.text.getString()) * REMEDY_SCALE) + 3;
            // (16 - 10) / 2 = 3 centres the icon in the row.
            int iconY = rowScreenTop + (REMEDY_LINE_H - REMEDY_ICON_SIZE) / 2;

            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(iconX, iconY, 0);
            guiGraphics.m_280168_().m_85841_(iconScale, iconScale, 1f);
            guiGraphics.m_280163_(r.itemTexture,
                    0, 0,
                    0.0f, 0.0f,
                    16, 16, 16, 16);
            guiGraphics.m_280168_().m_85849_();
        }

        guiGraphics.m_280618_();
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {

        // With no entries nothing can be selected, so clicks are ignored.
        if (entries.isEmpty()) return;
        if (!entries.isEmpty()) {
            EffectEntry entry = entries.get(selectedIndex);
            // The monster strip takes priority, and any click inside it is consumed, even one that
            // hits no icon.
            if (!entry.monsters.isEmpty()
                    && mouseX >= monsterBoxAbsLeft && mouseX < monsterBoxAbsLeft + MONSTER_LIST_WIDTH
                    && mouseY >= monsterBoxAbsTop  && mouseY < monsterBoxAbsTop  + MONSTER_LIST_HEIGHT) {

                int iconVertY = monsterBoxAbsTop
                        + (MONSTER_LIST_HEIGHT - MONSTER_ICON_SIZE) / 2;

                for (int monsterIndex = 0; monsterIndex < entry.monsters.size(); monsterIndex++) {
                    int iconX = monsterBoxAbsLeft + 2
                            + monsterIndex * MONSTER_ICON_SPACING - (int) monsterBoxScrollX;

                    // Uses the same visible-part test as the hover highlight, so the clicked icon
                    // is the highlighted one.
                    if (mouseX >= Math.max(iconX, monsterBoxAbsLeft)
                            && mouseX < Math.min(iconX + MONSTER_ICON_SIZE, monsterBoxAbsLeft + MONSTER_LIST_WIDTH)
                            && mouseY >= iconVertY
                            && mouseY < iconVertY + MONSTER_ICON_SIZE) {
                        onMonsterClick.accept(entry.monsters.get(monsterIndex));
                        return;
                    }
                }
                return;
            }
        }
        // Clicks outside the list box are ignored, so rows scrolled out of view cannot be picked.
        if (mouseX < boxAbsLeft || mouseX >= boxAbsLeft + BOX_WIDTH)  return;
        if (mouseY < boxAbsTop  || mouseY >= boxAbsTop  + BOX_HEIGHT) return;

        int rowY = boxAbsTop - (int) scroll;

        for (int rowIndex = 0; rowIndex < entries.size(); rowIndex++) {

            // A click in the 5-pixel gap between rows matches no row and has no effect.
            if (mouseY >= rowY && mouseY < rowY + ENTRY_STATE_H) {

                // Picking a different row resets the three detail scrolls and invalidates the
                // wrapped description for the next render. Re-clicking the selected row keeps
                // them.
                if (rowIndex != selectedIndex) {
                    selectedIndex  = rowIndex;
                    remedyScroll   = 0;
                    descScroll     = 0;
                    monsterBoxScrollX = 0;
                    lastDescIndex  = -1;
                }

                // The click sound plays for any row hit, including the row already selected.
                Minecraft.m_91087_().m_91106_()
                        .m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
                return;
            }

            rowY += ENTRY_STATE_H + ENTRY_GAP;
        }
    }

    /**
     * Boxes are tested in order: monster strip, description, remedies, then list. The first box
     * containing the mouse takes the scroll and returns true. Each notch moves 9 units, and a
     * positive delta scrolls back toward 0.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {

        if (!entries.isEmpty()) {
            EffectEntry entry = entries.get(selectedIndex);

            if (!entry.monsters.isEmpty()
                    && mouseX >= monsterBoxAbsLeft && mouseX < monsterBoxAbsLeft + MONSTER_LIST_WIDTH
                    && mouseY >= monsterBoxAbsTop  && mouseY < monsterBoxAbsTop  + MONSTER_LIST_HEIGHT) {

                // Strip overflow: 6 monsters give 6*36 - 160 = 56, while four or fewer give 0,
                // which disables scrolling.
                float maxScrollX = Math.max(0, entry.monsters.size() * MONSTER_ICON_SPACING - MONSTER_LIST_WIDTH);
                monsterBoxScrollX -= (float)(delta * 9);
                monsterBoxScrollX  = Mth.m_14036_(monsterBoxScrollX, 0.0f, maxScrollX);
                return true;
            }
        }

        if (!entries.isEmpty()
                && mouseX >= descAbsLeft && mouseX < descAbsLeft + DESC_TEXT_WIDTH
                && mouseY >= descAbsTop  && mouseY < descAbsTop  + DESC_VISIBLE_HEIGHT) {

            // scroll is applied in scaled text space, where the visible height is 35 / 0.7
            float maxScroll = Math.max(0, descTotalHeight - 50.0f);
            // With 8 wrapped lines (72 high), up to 22 units of scroll are allowed.
            descScroll -= (float)(delta * 9);
            descScroll  = Mth.m_14036_(descScroll, 0.0f, maxScroll);
            return true;
        }

        if (!entries.isEmpty()
                && mouseX >= remedyAbsLeft && mouseX < remedyAbsLeft + REMEDY_BOX_WIDTH
                && mouseY >= remedyAbsTop  && mouseY < remedyAbsTop  + REMEDY_BOX_HEIGHT) {

            // For example, 5 remedies are 80 high, leaving 40 to scroll in the 40-high box.
            float maxScroll = Math.max(0,
                    entries.get(selectedIndex).remedies.size() * REMEDY_LINE_H - REMEDY_BOX_HEIGHT);
            remedyScroll -= (float)(delta * 9);
            remedyScroll  = Mth.m_14036_(remedyScroll, 0.0f, maxScroll);
            return true;
        }
        if (mouseX >= boxAbsLeft && mouseX < boxAbsLeft + BOX_WIDTH
                && mouseY >= boxAbsTop && mouseY < boxAbsTop + BOX_HEIGHT) {

            // Content height is n rows of 30 minus the trailing 5-pixel gap; 10 entries give 300 -
            // 5 - 163 = 132.
            float maxScroll = Math.max(0, entries.size() * (ENTRY_STATE_H + ENTRY_GAP) - ENTRY_GAP - BOX_HEIGHT);
            scroll -= (float)(delta * 9);
            scroll  = Mth.m_14036_(scroll, 0.0f, maxScroll);
            return true;
        }

        // Outside every box the event is left unhandled.
        return false;
    }
}
