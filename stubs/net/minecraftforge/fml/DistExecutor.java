// Stand-in for net.minecraftforge.fml.DistExecutor: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml;

public class DistExecutor {
}
