// Stand-in for net.minecraft.core.Holder: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

public interface Holder<T> extends java.util.function.Supplier<T> {
    T m_203334_();

    @Override
    default T get() {
        return m_203334_();
    }

    Optional<ResourceKey<T>> m_203543_();

    default boolean m_203565_(ResourceKey<T> key) {
        return m_203543_().map(k -> k == key).orElse(false);
    }

    default boolean m_203656_(TagKey<T> tag) {
        return m_203543_().map(k -> TagLoader.has(tag, k.m_135782_())).orElse(false);
    }

    class Reference<T> implements Holder<T> {
        private final Registry<T> registry;
        private final ResourceKey<T> key;
        private T value;

        public Reference(Registry<T> registry, ResourceKey<T> key, T value) {
            this.registry = registry;
            this.key = key;
            this.value = value;
        }

        @Override
        public T m_203334_() {
            // Unlike the game's Holder.Reference, whose value read throws IllegalStateException
            // when unbound, this stub fetches the value from its registry on demand and returns
            // null if none is found.
            if (value == null && registry != null) value = registry.m_6246_(key);
            return value;
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.of(key);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Reference<?> r && r.key == key;
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
