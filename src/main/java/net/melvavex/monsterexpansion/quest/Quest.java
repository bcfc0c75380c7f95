/*
 * An abstract hunt quest that tracks a capped group of players around a target entity, with a
 * shared faint budget, a time limit, a distance tether and rejoin cooldowns. Current members sit
 * in either activeHunters or faintedPlayers, while participants keeps everyone ever added and
 * feeds the party list and fallback recipients. QuestManager calls tick, which runs at most once
 * per server tick and drives questTick in a fixed order: timer, tether, fainted grace, subclass
 * onTick, then periodic sync. failQuest, completeQuest and checkTotalAbandonment all end in
 * setStatus, which sends a result packet; after that tick does nothing. Subclasses supply onTick
 * and getDisplayName and may override the empty hooks and getTargetPosition.
 */
package net.melvavex.monsterexpansion.quest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.event.CapabilityEvents;
import net.melvavex.monsterexpansion.network.ClientboundQuestDataPacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.PartyMemberInfo;
import net.melvavex.monsterexpansion.network.QuestSyncPacket;
import net.melvavex.monsterexpansion.quest.reward.RewardTable;

public abstract class Quest {

    /**
     * Upper bound for the per-quest limit; the constructor clamps maxParticipants into 1..4.
     */
    public static final int MAX_PARTICIPANTS    = 4;
    public static final int DEFAULT_FAINT_LIMIT = 3;
    public static final int QUEST_TIMER_TICKS   = 20 * 60 * 50;   // 50 minuten
    /**
     * Distance in blocks, compared squared (100 * 100 = 10000) against the player's squared
     * distance to the target.
     */
    public static final int TETHER_RADIUS       = 100;
    /**
     * Starting value of a tether countdown that drops by one each tick the hunter is out of range,
     * so removal comes after 6000 consecutive ticks.
     */
    public static final int TETHER_WARN_TICKS   = 20 * 5 * 60;    // 5 minuten ongeldig = weg van quest
    public static final int GRACE_PERIOD_TICKS  = 20 * 2 * 60;    // 2 minuten om terug te tetheren bij respawn
    public static final int REJOIN_COOLDOWN_TICKS = 20 * 5 * 60; // 5 minuten cooldown na verlaten

    /**
     * questTick sends a full sync when at least 20 ticks have passed since lastSyncTick.
     */
    private static final int SYNC_INTERVAL = 20;
    /**
     * Value stored in faintedPlayers while a fainted player has not yet respawned; questTick skips
     * such entries and syncPlayer reports no grace time for them.
     */
    private static final int GRACE_PENDING = -1;

    /**
     * Used by getTargetPosition and by QuestManager cleanup for quests that are not SlayQuests.
     */
    protected UUID targetUuid;

    /**
     * Everyone ever added; nothing here removes entries, so players who left still appear in party
     * lists.
     */
    protected final Set<UUID> participants = new LinkedHashSet<>();
    /**
     * Hunters currently counted as fighting; together with faintedPlayers they are the current
     * members checked against maxParticipants.
     */
    protected final Set<UUID> activeHunters = new LinkedHashSet<>();
    /**
     * Value is the server tick at which the grace period ends, or GRACE_PENDING before respawn.
     */
    protected final Map<UUID, Integer> faintedPlayers = new LinkedHashMap<>();
    /**
     * Ticks left before removal for an out-of-range hunter; a missing key means in range or not
     * warned.
     */
    protected final Map<UUID, Integer> tetherWarnings = new HashMap<>();
    /**
     * Tick at which the player may rejoin; entries are only overwritten, never removed.
     */
    private final Map<UUID, Integer> rejoinCooldowns = new HashMap<>();

    @Nullable
    private RewardTable rewardTable;
    @Nullable
    private String questId;

    protected QuestStatus status;
    protected int remainingFaints;
    protected int totalFaints;
    /**
     * Set once, when the first participant joins.
     */
    protected int questTimerExpiryTick;
    /**
     * Starts at -1 so the first tick call always runs.
     */
    private int lastTickCount = -1;

