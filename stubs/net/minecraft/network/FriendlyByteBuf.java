// Stand-in for net.minecraft.network.FriendlyByteBuf: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network;

public class FriendlyByteBuf {
}
