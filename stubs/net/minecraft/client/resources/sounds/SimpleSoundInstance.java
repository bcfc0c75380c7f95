// Stand-in for net.minecraft.client.resources.sounds.SimpleSoundInstance: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.resources.sounds;

public class SimpleSoundInstance {
}
