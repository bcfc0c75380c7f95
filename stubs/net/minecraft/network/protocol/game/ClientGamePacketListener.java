// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/** The client side's handler of game packets (the client stand-in implements it). */
public interface ClientGamePacketListener extends PacketListener {
}
