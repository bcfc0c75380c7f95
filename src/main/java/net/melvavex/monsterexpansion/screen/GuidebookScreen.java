/*
 * Runs the guidebook screen as a small state machine. currentState decides which background,
 * overlays and content the render method draws, and which hit tests the click and scroll handlers
 * run. m_7856_ computes every button and box position from leftPos and topPos. It also rebuilds
 * the monster entries from MonsterologyDataManager, the pathology pages and the quest detail
 * pages, and it is called again after each state change. Clicks switch state, select a monster or
 * quest, change tabs or go to the active IPage, while scrolls go to the grid, the active page or
 * the quest panel. Selection fields such as selectedMonster and selectedQuestEntry are shared by
 * the render, click and scroll paths.
 */
package net.melvavex.monsterexpansion.screen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;
import net.melvavex.monsterexpansion.data.MonsterologyDataManager;
import net.melvavex.monsterexpansion.data.QuestDataManager;
import net.melvavex.monsterexpansion.screen.entry.DropEntry;
import net.melvavex.monsterexpansion.screen.entry.EffectEntry;
import net.melvavex.monsterexpansion.screen.entry.MonsterEntry;
import net.melvavex.monsterexpansion.screen.entry.MonsterRef;
import net.melvavex.monsterexpansion.screen.entry.MonsterologyEntry;
import net.melvavex.monsterexpansion.screen.entry.QuestEntry;
import net.melvavex.monsterexpansion.screen.entry.RemedyEntry;
import net.melvavex.monsterexpansion.screen.page.ConsumablesPage;
import net.melvavex.monsterexpansion.screen.page.EffectsPage;
import net.melvavex.monsterexpansion.screen.page.IPage;
import net.melvavex.monsterexpansion.screen.page.QuestOverviewPage;
import net.melvavex.monsterexpansion.screen.page.QuestRewardsPage;
import net.melvavex.monsterexpansion.screen.page.QuestScrollPanel;
import net.melvavex.monsterexpansion.screen.util.TextEffects;

/**
 * Buttons here are plain rectangles kept in int fields and hit-tested with isMouseOver, not widget
 * objects, so any layout change must update both the drawing code and the matching test in
 * m_6375_.
 */
public class GuidebookScreen extends Screen {
    // --- UI State ---
    private static final ResourceLocation GUIDEBOOK_CLOSED = new ResourceLocation("monsterexpansion", "textures/gui/guidebook_closed.png");
    private static final ResourceLocation GUIDEBOOK_OPEN = new ResourceLocation("monsterexpansion", "textures/gui/guidebook_open.png");
    private static final ResourceLocation GUIDEBOOK_MONSTER_OVERLAY = new ResourceLocation("monsterexpansion", "textures/gui/guidebook_ecology_overlay.png");
    private static final ResourceLocation GUIDEBOOK_PHYSIOLOGY_OVERLAY = new ResourceLocation("monsterexpansion", "textures/gui/guidebook_physiology_overlay.png");
    private static final ResourceLocation GUIDEBOOK_PHYSIOLOGY_ELEMENT_OVERLAY = new ResourceLocation("monsterexpansion", "textures/gui/guidebook_physiology_element_overlay.png");
    private static final ResourceLocation GUIDEBOOK_DROPS_OVERLAY = new ResourceLocation("monsterexpansion", "textures/gui/guidebook_drops_overlay.png");
    private static final ResourceLocation GUIDEBOOK_EFFECTS_OVERLAY = new ResourceLocation("monsterexpansion", "textures/gui/guidebook_effects_overlay.png");
    private static final ResourceLocation GUIDEBOOK_QUESTS_OVERVIEW_OVERLAY = new ResourceLocation("monsterexpansion", "textures/gui/guidebook_quests_overview_overlay.png");
    private static final ResourceLocation GUIDEBOOK_QUESTS_REWARDS_OVERLAY = new ResourceLocation("monsterexpansion", "textures/gui/guidebook_quests_rewards_overlay.png");
    private static final ResourceLocation GUIDEBOOK_MONSTER_BOX = new ResourceLocation("monsterexpansion", "textures/gui/guidebook_monster_box.png");
    private static final ResourceLocation GUIDEBOOK_BACK_BUTTON = new ResourceLocation("monsterexpansion", "textures/gui/guidebook_back_button.png");
    /**
     * The back button texture is 18 by 20 and holds two stacked 10-pixel states: the normal look
     * is read from v=0 and the hovered look from v=BACK_BTN_STATE_H (10).
     */
    private static final int BACK_BTN_W = 18, BACK_BTN_H = 20, BACK_BTN_STATE_H = BACK_BTN_H / 2;
    private static final ResourceLocation GUIDEBOOK_QUEST_TYPE_BOX = new ResourceLocation("monsterexpansion", "textures/gui/guidebook_quest_type_box.png");
    /**
     * The quest type box texture is 138 by 32 with two 16-pixel states, stacked the other way
     * round from the back button: renderQuestTypeButton reads the hovered look from v=0 and the
     * normal look from v=16.
     */
    private static final int QUEST_TYPE_BOX_W = 138, QUEST_TYPE_BOX_FULL_H = 32, QUEST_TYPE_BOX_STATE_H = QUEST_TYPE_BOX_FULL_H / 2;

    /**
     * Transitions: MAIN_MENU opens the three top views, QUESTS_VIEW leads to QUEST_OVERVIEW_VIEW
     * through openQuestCategory, and each back button steps one level up; the effects page click
     * handler jumps from PATHOLOGY_VIEW straight into MONSTER_VIEW.
     */
    private enum GuiState {
        MAIN_MENU,
        MONSTER_VIEW,  // "Monsterology" selected
        PATHOLOGY_VIEW, // "Pathology" selected
        QUESTS_VIEW, //"Quests" selected
        QUEST_OVERVIEW_VIEW //SUB-page "Quest Overview" selected
    }

    /**
     * Read by currentGuiWidth, the render switch and both input handlers; every assignment to it
     * in this class is followed by a call to m_7856_, so the stored positions match the new state.
     */
    private GuiState currentState = GuiState.MAIN_MENU;

    // --- Layout Constants ---
    private static final int GUI_WIDTH_OPEN = 500; // The full width of the open guidebook background texture
    /**
     * Equal to GUI_WIDTH_OPEN, so leftPos comes out the same in every state even though
     * currentGuiWidth switches between the two constants.
     */
    private static final int GUI_WIDTH_CLOSED = 500; // The full width of the closed guidebook background texture
    private static final int GUI_HEIGHT = 300; // The full height of the background texture
    /**
     * Top-left corner of the book, set in m_7856_ and again each frame in the render method; every
     * other position is an offset from these. Example: with f_96543_ of 854 and f_96544_ of 480,
     * leftPos = (854-500)/2 = 177 and topPos = (480-300)/2 = 90.
     */
    private int leftPos = 0, topPos = 0;

