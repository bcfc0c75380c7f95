// Stand-in for net.minecraft.sounds.SoundSource: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.sounds;

public class SoundSource {
}
