// Stand-in for net.minecraft.advancements.AdvancementList: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.advancements;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdvancementList {
    private final Map<net.minecraft.resources.ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    /**
     * Nothing fills this map, so the lookup always gives null, unlike vanilla's list.
     */
    public Advancement m_139337_(net.minecraft.resources.ResourceLocation id) {
        return advancements.get(id);
    }
}
