// Stand-in for dev.latvian.mods.kubejs.item.InputItem: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs.item;

/**
 * A recipe input as scripts give it: an ingredient and how many of it.
 */
public final class InputItem {
}
