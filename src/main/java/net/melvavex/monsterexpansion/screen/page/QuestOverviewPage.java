/*
 * Draws the overview tab of a guidebook quest page and turns a click on its start button into a
 * start-quest packet for the server. Each frame, renderPage reads the current QuestEntry from the
 * supplier and draws the name, objective, monster icons, difficulty, time limit, two scrollable
 * line boxes, a scrollable description and the start button. Location lines and the wrapped
 * description are rebuilt only when the entry object changes. renderPage also stores the absolute
 * on-screen bounds of the boxes and the button in fields, and mouseScrolled and mouseClicked
 * hit-test against those stored values, so input follows the most recent render. The start
 * button's locked state is computed in renderPage and computed again at click time from
 * ClientQuestData.
 */
package net.melvavex.monsterexpansion.screen.page;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.registries.ForgeRegistries;
import net.melvavex.monsterexpansion.client.ClientQuestData;
import net.melvavex.monsterexpansion.data.QuestDataManager;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ServerboundStartQuestPacket;
import net.melvavex.monsterexpansion.quest.reward.RewardEntry;
import net.melvavex.monsterexpansion.screen.entry.MonsterRef;
import net.melvavex.monsterexpansion.screen.entry.QuestEntry;
import net.melvavex.monsterexpansion.screen.util.TextEffects;

public class QuestOverviewPage implements IPage {

    // ---- Tab textures ----
    private static final int TAB_TEX_W = 44;
    private static final int TAB_TEX_H = 18;
    // Unlit tab palette
    private static final int TAB_TOP_NORMAL   = 0x7C532E;
    /**
     * TAB_TOP_NORMAL is also the default colour for box lines, the time-limit number and
     * description text, so changing it recolours those as well as the unlit tab.
     */
    private static final int TAB_BOT_NORMAL   = 0x966A3C;
    private static final int TAB_HI_NORMAL    = 0xE3B97F;
    private static final int TAB_SH_NORMAL    = 0xFFE7C1;
    // Lit tab palette
    private static final int TAB_TOP_LIT      = 0xA17D48;
    private static final int TAB_BOT_LIT      = 0xB88954;
    private static final int TAB_HI_LIT       = 0xE3B97F;
    private static final int TAB_SH_LIT       = 0xFFE7C1;

    // ---- Base panel coordinate constants ----
    private static final int R_BASE          = 250;
    /**
     * The right column begins R_BASE pixels from leftPos and is R_ZONE wide; the name, objective
     * and big icons are each centred inside this span.
     */
    private static final int R_ZONE          = 218; // right details zone width

    // ---- Difficulty stars ----
    private static final ResourceLocation GUIDEBOOK_STAR =
            new ResourceLocation("monsterexpansion", "textures/gui/guidebook_star.png");
    private static final int STAR_SIZE = 7;
    private static final int STAR_GAP  = 2;
    private static final int DIFF_STARS_Y = 168;

    /**
     * renderPage adds a further 12, so the stars, the difficulty label and the time-limit group
     * are centred on leftPos + 400.
     */
    private static final int DIFF_FIXED_X = 388; // fixed center X for difficulty stars + time limit

    // ---- Big monster icons ----
    private static final int BIG_ICON_SIZE  = 72;
    private static final int ICON_GAP_2     = 4;   // gap between two icons
    /**
     * With three icons, each neighbour overlaps the next by 20 px, so the fan is 72*3 - 40 = 176
     * px wide instead of 216.
     */
    private static final int ICON_OVERLAP_3 = 20;  // overlap between icons in 3-icon fan

    // ---- Requirements box ----
    private static final int COND_BOX_LEFT   = 276;
    private static final int COND_BOX_RIGHT  = 345;
    /**
     * The hover and scroll hit tests use this width, while the clip region uses COND_BOX_RIGHT;
     * both give the same 69 px span.
     */
    private static final int COND_BOX_WIDTH  = COND_BOX_RIGHT - COND_BOX_LEFT; // 69
    private static final int COND_BOX_HEIGHT = 15;
    private static final int COND_BOX_Y      = 168;
    /**
     * Text is drawn at 60 %, so one 9-unit font line covers 5.4 screen pixels and the 15 px box
     * shows under three lines at a time.
     */
    private static final float COND_SCALE    = 0.6f;

    // ---- Biome/structure box ----
    private static final int BIOME_BOX_LEFT   = 276;
    private static final int BIOME_BOX_RIGHT  = 345;
    private static final int BIOME_BOX_WIDTH  = BIOME_BOX_RIGHT - BIOME_BOX_LEFT; // 69
    private static final int BIOME_BOX_HEIGHT = 15;
    private static final int BIOME_BOX_Y      = 203;
    private static final float BIOME_SCALE    = 0.6f;

