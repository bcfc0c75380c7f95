/*
 * Routes server events to hunt quests through static maps keyed by target UUID and by player UUID,
 * plus a set of SlayQuests still in their tracking phase. startQuest either joins a player to the
 * quest already bound to the target or creates a new SlayQuest and pulls in the leader's party.
 * Per-player ticks, deaths, respawns, disconnects and abandons are forwarded to the matching
 * quest, and cleanupQuest drops every mapping once the quest is no longer ACTIVE. A quest started
 * by startTrackingQuest is reachable by player only until onTrackingComplete registers its
 * targets. All state is static and reset by onServerStarting.
 */
package net.melvavex.monsterexpansion.quest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.QuestSyncPacket;

public class QuestManager {

    /**
     * After tracking ends several target UUIDs can point at the same SlayQuest.
     */
    private static final Map<UUID, Quest> questsByTarget = new HashMap<>();
    /**
     * At most one quest per player; every start path refuses a player already mapped here.
     */
    private static final Map<UUID, Quest> questsByPlayer = new HashMap<>();
    private static final Set<SlayQuest> trackingQuests = new HashSet<>();

    /**
     * The maps are static and would otherwise carry quests over between server starts.
     */
    public static void onServerStarting() {
        questsByTarget.clear();
        questsByPlayer.clear();
        trackingQuests.clear();
    }

    public static boolean startQuest(ServerPlayer player, LivingEntity target) {
        UUID playerUuid = player.m_20148_();
        UUID targetUuid = target.m_20148_();
        ServerLevel level = (ServerLevel) player.m_9236_();
        int currentTick = player.m_20194_().m_129921_();

        if (questsByPlayer.containsKey(playerUuid)) {
            player.m_213846_(Component.m_237113_("You already have an active quest."));
            return false;
        }
        Quest existing = questsByTarget.get(targetUuid);
        if (existing != null) {
            // The cooldown is checked before capacity, so a recently departed player sees the
            // cooldown message even if the party is full.
            if (existing.isOnRejoinCooldown(playerUuid, currentTick)) {
                int secs = existing.getRejoinCooldownSeconds(playerUuid, currentTick);
                player.m_213846_(Component.m_237113_(
                    "You left this hunt recently. You can rejoin in " + secs + "s."));
                return false;
            }
            if (existing.isFull()) {
                player.m_213846_(Component.m_237113_("This hunt party is full (4/4)."));
                return false;
            }
            // isFull was just checked with the same test addParticipant uses, so this join
            // succeeds.
            existing.addParticipant(playerUuid, level, currentTick);
            questsByPlayer.put(playerUuid, existing);
        } else {
            // The target's current name becomes the quest's display name.
            SlayQuest quest = new SlayQuest(targetUuid, target.m_7755_().getString());
            quest.addParticipant(playerUuid, level, currentTick);
            questsByTarget.put(targetUuid, quest);
            questsByPlayer.put(playerUuid, quest);
            // The leader joins first, which starts the timer, and party members then fill the
            // remaining slots.
            addPartyMembers(player, quest, level, currentTick);
        }
        return true;
    }

    /** Register a pre-built SlayQuest in tracking mode. */
    public static boolean startTrackingQuest(ServerPlayer player, SlayQuest quest) {
        UUID playerUuid = player.m_20148_();
        if (questsByPlayer.containsKey(playerUuid)) {
            player.m_213846_(Component.m_237113_("You already have an active quest."));
            return false;
        }
        int currentTick = player.m_20194_().m_129921_();
        ServerLevel level = (ServerLevel) player.m_9236_();
        quest.addParticipant(playerUuid, level, currentTick);
        questsByPlayer.put(playerUuid, quest);
        trackingQuests.add(quest);
        addPartyMembers(player, quest, level, currentTick);
        return true;
    }

    /**
     * Called every server tick for each player with an active quest.
     * Routes to quest.tick() which performs the actual logic.
     */
    public static void tickForPlayer(ServerPlayer player) {
        Quest quest = questsByPlayer.get(player.m_20148_());
        if (quest == null) return;
        // Every member calls this each tick, but Quest.tick runs the logic once per server tick.
        quest.tick((ServerLevel) player.m_9236_(), player.m_20194_().m_129921_());
        if (quest.isComplete()) cleanupQuest(quest);
    }

    /**
     * Renders particle paths for all path-phase quests (trackingQuests)
     * and for active kill-phase quests.
     */
    public static void tickAllPaths(ServerLevel level) {
        for (SlayQuest quest : trackingQuests) {
            if (!quest.isActive()) continue;
            quest.renderPaths(level);
        }
        // Kill-phase quests: ook paden renderen (SlayQuest only)
        for (Quest quest : new ArrayList<>(questsByTarget.values())) {
            if (quest.isActive() && quest instanceof SlayQuest sq) sq.renderPaths(level);
        }
    }

