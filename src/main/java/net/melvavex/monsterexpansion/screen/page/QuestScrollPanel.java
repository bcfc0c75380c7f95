package net.melvavex.monsterexpansion.screen.page;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.melvavex.monsterexpansion.client.ClientQuestData;
import net.melvavex.monsterexpansion.screen.entry.MonsterRef;
import net.melvavex.monsterexpansion.screen.entry.QuestEntry;
import net.melvavex.monsterexpansion.screen.util.TextEffects;

/**
 * A scrollable list of {@link QuestEntry} rows.
 *
 * Each row occupies {@link #ENTRY_H} pixels: a type stamp at the top left, a colored
 * difficulty number at the top right, up to three small mob icons centred at the top,
 * and the quest name in bevel-text style centred in the bottom half.
 *
 * <p>The panel is scrollable with the mouse wheel when hovering over it.
 * Entries that scroll out of the visible bounds are clipped via {@code enableScissor}.
 *
 * <p>Layout: left_offset=64, top_offset=55, width=162, height=200.
 */
public class QuestScrollPanel {

    // ── section label bevel color palette ──
    private static final int TAB_TOP_LIT = 0x00a17d48;
    private static final int TAB_BOT_LIT = 0x00b88954;
    private static final int TAB_HI_LIT  = 0x00e3b97f;
    private static final int TAB_SH_LIT  = 0x00ffe7c1;

    // ── scroll box layout ──
    private static final ResourceLocation ENTRY_TEXTURE =
            new ResourceLocation("monsterexpansion", "textures/gui/guidebook_quest_box.png");
    private static final int ENTRY_W      = 162;
    private static final int ENTRY_H      = 53;    // row height
    private static final int ENTRY_TOP_H  = 26;    // top half of entry (header with difficulty)
                                                    // bottom half (y=+26..+53) is body/footer
    private static final int ENTRY_GAP    = 5;     // gap between cards

    private static final ResourceLocation HUNT_STAMP =
            new ResourceLocation("monsterexpansion", "textures/gui/guidebook_hunt_stamp.png");
    private static final ResourceLocation SLAY_STAMP =
            new ResourceLocation("monsterexpansion", "textures/gui/guidebook_slay_stamp.png");
    private static final ResourceLocation CAPTURE_STAMP =
            new ResourceLocation("monsterexpansion", "textures/gui/guidebook_capture_stamp.png");
    private static final int STAMP_W      = 19;     // stamp icon size
    private static final int STAMP_H      = 20;
    /** Mob head icon size in the middle of each card. */
    private static final int ICON_SIZE    = 26;
    /** Gap between mob head icons. */
    private static final int ICON_GAP     = 1;

    private static final int BOX_LEFT     = 64;
    private static final int BOX_TOP      = 55;
    private static final int BOX_BOTTOM   = 255;
    private static final int BOX_WIDTH    = 162;
    private static final int BOX_HEIGHT   = BOX_BOTTOM - BOX_TOP;  // 200

    // Entry name bevel palette
    private static final int NAME_TOP = 0x0037170a;
    private static final int NAME_BOT = 0x005a2a16;
    private static final int NAME_HI  = 0x00966a3c;
    private static final int NAME_SH  = 0x00d1a56b;

    // Difficulty number palette
    private static final int DIFF_TOP = 0x00872e0a;
    private static final int DIFF_BOT = 0x00872e0a;
    private static final int DIFF_HI  = 0x00bc4d0f;
    private static final int DIFF_SH  = 0x00ce520c;

    // ── state ──
    private final Component  sectionLabel;
    private final List<QuestEntry> entries;
    private final Consumer<QuestEntry> onEntrySelected;

    private QuestEntry selectedEntry = null;
    /**
     * The offset runs from 0 to maxScroll. Render truncates it to whole pixels.
     */
    private float scroll = 0f;   // current scroll offset in pixels

    // absolute coordinates computed during render (used by mouseClicked / mouseScrolled)
    private int boxAbsLeft, boxAbsTop;

    // ── constructor ──
    public QuestScrollPanel(Component sectionLabel,
                            List<QuestEntry> entries,
                            Consumer<QuestEntry> onEntrySelected) {
        this.sectionLabel    = sectionLabel;
        this.entries         = entries;
        this.onEntrySelected = onEntrySelected;
    }

