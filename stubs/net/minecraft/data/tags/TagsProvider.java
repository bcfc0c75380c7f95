// Stand-in for net.minecraft.data.tags.TagsProvider: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.data.tags;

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
        // Entries only collect in builders: unlike the game's TagsProvider, this stub has no
        // DataProvider run step that writes them out as tag files.
        return new TagAppender<>(builders.computeIfAbsent(tag.location(), k -> new ArrayList<>()));
    }

    public static class TagAppender<T> {
        private final List<String> entries;

        TagAppender(List<String> entries) {
            this.entries = entries;
        }

        public TagAppender<T> m_206428_(TagKey<T> tag) {
            entries.add("#" + tag.location());
            return this;
        }

        public TagAppender<T> m_176839_(ResourceLocation id) {
            entries.add("?" + id);
            return this;
        }
    }
}
