// Stand-in for net.minecraftforge.eventbus.api.Event: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.eventbus.api;

public class Event {
}
