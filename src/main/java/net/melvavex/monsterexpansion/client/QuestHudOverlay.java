/*
 * Draws the quest HUD each frame from ClientQuestState. It collects text lines and their colours
 * in a fixed order (objective, time, faints, targets, party, warnings), then prints them top down
 * from the top margin, LINE_HEIGHT pixels apart, on the left or right as QUEST_HUD_ON_RIGHT says.
 * Without an active quest nothing is drawn.
 */
package net.melvavex.monsterexpansion.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.melvavex.monsterexpansion.config.ModConfig;
import net.melvavex.monsterexpansion.network.PartyMemberInfo;
import net.melvavex.monsterexpansion.network.QuestSyncPacket;

/**
 * Quest HUD: while a quest runs, lists the objective, the timer, the faints left, each target,
 * the party's health and any tether or grace countdown, on the side the client config picks.
 */
public class QuestHudOverlay implements IGuiOverlay {
    public static final QuestHudOverlay INSTANCE = new QuestHudOverlay();

    private static final int MARGIN = 4;
    private static final int LINE_HEIGHT = 10;

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        if (!ClientQuestState.hasQuest()) return;

        // lines and colors are parallel lists: add appends to both, so index i of one belongs to
        // index i of the other.
        List<String> lines = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        add(lines, colors, ClientQuestState.getObjectiveText(), 0xFFD27F);
        add(lines, colors, "Time: " + formatTicks(ClientQuestState.getQuestTimerTicks()), 0xFFFFFF);
        add(lines, colors, "Faints: " + ClientQuestState.getRemainingFaints() + "/" + ClientQuestState.getTotalFaints(), 0xFFFFFF);
        for (QuestSyncPacket.TargetStatus target : ClientQuestState.getTargetStatuses()) {
            add(lines, colors, (target.slain() ? "[x] " : "[ ] ") + target.name(), target.slain() ? 0x55FF55 : 0xFFFFFF);
        }
        for (PartyMemberInfo member : ClientQuestState.getPartyMembers()) {
            // A fainted member shows the word instead of numbers. Otherwise each health value is
            // rounded, so 7.5 of 20.0 shows as 8/20.
            String health = member.fainted() ? "fainted" : Math.round(member.health()) + "/" + Math.round(member.maxHealth());
            add(lines, colors, member.name() + " " + health, member.fainted() ? 0xFF5555 : 0xAAAAAA);
        }
        // A tick count of zero or less hides these warning lines.
        if (ClientQuestState.getTetherWarningTicks() > 0) {
            add(lines, colors, "Return to the hunt! " + formatTicks(ClientQuestState.getTetherWarningTicks()), 0xFF5555);
        }
        if (ClientQuestState.getGraceCountdownTicks() > 0) {
            add(lines, colors, "Grace: " + formatTicks(ClientQuestState.getGraceCountdownTicks()), 0xFFFF55);
        }

        Font font = gui.getFont();
        boolean onRight = ModConfig.CLIENT.QUEST_HUD_ON_RIGHT.get();
        int y = MARGIN;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            // Right alignment subtracts each line's pixel width, so every line ends MARGIN pixels
            // from the right edge.
            int x = onRight ? screenWidth - MARGIN - font.m_92895_(line) : MARGIN;
            guiGraphics.m_280056_(font, line, x, y, colors.get(i), true);
            y += LINE_HEIGHT;
        }
    }

    private static void add(List<String> lines, List<Integer> colors, String line, int color) {
        lines.add(line);
        colors.add(color);
    }

    /** Ticks as m:ss, at 20 ticks a second. */
    private static String formatTicks(int ticks) {
        // Negative ticks clamp to 0:00 and leftover ticks are cut off; for example, 1250 ticks is
        // 62 seconds, shown as 1:02. Minutes are not wrapped into hours.
        int seconds = Math.max(0, ticks) / 20;
        return (seconds / 60) + ":" + String.format("%02d", seconds % 60);
    }
}
