// Stand-in for net.minecraft.network.syncher.SynchedEntityData: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import net.minecraft.world.entity.Entity;

/** Per-entity data slots; set() marks a slot dirty and calls the entity's m_7350_; the client mirror packs and assigns. */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
    }

    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;
        boolean dirty;

        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }
    }

    private final Entity entity;
    private final Map<Integer, DataItem<?>> items = new TreeMap<>();
    private boolean dirty;

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> cls, EntityDataSerializer<T> serializer) {
        int id;
        if (ID_POOL.containsKey(cls)) {
            id = ID_POOL.get(cls) + 1;
        } else {
            id = 0;
            Class<?> c = cls;
            while (c != Entity.class && c != null) {
                c = c.getSuperclass();
                if (ID_POOL.containsKey(c)) {
                    id = ID_POOL.get(c) + 1;
                    break;
                }
            }
        }
        // Ids have no upper limit in this stub, unlike the game's SynchedEntityData, which throws
        // once an id passes 254.
        ID_POOL.put(cls, id);
        return serializer.m_135021_(id);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (items.containsKey(key.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + " in " + entity.getClass());
        items.put(key.m_135015_(), new DataItem<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> key) {
        DataItem<?> it = items.get(key.m_135015_());
        if (it == null) throw new IllegalArgumentException("Unknown data id " + key.m_135015_() + " in " + entity.getClass());
        return (DataItem<T>) it;
    }

    public <T> T m_135370_(EntityDataAccessor<T> key) {
        return item(key).value;
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_276349_(key, value, false);
    }

    public <T> void m_276349_(EntityDataAccessor<T> key, T value, boolean force) {
        DataItem<T> it = item(key);
        if (force || !Objects.equals(value, it.value)) {
            it.value = value;
            it.dirty = true;
            dirty = true;
            entity.m_7350_(key);
        }
    }


    /** Values changed since the last call (copies), clearing the dirty marks. */
    public List<DataValue<?>> packDirty() {
        List<DataValue<?>> out = new ArrayList<>();
        // Gives an empty list when nothing is dirty, where the game's packDirty returns null.
        if (!dirty) return out;
        for (DataItem<?> it : items.values()) if (it.dirty) {
            it.dirty = false;
            out.add(pack(it));
        }
        dirty = false;
        return out;
    }

    /** Every value (copies), for a fresh mirror. */
    public List<DataValue<?>> getAll() {
        List<DataValue<?>> out = new ArrayList<>();
        for (DataItem<?> it : items.values()) out.add(pack(it));
        return out;
    }

    private static <T> DataValue<T> pack(DataItem<T> it) {
        EntityDataSerializer<T> s = it.accessor.m_135016_();
        return new DataValue<>(it.accessor.m_135015_(), s, it.value == null ? null : s.m_7020_(it.value));
    }

    /** Assigns values from the other side and fires the entity's data-changed callback for each. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void assignValues(List<DataValue<?>> values) {
        for (DataValue<?> v : values) {
            DataItem it = items.get(v.id());
            if (it == null) continue;
            it.value = v.value() == null ? null : ((EntityDataSerializer) v.serializer()).m_7020_(v.value());
            entity.m_7350_(it.accessor);
        }
    }
}
