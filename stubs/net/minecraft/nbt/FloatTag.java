// Stand-in for net.minecraft.nbt.FloatTag: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.nbt;

public class FloatTag extends NumericTag {

    private FloatTag(float v) {
        super(Tag.TAG_FLOAT, v);
    }

    /**
     * Allocates on every call; the game reuses one tag for zero.
     */
    public static FloatTag m_128566_(float v) {
        return new FloatTag(v);
    }
}
