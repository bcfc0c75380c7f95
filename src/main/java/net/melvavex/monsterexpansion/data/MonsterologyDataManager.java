/*
 * Loads monsterology entries from JSON files under the "monsterology" resource folder. Each file
 * becomes a MonsterologyEntry that links a MonsterRef to display texts, textures, weakness values
 * and item drops. apply walks every file, hands each JSON object to parseEntry, leaves out
 * rejected or failing files, sorts the rest and stores them in entries with one assignment.
 * parseEntry looks up MonsterRefManager.INSTANCE, so that manager must already hold the referenced
 * refs before this one runs. acceptSynced can overwrite entries with a list from elsewhere, and
 * getEntries returns whichever list was stored last.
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
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.melvavex.monsterexpansion.MonsterExpansion;
import net.melvavex.monsterexpansion.screen.entry.MonsterRef;
import net.melvavex.monsterexpansion.screen.entry.MonsterologyEntry;

public class MonsterologyDataManager extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Single shared instance; the constructor is private, so all loading and reading go through
     * this object.
     */
    public static final MonsterologyDataManager INSTANCE = new MonsterologyDataManager();

    /**
     * Starts as an empty immutable list, so getEntries returns no entries rather than null before
     * the first load or sync.
     */
    private List<MonsterologyEntry> entries = List.of();

    private MonsterologyDataManager() {
        // The Gson instance and the directory name "monsterology" go to the superclass, which
        // builds the map of files that apply receives.
        super(GSON, "monsterology");
    }

    @SuppressWarnings("null")
    protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Entries are collected in a local list and published only at the end, so the field is
        // never left holding a half-built list.
        List<MonsterologyEntry> loaded = new ArrayList<>();

        for (Map.Entry<ResourceLocation, JsonElement> fileEntry : objects.entrySet()) {
            // An exception from one file is logged with that file's id and skips only that file,
            // and the remaining files still load. Causes include a root that is not a JSON object
            // and an invalid ResourceLocation string.
            try {
                @SuppressWarnings("null") JsonObject obj = fileEntry.getValue().getAsJsonObject();
                MonsterologyEntry entry = parseEntry(obj, fileEntry.getKey());
                // parseEntry signals a rejected file with null rather than an exception, so these
                // files are left out without any error log here.
                if (entry != null) {
                    loaded.add(entry);
                }
            } catch (Exception e) {
                MonsterExpansion.LOGGER.error("Error loading monsterology file {}: {}", fileEntry.getKey(), e.getMessage());
            }
        }

        // Sort by threat level, then sort_order
        loaded.sort(Comparator.comparingInt(MonsterologyEntry::threatLevel)
                .thenComparingInt(MonsterologyEntry::sortOrder));

        // After sorting, an entry with threat 1 and order 5 comes before one with threat 2 and
        // order 0, and two threat-2 entries are ordered by sort_order. List.copyOf then stores an
        // immutable snapshot.
        this.entries = List.copyOf(loaded);
        MonsterExpansion.LOGGER.info("Loaded {} monsterology entries from datapacks", entries.size());
    }

    private MonsterologyEntry parseEntry(JsonObject obj, ResourceLocation source) {
        // monster_ref is the only required field: an empty value ends parsing with a warning and a
        // null result.
        String monsterRefId = GsonHelper.m_13851_(obj, "monster_ref", "");
        if (monsterRefId.isEmpty()) {
            MonsterExpansion.LOGGER.warn("Monsterology file {} is missing 'monster_ref', skipping", source);
            return null;
        }

        // The ref must already be known to MonsterRefManager; a null lookup skips the whole entry
        // rather than building one without a monster.
        MonsterRef ref = MonsterRefManager.INSTANCE.get(monsterRefId);
        if (ref == null) {
            MonsterExpansion.LOGGER.warn("Unknown monster_ref '{}' in monsterology file {}, skipping", monsterRefId, source);
            return null;
        }

        String title = GsonHelper.m_13851_(obj, "title", "Unknown");
        String type = GsonHelper.m_13851_(obj, "type", "Unknown");
        int threatLevel = GsonHelper.m_13824_(obj, "threat_level", 1);
        int sortOrder = GsonHelper.m_13824_(obj, "sort_order", 0);
        String lore = GsonHelper.m_13851_(obj, "lore", "");
        String tips = GsonHelper.m_13851_(obj, "fighting_tips", "");

        ResourceLocation biomeTag = null;
        // biome_tag stays null when the key is absent, holds JSON null, or holds an empty string;
        // only a non-empty string becomes a ResourceLocation.
        if (obj.has("biome_tag") && !obj.get("biome_tag").isJsonNull()) {
            String tagStr = GsonHelper.m_13906_(obj, "biome_tag");
            if (!tagStr.isEmpty()) biomeTag = new ResourceLocation(tagStr);
        }

        boolean hasWeaknesses = GsonHelper.m_13855_(obj, "has_elemental_effectiveness", false);
        boolean hasHitzones = GsonHelper.m_13855_(obj, "has_hitzones", false);
        ResourceLocation silhouetteTexture = null;
        ResourceLocation hitzoneTexture = null;
        // Both texture keys are checked for presence only; when a key is missing its texture stays
        // null.
        if (obj.has("silhouette_texture")) {
            silhouetteTexture = new ResourceLocation(GsonHelper.m_13906_(obj, "silhouette_texture"));
        }
        if (obj.has("hitzone_texture")) {
            hitzoneTexture = new ResourceLocation(GsonHelper.m_13906_(obj, "hitzone_texture"));
        }

        int iceWeakness = GsonHelper.m_13824_(obj, "ice_effectiveness", 0);
        int fireWeakness = GsonHelper.m_13824_(obj, "fire_effectiveness", 0);

        // Parse drops array
        List<MonsterologyEntry.DropData> drops = new ArrayList<>();
        if (obj.has("drops")) {
            // Each drop needs an item id. Drops with an empty id are skipped silently, and ids
            // missing from the item registry are skipped with a warning, so one bad drop loses
            // neither the other drops nor the entry.
            for (JsonElement el : GsonHelper.m_13933_(obj, "drops")) {
                JsonObject dObj = el.getAsJsonObject();
                String itemId = GsonHelper.m_13851_(dObj, "item", "");
                int rarity = GsonHelper.m_13824_(dObj, "rarity", 1);
                String range = GsonHelper.m_13851_(dObj, "range", "1");
                String chance = GsonHelper.m_13851_(dObj, "chance", "100%");
                boolean tail = GsonHelper.m_13855_(dObj, "tail_drop", false);

                if (itemId.isEmpty()) continue;

                @SuppressWarnings("null") ResourceLocation itemRL = new ResourceLocation(itemId);
                Item item = ForgeRegistries.ITEMS.getValue(itemRL);
                // containsKey decides whether the item exists; the value from getValue is used
                // only after that check passes.
                if (ForgeRegistries.ITEMS.containsKey(itemRL)) {
                    drops.add(new MonsterologyEntry.DropData(new ItemStack(item), rarity, range, chance, tail));
                } else {
                    MonsterExpansion.LOGGER.warn("Unknown drop item '{}' in monsterology file {}, skipping", itemId, source);
                }
            }
        }

        // Translation keys are built from the ns and path of the monster_ref, in forms such as
        // monsterology.<ns>.<path>.title, and each key is paired with the matching JSON text read
        // above.
        ResourceLocation refLoc = new ResourceLocation(monsterRefId);
        String ns = refLoc.m_135827_();
        String path = refLoc.m_135815_();
        return new MonsterologyEntry(
                refLoc,
                ref,
                Component.m_264568_("monsterology." + ns + "." + path + ".title", title),
                Component.m_264568_("monsterology." + ns + "." + path + ".type", type),
                threatLevel,
                sortOrder,
                biomeTag,
                hasWeaknesses,
                hasHitzones,
                silhouetteTexture,
                hitzoneTexture,
                iceWeakness,
                fireWeakness,
                Component.m_264568_("monsterology." + ns + "." + path + ".lore", lore),
                Component.m_264568_("monsterology." + ns + "." + path + ".fighting_tips", tips),
                List.copyOf(drops)
        );
    }

    public List<MonsterologyEntry> getEntries() {
        // Returns the list stored by the last apply or acceptSynced call; both store an immutable
        // copy, so callers can't modify it.
        return entries;
    }

    /** Replaces the loaded entries with a synced list. */
    public void acceptSynced(List<MonsterologyEntry> synced) {
        // Copying means later changes to the caller's list don't reach entries; a null list or a
        // null element throws NullPointerException.
        this.entries = List.copyOf(synced);
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> o, ResourceManager manager, ProfilerFiller filler) {
        // Delegates straight to apply, so both entry points run the same parsing and sorting.
        this.apply(o, manager, filler);
    }
}
