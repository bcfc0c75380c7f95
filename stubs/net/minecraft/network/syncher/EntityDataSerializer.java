// Stand-in for net.minecraft.network.syncher.EntityDataSerializer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.syncher;

import java.util.function.UnaryOperator;

/**
 * Only copy here; the game's serializers also write and read.
 */
public interface EntityDataSerializer<T> {
    T m_7020_(T value);

    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id, this);
    }

    static <T> EntityDataSerializer<T> simple(UnaryOperator<T> copy) {
        return copy::apply;
    }
}
