// Stand-in for net.minecraftforge.client.settings.KeyConflictContext: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.client.settings;

public class KeyConflictContext {
}
