/*
 * Draws a guidebook page that shows a monster's item drops in a scrollable table, then a
 * scrollable block of fighting-tip text, and also draws the tab label that selects the page. The
 * constructor sorts the drops by parsed chance, highest first, and wraps the tips text once, so
 * rendering only walks cached lines. renderPage draws everything and stores the on-screen table
 * and tips rectangles in fields. mouseScrolled tests the pointer against those stored rectangles,
 * so scrolling only reaches the right region after at least one render. Rows are tinted by rarity
 * and get animated light sweeps on higher tiers, and the tooltip of a hovered item icon is drawn
 * last.
 */
package net.melvavex.monsterexpansion.screen.page;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.melvavex.monsterexpansion.screen.entry.DropEntry;
import net.melvavex.monsterexpansion.screen.util.TextEffects;

public class DropsPage implements IPage
{
    private static final ResourceLocation TAB_TEXTURE = new ResourceLocation("monsterexpansion", "textures/gui/guidebook_drops_button.png");
    /**
     * getTabWidth and getTabHeight return these texture sizes, so the hover test in renderTab
     * covers this 22 by 16 area.
     */
    private static final int TAB_TEX_W = 22;
    private static final int TAB_TEX_H = 16;
    /**
     * At 1.0 the scale in renderTab and the divisions by it leave positions unchanged. Scaling
     * happens about the screen origin, which is why positions are divided by this value before
     * drawing.
     */
    private static final float TAB_SCALE = 1.0f;

    // tab bevel colours: normal
    private static final int TAB_TOP_NORMAL  = 0x7C532E;
    private static final int TAB_BOT_NORMAL  = 0x966A3C;
    private static final int TAB_HI_NORMAL   = 0xE3B97F;
    private static final int TAB_SH_NORMAL   = 0xFFE7C1;
    // hover/selected
    private static final int TAB_TOP_LIT     = 0xA17D48;
    private static final int TAB_BOT_LIT     = 0xB88954;
    /**
     * Highlight and shadow colours are the same in both states; only the top and bottom colours
     * change when the tab is lit.
     */
    private static final int TAB_HI_LIT      = 0xE3B97F;
    private static final int TAB_SH_LIT      = 0xFFE7C1;
    private static final ResourceLocation GUIDEBOOK_STAR = new ResourceLocation("monsterexpansion", "textures/gui/guidebook_star.png");
    /**
     * A 3 star row is 3*7 + 2*2 = 25 pixels wide and is centred in the 52 pixel star zone,
     * starting 22 + (52-25)/2 = 35 pixels into the box.
     */
    private static final int STAR_SIZE = 7;
    private static final int STAR_GAP  = 2;

    private static final int BOX_LEFT   = 58;
    private static final int BOX_TOP    = 92;
    private static final int BOX_RIGHT  = 225;
    private static final int BOX_BOTTOM = 194;
    /**
     * The box is 167 by 102 pixels, so a little over six 16 pixel rows are visible at once.
     */
    private static final int BOX_WIDTH  = BOX_RIGHT - BOX_LEFT;
    private static final int BOX_HEIGHT = BOX_BOTTOM - BOX_TOP;
    private static final int ROW_HEIGHT = 16;

    /**
     * Item icons sit 3 pixels in from the box edge. The Item header is centred at 3 + 8 = 11, the
     * middle of a 16 pixel icon.
     */
    private static final int COL_ITEM = 3;
    private static final int COL_STARS_ZONE_START = 22;
    private static final int COL_STARS_ZONE_WIDTH = 52;
    private static final int COL_RANGE = 77;
    private static final int COL_CHANCE = 120;

