// Stand-in for net.minecraft.world.MenuProvider: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    Component m_5446_();
}
