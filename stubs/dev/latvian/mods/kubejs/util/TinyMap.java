// Stand-in for dev.latvian.mods.kubejs.util.TinyMap: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs.util;

/**
 * A small map kept in insertion order, as a recipe's pattern key is.
 */
public final class TinyMap<K, V> {
}
