/*
 * Turns a client's request to start a slay quest into a tracked quest on the server. encode and
 * decode write and read the fields in one fixed order, so the two must change together. handle
 * runs on the server thread and does five things in turn: it resolves entity ids, checks party
 * size, checks one-time and prerequisite rules for the leader and online party members, and builds
 * rewards from server quest data. It then picks a destination, either straight ahead or through an
 * async structure or biome search. A quest that passes every check is handed to finalizeQuest,
 * which registers it, syncs chunks and requests a path.
 */
package net.melvavex.monsterexpansion.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.melvavex.monsterexpansion.capabilities.IPlayerQuestData;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.data.QuestDataManager;
import net.melvavex.monsterexpansion.entity.ai.control.PathfindingCore;
import net.melvavex.monsterexpansion.quest.Party;
import net.melvavex.monsterexpansion.quest.PartyManager;
import net.melvavex.monsterexpansion.quest.QuestManager;
import net.melvavex.monsterexpansion.quest.SlayQuest;
import net.melvavex.monsterexpansion.quest.reward.RewardEntry;
import net.melvavex.monsterexpansion.quest.reward.RewardTable;
import net.melvavex.monsterexpansion.screen.entry.QuestEntry;

public class ServerboundStartQuestPacket {

    /**
     * temperedFlags and scaleValues are index-matched to entityIds; on the wire they share its
     * single count.
     */
    private final List<ResourceLocation> entityIds;
    private final List<Boolean> temperedFlags;
    private final List<Float> scaleValues;
    private final int timeLimitMinutes;
    private final int maxPlayers;
    private final List<ResourceLocation> biomeIds;
    private final List<ResourceLocation> structureIds;
    private final List<RewardData> rewards;
    private final String questId;
    private final List<String> prerequisiteIds;
    private final List<String> advancementPrerequisiteIds;

    public record RewardData(ResourceLocation itemId, int minCount, int maxCount, float chance) {}
    /**
     * When true, meeting any one listed quest or advancement prerequisite is enough; when false,
     * all of them must be met.
     */
    private final boolean prerequisiteOr;
    private final boolean oneTime;

    public ServerboundStartQuestPacket(List<ResourceLocation> entityIds,
                                       List<Boolean> temperedFlags,
                                       List<Float> scaleValues,
                                       int timeLimitMinutes,
                                       int maxPlayers,
                                       List<ResourceLocation> biomeIds,
                                       List<ResourceLocation> structureIds,
                                       List<RewardData> rewards,
                                       String questId,
                                       List<String> prerequisiteIds,
                                       List<String> advancementPrerequisiteIds,
                                       boolean prerequisiteOr,
                                       boolean oneTime) {
        this.entityIds = entityIds;
        this.temperedFlags = temperedFlags;
        this.scaleValues = scaleValues;
        this.timeLimitMinutes = timeLimitMinutes;
        this.maxPlayers = maxPlayers;
        this.biomeIds = biomeIds;
        this.structureIds = structureIds;
        this.rewards = rewards;
        this.questId = questId;
        this.prerequisiteIds = prerequisiteIds;
        this.advancementPrerequisiteIds = advancementPrerequisiteIds;
        this.prerequisiteOr = prerequisiteOr;
        this.oneTime = oneTime;
    }

