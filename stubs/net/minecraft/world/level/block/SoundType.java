// Stand-in for net.minecraft.world.level.block.SoundType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType f_56742_ = of("stone");
    public static final SoundType f_56743_ = of("metal");

    private final float volume;
    private final float pitch;
    private final SoundEvent breakSound;
    private final SoundEvent stepSound;
    private final SoundEvent placeSound;
    private final SoundEvent hitSound;
    private final SoundEvent fallSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound, SoundEvent fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    private static SoundType of(String material) {
        return new SoundType(1.0F, 1.0F, sound(material, "break"), sound(material, "step"), sound(material, "place"), sound(material, "hit"), sound(material, "fall"));
    }

    private static SoundEvent sound(String material, String kind) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", "block." + material + "." + kind));
    }

    public float m_56773_() {
        return volume;
    }

    public float m_56774_() {
        return pitch;
    }

    public SoundEvent m_56775_() {
        return breakSound;
    }

    public SoundEvent m_56776_() {
        return stepSound;
    }

    public SoundEvent m_56777_() {
        return placeSound;
    }

    public SoundEvent m_56778_() {
        return hitSound;
    }

    public SoundEvent m_56779_() {
        return fallSound;
    }
}
