package net.melvavex.monsterexpansion.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.melvavex.monsterexpansion.MonsterExpansion;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;

/**
 * JSON resource reload listener that loads armor element resistance data from datapacks.
 * <p>
 * Data files are placed in {@code data/<namespace>/armor_data/*.json}
 * and loaded automatically during datapack reload.
 * <p>
 * Supports both single JSON object and JSON array formats per file.
 * Files that fail to parse are skipped with a logged error.
 * <p>
 * JSON schema per entry:
 * <pre>
 * {
 *   "item": "minecraft:iron_helmet",
 *   "resistances": {
 *     "FIRE": 14
 *   }
 * }
 * </pre>
 * Element type names are matched case-insensitively against {@link DamageTypes.ElementType}.
 */
public class ArmorDataManager extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static final ArmorDataManager INSTANCE = new ArmorDataManager();

    /**
     * This map is replaced as a whole on each reload and never edited in place, so a lookup sees
     * either the old data set or the new one.
     */
    private Map<ResourceLocation, ArmorEntry> armorData = new HashMap<>();

    private ArmorDataManager() {
        super(GSON, "armor_data");
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler) {
        // The new data is built in a fresh map, so a reload that drops files also drops their
        // entries instead of keeping stale ones.
        Map<ResourceLocation, ArmorEntry> newData = new HashMap<>();

        int loaded = 0;
        for (Map.Entry<ResourceLocation, JsonElement> fileEntry : objects.entrySet()) {
            JsonElement root = fileEntry.getValue();

            // One bad element in an array file stops the rest of that file. Entries from the same
            // file that were already put into newData stay loaded.
            try {
                // A root that is neither an array nor an object is ignored without a log message.
                if (root.isJsonArray()) {
                    for (JsonElement element : root.getAsJsonArray()) {
                        // The count includes every accepted entry, even when a later one for the
                        // same item overwrites it. So it can be larger than the number of distinct
                        // items.
                        loaded += parseEntry(element.getAsJsonObject(), newData, fileEntry.getKey());
                    }
                } else if (root.isJsonObject()) {
                    loaded += parseEntry(root.getAsJsonObject(), newData, fileEntry.getKey());
                }
            } catch (Exception e) {
                MonsterExpansion.LOGGER.error("Error loading armor data file {}: {}", fileEntry.getKey(), e.getMessage());
            }
        }

        this.armorData = newData;
        MonsterExpansion.LOGGER.info("Loaded {} armor data entries from datapacks", loaded);
    }

    private int parseEntry(JsonObject obj, Map<ResourceLocation, ArmorEntry> map, ResourceLocation source) {
        if (!obj.has("item")) {
            MonsterExpansion.LOGGER.warn("Armor data entry in {} is missing 'item' field, skipping", source);
            return 0;
        }

        String itemStr = GsonHelper.m_13906_(obj, "item");
        ResourceLocation itemId = ResourceLocation.m_135820_(itemStr);
        if (itemId == null) {
            MonsterExpansion.LOGGER.warn("Invalid item id '{}' in armor data {}, skipping", itemStr, source);
            return 0;
        }

        Map<DamageTypes.ElementType, Integer> resistances = new EnumMap<>(DamageTypes.ElementType.class);
        if (obj.has("resistances")) {
            JsonObject resObj = obj.getAsJsonObject("resistances");
            for (Map.Entry<String, JsonElement> resEntry : resObj.entrySet()) {
                try {
                    // toUpperCase uses the default locale, so the match against enum names depends
                    // on it. An unknown name throws IllegalArgumentException and only that one
                    // resistance is skipped.
                    DamageTypes.ElementType type = DamageTypes.ElementType.valueOf(resEntry.getKey().toUpperCase());
                    // A non-numeric string throws NumberFormatException, which is an
                    // IllegalArgumentException and is caught above. It is then logged as an
                    // unknown element type. Other non-number values throw past this catch and
                    // abort the whole file.
                    int value = resEntry.getValue().getAsInt();
                    resistances.put(type, value);
                } catch (IllegalArgumentException e) {
                    MonsterExpansion.LOGGER.warn("Unknown element type '{}' in armor data {}, skipping resistance", resEntry.getKey(), source);
                }
            }
        }

        // The entry is stored even when there are no resistances, giving an empty map. A later
        // entry for the same item, from any file, replaces this one.
        map.put(itemId, new ArmorEntry(resistances));
        return 1;
    }

    /**
     * Returns the armor data entry for a given item, if one exists.
     */
    public Optional<ArmorEntry> getArmorData(Item item) {
        // Items without a registry key never match, so both lookups treat them as having no data.
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        if (key == null) return Optional.empty();
        return Optional.ofNullable(armorData.get(key));
    }

    /**
     * Returns true if this item has armor resistance data.
     */
    public boolean hasArmorData(Item item) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        if (key == null) return false;
        return armorData.containsKey(key);
    }

    /**
     * A single armor data entry containing element resistances.
     *
     * @param resistances map of element type to resistance value
     */
    public record ArmorEntry(Map<DamageTypes.ElementType, Integer> resistances) {}
}
