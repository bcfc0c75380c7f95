// Stand-in for net.minecraftforge.fml.ModList: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml;

public class ModList {
}
