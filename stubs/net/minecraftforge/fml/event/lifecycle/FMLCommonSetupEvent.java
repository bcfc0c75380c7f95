// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
