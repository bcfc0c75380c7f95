// Stand-in for net.minecraft.client.sounds.SoundManager: plain replacement written from the mod's callers (see README, stubs/).
// No audio: one-shot sounds end at once; looping ones stay playing until stopped.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        if (sound.m_7775_()) playing.add(sound);
    }

    public void m_120399_(SoundInstance sound) {
        playing.remove(sound);
    }
}