    private static final float TEXT_SCALE = 1.0f;
    private static final int TEXT_COLOR = 0x7C532E;
    private static final int TAIL_DROP_TEXT_COLOR = 0x3D6010;
    /**
     * Tail drop rows use this ARGB tint, with alpha 0x38 in the top byte, in place of a rarity
     * tint.
     */
    private static final int TAIL_DROP_BG = 0x38DAF759;
    /**
     * Holds drops in descending chance order and is set once by the constructor from a new copy,
     * so later changes to the caller's list do not reach the page.
     */
    private final List<DropEntry> entries;
    private final Component monsterName;
    private final Component monsterTitle;

    /**
     * Table scroll offset in pixels. mouseScrolled keeps it between 0 and the content overflow,
     * and rows are shifted up by its integer part.
     */
    private float scroll = 0;
    /**
     * Box corner from the last renderPage call, read by mouseScrolled for hit testing; it is 0
     * before the first render.
     */
    private int boxAbsLeft;
    private int boxAbsTop;

    /**
     * Tips text wrapped to fightingTipsTextWidth in the constructor; the scroll limit comes from
     * its line count.
     */
    private List<FormattedCharSequence> wrappedFightingTips = new ArrayList<>();
    private float fightingTipsScroll = 0;
    private int fightingTipsTotalHeight = 0;
    private int fightingTipsVisibleHeight = 0;
    private int fightingTipsTextWidth = 0;
    /**
     * Tips area rectangle from the last render, used by mouseScrolled for hit tests.
     */
    private int tipsAbsLeft, tipsAbsTop, tipsAbsRight, tipsAbsBottom;

    private static final int BEAM_STRIP_W = 5; // on-screen width of each beam strip

    /**
     * Sweeps a band of white strips left to right across one row. During the first BEAM_SWEEP ms
     * of each period the band travels from fully left of the box to fully right of it; for the
     * rest of the period nothing is drawn.
     */
    private static void renderShine(GuiGraphics g, int absLeft, int rowY, int boxWidth, int rowHeight, long period)
    {
        long t  = System.currentTimeMillis() % period;
        if (t > BEAM_SWEEP) return;

        float pos  = (float) t / BEAM_SWEEP;
        int halfBeam = (BEAM_ALPHAS.length / 2) * BEAM_STRIP_W;
        int startX   = absLeft - halfBeam;
        int totalW   = boxWidth + halfBeam * 2;
        // halfBeam is 3*5 = 15. For the 167 pixel table the travel width is 167 + 30 = 197, so at
        // t = 350 ms pos is 0.5 and the centre sits 98 pixels past startX.
        int beamCX   = startX + (int)(pos * totalW);

        for (int i = 0; i < BEAM_ALPHAS.length; i++)
        {
            int a = BEAM_ALPHAS[i];
            if (a == 0) continue;
            // Strip 3, with the peak alpha of 88, starts at beamCX. Strips that fall outside the
            // box are cut off by the clip region that renderPage has active.
            int sx = beamCX - halfBeam + i * BEAM_STRIP_W;
            g.m_280509_(sx, rowY, sx + BEAM_STRIP_W, rowY + rowHeight, (a << 24) | 0x00FFFFFF);
        }
    }

    /**
     * Background for rows below legendary. A tail drop takes priority over stars, and 1 to 3 stars
     * map to grey, green and purple tints. Any other count gives 0, which renderPage treats as no
     * background.
     */
    private static int getRowBgColor(DropEntry entry)
    {
        if (entry.isTailDrop)
        {
            return TAIL_DROP_BG;
        }
        else
        {
            return switch (entry.rarityStars)
                    {
                        case 1 -> 0x28888888;  // common
                        case 2 -> 0x2850A850;  // uncommon
                        case 3 -> 0x40A050D0;  // rare
                        default -> 0x00000000;
                    };
        }
    }

    /**
     * Turns chance text such as "12.5%" into 12.5 for sorting. Text that still fails to parse
     * sorts as 0.
     */
    private static double parseChance(DropEntry e)
    {
        try
        {
            return Double.parseDouble(e.dropChance.replace("%", "").trim());
        }
        catch (NumberFormatException ex)
        {
            return 0.0;
        }
    }