    private int timeLimitTicks;
    private int maxParticipants;

    private int lastSyncTick = -1;

    /**
     * The faint limit seeds both the remaining and the total count, which syncPlayer reports as a
     * pair.
     */
    protected Quest(UUID targetUuid, int faintLimit, int timeLimitTicks, int maxParticipants) {
        this.targetUuid     = targetUuid;
        this.remainingFaints = faintLimit;
        this.totalFaints    = faintLimit;
        this.status         = QuestStatus.ACTIVE;
        this.timeLimitTicks = timeLimitTicks;
        // Example: a request for 0 becomes 1, a request for 6 becomes 4.
        this.maxParticipants = Math.max(1, Math.min(MAX_PARTICIPANTS, maxParticipants));
    }

    // ── Team management ──────────────────────────────────────────────────────

    public final boolean addParticipant(UUID playerUuid, ServerLevel level, int currentTick) {
        // Capacity counts current members only, so a player who left frees a slot; with a limit of
        // 4, three active and one fainted player make this return false.
        if (activeHunters.size() + faintedPlayers.size() >= maxParticipants) return false;
        // Only the first join starts the clock, so later joiners share the original deadline.
        if (participants.isEmpty()) {
            questTimerExpiryTick = currentTick + timeLimitTicks;
            lastSyncTick = currentTick;
        }
        // Sets ignore duplicates, so a returning player is not counted twice; the rejoin cooldown
        // is checked by the caller, not here.
        participants.add(playerUuid);
        activeHunters.add(playerUuid);
        onParticipantCountChanged(level);
        syncAll(level, currentTick);
        return true;
    }

    /**
     * Only active hunters can faint; a second faint while already fainted changes nothing.
     */
    public final void onPlayerFainted(UUID playerUuid, ServerLevel level) {
        if (!activeHunters.contains(playerUuid)) return;
        activeHunters.remove(playerUuid);
        faintedPlayers.put(playerUuid, GRACE_PENDING);
        remainingFaints--;
        onParticipantCountChanged(level);
        // The sync goes out before a possible failure, so clients see the faint count reach zero
        // before the result packet.
        syncAll(level, level.m_7654_().m_129921_());
        // Example: with a limit of 3, the third faint drives remainingFaints to 0 and fails the
        // quest.
        if (remainingFaints <= 0) failQuest(level);
    }

    /**
     * Respawn starts the grace window: a respawn at tick 1000 gives an expiry of 1000 + 2400 =
     * 3400.
     */
    public final void onPlayerRespawned(UUID playerUuid, int currentTick, ServerLevel level) {
        if (!faintedPlayers.containsKey(playerUuid)) return;
        faintedPlayers.put(playerUuid, currentTick + GRACE_PERIOD_TICKS);
        syncAll(level, currentTick);
    }

    /**
     * Clears the player from both member sets and any tether warning; a non-member gets no
     * cooldown and triggers nothing.
     */
    public final void abandon(UUID playerUuid, ServerLevel level, int serverTick) {
        boolean wasActive  = activeHunters.remove(playerUuid);
        boolean wasFainted = faintedPlayers.remove(playerUuid) != null;
        tetherWarnings.remove(playerUuid);

        if (!wasActive && !wasFainted) return;

        rejoinCooldowns.put(playerUuid, serverTick + REJOIN_COOLDOWN_TICKS);
        // The hook fires only when the active count changed; a fainted player leaving does not
        // alter activeHunters.
        if (wasActive) onParticipantCountChanged(level);
        // May set ABANDONED when this was the last member, which is why the sync below is skipped
        // then.
        checkTotalAbandonment(level);
        if (isActive()) syncAll(level, serverTick);
    }

