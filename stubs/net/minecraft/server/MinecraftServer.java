// Stand-in for net.minecraft.server.MinecraftServer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.server;

public class MinecraftServer {
}
