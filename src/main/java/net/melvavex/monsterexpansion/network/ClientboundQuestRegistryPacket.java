/*
 * Carries the monster ref registry and three quest lists from server to client and installs them
 * into MonsterRefManager and QuestDataManager there. encode writes the ref map first, then the
 * assignment, optional and event lists through writeQuestList. decode reads the same fields in the
 * same order, so a field added on one side must be added at the same spot on the other. Quest
 * objectives travel as entity id, tempered flag and scale only, and readQuestList rebuilds each
 * one by searching the already decoded ref map, which is why the refs must come first. handle then
 * hands all four collections to the two managers on the client's main thread.
 */
package net.melvavex.monsterexpansion.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.melvavex.monsterexpansion.data.MonsterRefManager;
import net.melvavex.monsterexpansion.data.QuestDataManager;
import net.melvavex.monsterexpansion.quest.reward.RewardEntry;
import net.melvavex.monsterexpansion.screen.entry.MonsterRef;
import net.melvavex.monsterexpansion.screen.entry.QuestEntry;

/**
 * Server → Client: sends the monster ref registry and all loaded quest lists to connected clients.
 */
public class ClientboundQuestRegistryPacket {

    // Monster ref registry: key → metadata
    private final Map<ResourceLocation, MonsterRef> monsterRefs;

    // Quest lists
    private final List<QuestEntry> assignments;
    private final List<QuestEntry> optionals;
    private final List<QuestEntry> events;

    /**
     * Keeps references to the given map and lists rather than copies, so changes made to them
     * before encoding show up in what is sent.
     */
    public ClientboundQuestRegistryPacket(Map<ResourceLocation, MonsterRef> monsterRefs, List<QuestEntry> assignments, List<QuestEntry> optionals, List<QuestEntry> events) {
        this.monsterRefs = monsterRefs;
        this.assignments = assignments;
        this.optionals   = optionals;
        this.events      = events;
    }

    // ── Serialization ─────────────────────────────────────────────────────────

    public static void encode(ClientboundQuestRegistryPacket msg, FriendlyByteBuf buf) {
        // Monster refs
        buf.writeInt(msg.monsterRefs.size());
        // Per entry: key, name, small icon, big icon, entity id, tempered flag, scale, the exact
        // order decode reads them in. The map's iteration order does not matter because decode
        // keys each ref by its ResourceLocation again.
        for (Map.Entry<ResourceLocation, MonsterRef> e : msg.monsterRefs.entrySet()) {
            buf.m_130085_(e.getKey());
            MonsterRef ref = e.getValue();
            buf.m_130083_(ref.name);
            buf.m_130085_(ref.smallIcon);
            buf.m_130085_(ref.bigIcon);
            buf.m_130085_(ref.entityId);
            buf.writeBoolean(ref.tempered);
            buf.writeFloat(ref.scale);
        }
        // Quest lists
        writeQuestList(buf, msg.assignments);
        writeQuestList(buf, msg.optionals);
        writeQuestList(buf, msg.events);
    }

    public static ClientboundQuestRegistryPacket decode(FriendlyByteBuf buf) {
        // Monster refs
        int refCount = buf.readInt();
        Map<ResourceLocation, MonsterRef> refs = new HashMap<>(refCount);
        for (int i = 0; i < refCount; i++) {
            ResourceLocation key = buf.m_130281_();
            Component name = buf.m_130238_();
            ResourceLocation smallIcon = buf.m_130281_();
            ResourceLocation bigIcon = buf.m_130281_();
            ResourceLocation entityId = buf.m_130281_();
            boolean tempered = buf.readBoolean();
            float scale = buf.readFloat();
            // A repeated key overwrites the earlier ref, so the map can end up with fewer entries
            // than refCount.
            refs.put(key, new MonsterRef(name, smallIcon, bigIcon, entityId, tempered, scale));
        }
        // Quest lists — objectives are resolved from refs map
        List<QuestEntry> assignments = readQuestList(buf, refs);
        List<QuestEntry> optionals   = readQuestList(buf, refs);
        List<QuestEntry> events      = readQuestList(buf, refs);
        return new ClientboundQuestRegistryPacket(refs, assignments, optionals, events);
    }