    // ---- Quest description ----
    private static final int DESC_X        = 276;
    /**
     * The description is wrapped at 200 unscaled units and drawn at DESC_SCALE, which gives this
     * 140 px on screen.
     */
    private static final int DESC_WIDTH    = 140; // 200 * 0.7
    private static final int DESC_Y_TOP    = 239;
    private static final int DESC_Y_BOTTOM = 269;
    /**
     * Used both as the height of the scroll hit area and, divided by DESC_SCALE, to work out how
     * far the description can scroll.
     */
    private static final int DESC_VISIBLE_H = DESC_Y_BOTTOM - DESC_Y_TOP; // 30
    private static final float DESC_SCALE  = 0.7f;

    // ---- Quest start button ----
    private static final ResourceLocation QUEST_START_BUTTON =
            new ResourceLocation("monsterexpansion", "textures/gui/guidebook_quest_start_button.png");
    private static final int BTN_W  = 29;
    private static final int BTN_FULL_H = 62; // full texture: normal top half + hover bottom half
    private static final int BTN_STATE_H = 31; // height shown in GUI at any one time
    private static final int BTN_X = 428;
    private static final int BTN_Y = 240; // bottom edge = BTN_Y + BTN_STATE_H = 271

    /**
     * Read fresh on every render, click and scroll; a null entry means nothing is drawn and all
     * input is ignored.
     */
    private final Supplier<QuestEntry> entrySupplier;

    /**
     * Compared by reference, so any new QuestEntry object triggers a reset, even if it holds the
     * same data as the last one.
     */
    private QuestEntry lastEntry = null;
    private List<String> locationLines = new ArrayList<>(); // biome+structure name lines for display
    private List<FormattedCharSequence> wrappedDesc = new ArrayList<>();
    /**
     * Unscaled height of the wrapped description: its line count times the font line step, e.g. 8
     * lines × 9 = 72.
     */
    private int descTotalH = 0;

    /**
     * Holds the condition lines built in the last renderPage call; the tooltip and mouseScrolled
     * both rely on it for line text and line count.
     */
    private List<String> lastCondDisplay = List.of(); // for tooltip hover detection
    /**
     * Scroll offsets are in unscaled font units; each box subtracts its offset after dividing its
     * top edge by its scale.
     */
    private float condScroll = 0f;
    private float biomeScroll = 0f;
    private float descScroll = 0f;

    // Cached scissor-box absolute positions (set during renderPage, read in mouseScrolled)
    private int condAbsLeft, condAbsTop;
    /**
     * These bounds stay 0 until the first renderPage call writes them through the cachePos
     * callbacks or renderDescription.
     */
    private int biomeAbsLeft, biomeAbsTop;
    private int descAbsLeft, descAbsTop;

    // Cached start button absolute bounds (set during renderPage, read in mouseClicked)
    private int btnAbsLeft, btnAbsTop, btnAbsRight;

    public QuestOverviewPage(Supplier<QuestEntry> entrySupplier) {
        this.entrySupplier = entrySupplier;
    }

    // ---- IPage tab methods ----

    @Override public Component getTabName() {
        return Component.m_237115_("screen.monsterexpansion.guidebook.tab.overview");
    }
    @Override public ResourceLocation getTabTexture() { return null; } // custom rendering
    @Override public int getTabTextureWidth()  { return TAB_TEX_W; }
    @Override public int getTabTextureHeight() { return TAB_TEX_H; }
    @Override public int getTabOffsetX() { return 285; }
    @Override public int getTabOffsetY() { return 24; }

    @Override
    public void renderTab(GuiGraphics g, Font font, int x, int y, boolean isSelected, int mouseX, int mouseY) {
        // The tab is lit when selected or when the pointer lies inside its bounds, with both edges
        // counted as inside.
        boolean active = isSelected || mouseX >= x && mouseX <= x + getTabWidth()
                                     && mouseY >= y && mouseY <= y + getTabHeight();
        int top    = active ? TAB_TOP_LIT    : TAB_TOP_NORMAL;
        int bot    = active ? TAB_BOT_LIT    : TAB_BOT_NORMAL;
        int hi     = active ? TAB_HI_LIT     : TAB_HI_NORMAL;
        int sh     = active ? TAB_SH_LIT     : TAB_SH_NORMAL;

        Component label = Component.m_237115_("screen.monsterexpansion.guidebook.tab.overview")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        // Centres the label across the 44 px texture width; for example, a 30 px label starts at x
        // + 7.
        int labelX = x + (TAB_TEX_W - font.m_92852_(label)) / 2;
        int labelY = y - 2;
        TextEffects.drawBevelText(g, font, label, labelX, labelY, top, bot, hi, sh);
    }

    // ---- Page rendering ----

