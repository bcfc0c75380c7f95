// Stand-in for net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
