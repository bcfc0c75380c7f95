// Stand-in for net.minecraftforge.common.capabilities.ICapabilitySerializable: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common.capabilities;

public interface ICapabilitySerializable<T> {
}