    /**
     * Same bookkeeping as abandon, with the cooldown measured from the level's current server
     * tick.
     */
    public final void onPlayerDisconnected(UUID playerUuid, ServerLevel level) {
        boolean wasActive  = activeHunters.contains(playerUuid);
        boolean wasFainted = faintedPlayers.remove(playerUuid) != null;
        tetherWarnings.remove(playerUuid);
        if (wasActive) {
            activeHunters.remove(playerUuid);
            onParticipantCountChanged(level);
        }
        if (wasActive || wasFainted) {
            int currentTick = level.m_7654_().m_129921_();
            rejoinCooldowns.put(playerUuid, currentTick + REJOIN_COOLDOWN_TICKS);
            checkTotalAbandonment(level);
            syncAll(level, currentTick);
        }
    }

    // ── Tick loop ────────────────────────────────────────────────────────────

    public final void tick(ServerLevel level, int serverTick) {
        // QuestManager calls tick once per member each server tick, so this guard makes the quest
        // advance once per tick however many members there are.
        if (serverTick == lastTickCount) return;
        lastTickCount = serverTick;
        if (status != QuestStatus.ACTIVE) return;
        questTick(level, serverTick);
    }

    private void questTick(ServerLevel level, int serverTick) {
        // 1. Quest timer
        if (serverTick >= questTimerExpiryTick) {
            onTimerExpired(level);
            failQuest(level);
            return;
        }

        // 2. Boss tracking — null als target niet gevonden wordt
        Vec3 bossPos = getTargetPosition(level);

        // 3. Spelers tethercheck
        if (bossPos != null) {
            // Squared radius avoids a square root for each hunter.
            double maxDistSq = (double) TETHER_RADIUS * TETHER_RADIUS;
            // Iterates a copy because permanentlyRemoveActiveHunter removes from activeHunters.
            for (UUID uuid : new ArrayList<>(activeHunters)) {
                ServerPlayer player = level.m_7654_().m_6846_().m_11259_(uuid);
                // Hunters that cannot be resolved are skipped and their countdown pauses.
                if (player == null) continue;
                boolean inRange = player.m_20275_(bossPos.f_82479_, bossPos.f_82480_, bossPos.f_82481_) <= maxDistSq;
                if (!inRange) {
                    boolean wasWarning = tetherWarnings.containsKey(uuid);
                    // The first out-of-range tick stores 6000 - 1 = 5999; after n out-of-range
                    // ticks the value is 6000 - n, reaching 0 and removal at n = 6000.
                    int remaining = tetherWarnings.getOrDefault(uuid, TETHER_WARN_TICKS) - 1;
                    if (remaining <= 0) {
                        tetherWarnings.remove(uuid);
                        permanentlyRemoveActiveHunter(uuid, level, serverTick);
                    } else {
                        tetherWarnings.put(uuid, remaining);
                        // Only the first warning pushes an immediate sync; later values reach the
                        // client through the periodic sync.
                        if (!wasWarning) syncPlayer(player, serverTick);
                    }
                } else {
                    // Returning into range drops the countdown entirely, so the next departure
                    // starts again from the full value.
                    if (tetherWarnings.remove(uuid) != null) syncPlayer(player, serverTick);
                }
            }
        } else {
            // Boss niet gevonden: lopende waarschuwingen tellen door zodat spelers uiteindelijk toch worden verwijderd
            for (UUID uuid : new ArrayList<>(activeHunters)) {
                // With no target position, only hunters already warned keep counting down; no new
                // warnings begin.
                Integer remaining = tetherWarnings.get(uuid);
                if (remaining == null) continue;
                if (--remaining <= 0) {
                    tetherWarnings.remove(uuid);
                    permanentlyRemoveActiveHunter(uuid, level, serverTick);
                } else {
                    tetherWarnings.put(uuid, remaining);
                }
            }
        }

        // 4. Gevelde spelers grace period
        for (UUID uuid : new ArrayList<>(faintedPlayers.keySet())) {
            // Iterates a copy of the keys because matched entries are removed.
            int expiry = faintedPlayers.get(uuid);
            // Players still waiting to respawn neither return nor expire.
            if (expiry == GRACE_PENDING) continue;
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(uuid);
            // A respawned player back within the radius rejoins the hunt before the grace period
            // ends and only that player is synced.
            if (player != null && bossPos != null) {
                double maxDistSq = (double) TETHER_RADIUS * TETHER_RADIUS;
                if (player.m_20275_(bossPos.f_82479_, bossPos.f_82480_, bossPos.f_82481_) <= maxDistSq) {
                    faintedPlayers.remove(uuid);
                    activeHunters.add(uuid);
                    onParticipantCountChanged(level);
                    syncPlayer(player, serverTick);
                    continue;
                }
            }
            // When grace runs out the player is made active again regardless of position, after
            // which the tether check above applies on later ticks.
            if (serverTick >= expiry) {
                faintedPlayers.remove(uuid);
                activeHunters.add(uuid);
                onParticipantCountChanged(level);
                syncAll(level, serverTick);
            }
        }

        // A tether removal above may already have ended the quest.
        if (status != QuestStatus.ACTIVE) return;
        // 5. Subklasse-specifieke tick
        onTick(level);
        // onTick may complete or fail the quest, and a finished quest sends no further sync.
        if (status != QuestStatus.ACTIVE) return;

        // 6. Timer-verversing elke SYNC_INTERVAL ticks
        if (serverTick - lastSyncTick >= SYNC_INTERVAL) {
            lastSyncTick = serverTick;
            syncAll(level, serverTick);
        }
    }