    @Override
    public void renderPage(GuiGraphics g, Font font, int leftPos, int topPos, int mouseX, int mouseY) {
        QuestEntry entry = entrySupplier.get();
        if (entry == null) return;

        // Reset scroll and layout cache when entry changes
        if (entry != lastEntry) {
            // Runs once per entry change, so the registry lookups in loadLocationLines and the
            // text wrapping do not repeat every frame, and all three scroll offsets start again
            // from the top.
            lastEntry = entry;
            descScroll = 0f;
            biomeScroll = 0f;
            condScroll = 0f;
            locationLines = loadLocationLines(entry);
            // Wrapping at 200 unscaled units and drawing at 0.7 scale keeps each line within the
            // 140 px description area.
            wrappedDesc = font.m_92923_(entry.description, 200); // pre-scale width
            descTotalH = wrappedDesc.size() * font.f_92710_;
        }

        // ---- Quest name ----
        // Base relative x = r_base, center over full right zone
        // Base relative y = 46, base height = 9
        int rBase = leftPos + R_BASE;
        Component nameComp = entry.name.m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        // Centres the name in the right column; for example, a 100 px name starts at rBase + (218
        // - 100) / 2 = rBase + 59.
        int nameX = rBase + (R_ZONE - font.m_92852_(nameComp)) / 2;
        TextEffects.drawBevelText(g, font, nameComp, nameX, topPos + 46,
                0x7A5E34, TAB_TOP_LIT, 0xE3B97F, 0xFFE7C1);

        // ---- Objective text ----
        // Base relative y = 58 → 46 + 9 (height) + 3 (gap)
        Component objComp = entry.objective.m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        int objX = rBase + (R_ZONE - font.m_92852_(objComp)) / 2;
        TextEffects.drawBevelText(g, font, objComp, objX, topPos + 46 + font.f_92710_ + 3,
                0x7A5E34, TAB_TOP_LIT, 0xE3B97F, 0xFFE7C1);

        // ---- Big monster icons ----
        //   1 icon:  centred
        //   2 icons: side-by-side, centred as a group
        //   3 icons: fan arrangement, slot-1 in front (paint order: 0, 2, 1)
        // Icons sit below the objective text, in the right column only.
        List<MonsterRef> objectives = entry.objectives;
        // At most three objectives get big icons; sendAcceptQuestPacket still sends every
        // objective in the list.
        int iconCount = Math.min(objectives.size(), 3);
        if (iconCount > 0) {
            int iconY = topPos + 73;
            if (iconCount == 1) {
                // A single icon starts (218 - 72) / 2 = 73 px into the right column.
                blitBigIcon(g, objectives.get(0), rBase + (R_ZONE - BIG_ICON_SIZE) / 2, iconY);
            } else if (iconCount == 2) {
                int totalW = BIG_ICON_SIZE * 2 + ICON_GAP_2;
                // Two icons and the gap take 148 px, so the first starts at offset 35 and the
                // second at 35 + 76 = 111.
                int startX = rBase + (R_ZONE - totalW) / 2;
                blitBigIcon(g, objectives.get(0), startX, iconY);
                blitBigIcon(g, objectives.get(1), startX + BIG_ICON_SIZE + ICON_GAP_2, iconY);
            } else { // 3 icons
                // Three overlapping icons span 176 px, so the left icon starts at offset 21, the
                // middle at 73 (the same spot as a lone icon) and the right at 125.
                int totalW = BIG_ICON_SIZE * 3 - ICON_OVERLAP_3 * 2;
                int startX = rBase + (R_ZONE - totalW) / 2;
                int midX = startX + BIG_ICON_SIZE - ICON_OVERLAP_3;
                int rightX = startX + (BIG_ICON_SIZE - ICON_OVERLAP_3) * 2;
                blitBigIcon(g, objectives.get(0), startX, iconY);
                blitBigIcon(g, objectives.get(2), rightX, iconY); // slot-2 before slot-1 so slot-1 paints on top
                blitBigIcon(g, objectives.get(1), midX, iconY);
            }
        }

        // ---- Difficulty stars + time limit ----
        // Whole group is centred around DIFF_FIXED_X
        int starsY = topPos + DIFF_STARS_Y;
        // For difficulty 3 this is 3*7 + 2*2 = 25 px; for difficulty 0 it is 0, and Math.max stops
        // the gap count going negative.
        int totalStarsW = entry.difficulty * STAR_SIZE + Math.max(0, entry.difficulty - 1) * STAR_GAP;
        int starsCenterX = leftPos + DIFF_FIXED_X + 12;
        // The row starts half its width left of the centre, e.g. 400 - 12 = 388 relative to
        // leftPos for three stars.
        int starsX = starsCenterX - totalStarsW / 2;

        Component diffLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.difficulty")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        int diffLabelX = starsCenterX - font.m_92852_(diffLabel) / 2;
        TextEffects.drawBevelText(g, font, diffLabel, diffLabelX, starsY - font.f_92710_ - 4,
                TAB_TOP_LIT, TAB_BOT_LIT, TAB_HI_LIT, TAB_SH_LIT);

        for (int i = 0; i < entry.difficulty; i++) {
            g.m_280163_(GUIDEBOOK_STAR, starsX + i * (STAR_SIZE + STAR_GAP), starsY,
                    0, 0, STAR_SIZE, STAR_SIZE, STAR_SIZE, STAR_SIZE);
        }

        // ---- Time limit ----
        int timeLimitY = starsY + STAR_SIZE + 34;
        // The time-limit number sits 41 px below the stars (7 px of star height plus 34), and its
        // label sits one line step plus 3 px above it.
        int timeLimitCenterX = starsCenterX;     // same fixed center as difficulty stars
        String timeLimitStr = String.valueOf(entry.timeLimit);
        int tlNumW = font.m_92895_(timeLimitStr);
        int tlLabelY = timeLimitY - font.f_92710_ - 3;
        // The number is pushed 19 px left of the centre and the minutes label starts 10 px left of
        // the number's right half-width; for a 12 px number these are centre - 25 and centre - 4.
        g.m_280056_(font, timeLimitStr, timeLimitCenterX - tlNumW / 2 - 19, timeLimitY, TAB_TOP_NORMAL, false);
        Component timeLimitLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.time_limit")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        int tlLabelX = timeLimitCenterX - font.m_92852_(timeLimitLabel) / 2;
        TextEffects.drawBevelText(g, font, timeLimitLabel, tlLabelX, tlLabelY, TAB_TOP_LIT, TAB_BOT_LIT, TAB_HI_LIT, TAB_SH_LIT);
        Component minutesLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.minutes")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        TextEffects.drawBevelText(g, font, minutesLabel, timeLimitCenterX + tlNumW / 2 - 10, timeLimitY - 1, TAB_TOP_LIT, TAB_BOT_LIT, TAB_HI_LIT, TAB_SH_LIT);

        // ---- Requirements / conditions box ----
        // Build display list: player count + other conditions
        List<String> condDisplay = new ArrayList<>();
        List<Integer> condColors = new ArrayList<>();
        // Exactly one player uses the singular key; any other count uses the multi key with
        // maxPlayers as its argument.
        String playerCountText = entry.maxPlayers == 1
                ? Component.m_237115_("screen.monsterexpansion.guidebook.label.player_single").getString()
                : Component.m_237110_("screen.monsterexpansion.guidebook.label.player_multi", entry.maxPlayers).getString();
        // The player-count line is always added first, so the condition box never has an empty
        // list.
        condDisplay.add(playerCountText);
        // condColors runs parallel to condDisplay, so every add to one must be matched by an add
        // to the other at the same index.
        condColors.add(TAB_TOP_NORMAL);
        for (String cond : entry.conditions) {
            condDisplay.add(cond);
            condColors.add(TAB_TOP_NORMAL);
        }

        // Prerequisites (pre-completed quests + advancements)
        String prereqDoneMark     = Component.m_237115_("screen.monsterexpansion.guidebook.label.done").getString();
        String prereqNotDoneMark  = Component.m_237115_("screen.monsterexpansion.guidebook.label.unknown").getString();
        String advPrefix          = Component.m_237115_("screen.monsterexpansion.guidebook.label.advancement_prefix").getString();
        String completePrefix     = Component.m_237115_("screen.monsterexpansion.guidebook.label.complete_prefix").getString();
        for (QuestEntry.Prerequisite prereq : entry.prerequisites) {
            // Only QUEST prerequisites are checked against completed quests; every other type is
            // checked as an advancement.
            boolean met = prereq.type() == QuestEntry.PrerequisiteType.QUEST
                    ? ClientQuestData.hasCompleted(prereq.id())
                    : ClientQuestData.hasAdvancement(prereq.id());
            String typeLabel = prereq.type() == QuestEntry.PrerequisiteType.ADVANCEMENT
                    ? advPrefix : completePrefix;
            // For advancements, resolve the display title from the client advancement manager;
            // for quests, look up the quest name from the synced quest data.
            String rawName = prereq.type() == QuestEntry.PrerequisiteType.ADVANCEMENT
                    ? resolveAdvancementTitle(prereq.id(), prereq.displayName().getString())
                    : resolveQuestTitle(prereq.id(), prereq.displayName().getString());
            // Each prerequisite line joins the status mark, the type prefix and the resolved title
            // with no separator of its own.
            String prereqLine = (met ? prereqDoneMark : prereqNotDoneMark)
                    + typeLabel + rawName;
            condDisplay.add(prereqLine);
            // Met prerequisites are drawn green and unmet ones brown, so the state can be seen
            // even before a line's tooltip is opened.
            condColors.add(met ? 0x4A7A3A : 0x8B6040);
        }

        // One-time quest indicator (shown last)
        if (entry.oneTime && !entry.id.isEmpty()) {
            boolean alreadyDone = ClientQuestData.hasCompleted(entry.id);
            String oneTimeText = alreadyDone
                    ? Component.m_237115_("screen.monsterexpansion.guidebook.label.already_completed").getString()
                    : Component.m_237115_("screen.monsterexpansion.guidebook.label.one_time_quest").getString();
            condDisplay.add(oneTimeText);
            // Green if already done, normal text colour otherwise
            condColors.add(alreadyDone ? 0x4A7A3A : TAB_TOP_NORMAL);
        }

        // Determine whether the start button should be locked (no hover state, clicks ignored)
        boolean locked = false;
        // The button locks when a one-time quest is already completed or when the entry's
        // prerequisite check fails; mouseClicked repeats the same two checks.
        if (entry.oneTime && !entry.id.isEmpty() && ClientQuestData.hasCompleted(entry.id)) {
            locked = true;
        }
        if (!locked && !entry.prerequisitesMet(ClientQuestData::hasCompleted, ClientQuestData::hasAdvancement)) {
            locked = true;
        }

        // Kept so mouseScrolled and the tooltip code work on exactly the lines this frame drew.
        lastCondDisplay = condDisplay;
        // The lambda stores the box's absolute top-left corner, which the scroll and tooltip hit
        // tests read later.
        renderScrollBox(g, font, leftPos, topPos,
                COND_BOX_LEFT, COND_BOX_RIGHT, COND_BOX_Y, COND_BOX_HEIGHT,
                COND_SCALE,
                Component.m_237115_("screen.monsterexpansion.guidebook.label.conditions"),
                condDisplay, condColors, condScroll,
                (px, py) -> { condAbsLeft = px; condAbsTop = py; });

        // ---- Biomes + structures box ----
        List<String> displayBiome = locationLines.isEmpty()
                ? List.of(Component.m_237115_("screen.monsterexpansion.guidebook.label.no_locations").getString())
                : locationLines;
        // When the placeholder line is shown, mouseScrolled bases its limit on the empty
        // locationLines, so the placeholder never scrolls.
        renderScrollBox(g, font, leftPos, topPos,
                BIOME_BOX_LEFT, BIOME_BOX_RIGHT, BIOME_BOX_Y, BIOME_BOX_HEIGHT,
                BIOME_SCALE,
                Component.m_237115_("screen.monsterexpansion.guidebook.label.locations"),
                displayBiome, biomeScroll,
                (px, py) -> { biomeAbsLeft = px; biomeAbsTop = py; });

        // ---- Quest description ----
        renderDescription(g, font, leftPos, topPos);

        // ---- Start quest button ----
        btnAbsLeft  = leftPos + BTN_X;
        btnAbsTop   = topPos  + BTN_Y;
        btnAbsRight = btnAbsLeft + BTN_W;
        // Uses half-open bounds matching mouseClicked, so a pointer on the right or bottom edge
        // neither highlights nor clicks the button.
        boolean btnHovered = !locked && mouseX >= btnAbsLeft && mouseX < btnAbsRight
                && mouseY >= btnAbsTop && mouseY < btnAbsTop + BTN_STATE_H;
        // Source row 0 is the normal upper half of the 62 px texture and row 31 the hover lower
        // half; a locked button always shows the upper half.
        int btnSrcY = (!locked && btnHovered) ? BTN_STATE_H : 0;
        g.m_280163_(QUEST_START_BUTTON, btnAbsLeft, btnAbsTop,
               0, btnSrcY, BTN_W, BTN_STATE_H, BTN_W, BTN_FULL_H);

        // ---- Requirements box tooltip (for long single-entry lines) ----
        if (mouseX >= condAbsLeft && mouseX < condAbsLeft + COND_BOX_WIDTH
                && mouseY >= condAbsTop && mouseY < condAbsTop + COND_BOX_HEIGHT) {
            float scaledLineH = font.f_92710_ * COND_SCALE;
            int hovIdx = (int) ((mouseY - condAbsTop + condScroll * COND_SCALE) / scaledLineH);
            if (hovIdx >= 0 && hovIdx < lastCondDisplay.size()) {
                String line = lastCondDisplay.get(hovIdx);
                // A tooltip appears only for lines wider than the box once scaled, e.g. a 120-unit
                // line becomes 72 px, which exceeds 69.
                if ((int)(font.m_92895_(line) * COND_SCALE) > COND_BOX_WIDTH) {
                    g.m_280557_(font, Component.m_237113_(line), mouseX, mouseY);
                }
            }
        }
    }

