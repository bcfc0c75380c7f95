// Stand-in for net.minecraft.client.multiplayer.ClientLevel: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