    /**
     * loreWidth sets the wrap width and the tips area width. loreHeight is used only as the
     * visible height when limiting tips scrolling.
     */
    public DropsPage(List<DropEntry> entries, Component monsterName, Component monsterTitle, Font font, int loreWidth, int loreHeight, Component fightingTipsText)
    {
        List<DropEntry> sorted = new ArrayList<>(entries);
        // List sorting is stable, so drops with equal chance keep their incoming order after the
        // reversal.
        sorted.sort(Comparator.comparingDouble(DropsPage::parseChance).reversed());
        this.entries = sorted;

        this.monsterName = monsterName;
        this.monsterTitle = monsterTitle;
        this.fightingTipsTextWidth = loreWidth;
        this.fightingTipsVisibleHeight = loreHeight;
        this.wrappedFightingTips = font.m_92923_(fightingTipsText, loreWidth);
        // For example, 5 wrapped lines at a line height of 9 give 45 pixels.
        this.fightingTipsTotalHeight = wrappedFightingTips.size() * font.f_92710_;
    }

    // Alpha profile across the beam: transparent → rising → peak → falling → transparent
    private static final int[] BEAM_ALPHAS  = {0, 21, 53, 88, 53, 21, 0};
    private static final long BEAM_PERIOD = 3500; // ms per sweep (rare rows)
    private static final long BEAM_SWEEP  = 700;  // ms the light travels; rest is black pause
    /**
     * Rows with four or more stars are split into a gold top half and a darker orange bottom half
     * with these colours.
     */
    private static final int LEGENDARY_BG_TOP = 0x48FFBB00;
    private static final int LEGENDARY_BG_BOT = 0x40C06018;

    @Override public Component getTabName()          { return Component.m_237115_("screen.monsterexpansion.guidebook.tab.drops"); }
    @Override public ResourceLocation getTabTexture(){ return TAB_TEXTURE; }
    @Override public int getTabTextureWidth()        { return TAB_TEX_W; }
    @Override public int getTabTextureHeight()       { return TAB_TEX_H; }
    /**
     * The tab sits at a fixed offset of 150, 21 from wherever the caller anchors tabs.
     */
    @Override public int getTabOffsetX()             { return 150; }
    @Override public int getTabOffsetY()             { return 21;  }
    @Override public int getTabWidth()               { return TAB_TEX_W; }
    @Override public int getTabHeight()              { return TAB_TEX_H; }

    /**
     * Draws the tab only as centred bevelled text; the tab texture is exposed through
     * getTabTexture and is not drawn here.
     */
    @Override
    public void renderTab(GuiGraphics guiGraphics, Font font, int x, int y, boolean isSelected, int mouseX, int mouseY)
    {
        int w  = this.getTabWidth();
        int h  = this.getTabHeight();
        // The hover test includes both edges, so it covers 23 by 17 pixels.
        boolean lit = isSelected || (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h);

        int topColor = lit ? TAB_TOP_LIT : TAB_TOP_NORMAL;
        int botColor = lit ? TAB_BOT_LIT : TAB_BOT_NORMAL;
        int hiColor  = lit ? TAB_HI_LIT  : TAB_HI_NORMAL;
        int shColor  = lit ? TAB_SH_LIT  : TAB_SH_NORMAL;

        Component text = Component.m_237115_("screen.monsterexpansion.guidebook.tab.drops")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        // For example, text 20 pixels wide in the 22 pixel tab gives tx = x + 1. The -2 lifts the
        // label 2 pixels above the true vertical centre.
        int tx = x + (w - font.m_92852_(text)) / 2;
        int ty = y + (h - font.f_92710_) / 2 - 2;

        // Pushing and popping the pose around the scale keeps the scale from affecting later
        // drawing.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(TAB_SCALE, TAB_SCALE, 1.0f);
        TextEffects.drawBevelText(guiGraphics, font, text,
                (int)(tx / TAB_SCALE), (int)(ty / TAB_SCALE),
                topColor, botColor, hiColor, shColor);
        guiGraphics.m_280168_().m_85849_();
    }

