// Stand-in for net.minecraft.world.level.block.state.properties.Property: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final Class<T> clazz;
    private final String name;

    protected Property(String name, Class<T> clazz) {
        this.clazz = clazz;
        this.name = name;
    }

    public String m_61708_() {
        return name;
    }

    public Class<T> m_61709_() {
        return clazz;
    }

    public abstract Collection<T> m_6908_();

    public abstract String m_6940_(T value);

    public abstract Optional<T> m_6215_(String name);

    @Override
    public String toString() {
        // Gives only the name, where Minecraft also lists the class and possible values.
        return name;
    }
}
