// Stand-in for net.minecraftforge.fml.ModList: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

/** Loaded: "minecraft", "forge", the loaded mod, and the ids in the system property standin.mods (comma separated). */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> ids = new LinkedHashSet<>();

    private ModList() {
        ids.add("minecraft");
        ids.add("forge");
        for (String id : System.getProperty("standin.mods", "").split(",")) {
            if (!id.isBlank()) ids.add(id.trim());
        }
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return ids.contains(modId);
    }

    public void addLoaded(String modId) {
        ids.add(modId);
    }
}
