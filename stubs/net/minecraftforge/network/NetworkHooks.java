// Stand-in for net.minecraftforge.network.NetworkHooks: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.network;

public class NetworkHooks {
}
