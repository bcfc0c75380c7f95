// Stand-in for net.minecraft.client.resources.sounds.SoundInstance: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
    boolean m_7775_();

    enum Attenuation {
        NONE, LINEAR
    }
}
