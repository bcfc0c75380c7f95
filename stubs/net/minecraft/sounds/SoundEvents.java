// Stand-in for net.minecraft.sounds.SoundEvents: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.sounds;

public class SoundEvents {
}
