// Stand-in for net.minecraftforge.client.event.RegisterKeyMappingsEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping key) {
        ForgeHooksClient.KEY_MAPPINGS.add(key);
    }
}