    // ---- Scrollable text box ----

    private void renderScrollBox(GuiGraphics g, Font font, int leftPos, int topPos,
                                  int boxLeft, int boxRight, int boxY, int boxHeight,
                                  float scaleF, Component label, List<String> lines,
                                  float scroll, BiConsumer<Integer,Integer> cachePos) {
        // Passes null colours, so every line in such a box is drawn in TAB_TOP_NORMAL.
        renderScrollBox(g, font, leftPos, topPos, boxLeft, boxRight, boxY, boxHeight,
                scaleF, label, lines, null, scroll, cachePos);
    }

    private void renderScrollBox(GuiGraphics g, Font font, int leftPos, int topPos,
                                  int boxLeft, int boxRight, int boxY, int boxHeight,
                                  float scaleF, Component label, List<String> lines,
                                  @Nullable List<Integer> lineColors,
                                  float scroll, BiConsumer<Integer,Integer> cachePos) {
        int absLeft   = leftPos + boxLeft;
        int absTop    = topPos  + boxY;
        int absRight  = leftPos + boxRight;
        int absBottom = absTop + boxHeight;

        // Reports the position before drawing so the hit tests always match the box as drawn in
        // this frame.
        cachePos.accept(absLeft, absTop);

        // Label
        Component labelW = label.m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        // Centres the label over the box width, one line step plus 3 px above the box top.
        int labelX = absLeft + (boxRight - boxLeft - font.m_92852_(labelW)) / 2;
        TextEffects.drawBevelText(g, font, labelW, labelX, absTop - font.f_92710_ - 3,
                TAB_TOP_LIT, TAB_BOT_LIT, TAB_HI_LIT, TAB_SH_LIT);

        // Scissor clip region, extended 5px below the box
        g.m_280588_(absLeft, absTop, absRight, absBottom + 5);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(scaleF, scaleF, 1f);

        // Positions are divided by the scale because text is drawn in scaled space; an absLeft of
        // 300 at 0.6 becomes 500.
        int scaledLeft = (int)(absLeft / scaleF);
        int lh = font.f_92710_;
        // Text top at absTop+1 (1px below label gap)
        int startY = (int)((absTop + 1) / scaleF) - (int) scroll;
        for (int i = 0; i < lines.size(); i++) {
            // Falls back to TAB_TOP_NORMAL when no colour list is given or it is shorter than the
            // line list.
            int color = (lineColors != null && i < lineColors.size())
                    ? lineColors.get(i) : TAB_TOP_NORMAL;
            g.m_280056_(font, lines.get(i), scaledLeft, startY, color, false);
            startY += lh;
        }

        // These two calls close what was opened above this loop, in reverse order; leaving either
        // open would carry the scaling or the clip into later drawing.
        g.m_280168_().m_85849_();
        g.m_280618_();
    }

