// Stand-in for net.minecraftforge.event.BuildCreativeModeTabContentsEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Carries no tab and no accept here, unlike Forge's event.
 */
public class BuildCreativeModeTabContentsEvent extends Event {
}