    // ── rendering ──
    public void render(GuiGraphics g, Font font, int leftPos, int topPos, int mouseX, int mouseY) {
        int absLeft   = leftPos + BOX_LEFT;
        int absTop    = topPos  + BOX_TOP;
        int absRight  = absLeft + BOX_WIDTH;
        int absBottom = topPos  + BOX_BOTTOM;

        boxAbsLeft = absLeft;
        boxAbsTop  = absTop;

        // ── section label ──
        Component labelText = sectionLabel.m_6881_()
                .m_130948_(TextEffects.guidebookFontStyle());
        // A label wider than the box gets a negative offset and overhangs both sides equally.
        int labelX = absLeft + (BOX_WIDTH - font.m_92852_(labelText)) / 2;
        // This sits one font height plus 6 px above the box top, outside the scissor.
        TextEffects.drawBevelText(g, font, labelText, labelX, absTop - 9 - 6,
                TAB_TOP_LIT, TAB_BOT_LIT, TAB_HI_LIT, TAB_SH_LIT);

        // ── scissor region — clip entries that scroll out of the box ──
        g.m_280588_(absLeft, absTop, absRight, absBottom);

        // ── pass 1 — entry box textures ──
        int rowY = absTop - (int) scroll;
        for (QuestEntry entry : entries) {
            int rowBottom = rowY + ENTRY_H;
            // Any row that overlaps the box at all is drawn here, and the scissor trims the
            // overflow.
            if (rowBottom > absTop && rowY < absBottom) {
                g.m_280163_(ENTRY_TEXTURE, absLeft, rowY,
                        0, 0, ENTRY_W, ENTRY_H, ENTRY_W, ENTRY_H);
                renderEntryIcons(g, absLeft, rowY, entry);
            }
            rowY += ENTRY_H + ENTRY_GAP;
        }

        // ── end scissor; text is drawn unclipped, only for the parts that fit inside the box ──
        g.m_280618_();

        // ── pass 2 — entry text ──
        rowY = absTop - (int) scroll;
        for (QuestEntry entry : entries) {
            int rowBottom = rowY + ENTRY_H;
            if (rowBottom > absTop && rowY < absBottom) {
                renderEntryText(g, font, absLeft, rowY, entry, absTop, absBottom);
            }
            rowY += ENTRY_H + ENTRY_GAP;
        }

        // ── "Completed" badge — drawn on top of text for completed quests (two-tone green) ──
        // Centered vertically on fully visible cards.
        int cScale = 18; // 1.8× of 10
        rowY = absTop - (int) scroll;
        for (QuestEntry entry : entries) {
            boolean completed = entry.oneTime
                    && !entry.id.isEmpty()
                    && ClientQuestData.hasCompleted(entry.id);
            // Badges appear only on cards that sit entirely inside the box, because this pass
            // draws without a scissor.
            if (rowY >= absTop && rowY + ENTRY_H <= absBottom && completed) {
                int textW = font.m_92895_("Completed");
                // For example, a text width of 46 at scale 18 gives sW = (int)(46 × 1.8) = 82 px.
                int sW = (int) (textW * (cScale / 10f));   // scaled width
                int sH = (int) ((9) * (cScale / 10f));    // scaled height (font height = 9)
                int screenX = absLeft + (BOX_WIDTH - sW) / 2;
                int screenY = rowY + (ENTRY_H - sH) / 2;
                // Text coordinates are divided by the scale because the pose is scaled. For
                // example, screenX 100 at 1.8× gives textX 55, which lands back on screen x 99
                // after scaling.
                int textX = (int) (screenX / (cScale / 10f));
                int textY = (int) (screenY / (cScale / 10f)) + 2;
                // The colour split is the boundary between the two scissor bands. Moving it
                // changes how much of the glyph gets the light colour compared with the dark one.
                int screenMidY = screenY + sH / 2 + 3;  // split line between the two colors, 3 px below the glyph middle
                // darken a band across the middle of the card so the badge is legible against any card art
                g.m_280509_(absLeft, rowY + 15, absLeft + BOX_WIDTH - 2, rowY + ENTRY_H - 15, 0x66000000);
                // top half of the glyphs: light color
                g.m_280168_().m_85836_();
                g.m_280168_().m_85841_(cScale / 10f, cScale / 10f, 1f);
                // The scissor rectangles take unscaled screen coordinates, while the text inside
                // the pushed pose uses scaled ones. Both must be kept in step when changing the
                // scale.
                g.m_280588_(screenX - 2, screenY - 8, screenX + sW + 2, screenMidY);
                g.m_280056_(font, "Completed", textX, textY, 0xa0d600, false);
                g.m_280618_();
                // bottom half of the glyphs: darker shade
                g.m_280588_(screenX - 2, screenMidY, screenX + sW + 2, screenY + sH + 2);
                g.m_280056_(font, "Completed", textX, textY, 0x1e6b1e, false);
                g.m_280618_();
                g.m_280168_().m_85849_();
            }
            rowY += ENTRY_H + ENTRY_GAP;
        }

        // ── "Locked" overlay — drawn on top of text for quests whose prereqs aren't met ──
        // Skipped if the card is already shown as "Completed" (completed takes priority).
        float lScale = 18f;
        rowY = absTop - (int) scroll;
        for (QuestEntry entry : entries) {
            boolean completed = entry.oneTime
                    && !entry.id.isEmpty()
                    && ClientQuestData.hasCompleted(entry.id);
            // Completed cards never get the Locked overlay, so completed takes priority even when
            // prerequisites are unmet.
            if (rowY >= absTop && rowY + ENTRY_H <= absBottom && !completed) {
                boolean unlocked = entry.prerequisitesMet(
                        ClientQuestData::hasCompleted,
                        ClientQuestData::hasAdvancement
                );
                if (!unlocked) {
                    int textW = font.m_92895_("Locked");
                    int sW = (int) (textW * (lScale / 10f));
                    int sH = (int) ((9) * (lScale / 10f));
                    int screenX = absLeft + (BOX_WIDTH - sW) / 2;
                    int screenY = rowY + (ENTRY_H - sH) / 2;
                    int textX = (int) (screenX / (lScale / 10f));
                    int textY = (int) (screenY / (lScale / 10f)) + 2;
                    int screenMidY = screenY + sH / 2 + 3;
                    // darken a band across the middle of the card so the badge is legible against any card art
                    g.m_280509_(absLeft, rowY + 15, absLeft + BOX_WIDTH - 2, rowY + ENTRY_H - 15, 0x66000000);
                    // top half of the glyphs: light red
                    g.m_280168_().m_85836_();
                    g.m_280168_().m_85841_(lScale / 10f, lScale / 10f, 1f);
                    g.m_280588_(screenX - 2, screenY - 8, screenX + sW + 2, screenMidY);
                    g.m_280056_(font, "Locked", textX, textY, 0xd63030, false);
                    g.m_280618_();
                    // bottom half of the glyphs: darker red
                    g.m_280588_(screenX - 2, screenMidY, screenX + sW + 2, screenY + sH + 2);
                    g.m_280056_(font, "Locked", textX, textY, 0x8b1a1a, false);
                    g.m_280618_();
                    g.m_280168_().m_85849_();
                }
            }
            rowY += ENTRY_H + ENTRY_GAP;
        }

        // ── pass 3 — hover / select highlight ──
        // Re-enable scissor for highlight pass (keeps highlight aligned with entries).
        g.m_280588_(absLeft, absTop, absRight, absBottom);
        rowY = absTop - (int) scroll;
        for (QuestEntry entry : entries) {
            int rowBottom = rowY + ENTRY_H;
            if (rowBottom > absTop && rowY < absBottom) {
                boolean isHovered =
                        mouseX >= absLeft && mouseX < absLeft + ENTRY_W &&
                        mouseY >= Math.max(rowY, absTop) && mouseY < Math.min(rowBottom, absBottom);
                // Rows are compared by reference, not equals. Selection takes priority over hover.
                boolean isSelected = (entry == selectedEntry);
                if (isSelected) {
                    g.m_280509_(absLeft, rowY, absLeft + ENTRY_W - 1, rowY + ENTRY_H, 0x40FFFFFF);
                } else if (isHovered) {
                    g.m_280509_(absLeft, rowY, absLeft + ENTRY_W - 1, rowY + ENTRY_H, 0x20FFFFFF);
                }
            }
            rowY += ENTRY_H + ENTRY_GAP;
        }

        g.m_280618_();
    }

