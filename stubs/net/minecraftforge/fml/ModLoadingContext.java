// Stand-in for net.minecraftforge.fml.ModLoadingContext: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml;

public class ModLoadingContext {
}