    /** Verwijdert een actieve speler wiens tether-waarschuwing verlopen is permanent uit de quest. */
    private void permanentlyRemoveActiveHunter(UUID uuid, ServerLevel level, int serverTick) {
        // The cooldown is set and the hook runs before the cleared packet, and since the player is
        // already out of activeHunters the syncAll below no longer reaches them.
        activeHunters.remove(uuid);
        rejoinCooldowns.put(uuid, serverTick + REJOIN_COOLDOWN_TICKS);
        onParticipantCountChanged(level);
        ServerPlayer player = level.m_7654_().m_6846_().m_11259_(uuid);
        if (player != null) {
            ModNetwork.sendToPlayer(QuestSyncPacket.cleared(), player);
        }
        checkTotalAbandonment(level);
        syncAll(level, serverTick);
    }

    // ── State transitions ────────────────────────────────────────────────────

    /** Valt terug naar ABANDONED als alle spelers permanent uit de quest zijn verwijderd. */
    private void checkTotalAbandonment(ServerLevel level) {
        // Fainted players, including those not yet respawned, keep the quest from being abandoned.
        if (activeHunters.isEmpty() && faintedPlayers.isEmpty()) {
            onAbandoned(level);
            setStatus(QuestStatus.ABANDONED, level);
        }
    }

    protected final void failQuest(ServerLevel level) {
        // The hook runs while status is still ACTIVE, before the result packet is sent.
        onFailed(level);
        setStatus(QuestStatus.FAILED, level);
    }

    protected final void completeQuest(ServerLevel level) {
        // Rewards and completion records are handed out while the status is still ACTIVE, then
        // setStatus sends the COMPLETED result.
        grantRewards(level);
        markQuestCompleted(level);
        setStatus(QuestStatus.COMPLETED, level);
    }

