// Stand-in for net.minecraft.server.level.ServerLevel: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.server.level;

public class ServerLevel {
}
