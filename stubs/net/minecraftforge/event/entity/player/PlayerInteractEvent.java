// Stand-in for net.minecraftforge.event.entity.player.PlayerInteractEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.event.entity.player;

public class PlayerInteractEvent {
}
