// Stand-in for net.minecraft.core.HolderLookup: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> {
    Optional<Holder.Reference<T>> m_254902_(ResourceKey<T> key);

    /**
     * Empty here; Minecraft's offers registry lookups.
     */
    interface Provider {
    }
}
