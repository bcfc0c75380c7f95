// Stand-in for net.minecraftforge.registries.ForgeRegistry: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** One registry: names to values in registration order, plus the reverse map; unknown names answer the default entry, if any. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> BY_NAME = new LinkedHashMap<>();

    private final ResourceLocation name;
    private ResourceLocation defaultKey;
    /**
     * Entries get no numeric ids here, unlike Forge's registry, which assigns each entry an
     * integer id.
     */
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    ForgeRegistry(ResourceLocation name, ResourceLocation defaultKey) {
        this.name = name;
        this.defaultKey = defaultKey;
    }

    /** The registry with that name (e.g. minecraft:item), made on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> byName(ResourceLocation name) {
        return (ForgeRegistry<V>) BY_NAME.computeIfAbsent(name, n -> new ForgeRegistry<>(n, null));
    }

    @SuppressWarnings("unchecked")
    static synchronized <V> ForgeRegistry<V> create(String path, String defaultPath) {
        ResourceLocation n = new ResourceLocation("minecraft", path);
        ForgeRegistry<V> reg = (ForgeRegistry<V>) BY_NAME.computeIfAbsent(n, k -> new ForgeRegistry<>(k, null));
        if (defaultPath != null) reg.defaultKey = new ResourceLocation("minecraft", defaultPath);
        return reg;
    }

    public static synchronized Collection<ForgeRegistry<?>> all() {
        return java.util.List.copyOf(BY_NAME.values());
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (value == null) throw new NullPointerException("Null value for " + key + " in " + name);
        V old = values.get(key);
        if (old != null && old != value) throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        values.put(key, value);
        keys.put(value, key);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return values.containsKey(key);
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        V v = key == null ? null : values.get(key);
        return v != null || defaultKey == null ? v : values.get(defaultKey);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(values.keySet()));
    }

    @Override
    public synchronized Collection<V> getValues() {
        return Collections.unmodifiableList(new java.util.ArrayList<>(values.values()));
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}
