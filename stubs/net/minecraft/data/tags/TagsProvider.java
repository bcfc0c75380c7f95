// Stand-in for net.minecraft.data.tags.TagsProvider: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** Collects tag entries from m_6577_ and turns them into the tag files' JSON. */
public abstract class TagsProvider<T> {
    protected final PackOutput f_254716_;
    protected final ResourceKey<? extends Registry<T>> f_254736_;
    protected final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final String modId;
    private final Map<ResourceLocation, List<String>> builders = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registry, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        this.f_254716_ = output;
        this.f_254736_ = registry;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void m_6577_(HolderLookup.Provider provider);

    protected TagAppender<T> m_206424_(TagKey<T> tag) {
        return new TagAppender<>(builders.computeIfAbsent(tag.location(), k -> new ArrayList<>()));
    }

    /** Runs m_6577_ and returns each tag's file content, keyed by tag id. */
    public Map<ResourceLocation, JsonObject> generate() {
        builders.clear();
        m_6577_(lookupProvider.join());
        Map<ResourceLocation, JsonObject> out = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, List<String>> e : builders.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("replace", false);
            JsonArray values = new JsonArray();
            for (String v : e.getValue()) {
                if (v.startsWith("?")) {
                    JsonObject opt = new JsonObject();
                    opt.addProperty("id", v.substring(1));
                    opt.addProperty("required", false);
                    values.add(opt);
                } else {
                    values.add(v);
                }
            }
            o.add("values", values);
            out.put(e.getKey(), o);
        }
        return out;
    }

    public static class TagAppender<T> {
        private final List<String> entries;

        TagAppender(List<String> entries) {
            this.entries = entries;
        }

        public TagAppender<T> m_255204_(ResourceKey<T> key) {
            entries.add(key.m_135782_().toString());
            return this;
        }

        public TagAppender<T> m_206428_(TagKey<T> tag) {
            entries.add("#" + tag.location());
            return this;
        }

        public TagAppender<T> m_176839_(ResourceLocation id) {
            entries.add("?" + id);
            return this;
        }

        public TagAppender<T> m_176841_(ResourceLocation tagId) {
            entries.add("?#" + tagId);
            return this;
        }
    }
}