    // --- Style Constants ---
    private final int TEXT_COLOR = 0x3F3F3F;
    private final int LINK_COLOR = 0x0000FF;
    private final int HOVER_COLOR = 0x8800FF;

    // --- Monster View Data ---
    private static final int MONSTERS_PER_ROW = 5;
    /**
     * Used as the step in both directions: updateMonsterGridPositions spaces columns as well as
     * rows by 37 pixels, leaving room around each 31-pixel box.
     */
    private static final int MONSTER_ROW_HEIGHT = 37;
    /**
     * Index of the first grid row shown; m_6050_ moves it one row per scroll event, and m_7856_
     * resets it to 0, so re-entering the monster view starts at the top.
     */
    private int monsterScrollRow = 0;
    /**
     * Cleared and refilled on every m_7856_ call, then sorted by threatLevel ascending; List.sort
     * is stable, so monsters with equal threatLevel keep the data manager's order.
     */
    private List<MonsterEntry> allMonsters = new ArrayList<>();
    /**
     * Null means only the grid is shown. When set, the render method adds the detail panel and the
     * overlay for the current tab, scrolling goes to its current page, and the back button clears
     * it before leaving the view.
     */
    private MonsterEntry selectedMonster = null;
    /**
     * Index into selectedMonster.detailPages, reset to 0 whenever a monster is picked; values 0, 1
     * and 2 also choose the ecology, physiology and drops overlays in the render method.
     */
    private int selectedPageIndex = 0;

    // --- MainMenu Data ---
    private int monsterInfoButtonX, monsterInfoButtonY, monsterInfoButtonW, monsterInfoButtonH;
    private int pathologyButtonX, pathologyButtonY, pathologyButtonW, pathologyButtonH;
    private int questsButtonX, questsButtonY, questsButtonW, questsButtonH;
    private int backButtonX, backButtonY, backButtonW, backButtonH;

    // --- Pathology Data ---
    private List<IPage> pathologyPages = new ArrayList<>();
    /**
     * Index into pathologyPages; reset to 0 each time the pathology view is entered from the main
     * menu, then changed only by tab clicks.
     */
    private int selectedPathologyPageIndex = 0;

    // --- Quests Data
    private int questAssignmentsButtonX, questAssignmentsButtonY, questAssignmentsButtonW, questAssignmentsButtonH;
    private int questOptionalsButtonX, questOptionalsButtonY, questOptionalsButtonW, questOptionalsButtonH;
    private int questEventsButtonX, questEventsButtonY, questEventsButtonW, questEventsButtonH;
    /**
     * The QUESTS_VIEW hover and click tests use these box rectangles (138 by 16), not the label
     * rectangles; the label fields only place the text.
     */
    private int questAssignmentsBoxX, questAssignmentsBoxY;
    private int questOptionalsBoxX, questOptionalsBoxY;
    private int questEventsBoxX, questEventsBoxY;

    /**
     * Rebuilt in m_7856_. Each page receives a lambda that reads selectedQuestEntry when called
     * rather than a fixed entry, so selecting another quest needs no page rebuild.
     */
    private List<IPage> questDetailPages = new ArrayList<>();
    private QuestEntry selectedQuestEntry = null;
    private int selectedQuestDetailPageIndex = 0;
    /**
     * Created lazily for assignments in m_7856_ and replaced by openQuestCategory; in
     * QUEST_OVERVIEW_VIEW it gets the first chance at clicks and scrolls, before the detail tabs
     * and pages.
     */
    private QuestScrollPanel questScrollPanel;

    // --- Effect Data (General) ---
    // Discombobulated effect
    private static final Component discombobulatedDescription = Component.m_237115_("effect.monsterexpansion.discombobulated.guidebook_description");
    // Stunned effect
    private static final Component stunnedDescription = Component.m_237115_("effect.monsterexpansion.stunned.guidebook_description");
    // Bleeding effect
    private static final Component bleedingDescription = Component.m_237115_("effect.monsterexpansion.bleeding.guidebook_description");
    // Flarevein effect
    private static final Component flareveinDescription = Component.m_237115_("effect.monsterexpansion.flarevein.guidebook_description");
    // Frostvein effect
    private static final Component frostveinDescription = Component.m_237115_("effect.monsterexpansion.frostvein.guidebook_description");

    // --- Home-menu button styling ---
    private static final int MI_TOP_NORMAL = 0x4B0A00;   // Normal Top Gradient Color
    /**
     * Passed to TextEffects.drawBevelText as top and bottom colours, followed by MI_BRIGHT and
     * MI_DIM; the hovered pair holds the same values as the normal pair, so the home labels look
     * identical when hovered.
     */
    private static final int MI_BOT_NORMAL = 0x680E03;   // Normal Bottom Gradient Color
    private static final int MI_TOP_HOVER  = 0x4B0A00;   // Hovered Top Gradient Color
    private static final int MI_BOT_HOVER  = 0x680E03;   // Hovered Bottom Gradient Color
    private static final int MI_DIM        = 0xDE3C30;   // Bevel color
    private static final int MI_BRIGHT     = 0x971C0C;   // Bevel color

    /**
     * Only sets the title; layout, monster data and pages are all built later in m_7856_.
     */
    public GuidebookScreen() {
        super(Component.m_237115_("screen.monsterexpansion.guidebook.title"));
    }

    /**
     * Used to centre leftPos and the three home-menu labels; with both width constants at 500 it
     * returns 500 in every state.
     */
    private int currentGuiWidth() {
        return (currentState == GuiState.MAIN_MENU) ? GUI_WIDTH_CLOSED : GUI_WIDTH_OPEN; //Main menu shows the closed guidebook
    }

