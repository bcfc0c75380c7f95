// Stand-in for dev.latvian.mods.kubejs.item.OutputItem: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs.item;

/**
 * A recipe result as scripts give it.
 */
public final class OutputItem {
}
