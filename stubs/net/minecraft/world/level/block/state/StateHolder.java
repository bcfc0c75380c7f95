// Stand-in for net.minecraft.world.level.block.state.StateHolder: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O f_61112_;
    private final Map<Property<?>, Comparable<?>> values;
    private Map<Property<?>, Map<Comparable<?>, S>> neighbours;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.f_61112_ = owner;
        this.values = values;
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + f_61112_);
        }
        return property.m_61709_().cast(value);
    }

    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        // In this stub the target is looked up in the neighbour map alone, so a call made before
        // linkNeighbours has run fails with a NullPointerException; Minecraft checks the property
        // in the values map first and returns the same state when the value is unchanged.
        Map<Comparable<?>, S> options = neighbours.get(property);
        if (options == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + f_61112_);
        }
        S next = options.get(value);
        if (next == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + f_61112_);
        }
        return next;
    }

    public Map<Property<?>, Comparable<?>> m_61148_() {
        return values;
    }

    // Links every state to the states that differ from it in one property.
    void linkNeighbours(Map<Map<Property<?>, Comparable<?>>, S> all) {
        neighbours = new HashMap<>();
        for (Property<?> property : values.keySet()) {
            Map<Comparable<?>, S> options = new HashMap<>();
            for (Comparable<?> v : property.m_6908_()) {
                Map<Property<?>, Comparable<?>> key = new LinkedHashMap<>(values);
                key.put(property, v);
                options.put(v, all.get(key));
            }
            neighbours.put(property, options);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
        return property.m_6940_((T) value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(f_61112_));
        if (!values.isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                sb.append(e.getKey().m_61708_()).append('=').append(valueName(e.getKey(), e.getValue()));
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
