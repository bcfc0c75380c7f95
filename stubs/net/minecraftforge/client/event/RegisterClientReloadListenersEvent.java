// Stand-in for net.minecraftforge.client.event.RegisterClientReloadListenersEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.client.event;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
    public void registerReloadListener(PreparableReloadListener reloadListener) {
        ForgeHooksClient.CLIENT_RELOAD_LISTENERS.add(reloadListener);
    }
}
