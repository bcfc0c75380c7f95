// Stand-in for net.minecraftforge.fml.LogicalSide: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml;

public class LogicalSide {
}
