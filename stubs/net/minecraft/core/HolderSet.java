// Stand-in for net.minecraft.core.HolderSet: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();

    @Override
    default Iterator<Holder<T>> iterator() {
        return contents().iterator();
    }

    static <T> Direct<T> m_205800_(List<? extends Holder<T>> holders) {
        return new Direct<>(new ArrayList<>(holders));
    }

    class Direct<T> implements HolderSet<T> {
        private final List<Holder<T>> list;

        Direct(List<Holder<T>> list) {
            this.list = List.copyOf(list);
        }

        @Override
        public List<Holder<T>> contents() {
            return list;
        }
    }

    class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        private final List<Holder<T>> list;

        public Named(TagKey<T> key, List<Holder<T>> list) {
            this.key = key;
            this.list = List.copyOf(list);
        }

        @Override
        public List<Holder<T>> contents() {
            return list;
        }
    }
}