    /**
     * Each variable-length list gets its own int count first, except temperedFlags and
     * scaleValues, which reuse the entity count, so the list sizes are expected to match.
     */
    public static void encode(ServerboundStartQuestPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityIds.size());
        for (ResourceLocation id : msg.entityIds) {
            buf.m_130085_(id);
        }
        // Both loops write one value per element with no count of their own, so decode reads
        // exactly as many flags and scales as there are entity ids.
        for (Boolean t : msg.temperedFlags) {
            buf.writeBoolean(t);
        }
        for (Float s : msg.scaleValues) {
            buf.writeFloat(s);
        }
        buf.writeInt(msg.timeLimitMinutes);
        buf.writeInt(msg.maxPlayers);
        buf.writeInt(msg.biomeIds.size());
        for (ResourceLocation id : msg.biomeIds) {
            buf.m_130085_(id);
        }
        buf.writeInt(msg.structureIds.size());
        for (ResourceLocation id : msg.structureIds) {
            buf.m_130085_(id);
        }
        buf.writeInt(msg.rewards.size());
        for (RewardData r : msg.rewards) {
            buf.m_130085_(r.itemId);
            buf.writeInt(r.minCount);
            buf.writeInt(r.maxCount);
            buf.writeFloat(r.chance);
        }
        buf.m_130070_(msg.questId);
        buf.writeInt(msg.prerequisiteIds.size());
        for (String id : msg.prerequisiteIds) {
            buf.m_130070_(id);
        }
        buf.writeInt(msg.advancementPrerequisiteIds.size());
        for (String id : msg.advancementPrerequisiteIds) {
            buf.m_130070_(id);
        }
        buf.writeBoolean(msg.prerequisiteOr);
        buf.writeBoolean(msg.oneTime);
    }

    /**
     * Reads fields in exactly the order encode writes them; any reordering on one side shifts
     * every later read.
     */
    public static ServerboundStartQuestPacket decode(FriendlyByteBuf buf) {
        int eCount = buf.readInt();
        List<ResourceLocation> entityIds = new ArrayList<>();
        for (int i = 0; i < eCount; i++) entityIds.add(buf.m_130281_());
        List<Boolean> temperedFlags = new ArrayList<>();
        // The flag and scale loops reuse eCount, because encode wrote no separate counts for these
        // lists.
        for (int i = 0; i < eCount; i++) temperedFlags.add(buf.readBoolean());
        List<Float> scaleValues = new ArrayList<>();
        for (int i = 0; i < eCount; i++) scaleValues.add(buf.readFloat());
        int timeLimitMinutes = buf.readInt();
        int maxPlayers = buf.readInt();
        int bCount = buf.readInt();
        List<ResourceLocation> biomeIds = new ArrayList<>();
        for (int i = 0; i < bCount; i++) biomeIds.add(buf.m_130281_());
        int sCount = buf.readInt();
        List<ResourceLocation> structureIds = new ArrayList<>();
        for (int i = 0; i < sCount; i++) structureIds.add(buf.m_130281_());
        int rCount = buf.readInt();
        List<RewardData> rewards = new ArrayList<>();
        for (int i = 0; i < rCount; i++) {
            rewards.add(new RewardData(buf.m_130281_(), buf.readInt(), buf.readInt(), buf.readFloat()));
        }
        String questId = buf.m_130277_();
        int pCount = buf.readInt();
        List<String> prerequisiteIds = new ArrayList<>();
        for (int i = 0; i < pCount; i++) prerequisiteIds.add(buf.m_130277_());
        int apCount = buf.readInt();
        List<String> advancementPrerequisiteIds = new ArrayList<>();
        for (int i = 0; i < apCount; i++) advancementPrerequisiteIds.add(buf.m_130277_());
        boolean prerequisiteOr = buf.readBoolean();
        boolean oneTime = buf.readBoolean();
        return new ServerboundStartQuestPacket(entityIds, temperedFlags, scaleValues, timeLimitMinutes, maxPlayers, biomeIds, structureIds, rewards, questId, prerequisiteIds, advancementPrerequisiteIds, prerequisiteOr, oneTime);
    }

    /**
     * All checks and quest creation run inside enqueueWork; a return inside the lambda only
     * abandons this request, and the packet is still marked handled below.
     */
    public static void handle(ServerboundStartQuestPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Handled on the main server thread
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            ServerLevel level = (ServerLevel) player.m_9236_();

            List<EntityType<? extends LivingEntity>> types = new ArrayList<>();
            List<String> names = new ArrayList<>();
            List<Boolean> tempered = new ArrayList<>();
            List<Float> scales = new ArrayList<>();
            // Unknown entity ids are dropped, but the original index i is still used for the flag
            // and scale lookups. For example, ids [a, bad, c] with flags [t, f, t] give types [a,
            // c] and tempered [t, t], so each flag stays with its entity.
            for (int i = 0; i < msg.entityIds.size(); i++) {
                ResourceLocation id = msg.entityIds.get(i);
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
                if (ForgeRegistries.ENTITY_TYPES.containsKey(id)) {
                    types.add((EntityType<? extends LivingEntity>) type);
                    names.add(formatEntityName(id.m_135815_()));
                    // Missing entries fall back to defaults: a flag beyond the list is false and a
                    // scale beyond the list is 1.0f.
                    tempered.add(i < msg.temperedFlags.size() && msg.temperedFlags.get(i));
                    scales.add(i < msg.scaleValues.size() ? msg.scaleValues.get(i) : 1.0f);
                }
            }

            // Reached when every id failed the registry check, including an empty id list.
            if (types.isEmpty()) {
                player.m_213846_(Component.m_237113_("Quest failed: no valid entity types."));
                return;
            }

            // Party size check
            Party party = PartyManager.getParty(player.m_20148_());
            // A player without a party counts as one, so a quest with maxPlayers 2 rejects a party
            // of 3 but accepts a solo player.
            int partySize = party != null ? party.size() : 1;
            if (partySize > msg.maxPlayers) {
                player.m_213846_(Component.m_237113_(
                    "Your party is too large for this quest (max " + msg.maxPlayers + " players)."));
                return;
            }

            // Prerequisites & repeatability check (leader)
            if (!msg.questId.isEmpty()) {
                // Single-element arrays let the capability lambda report a block back to this
                // scope, since captured locals must be effectively final. If the capability is
                // absent, ifPresent skips the body and nothing is blocked.
                boolean[] blocked = {false};
                player.getCapability(ModCapabilities.PLAYER_QUEST_DATA).ifPresent(cap -> {
                    IPlayerQuestData data = cap;
                    // The one-time check comes first, so a player who already completed a one-time
                    // quest sees that message rather than a prerequisite message.
                    if (msg.oneTime && data.hasCompleted(msg.questId)) {
                        player.m_213846_(Component.m_237113_("You have already completed this quest."));
                        blocked[0] = true;
                        return;
                    }
                    if (!checkAllPrerequisites(player, data::hasCompleted, msg.prerequisiteIds, msg.advancementPrerequisiteIds, msg.prerequisiteOr)) {
                        player.m_213846_(Component.m_237113_("You haven't met the required prerequisites yet."));
                        blocked[0] = true;
                    }
                });
                // Prerequisite and one-time checks only run when a quest id was sent; an empty id
                // skips this whole block.
                if (blocked[0]) return;

                // Party members prerequisite check
                if ((!msg.prerequisiteIds.isEmpty() || !msg.advancementPrerequisiteIds.isEmpty()) && party != null) {
                    // Only party members get this check, and only when there are prerequisites;
                    // the leader was already checked above.
                    for (UUID memberId : party.getMemberIds()) {
                        if (memberId.equals(player.m_20148_())) continue;
                        ServerPlayer member = player.m_20194_().m_6846_().m_11259_(memberId);
                        // Offline members are not checked and do not block the quest.
                        if (member == null) continue;
                        boolean[] memberBlocked = {false};
                        member.getCapability(ModCapabilities.PLAYER_QUEST_DATA).ifPresent(cap -> {
                            IPlayerQuestData data = cap;
                            if (!checkAllPrerequisites(member, data::hasCompleted, msg.prerequisiteIds, msg.advancementPrerequisiteIds, msg.prerequisiteOr)) {
                                memberBlocked[0] = true;
                            }
                        });
                        if (memberBlocked[0]) {
                            player.m_213846_(Component.m_237113_(
                                member.m_7755_().getString() + " hasn't met the required prerequisites yet."));
                            // Returns from the enqueued work, so the first member who fails stops
                            // the quest for the whole party.
                            return;
                        }
                    }
                }
            }

            List<ResourceKey<Biome>> biomeKeys = new ArrayList<>();
            for (ResourceLocation id : msg.biomeIds) {
                biomeKeys.add(ResourceKey.m_135785_(Registries.f_256952_, id));
            }

            List<ResourceKey<Structure>> structureKeys = new ArrayList<>();
            for (ResourceLocation id : msg.structureIds) {
                structureKeys.add(ResourceKey.m_135785_(Registries.f_256944_, id));
            }

            // Build reward table from the server's own quest data for the quest id; the packet's
            // reward list comes from the client and is not trusted.
            RewardTable rewardTable = null;
            // Searches assignments, then optionals, then events, and takes the first entry whose
            // id matches. With no match, or with no rewards on the match, rewardTable stays null
            // and the quest gets no table.
            QuestEntry questEntry = Stream.of(QuestDataManager.INSTANCE.getAssignments(), QuestDataManager.INSTANCE.getOptionals(),
                    QuestDataManager.INSTANCE.getEvents()).flatMap(List::stream).filter(q -> q.id.equals(msg.questId)).findFirst().orElse(null);
            if (questEntry != null && !questEntry.rewards.isEmpty()) {
                RewardTable.Builder builder = RewardTable.builder();
                for (RewardEntry r : questEntry.rewards) {
                    builder.add(r.item(), r.minCount(), r.maxCount(), r.chance());
                }
                rewardTable = builder.build();
            }

            // Immutable copies are captured by the async lambdas below, which may run after this
            // method has returned.
            final List<EntityType<? extends LivingEntity>> finalTypes = List.copyOf(types);
            final List<String> finalNames = List.copyOf(names);
            final List<Boolean> finalTempered = List.copyOf(tempered);
            final List<Float> finalScales = List.copyOf(scales);
            final List<ResourceKey<Biome>> finalBiomes = List.copyOf(biomeKeys);
            final List<ResourceKey<Structure>> finalStructures = List.copyOf(structureKeys);
            final RewardTable finalRewards = rewardTable;
            final int timeLimit = msg.timeLimitMinutes;
            final int finalMaxPlayers = msg.maxPlayers;
            final BlockPos playerPos = player.m_20183_();
            final String finalQuestId = msg.questId;

            // With no biome or structure restriction, the quest is built at once with a
            // destination ahead of the player, and no search is needed.
            if (biomeKeys.isEmpty() && structureKeys.isEmpty()) {
                BlockPos dest = forwardDestination(player);
                SlayQuest quest = new SlayQuest(finalTypes, finalNames, finalTempered, finalScales, dest, List.of(), timeLimit, finalMaxPlayers);
                if (!finalQuestId.isEmpty()) quest.setQuestId(finalQuestId);
                if (finalRewards != null) quest.setRewardTable(finalRewards);
                finalizeQuest(player, level, quest, dest, playerPos);
            } else {
                player.m_213846_(Component.m_237113_("Searching for a suitable location..."));

                // When structures are given they take priority, and any biome ids are ignored for
                // this quest.
                if (!structureKeys.isEmpty()) {
                    CompletableFuture.supplyAsync(() -> SlayQuest.createWithStructureRestriction(
                            finalTypes, finalNames, finalTempered, finalScales,
                            level, playerPos, BIOME_SEARCH_RADIUS, finalStructures, timeLimit, finalMaxPlayers
                    )).thenAccept(quest -> player.m_20194_().execute(() -> {
                        // The search runs on the common async pool, but this callback is passed to
                        // the server's execute, so quest setup and messages happen back on the
                        // server thread. A null quest means the search found no match.
                        if (quest == null) {
                            player.m_213846_(Component.m_237113_("The required structure was not found nearby."));
                            return;
                        }
                        if (!finalQuestId.isEmpty()) quest.setQuestId(finalQuestId);
                        if (finalRewards != null) quest.setRewardTable(finalRewards);
                        finalizeQuest(player, level, quest, quest.getDestination(), playerPos);
                    }));
                } else {
                    // Biome searches also receive DESTINATION_DISTANCE, which the structure search
                    // does not.
                    CompletableFuture.supplyAsync(() -> SlayQuest.createWithBiomeRestriction(
                            finalTypes, finalNames, finalTempered, finalScales,
                            level, playerPos, BIOME_SEARCH_RADIUS, DESTINATION_DISTANCE, finalBiomes, timeLimit, finalMaxPlayers
                    )).thenAccept(quest -> player.m_20194_().execute(() -> {
                        if (quest == null) {
                            player.m_213846_(Component.m_237113_("The required biome was not found nearby."));
                            return;
                        }
                        if (!finalQuestId.isEmpty()) quest.setQuestId(finalQuestId);
                        if (finalRewards != null) quest.setRewardTable(finalRewards);
                        finalizeQuest(player, level, quest, quest.getDestination(), playerPos);
                    }));
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Passed to both restricted searches; DESTINATION_DISTANCE is also the horizontal block
     * distance used by forwardDestination.
     */
    private static final int BIOME_SEARCH_RADIUS = 3000;
    private static final int DESTINATION_DISTANCE = 200;

    /**
     * Shared by the immediate and async paths, so quest id and reward table must already be set on
     * the quest before it is called.
     */
    private static void finalizeQuest(ServerPlayer player, ServerLevel level, SlayQuest quest,
                                      BlockPos dest, BlockPos playerPos) {
        // If tracking is refused, no chunk sync, path request or acceptance message follows; any
        // message about the refusal comes from QuestManager.
        if (!QuestManager.startTrackingQuest(player, quest)) {
            return;
        }
        // Chunks between the start and destination are pushed to PathfindingCore before the path
        // request, so the pathfinder has their data.
        syncChunks(level, playerPos, dest);
        // The callback may run later; a failed result leaves the quest with no active path, but
        // the quest stays tracked.
        PathfindingCore.getInstance().requestPath(playerPos, dest, result -> {
            if (result.success) quest.setActivePath(result.path);
        });
        player.m_213846_(Component.m_237113_("Quest accepted! Tracking targets at: " + dest.m_123344_()));
    }

    private static boolean checkAllPrerequisites(ServerPlayer player, Predicate<String> hasCompletedQuest,
                                                   List<String> questIds, List<String> advancementIds, boolean orMode) {
        // With no quest and no advancement prerequisites the check passes, even in OR mode.
        if (questIds.isEmpty() && advancementIds.isEmpty()) return true;
        // OR mode returns on the first met prerequisite. For example, with quests [a, b] where
        // only b is done, OR gives true and AND gives false.
        if (orMode) {
            for (String id : questIds) {
                if (hasCompletedQuest.test(id)) return true;
            }
            for (String id : advancementIds) {
                if (hasAdvancement(player, id)) return true;
            }
            return false;
        } else {
            // AND mode returns false on the first unmet prerequisite, checking quests before
            // advancements.
            for (String id : questIds) {
                if (!hasCompletedQuest.test(id)) return false;
            }
            for (String id : advancementIds) {
                if (!hasAdvancement(player, id)) return false;
            }
            return true;
        }
    }

    private static boolean hasAdvancement(ServerPlayer player, String advancementId) {
        try {
            Advancement adv = player.m_20194_().m_129889_().m_136041_(new ResourceLocation(advancementId));
            // A null lookup result counts as not earned. The catch turns any exception, such as a
            // malformed id string rejected by the ResourceLocation constructor, into false.
            return adv != null && player.m_8960_().m_135996_(adv).m_8193_();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Splits on underscores and capitalises each word, skipping empty pieces, so "cave_spider"
     * becomes "Cave Spider" and "__x" becomes "X".
     */
    private static String formatEntityName(String path) {
        String[] words = path.split("_");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (!w.isEmpty()) {
                if (!sb.isEmpty()) sb.append(' ');
                sb.append(Character.toUpperCase(w.charAt(0)));
                if (w.length() > 1) sb.append(w.substring(1));
            }
        }
        return sb.toString();
    }

    private static BlockPos forwardDestination(ServerPlayer player) {
        Vec3 look = player.m_20154_();
        double xzLen = Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_);
        // A near-zero horizontal length means the player looks almost straight up or down, so
        // there is no direction to scale. The method falls back to the player's position built
        // with (DESTINATION_DISTANCE, 0, 0).
        if (xzLen < 1e-6) {
            return player.m_20183_().m_7918_(DESTINATION_DISTANCE, 0, 0);
        }
        // Scaling the horizontal look components to length DESTINATION_DISTANCE: look 0.3 and 0.4
        // give xzLen 0.5 and scale 400, so the offsets are 120 and 160, exactly 200 blocks. Y is
        // fixed at 64, and the int casts truncate toward zero.
        double scale = (double) DESTINATION_DISTANCE / xzLen;
        return new BlockPos(
                (int) (player.m_20185_() + look.f_82479_ * scale),
                64,
                (int) (player.m_20189_() + look.f_82481_ * scale));
    }

    /**
     * Covers the chunk rectangle spanning both positions plus a two-chunk margin on every side.
     * The cost grows with the area between the points.
     */
    private static void syncChunks(ServerLevel level, BlockPos from, BlockPos to) {
        ChunkPos startChunk = new ChunkPos(from);
        ChunkPos endChunk = new ChunkPos(to);
        // For example, chunks (0, 0) and (12, -3) give x from -2 to 14 and z from -5 to 2, which
        // is 17 × 8 = 136 chunks visited.
        int minCX = Math.min(startChunk.f_45578_, endChunk.f_45578_) - 2;
        int maxCX = Math.max(startChunk.f_45578_, endChunk.f_45578_) + 2;
        int minCZ = Math.min(startChunk.f_45579_, endChunk.f_45579_) - 2;
        int maxCZ = Math.max(startChunk.f_45579_, endChunk.f_45579_) + 2;
        for (int cx = minCX; cx <= maxCX; cx++) {
            for (int cz = minCZ; cz <= maxCZ; cz++) {
                // Only chunks that pass the level check are sent to PathfindingCore; the rest of
                // the rectangle is skipped.
                if (level.m_7232_(cx, cz))
                    PathfindingCore.getInstance().updateChunkSynchronous(level.m_6325_(cx, cz));
            }
        }
    }
}
