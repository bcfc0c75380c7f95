// Stand-in for net.minecraftforge.common.capabilities.ICapabilityProvider: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common.capabilities;

public interface ICapabilityProvider {
}
