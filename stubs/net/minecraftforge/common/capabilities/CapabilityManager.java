// Stand-in for net.minecraftforge.common.capabilities.CapabilityManager: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common.capabilities;

public class CapabilityManager {
}
