/*
 * Renders the rewards side of a quest page for whatever QuestEntry the supplier currently returns:
 * name and objective, a clipped, scrollable table of reward items with count and chance columns,
 * and a start button. renderPage stores the absolute box and button positions in fields, and
 * mouseScrolled and mouseClicked hit-test against them, so input uses the geometry from the most
 * recent render. A left click on an unlocked button builds a ServerboundStartQuestPacket from the
 * entry and sends it through ModNetwork.
 */
package net.melvavex.monsterexpansion.screen.page;

import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.melvavex.monsterexpansion.client.ClientQuestData;
import net.melvavex.monsterexpansion.quest.reward.RewardEntry;
import net.melvavex.monsterexpansion.screen.entry.MonsterRef;
import net.melvavex.monsterexpansion.screen.entry.QuestEntry;
import net.melvavex.monsterexpansion.screen.util.TextEffects;

public class QuestRewardsPage implements IPage {

    private static final int TAB_TEX_W = 38;
    private static final int TAB_TEX_H = 18;

    // Normal (not selected, no hover)
    private static final int TAB_TOP_NORMAL = 0x7C532E;
    private static final int TAB_BOT_NORMAL = 0x966A3C;
    private static final int TAB_HI_NORMAL  = 0xE3B97F;
    private static final int TAB_SH_NORMAL  = 0xFFE7C1;

    // Selected / hovered
    private static final int TAB_TOP_LIT = 0xA17D48;
    private static final int TAB_BOT_LIT = 0xB88954;
    private static final int TAB_HI_LIT  = 0xE3B97F;
    private static final int TAB_SH_LIT  = 0xFFE7C1;

    // Book coordinates
    private static final int BOX_LEFT   = 275;
    private static final int BOX_RIGHT  = 442;
    private static final int BOX_TOP    = 89;
    private static final int BOX_BOTTOM = 232;
    /**
     * The box is 167 x 143 px. Its corners are offsets from leftPos and topPos, converted to
     * screen coordinates on each render.
     */
    private static final int BOX_WIDTH  = BOX_RIGHT  - BOX_LEFT;
    private static final int BOX_HEIGHT = BOX_BOTTOM - BOX_TOP;

    /**
     * A 16-px row matches the 16-px item icon, so the icon offset (16 - 16) / 2 is 0.
     */
    private static final int ROW_HEIGHT = 16;

    private static final int COL_ITEM         = 3;
    /**
     * Column positions are measured from the box's left edge. The item header is centred at 3 + 8
     * = 11, the middle of an icon that starts at 3.
     */
    private static final int COL_COUNT_CENTER = 75;
    private static final int COL_CHANCE_CENTER = 140;

    private static final ResourceLocation QUEST_START_BUTTON =
            new ResourceLocation("monsterexpansion",
                    "textures/gui/guidebook_quest_start_button.png");

    private static final int BTN_W = 29;
    /**
     * The button texture is 29x62 and holds two 31-px states stacked vertically. The top state is
     * used normally, and the lower one when hovered and unlocked.
     */
    private static final int BTN_FULL_H = 62;
    private static final int BTN_STATE_H = 31;
    private static final int BTN_X = 428;
    private static final int BTN_Y = 240;

    private final Supplier<QuestEntry> entrySupplier;
    /**
     * The number of pixels the table has moved up. mouseScrolled keeps it between 0 and the
     * overflow of the rows past the box height.
     */
    private float scroll = 0.0f;
    /**
     * These are written only by renderPage, so they stay 0 until the first render. Until then,
     * scroll and click hit tests compare against those zero positions.
     */
    private int boxAbsLeft;
    private int boxAbsTop;
    private int btnAbsLeft, btnAbsTop, btnAbsRight;

    public QuestRewardsPage(Supplier<QuestEntry> entrySupplier) {
        this.entrySupplier = entrySupplier;
    }

    @Override
    public Component getTabName() {
        return Component.m_237115_("screen.monsterexpansion.guidebook.tab.rewards");
    }

    @Override
    public ResourceLocation getTabTexture() { return null; }

