// Stand-in for net.minecraft.nbt.LongTag: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.nbt;

public class LongTag extends NumericTag {

    private LongTag(long v) {
        super(Tag.TAG_LONG, v);
    }

    /**
     * Allocates on every call; the game caches small values.
     */
    public static LongTag m_128882_(long v) {
        return new LongTag(v);
    }
}