    /**
     * Called again from the click handlers after each state change, so it clears and refills its
     * lists each time; questScrollPanel is the one object it keeps across calls once it exists.
     */
    @Override
    protected void m_7856_() { // Init
        super.m_7856_();
        // Centres the book inside f_96543_ by f_96544_; the render method repeats these two lines
        // each frame.
        this.leftPos = (this.f_96543_ - currentGuiWidth()) / 2;
        this.topPos = (this.f_96544_ - GUI_HEIGHT) / 2;

        // --- Calculate Monsterology Button Positions ---
        this.monsterInfoButtonW = this.f_96547_.m_92895_(Component.m_237115_("screen.monsterexpansion.guidebook.monsterology").getString());
        this.monsterInfoButtonH = this.f_96547_.f_92707_;
        // Centres the label across the whole 500-pixel book: if m_92895_ gives 80 for the label, X
        // = leftPos + (500-80)/2 = leftPos + 210.
        this.monsterInfoButtonX = this.leftPos + (currentGuiWidth() - this.monsterInfoButtonW) / 2;
        this.monsterInfoButtonY = this.topPos + 134; // Adjusted Y position

        // --- Calculate Pathology Menu Button Positions ---
        this.pathologyButtonW = this.f_96547_.m_92895_(Component.m_237115_("screen.monsterexpansion.guidebook.pathology").getString());
        this.pathologyButtonH = this.f_96547_.f_92707_;
        this.pathologyButtonX = this.leftPos + (currentGuiWidth() - this.pathologyButtonW) / 2;
        // The three home labels are stacked 32 pixels apart, at topPos+134, topPos+166 and
        // topPos+198.
        this.pathologyButtonY = this.monsterInfoButtonY + 32; // Adjusted Y position

        // --- Calculate Quests Menu Button Positions ---
        this.questsButtonW = this.f_96547_.m_92895_(Component.m_237115_("screen.monsterexpansion.guidebook.quests").getString());
        this.questsButtonH = this.f_96547_.f_92707_;
        this.questsButtonX = this.leftPos + (currentGuiWidth() - this.questsButtonW) / 2;
        this.questsButtonY = this.pathologyButtonY + 32; // Adjusted Y position

        // --- Calculate Quests Buttons Position ---
        final int questCenterX = this.leftPos + 140; // Midpoint of the quest page
        final int questButtonBaseY = this.topPos + 94;
        final int questButtonGap = 20;

        this.questAssignmentsButtonW = this.f_96547_.m_92895_(Component.m_237115_("screen.monsterexpansion.guidebook.assignments").getString());
        this.questAssignmentsButtonH = this.f_96547_.f_92707_;
        this.questAssignmentsButtonX = questCenterX - (this.questAssignmentsButtonW / 2);
        this.questAssignmentsButtonY = questButtonBaseY;
        this.questAssignmentsBoxX = questCenterX - (QUEST_TYPE_BOX_W / 2);
        // Centres the 16-pixel box state on the text row: if f_92707_ is 9, (16-9)/2 = 3 with
        // integer division, so the box starts 3 pixels above the label.
        this.questAssignmentsBoxY = this.questAssignmentsButtonY - ((QUEST_TYPE_BOX_STATE_H - this.f_96547_.f_92707_) / 2);

        this.questOptionalsButtonW = this.f_96547_.m_92895_(Component.m_237115_("screen.monsterexpansion.guidebook.optionals").getString());
        this.questOptionalsButtonH = this.f_96547_.f_92707_;
        this.questOptionalsButtonX = questCenterX - (this.questOptionalsButtonW / 2);
        // Each label sits one box height plus the 20-pixel gap below the previous one, which gives
        // topPos+94, topPos+130 and topPos+166 for the three categories.
        this.questOptionalsButtonY = this.questAssignmentsButtonY + QUEST_TYPE_BOX_STATE_H + questButtonGap;
        this.questOptionalsBoxX = questCenterX - (QUEST_TYPE_BOX_W / 2);
        this.questOptionalsBoxY = this.questOptionalsButtonY - ((QUEST_TYPE_BOX_STATE_H - this.f_96547_.f_92707_) / 2);

        this.questEventsButtonW = this.f_96547_.m_92895_(Component.m_237115_("screen.monsterexpansion.guidebook.events").getString());
        this.questEventsButtonH = this.f_96547_.f_92707_;
        this.questEventsButtonX = questCenterX - (this.questEventsButtonW / 2);
        this.questEventsButtonY = this.questOptionalsButtonY + QUEST_TYPE_BOX_STATE_H + questButtonGap;
        this.questEventsBoxX = questCenterX - (QUEST_TYPE_BOX_W / 2);
        this.questEventsBoxY = this.questEventsButtonY - ((QUEST_TYPE_BOX_STATE_H - this.f_96547_.f_92707_) / 2);

        // --- Calculate Back Button Position ---
        this.backButtonX = this.leftPos + 40;
        // Lands at leftPos+40, topPos+260; the hit tests in m_6375_ and the render methods use
        // BACK_BTN_W and BACK_BTN_STATE_H directly, which match these two fields.
        this.backButtonY = this.topPos + GUI_HEIGHT - 40;
        this.backButtonW = BACK_BTN_W;
        this.backButtonH = BACK_BTN_STATE_H;

        // Clearing first matters because m_7856_ runs on every navigation; without it, each state
        // change would add another copy of every monster to the grid.
        allMonsters.clear();
        final int loreTextWidth = 220;
        // The two topPos terms cancel, so this is 40 whatever the window size.
        final int loreVisibleHeight = (this.topPos + 250) - (this.topPos + 210); // Space for text

        for (MonsterologyEntry data : MonsterologyDataManager.INSTANCE.getEntries()) {
            MonsterRef ref = data.ref();

            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(ref.entityId);
            MonsterEntry entry = new MonsterEntry(ref.name, ref.entityId, ref.smallIcon, ref.bigIcon);
            // Each data drop becomes a DropEntry: tail drops go through the DropEntry.tailDrop
            // factory with just the item, and other drops also carry rarity, range and chance;
            // each item passes through m_41777_ before it is stored.
            final List<DropEntry> drops = data.drops().stream()
                    .map(d -> d.tailDrop()
                            ? DropEntry.tailDrop(d.item().m_41777_())
                            : new DropEntry(d.item().m_41777_(), d.rarity(), d.range(), d.chance()))
                    .toList();

            // Receives the lore width of 220 and visible height of 40 computed above, together
            // with the data record's fields, the looked-up EntityType and the converted drops.
            entry.buildPages(
                    this.f_96547_, data.lore(), ref.name, data.title(), data.type(), data.threatLevel(),
                    loreTextWidth, loreVisibleHeight, data.biomeTag(), entityType,
                    data.hasElementalEffectiveness(),
                    data.hasHitzones(),
                    data.silhouetteTexture(), data.hitzoneTexture(),
                    data.iceEffectiveness(), data.fireEffectiveness(), drops, data.fightingTips()
            );

            allMonsters.add(entry);
        }

        // --- Initialize Pathology Pages ---
        pathologyPages.clear();
        // Each effect's monster list is matched by exact entity id against the entries just built;
        // if the data manager has no entry for one of these ids, that effect gets an empty list.
        ResourceLocation rhyzaId = new ResourceLocation("monsterexpansion", "rhyza");
        ResourceLocation ignathosId = new ResourceLocation("monsterexpansion", "ignathos");
        ResourceLocation leivekilthId = new ResourceLocation("monsterexpansion", "leivekilth");

        List<MonsterEntry> bleedMonsters = allMonsters.stream().filter(m -> rhyzaId.equals(m.entityId)).collect(Collectors.toList());
        List<MonsterEntry> flareveinMonsters = allMonsters.stream().filter(m -> ignathosId.equals(m.entityId)).collect(Collectors.toList());
        List<MonsterEntry> frostveinMonsters = allMonsters.stream().filter(m -> leivekilthId.equals(m.entityId)).collect(Collectors.toList());

        // Added first, at index 0, which is the index that makes the render method draw
        // GUIDEBOOK_EFFECTS_OVERLAY.
        pathologyPages.add(new EffectsPage(List.of(
                new EffectEntry(new ResourceLocation("monsterexpansion", "textures/mob_effect/discombobulated.png"), Component.m_237115_("effect.monsterexpansion.discombobulated"), discombobulatedDescription, 18, 18, 1, List.of(new RemedyEntry(Component.m_237115_("effect.monsterexpansion.remedy.no_remedy"))), new ArrayList<>(allMonsters)),
                new EffectEntry(new ResourceLocation("monsterexpansion", "textures/mob_effect/stunned.png"), Component.m_237115_("effect.monsterexpansion.stunned"), stunnedDescription, 18, 18, 3, List.of(new RemedyEntry(Component.m_237115_("effect.monsterexpansion.remedy.no_remedy"))), allMonsters),
                new EffectEntry(new ResourceLocation("monsterexpansion", "textures/mob_effect/bleeding.png"), Component.m_237115_("effect.monsterexpansion.bleeding"), bleedingDescription, 18, 18, 2, List.of(new RemedyEntry(Component.m_237115_("effect.monsterexpansion.remedy.dont_move")), new RemedyEntry(Component.m_237115_("effect.monsterexpansion.remedy.crouch"))), bleedMonsters),
                new EffectEntry(new ResourceLocation("monsterexpansion", "textures/mob_effect/flarevein.png"), Component.m_237115_("effect.monsterexpansion.flarevein"), flareveinDescription, 18, 18, 2, List.of(new RemedyEntry(Component.m_237115_("effect.monsterexpansion.remedy.sprint")), new RemedyEntry(Component.m_237115_("effect.monsterexpansion.remedy.roll"))), flareveinMonsters),
                new EffectEntry(new ResourceLocation("monsterexpansion", "textures/mob_effect/frostvein.png"), Component.m_237115_("effect.monsterexpansion.frostvein"), frostveinDescription, 18, 18, 4, List.of(new RemedyEntry(Component.m_237115_("effect.monsterexpansion.remedy.no_remedy"))), frostveinMonsters)
        ), (monster) -> { // Click handler lambda
            // Switches straight to MONSTER_VIEW with the clicked monster selected on its first
            // page, then calls m_7856_ in the same way as the other state changes.
            currentState = GuiState.MONSTER_VIEW;
            selectedMonster = monster;
            selectedPageIndex = 0;
            playPageTurn();
            m_7856_();
        }));
        // Index 1; the render method draws no extra overlay for this tab.
        pathologyPages.add(new ConsumablesPage());

        // --- Initialize Quests ---
        // Lazy-construct scroll panel
        if (questScrollPanel == null) {
            final List<QuestEntry> assignmentEntries = QuestDataManager.INSTANCE.getAssignments();
            questScrollPanel = new QuestScrollPanel(
                    Component.m_237115_("screen.monsterexpansion.guidebook.assignments"),
                    assignmentEntries,
                    (QuestEntry clicked) -> {
                        // Selecting a quest from this initial panel plays no sound, unlike the
                        // panels built in openQuestCategory.
                        selectedQuestEntry = clicked;
                        selectedQuestDetailPageIndex = 0;
                    }
            );
        }

        // Cleared before refilling so repeated m_7856_ calls keep exactly two detail tabs:
        // overview at index 0 and rewards at index 1.
        questDetailPages.clear();
        questDetailPages.add(new QuestOverviewPage(() -> selectedQuestEntry));
        questDetailPages.add(new QuestRewardsPage(() -> selectedQuestEntry));

        // Runs after the pathology lists were filtered. The grid follows this order: threat levels
        // 3, 1, 2 in the data end up drawn as 1, 2, 3 from the top-left cell.
        allMonsters.sort(Comparator.comparingInt(m -> m.threatLevel));
        monsterScrollRow = 0;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        super.m_88315_(guiGraphics, pMouseX, pMouseY, pPartialTick);
        // Recomputed every frame; the button and box positions stored by m_7856_ are not, so they
        // stay valid only while the size matches the last m_7856_ call.
        this.leftPos = (this.f_96543_ - currentGuiWidth()) / 2;
        this.topPos = (this.f_96544_ - GUI_HEIGHT) / 2;

        // --- Render the background ---
        if (currentState == GuiState.MAIN_MENU) { //IF main menu, render closed guidebook texture
            guiGraphics.m_280163_(GUIDEBOOK_CLOSED, this.leftPos, this.topPos, 0, 0, GUI_WIDTH_CLOSED, GUI_HEIGHT, GUI_WIDTH_CLOSED, GUI_HEIGHT);
        } else { //Render open guidebook texture otherwise
            guiGraphics.m_280163_(GUIDEBOOK_OPEN, this.leftPos, this.topPos, 0, 0, GUI_WIDTH_OPEN, GUI_HEIGHT, GUI_WIDTH_OPEN, GUI_HEIGHT);
            // The overlays are drawn on top of the open background in this order; the
            // selectedMonster checks do not look at currentState.
            if (selectedMonster != null && selectedPageIndex == 0) { //If Monster selected on "Ecology" tab, render Ecology overlay to give it a "container" look
                guiGraphics.m_280163_(GUIDEBOOK_MONSTER_OVERLAY, this.leftPos, this.topPos, 0, 0, GUI_WIDTH_OPEN, GUI_HEIGHT, GUI_WIDTH_OPEN, GUI_HEIGHT);
            }
            if (selectedMonster != null && selectedPageIndex == 1) { //If Monster selected on "Physiology" tab, render Physiology overlay to give it a "container" look
                guiGraphics.m_280163_(GUIDEBOOK_PHYSIOLOGY_OVERLAY, this.leftPos, this.topPos, 0, 0, GUI_WIDTH_OPEN, GUI_HEIGHT, GUI_WIDTH_OPEN, GUI_HEIGHT);
                // The element overlay is layered over the physiology overlay only for monsters
                // whose data sets hasElementalEffectiveness.
                if (selectedMonster.hasElementalEffectiveness) {
                    guiGraphics.m_280163_(GUIDEBOOK_PHYSIOLOGY_ELEMENT_OVERLAY, this.leftPos, this.topPos, 0, 0, GUI_WIDTH_OPEN, GUI_HEIGHT, GUI_WIDTH_OPEN, GUI_HEIGHT);
                }
            }
            if (selectedMonster != null && selectedPageIndex == 2) { //If Monster selected on "Drops" tab, render Drops overlay to give it a "container" look
                guiGraphics.m_280163_(GUIDEBOOK_DROPS_OVERLAY, this.leftPos, this.topPos, 0, 0, GUI_WIDTH_OPEN, GUI_HEIGHT, GUI_WIDTH_OPEN, GUI_HEIGHT);
            }
            if (currentState == GuiState.PATHOLOGY_VIEW && selectedPathologyPageIndex == 0) { //If "Pathology" chosen as main menu, render pathology-effects overlay to give it a "container" look on the page
                guiGraphics.m_280163_(GUIDEBOOK_EFFECTS_OVERLAY, this.leftPos, this.topPos, 0, 0, GUI_WIDTH_OPEN, GUI_HEIGHT, GUI_WIDTH_OPEN, GUI_HEIGHT);
            }
            // No quest overlay appears until a quest is picked; detail index 0 uses the overview
            // overlay, and any other index uses the rewards overlay.
            if (currentState == GuiState.QUEST_OVERVIEW_VIEW && selectedQuestEntry != null) {
                final ResourceLocation questOverlay = (selectedQuestDetailPageIndex == 0) ? GUIDEBOOK_QUESTS_OVERVIEW_OVERLAY : GUIDEBOOK_QUESTS_REWARDS_OVERLAY;
                guiGraphics.m_280163_(questOverlay, this.leftPos, this.topPos, 0, 0, GUI_WIDTH_OPEN, GUI_HEIGHT, GUI_WIDTH_OPEN, GUI_HEIGHT);
            }
        }

        // Runs after the background and overlays so the content for each state is drawn above
        // them.
        switch (currentState) { //Determines what is rendered based on guiState
            case MAIN_MENU -> renderMainMenu(guiGraphics, pMouseX, pMouseY);
            case MONSTER_VIEW -> renderMonsterView(guiGraphics, pMouseX, pMouseY);
            case PATHOLOGY_VIEW -> renderPathologyView(guiGraphics, pMouseX, pMouseY);
            case QUESTS_VIEW -> renderQuestsView(guiGraphics, pMouseX, pMouseY);
            case QUEST_OVERVIEW_VIEW -> renderQuestOverviewView(guiGraphics, pMouseX, pMouseY);
        }
    }

