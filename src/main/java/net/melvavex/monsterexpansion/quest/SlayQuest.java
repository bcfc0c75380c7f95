/*
 * Runs a monster-slaying quest as a small state machine. It stays PENDING until the first path
 * arrives, then TRACKING while hunters follow a particle trail to a chosen destination, then
 * HUNTING once the targets are spawned and must be killed. The static factories choose the
 * destination, either by a shrinking biome ring search or by a structure lookup, and the
 * constructors store parallel per-target lists of types, names, tempered flags and scales. onTick
 * drives proximity checks and path requests through PathfindingCore callbacks, and reaching the
 * destination starts an off-thread search for spawn spots whose results are applied back on the
 * server thread. During HUNTING, dead targets are pruned, monster health is scaled by party size,
 * and renderPaths draws per-player trails toward the first remaining target.
 */
package net.melvavex.monsterexpansion.quest;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.melvavex.monsterexpansion.entity.ai.control.PathfindingCore;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.network.QuestSyncPacket;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;

/**
 * Builds on Quest and uses its hunter and fainted-player collections, the targetUuid field,
 * isActive, completeQuest and syncAll to drive this quest's own states.
 */
public class SlayQuest extends Quest {

    /**
     * A fixed id lets the party-size health modifier be found, replaced and removed on the same
     * attribute; tickHunting, onParticipantCountChanged and despawnTargets all use this id.
     */
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("7a3b9c1d-4e5f-6a7b-8c9d-0e1f2a3b4c5d");

    /**
     * Checks run once per 40 ticks, while forcedRecalcTimer counts every tick, so a forced request
     * fires at the first check at or past 100 ticks: checks at 40 and 80 do not force it, but the
     * check at 120 does.
     */
    private static final int RECALC_INTERVAL        = 40;   // ticks between proximity checks (2s)
    private static final int FORCED_RECALC_INTERVAL = 100;  // forced full recalc every 5s
    /**
     * A squared threshold of 225 means the reference player is more than 15 blocks from every node
     * of the current path.
     */
    private static final int DEVIATION_DIST_SQ      = 15 * 15;
    /**
     * This is compared against squared distances, so 4096 corresponds to 64 blocks. It is also the
     * minimum distance for the fallback destination in findBiomeDestination.
     */
    private static final int SPAWN_RANGE_SQ         = 64 * 64; // spawn monsters when player is within 64 blocks

    // Rendering window in blocks
    private static final int RENDER_LOOK_AHEAD  = 25;
    /**
     * With the player's nearest node at index 10, nodes 5 through 34 are drawn, so at most 30
     * nodes are drawn per call.
     */
    private static final int RENDER_LOOK_BEHIND = 5;
    /**
     * Caps each interpolated segment at four steps, which gives at most three line particles
     * between two nodes.
     */
    private static final int LINE_STEPS_MAX = 4;

    /**
     * Each player's hunting path is re-requested at most once every 60 ticks.
     */
    private static final int HUNTING_RECALC_INTERVAL = 60;
    /**
     * Trails are hidden once the player is within 64 blocks of the destination or of the followed
     * target.
     */
    private static final int PATH_HIDE_DIST_SQ   = 64 * 64;

    /**
     * The node and line particles share the TRACKFLY type and differ only in their color option
     * values.
     */
    private static final ColorParticleOptions PATH_NODE_PARTICLE = new ColorParticleOptions(
            ModParticles.TRACKFLY.get(), 1.0f, 0.92f, 0.45f, 0.15f, 0);

    private static final ColorParticleOptions PATH_LINE_PARTICLE = new ColorParticleOptions(
            ModParticles.TRACKFLY.get(), 1.0f, 1.0f, 1.0f, 0.15f, 0);

    /**
     * targetTypes, targetNames, temperedFlags and scaleValues are read by index i, so entry i of
     * each list describes the same target. Shorter flag and scale lists leave the later targets
     * untempered and unscaled.
     */
    private final List<EntityType<? extends LivingEntity>> targetTypes;
    private final List<String> targetNames;
    private final List<Boolean> temperedFlags;
    private final List<Float> scaleValues;
    /**
     * The state only moves forward: from PENDING to TRACKING in setActivePath, and from TRACKING
     * to HUNTING in finishTransitionToHunting.
     */
    private HuntState huntState;
    private final BlockPos destination;
    private final List<ResourceKey<Biome>> allowedBiomes;

    /**
     * These fields are volatile because pathfinding callbacks replace the path and clear
     * pathPending while the server tick reads them. A new immutable list is swapped in whole
     * rather than edited.
     */
    private volatile List<BlockPos> activePath = List.of();
    private volatile boolean pathPending = false;
    private int recalcTimer       = 0;
    private int forcedRecalcTimer = 0;

    /**
     * This flag is set while the async spawn search runs, so repeated destination checks on later
     * ticks do not launch a second search.
     */
    private volatile boolean spawningInProgress = false;

    /**
     * Holds the living targets still to be killed. An entry leaves when its entity is found dead,
     * is reported dead, or is despawned, and an empty list completes the quest.
     */
    private final List<UUID> allTargetUuids        = new ArrayList<>();
    private final List<UUID> spawnedUuids           = new ArrayList<>(); // index parallelo a targetTypes, per sync mostri
    /**
     * The three hunting maps are keyed by player UUID, so each hunter has their own path, pending
     * flag and next recalculation tick.
     */
    private final Map<UUID, List<BlockPos>> huntingPaths       = new HashMap<>();
    private final Map<UUID, Boolean>        huntingPathPending = new HashMap<>();
    private final Map<UUID, Integer>        huntingNextRecalc  = new HashMap<>();
    private final Map<UUID, Double>              baseMaxHealths     = new HashMap<>();
    private final Map<UUID, Map<String, Float>>  basePartMaxHealths = new HashMap<>();
    /**
     * Stores the last position seen for each target, which aims the hunting trail when the entity
     * cannot be looked up.
     */
    private final Map<UUID, BlockPos>            lastKnownPositions = new HashMap<>();

