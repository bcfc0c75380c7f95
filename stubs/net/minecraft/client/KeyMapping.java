// Stand-in for net.minecraft.client.KeyMapping: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client;

public class KeyMapping {
}