    /**
     * Hover is tested against the rectangles from m_7856_, the same ones m_6375_ uses for clicks.
     */
    private void renderMainMenu(GuiGraphics guiGraphics, int pMouseX, int pMouseY) { // Render main menu buttons
        // Monsterology button
        boolean isHovering = isMouseOver(pMouseX, pMouseY, this.monsterInfoButtonX, this.monsterInfoButtonY, this.monsterInfoButtonW, this.monsterInfoButtonH);
        TextEffects.drawBevelText(guiGraphics, this.f_96547_, Component.m_237115_("screen.monsterexpansion.guidebook.monsterology"), this.monsterInfoButtonX, this.monsterInfoButtonY, isHovering ? MI_TOP_HOVER : MI_TOP_NORMAL, isHovering ? MI_BOT_HOVER : MI_BOT_NORMAL, MI_BRIGHT, MI_DIM);

        // Pathology button
        boolean isPathologyHovering = isMouseOver(pMouseX, pMouseY, this.pathologyButtonX, this.pathologyButtonY, this.pathologyButtonW, this.pathologyButtonH);
        TextEffects.drawBevelText(guiGraphics, this.f_96547_, Component.m_237115_("screen.monsterexpansion.guidebook.pathology"), this.pathologyButtonX, this.pathologyButtonY, isPathologyHovering ? MI_TOP_HOVER : MI_TOP_NORMAL, isPathologyHovering ? MI_BOT_HOVER : MI_BOT_NORMAL, MI_BRIGHT, MI_DIM);

        // Quests button
        boolean isQuestsHovering = isMouseOver(pMouseX, pMouseY, this.questsButtonX, this.questsButtonY, this.questsButtonW, this.questsButtonH);
        TextEffects.drawBevelText(guiGraphics, this.f_96547_, Component.m_237115_("screen.monsterexpansion.guidebook.quests"), this.questsButtonX, this.questsButtonY, isQuestsHovering ? MI_TOP_HOVER : MI_TOP_NORMAL, isQuestsHovering ? MI_BOT_HOVER : MI_BOT_NORMAL, MI_BRIGHT, MI_DIM);
    }

