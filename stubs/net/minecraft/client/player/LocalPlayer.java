// Stand-in for net.minecraft.client.player.LocalPlayer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.player;

public class LocalPlayer {
}
