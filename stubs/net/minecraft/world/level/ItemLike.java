// Stand-in for net.minecraft.world.level.ItemLike: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item m_5456_();
}
