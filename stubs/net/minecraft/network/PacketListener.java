// Stand-in for net.minecraft.network.PacketListener: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network;

/**
 * Declares nothing; the game's interface has disconnect and connection methods.
 */
public interface PacketListener {
}
