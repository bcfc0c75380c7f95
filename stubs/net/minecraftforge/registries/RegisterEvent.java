// Stand-in for net.minecraftforge.registries.RegisterEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus once per registry; listeners add their entries to that registry. */
public class RegisterEvent extends Event {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) {
        this.registry = registry;
    }

    /**
     * Forge's event also has getRegistryKey and a register helper, which are absent here.
     */
    public IForgeRegistry<?> getForgeRegistry() {
        return registry;
    }
}
