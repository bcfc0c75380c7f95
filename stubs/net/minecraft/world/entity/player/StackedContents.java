// Stand-in for net.minecraft.world.entity.player.StackedContents: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Counts of items offered to a recipe book. */
public class StackedContents {
    public final Map<Item, Integer> contents = new HashMap<>();

    /**
     * Damaged, enchanted and named stacks are counted too; Minecraft skips them.
     */
    public void m_36491_(ItemStack stack) {
        if (!stack.m_41619_()) contents.merge(stack.m_41720_(), stack.m_41613_(), Integer::sum);
    }

}
