// Stand-in for dev.latvian.mods.kubejs.item.OutputItem: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs.item;

import net.minecraft.world.item.ItemStack;

/**
 * A recipe result as scripts give it.
 */
public final class OutputItem {
    public final ItemStack item;

    public OutputItem(ItemStack item) {
        this.item = item;
    }
}
