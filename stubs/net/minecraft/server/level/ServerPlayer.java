// Stand-in for net.minecraft.server.level.ServerPlayer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.server.level;

public class ServerPlayer {
}
