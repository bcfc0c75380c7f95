/*
 * Holds the local player's quest state in static fields, as the client last received it, for
 * readers such as QuestHudOverlay to poll each frame. update overwrites every field from one
 * QuestSyncPacket, so the getters reflect only the latest packet. Nothing here counts the timers
 * down between packets, so they change only when a new packet arrives.
 */
package net.melvavex.monsterexpansion.client;

import java.util.List;

import net.melvavex.monsterexpansion.network.PartyMemberInfo;
import net.melvavex.monsterexpansion.network.QuestSyncPacket;

/**
 * The client's copy of the local player's quest state, as the last QuestSyncPacket carried it.
 * A packet without a quest (result or cleared) empties it.
 */
public final class ClientQuestState {

    private ClientQuestState() {}

    /**
     * Defaults before the first packet are no quest, empty text, zeros and empty immutable lists,
     * so no getter returns null before update runs.
     */
    private static boolean hasQuest = false;
    private static String objectiveText = "";
    private static int questTimerTicks = 0;
    private static int remainingFaints = 0;
    private static int totalFaints = 0;
    private static int tetherWarningTicks = 0;
    private static int graceCountdownTicks = 0;
    private static List<PartyMemberInfo> partyMembers = List.of();
    private static List<QuestSyncPacket.TargetStatus> targetStatuses = List.of();

    public static void update(QuestSyncPacket pkt) {
        hasQuest = pkt.hasQuest();
        objectiveText = pkt.getObjectiveText();
        questTimerTicks = pkt.getQuestTimerTicks();
        remainingFaints = pkt.getRemainingFaints();
        totalFaints = pkt.getTotalFaints();
        tetherWarningTicks = pkt.getTetherWarningTicks();
        graceCountdownTicks = pkt.getGraceCountdownTicks();
        // List.copyOf takes an unmodifiable snapshot, so later changes to the packet's lists don't
        // reach this state and callers of the getters can't modify it. It throws
        // NullPointerException if a list or any element is null.
        partyMembers = List.copyOf(pkt.getPartyMembers());
        targetStatuses = List.copyOf(pkt.getTargetStatuses());
    }

    public static boolean hasQuest() { return hasQuest; }
    public static String getObjectiveText() { return objectiveText; }
    public static int getQuestTimerTicks() { return questTimerTicks; }
    public static int getRemainingFaints() { return remainingFaints; }
    public static int getTotalFaints() { return totalFaints; }
    public static int getTetherWarningTicks() { return tetherWarningTicks; }
    public static int getGraceCountdownTicks() { return graceCountdownTicks; }
    public static List<PartyMemberInfo> getPartyMembers() { return partyMembers; }
    public static List<QuestSyncPacket.TargetStatus> getTargetStatuses() { return targetStatuses; }
}
