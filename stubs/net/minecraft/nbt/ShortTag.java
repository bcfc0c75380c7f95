// Stand-in for net.minecraft.nbt.ShortTag: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.nbt;

public class ShortTag extends NumericTag {

    private ShortTag(short v) {
        super(Tag.TAG_SHORT, v);
    }

    /**
     * Allocates on every call; the game caches small values.
     */
    public static ShortTag m_129258_(short v) {
        return new ShortTag(v);
    }
}