    /**
     * The order matters: name and title, headers, clipped rows, clipped tips, then the hovered
     * tooltip last, so nothing covers it and no clip cuts it.
     */
    @Override
    public void renderPage(GuiGraphics guiGraphics, Font font, int leftPos, int topPos, int mouseX, int mouseY)
    {
        // monster name, with the title on the next line
        int PANEL_WIDTH = 250;

        // Name and title are centred across a 284 pixel page width; the title sits one line height
        // plus 2 below the name's top.
        int nameX = leftPos + (284 - font.m_92852_(monsterName)) / 2;
        int nameY = topPos + 48;
        TextEffects.drawBevelText(guiGraphics, font, monsterName, nameX, nameY,
                0x7A5E34, 0xA17D48, 0xE3B97F, 0xFFE7C1);
        int titleX = leftPos + (284 - font.m_92852_(monsterTitle)) / 2;
        int titleY = topPos + 50 + font.f_92710_;
        TextEffects.drawBevelText(guiGraphics, font, monsterTitle, titleX, titleY,
                0x7A5E34, 0xA17D48, 0xE3B97F, 0xFFE7C1);

        int absLeft   = leftPos + BOX_LEFT;
        int absTop    = topPos  + BOX_TOP;
        int absRight  = leftPos + BOX_RIGHT;
        int absBottom = topPos  + BOX_BOTTOM;
        boxAbsLeft = absLeft;
        boxAbsTop  = absTop;

        // The header centres are 11, 22 + 26 = 48, 98 and 143, matching the item, star, count and
        // chance columns. Labels sit one line height plus 6 above the box, outside the clip.
        int[]  headerCenters = { COL_ITEM + 8,
                COL_STARS_ZONE_START + COL_STARS_ZONE_WIDTH / 2,
                98, 143 };
        String[] headerKeys  = {"screen.monsterexpansion.guidebook.label.item",
                "screen.monsterexpansion.guidebook.label.rarity",
                "screen.monsterexpansion.guidebook.label.count",
                "screen.monsterexpansion.guidebook.label.chance"};
        for (int i = 0; i < headerKeys.length; i++)
        {
            Component label = Component.m_237115_(headerKeys[i])
                    .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
            int labelX = absLeft + headerCenters[i] - font.m_92852_(label) / 2;
            TextEffects.drawBevelText(guiGraphics, font, label, labelX, absTop - font.f_92710_ - 6,
                    0xA17D48, 0xB88954, 0xE3B97F, 0xFFE7C1);
        }

        guiGraphics.m_280588_(absLeft, absTop, absRight, absBottom);

        DropEntry hoveredEntry = null;
        int hoveredMouseX = mouseX;
        int hoveredMouseY = mouseY;

        // With a scroll of 20, row 0 ends at absTop - 4 and is skipped, and row 1 starts at absTop
        // - 4 and is partly clipped.
        int rowY = absTop - (int) scroll;
        for (DropEntry entry : entries)
        {
            // rowY must still advance for skipped rows so that later rows keep their positions.
            if (rowY + ROW_HEIGHT <= absTop || rowY >= absBottom) { rowY += ROW_HEIGHT; continue; }

            // The legendary fill adds a faint white gradient on the top half and a shine every
            // 1750 ms, twice as often as the 3500 ms used for 3 star rows.
            if (entry.rarityStars >= 4)
            {
                int midY = rowY + ROW_HEIGHT / 2;
                guiGraphics.m_280509_(absLeft, rowY, absLeft + BOX_WIDTH, midY, LEGENDARY_BG_TOP);
                guiGraphics.m_280509_(absLeft, midY, absLeft + BOX_WIDTH, rowY + ROW_HEIGHT, LEGENDARY_BG_BOT);
                guiGraphics.m_280024_(absLeft, rowY, absLeft + BOX_WIDTH, midY, 0x18FFFFFF, 0x00FFFFFF);
                renderShine(guiGraphics, absLeft, rowY, BOX_WIDTH, ROW_HEIGHT, 1750);
            }
            else
            {
                int bgColor = getRowBgColor(entry);
                // A zero colour skips both the tint and the gloss gradient, and only 3 star rows
                // get a shine here.
                if (bgColor != 0)
                {
                    guiGraphics.m_280509_(absLeft, rowY, absLeft + BOX_WIDTH, rowY + ROW_HEIGHT, bgColor);
                    guiGraphics.m_280024_(absLeft, rowY, absLeft + BOX_WIDTH, rowY + ROW_HEIGHT / 2, 0x18FFFFFF, 0x00FFFFFF);
                    if (entry.rarityStars == 3)
                        renderShine(guiGraphics, absLeft, rowY, BOX_WIDTH, ROW_HEIGHT, BEAM_PERIOD);
                }
            }

            int itemX = absLeft + COL_ITEM;
            int itemY = rowY + (ROW_HEIGHT - 16) / 2;
            guiGraphics.m_280480_(entry.item, itemX, itemY);

            // The vertical span is clamped to the box, so a partly hidden icon only reacts over
            // its visible part. The tooltip is deferred until the clips are off.
            if (mouseX >= itemX && mouseX < itemX + 16
                    && mouseY >= Math.max(itemY, absTop) && mouseY < Math.min(itemY + 16, absBottom))
            {
                hoveredEntry = entry;
                hoveredMouseX = mouseX;
                hoveredMouseY = mouseY;
            }

            // Centring on 18 rather than ROW_HEIGHT puts the text about 1 pixel below the true row
            // centre.
            int textY = rowY + (18 - font.f_92710_) / 2;

            // Tail drop rows show a centred label in the star zone and draw no stars, count or
            // chance.
            if (entry.isTailDrop)
            {
                String tailDropStr = Component.m_237115_("screen.monsterexpansion.guidebook.label.tail_drop").getString();
                int labelX = absLeft + COL_STARS_ZONE_START
                        + (COL_STARS_ZONE_WIDTH - font.m_92895_(tailDropStr)) / 2;
                TextEffects.drawSplitText(guiGraphics, font, tailDropStr, labelX, textY,
                        0x507820, 0x2A4808);
            }
            else
            {
                // max(0, ...) keeps the width at 0 for zero stars instead of -2.
                int starsWidth = STAR_SIZE * entry.rarityStars + STAR_GAP * Math.max(0, entry.rarityStars - 1);
                int starsX = absLeft + COL_STARS_ZONE_START + (COL_STARS_ZONE_WIDTH - starsWidth) / 2;
                int starsY = rowY + (ROW_HEIGHT - STAR_SIZE) / 2;
                for (int i = 0; i < entry.rarityStars; i++)
                    guiGraphics.m_280163_(GUIDEBOOK_STAR, starsX + i * (STAR_SIZE + STAR_GAP), starsY,
                            0, 0, STAR_SIZE, STAR_SIZE, STAR_SIZE, STAR_SIZE);

                // Count and chance are centred on 98 and 143, the same centres their headers use.
                int rangeX = absLeft + 98 - font.m_92895_(entry.dropRange) / 2;
                int chanceX = absLeft + 143 - font.m_92895_(entry.dropChance) / 2;
                TextEffects.drawSplitText(guiGraphics, font, entry.dropRange,  rangeX,  textY, 0x9C6A3A, 0x5A3A1C);
                TextEffects.drawSplitText(guiGraphics, font, entry.dropChance, chanceX, textY, 0x9C6A3A, 0x5A3A1C);
            }

            rowY += ROW_HEIGHT;
        }
        // The table clip is turned off before the tips, which use their own clip region.
        guiGraphics.m_280618_();

        // render fightingTips
        int tipsTextLeft = leftPos + 65;
        int tipsTextTop = topPos + 220;

        // Header label
        Component fightingTipsLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.fighting_tips")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        TextEffects.drawBevelText(guiGraphics, font, fightingTipsLabel, tipsTextLeft, tipsTextTop - font.f_92710_ - 6,
                0xA17D48, 0xB88954, 0xE3B97F, 0xFFE7C1);