    private void markQuestCompleted(ServerLevel level) {
        // Without a quest id nothing is recorded.
        if (questId == null || questId.isEmpty()) return;

        Set<UUID> recipients = new LinkedHashSet<>(activeHunters);
        recipients.addAll(faintedPlayers.keySet());
        // Current members receive credit; the full participant list is used only when no current
        // member remains.
        if (recipients.isEmpty()) recipients.addAll(participants);

        for (UUID uuid : recipients) {
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(uuid);
            if (player == null) continue;
            // Players lacking the quest-data capability are skipped.
            player.getCapability(ModCapabilities.PLAYER_QUEST_DATA)
                .ifPresent(data -> {
                    data.markCompleted(questId);
                    CapabilityEvents.persistQuestCompletion(player, questId);
                    // Stuur quest-data én voltooide achievements naar de client
                    var advProgress = player.m_8960_();
                    // Collects the id strings of the server's advancements that pass the player's
                    // progress check, so one packet carries both completed quests and
                    // advancements.
                    var serverAdvs = player.m_20194_().m_129889_();
                    Set<String> completedAdv = new HashSet<>();
                    for (var adv : serverAdvs.m_136028_()) {
                        if (advProgress.m_135996_(adv).m_8193_()) {
                            completedAdv.add(adv.m_138327_().toString());
                        }
                    }
                    ModNetwork.sendToPlayer(
                        new ClientboundQuestDataPacket(data.getCompletedIds(), completedAdv),
                        player);
                });
        }
    }

    /**
     * Builder-style setters that return this for chaining after construction.
     */
    public final Quest setRewardTable(RewardTable table) { this.rewardTable = table; return this; }
    public final Quest setQuestId(String id) { this.questId = id; return this; }

    /**
     * Uses the same recipient rule as markQuestCompleted; each recipient rolls the table
     * separately with the level's random source, so rewards can differ, and players that cannot be
     * resolved get nothing.
     */
    private void grantRewards(ServerLevel level) {
        if (rewardTable == null) return;
        Set<UUID> recipients = new LinkedHashSet<>(activeHunters);
        recipients.addAll(faintedPlayers.keySet());
        if (recipients.isEmpty()) recipients.addAll(participants);
        for (UUID uuid : recipients) {
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(uuid);
            if (player == null) continue;
            for (ItemStack stack : rewardTable.roll(level.f_46441_)) {
                if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
            }
        }
    }

    /** Sets the quest status and notifies all tracked players via QuestSyncPacket.result(). */
    private void setStatus(QuestStatus newStatus, ServerLevel level) {
        // Assigned before notifying, so tick ignores the quest from now on and QuestManager sees
        // isComplete.
        this.status = newStatus;
        Set<UUID> toNotify = new LinkedHashSet<>(activeHunters);
        toNotify.addAll(faintedPlayers.keySet());
        if (toNotify.isEmpty()) toNotify.addAll(participants); // fallback
        for (UUID uuid : toNotify) {
            ServerPlayer p = level.m_7654_().m_6846_().m_11259_(uuid);
            if (p != null) ModNetwork.sendToPlayer(QuestSyncPacket.result(newStatus), p);
        }
    }

    // ── Sync ─────────────────────────────────────────────────────────────────

    /**
     * Syncs the current quest state to all relevant players (active hunters and
     * fainted players). Callable by subclasses to push updates
     * without waiting for the next questTick() sync interval.
     */
    protected void syncAll(ServerLevel level, int serverTick) {
        // Players who left or were removed are not current members and get no further updates.
        Set<UUID> relevant = new LinkedHashSet<>(activeHunters);
        relevant.addAll(faintedPlayers.keySet());
        for (UUID uuid : relevant) {
            ServerPlayer p = level.m_7654_().m_6846_().m_11259_(uuid);
            if (p != null) syncPlayer(p, serverTick);
        }
    }

