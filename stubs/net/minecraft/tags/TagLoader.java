// Stand-in for net.minecraft.tags.TagLoader: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Tag contents: data/<ns>/tags/<folder>/<path>.json on the class path (read on first use), plus the vanilla
 * tags the stand-in declares (there is no vanilla jar). Entries are ids, "#ns:tag" references or {"id": ...}.
 */
public final class TagLoader {
    /**
     * The game's TagLoader builds every tag of a registry during a reload; here each tag is
     * resolved on its first query and cached until reload.
     */
    private static final Map<TagKey<?>, Set<ResourceLocation>> BUILTIN = new ConcurrentHashMap<>();
    private static final Map<TagKey<?>, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();
    private static final Map<TagKey<?>, Boolean> FOUND = new ConcurrentHashMap<>();
    private static volatile ResourceManager resources = ResourceManager.classpath("data");

    private TagLoader() {
    }

    /** Declares a vanilla tag and its members (ids without namespace mean minecraft:). */
    public static <T> TagKey<T> builtin(TagKey<T> tag, String... ids) {
        Set<ResourceLocation> set = BUILTIN.computeIfAbsent(tag, k -> new LinkedHashSet<>());
        for (String id : ids) set.add(new ResourceLocation(id));
        CACHE.remove(tag);
        return tag;
    }

    public static void reload(ResourceManager manager) {
        resources = manager;
        CACHE.clear();
        FOUND.clear();
    }

    public static String folder(ResourceLocation registry) {
        String p = registry.m_135815_();
        return switch (p) {
            case "item", "block", "entity_type", "fluid", "game_event" -> "tags/" + p + "s";
            default -> "tags/" + p;
        };
    }

    public static boolean has(TagKey<?> tag, ResourceLocation id) {
        return id != null && members(tag).contains(id);
    }

    public static boolean exists(TagKey<?> tag) {
        members(tag);
        return BUILTIN.containsKey(tag) || FOUND.getOrDefault(tag, false);
    }

    public static Set<ResourceLocation> members(TagKey<?> tag) {
        Set<ResourceLocation> cached = CACHE.get(tag);
        if (cached != null) return cached;
        Set<ResourceLocation> out = new LinkedHashSet<>();
        resolve(tag, out, new LinkedHashSet<>());
        Set<ResourceLocation> result = Collections.unmodifiableSet(out);
        CACHE.put(tag, result);
        return result;
    }

    private static void resolve(TagKey<?> tag, Set<ResourceLocation> out, Set<TagKey<?>> visiting) {
        if (!visiting.add(tag)) return;
        Set<ResourceLocation> builtin = BUILTIN.get(tag);
        if (builtin != null) out.addAll(builtin);
        ResourceLocation file = new ResourceLocation(tag.location().m_135827_(),
                folder(tag.registry().m_135782_()) + "/" + tag.location().m_135815_() + ".json");
        boolean found = false;
        for (Resource r : resources.m_213829_(file)) {
            found = true;
            try (Reader reader = r.m_215508_()) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
                for (JsonElement e : json.getAsJsonArray("values")) {
                    String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                    // A reference to a tag that no file or builtin defines adds nothing, and a
                    // cycle is skipped through visiting, where the game reports such tags as
                    // failed; an entry's "required" field is not read.
                    if (id.startsWith("#")) resolve(TagKey.m_203882_(tag.registry(), new ResourceLocation(id.substring(1))), out, visiting);
                    else out.add(new ResourceLocation(id));
                }
            } catch (Exception ex) {
                throw new IllegalStateException("Couldn't read tag " + tag + " from " + r.m_215506_(), ex);
            }
        }
        if (found) FOUND.put(tag, true);
        visiting.remove(tag);
    }
}
