// Stand-in for net.minecraft.server.ServerAdvancementManager: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

/** The loaded advancements by id (the loader fills it). */
public class ServerAdvancementManager {
    public final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    public Collection<Advancement> m_136028_() {
        return advancements.values();
    }

    @Nullable
    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }
}
