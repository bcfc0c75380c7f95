// Stand-in for net.minecraftforge.fml.event.config.ModConfigEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml.event.config;

public class ModConfigEvent {
}
