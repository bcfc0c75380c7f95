// Stand-in for net.minecraft.world.item.ItemCooldowns: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// Per-player item cooldowns, counted in the player's ticks (m_41518_ is called once per player tick).
public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) {
        return m_41521_(item, 0.0F) > 0.0F;
    }

    public float m_41521_(Item item, float partialTick) {
        int[] c = cooldowns.get(item);
        if (c == null) {
            return 0.0F;
        }
        float total = c[1] - c[0];
        float left = c[1] - (tickCount + partialTick);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }

    public void m_41518_() {
        tickCount++;
        Iterator<int[]> it = cooldowns.values().iterator();
        while (it.hasNext()) {
            if (it.next()[1] <= tickCount) {
                it.remove();
            }
        }
    }

    // Internal: ticks left per item on cooldown (the client mirror copies them, as the cooldown packet does).
    public Map<Item, Integer> remaining() {
        Map<Item, Integer> out = new HashMap<>();
        cooldowns.forEach((item, c) -> out.put(item, c[1] - tickCount));
        return out;
    }

    public void m_41524_(Item item, int ticks) {
        // Vanilla also calls onCooldownStarted, which the server uses to send the packet.
        cooldowns.put(item, new int[]{tickCount, tickCount + ticks});
    }
}
