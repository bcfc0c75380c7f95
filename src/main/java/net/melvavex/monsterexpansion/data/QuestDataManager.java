/*
 * Loads quest templates from JSON files under the "quest_data" resource folder and sorts them into
 * three lists, chosen by the leading folder of each file's path. apply routes each file by prefix
 * and hands it to parseQuest. It then sorts each list by difficulty and then id, and stores all
 * three. parseQuest resolves objectives through MonsterRefManager.INSTANCE and reward items
 * through the Forge item registry, so those refs and items must already be available. acceptSynced
 * can replace all three lists from elsewhere, and the getters return the current ones.
 */
package net.melvavex.monsterexpansion.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.melvavex.monsterexpansion.MonsterExpansion;
import net.melvavex.monsterexpansion.quest.reward.RewardEntry;
import net.melvavex.monsterexpansion.screen.entry.MonsterRef;
import net.melvavex.monsterexpansion.screen.entry.QuestEntry;

/**
 * JSON datapack loader for quest templates.
 * Files are split into three lists based on their subfolder:
 *   data/{ns}/quest_data/assignments/   → assignments
 *   data/{ns}/quest_data/optionals/     → optionals
 *   data/{ns}/quest_data/events/        → events
 */
public class QuestDataManager extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static final QuestDataManager INSTANCE = new QuestDataManager();

    /**
     * Matched with startsWith against the file's path, so a file at assignments/hunt_1 goes to
     * assignments, while the trailing slash keeps a folder such as assignments_old from matching.
     */
    private static final String PREFIX_ASSIGNMENTS = "assignments/";
    private static final String PREFIX_OPTIONALS   = "optionals/";
    private static final String PREFIX_EVENTS      = "events/";

    /**
     * Each list starts empty and immutable, so the getters never return null before a load or
     * sync.
     */
    private List<QuestEntry> assignments = List.of();
    private List<QuestEntry> optionals   = List.of();
    private List<QuestEntry> events      = List.of();

    private QuestDataManager() {
        super(GSON, "quest_data");
    }

    @SuppressWarnings("null")
    protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Built in locals and assigned to the fields only after parsing and sorting finish, so the
        // fields never hold partly parsed lists.
        List<QuestEntry> loadedAssignments = new ArrayList<>();
        List<QuestEntry> loadedOptionals   = new ArrayList<>();
        List<QuestEntry> loadedEvents      = new ArrayList<>();

        for (Map.Entry<ResourceLocation, JsonElement> fileEntry : objects.entrySet()) {
            // A failure in one file is logged and skips only that file. Failures include a
            // non-object root, a non-primitive element in a string array, and an invalid
            // ResourceLocation.
            try {
                String path = fileEntry.getKey().m_135815_();
                List<QuestEntry> target;
                if (path.startsWith(PREFIX_ASSIGNMENTS)) {
                    target = loadedAssignments;
                } else if (path.startsWith(PREFIX_OPTIONALS)) {
                    target = loadedOptionals;
                } else if (path.startsWith(PREFIX_EVENTS)) {
                    target = loadedEvents;
                } else {
                    // Files lying directly in quest_data or in any other folder are logged and
                    // never parsed.
                    MonsterExpansion.LOGGER.warn("Quest file {} is not in a recognized subfolder (assignments/, optionals/, events/), skipping", fileEntry.getKey());
                    continue;
                }

                @SuppressWarnings("null") JsonObject obj = fileEntry.getValue().getAsJsonObject();
                QuestEntry quest = parseQuest(obj, fileEntry.getKey());
                if (quest != null) {
                    target.add(quest);
                }
            } catch (Exception e) {
                MonsterExpansion.LOGGER.error("Error loading quest_data file {}: {}", fileEntry.getKey(), e.getMessage());
            }
        }

        // Example: difficulty 1 with id zeta sorts before difficulty 2 with id alpha; within the
        // same difficulty, ids compare as strings, so alpha precedes beta.
        Comparator<QuestEntry> sorter = Comparator
                .<QuestEntry>comparingInt(q -> q.difficulty)
                .thenComparing(q -> q.id);
        loadedAssignments.sort(sorter);
        loadedOptionals.sort(sorter);
        loadedEvents.sort(sorter);

        this.assignments = List.copyOf(loadedAssignments);
        this.optionals   = List.copyOf(loadedOptionals);
        this.events      = List.copyOf(loadedEvents);
        // The total is summed from the published lists only for the log line.
        int total = assignments.size() + optionals.size() + events.size();
        MonsterExpansion.LOGGER.info("Loaded {} quest_data entries from datapacks ({} assignments, {} optionals, {} events)",
                total, assignments.size(), optionals.size(), events.size());
    }

    private QuestEntry parseQuest(JsonObject obj, ResourceLocation source) {
        // id is required; an empty one rejects the file with a warning and a null result, which
        // apply leaves out.
        String id         = GsonHelper.m_13851_(obj, "id", "");
        if (id.isEmpty()) {
            MonsterExpansion.LOGGER.warn("Quest data in {} is missing 'id', skipping", source);
            return null;
        }
        // A file with removed set to true yields no quest, and this is logged at info level rather
        // than as a warning.
        if (GsonHelper.m_13855_(obj, "removed", false)) {
            MonsterExpansion.LOGGER.info("Quest '{}' marked removed by {}, skipping", id, source);
            return null;
        }
        String name       = GsonHelper.m_13851_(obj, "name", id);
        String objective  = GsonHelper.m_13851_(obj, "objective", "");
        int difficulty    = GsonHelper.m_13824_(obj, "difficulty", 1);
        int timeLimit     = GsonHelper.m_13824_(obj, "time_limit", 50);
        int maxPlayers    = GsonHelper.m_13824_(obj, "max_players", 4);
        // The type and prerequisite_mode strings are upper-cased before valueOf, so "slay" in JSON
        // matches SLAY. An unmatched name logs a warning and falls back to SLAY or AND
        // respectively.
        String typeStr    = GsonHelper.m_13851_(obj, "type", "slay").toUpperCase();
        boolean oneTime   = GsonHelper.m_13855_(obj, "one_time", false);
        String modeStr    = GsonHelper.m_13851_(obj, "prerequisite_mode", "and").toUpperCase();
        QuestEntry.PrerequisiteMode prerequisiteMode;
        try {
            prerequisiteMode = QuestEntry.PrerequisiteMode.valueOf(modeStr);
        } catch (IllegalArgumentException e) {
            MonsterExpansion.LOGGER.warn("Unknown prerequisite_mode '{}' in {}, defaulting to AND", modeStr, source);
            prerequisiteMode = QuestEntry.PrerequisiteMode.AND;
        }
        String description = GsonHelper.m_13851_(obj, "description", "");

        QuestEntry.QuestType type;
        try {
            type = QuestEntry.QuestType.valueOf(typeStr);
        } catch (IllegalArgumentException e) {
            MonsterExpansion.LOGGER.warn("Unknown quest type '{}' in {}, defaulting to SLAY", typeStr, source);
            type = QuestEntry.QuestType.SLAY;
        }

        // Parse objectives — array of MonsterRef IDs
        List<MonsterRef> objectives = new ArrayList<>();
        if (obj.has("objectives")) {
            for (JsonElement el : GsonHelper.m_13933_(obj, "objectives")) {
                // Each objective must be a string naming a MonsterRef; unknown names are dropped
                // one at a time with a warning, and the quest keeps the rest.
                String refId = el.getAsString();
                MonsterRef ref = MonsterRefManager.INSTANCE.get(refId);
                if (ref != null) {
                    objectives.add(ref);
                } else {
                    MonsterExpansion.LOGGER.warn("Unknown monster_ref '{}' in quest {}, skipping objective", refId, source);
                }
            }
        }

        // Parse conditions — array of free-text strings
        List<String> conditions = new ArrayList<>();
        if (obj.has("conditions")) {
            for (JsonElement el : GsonHelper.m_13933_(obj, "conditions")) {
                // Conditions are kept as raw strings with no checking of their content.
                conditions.add(el.getAsString());
            }
        }

        // Parse biome location fields
        ResourceLocation biomeTag = null;
        // The tag stays null when the key is absent, holds JSON null, or holds an empty string;
        // names in biomes are kept as plain strings beside it, and the structure fields below
        // follow the same pattern.
        if (obj.has("biome_tag") && !obj.get("biome_tag").isJsonNull()) {
            String tagStr = GsonHelper.m_13906_(obj, "biome_tag");
            if (!tagStr.isEmpty()) biomeTag = new ResourceLocation(tagStr);
        }
        List<String> manualBiomes = new ArrayList<>();
        if (obj.has("biomes")) {
            for (JsonElement el : GsonHelper.m_13933_(obj, "biomes")) {
                manualBiomes.add(el.getAsString());
            }
        }

        // Parse structure location fields
        ResourceLocation structureTag = null;
        if (obj.has("structure_tag") && !obj.get("structure_tag").isJsonNull()) {
            String tagStr = GsonHelper.m_13906_(obj, "structure_tag");
            if (!tagStr.isEmpty()) structureTag = new ResourceLocation(tagStr);
        }
        List<String> manualStructures = new ArrayList<>();
        if (obj.has("structures")) {
            for (JsonElement el : GsonHelper.m_13933_(obj, "structures")) {
                manualStructures.add(el.getAsString());
            }
        }

        // Parse rewards array
        List<RewardEntry> rewards = new ArrayList<>();
        if (obj.has("rewards")) {
            for (JsonElement el : GsonHelper.m_13933_(obj, "rewards")) {
                JsonObject rObj = el.getAsJsonObject();
                String itemId   = GsonHelper.m_13851_(rObj, "item", "");
                int minCount    = GsonHelper.m_13824_(rObj, "min_count", 1);
                int maxCount    = GsonHelper.m_13824_(rObj, "max_count", 1);
                float chance    = GsonHelper.m_13820_(rObj, "chance", 1.0f);

                // Rewards with no item id are skipped without a log, and ids missing from the item
                // registry are skipped with a warning; the quest keeps its remaining rewards.
                if (itemId.isEmpty()) continue;

                @SuppressWarnings("null") ResourceLocation itemRL = new ResourceLocation(itemId);
                Item item = ForgeRegistries.ITEMS.getValue(itemRL);
                if (ForgeRegistries.ITEMS.containsKey(itemRL)) {
                    // The resolved item is captured in a final local, so the supplier given to
                    // RewardEntry returns this same item.
                    Item finalItem = item;
                    rewards.add(new RewardEntry(() -> finalItem, minCount, maxCount, chance));
                } else {
                    MonsterExpansion.LOGGER.warn("Unknown reward item '{}' in quest {}, skipping", itemId, source);
                }
            }
        }

        List<QuestEntry.Prerequisite> prerequisites = new ArrayList<>();
        if (obj.has("prerequisites")) {
            for (JsonElement el : GsonHelper.m_13933_(obj, "prerequisites")) {
                JsonObject pObj = el.getAsJsonObject();
                String pTypeStr = GsonHelper.m_13851_(pObj, "type", "quest").toUpperCase();
                QuestEntry.PrerequisiteType pType;
                try {
                    pType = QuestEntry.PrerequisiteType.valueOf(pTypeStr);
                } catch (IllegalArgumentException e) {
                    MonsterExpansion.LOGGER.warn("Unknown prerequisite type '{}' in {}, defaulting to QUEST", pTypeStr, source);
                    pType = QuestEntry.PrerequisiteType.QUEST;
                }
                // The key holding the prerequisite's id depends on its type: advancement_id for
                // ADVANCEMENT, quest_id for every other type.
                String pId = pType == QuestEntry.PrerequisiteType.ADVANCEMENT
                        ? GsonHelper.m_13851_(pObj, "advancement_id", "")
                        : GsonHelper.m_13851_(pObj, "quest_id", "");
                String pDisplayName = GsonHelper.m_13851_(pObj, "display_name", pId);
                Component pName = Component.m_237113_(pDisplayName);
                // A prerequisite with an empty id is dropped without a warning, after its display
                // component has already been built.
                if (!pId.isEmpty()) {
                    prerequisites.add(new QuestEntry.Prerequisite(pType, pId, pName));
                }
            }
        }

        // Translation keys combine the namespace of the file's own location with the JSON id, in
        // forms such as quest.<ns>.<id>.name, so quests in two namespaces can share an id without
        // sharing keys.
        String ns = source.m_135827_();
        return new QuestEntry(
                id,
                Component.m_264568_("quest." + ns + "." + id + ".name", name),
                Component.m_264568_("quest." + ns + "." + id + ".objective", objective),
                difficulty,
                timeLimit,
                maxPlayers,
                type,
                objectives,
                conditions,
                biomeTag,
                manualBiomes,
                structureTag,
                manualStructures,
                Component.m_264568_("quest." + ns + "." + id + ".description", description),
                rewards,
                prerequisites,
                prerequisiteMode,
                oneTime
        );
    }

    /**
     * Each getter returns the list stored by the last apply or acceptSynced call, as an immutable
     * copy.
     */
    public List<QuestEntry> getAssignments() { return assignments; }
    public List<QuestEntry> getOptionals()   { return optionals; }
    public List<QuestEntry> getEvents()      { return events; }

    /** Replaces the loaded quest lists with synced ones. */
    public void acceptSynced(List<QuestEntry> syncedAssignments, List<QuestEntry> syncedOptionals, List<QuestEntry> syncedEvents) {
        // Each synced list is copied immutably; a null list or a null element throws
        // NullPointerException.
        this.assignments = List.copyOf(syncedAssignments);
        this.optionals   = List.copyOf(syncedOptionals);
        this.events      = List.copyOf(syncedEvents);
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> o, ResourceManager manager, ProfilerFiller filler) {
        // Delegates to apply, so both entry points share the same routing, parsing and sorting.
        this.apply(o, manager, filler);
    }
}
