// Stand-in for net.minecraftforge.event.level.ChunkEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.event.level;

public class ChunkEvent {
}
