// Stand-in for net.minecraftforge.common.capabilities.Capability: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
