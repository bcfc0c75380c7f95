// Stand-in for net.minecraft.core.RegistryAccess: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** The game's registries: each is the view over the Forge registry of the same name (biomes, structures, damage types too). */
public class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess INSTANCE = new RegistryAccess();

    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return Registry.forge((ResourceKey<Registry<E>>) key);
    }
}