        // The tips area runs from 220 to 265 below the page top, and its width is the wrap width.
        int tipsTextBottom = topPos + 265;
        int tipsTextRight = tipsTextLeft + fightingTipsTextWidth;

        // Cache scroll bounds
        this.tipsAbsLeft = tipsTextLeft;
        this.tipsAbsTop = tipsTextTop;
        this.tipsAbsRight = tipsTextRight;
        this.tipsAbsBottom = tipsTextBottom;

        // Enable scissor clipping for text
        guiGraphics.m_280588_(tipsTextLeft - 4, tipsTextTop - 2, tipsTextRight, tipsTextBottom);

        // Scale down text for fitting more lines
        float tipsScale = 0.7f;
        // Because the pose is scaled by 0.7, positions are divided by 0.7 so the lines land at the
        // unscaled spot on screen; for example, a left of 165 becomes 235. Scroll is subtracted in
        // scaled units, so 9 units move the text about 6.3 screen pixels.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(tipsScale, tipsScale, 1.0f);

        // Draw wrapped text with scroll offset (adjust coordinates for scale)
        int tipsScaledLeft = (int) (tipsTextLeft / tipsScale);
        int tipsTextY = (int) (tipsTextTop / tipsScale) - (int) fightingTipsScroll;
        for (FormattedCharSequence line : wrappedFightingTips)
        {
            guiGraphics.m_280649_(font, line, tipsScaledLeft, tipsTextY, 0x7C532E, false);
            // Each line advances one line height in scaled space, which is 0.7 of that on screen.
            tipsTextY += font.f_92710_;
        }

