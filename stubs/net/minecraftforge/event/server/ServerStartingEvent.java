// Stand-in for net.minecraftforge.event.server.ServerStartingEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's, this has no getServer().
 */
public class ServerStartingEvent extends Event {
    private final MinecraftServer server;

    public ServerStartingEvent(MinecraftServer server) {
        this.server = server;
    }
}
