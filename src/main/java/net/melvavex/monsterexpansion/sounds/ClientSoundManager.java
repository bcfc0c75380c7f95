/*
 * Plays and stops client sounds keyed by their ResourceLocation, keeping at most one live
 * SoundInstance per key in a static map. playPacketSound first stops whatever is stored under the
 * key, resolves the SoundEvent from the Forge registry, and builds a looping music instance or a
 * one-shot one. It then passes the instance to m_120367_ and records it. stopPacketSound removes
 * the entry and passes it to m_120399_.
 */
package net.melvavex.monsterexpansion.sounds;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;
import net.melvavex.monsterexpansion.network.SoundPacket;

/**
 * Processes a SoundPacket clientside to play/stop music and sounds.
 */
public class ClientSoundManager {
    
    /**
     * One-shot entries stay here after the sound ends, until the same key is played or stopped
     * again.
     */
    private static final Map<ResourceLocation, SoundInstance> PLAYING_SOUNDS = new HashMap<>();

    public static void playPacketSound(ResourceLocation soundLocation, SoundPacket.SoundType soundType) {
        // Stopping first makes a replay of the same location restart it rather than layer a second
        // copy over the first.
        stopPacketSound(soundLocation);

        SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(soundLocation);
        // An unregistered location returns here, after any earlier instance under that key has
        // already been stopped and dropped.
        if (soundEvent == null) return;

        SoundInstance soundInstance;

        switch (soundType){            
            case LOOPING_MUSIC:
                // Looping music at volume and pitch 1.0, with loop delay 0, no attenuation, origin
                // coordinates and relative positioning.
                soundInstance = new SimpleSoundInstance(soundEvent.m_11660_(), SoundSource.MUSIC, 1.0f, 1.0f,
                        RandomSource.m_216327_(), true, 0,
                        SoundInstance.Attenuation.NONE, 0.0, 0.0, 0.0, true);
                break;
            // Every SoundType other than LOOPING_MUSIC takes this branch.
            default: // one-shot
                 soundInstance = SimpleSoundInstance.m_119752_(soundEvent, 1.0f);
                break;
        }

        Minecraft.m_91087_().m_91106_().m_120367_(soundInstance);
        PLAYING_SOUNDS.put(soundLocation, soundInstance);
    }

    public static void stopPacketSound(ResourceLocation soundLocation) {
        // remove returns null for unknown or already stopped keys, which makes this call a no-op
        // for them.
        SoundInstance sound = PLAYING_SOUNDS.remove(soundLocation);
        if (sound != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(sound);
        }
    }
}