        guiGraphics.m_280168_().m_85849_();
        guiGraphics.m_280618_();

        // The tooltip is drawn after both clips are off, so it can extend past the table.
        if (hoveredEntry != null)
            guiGraphics.m_280153_(font, hoveredEntry.item, hoveredMouseX, hoveredMouseY);
    }

    /**
     * Clicks on this page do nothing.
     */
    @Override public void mouseClicked(double mouseX, double mouseY, int button) {}

    /**
     * The table is tested first, so it wins if both areas ever contain the pointer. The method
     * returns true, consuming the event, only inside one of the two areas.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta)
    {
        // Check table scroll bounds
        if (mouseX >= boxAbsLeft && mouseX < boxAbsLeft + BOX_WIDTH
                && mouseY >= boxAbsTop  && mouseY < boxAbsTop  + BOX_HEIGHT)
        {
            // For example, 10 entries give 160 - 102 = 58 pixels of travel, while 6 or fewer give
            // 0, so scrolling has no effect. A delta of 1 moves 9 pixels, and a positive delta
            // scrolls toward the top.
            float maxScroll = Math.max(0, entries.size() * ROW_HEIGHT - BOX_HEIGHT);
            scroll -= (float) (delta * 9);
            scroll = Mth.m_14036_(scroll, 0, maxScroll);
            return true;
        }

        // Check fighting tips scroll bounds
        if (mouseX >= tipsAbsLeft && mouseX < tipsAbsRight
                && mouseY >= tipsAbsTop && mouseY < tipsAbsBottom)
        {
            // The limit is total wrapped height minus loreHeight, floored at 0, so text shorter
            // than the area does not scroll.
            int maxScroll = Math.max(0, fightingTipsTotalHeight - fightingTipsVisibleHeight);
            fightingTipsScroll -= (float) (delta * 9);
            fightingTipsScroll = Mth.m_14036_(fightingTipsScroll, 0, maxScroll);
            return true;
        }

        return false;
    }
}
