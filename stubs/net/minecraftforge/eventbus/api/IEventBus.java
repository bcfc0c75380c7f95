// Stand-in for net.minecraftforge.eventbus.api.IEventBus: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.eventbus.api;

public class IEventBus {
}
