// Stand-in for net.minecraftforge.event.BuildCreativeModeTabContentsEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.event;

public class BuildCreativeModeTabContentsEvent {
}
