// Stand-in for net.minecraftforge.event.server.ServerStartingEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.event.server;

public class ServerStartingEvent {
}