    @Override
    public int getTabTextureWidth() { return TAB_TEX_W; }

    @Override
    public int getTabTextureHeight() { return TAB_TEX_H; }

    @Override
    public int getTabOffsetX() { return 315 + 75; }

    @Override
    public int getTabOffsetY() { return 22 + 2; }

    @Override
    public void renderTab(GuiGraphics guiGraphics, Font font, int x, int y,
                          boolean isSelected, int mouseX, int mouseY) {
        // This uses the same inclusive hover rule as the physiology tab, so the edge columns and
        // rows count as hovered.
        boolean lit = isSelected
                || (mouseX >= x && mouseX <= x + getTabWidth()
                && mouseY >= y && mouseY <= y + getTabHeight());

        int topColor = lit ? TAB_TOP_LIT : TAB_TOP_NORMAL;
        int botColor = lit ? TAB_BOT_LIT : TAB_BOT_NORMAL;
        int hiColor  = lit ? TAB_HI_LIT  : TAB_HI_NORMAL;
        int shColor  = lit ? TAB_SH_LIT  : TAB_SH_NORMAL;

        // Apply guidebook font
        Component text = Component.m_237115_("screen.monsterexpansion.guidebook.tab.rewards")
                .m_6881_()
                .m_130948_(TextEffects.guidebookFontStyle());

        int centeredX = x + (TAB_TEX_W - font.m_92852_(text)) / 2;
        // The label is centred against 9 px rather than the 18-px strip, then raised by 2. With
        // f_92710_ at 9, the text sits at y - 2.
        int centeredY = y + (9 - font.f_92710_) / 2 - 2;
        TextEffects.drawBevelText(guiGraphics, font, text, centeredX, centeredY,
                topColor, botColor, hiColor, shColor);
    }

