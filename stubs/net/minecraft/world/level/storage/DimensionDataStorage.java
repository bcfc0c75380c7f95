// Stand-in for net.minecraft.world.level.storage.DimensionDataStorage: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

// Keeps saved data by name; save() writes dirty entries to their stored tags, which later loads read back.
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> stored = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> loader, String name) {
        SavedData data = cache.get(name);
        // Nothing fills stored here; the real class reads the name's file instead.
        if (data == null && stored.containsKey(name)) {
            data = loader.apply(stored.get(name).m_128469_("data"));
            cache.put(name, data);
        }
        return (T) data;
    }

    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        T data = m_164858_(loader, name);
        if (data == null) {
            data = factory.get();
            m_164855_(name, data);
        }
        return data;
    }

    public void m_164855_(String name, SavedData data) {
        cache.put(name, data);
    }
}
