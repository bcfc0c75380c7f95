// Stand-in for net.minecraftforge.common.capabilities.CapabilityManager: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) CAPS.computeIfAbsent(token.getType(), Capability::new);
    }

    static synchronized void register(Class<?> type) {
        CAPS.computeIfAbsent(type.getName(), Capability::new);
    }
}
