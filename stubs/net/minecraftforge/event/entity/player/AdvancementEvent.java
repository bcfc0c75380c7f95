// Stand-in for net.minecraftforge.event.entity.player.AdvancementEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.event.entity.player;

public class AdvancementEvent {
}