    @Override
    public void renderPage(GuiGraphics guiGraphics, Font font, int leftPos, int topPos,
                           int mouseX, int mouseY) {
        QuestEntry entry = entrySupplier.get();
        // With no entry nothing is drawn, and the stored box and button positions keep their
        // values from the last render.
        if (entry == null) return;

        final int absLeft   = leftPos + BOX_LEFT;
        final int absTop    = topPos  + BOX_TOP;
        final int absRight  = leftPos + BOX_RIGHT;
        final int absBottom = topPos  + BOX_BOTTOM;
        this.boxAbsLeft = absLeft;
        this.boxAbsTop  = absTop;

        // Name & objective centered within the right column only
        final int rBase = leftPos + 250;           // left edge of right column
        // The name and objective are centred in a 218-px zone starting 250 px right of leftPos.
        // The objective sits one line height plus 3 px below the name.
        final int rZone = 218;                      // text width available

        // Apply guidebook font to name
        Component styledName = entry.name.m_6881_()
                .m_130948_(TextEffects.guidebookFontStyle());
        TextEffects.drawBevelText(guiGraphics, font, styledName,
                rBase + (rZone - font.m_92852_(styledName)) / 2, topPos + 46,
                0x7A5E34, TAB_TOP_LIT, TAB_HI_NORMAL, TAB_SH_NORMAL);

        Component styledObjective = entry.objective.m_6881_()
                .m_130948_(TextEffects.guidebookFontStyle());
        TextEffects.drawBevelText(guiGraphics, font, styledObjective,
                rBase + (rZone - font.m_92852_(styledObjective)) / 2, topPos + 46 + font.f_92710_ + 3,
                0x7A5E34, TAB_TOP_LIT, TAB_HI_NORMAL, TAB_SH_NORMAL);

        // Column headers
        String[] headerKeys = {
                "screen.monsterexpansion.guidebook.label.item",
                "screen.monsterexpansion.guidebook.label.count",
                "screen.monsterexpansion.guidebook.label.chance"
        };
        int[] centers = {COL_ITEM + 8, COL_COUNT_CENTER, COL_CHANCE_CENTER};
        for (int i = 0; i < headerKeys.length; i++) {
            Component label = Component.m_237115_(headerKeys[i]).m_6881_()
                    .m_130948_(TextEffects.guidebookFontStyle());
            // Each header is centred on its column by subtracting half its width. The headers sit
            // one line height plus 6 px above the box top.
            int labelX = absLeft + centers[i] - font.m_92852_(label) / 2;
            TextEffects.drawBevelText(guiGraphics, font, label, labelX, absTop - font.f_92710_ - 6,
                    TAB_TOP_LIT, TAB_BOT_LIT, TAB_HI_NORMAL, TAB_SH_NORMAL);
        }

        guiGraphics.m_280588_(absLeft, absTop, absRight, absBottom);

        ItemStack hoveredStack = null;
        int hoveredX = mouseX;
        int hoveredY = mouseY;

        // The first row starts above the box top by the scroll amount. For example, scroll 20 puts
        // row 0 at absTop - 20 and row 1 at absTop - 4.
        int rowY = absTop - (int) scroll;
        for (RewardEntry reward : entry.rewards) {
            // Rows lying wholly above or below the box are not drawn, but rowY still advances so
            // later rows keep their place. At scroll 20, row 0 ends at absTop - 4, at or above
            // absTop, and is skipped.
            if (rowY + ROW_HEIGHT <= absTop || rowY >= absBottom) {
                rowY += ROW_HEIGHT;
                continue;
            }

            // A new one-item stack is built for each visible row on every render. It is used only
            // for the icon and tooltip; the amount appears in the count column.
            ItemStack stack = new ItemStack(reward.item().get(), 1);

            int iconX = absLeft + COL_ITEM;
            int iconY = rowY + (ROW_HEIGHT - 16) / 2;
            guiGraphics.m_280480_(stack, iconX, iconY);

            // The vertical hover range is clipped to the box, so the hidden part of a
            // half-scrolled icon gives no tooltip. Icons do not overlap, so at most one row
            // matches.
            if (mouseX >= iconX && mouseX < iconX + 16
                    && mouseY >= Math.max(iconY, absTop)
                    && mouseY < Math.min(iconY + 16, absBottom)) {
                hoveredStack = stack;
                hoveredX = mouseX;
                hoveredY = mouseY;
            }

            // An equal min and max shows a single number, such as "3"; otherwise a range such as
            // "1-3".
            String countStr = (reward.minCount() == reward.maxCount())
                    ? String.valueOf(reward.minCount())
                    : reward.minCount() + "-" + reward.maxCount();
            // Chance is a fraction, shown rounded to a whole percent: 0.25 becomes "25%" and 0.333
            // becomes "33%".
            String chanceStr = String.format("%.0f%%", reward.chance() * 100f);

            // Text is centred against 18 px rather than ROW_HEIGHT. With f_92710_ at 9, it sits 4
            // px below the row top.
            int textY = rowY + (18 - font.f_92710_) / 2;

            int countW  = font.m_92895_(countStr);
            int countX  = absLeft + COL_COUNT_CENTER - countW / 2;
            TextEffects.drawSplitText(guiGraphics, font, countStr,
                    countX, textY, 0x9C6A3A, 0x5A3A1C);

            int chanceW = font.m_92895_(chanceStr);
            int chanceX = absLeft + COL_CHANCE_CENTER - chanceW / 2;
            TextEffects.drawSplitText(guiGraphics, font, chanceStr,
                    chanceX, textY, 0x9C6A3A, 0x5A3A1C);

            rowY += ROW_HEIGHT;
        }

        guiGraphics.m_280618_();

        // The tooltip is drawn once, after the row loop, so it comes after every row's icon and
        // text.
        if (hoveredStack != null)
            guiGraphics.m_280153_(font, hoveredStack, hoveredX, hoveredY);

        // Button state check
        boolean locked = false;
        // The button is locked when a one-time quest with a non-empty id is already completed, or
        // when the entry's prerequisites, checked against client quest completions and
        // advancements, are not met.
        if (entry.oneTime && !entry.id.isEmpty() && ClientQuestData.hasCompleted(entry.id)) {
            locked = true;
        }
        if (!locked && !entry.prerequisitesMet(ClientQuestData::hasCompleted, ClientQuestData::hasAdvancement)) {
            locked = true;
        }

        btnAbsLeft  = leftPos + BTN_X;
        btnAbsTop   = topPos  + BTN_Y;
        btnAbsRight = btnAbsLeft + BTN_W;
        boolean btnHovered = !locked
                && mouseX >= btnAbsLeft && mouseX < btnAbsRight
                && mouseY >= btnAbsTop && mouseY < btnAbsTop + BTN_STATE_H;
        // An offset of 31 selects the lower, hovered half of the sheet. Locked buttons always show
        // the top half.
        int btnVOffset = (!locked && btnHovered) ? BTN_STATE_H : 0;
        guiGraphics.m_280163_(QUEST_START_BUTTON,
                btnAbsLeft, btnAbsTop,
                0.0F, btnVOffset,
                BTN_W, BTN_STATE_H,
                BTN_W, BTN_FULL_H);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        QuestEntry entry = entrySupplier.get();
        if (entry == null) return false;

        if (mouseX >= boxAbsLeft && mouseX < boxAbsLeft + BOX_WIDTH
                && mouseY >= boxAbsTop && mouseY < boxAbsTop + BOX_HEIGHT) {
            // The scroll limit is the rows' total height minus the box height, floored at 0. For
            // example, 12 rewards give 192 - 143 = 49, while 8 rewards (128 px) give 0, so no
            // scrolling.
            float maxScroll = Math.max(0, entry.rewards.size() * ROW_HEIGHT - BOX_HEIGHT);
            // Each unit of delta moves 9 px. A positive delta lowers scroll and shows earlier
            // rows, and the result is then clamped to the range above.
            scroll -= (float) (delta * (ROW_HEIGHT - 7));
            scroll = Mth.m_14036_(scroll, 0f, maxScroll);
            return true;
        }
        return false;
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        // Only button 0 is handled; other buttons do nothing.
        if (button != 0) return;
        QuestEntry entry = entrySupplier.get();
        if (entry == null) return;
        if (mouseX >= btnAbsLeft && mouseX < btnAbsRight
                && mouseY >= btnAbsTop && mouseY < btnAbsTop + BTN_STATE_H) {
            // The lock is recomputed at click time with the same rules as the render. A click on a
            // locked button therefore sends nothing, even if the last frame was drawn before the
            // quest state changed.
            boolean isLocked = false;
            if (entry.oneTime && !entry.id.isEmpty() && ClientQuestData.hasCompleted(entry.id)) {
                isLocked = true;
            }
            if (!isLocked && !entry.prerequisitesMet(ClientQuestData::hasCompleted, ClientQuestData::hasAdvancement)) {
                isLocked = true;
            }
            if (!isLocked) {
                sendAcceptQuestPacket(entry);
            }
        }
    }