    /**
     * Worked example with monsterScrollRow 0: index 7 is row 1, column 2, so it is placed at
     * leftPos+270+74 = leftPos+344 and topPos+50+37 = topPos+87.
     */
    private void updateMonsterGridPositions() { //Grid rendering logic
        final int iconStartX = this.leftPos + 270;
        final int iconStartY = this.topPos + 50;
        final int panelHeight = 200;
        // 200/37 is 5 with integer division, the same row count that m_6050_ uses as visibleRows.
        final int visibleRows  = panelHeight / MONSTER_ROW_HEIGHT;

        for (int i = 0; i < allMonsters.size(); i++) {
            final int row = i / MONSTERS_PER_ROW;
            final int col = i % MONSTERS_PER_ROW;
            final int relativeRow = row - this.monsterScrollRow;
            if (relativeRow >= 0 && relativeRow < visibleRows) {
                allMonsters.get(i).setPosition(iconStartX + (col * MONSTER_ROW_HEIGHT),
                        iconStartY + (relativeRow * MONSTER_ROW_HEIGHT), 31);
            } else {
                // Rows outside the window are parked at -1000,-1000, so the render loop draws them
                // off the book and the click loop in m_6375_ tests that far-away position.
                allMonsters.get(i).setPosition(-1000, -1000, 31);
            }
        }
    }

