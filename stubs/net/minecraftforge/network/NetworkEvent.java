// Stand-in for net.minecraftforge.network.NetworkEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.network;

public class NetworkEvent {
}
