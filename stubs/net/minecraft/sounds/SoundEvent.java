// Stand-in for net.minecraft.sounds.SoundEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.sounds;

public class SoundEvent {
}