    /**
     * MIN_SPAWN_DISTANCE and RING_STEP control the shrinking ring in findBiomeDestination. The
     * SPAWN_SEARCH values control the 16 rings of 16 angles in findSafeSpawnPlan.
     */
    private static final int MIN_SPAWN_DISTANCE      = 64;
    private static final int RING_STEP               = 16;
    private static final int MAX_DEST_CANDIDATES     = 12;
    private static final int BIOME_SAMPLE_STEP       = 8;
    private static final int BIOME_SAMPLE_RADIUS     = 2;
    private static final int ENTITY_SPREAD_RADIUS    = 20;
    private static final int SPAWN_ANGLE_STEPS       = 5;
    private static final int SPAWN_SEARCH_MAX_RADIUS = 256;
    private static final int SPAWN_SEARCH_RING_STEP  = 16;
    private static final int SPAWN_SEARCH_ANGLES     = 16;

    /**
     * Creates a single-target quest with no biome restriction; it waits in PENDING until
     * setActivePath delivers the first tracking path.
     */
    public SlayQuest(EntityType<? extends LivingEntity> targetType, String targetName, BlockPos destination) {
        super(null, DEFAULT_FAINT_LIMIT, QUEST_TIMER_TICKS, MAX_PARTICIPANTS);
        this.targetTypes   = List.of(targetType);
        this.targetNames   = List.of(targetName);
        this.temperedFlags = List.of(false);
        this.scaleValues   = List.of();
        this.destination   = destination;
        this.allowedBiomes = List.of();
        this.huntState     = HuntState.PENDING;
    }

    /**
     * The single-target biome factory uses this constructor so the biome list is kept alongside
     * the chosen destination.
     */
    private SlayQuest(EntityType<? extends LivingEntity> targetType, String targetName,
                     BlockPos destination, List<ResourceKey<Biome>> allowedBiomes) {
        super(null, DEFAULT_FAINT_LIMIT, QUEST_TIMER_TICKS, MAX_PARTICIPANTS);
        this.targetTypes   = List.of(targetType);
        this.targetNames   = List.of(targetName);
        this.temperedFlags = List.of(false);
        this.scaleValues   = List.of();
        this.destination   = destination;
        this.allowedBiomes = List.copyOf(allowedBiomes);
        this.huntState     = HuntState.PENDING;
    }

    public SlayQuest(List<EntityType<? extends LivingEntity>> targetTypes,
                     List<String> targetNames,
                     List<Boolean> temperedFlags,
                     List<Float> scaleValues,
                     BlockPos destination,
                     List<ResourceKey<Biome>> allowedBiomes,
                     int timeLimitMinutes,
                     int maxPlayers) {
        // Minutes are converted to ticks at 20 per second, so a 10-minute limit becomes 12000
        // ticks.
        super(null, DEFAULT_FAINT_LIMIT, timeLimitMinutes * 60 * 20, maxPlayers);
        this.targetTypes   = List.copyOf(targetTypes);
        this.targetNames   = List.copyOf(targetNames);
        this.temperedFlags = List.copyOf(temperedFlags);
        this.scaleValues   = List.copyOf(scaleValues);
        this.destination   = destination;
        this.allowedBiomes = List.copyOf(allowedBiomes);
        this.huntState     = HuntState.PENDING;
    }

    /** Costruttore per un bersaglio già esistente — bypassa TRACKING/spawn, salta direttamente a HUNTING. */
    public SlayQuest(UUID targetUuid, String targetName) {
        // The known entity becomes the base target and the only entry in both UUID lists, so
        // getTargetStatuses and tickHunting work without any spawning. The destination stays null
        // and no tracking runs.
        super(targetUuid, DEFAULT_FAINT_LIMIT, QUEST_TIMER_TICKS, MAX_PARTICIPANTS);
        this.targetTypes   = List.of();
        this.targetNames   = List.of(targetName);
        this.temperedFlags = List.of(false);
        this.scaleValues   = List.of();
        this.destination   = null;
        this.allowedBiomes = List.of();
        this.huntState     = HuntState.HUNTING;
        this.allTargetUuids.add(targetUuid);
        this.spawnedUuids.add(targetUuid);
    }

    public void setActivePath(List<BlockPos> path) {
        // A null or empty path still ends the pending wait. An empty activePath then makes the
        // deviation check exceed its threshold, so a new request follows at the next 40-tick
        // check.
        this.activePath = (path != null && !path.isEmpty()) ? List.copyOf(path) : List.of();
        this.pathPending = false;
        // La prima volta che riceviamo un path passiamo da PENDING a TRACKING
        if (huntState == HuntState.PENDING) {
            this.huntState = HuntState.TRACKING;
        }
    }

    // ── Tick ───────────────────────────────────────────────────────────────────

    @Override
    protected void onTick(ServerLevel level) {
        // Both PENDING and TRACKING go through tickTracking, which returns early while the quest
        // is PENDING.
        if (huntState == HuntState.HUNTING) {
            tickHunting(level);
        } else {
            tickTracking(level);
        }
    }

    private void tickTracking(ServerLevel level) {
        if (huntState == HuntState.PENDING) return; // aspetta path iniziale

        // Controlla se qualsiasi hunter ha raggiunto la destinazione
        for (UUID uuid : getActiveHunters()) {
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(uuid);
            if (player == null) continue;
            // Any active hunter who is online and within 64 blocks of the destination triggers
            // spawning; on that tick the recalculation timers are not advanced.
            if (player.m_20183_().m_123331_(destination) <= SPAWN_RANGE_SQ) {
                beginTransitionToHunting(level);
                return;
            }
        }

        // This timer advances on every tracking tick, independently of the 40-tick proximity
        // timer, and is reset only when a request is actually sent.
        forcedRecalcTimer++;

        if (++recalcTimer >= RECALC_INTERVAL) {
            recalcTimer = 0;
            maybeRecalculate(level);
        }
    }

