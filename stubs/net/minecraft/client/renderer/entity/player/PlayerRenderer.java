// Stand-in for net.minecraft.client.renderer.entity.player.PlayerRenderer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer.entity.player;

public class PlayerRenderer {
}
