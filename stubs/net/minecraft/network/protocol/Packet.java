// Stand-in for net.minecraft.network.protocol.Packet: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.protocol;

public class Packet<T> {
}
