// Stand-in for net.minecraft.world.inventory.StackedContentsCompatible: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.StackedContents;

public interface StackedContentsCompatible {
    void m_5809_(StackedContents contents);
}