    private void maybeRecalculate(ServerLevel level) {
        // Skipping while a request is outstanding keeps at most one tracking path request in
        // flight.
        if (pathPending) return;

        ServerPlayer reference = getFirstOnlineHunterInLevel(level);
        if (reference == null) return;

        // Deviation is the nearest path node's distance from the first active hunter online in
        // this level. Standing 20 blocks off the trail gives 400, which is above 225, so a new
        // path is requested from the player's position.
        boolean forceDue = forcedRecalcTimer >= FORCED_RECALC_INTERVAL;

        BlockPos playerPos = reference.m_20183_();
        double minDistSq = Double.MAX_VALUE;
        for (BlockPos node : activePath) {
            double dSq = node.m_123331_(playerPos);
            if (dSq < minDistSq) minDistSq = dSq;
        }

        // A forced recalculation refreshes the trail even when the player stays on it.
        if (forceDue || minDistSq > DEVIATION_DIST_SQ) {
            forcedRecalcTimer = 0;
            requestNewPath(playerPos);
        }
    }

    private void requestNewPath(BlockPos from) {
        pathPending = true;
        // The callback may run outside the server tick. On success it goes through setActivePath;
        // on failure it only clears the pending flag, so the old path stays visible and a later
        // check can retry.
        PathfindingCore.getInstance().requestPath(from, destination, result -> {
            if (result.success) {
                setActivePath(result.path); // gestisce TRACKING + pathPending=false
            } else {
                pathPending = false;
            }
        });
    }

