// Stand-in for net.minecraft.world.inventory.CraftingContainer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public interface CraftingContainer extends Container, StackedContentsCompatible {
    int m_39347_();

    int m_39346_();

    List<ItemStack> m_280657_();
}
