// Stand-in for net.minecraftforge.client.event.RegisterClientReloadListenersEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.client.event;

public class RegisterClientReloadListenersEvent {
}
