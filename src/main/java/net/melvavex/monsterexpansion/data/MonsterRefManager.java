package net.melvavex.monsterexpansion.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.melvavex.monsterexpansion.MonsterExpansion;
import net.melvavex.monsterexpansion.screen.entry.MonsterRef;

/**
 * JSON resource reload listener that loads monster reference entries from datapacks.
 * <p>
 * Data files are placed in {@code data/<namespace>/monster_ref/*.json}
 * and loaded automatically during datapack reload.
 * <p>
 * Each file is a JSON object defining a single monster reference:
 * <pre>
 * {
 *   "entity_id": "&lt;namespace&gt;:&lt;entity&gt;",
 *   "small_icon": "&lt;namespace&gt;:&lt;path to small icon&gt;",
 *   "big_icon": "&lt;namespace&gt;:&lt;path to big icon&gt;",
 *   "tempered": false,
 *   "scale": 3
 * }
 * </pre>
 * Files that fail to parse are skipped with a logged error.
 */
public class MonsterRefManager extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static final MonsterRefManager INSTANCE = new MonsterRefManager();

    /**
     * This starts empty, so get() returns null until the first reload or sync.
     */
    private Map<ResourceLocation, MonsterRef> registry = Map.of();

    private MonsterRefManager() {
        super(GSON, "monster_ref");
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, MonsterRef> newRegistry = new HashMap<>();

        for (Map.Entry<ResourceLocation, JsonElement> fileEntry : objects.entrySet()) {
            try {
                // A file that is not a JSON object throws here. It is logged and skipped, and the
                // other files still load.
                JsonObject obj = fileEntry.getValue().getAsJsonObject();
                MonsterRef ref = parseRef(obj, fileEntry.getKey());
                if (ref != null) {
                    // The registry is keyed by the data file's location, not by the entity_id
                    // inside it.
                    newRegistry.put(fileEntry.getKey(), ref);
                }
            } catch (Exception e) {
                MonsterExpansion.LOGGER.error("Error loading monster_ref file {}: {}", fileEntry.getKey(), e.getMessage());
            }
        }

        // Map.copyOf gives an unmodifiable snapshot, so callers of getRegistry() and getAll()
        // cannot change it. It throws if any key or value is null.
        this.registry = Map.copyOf(newRegistry);
        MonsterExpansion.LOGGER.info("Loaded {} monster_ref entries from datapacks", registry.size());
    }

    private MonsterRef parseRef(JsonObject obj, ResourceLocation source) {
        // entity_id is required — we need it to build the translatable name
        String entityIdStr = GsonHelper.m_13851_(obj, "entity_id", "");
        if (entityIdStr.isEmpty()) {
            MonsterExpansion.LOGGER.warn("monster_ref in {} is missing 'entity_id', skipping", source);
            return null;
        }

        String smallIcon = GsonHelper.m_13851_(obj, "small_icon", "");
        String bigIcon = GsonHelper.m_13851_(obj, "big_icon", "");
        boolean tempered = GsonHelper.m_13855_(obj, "tempered", false);
        float scale = GsonHelper.m_13820_(obj, "scale", 1.0f);

        ResourceLocation entityId = new ResourceLocation(entityIdStr);
        // Translatable name built from the entity's translation key.
        Component name = Component.m_237115_("entity." + entityId.m_135827_() + "." + entityId.m_135815_());

        return new MonsterRef(
                name,
                new ResourceLocation(smallIcon),
                new ResourceLocation(bigIcon),
                entityId,
                tempered,
                scale
        );
    }

    /**
     * Get a monster ref by its id, the data file's location. Returns null if not found.
     */
    @Nullable
    public MonsterRef get(ResourceLocation refId) {
        return registry.get(refId);
    }

    /**
     * Get a monster ref by its id string, the data file's location. Returns null if not found.
     */
    @Nullable
    public MonsterRef get(String refId) {
        // This builds a ResourceLocation from the string, so a malformed id can throw instead of
        // returning null.
        return registry.get(new ResourceLocation(refId));
    }

    /**
     * Get all registered monster refs.
     */
    public Collection<MonsterRef> getAll() {
        return registry.values();
    }

    /**
     * Get the full registry map.
     */
    public Map<ResourceLocation, MonsterRef> getRegistry() {
        return registry;
    }

    /**
     * Replace the registry with a synced copy.
     */
    public void acceptSynced(Map<ResourceLocation, MonsterRef> synced) {
        // This replaces the whole registry in one assignment, using the same unmodifiable snapshot
        // as apply(). A null key or value in the synced map makes this throw, and the old registry
        // is kept.
        this.registry = Map.copyOf(synced);
    }
}
