// Stand-in for net.minecraftforge.eventbus.api.SubscribeEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.eventbus.api;

public @interface SubscribeEvent {
}
