// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.protocol.game;

public class ClientGamePacketListener {
}
