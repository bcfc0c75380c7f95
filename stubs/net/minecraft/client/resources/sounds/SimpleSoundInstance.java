// Stand-in for net.minecraft.client.resources.sounds.SimpleSoundInstance: plain replacement written from the mod's callers (see README, stubs/). Plays nothing.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final boolean looping;

    /**
     * Keeps only the location and looping flag; the other arguments, which Minecraft's instance
     * stores, are dropped.
     */
    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, RandomSource random, boolean looping, int delay, Attenuation attenuation, double x, double y, double z, boolean relative) {
        this.location = location;
        this.looping = looping;
    }

    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound.m_11660_(), SoundSource.MASTER, 0.25F, pitch, RandomSource.m_216327_(), false, 0, Attenuation.NONE, 0.0, 0.0, 0.0, true);
    }

    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) {
        return m_119752_(sound.m_203334_(), pitch);
    }

    @Override
    public boolean m_7775_() {
        return looping;
    }

    @Override
    public String toString() {
        return "Sound{" + location + (looping ? ", looping" : "") + "}";
    }
}
