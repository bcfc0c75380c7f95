// Stand-in for net.minecraft.world.level.gameevent.GameEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.gameevent;

public class GameEvent {
}
