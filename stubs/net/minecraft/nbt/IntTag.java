// Stand-in for net.minecraft.nbt.IntTag: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.nbt;

public class IntTag extends NumericTag {

    private IntTag(int v) {
        super(Tag.TAG_INT, v);
    }

    /**
     * Allocates on every call; the game caches small values.
     */
    public static IntTag m_128679_(int v) {
        return new IntTag(v);
    }
}
