// Stand-in for net.minecraftforge.eventbus.api.EventPriority: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
