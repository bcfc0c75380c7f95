// Stand-in for net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public <T> void register(Class<T> type) {
        CapabilityManager.register(type);
    }
}
