// Stand-in for net.minecraft.nbt.DoubleTag: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {

    private DoubleTag(double v) {
        super(Tag.TAG_DOUBLE, v);
    }

    /**
     * Allocates on every call; the game reuses one tag for zero.
     */
    public static DoubleTag m_128500_(double v) {
        return new DoubleTag(v);
    }
}
