// Stand-in for dev.latvian.mods.kubejs.util.TinyMap: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small map kept in insertion order, as a recipe's pattern key is.
 */
public final class TinyMap<K, V> {
    public final Map<K, V> map;

    public TinyMap(Map<K, V> map) {
        this.map = new LinkedHashMap<>(map);
    }
}
