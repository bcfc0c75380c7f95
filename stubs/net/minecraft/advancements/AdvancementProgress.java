// Stand-in for net.minecraft.advancements.AdvancementProgress: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;

/** Which criteria of one advancement a player has; done when every requirement group has one obtained criterion. */
public class AdvancementProgress {
    private final Map<String, Boolean> criteria = new LinkedHashMap<>();
    private String[][] requirements = new String[0][];

    public void m_8198_(Map<String, Criterion> all, String[][] reqs) {
        criteria.keySet().retainAll(all.keySet());
        for (String name : all.keySet()) criteria.putIfAbsent(name, false);
        this.requirements = reqs;
    }

    public boolean m_8193_() {
        if (requirements.length == 0) return false;
        for (String[] group : requirements) {
            boolean any = false;
            for (String name : group) if (criteria.getOrDefault(name, false)) any = true;
            if (!any) return false;
        }
        return true;
    }

    public boolean m_8196_(String name) {
        if (!criteria.containsKey(name) || criteria.get(name)) return false;
        criteria.put(name, true);
        return true;
    }

    public boolean isObtained(String name) {
        return criteria.getOrDefault(name, false);
    }

}
