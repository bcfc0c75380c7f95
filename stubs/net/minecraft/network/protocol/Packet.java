// Stand-in for net.minecraft.network.protocol.Packet: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/**
 * Empty here; the game's Packet declares a handle method.
 */
public interface Packet<T extends PacketListener> {
}
