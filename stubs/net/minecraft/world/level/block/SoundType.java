// Stand-in for net.minecraft.world.level.block.SoundType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Holds only break and place sounds for two types; the game's types also carry volume, pitch,
 * step, hit and fall sounds.
 */
public class SoundType {
    public static final SoundType f_56742_ = of("stone");
    public static final SoundType f_56743_ = of("metal");

    private final SoundEvent breakSound;
    private final SoundEvent placeSound;

    private SoundType(SoundEvent breakSound, SoundEvent placeSound) {
        this.breakSound = breakSound;
        this.placeSound = placeSound;
    }

    private static SoundType of(String material) {
        return new SoundType(sound(material, "break"), sound(material, "place"));
    }

    private static SoundEvent sound(String material, String kind) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", "block." + material + "." + kind));
    }

    public SoundEvent m_56775_() {
        return breakSound;
    }

    public SoundEvent m_56777_() {
        return placeSound;
    }
}