    /**
     * Called when any LivingEntity dies. If it is a quest target, notifies SlayQuest.
     */
    public static void onEntityDied(LivingEntity victim) {
        UUID victimUuid = victim.m_20148_();
        Quest quest = questsByTarget.get(victimUuid);
        // The pattern test also rejects a null lookup; only SlayQuests react to target deaths.
        if (!(quest instanceof SlayQuest hq)) return;
        // The mapping is removed before notifying, so the same death cannot be routed twice.
        questsByTarget.remove(victimUuid);
        hq.onTargetDied(victimUuid, (ServerLevel) victim.m_9236_());
        if (quest.isComplete()) cleanupQuest(quest);
    }

    /**
     * Called when a ServerPlayer dies ("fainting").
     */
    public static void onPlayerFainted(ServerPlayer player) {
        Quest quest = questsByPlayer.get(player.m_20148_());
        if (quest == null || !quest.isActive()) return;
        quest.onPlayerFainted(player.m_20148_(), (ServerLevel) player.m_9236_());
        if (quest.isComplete()) cleanupQuest(quest);
    }

    /**
     * Called when a player respawns.
     */
    public static void onPlayerRespawned(ServerPlayer player) {
        Quest quest = questsByPlayer.get(player.m_20148_());
        if (quest == null || !quest.isActive()) return;
        quest.onPlayerRespawned(player.m_20148_(), player.m_20194_().m_129921_(), (ServerLevel) player.m_9236_());
    }

    public static boolean abandonQuest(ServerPlayer player) {
        UUID playerUuid = player.m_20148_();
        Quest quest = questsByPlayer.get(playerUuid);
        if (quest == null || !quest.isActive()) {
            player.m_213846_(Component.m_237113_("You are not on an active quest."));
            return false;
        }
        int currentTick = player.m_20194_().m_129921_();
        // The player mapping is removed even when the quest continues, because the quest keeps
        // only a rejoin cooldown for them.
        quest.abandon(playerUuid, (ServerLevel) player.m_9236_(), currentTick);
        questsByPlayer.remove(playerUuid);
        if (quest.isComplete()) cleanupQuest(quest);
        // Send ABANDONED result to this player
        ModNetwork.sendToPlayer(QuestSyncPacket.result(QuestStatus.ABANDONED), player);
        // Remove from party
        PartyManager.leave(player, player.m_20194_());
        return true;
    }

    public static void onPlayerDisconnected(ServerPlayer player) {
        Quest quest = questsByPlayer.get(player.m_20148_());
        if (quest == null) return;
        quest.onPlayerDisconnected(player.m_20148_(), (ServerLevel) player.m_9236_());
        // As in abandonQuest: the quest keeps only a rejoin cooldown, so the mapping goes here.
        questsByPlayer.remove(player.m_20148_());
        if (quest.isComplete()) cleanupQuest(quest);
    }

    /** Called when tracking phase ends — transitions to kill phase. */
    public static void onTrackingComplete(SlayQuest quest) {
        // Leaving the tracking set stops the first render loop in tickAllPaths; the second loop
        // picks the quest up through questsByTarget.
        trackingQuests.remove(quest);
        // Register all UUIDs so kills can be routed correctly
        for (UUID uuid : quest.getAllTargetUuids()) {
            questsByTarget.put(uuid, quest);
        }
    }

    public static Quest getQuestForTarget(UUID targetUuid) {
        return questsByTarget.get(targetUuid);
    }

    /**
     * Skips the leader, stops once the quest is full, and skips members already on a quest or not
     * resolvable.
     */
    private static void addPartyMembers(ServerPlayer leader, Quest quest, ServerLevel level, int currentTick) {
        Party party = PartyManager.getParty(leader.m_20148_());
        if (party == null) return;
        for (UUID memberUuid : party.getMemberIds()) {
            if (memberUuid.equals(leader.m_20148_())) continue;
            if (quest.isFull()) break;
            if (questsByPlayer.containsKey(memberUuid)) continue; // al op een andere quest
            ServerPlayer member = leader.m_20194_().m_6846_().m_11259_(memberUuid);
            if (member == null) continue;
            quest.addParticipant(memberUuid, level, currentTick);
            questsByPlayer.put(memberUuid, quest);
        }
    }

    /**
     * Removes every target mapping and every participant's player mapping, so no further events
     * reach the quest.
     */
    private static void cleanupQuest(Quest quest) {
        trackingQuests.remove(quest);
        if (quest instanceof SlayQuest sq) {
            for (UUID uuid : sq.getAllTargetUuids()) {
                questsByTarget.remove(uuid);
            }
        } else {
            questsByTarget.remove(quest.getTargetUuid());
        }
        for (UUID uuid : quest.getParticipants()) {
            questsByPlayer.remove(uuid);
        }
    }
}
