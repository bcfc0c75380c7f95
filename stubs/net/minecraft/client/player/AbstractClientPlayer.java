// Stand-in for net.minecraft.client.player.AbstractClientPlayer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.player;

public class AbstractClientPlayer {
}