    /**
     * Positions are refreshed at the start of every frame, and the click handler tests against
     * whatever this method last set.
     */
    private void renderMonsterView(GuiGraphics guiGraphics, int pMouseX, int pMouseY) { //Render on right page, centered on middle
        // Draw monster grid
        updateMonsterGridPositions();
        for (MonsterEntry monster : allMonsters) { //iterate through every monster rendered in the grid
            // The 31-pixel box is offset by 2 so the 26-pixel icon sits inside it.
            guiGraphics.m_280163_(GUIDEBOOK_MONSTER_BOX, monster.iconX - 2, monster.iconY - 2, 0.0f, 0.0f, 31, 31, 31, 31); // Draw background for monster
            guiGraphics.m_280163_(monster.smallIcon, monster.iconX, monster.iconY, 0.0f, 0.0f, 26, 26, 26, 26); // Draw monster icon at 26x26
            if (monster.isMouseOverIcon(pMouseX, pMouseY)) { // display hover on mouseover grid icon
                guiGraphics.m_280557_(this.f_96547_, monster.name, pMouseX, pMouseY);
                // 0x80FFFFFF is white at half alpha in ARGB, covering exactly the 26-pixel icon
                // area.
                guiGraphics.m_280509_(monster.iconX, monster.iconY, monster.iconX + 26, monster.iconY + 26, 0x80FFFFFF);
            }
        }

        // Draw detail panel if a monster is selected
        if (selectedMonster != null) {
            renderDetailPanel(guiGraphics, pMouseX, pMouseY);
        }

        // Draw "Monsters" label on the right page (top center)
        Component monstersLabel = Component.m_237115_("screen.monsterexpansion.guidebook.label.monsters").m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        // The label is shifted left by half of m_92852_ of the label around leftPos+360, the
        // middle of the right page.
        TextEffects.drawBevelText(guiGraphics, this.f_96547_, monstersLabel, this.leftPos + 360 - (this.f_96547_.m_92852_(monstersLabel) / 2), this.topPos + 32, 0xA17D48, 0xB88954, 0xE3B97F, 0xFFE7C1);
        boolean backHover = isMouseOver(pMouseX, pMouseY, this.backButtonX, this.backButtonY, BACK_BTN_W, BACK_BTN_STATE_H); // back-button handling
        // Hovering selects the lower 10-pixel half of the back button texture; the same three
        // lines are repeated in every view except the main menu.
        int backVOffset = backHover ? BACK_BTN_STATE_H : 0;
        guiGraphics.m_280163_(GUIDEBOOK_BACK_BUTTON, this.backButtonX, this.backButtonY, 0.0F, backVOffset, BACK_BTN_W, BACK_BTN_STATE_H, BACK_BTN_W, BACK_BTN_H);
    }

    private void renderPathologyView(GuiGraphics guiGraphics, int pMouseX, int pMouseY) { //Render Pathology menu by iterating through page list
        // Tabs are drawn for every page, each with its own offset from leftPos and topPos, but
        // only the selected page's body is rendered below.
        for (int i = 0; i < pathologyPages.size(); i++) {
            IPage page = pathologyPages.get(i);
            boolean isSelected = (i == selectedPathologyPageIndex);
            page.renderTab(guiGraphics, this.f_96547_, this.leftPos + page.getTabOffsetX(), this.topPos + page.getTabOffsetY(), isSelected, pMouseX, pMouseY);
        }

        IPage currentPage = pathologyPages.get(selectedPathologyPageIndex);
        currentPage.renderPage(guiGraphics, this.f_96547_, this.leftPos, this.topPos, pMouseX, pMouseY);

        boolean backHover = isMouseOver(pMouseX, pMouseY, this.backButtonX, this.backButtonY, BACK_BTN_W, BACK_BTN_STATE_H);
        int backVOffset = backHover ? BACK_BTN_STATE_H : 0;
        guiGraphics.m_280163_(GUIDEBOOK_BACK_BUTTON, this.backButtonX, this.backButtonY, 0.0F, backVOffset, BACK_BTN_W, BACK_BTN_STATE_H, BACK_BTN_W, BACK_BTN_H);
    }

    /**
     * Draws the left-page title centred on leftPos+140, the same x as questCenterX in m_7856_,
     * followed by the three category boxes.
     */
    private void renderQuestsView(GuiGraphics guiGraphics, int pMouseX, int pMouseY) {
        Component questsLabel = Component.m_237115_("screen.monsterexpansion.guidebook.quests").m_6881_().m_130948_(TextEffects.guidebookFontStyle());
        TextEffects.drawBevelText(guiGraphics, this.f_96547_, questsLabel, this.leftPos + 140 - (this.f_96547_.m_92852_(questsLabel) / 2), this.topPos + 32, 0xA17D48, 0xB88954, 0xE3B97F, 0xFFE7C1);

        renderQuestTypeButton(guiGraphics, pMouseX, pMouseY, Component.m_237115_("screen.monsterexpansion.guidebook.assignments"), this.questAssignmentsButtonX, this.questAssignmentsButtonY, this.questAssignmentsBoxX, this.questAssignmentsBoxY);
        renderQuestTypeButton(guiGraphics, pMouseX, pMouseY, Component.m_237115_("screen.monsterexpansion.guidebook.optionals"), this.questOptionalsButtonX, this.questOptionalsButtonY, this.questOptionalsBoxX, this.questOptionalsBoxY);
        renderQuestTypeButton(guiGraphics, pMouseX, pMouseY, Component.m_237115_("screen.monsterexpansion.guidebook.events"), this.questEventsButtonX, this.questEventsButtonY, this.questEventsBoxX, this.questEventsBoxY);

        boolean backHover = isMouseOver(pMouseX, pMouseY, this.backButtonX, this.backButtonY, BACK_BTN_W, BACK_BTN_STATE_H);
        int backVOffset = backHover ? BACK_BTN_STATE_H : 0;
        guiGraphics.m_280163_(GUIDEBOOK_BACK_BUTTON, this.backButtonX, this.backButtonY, 0.0F, backVOffset, BACK_BTN_W, BACK_BTN_STATE_H, BACK_BTN_W, BACK_BTN_H);
    }

    private void renderQuestTypeButton(GuiGraphics guiGraphics, int pMouseX, int pMouseY, Component label, int textX, int textY, int boxX, int boxY) {
        final boolean hovering = isMouseOver(pMouseX, pMouseY, boxX, boxY, QUEST_TYPE_BOX_W, QUEST_TYPE_BOX_STATE_H);
        // Hovered boxes use the top state at v=0 and idle boxes use v=16, the opposite of the back
        // button.
        final int vOffset = hovering ? 0 : QUEST_TYPE_BOX_STATE_H;
        guiGraphics.m_280163_(GUIDEBOOK_QUEST_TYPE_BOX, boxX, boxY, 0.0f, vOffset, QUEST_TYPE_BOX_W, QUEST_TYPE_BOX_STATE_H, QUEST_TYPE_BOX_W, QUEST_TYPE_BOX_FULL_H);
        TextEffects.drawBevelText(guiGraphics, this.f_96547_, label, textX, textY, 0x7C532E, 0x966A3C, 0xE3B97F, 0xFFE7C1);
    }

    /**
     * Clears the previous quest selection before showing the new list, so no detail tabs are drawn
     * until a row is clicked. Quests picked from this panel play playButtonFx.
     */
    private void openQuestCategory(final Component label, final List<QuestEntry> entries) {
        currentState = GuiState.QUEST_OVERVIEW_VIEW;
        selectedQuestEntry = null;
        selectedQuestDetailPageIndex = 0;
        questScrollPanel = new QuestScrollPanel(
                label,
                entries,
                (QuestEntry clicked) -> {
                    selectedQuestEntry = clicked;
                    selectedQuestDetailPageIndex = 0;
                    playButtonFx();
                }
        );
        playPageTurn();
        // Called last, after the new panel is stored, so the lazy check in m_7856_ keeps this
        // panel.
        m_7856_();
    }

