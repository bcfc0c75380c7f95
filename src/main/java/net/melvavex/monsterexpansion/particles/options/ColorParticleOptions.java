/*
 * Holds a particle's type, RGB colour, scale and owner id, and moves them between three forms. The
 * command form is parsed by DESERIALIZER.m_5739_, the network form is written by m_7711_ and read
 * by m_6507_, and the codec form is a string built by m_5942_ and parsed back by fromString. Only
 * the text forms carry the particle type; the byte form leaves it out, because m_6507_ is handed
 * the type as an argument. Once built, every value is final and is read through the getters.
 */
package net.melvavex.monsterexpansion.particles.options;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Options for the mod's tinted particles: the particle type, an RGB colour, a scale and the id of
 * the entity that owns the particle (0 for none).
 */
public class ColorParticleOptions implements ParticleOptions {

    /**
     * The codec stores the same text m_5942_ writes (type id, r, g, b, scale, owner id), so the
     * particle type round-trips along with the values.
     */
    public static final Codec<ColorParticleOptions> CODEC = Codec.STRING.xmap(ColorParticleOptions::fromString, ColorParticleOptions::m_5942_);
    /**
     * Both methods receive the particle type from their caller, so neither reads it from the
     * input.
     */
    public static final ParticleOptions.Deserializer<ColorParticleOptions> DESERIALIZER = new Deserializer<ColorParticleOptions>() {
        @Override
        public ColorParticleOptions m_5739_(ParticleType<ColorParticleOptions> pParticleType, StringReader pStringReader) throws CommandSyntaxException {
            // Command syntax: the type, then r g b scale ownerId, each after one space.
            pStringReader.expect(' ');
            float r = pStringReader.readFloat();
            pStringReader.expect(' ');
            float g = pStringReader.readFloat();
            pStringReader.expect(' ');
            float b = pStringReader.readFloat();
            pStringReader.expect(' ');
            float scale = pStringReader.readFloat();
            pStringReader.expect(' ');
            // The owner id is read as an int, so a value such as 3.5 fails here as a syntax error
            // rather than being rounded.
            int ownerId = pStringReader.readInt();
            return new ColorParticleOptions(pParticleType, r, g, b, scale, ownerId);
        }

        @Override
        public ColorParticleOptions m_6507_(ParticleType<ColorParticleOptions> pParticleType, FriendlyByteBuf pBuffer) {
            // Reads in the order m_7711_ writes.
            return new ColorParticleOptions(pParticleType, pBuffer.readFloat(), pBuffer.readFloat(), pBuffer.readFloat(), pBuffer.readFloat(), pBuffer.readInt());
        }
    };

    /**
     * Not written by m_7711_; a receiver gets it from the type passed to m_6507_.
     */
    private final ParticleType<ColorParticleOptions> type;
    private final float r;
    private final float g;
    private final float b;
    private final float scale;
    private final int ownerId;

    public ColorParticleOptions(ParticleType<ColorParticleOptions> type, float r, float g, float b, float scale, int ownerId) {
        this.type = type;
        this.r = r;
        this.g = g;
        this.b = b;
        this.scale = scale;
        this.ownerId = ownerId;
    }

    /**
     * Splits on single spaces and expects six parts: registry key, r, g, b, scale, owner id. For
     * example, "ns:p 1.0 0.5 0.0 2.0 7" gives r 1.0, g 0.5, b 0.0, scale 2.0 and owner 7. Fewer
     * parts throw ArrayIndexOutOfBoundsException, and a bad number throws NumberFormatException.
     * The cast is unchecked, so a key for a type of another options class is not caught here.
     */
    @SuppressWarnings("unchecked")
    private static ColorParticleOptions fromString(String text) {
        String[] parts = text.split(" ");
        ParticleType<ColorParticleOptions> type = (ParticleType<ColorParticleOptions>) ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation(parts[0]));
        return new ColorParticleOptions(type, Float.parseFloat(parts[1]), Float.parseFloat(parts[2]), Float.parseFloat(parts[3]),
                Float.parseFloat(parts[4]), Integer.parseInt(parts[5]));
    }

    /**
     * Writes four floats and then an int, 20 bytes in all, in the order m_6507_ reads them back;
     * the type is left out.
     */
    @Override
    public void m_7711_(FriendlyByteBuf pBuffer) {
        pBuffer.writeFloat(this.r);
        pBuffer.writeFloat(this.g);
        pBuffer.writeFloat(this.b);
        pBuffer.writeFloat(this.scale);
        pBuffer.writeInt(this.ownerId);
    }

    @Override
    public String m_5942_() {
        // Numbers print through Java's float-to-string conversion, which Float.parseFloat in
        // fromString reads back to the same value, so the codec round-trips exactly.
        return ForgeRegistries.PARTICLE_TYPES.getKey(this.type) + " " + this.r + " " + this.g + " " + this.b + " " + this.scale + " " + this.ownerId;
    }

    @Override
    public ParticleType<ColorParticleOptions> m_6012_() {
        return this.type;
    }

    public float getR() {
        return this.r;
    }

    public float getG() {
        return this.g;
    }

    public float getB() {
        return this.b;
    }

    public float getScale() {
        return this.scale;
    }

    public int getOwnerId() {
        return this.ownerId;
    }
}
