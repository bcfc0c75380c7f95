// Stand-in for net.minecraft.core.Registry: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

/** A registry: either its own id/value maps, or a view over a Forge registry (get/key functions). */
public class Registry<T> implements Iterable<T>, HolderLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Function<ResourceLocation, T> getter;
    private final Function<T, ResourceLocation> keyer;
    private final Supplier<? extends Iterable<ResourceLocation>> ids;

    public Registry(ResourceKey<? extends Registry<T>> key, Function<ResourceLocation, T> getter, Function<T, ResourceLocation> keyer,
                    Supplier<? extends Iterable<ResourceLocation>> ids) {
        this.key = key;
        this.getter = getter;
        this.keyer = keyer;
        this.ids = ids;
    }

    private static final Map<ResourceKey<?>, Registry<?>> VIEWS = new java.util.concurrent.ConcurrentHashMap<>();

    /** The view over the Forge registry named by this key (made on first use, the same object after). */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> forge(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) VIEWS.computeIfAbsent(key, k -> {
            net.minecraftforge.registries.ForgeRegistry<T> f = net.minecraftforge.registries.ForgeRegistry.byName(k.m_135782_());
            return new Registry<T>(key, f::getValue, f::getKey, f::getKeys);
        });
    }

    public ResourceLocation m_7981_(T value) {
        ResourceLocation id = byValue.get(value);
        return id == null && keyer != null && value != null ? keyer.apply(value) : id;
    }

    public T m_7745_(ResourceLocation id) {
        if (id == null) return null;
        T v = byId.get(id);
        return v == null && getter != null ? getter.apply(id) : v;
    }

    public T m_6246_(ResourceKey<T> k) {
        return k == null ? null : m_7745_(k.m_135782_());
    }

    public Set<ResourceLocation> m_6566_() {
        Set<ResourceLocation> out = new java.util.LinkedHashSet<>(byId.keySet());
        if (ids != null) for (ResourceLocation id : ids.get()) out.add(id);
        return out;
    }

    /** Numeric id: the entry's place in registration order. */
    public int m_7447_(T value) {
        // The game reads each entry's stored numeric id; here the id is its position in m_6566_,
        // found by walking that set on every call.
        ResourceLocation id = m_7981_(value);
        int i = 0;
        for (ResourceLocation k : m_6566_()) {
            if (k.equals(id)) return i;
            i++;
        }
        return -1;
    }

    public T m_7942_(int index) {
        int i = 0;
        for (ResourceLocation k : m_6566_()) if (i++ == index) return m_7745_(k);
        return null;
    }

    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> k) {
        T v = m_6246_(k);
        // The game returns the one Reference it keeps for each registered key; this stub builds a
        // new Reference on every call.
        return v == null ? Optional.empty() : Optional.of(new Holder.Reference<>(this, k, v));
    }

    public Holder.Reference<T> m_246971_(ResourceKey<T> k) {
        // The game's m_246971_ throws IllegalStateException for a key it lacks; this stub returns
        // a Reference whose value is null instead.
        return new Holder.Reference<>(this, k, m_6246_(k));
    }

    public Optional<HolderSet.Named<T>> m_203431_(TagKey<T> tag) {
        if (!TagLoader.exists(tag)) return Optional.empty();
        return Optional.of(m_203561_(tag));
    }

    public HolderSet.Named<T> m_203561_(TagKey<T> tag) {
        List<Holder<T>> list = new ArrayList<>();
        for (ResourceLocation id : TagLoader.members(tag)) list.add(new Holder.Reference<>(this, ResourceKey.m_135785_(key, id), m_7745_(id)));
        return new HolderSet.Named<>(tag, list);
    }

    @Override
    public Optional<Holder.Reference<T>> m_254902_(ResourceKey<T> k) {
        return m_203636_(k);
    }

    public HolderLookup<T> m_255303_() {
        return this;
    }

    @Override
    public Iterator<T> iterator() {
        List<T> out = new ArrayList<>();
        for (ResourceLocation id : m_6566_()) {
            T v = m_7745_(id);
            if (v != null) out.add(v);
        }
        return out.iterator();
    }
}
