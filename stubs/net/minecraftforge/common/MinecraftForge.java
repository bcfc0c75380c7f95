// Stand-in for net.minecraftforge.common.MinecraftForge: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game's event bus: the stand-in's game classes post Forge events here; post returns true when cancelled. */
    public static final IEventBus EVENT_BUS = new EventBus("forge");
}