    // ---- Quest description ----

    private void renderDescription(GuiGraphics g, Font font, int leftPos, int topPos) {
        int absLeft   = leftPos + DESC_X;
        int absTop    = topPos  + DESC_Y_TOP;
        int absRight  = absLeft + DESC_WIDTH;
        int absBottom = topPos  + DESC_Y_BOTTOM;

        descAbsLeft = absLeft;
        descAbsTop  = absTop;

        // Section title
        Component sectionTitle = Component.m_237115_("screen.monsterexpansion.guidebook.label.quest_description")
                .m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        // The section title sits left-aligned above the area, one line step plus 4 px higher, and
        // is not centred like the box labels.
        TextEffects.drawBevelText(g, font, sectionTitle, absLeft, absTop - font.f_92710_ - 4,
                TAB_TOP_LIT, TAB_BOT_LIT, TAB_HI_LIT, TAB_SH_LIT);

        // Unlike the scroll boxes, this clip ends exactly at DESC_Y_BOTTOM with no extra 5 px.
        g.m_280588_(absLeft, absTop, absRight, absBottom);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(DESC_SCALE, DESC_SCALE, 1f);

        int scaledLeft = (int)(absLeft / DESC_SCALE);
        int lh = font.f_92710_;
        // Text top at absTop+1
        int startY = (int)((absTop + 1) / DESC_SCALE) - (int) descScroll;
        for (FormattedCharSequence line : wrappedDesc) {
            g.m_280649_(font, line, scaledLeft, startY, TAB_TOP_NORMAL, false);
            startY += lh;
        }

        g.m_280168_().m_85849_();
        g.m_280618_();
    }

