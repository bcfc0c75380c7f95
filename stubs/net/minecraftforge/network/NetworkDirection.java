// Stand-in for net.minecraftforge.network.NetworkDirection: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.network;

public enum NetworkDirection {
    /**
     * Only play directions exist here, while Forge also has LOGIN_TO_SERVER and LOGIN_TO_CLIENT.
     */
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