    private void beginTransitionToHunting(ServerLevel level) {
        if (spawningInProgress) return; // già in corso
        spawningInProgress = true;
        // The count and server are captured on the calling thread. The async block then reads the
        // level to score terrain and find spawn heights for each target in turn.
        int count = targetTypes.size();
        MinecraftServer server = level.m_7654_();
        // Calcola le posizioni sicure off-thread, poi torna al main thread per creare le entità
        CompletableFuture.supplyAsync(() -> {
            // Plans are built in index order, so plans.get(i) matches targetTypes.get(i) when the
            // entities are created.
            List<BlockPos> plans = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                BlockPos preferred = findEntitySpawnPos(level, destination, i, count);
                plans.add(findSafeSpawnPlan(level, preferred, targetTypes.get(i)));
            }
            return plans;
        }).whenComplete((plans, error) -> server.execute(() -> {
            if (error != null) {
                spawningInProgress = false;
            } else {
                finishTransitionToHunting(level, plans);
            }
        }));
    }

    private void finishTransitionToHunting(ServerLevel level, List<BlockPos> spawnPlans) {
        // The guard is cleared first, so a later attempt stays possible. The quest may have ended
        // or changed state while the search ran, and in that case the plans are dropped unused.
        spawningInProgress = false;
        // Verifica che la quest sia ancora attiva e in TRACKING
        if (!isActive() || huntState != HuntState.TRACKING) return;

        // Both lists are rebuilt from scratch. A type that yields no entity adds a null to
        // spawnedUuids, which keeps later indices aligned with targetTypes.
        allTargetUuids.clear();
        spawnedUuids.clear();
        int count = targetTypes.size();
        for (int i = 0; i < count; i++) {
            LivingEntity entity = targetTypes.get(i).m_20615_(level);
            if (entity == null) { spawnedUuids.add(null); continue; }

            BlockPos spawnPos = spawnPlans.get(i);
            // The entity is centered on the block by adding 0.5 on x and z, placed at the planned
            // y, with zero rotations.
            entity.m_7678_(
                spawnPos.m_123341_() + 0.5,
                spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5,
                0, 0
            );

            // Tempered and scale settings apply only to AbstractLargeMonster instances, and a
            // scale of exactly 1.0 is skipped.
            if (i < temperedFlags.size() && temperedFlags.get(i)
                    && entity instanceof AbstractLargeMonster<?, ?> lm) {
                lm.setTempered(true);
            }

            if (i < scaleValues.size() && scaleValues.get(i) != 1.0f
                    && entity instanceof AbstractLargeMonster<?, ?> sm) {
                sm.setEntityScale(scaleValues.get(i));
            }

            // The UUID is recorded only after the entity is added, and the spawn position seeds
            // lastKnownPositions for the hunting trail.
            level.m_7967_(entity);
            allTargetUuids.add(entity.m_20148_());
            spawnedUuids.add(entity.m_20148_());
            lastKnownPositions.put(entity.m_20148_(), entity.m_20183_());
        }

        // Each target is told to exclude every other target as a threat. With three targets, each
        // gets two exclusions, six in all.
        if (allTargetUuids.size() > 1) {
            for (UUID aUuid : allTargetUuids) {
                Entity aEntity = level.m_8791_(aUuid);
                if (!(aEntity instanceof AbstractLargeMonster<?, ?> lm)) continue;
                for (UUID bUuid : allTargetUuids) {
                    if (!aUuid.equals(bUuid)) lm.addThreatExclusion(bUuid);
                }
            }
        }

        // The first spawned target becomes the base target. If no entity was created, it becomes
        // null, and the next hunting tick finds the list empty and completes the quest.
        targetUuid = allTargetUuids.isEmpty() ? null : allTargetUuids.get(0);
        huntState  = HuntState.HUNTING;
        // Clearing activePath stops the tracking trail; hunting trails use the per-player maps
        // instead.
        activePath = List.of(); // il path di tracking non serve più
        QuestManager.onTrackingComplete(this);
        // Health scaling runs now that the targets exist, before the new state is synced.
        onParticipantCountChanged(level); // applica scala difficoltà HP mostri
        syncAll(level, level.m_7654_().m_129921_());
    }

    // ── HUNTING ────────────────────────────────────────────────────────────────

    private void tickHunting(ServerLevel level) {
        // The participant count includes fainted players, so fainting does not lower the health
        // bonus.
        int count = activeHunters.size() + faintedPlayers.size();
        // Rimuovi entità morte; aggiorna posizioni e scaling ogni tick
        allTargetUuids.removeIf(uuid -> {
            Entity e = level.m_8791_(uuid);
            // A target that cannot be looked up is kept, along with its last known position,
            // rather than being treated as killed.
            if (e == null) return false;
            if (e instanceof LivingEntity le && le.m_21224_()) return true;

            // Segui il movimento: aggiorna sempre la posizione known
            lastKnownPositions.put(uuid, e.m_20183_());

            if (count > 1 && e instanceof LivingEntity monster) {
                AttributeInstance attr = monster.m_21051_(Attributes.f_22276_);
                // The modifier is added only when it is missing, so it never replaces one already
                // set by onParticipantCountChanged. With three participants the amount is 1.0,
                // which doubles base health.
                if (attr != null && attr.m_22111_(HEALTH_MODIFIER_ID) == null) {
                    attr.m_22118_(new AttributeModifier(
                        HEALTH_MODIFIER_ID, "quest_party_scale",
                        (count - 1) * 0.5,
                        AttributeModifier.Operation.MULTIPLY_BASE
                    ));
                }
            }
            return false;
        });

        // Once the list is empty, by whatever route, the quest completes.
        if (allTargetUuids.isEmpty()) {
            completeQuest(level);
        }
    }

    /**
     * Chiamato quando un'entità-quest muore.
     */
    public void onTargetDied(UUID diedUuid, ServerLevel level) {
        // Deaths reported after the quest has ended are ignored, so the quest cannot be completed
        // twice this way.
        if (!isActive()) return;
        allTargetUuids.remove(diedUuid);
        lastKnownPositions.remove(diedUuid);
        // If the base target died, the first remaining target replaces it, so targetUuid keeps
        // pointing at one still in the list.
        if (diedUuid.equals(targetUuid) && !allTargetUuids.isEmpty()) {
            targetUuid = allTargetUuids.get(0);
        }
        if (allTargetUuids.isEmpty()) {
            completeQuest(level);
        }
    }

    /**
     * Segna la quest come completata.
     */
    public void markCompleted(ServerLevel level) {
        if (!isActive()) return;
        completeQuest(level);
    }

    public void renderPaths(ServerLevel level) {
        // The server tick count is the clock for each player's 60-tick recalculation schedule.
        int currentTick = level.m_7654_().m_129921_();
        // The ordered set merges active and fainted players without duplicates, so a player listed
        // in both gets the trail once.
        Set<UUID> allPlayers = new LinkedHashSet<>(getActiveHunters());
        allPlayers.addAll(faintedPlayers.keySet());
        for (UUID uuid : allPlayers) {
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(uuid);
            if (player == null) continue;
            // Particles are sent only to players in this level, because the path coordinates
            // belong to it.
            if (player.m_9236_() != level) continue;

            if (huntState == HuntState.TRACKING) {
                renderTrackingPath(level, player);
            } else if (huntState == HuntState.HUNTING) {
                renderHuntingPath(level, player, currentTick);
            }
        }
    }

    private void renderTrackingPath(ServerLevel level, ServerPlayer player) {
        // The tracking trail disappears within 64 blocks of the destination, where spawning takes
        // over.
        if (player.m_20183_().m_123331_(destination) < PATH_HIDE_DIST_SQ) return;

        // The path is read once into a local, so a callback replacing activePath during rendering
        // cannot mix two paths.
        List<BlockPos> path = activePath;
        if (path.isEmpty()) return;

        // The window follows the player: the nearest node is the center, with 5 nodes drawn behind
        // it and up to 24 ahead.
        int center = closestNodeIndex(path, player.m_20183_());
        int start  = Math.max(0, center - RENDER_LOOK_BEHIND);
        int end    = Math.min(path.size(), center + RENDER_LOOK_AHEAD);

        for (int i = start; i < end; i++) {
            BlockPos p = path.get(i);
            // Node particles sit 1.1 above the node at the block's center, the same lift the line
            // particles use, so nodes and lines line up.
            level.m_8624_(player, PATH_NODE_PARTICLE, false,
                p.m_123341_() + 0.5, p.m_123342_() + 1.1, p.m_123343_() + 0.5,
                2, 0.7, 0.35, 0.7, 0.0);
            if (i + 1 < end) {
                spawnLineParticlesForPlayer(level, player, p, path.get(i + 1));
            }
        }
    }

    private void renderHuntingPath(ServerLevel level, ServerPlayer player, int currentTick) {
        UUID uuid = player.m_20148_();

        // Trova la posizione del primo bersaglio vivo (entità o ultima conosciuta)
        if (allTargetUuids.isEmpty()) return;
        // Only the first remaining target is followed. When it cannot be looked up, its last known
        // position is used, and with neither available no trail is drawn.
        UUID primaryTarget = allTargetUuids.get(0);
        Entity target = level.m_8791_(primaryTarget);
        BlockPos targetPos = (target != null) ? target.m_20183_() : lastKnownPositions.get(primaryTarget);
        if (targetPos == null) return;

        if (player.m_20183_().m_123331_(targetPos) < PATH_HIDE_DIST_SQ) return;

        // The first request happens at once, because a missing next tick defaults to 0. After
        // that, a path is requested only every 60 ticks and never while one is outstanding.
        boolean noPendingPath = !huntingPathPending.getOrDefault(uuid, false);
        boolean recalcDue     = currentTick >= huntingNextRecalc.getOrDefault(uuid, 0);
        boolean noPath        = !huntingPaths.containsKey(uuid);

        if ((noPath || recalcDue) && noPendingPath) {
            huntingPathPending.put(uuid, true);
            huntingNextRecalc.put(uuid, currentTick + HUNTING_RECALC_INTERVAL);
            BlockPos from = player.m_20183_();
            PathfindingCore.getInstance().requestPath(from, targetPos, result -> {
                // A failed request stores an empty list, which still counts as having a path, so
                // retries wait for the next 60-tick slot instead of firing on every call.
                huntingPaths.put(uuid, result.success ? List.copyOf(result.path) : List.of());
                huntingPathPending.put(uuid, false);
            });
        }

        List<BlockPos> path = huntingPaths.get(uuid);
        if (path == null || path.isEmpty()) return;

        // Hunting trails use the same 30-node window around the player's nearest node as the
        // tracking trail.
        int center = closestNodeIndex(path, player.m_20183_());
        int start  = Math.max(0, center - RENDER_LOOK_BEHIND);
        int end    = Math.min(path.size(), center + RENDER_LOOK_AHEAD);
        for (int i = start; i < end; i++) {
            BlockPos p = path.get(i);
            level.m_8624_(player, PATH_NODE_PARTICLE, false,
                p.m_123341_() + 0.5, p.m_123342_() + 1.1, p.m_123343_() + 0.5,
                2, 0.7, 0.35, 0.7, 0.0);
            if (i + 1 < end) {
                spawnLineParticlesForPlayer(level, player, p, path.get(i + 1));
            }
        }
    }

    private void spawnLineParticlesForPlayer(ServerLevel level, ServerPlayer player,
                                             BlockPos a, BlockPos b) {
        // The segment from a to b is divided into min(4, max(1, whole length)) steps, and only
        // interior points are drawn. Length 1 gives no points, length 3 gives points at one third
        // and two thirds, and length 10 is capped to points at the quarters.
        double dx = b.m_123341_() - a.m_123341_();
        double dy = b.m_123342_() - a.m_123342_();
        double dz = b.m_123343_() - a.m_123343_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        int steps = Math.min(LINE_STEPS_MAX, Math.max(1, (int) dist));
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            level.m_8624_(player, PATH_LINE_PARTICLE, false,
                a.m_123341_() + 0.5 + dx * t,
                a.m_123342_() + 1.1 + dy * t,
                a.m_123343_() + 0.5 + dz * t,
                1, 0.3, 0.2, 0.3, 0.0);
        }
    }

    private int closestNodeIndex(List<BlockPos> path, BlockPos pos) {
        // A linear scan finds the nearest node. Ties keep the earlier index, and an empty path
        // yields 0.
        int idx = 0; double minSq = Double.MAX_VALUE;
        for (int i = 0; i < path.size(); i++) {
            double dSq = path.get(i).m_123331_(pos);
            if (dSq < minSq) { minSq = dSq; idx = i; }
        }
        return idx;
    }

    // ── Difficoltà dinamica — vita del mostro in base ai cacciatori ────────────

    /**
     * Ogni cacciatore oltre il primo aggiunge il +50% della vita base al mostro.
     *   1 cacciatore → 1.0×  (nessun bonus)
     *   2 cacciatori → 1.5×
     *   3 cacciatori → 2.0×
     *   N cacciatori → 1 + 0.5×(N-1)×
     *
     * La vita corrente viene mantenuta proporzionalmente durante il ricalcolo.
     */
    @Override
    protected void onParticipantCountChanged(ServerLevel level) {
        // With 3 participants the MULTIPLY_BASE amount is 1.0, so a base of 100 becomes 200. A
        // count of zero leaves health untouched.
        int count = activeHunters.size() + faintedPlayers.size();
        if (count <= 0) return;

        for (UUID uuid : allTargetUuids) {
            Entity entity = level.m_8791_(uuid);
            if (!(entity instanceof LivingEntity monster)) continue;
            AttributeInstance attr = monster.m_21051_(Attributes.f_22276_);
            if (attr == null) continue;
            // Salva health base al primo calcolo (prima di qualsiasi modifier)
            baseMaxHealths.computeIfAbsent(uuid, k -> (double) monster.m_21233_());
            // The health fraction is taken before the modifier changes, so a monster at 50 of 100
            // that moves to a maximum of 200 ends with 100 health.
            float hpRatio = monster.m_21223_() / monster.m_21233_();

            // Rimuovi il modificatore precedente per ricalcolarlo
            attr.m_22120_(HEALTH_MODIFIER_ID);

            // Aggiungi bonus HP quando ci sono più di 1 cacciatori
            if (count > 1) {
                attr.m_22118_(new AttributeModifier(
                    HEALTH_MODIFIER_ID,
                    "quest_party_scale",
                    (count - 1) * 0.5,
                    AttributeModifier.Operation.MULTIPLY_BASE));
            }

            // Health never drops below 1 during rescaling, so a change in party size cannot kill
            // the monster.
            monster.m_21153_(Math.max(1.0f, monster.m_21233_() * hpRatio));

            // Scala anche le vite delle singole parti se è AbstractLargeMonster
            if (monster instanceof AbstractLargeMonster<?, ?> largeMonster) {
                // Each part's base health is recorded once per monster, and every later rescale
                // multiplies from that record. With 3 participants, a part based at 40 is set to
                // 80.
                Map<String, Float> partBases = basePartMaxHealths.computeIfAbsent(uuid, k -> {
                    Map<String, Float> map = new HashMap<>();
                    for (String p : largeMonster.getRegisteredPartNames()) {
                        map.put(p, largeMonster.getPartMaxHealth(p));
                    }
                    return map;
                });
                float scale = 1.0f + (count - 1) * 0.5f;
                for (String partName : largeMonster.getRegisteredPartNames()) {
                    Float base = partBases.get(partName);
                    // Parts with a missing or non-positive base are left unchanged.
                    if (base != null && !(base <= 0)) {
                        largeMonster.setScaledPartMaxHealth(partName, base * scale);
                    }
                }
            }
        }
    }

    // ── Fallimento / Abbandono ─────────────────────────────────────────────────

    @Override
    protected void onFailed(ServerLevel level) {
        // Failure and abandonment share the same cleanup: the remaining targets are removed from
        // the world.
        despawnTargets(level);
    }

    @Override
    protected void onAbandoned(ServerLevel level) {
        despawnTargets(level);
    }

    private void despawnTargets(ServerLevel level) {
        // The loop iterates a copy and then clears the list. The health modifier is stripped from
        // each entity before it is discarded.
        for (UUID uuid : new ArrayList<>(allTargetUuids)) {
            Entity entity = level.m_8791_(uuid);
            if (entity == null) continue;

            if (entity instanceof LivingEntity monster) {
                AttributeInstance attr = monster.m_21051_(Attributes.f_22276_);
                if (attr != null) attr.m_22120_(HEALTH_MODIFIER_ID);
            }

            entity.m_142687_(Entity.RemovalReason.DISCARDED);
        }
        allTargetUuids.clear();
    }

    /**
     * Returns the first active hunter online in this level, or null; it supplies the starting
     * point for tracking path requests.
     */
    private ServerPlayer getFirstOnlineHunterInLevel(ServerLevel level) {
        for (UUID uuid : getActiveHunters()) {
            ServerPlayer p = level.m_7654_().m_6846_().m_11259_(uuid);
            if (p != null && p.m_9236_() == level) return p;
        }
        return null;
    }

    // ── Factory ───────────────────────────────────────────────────────────────────

    public static SlayQuest createWithBiomeRestriction(
            EntityType<? extends LivingEntity> targetType,
            String targetName,
            ServerLevel level,
            BlockPos searchOrigin,
            int searchRadius,
            int targetDistance,
            List<ResourceKey<Biome>> allowedBiomes) {

        // Returns null when no destination is found, so callers must handle a quest that was not
        // created.
        BlockPos destination = findBiomeDestination(level, searchOrigin, searchRadius,
                targetDistance, allowedBiomes);
        if (destination == null) return null;

        return new SlayQuest(targetType, targetName, destination, allowedBiomes);
    }

    public static SlayQuest createWithBiomeRestriction(
            List<EntityType<? extends LivingEntity>> targetTypes,
            List<String> targetNames,
            List<Boolean> temperedFlags,
            List<Float> scaleValues,
            ServerLevel level,
            BlockPos searchOrigin,
            int searchRadius,
            int targetDistance,
            List<ResourceKey<Biome>> allowedBiomes,
            int timeLimitMinutes,
            int maxPlayers) {

        BlockPos destination = findBiomeDestination(level, searchOrigin, searchRadius,
                targetDistance, allowedBiomes);
        if (destination == null) return null;

        return new SlayQuest(targetTypes, targetNames, temperedFlags, scaleValues, destination, allowedBiomes, timeLimitMinutes, maxPlayers);
    }
    public static SlayQuest createWithStructureRestriction(
            List<EntityType<? extends LivingEntity>> targetTypes,
            List<String> targetNames,
            List<Boolean> temperedFlags,
            List<Float> scaleValues,
            ServerLevel level,
            BlockPos searchOrigin,
            int searchRadius,
            List<ResourceKey<Structure>> allowedStructures,
            int timeLimitMinutes,
            int maxPlayers) {

        // Structure quests carry an empty biome list, so hasBiomeRestriction reports false for
        // them.
        BlockPos destination = findStructureDestination(level, searchOrigin, searchRadius, allowedStructures);
        if (destination == null) return null;

        return new SlayQuest(targetTypes, targetNames, temperedFlags, scaleValues, destination, List.of(), timeLimitMinutes, maxPlayers);
    }

    private static BlockPos findStructureDestination(
            ServerLevel level, BlockPos origin, int searchRadius,
            List<ResourceKey<Structure>> structures) {

        // Structure keys that do not resolve in the registry are skipped, and if none resolve,
        // null is returned.
        Registry<Structure> registry = level.m_9598_().m_175515_(Registries.f_256944_);
        List<Holder<Structure>> holders = new ArrayList<>();
        for (ResourceKey<Structure> key : structures) {
            registry.m_203636_(key).ifPresent(holders::add);
        }
        if (holders.isEmpty()) return null;

        HolderSet<Structure> holderSet = HolderSet.m_205800_(holders);
        // searchRadius is divided by 16 before the search, so a radius of 256 becomes 16.
        Pair<BlockPos, Holder<Structure>> result = level.m_7726_().m_8481_()
            .m_223037_(level, holderSet, origin, searchRadius / 16, false);
        return result == null ? null : result.getFirst();
    }

    /**
     * Cerca sull'anello a targetDistance fino a 12 candidati nel bioma concesso,
     * poi per ogni candidato campiona una griglia attorno e conta quanti punti
     * appartengono al bioma concesso. Vince il posto con più superficie nello stesso bioma.
     */
    private static BlockPos findBiomeDestination(ServerLevel level, BlockPos origin,
                                                 int searchRadius, int targetDistance,
                                                 List<ResourceKey<Biome>> biomes) {
        // A biome holder matches only when its key is present and in the allowed list; an absent
        // key makes the test false.
        Predicate<Holder<Biome>> predicate = h ->
                h.m_203543_().map(biomes::contains).orElse(false);

        // This search only confirms that an allowed biome exists within searchRadius. Its position
        // is kept for the fallback at the end.
        Pair<BlockPos, Holder<Biome>> existence = level.m_215069_(
                predicate, origin, searchRadius, 8, 8);
        if (existence == null) return null;

        // Cerca una zona di target il più vicino possibile, abbassando la soglia
        // fino a 64 blocchi se necessario.
        int dist = targetDistance;
        while (dist >= MIN_SPAWN_DISTANCE) {
            // Samples are taken about every 8 blocks of circumference, with at least 8 per ring. A
            // 300-block ring gives ceil(235.6) = 236 samples, and a 64-block ring gives 51.
            int angleSteps = Math.max(8, (int) Math.ceil(2 * Math.PI * dist / 8));
            List<BlockPos> candidates = new ArrayList<>();
            for (int i = 0; i < angleSteps; i++) {
                double angle = 2 * Math.PI * i / angleSteps;
                int cx = origin.m_123341_() + (int) Math.round(Math.cos(angle) * dist);
                int cz = origin.m_123343_() + (int) Math.round(Math.sin(angle) * dist);

                // Biomes are sampled at a fixed y of 64, and the candidates also carry y 64;
                // actual spawn heights are resolved later.
                Holder<Biome> biome = level.m_204166_(new BlockPos(cx, 64, cz));
                if (predicate.test(biome)) {
                    candidates.add(new BlockPos(cx, 64, cz));
                    // The scan stops at 12 matches, so a ring is read from angle 0 and any later
                    // matches on it are not considered.
                    if (candidates.size() >= MAX_DEST_CANDIDATES) break;
                }
            }

            if (!candidates.isEmpty()) {
                // The candidate with the most allowed-biome samples around it wins, and among
                // equal scores Stream.max keeps the earlier candidate.
                return candidates.stream()
                        .max(Comparator.comparingInt(
                                c -> biomeDensityScore(level, c, predicate)))
                        .orElse(candidates.get(0));
            }
            // Each failed ring moves 16 blocks inward. A target of 100 tries 100, 84 and 68, then
            // stops because 52 is below 64.
            dist -= RING_STEP;
        }

        // Nessuna soglia raggiungibile — fallback al bioma esistente più vicino
        BlockPos found = existence.getFirst();
        // The fallback is rejected with null when it lies within 64 blocks of the origin;
        // otherwise it is returned at y 64.
        if (found.m_123331_(origin) <= (double) SPAWN_RANGE_SQ) return null;
        return new BlockPos(found.m_123341_(), 64, found.m_123343_());
    }

    private static int biomeDensityScore(ServerLevel level, BlockPos pos,
                                          Predicate<Holder<Biome>> predicate) {
        // Matches are counted on a 5x5 grid spaced 8 blocks apart, reaching 16 blocks each way, so
        // scores range from 0 to 25.
        int matches = 0;
        for (int dx = -BIOME_SAMPLE_RADIUS; dx <= BIOME_SAMPLE_RADIUS; dx++) {
            for (int dz = -BIOME_SAMPLE_RADIUS; dz <= BIOME_SAMPLE_RADIUS; dz++) {
                Holder<Biome> biome = level.m_204166_(new BlockPos(
                        pos.m_123341_() + dx * BIOME_SAMPLE_STEP,
                        64,
                        pos.m_123343_() + dz * BIOME_SAMPLE_STEP));
                if (predicate.test(biome)) matches++;
            }
        }
        return matches;
    }

    /**
     * Posizione di spawn per i mob di gruppo.
     * Per ogni indice i > 0 prova punti sull'anello di ENTITY_SPREAD_RADIUS blocchi attorno
     * alla destinazione, vicino all'angolo base dell'indice, e sceglie il più pianeggiante.
     * Il primo mob (i=0) va sempre esattamente in destinazione.
     */
    private static BlockPos findEntitySpawnPos(ServerLevel level, BlockPos center, int index, int total) {
        // A single target, or the first target of a group, spawns exactly at the center.
        if (total <= 1 || index == 0) return center;

        // Group members are spread evenly by index: with 3 targets, index 1 starts at 120 degrees
        // and index 2 at 240 degrees.
        double baseAngle = 2 * Math.PI * index / total;

        // Prova offset da -SPAWN_ANGLE_STEPS a +SPAWN_ANGLE_STEPS passi angolari attorno al base angle.
        BlockPos best = null;
        int bestScore = Integer.MAX_VALUE;

        // Eleven candidates are tried on the 20-block ring, 11.25 degrees apart, reaching 56.25
        // degrees either side of the base angle. The strict less-than keeps the earliest of equal
        // scores.
        for (int step = -SPAWN_ANGLE_STEPS; step <= SPAWN_ANGLE_STEPS; step++) {
            double angle = baseAngle + step * (2 * Math.PI / 32);
            int x = center.m_123341_() + (int) Math.round(Math.cos(angle) * ENTITY_SPREAD_RADIUS);
            int z = center.m_123343_() + (int) Math.round(Math.sin(angle) * ENTITY_SPREAD_RADIUS);
            BlockPos candidate = new BlockPos(x, 64, z);

            int score = opennessPenalty(level, candidate);
            if (score < bestScore) {
                bestScore = score;
                best = candidate;
            }
        }

        // If no candidate scores below Integer.MAX_VALUE, the point on the ring at the base angle
        // is used.
        return best != null ? best
                : center.m_7918_(
                    (int) Math.round(Math.cos(baseAngle) * ENTITY_SPREAD_RADIUS), 0,
                    (int) Math.round(Math.sin(baseAngle) * ENTITY_SPREAD_RADIUS));
    }

    /**
     * Campiona un'area 5×5 attorno alla posizione con passo 4 blocchi.
     * Restituisce una misura della varianza dell'altezza del terreno (più penalità):
     *   bassa = piatto (preferibile), alta = pendio/irregolare (da evitare).
     */
    private static int opennessPenalty(ServerLevel level, BlockPos pos) {
        // Heights are sampled on a 5x5 grid spaced 4 blocks apart. Samples that fail the level
        // check are skipped and not counted in n.
        int sum = 0, sumSq = 0, n = 0;
        int waterCount = 0;
        int centerH = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.m_123341_(), pos.m_123343_());
        int dropCount = 0;

        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                int sx = pos.m_123341_() + dx * 4;
                int sz = pos.m_123343_() + dz * 4;
                if (!level.m_46749_(new BlockPos(sx, 64, sz))) continue;
                int h = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, sx, sz);
                sum += h; sumSq += h * h; n++;
                // Conta blocchi acqua sotto la superficie
                BlockState surface = level.m_8055_(new BlockPos(sx, h - 1, sz));
                if (surface.m_278721_()) waterCount++;
                // Conta campioni nettamente sotto il centro
                if (centerH - h > 3) dropCount++;
            }
        }
        // With fewer than 4 usable samples, the spot gets a fixed penalty of half of
        // Integer.MAX_VALUE.
        if (n < 4) return Integer.MAX_VALUE / 2;
        // n times the sum of squares minus the squared sum equals n squared times the variance.
        // Heights 64, 64, 68 and 68 give 17440*4 - 264*264 = 64, while flat ground gives 0.
        int variance = sumSq * n - sum * sum;

        // Penalità se più di un terzo dei campioni è acqua
        if (waterCount > n / 3) variance += 100_000;
        // Penalità se più di un terzo dei campioni è nettamente sotto il centro
        if (dropCount > n / 3) variance += 100_000;

        // Water and steep drops each add 100000 when they exceed a third of the samples; with 25
        // samples that means 9 or more.
        return variance;
    }

    /**
     * Trova la Y di spawn sicura per il centro dell'entità.
     *
     * Un punto è VALIDO quando:
     *   - Il footprint (2*footRadius+1)² × entityHeight non ha blocchi solidi né acqua
     *   - Il footprint ha almeno metà dei blocchi poggiati su terreno solido (non aria)
     *
     * Scansiona dall'heightmap verso il basso, cercando il più alto Y che soddisfi.
     */
    private static int findSafeSpawnY(ServerLevel level, int x, int z,
            EntityType<? extends LivingEntity> type) {
        // A width of 3.0 gives a footRadius of 2 and a 5x5 footprint, and a width of 1.0 gives the
        // minimum radius of 1 and a 3x3 footprint. A height of 2.9 rounds up to 3 blocks.
        EntityDimensions dims = type.m_20680_();
        // Raggio del footprint da metà larghezza (minimo 1), altezza arrotondata per eccesso
        int footRadius   = Math.max(1, (int) Math.ceil(dims.f_20377_ / 2.0));
        int entityHeight = (int) Math.ceil(dims.f_20378_);

        int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

        // Scansiona da surfaceY verso il basso
        for (int y = surfaceY; y > surfaceY - 32 && y > level.m_141937_(); y--) {
            if (isBoxClear(level, x, y, z, footRadius, entityHeight)
                    && isValidGround(level, x, y - 1, z, footRadius)) {
                return y;
            }
        }

        // Fallback: superficie anche se non ideale
        if (isBoxClear(level, x, surfaceY, z, footRadius, entityHeight)
                && !level.m_8055_(new BlockPos(x, surfaceY - 1, z)).m_278721_()) {
            return surfaceY;
        }

        // Integer.MIN_VALUE signals that no usable height was found, and findSafeSpawnPlan checks
        // for it.
        return Integer.MIN_VALUE;
    }

    private static BlockPos findSafeSpawnPlan(ServerLevel level, BlockPos preferred,
            EntityType<? extends LivingEntity> type) {
        int y = findSafeSpawnY(level, preferred.m_123341_(), preferred.m_123343_(), type);
        if (y != Integer.MIN_VALUE) {
            return new BlockPos(preferred.m_123341_(), y, preferred.m_123343_());
        }

        // Searches outward through 16 rings of 16 angles, from 16 to 256 blocks, and returns the
        // first usable spot, so nearer rings and lower angles win.
        for (int radius = SPAWN_SEARCH_RING_STEP; radius <= SPAWN_SEARCH_MAX_RADIUS;
                radius += SPAWN_SEARCH_RING_STEP) {
            for (int a = 0; a < SPAWN_SEARCH_ANGLES; a++) {
                double angle = 2 * Math.PI * a / SPAWN_SEARCH_ANGLES;
                int x = preferred.m_123341_() + (int) Math.round(Math.cos(angle) * radius);
                int z = preferred.m_123343_() + (int) Math.round(Math.sin(angle) * radius);
                y = findSafeSpawnY(level, x, z, type);
                if (y != Integer.MIN_VALUE) {
                    return new BlockPos(x, y, z);
                }
            }
        }

        // If all 256 ring points fail, the preferred column's heightmap surface is used without
        // further checks.
        int fallbackY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                preferred.m_123341_(), preferred.m_123343_());
        return new BlockPos(preferred.m_123341_(), fallbackY, preferred.m_123343_());
    }

    /** Ritorna true se tutto il footprint × entityHeight è libero da solido e acqua. */
    private static boolean isBoxClear(ServerLevel level, int x, int y, int z,
            int footRadius, int entityHeight) {
        // Every block in the footprint from y up to y plus height minus one is checked, and any
        // solid or water block fails the box.
        for (int dx = -footRadius; dx <= footRadius; dx++)
            for (int dz = -footRadius; dz <= footRadius; dz++)
                for (int dy = 0; dy < entityHeight; dy++) {
                    BlockState s = level.m_8055_(new BlockPos(x + dx, y + dy, z + dz));
                    if (s.m_280296_() || s.m_278721_()) return false;
                }
        return true;
    }

    /**
     * Ritorna true se il terreno SOTTO questa posizione è valido:
     *   - Nessun blocco acqua sotto il footprint
     *   - Almeno metà dei blocchi del footprint ha un blocco solido sotto
     */
    private static boolean isValidGround(ServerLevel level, int x, int groundY, int z, int footRadius) {
        int solidCount = 0, totalChecks = 0;
        for (int dx = -footRadius; dx <= footRadius; dx++)
            for (int dz = -footRadius; dz <= footRadius; dz++) {
                // A 5x5 footprint needs at least 12 of 25 solid blocks, because of integer
                // division, and a 3x3 footprint needs 4 of 9. Any water block rejects the ground
                // at once.
                totalChecks++;
                BlockState bl = level.m_8055_(new BlockPos(x + dx, groundY, z + dz));
                if (bl.m_278721_()) return false; // acqua sotto — rifiuta
                if (bl.m_280296_()) solidCount++;
            }
        return solidCount >= totalChecks / 2;
    }

    // ── Sync ──────────────────────────────────────────────────────────────────────

    @Override protected List<QuestSyncPacket.TargetStatus> getTargetStatuses() {
        // One status is produced per name. A target counts as slain when its spawn failed, leaving
        // null, or when its UUID has left the living list; before spawning, every entry reads as
        // not slain.
        List<QuestSyncPacket.TargetStatus> statuses = new ArrayList<>();
        for (int i = 0; i < targetNames.size(); i++) {
            boolean slain = false;
            if (i < spawnedUuids.size()) {
                UUID spawned = spawnedUuids.get(i);
                slain = (spawned == null || !allTargetUuids.contains(spawned));
            }
            statuses.add(new QuestSyncPacket.TargetStatus(targetNames.get(i), slain));
        }
        return statuses;
    }

    // ── Getters ───────────────────────────────────────────────────────────────────

    @Override public String getDisplayName() {
        // Names are joined with commas, so targets A and B give the display name Slay A, B.
        if (targetNames.isEmpty()) return "Slay Quest";
        if (targetNames.size() == 1) return "Slay " + targetNames.get(0);
        return "Slay " + String.join(", ", targetNames);
    }

    /**
     * getAllTargetUuids returns a read-only view of the live list, so it reflects later removals;
     * getActivePath returns the current immutable path.
     */
    public HuntState getHuntState()              { return huntState; }
    public List<BlockPos> getActivePath()         { return activePath; }
    public BlockPos getDestination()              { return destination; }
    public List<ResourceKey<Biome>> getAllowedBiomes() { return allowedBiomes; }
    public boolean hasBiomeRestriction()          { return !allowedBiomes.isEmpty(); }
    public List<UUID> getAllTargetUuids()          { return Collections.unmodifiableList(allTargetUuids); }
    /**
     * Returns the first name, or an empty string only when the quest was built with no names.
     */
    public String getTargetName()                 { return targetNames.isEmpty() ? "" : targetNames.get(0); }
}