    /**
     * Packs the entry into a ServerboundStartQuestPacket, sends it, then makes the final Minecraft
     * call with null.
     */
    private static void sendAcceptQuestPacket(QuestEntry entry) {
        // These three lists are index-aligned: position i in each holds the entity id, tempered
        // flag and scale of the i-th objective.
        java.util.List<ResourceLocation> entityIds = new java.util.ArrayList<>();
        java.util.List<Boolean> temperedFlags = new java.util.ArrayList<>();
        java.util.List<Float> scaleValues = new java.util.ArrayList<>();
        for (MonsterRef ref : entry.objectives) {
            entityIds.add(ref.entityId);
            temperedFlags.add(ref.tempered);
            scaleValues.add(ref.scale);
        }

        java.util.List<ResourceLocation> biomeIds = new java.util.ArrayList<>();
        for (String s : entry.manualBiomes) {
            // Each manual biome string that makes ResourceLocation throw is skipped, and the rest
            // are kept.
            try { biomeIds.add(new ResourceLocation(s)); } catch (Exception ignored) {}
        }
        // Tag members are appended after the manual biomes without removing duplicates, so an id
        // can appear twice.
        if (entry.biomeTag != null) {
            try {
                net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
                // When mc.f_91073_ is null, the tag adds nothing. Any exception during lookup is
                // swallowed, keeping the ids already collected.
                if (mc.f_91073_ != null) {
                    net.minecraft.core.Registry<net.minecraft.world.level.biome.Biome> reg =
                            mc.f_91073_.m_9598_().m_175515_(net.minecraft.core.registries.Registries.f_256952_);
                    java.util.Optional<net.minecraft.core.HolderSet.Named<net.minecraft.world.level.biome.Biome>> tag =
                            reg.m_203431_(net.minecraft.tags.TagKey.m_203882_(
                                    net.minecraft.core.registries.Registries.f_256952_, entry.biomeTag));
                    tag.ifPresent(holders -> {
                        for (var h : holders) {
                            h.m_203543_().ifPresent(k -> biomeIds.add(k.m_135782_()));
                        }
                    });
                }
            } catch (Exception ignored) {}
        }

        java.util.List<ResourceLocation> structureIds = new java.util.ArrayList<>();
        for (String s : entry.manualStructures) {
            try { structureIds.add(new ResourceLocation(s)); } catch (Exception ignored) {}
        }
        // Structure ids follow the biome rules: parsed manual strings first, then tag members from
        // the client registry, with no duplicate removal.
        if (entry.structureTag != null) {
            try {
                net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
                if (mc.f_91073_ != null) {
                    net.minecraft.core.Registry<net.minecraft.world.level.levelgen.structure.Structure> reg =
                            mc.f_91073_.m_9598_().m_175515_(
                                    net.minecraft.core.registries.Registries.f_256944_);
                    java.util.Optional<net.minecraft.core.HolderSet.Named<net.minecraft.world.level.levelgen.structure.Structure>> tag =
                            reg.m_203431_(net.minecraft.tags.TagKey.m_203882_(
                                    net.minecraft.core.registries.Registries.f_256944_, entry.structureTag));
                    tag.ifPresent(holders -> {
                        for (var h : holders) {
                            h.m_203543_().ifPresent(k -> structureIds.add(k.m_135782_()));
                        }
                    });
                }
            } catch (Exception ignored) {}
        }

        java.util.List<net.melvavex.monsterexpansion.network.ServerboundStartQuestPacket.RewardData> rewardData
                = new java.util.ArrayList<>();
        for (RewardEntry r : entry.rewards) {
            net.minecraft.resources.ResourceLocation itemId =
                    net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(r.item().get());
            // Rewards whose item has no registry key are dropped, so rewardData can be shorter
            // than entry.rewards.
            if (itemId != null) {
                rewardData.add(new net.melvavex.monsterexpansion.network.ServerboundStartQuestPacket.RewardData(
                        itemId, r.minCount(), r.maxCount(), r.chance()));
            }
        }

        java.util.List<String> questPrereqIds = new java.util.ArrayList<>();
        java.util.List<String> advancementPrereqIds = new java.util.ArrayList<>();
        for (net.melvavex.monsterexpansion.screen.entry.QuestEntry.Prerequisite p : entry.prerequisites) {
            // Every prerequisite that is not ADVANCEMENT is sent as a quest id.
            if (p.type() == net.melvavex.monsterexpansion.screen.entry.QuestEntry.PrerequisiteType.ADVANCEMENT) {
                advancementPrereqIds.add(p.id());
            } else {
                questPrereqIds.add(p.id());
            }
        }
        // The packet's flag is true only for OR mode; any other mode sends false.
        boolean prereqOr = entry.prerequisiteMode ==
                net.melvavex.monsterexpansion.screen.entry.QuestEntry.PrerequisiteMode.OR;

        net.melvavex.monsterexpansion.network.ModNetwork.sendToServer(
                new net.melvavex.monsterexpansion.network.ServerboundStartQuestPacket(
                        entityIds, temperedFlags, scaleValues,
                        entry.timeLimit, entry.maxPlayers,
                        biomeIds, structureIds, rewardData, entry.id,
                        questPrereqIds, advancementPrereqIds, prereqOr, entry.oneTime));

        net.minecraft.client.Minecraft.m_91087_().m_91152_(null);
    }
}
