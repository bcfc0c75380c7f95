package net.melvavex.monsterexpansion.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
 * Datapack-driven weapon data. Loads weapon entries from JSON files placed in
 * the weapon_data directory of a datapack namespace.
 *
 * Each file can be a single entry object or a JSON array of entry objects.
 *
 * Entry fields:
 *   item             (string, required) — item resource location
 *   weapon_type      (string)           — a DamageTypes.WeaponType name (default: SLASHING)
 *   element_type     (string)           — a DamageTypes.ElementType name (default: NONE)
 *   elemental_damage (float)            — Flat elemental weapon base damage (default: 0.0)
 */
public class WeaponDataManager extends SimpleJsonResourceReloadListener {

    /**
     * Pretty printing only affects how this Gson writes JSON. Reading the datapack files works the
     * same either way.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Single shared instance. It must be registered as a reload listener before apply ever fills
     * the map.
     */
    public static final WeaponDataManager INSTANCE = new WeaponDataManager();

    /** Populated during resource reload. */
    private Map<ResourceLocation, WeaponEntry> weaponData = new HashMap<>();

    /**
     * Files are read from the "weapon_data" folder of every datapack namespace. The file path
     * becomes the key in the map that apply receives.
     */
    private WeaponDataManager() {
        super(GSON, "weapon_data");
    }

    /**
     * Builds a fresh map on every reload. Entries from earlier reloads never carry over.
     */
    protected void apply(Map<ResourceLocation, JsonElement> objects,
                         ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        Map<ResourceLocation, WeaponEntry> newData = new HashMap<>();
        int loaded = 0;

        // Each file gets its own try block, so a broken file is logged and skipped without
        // stopping the others. If an array element fails partway, the entries already parsed from
        // that array stay in newData.
        for (Map.Entry<ResourceLocation, JsonElement> fileEntry : objects.entrySet()) {
            JsonElement root = fileEntry.getValue();
            try {
                if (root.isJsonArray()) {
                    for (JsonElement element : root.getAsJsonArray()) {
                        // If an array element is not an object, getAsJsonObject throws. The rest
                        // of that file is then abandoned.
                        loaded += parseEntry(element.getAsJsonObject(), newData, fileEntry.getKey());
                    }
                } else if (root.isJsonObject()) {
                    // A root that is neither an array nor an object is skipped without any log
                    // message.
                    loaded += parseEntry(root.getAsJsonObject(), newData, fileEntry.getKey());
                }
            } catch (Exception e) {
                MonsterExpansion.LOGGER.error("Error loading weapon data file {}: {}",
                        fileEntry.getKey(), e.getMessage());
            }
        }

        // The whole map is replaced in one assignment. Readers see either the old map or the new
        // one, never a half-built mix.
        this.weaponData = newData;
        // The count includes entries that later replaced an earlier entry for the same item. It
        // can be higher than the number of distinct items.
        MonsterExpansion.LOGGER.info("Loaded {} weapon data entries from datapacks", loaded);
    }

    /**
     * Returns 1 when an entry is stored and 0 when it is skipped, so the caller can add the
     * results into the loaded count.
     */
    private int parseEntry(JsonObject obj, Map<ResourceLocation, WeaponEntry> map, ResourceLocation source) {
        if (!obj.has("item")) {
            MonsterExpansion.LOGGER.warn("Weapon data entry in {} is missing 'item' field, skipping", source);
            return 0;
        }

        String itemStr = GsonHelper.m_13906_(obj, "item");
        ResourceLocation itemId = ResourceLocation.m_135820_(itemStr);
        if (itemId == null) {
            MonsterExpansion.LOGGER.warn("Invalid item id '{}' in weapon data {}, skipping", itemStr, source);
            return 0;
        }

        DamageTypes.WeaponType weaponType = DamageTypes.WeaponType.SLASHING;
        if (obj.has("weapon_type")) {
            try {
                // Names are upper-cased first, so "piercing" and "PIERCING" match the same enum
                // constant. An unknown name keeps the SLASHING default instead of failing the
                // entry.
                weaponType = DamageTypes.WeaponType.valueOf(GsonHelper.m_13906_(obj, "weapon_type").toUpperCase());
            } catch (IllegalArgumentException e) {
                MonsterExpansion.LOGGER.warn("Unknown weapon_type '{}' in {}, defaulting to SLASHING",
                        GsonHelper.m_13906_(obj, "weapon_type"), source);
            }
        }

        DamageTypes.ElementType elementType = DamageTypes.ElementType.NONE;
        if (obj.has("element_type")) {
            try {
                // Same case-insensitive lookup as weapon_type. An unknown name keeps NONE.
                elementType = DamageTypes.ElementType.valueOf(GsonHelper.m_13906_(obj, "element_type").toUpperCase());
            } catch (IllegalArgumentException e) {
                MonsterExpansion.LOGGER.warn("Unknown element_type '{}' in {}, defaulting to NONE",
                        GsonHelper.m_13906_(obj, "element_type"), source);
            }
        }

        float elementalDamage = GsonHelper.m_13820_(obj, "elemental_damage", 0.0f);

        // A later entry for the same item overwrites an earlier one, whichever file or array it
        // came from.
        map.put(itemId, new WeaponEntry(weaponType, elementType, elementalDamage));
        return 1;
    }

    /**
     * Returns the weapon data for an item, if registered in any loaded datapack.
     */
    public Optional<WeaponEntry> getWeaponData(Item item) {
        // An item with no registry key can never match an entry, so it reports as absent.
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        if (key == null) return Optional.empty();
        return Optional.ofNullable(weaponData.get(key));
    }

    /**
     * Returns whether any weapon data exists for the given item.
     */
    public boolean hasWeaponData(Item item) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        if (key == null) return false;
        return weaponData.containsKey(key);
    }

    // Reload hook: hands the prepared JSON files to apply()
    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> objects, ResourceManager manager, ProfilerFiller filler) {
        apply(objects, manager, filler);
    }

    /**
     * Weapon data entry from a datapack.
     * All type/elemental fields are pre-resolved from their string names.
     */
    public record WeaponEntry(DamageTypes.WeaponType weaponType,
                              DamageTypes.ElementType elementType,
                              float elementalDamage) {}
}
