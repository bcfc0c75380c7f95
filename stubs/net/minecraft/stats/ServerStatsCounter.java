// Stand-in for net.minecraft.stats.ServerStatsCounter: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class ServerStatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();

    public int m_13015_(Stat<?> stat) {
        return values.getOrDefault(stat, 0);
    }

    public void increment(Stat<?> stat, int by) {
        values.merge(stat, by, Integer::sum);
    }
}
