// Stand-in for net.minecraft.client.multiplayer.ClientAdvancements: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.multiplayer;

import net.minecraft.advancements.AdvancementList;

public class ClientAdvancements {
    private final AdvancementList advancements = new AdvancementList();

    public AdvancementList m_104396_() {
        return advancements;
    }
}