    /**
     * Example: expiry at tick 60000 and current tick 59990 give a timer value of 10; a player not
     * warned reports 0 tether ticks, and one not yet respawned reports 0 grace ticks.
     */
    protected void syncPlayer(ServerPlayer player, int currentTick) {
        if (player == null) return;
        UUID uuid = player.m_20148_();
        int timerRemaining = Math.max(0, questTimerExpiryTick - currentTick);
        int tetherTicks = tetherWarnings.getOrDefault(uuid, 0);
        int graceTicksRemaining = 0;
        Integer graceExpiry = faintedPlayers.get(uuid);
        if (graceExpiry != null && graceExpiry != GRACE_PENDING) {
            graceTicksRemaining = Math.max(0, graceExpiry - currentTick);
        }

        // The count shows active hunters only, so a party of two with one fainted shows e.g.
        // "[1/4]".
        String displayName = getDisplayName() + " [" + activeHunters.size() + "/" + maxParticipants + "]";

        // Party members — alle andere deelnemers met naam, HP en status
        List<PartyMemberInfo> members = new ArrayList<>(participants.size());
        // Lists every resolvable participant except the receiver, including those who left, each
        // flagged by whether they are currently fainted.
        for (UUID pUuid : participants) {
            if (pUuid.equals(uuid)) continue;
            ServerPlayer p = player.m_20194_().m_6846_().m_11259_(pUuid);
            if (p == null) continue;
            members.add(new PartyMemberInfo(
                p.m_7755_().getString(),
                p.m_21223_(),
                p.m_21233_(),
                faintedPlayers.containsKey(pUuid)
            ));
        }

        ModNetwork.sendToPlayer(
            new QuestSyncPacket(displayName, timerRemaining, remainingFaints, totalFaints, tetherTicks, graceTicksRemaining, members, getTargetStatuses()),
            player
        );
    }

    // ── Hooks voor subklassen ────────────────────────────────────────────────

    protected abstract void onTick(ServerLevel level);
    public abstract String getDisplayName();

    /** Doelstatussen die met de sync meegestuurd worden. Default: geen. */
    protected List<QuestSyncPacket.TargetStatus> getTargetStatuses() { return List.of(); }

    /**
     * Called after activeHunters changes through a join, a faint, a leave, a tether removal or a
     * return from grace.
     */
    protected void onParticipantCountChanged(ServerLevel level) { }
    protected void onFailed(ServerLevel level) { }
    protected void onTimerExpired(ServerLevel level) { }
    protected void onAbandoned(ServerLevel level) { }

    /**
     * Returns null when the lookup finds no entity, which makes questTick freeze new tether
     * warnings and blocks early grace returns.
     */
    protected Vec3 getTargetPosition(ServerLevel level) {
        Entity entity = level.m_8791_(targetUuid);
        return entity != null ? entity.m_20182_() : null;
    }

    // ── Getters ──────────────────────────────────────────────────────────────

    public UUID getTargetUuid() { return targetUuid; }
    public QuestStatus getStatus() { return status; }
    public boolean isActive() { return status == QuestStatus.ACTIVE; }
    /**
     * True for COMPLETED, FAILED and ABANDONED alike.
     */
    public boolean isComplete() { return status != QuestStatus.ACTIVE; }
    /**
     * Read-only views of the live sets.
     */
    public Set<UUID> getParticipants() { return Collections.unmodifiableSet(participants); }
    public Set<UUID> getActiveHunters() { return Collections.unmodifiableSet(activeHunters); }
    /**
     * Same capacity test that addParticipant applies.
     */
    public boolean isFull() { return activeHunters.size() + faintedPlayers.size() >= maxParticipants; }
    public boolean hasParticipant(UUID uuid) { return participants.contains(uuid); }
    public boolean isCurrentMember(UUID uuid) { return activeHunters.contains(uuid) || faintedPlayers.containsKey(uuid); }

    public boolean isOnRejoinCooldown(UUID uuid, int currentTick) {
        Integer expiry = rejoinCooldowns.get(uuid);
        // The comparison is strict, so a player may rejoin on the expiry tick itself.
        return expiry != null && currentTick < expiry;
    }

    public int getRejoinCooldownSeconds(UUID uuid, int currentTick) {
        Integer expiry = rejoinCooldowns.get(uuid);
        if (expiry == null || currentTick >= expiry) return 0;
        // Rounds up to whole seconds: 21 ticks left gives 2, 20 ticks gives 1.
        return (expiry - currentTick + 19) / 20;
    }
}