    private void renderQuestOverviewView(GuiGraphics guiGraphics, int pMouseX, int pMouseY) {
        // The list panel is drawn in every frame of this state; the detail tabs and page appear
        // only once selectedQuestEntry is set.
        questScrollPanel.render(guiGraphics, this.f_96547_, this.leftPos, this.topPos, pMouseX, pMouseY);
        if (selectedQuestEntry != null) {
            for (int i = 0; i < questDetailPages.size(); i++) {
                final IPage page = questDetailPages.get(i);
                final boolean isSelected = (i == selectedQuestDetailPageIndex);
                page.renderTab(guiGraphics, this.f_96547_, this.leftPos + page.getTabOffsetX(), this.topPos + page.getTabOffsetY(), isSelected, pMouseX, pMouseY);
            }
            final IPage currentPage = questDetailPages.get(selectedQuestDetailPageIndex);
            currentPage.renderPage(guiGraphics, this.f_96547_, this.leftPos, this.topPos, pMouseX, pMouseY);
        }
        final boolean backHover = isMouseOver(pMouseX, pMouseY, this.backButtonX, this.backButtonY, BACK_BTN_W, BACK_BTN_STATE_H);
        final int backVOffset = backHover ? BACK_BTN_STATE_H : 0;
        guiGraphics.m_280163_(GUIDEBOOK_BACK_BUTTON, this.backButtonX, this.backButtonY, 0.0F, backVOffset, BACK_BTN_W, BACK_BTN_STATE_H, BACK_BTN_W, BACK_BTN_H);
    }

    /**
     * Callers only reach this with selectedMonster set; selectedPageIndex must be within its
     * detailPages, which picking a monster ensures by resetting it to 0.
     */
    private void renderDetailPanel(GuiGraphics guiGraphics, int pMouseX, int pMouseY) { //Monster rendering and info
        for (int i = 0; i < selectedMonster.detailPages.size(); i++) {
            IPage page = selectedMonster.detailPages.get(i);
            boolean isSelected = (i == selectedPageIndex);
            page.renderTab(guiGraphics, this.f_96547_, this.leftPos + page.getTabOffsetX(), this.topPos + page.getTabOffsetY(), isSelected, pMouseX, pMouseY);
        }

        IPage currentPage = selectedMonster.detailPages.get(selectedPageIndex);
        currentPage.renderPage(guiGraphics, this.f_96547_, this.leftPos, this.topPos, pMouseX, pMouseY);
    }

    @Override
    public boolean m_6375_(double pMouseX, double pMouseY, int pButton) { // Mouse input logic
        // Only the primary button (0) is handled here; any other button goes straight to the
        // superclass.
        if (pButton != 0) return super.m_6375_(pMouseX, pMouseY, pButton);

        switch (currentState) {
            case MAIN_MENU:
                // Each home label opens its view, plays the page-turn sound and re-runs m_7856_;
                // pathology also resets its tab index, while the monster and quest views keep
                // their earlier selection fields.
                if (isMouseOver(pMouseX, pMouseY, this.monsterInfoButtonX, this.monsterInfoButtonY, this.monsterInfoButtonW, this.monsterInfoButtonH)) {
                    currentState = GuiState.MONSTER_VIEW;
                    playPageTurn();
                    m_7856_();
                    return true;
                }
                if (isMouseOver(pMouseX, pMouseY, this.pathologyButtonX, this.pathologyButtonY, this.pathologyButtonW, this.pathologyButtonH)) {
                    currentState = GuiState.PATHOLOGY_VIEW;
                    selectedPathologyPageIndex = 0;
                    playPageTurn();
                    m_7856_();
                    return true;
                }
                if(isMouseOver(pMouseX, pMouseY, this.questsButtonX, this.questsButtonY, this.questsButtonW, this.questsButtonH)) {
                    currentState = GuiState.QUESTS_VIEW;
                    playPageTurn();
                    m_7856_();
                    return true;
                }
                break;
            case MONSTER_VIEW:
                if (isMouseOver(pMouseX, pMouseY, this.backButtonX, this.backButtonY, BACK_BTN_W, BACK_BTN_STATE_H)) {
                    // A first back click only clears the selected monster and keeps MONSTER_VIEW,
                    // showing the grid again; a second click returns to the main menu.
                    if (selectedMonster != null) {
                        // Go back from detail view to monster grid
                        selectedMonster = null;
                    } else {
                        // Go back from monster grid to main menu
                        currentState = GuiState.MAIN_MENU;
                        m_7856_(); // Re-init to reset positions
                    }
                    playPageTurn();
                    return true;
                }

                // Grid icons are tested before the detail tabs, so a click on an icon that
                // overlaps a tab selects the monster. Only rows inside the window can be hit,
                // because hidden rows were moved to -1000.
                for (MonsterEntry monster : allMonsters) { // If mouse is clicked on a monster in the grid, set monster to detail panel of that monster
                    if (monster.isMouseOverIcon(pMouseX, pMouseY)) {
                        selectedMonster = monster;
                        selectedPageIndex = 0;
                        playButtonFx();
                        return true;
                    }
                }

                if (selectedMonster != null) { // If within the monster detail panel, check for tab clicks
                    for (int i = 0; i < selectedMonster.detailPages.size(); i++) {
                        IPage page = selectedMonster.detailPages.get(i);
                        int tabX = this.leftPos + page.getTabOffsetX();
                        int tabY = this.topPos + page.getTabOffsetY();
                        // Tab rectangles are rebuilt from the page's own offsets and sizes, the
                        // same values renderDetailPanel uses to draw the tabs.
                        if (isMouseOver(pMouseX, pMouseY, tabX, tabY, page.getTabWidth(), page.getTabHeight())) {
                            selectedPageIndex = i;
                            playPageTurn();
                            return true;
                        }
                    }
                }
                break;
            case PATHOLOGY_VIEW:
                if (isMouseOver(pMouseX, pMouseY, this.backButtonX, this.backButtonY, BACK_BTN_W, BACK_BTN_STATE_H)) {
                    currentState = GuiState.MAIN_MENU;
                    playPageTurn();
                    m_7856_();
                    return true;
                }

                // --- Pathology Tab Clicks ---
                for (int i = 0; i < pathologyPages.size(); i++) {
                    IPage page = pathologyPages.get(i);
                    int tabX = this.leftPos + page.getTabOffsetX();
                    int tabY = this.topPos + page.getTabOffsetY();
                    if (isMouseOver(pMouseX, pMouseY, tabX, tabY, page.getTabWidth(), page.getTabHeight())) {
                        selectedPathologyPageIndex = i;
                        playPageTurn();
                        return true;
                    }
                }
                // --- Pass click to active Pathology Page ---
                pathologyPages.get(selectedPathologyPageIndex).mouseClicked(pMouseX, pMouseY, pButton);
                break;
            case QUESTS_VIEW:
                if (isMouseOver(pMouseX, pMouseY, this.backButtonX, this.backButtonY, BACK_BTN_W, BACK_BTN_STATE_H)) {
                    currentState = GuiState.MAIN_MENU;
                    playPageTurn();
                    m_7856_();
                    return true;
                }
                // Each category box reloads its list from QuestDataManager when clicked, so the
                // panel shows the entries the manager holds at that moment.
                if (isMouseOver(pMouseX, pMouseY, this.questAssignmentsBoxX, this.questAssignmentsBoxY, QUEST_TYPE_BOX_W, QUEST_TYPE_BOX_STATE_H)) {
                    openQuestCategory(
                            Component.m_237115_("screen.monsterexpansion.guidebook.assignments"),
                            QuestDataManager.INSTANCE.getAssignments()
                    );
                    return true;
                }
                if (isMouseOver(pMouseX, pMouseY, this.questOptionalsBoxX, this.questOptionalsBoxY, QUEST_TYPE_BOX_W, QUEST_TYPE_BOX_STATE_H)) {
                    openQuestCategory(
                            Component.m_237115_("screen.monsterexpansion.guidebook.optionals"),
                            QuestDataManager.INSTANCE.getOptionals()
                    );
                    return true;
                }
                if (isMouseOver(pMouseX, pMouseY, this.questEventsBoxX, this.questEventsBoxY, QUEST_TYPE_BOX_W, QUEST_TYPE_BOX_STATE_H)) {
                    openQuestCategory(
                            Component.m_237115_("screen.monsterexpansion.guidebook.events"),
                            QuestDataManager.INSTANCE.getEvents()
                    );
                    return true;
                }
                break;
            case QUEST_OVERVIEW_VIEW:
                if (isMouseOver(pMouseX, pMouseY, this.backButtonX, this.backButtonY, BACK_BTN_W, BACK_BTN_STATE_H)) {
                    // Back from the quest list returns to the category choice and clears the quest
                    // selection.
                    currentState = GuiState.QUESTS_VIEW;
                    selectedQuestEntry = null;
                    playPageTurn();
                    m_7856_();
                    return true;
                }

                // The scroll panel consumes clicks first; tab and page handling only runs when it
                // returns false.
                if (questScrollPanel.mouseClicked(pMouseX, pMouseY)) return true;

                if (selectedQuestEntry != null) {
                    for (int i = 0; i < questDetailPages.size(); i++) {
                        final IPage page = questDetailPages.get(i);
                        final int tabX = this.leftPos + page.getTabOffsetX();
                        final int tabY = this.topPos + page.getTabOffsetY();
                        if (isMouseOver(pMouseX, pMouseY, tabX, tabY, page.getTabWidth(), page.getTabHeight())) {
                            selectedQuestDetailPageIndex = i;
                            playPageTurn();
                            return true;
                        }
                    }
                    // Reached only when no detail tab was hit; the page's result is ignored, as in
                    // the pathology case.
                    questDetailPages.get(selectedQuestDetailPageIndex).mouseClicked(pMouseX, pMouseY, pButton);
                }
                break;
        }
        // Reached when nothing above returned, including clicks that missed every rectangle.
        return super.m_6375_(pMouseX, pMouseY, pButton);
    }

