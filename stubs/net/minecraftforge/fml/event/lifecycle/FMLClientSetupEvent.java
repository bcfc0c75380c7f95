// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