    // ── Handler ───────────────────────────────────────────────────────────────

    public static void handle(ClientboundQuestRegistryPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the body to the main game thread, and unsafeRunWhenOn runs it only on
        // the client dist, so a dedicated server that receives this does nothing.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            MonsterRefManager.INSTANCE.acceptSynced(msg.monsterRefs);
            QuestDataManager.INSTANCE.acceptSynced(msg.assignments, msg.optionals, msg.events);
        }));
        // Marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static void writeQuestList(FriendlyByteBuf buf, List<QuestEntry> quests) {
        // Each quest goes out as id, name, objective text, difficulty, time limit, max players,
        // type name, one-time flag, description and prerequisite mode name, followed by the
        // counted objective, condition, biome, structure, reward and prerequisite sections.
        buf.writeInt(quests.size());
        for (QuestEntry q : quests) {
            buf.m_130070_(q.id);
            buf.m_130083_(q.name);
            buf.m_130083_(q.objective);
            buf.writeInt(q.difficulty);
            buf.writeInt(q.timeLimit);
            buf.writeInt(q.maxPlayers);
            // Enums travel by constant name; decode uses valueOf, which throws
            // IllegalArgumentException if the receiving side has no constant of that name.
            buf.m_130070_(q.type.name());
            buf.writeBoolean(q.oneTime);
            buf.m_130083_(q.description);
            buf.m_130070_(q.prerequisiteMode.name());

            // Write each objective's metadata directly (inline — no deduplication needed)
            buf.writeInt(q.objectives.size());
            for (MonsterRef ref : q.objectives) {
                buf.m_130085_(ref.entityId);
                buf.writeBoolean(ref.tempered);
                buf.writeFloat(ref.scale);
            }
            // conditions
            buf.writeInt(q.conditions.size());
            for (String c : q.conditions) buf.m_130070_(c);
            // biomes and structures (null tags are flagged with a boolean)
            buf.writeBoolean(q.biomeTag != null);
            if (q.biomeTag != null) buf.m_130085_(q.biomeTag);

            buf.writeInt(q.manualBiomes.size());
            for (String b : q.manualBiomes) buf.m_130070_(b);

            buf.writeBoolean(q.structureTag != null);
            if (q.structureTag != null) buf.m_130085_(q.structureTag);

            buf.writeInt(q.manualStructures.size());
            for (String s : q.manualStructures) buf.m_130070_(s);
            // Rewards
            buf.writeInt(q.rewards.size());
            for (RewardEntry r : q.rewards) {
                // The item supplier is resolved at encode time; an item with no registry key is
                // sent as minecraft:air so every reward still has all four fields.
                ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(r.item().get());
                buf.m_130085_(itemId != null ? itemId : new ResourceLocation("minecraft", "air"));
                buf.writeInt(r.minCount());
                buf.writeInt(r.maxCount());
                buf.writeFloat(r.chance());
            }

            // Prerequisites
            buf.writeInt(q.prerequisites.size());
            for (QuestEntry.Prerequisite p : q.prerequisites) {
                buf.m_130070_(p.type().name());
                buf.m_130070_(p.id());
                buf.m_130083_(p.displayName());
            }
        }
    }

    private static List<QuestEntry> readQuestList(FriendlyByteBuf buf, Map<ResourceLocation, MonsterRef> refs) {
        int count = buf.readInt();
        List<QuestEntry> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            String id = buf.m_130277_();
            Component name = buf.m_130238_();
            Component objective = buf.m_130238_();
            int difficulty = buf.readInt();
            int timeLimit = buf.readInt();
            int maxPlayers = buf.readInt();
            // valueOf throws on a name the client does not define, which aborts the whole decode.
            QuestEntry.QuestType type = QuestEntry.QuestType.valueOf(buf.m_130277_());
            boolean oneTime = buf.readBoolean();
            Component description = buf.m_130238_();
            QuestEntry.PrerequisiteMode prereqMode = QuestEntry.PrerequisiteMode.valueOf(buf.m_130277_());

            // Reconstruct objectives — find matching ref by metadata, fallback to inline entry
            int objCount = buf.readInt();
            List<MonsterRef> objectives = new ArrayList<>(objCount);
            for (int j = 0; j < objCount; j++) {
                ResourceLocation entityId = buf.m_130281_();
                boolean tempered = buf.readBoolean();
                float scale = buf.readFloat();

                // For each objective the first ref whose entity id, tempered flag and scale all
                // match is reused. Scale is compared with exact float equality, so 1.5f matches
                // only 1.5f, and when several refs match, HashMap iteration order decides which
                // one wins.
                MonsterRef matched = null;
                for (MonsterRef ref : refs.values()) {
                    if (ref.entityId.equals(entityId) && ref.tempered == tempered && ref.scale == scale) {
                        matched = ref; break;
                    }
                }
                // The synthesised ref is not added to refs, so every unmatched objective gets its
                // own instance.
                if (matched == null) {
                    // Synthesise a minimal ref — Unknown name, entity id in place of the icons
                    matched = new MonsterRef(Component.m_237113_("Unknown"),
                            entityId, entityId, entityId, tempered, scale);
                }
                objectives.add(matched);
            }
            // conditions
            int condCount = buf.readInt();
            List<String> conditions = new ArrayList<>(condCount);
            for (int j = 0; j < condCount; j++) conditions.add(buf.m_130277_());
            // biomes and structures
            ResourceLocation biomeTag = buf.readBoolean() ? buf.m_130281_() : null;
            int biomeCount = buf.readInt();
            List<String> manualBiomes = new ArrayList<>(biomeCount);
            for (int j = 0; j < biomeCount; j++) manualBiomes.add(buf.m_130277_());

            ResourceLocation structureTag = buf.readBoolean() ? buf.m_130281_() : null;
            int structCount = buf.readInt();
            List<String> manualStructures = new ArrayList<>(structCount);
            for (int j = 0; j < structCount; j++) manualStructures.add(buf.m_130277_());

            // Rewards
            int rewardCount = buf.readInt();
            List<RewardEntry> rewards = new ArrayList<>(rewardCount);
            for (int j = 0; j < rewardCount; j++) {
                ResourceLocation itemRL = buf.m_130281_();
                // All four reward fields are read before the registry lookup, so a reward dropped
                // for a null item still leaves the buffer positioned at the next one, and rewards
                // may end up shorter than rewardCount.
                int minCount = buf.readInt(); int maxCount = buf.readInt(); float chance = buf.readFloat();
                Item item = ForgeRegistries.ITEMS.getValue(itemRL);
                if (item != null) {
                    // Unknown items are skipped
                    final Item finalItem = item;
                    rewards.add(new RewardEntry(() -> finalItem, minCount, maxCount, chance));
                }
            }

            // Prerequisites
            int prereqCount = buf.readInt();
            List<QuestEntry.Prerequisite> prerequisites = new ArrayList<>(prereqCount);
            for (int j = 0; j < prereqCount; j++) {
                QuestEntry.PrerequisiteType pType = QuestEntry.PrerequisiteType.valueOf(buf.m_130277_());
                // Java evaluates arguments left to right, so the id is read before the display
                // name, matching encode.
                prerequisites.add(new QuestEntry.Prerequisite(pType, buf.m_130277_(), buf.m_130238_()));
            }

            // Constructor argument order differs from wire order: description, rewards,
            // prerequisites, mode and the one-time flag come after the location fields here.
            list.add(new QuestEntry(id, name, objective, difficulty, timeLimit, maxPlayers, type,
                    objectives, conditions, biomeTag, manualBiomes, structureTag, manualStructures,
                    description, rewards, prerequisites, prereqMode, oneTime));
        }
        return list;
    }
}