    @Override
    public boolean m_6050_(double pMouseX, double pMouseY, double pDelta) { // Mouse scroll logic
        // While a monster is shown, scrolling moves its current detail page, not the grid.
        if (currentState == GuiState.MONSTER_VIEW && selectedMonster != null) { // Pass scroll to the selected monster's current detail page
            IPage currentPage = selectedMonster.detailPages.get(selectedPageIndex);
            return currentPage.mouseScrolled(pMouseX, pMouseY, pDelta);
        }

        if (currentState == GuiState.MONSTER_VIEW && selectedMonster == null) { // No monster selected, scroll the grid
            // Ceiling division for the row count: 12 monsters give (12+4)/5 = 3 rows and maxScroll
            // 0, while 32 give 7 rows and maxScroll 2.
            final int totalRows  = (allMonsters.size() + MONSTERS_PER_ROW - 1) / MONSTERS_PER_ROW;
            final int visibleRows = 5;
            final int maxScroll = Math.max(0, totalRows - visibleRows);
            // A negative delta steps one row further down and any other delta steps one row up;
            // the new row and the bounds 0 and maxScroll go to Mth.m_14045_.
            monsterScrollRow = Mth.m_14045_(monsterScrollRow + (pDelta < 0 ? 1 : -1), 0, maxScroll);
            return true;
        }

        if (currentState == GuiState.PATHOLOGY_VIEW) { //Pass scroll to the active pathology page
            IPage currentPage = pathologyPages.get(selectedPathologyPageIndex);
            return currentPage.mouseScrolled(pMouseX, pMouseY, pDelta);
        }

        if (currentState == GuiState.QUEST_OVERVIEW_VIEW) { //Scroll the quest list first, then the active quest detail page
            // The quest list panel gets the scroll first; the detail page only receives it when
            // the panel does not take it and a quest is selected.
            if (questScrollPanel.mouseScrolled(pMouseX, pMouseY, pDelta)) return true;
            if (selectedQuestEntry != null) {
                return questDetailPages.get(selectedQuestDetailPageIndex).mouseScrolled(pMouseX, pMouseY, pDelta);
            }
            return false;
        }

        // MAIN_MENU and QUESTS_VIEW have no scroll targets of their own, so their scrolls reach
        // the superclass here.
        return super.m_6050_(pMouseX, pMouseY, pDelta);
    }

    /**
     * Both edges are inclusive, so a box at x=40 with width 18 accepts mouse x from 40 through 58,
     * which is 19 pixels wide.
     */
    private boolean isMouseOver(double pMouseX, double pMouseY, int x, int y, int width, int height) { //Helper methods
        return pMouseX >= x && pMouseX <= x + width && pMouseY >= y && pMouseY <= y + height;
    }

    /**
     * Played for state changes and tab switches; playButtonFx is used instead when picking a grid
     * icon or a quest in a panel from openQuestCategory.
     */
    private void playPageTurn() { //Sound effects
        this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 1.0F));
    }

    private void playButtonFx() {
        this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
    }

    @Override
    public boolean m_7043_() { // Don't pause the game while the guidebook is open
        return false;
    }
}
