// Stand-in for net.minecraft.nbt.ByteTag: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.nbt;

public class ByteTag extends NumericTag {

    public static final ByteTag f_128257_ = new ByteTag((byte) 0);
    public static final ByteTag f_128258_ = new ByteTag((byte) 1);

    public static ByteTag m_128273_(boolean b) {
        return b ? f_128258_ : f_128257_;
    }

    private ByteTag(byte v) {
        super(Tag.TAG_BYTE, v);
    }

    /**
     * Allocates on every call; the game hands out cached instances.
     */
    public static ByteTag m_128266_(byte v) {
        return new ByteTag(v);
    }
}