    // ---- Big icon helper ----

    private static void blitBigIcon(GuiGraphics g, MonsterRef ref, int x, int y) {
        // Draws the whole icon texture at 72×72 from its top-left corner with no scaling.
        g.m_280163_(ref.bigIcon, x, y, 0, 0,
               BIG_ICON_SIZE, BIG_ICON_SIZE, BIG_ICON_SIZE, BIG_ICON_SIZE);
    }

    // ---- Advancement / quest title resolution ----

    /**
     * Resolves the human-readable display title for an advancement by its ID
     * from the client advancement list.  Falls back to {@code fallback} if the
     * advancement or its display info cannot be found.
     */
    private static String resolveAdvancementTitle(String advancementId, String fallback) {
        // The try block also covers ids that the ResourceLocation constructor rejects, returning
        // the fallback instead of failing the render.
        try {
            Minecraft mc = Minecraft.m_91087_();
            // Without a player or its connection there is no advancement list to search, so the
            // given display name is used.
            if (mc.f_91074_ == null || mc.f_91074_.f_108617_ == null) return fallback;
            Advancement adv =
                    mc.f_91074_.f_108617_.m_105145_().m_104396_()
                            .m_139337_(new ResourceLocation(advancementId));
            if (adv == null) return fallback;
            var display = adv.m_138320_();
            // Advancements with no display info fall back to the prerequisite's own display name.
            return display != null ? display.m_14977_().getString() : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Looks up the quest name for a quest ID from the client-side synced
     * quest lists (assignments, optionals, events).  Falls back to
     * {@code fallback} if the quest is not found.
     */
    private static String resolveQuestTitle(String questId, String fallback) {
        // Searches assignments, then optionals, then events; the first quest whose id matches
        // wins.
        for (var entry : List.of(
                QuestDataManager.INSTANCE.getAssignments(),
                QuestDataManager.INSTANCE.getOptionals(),
                QuestDataManager.INSTANCE.getEvents())) {
            for (QuestEntry q : entry) {
                if (q.id.equals(questId)) return q.name.getString();
            }
        }
        return fallback;
    }

    // ---- Location helpers ----

    private static List<String> loadLocationLines(QuestEntry entry) {
        // Lines appear in this order: manual biomes, biome-tag members, manual structures,
        // structure-tag members, with duplicates kept.
        List<String> lines = new ArrayList<>();
        // Manual biome IDs
        for (String id : entry.manualBiomes) lines.add(formatLocationName(id));
        // Biome tag
        if (entry.biomeTag != null) {
            try {
                Minecraft mc = Minecraft.m_91087_();
                // Tag members are added only while a level is loaded; any failure in the lookup is
                // swallowed, leaving only the manual entries.
                if (mc.f_91073_ != null) {
                    Registry<Biome> reg = mc.f_91073_.m_9598_().m_175515_(Registries.f_256952_);
                    TagKey<Biome> tag = TagKey.m_203882_(Registries.f_256952_, entry.biomeTag);
                    Optional<HolderSet.Named<Biome>> opt = reg.m_203431_(tag);
                    opt.ifPresent(holders -> holders.forEach(h ->
                            h.m_203543_().ifPresent(k -> lines.add(formatLocationName(k.m_135782_().toString())))));
                }
            } catch (Exception ignored) {}
        }
        // Manual structure IDs
        for (String id : entry.manualStructures) lines.add(formatLocationName(id));
        // Structure tag
        if (entry.structureTag != null) {
            try {
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91073_ != null) {
                    Registry<Structure> reg = mc.f_91073_.m_9598_().m_175515_(Registries.f_256944_);
                    TagKey<Structure> tag = TagKey.m_203882_(Registries.f_256944_, entry.structureTag);
                    Optional<HolderSet.Named<Structure>> opt = reg.m_203431_(tag);
                    opt.ifPresent(holders -> holders.forEach(h ->
                            h.m_203543_().ifPresent(k -> lines.add(formatLocationName(k.m_135782_().toString())))));
                }
            } catch (Exception ignored) {}
        }
        return lines;
    }

    /** Converts a registry ID like "minecraft:savanna" → "Savanna". */
    private static String formatLocationName(String raw) {
        // Drops the namespace, e.g. "minecraft:dark_forest" keeps "dark_forest" and yields "Dark
        // Forest"; a string with no colon is used whole.
        int colon = raw.indexOf(':');
        String path = colon >= 0 ? raw.substring(colon + 1) : raw;
        // Slashes split words as underscores do, so "village/plains" becomes "Village Plains".
        String[] words = path.replace('/', '_').split("_");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            // Empty pieces from doubled, leading or trailing separators are skipped, so no extra
            // spaces appear.
            if (w.isEmpty()) continue;
            if (!sb.isEmpty()) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0)));
            if (w.length() > 1) sb.append(w.substring(1).toLowerCase());
        }
        return sb.toString();
    }

    // ---- Mouse interaction ----

    @Override
    public void mouseClicked(double x, double y, int button) {
        // Only button 0 is handled; other buttons do nothing.
        if (button != 0) return;
        QuestEntry entry = entrySupplier.get();
        if (entry == null) return;
        // Check if click is inside the start button bounds (visible 31px state height from cached abs position)
        if (x < btnAbsLeft || x >= btnAbsRight || y < btnAbsTop || y >= btnAbsTop + BTN_STATE_H) return;
        // Re-check locked state at click time (same logic as renderPage)
        boolean locked = entry.oneTime && !entry.id.isEmpty() && ClientQuestData.hasCompleted(entry.id);
        // Locked state is computed again from current ClientQuestData rather than reused from
        // renderPage, so a click is checked against the latest progress.
        if (!locked && !entry.prerequisitesMet(ClientQuestData::hasCompleted, ClientQuestData::hasAdvancement)) locked = true;
        if (locked) return;
        // Sending also closes the screen, so no further input reaches this page afterwards.
        sendAcceptQuestPacket(entry);
    }

    private static void sendAcceptQuestPacket(QuestEntry entry) {
        // Collect objective ResourceLocations + isTempered + scale
        List<ResourceLocation> entityIds = new ArrayList<>();
        // entityIds, temperedFlags and scaleValues are parallel: index i in each describes the
        // same objective, and every objective is included, not only the three drawn.
        List<Boolean> temperedFlags = new ArrayList<>();
        List<Float> scaleValues = new ArrayList<>();
        for (MonsterRef ref : entry.objectives) {
            entityIds.add(ref.entityId);
            temperedFlags.add(ref.tempered);
            scaleValues.add(ref.scale);
        }

        // Collect biome IDs: manual + from tag (client-side resolution)
        List<ResourceLocation> biomeIds = new ArrayList<>();
        for (String id : entry.manualBiomes) {
            // Manual ids that the ResourceLocation constructor rejects are dropped silently rather
            // than aborting the packet.
            try { biomeIds.add(new ResourceLocation(id)); } catch (Exception ignored) {}
        }
        if (entry.biomeTag != null) {
            // Tag members are resolved on the client from the loaded level's registry; with no
            // level, only the manual ids are sent.
            try {
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91073_ != null) {
                    Registry<Biome> reg = mc.f_91073_.m_9598_().m_175515_(Registries.f_256952_);
                    Optional<HolderSet.Named<Biome>> opt = reg.m_203431_(
                            TagKey.m_203882_(Registries.f_256952_, entry.biomeTag));
                    opt.ifPresent(holders -> holders.forEach(h ->
                            h.m_203543_().ifPresent(k -> biomeIds.add(k.m_135782_()))));
                }
            } catch (Exception ignored) {}
        }

        // Collect structure IDs: manual + from tag
        List<ResourceLocation> structureIds = new ArrayList<>();
        for (String id : entry.manualStructures) {
            try { structureIds.add(new ResourceLocation(id)); } catch (Exception ignored) {}
        }
        if (entry.structureTag != null) {
            try {
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91073_ != null) {
                    Registry<Structure> reg = mc.f_91073_.m_9598_().m_175515_(Registries.f_256944_);
                    Optional<HolderSet.Named<Structure>> opt = reg.m_203431_(
                            TagKey.m_203882_(Registries.f_256944_, entry.structureTag));
                    opt.ifPresent(holders -> holders.forEach(h ->
                            h.m_203543_().ifPresent(k -> structureIds.add(k.m_135782_()))));
                }
            } catch (Exception ignored) {}
        }

        // Rewards
        List<ServerboundStartQuestPacket.RewardData> rewardData = new ArrayList<>();
        for (RewardEntry r : entry.rewards) {
            // Rewards whose item has no registry key are left out of the packet.
            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(r.item().get());
            if (itemId != null) {
                rewardData.add(new ServerboundStartQuestPacket.RewardData(
                        itemId, r.minCount(), r.maxCount(), r.chance()));
            }
        }

        // Split prerequisites by type for the packet
        List<String> questPrereqIds = new ArrayList<>();
        List<String> advPrereqIds   = new ArrayList<>();
        // Any prerequisite that is not ADVANCEMENT goes into the quest list, matching how
        // renderPage checks them.
        for (QuestEntry.Prerequisite prereq : entry.prerequisites) {
            if (prereq.type() == QuestEntry.PrerequisiteType.ADVANCEMENT) advPrereqIds.add(prereq.id());
            else questPrereqIds.add(prereq.id());
        }

        // prerequisiteMode becomes a boolean: true only for OR, false for every other mode.
        ModNetwork.sendToServer(new ServerboundStartQuestPacket(
                entityIds, temperedFlags, scaleValues, entry.timeLimit, entry.maxPlayers,
                biomeIds, structureIds, rewardData, entry.id,
                questPrereqIds, advPrereqIds,
                entry.prerequisiteMode == QuestEntry.PrerequisiteMode.OR, entry.oneTime));
        // Close screen after sending
        Minecraft.m_91087_().m_91152_(null);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        // Boxes are tested in order (conditions, locations, description), and the first one under
        // the pointer takes the scroll.
        QuestEntry entry = entrySupplier.get();
        if (entry == null) return false;

        // Check which box is under the cursor using cached positions
        if (mouseX >= condAbsLeft && mouseX < condAbsLeft + COND_BOX_WIDTH
                && mouseY >= condAbsTop && mouseY < condAbsTop + COND_BOX_HEIGHT) {
            // Every line built in renderPage: player count, conditions, prerequisites, one-time marker
            int totalLines = lastCondDisplay.size();
            // With 5 lines this is 45 - 15 / 0.6 = 45 - 25 = 20 units; with 2 lines the result is
            // negative and Math.max turns it into 0.
            float maxScroll = Math.max(0, totalLines * 9 - COND_BOX_HEIGHT / COND_SCALE);
            // A positive delta lowers the offset toward the top; one notch moves 5.4 units,
            // bounded by 0 and maxScroll.
            condScroll = Mth.m_14036_(condScroll - (float)(delta * 9 * COND_SCALE), 0, maxScroll);
            return true;
        }
        if (mouseX >= biomeAbsLeft && mouseX < biomeAbsLeft + BIOME_BOX_WIDTH
                && mouseY >= biomeAbsTop && mouseY < biomeAbsTop + BIOME_BOX_HEIGHT) {
            // Based on locationLines, not the placeholder list, so an entry with no locations gets
            // a limit of 0.
            float maxScroll = Math.max(0, locationLines.size() * 9 - BIOME_BOX_HEIGHT / BIOME_SCALE);
            biomeScroll = Mth.m_14036_(biomeScroll - (float)(delta * 9 * BIOME_SCALE), 0, maxScroll);
            return true;
        }
        if (mouseX >= descAbsLeft && mouseX < descAbsLeft + DESC_WIDTH
                && mouseY >= descAbsTop && mouseY < descAbsTop + DESC_VISIBLE_H) {
            // For 8 description lines this is 72 - 30 / 0.7, about 29.1 units of scroll.
            float maxScroll = Math.max(0, descTotalH - DESC_VISIBLE_H / DESC_SCALE);
            // The description moves a full 9 units per notch, unlike the boxes, which scale their
            // step by their text scale.
            descScroll = Mth.m_14036_(descScroll - (float)(delta * 9), 0, maxScroll);
            return true;
        }
        // Returning false leaves the scroll event free for other handlers when the pointer is over
        // none of the boxes.
        return false;
    }
}