    // ── entry renderers ──

    private void renderEntryIcons(GuiGraphics g, int x, int y, QuestEntry entry) {
        // Stamp icon in top-LEFT so it clears the difficulty digit at top-right.
        int stampY = y + 3;
        g.m_280163_(stampFor(entry.type),
                x + 4, stampY, 0, 0, STAMP_W, STAMP_H, STAMP_W, STAMP_H);

        // Horizontal strip of mob-head icons, centred horizontally and vertically in TOP HALF.
        int n = Math.min(entry.objectives.size(), 3); // at most 3 fit comfortably
        if (n == 0) return;
        // For three icons, 3 × 26 + 2 × 1 = 80 px, which starts the strip at x + 41.
        int totalW = n * ICON_SIZE + (n - 1) * ICON_GAP;
        int iconStartX = x + (ENTRY_W - totalW) / 2;
        // ICON_SIZE equals ENTRY_TOP_H, so the centring term is 0 and the icons sit 2 px below the
        // card top.
        int iconY = y + 2 + (ENTRY_TOP_H - ICON_SIZE) / 2;
        for (int i = 0; i < n; i++) {
            MonsterRef ref = entry.objectives.get(i);
            g.m_280163_(ref.smallIcon,
                    iconStartX + i * (ICON_SIZE + ICON_GAP), iconY,
                    0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
        }
    }

    private void renderEntryText(GuiGraphics g, Font font,
                                 int x, int y, QuestEntry entry,
                                 int absTop, int absBottom) {
        // difficulty number — right side of TOP HALF
        if (y >= absTop && y + ENTRY_TOP_H <= absBottom) {
            String diffStr = String.valueOf(entry.difficulty);
            int diffW = font.m_92895_(diffStr);
            int diffY = y + (ENTRY_TOP_H - 9) / 2;
            Component diffComp = Component.m_237113_(diffStr)
                    .m_130948_(TextEffects.guidebookFontStyle());
            TextEffects.drawBevelText(g, font, diffComp,
                    x + ENTRY_W - diffW - 12, diffY - 4,
                    DIFF_TOP, DIFF_BOT, DIFF_HI, DIFF_SH);
        }

        // quest name — BOTTOM HALF (with padding above the footer). supports 2 lines max
        if (y + ENTRY_TOP_H >= absTop && y + ENTRY_H <= absBottom) {
            int nameAreaLeft   = x + 4;
            int nameAreaTop    = y + ENTRY_TOP_H + 2;          // bottom half + 2px padding
            int nameAreaWidth  = ENTRY_W - 8;                  // 4px side padding
            int nameAreaHeight = ENTRY_H - ENTRY_TOP_H - 4;    // 4px bottom padding for footer

            Component nameComp = entry.name.m_6881_()
                    .m_130948_(TextEffects.guidebookFontStyle());
            List<FormattedCharSequence> lines = font.m_92923_(nameComp, nameAreaWidth);
            // Only the first two wrapped lines are drawn, and any further text is dropped
            // silently.
            int drawn = Math.min(lines.size(), 2);
            int textBlockH = drawn * 9;
            // vertically center the name block in the body area
            int startY = nameAreaTop + Math.max(0, (nameAreaHeight - textBlockH) / 2) ;
            for (int i = 0; i < drawn; i++) {
                int lineW = font.m_92724_(lines.get(i));
                int lineX = nameAreaLeft + (nameAreaWidth - lineW) / 2;
                // each line is drawn 1 px higher than its slot
                TextEffects.drawBevelText(g, font, lines.get(i),
                        lineX, startY + i * 9 - 1,
                        NAME_TOP, NAME_BOT, NAME_HI, NAME_SH);
            }
        }
    }

    private static ResourceLocation stampFor(QuestEntry.QuestType type) {
        return switch (type) {
            case HUNT    -> HUNT_STAMP;
            case CAPTURE -> CAPTURE_STAMP;
            // Every type other than HUNT and CAPTURE gets the slay stamp.
            default      -> SLAY_STAMP;
        };
    }

    // ── interaction ──
    public boolean mouseClicked(double mouseX, double mouseY) {
        // Uses the coordinates from the last render, so this stays correct only if render runs
        // before input each frame.
        if (mouseX < boxAbsLeft || mouseX >= boxAbsLeft + BOX_WIDTH) return false;
        if (mouseY < boxAbsTop  || mouseY >= boxAbsTop  + BOX_HEIGHT) return false;

        // hit test — which entry was clicked?
        int rowY = boxAbsTop - (int) scroll;
        for (QuestEntry entry : entries) {
            int rowBottom = rowY + ENTRY_H;
            // A click in the 5 px gap between cards matches no row and falls through to return
            // false. The selection stays unchanged.
            if (mouseY >= rowY && mouseY < rowBottom) {
                selectedEntry = entry;
                onEntrySelected.accept(entry);
                return true;
            }
            rowY += ENTRY_H + ENTRY_GAP;
        }
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        if (mouseX < boxAbsLeft || mouseX >= boxAbsLeft + BOX_WIDTH) return false;
        if (mouseY < boxAbsTop  || mouseY >= boxAbsTop  + BOX_HEIGHT) return false;
        // each entry is (ENTRY_H + ENTRY_GAP) pixels tall; the last one has no trailing gap
        int totalH = entries.size() * (ENTRY_H + ENTRY_GAP) - ENTRY_GAP;
        float maxScroll = Math.max(0, totalH - BOX_HEIGHT);
        // 9 pixels per wheel notch
        scroll -= delta * 9.0;
        // Clamping keeps scroll within 0..maxScroll, so the first row can never drop below the box
        // top.
        scroll = Mth.m_14036_(scroll, 0, maxScroll);
        return true;
    }
}
