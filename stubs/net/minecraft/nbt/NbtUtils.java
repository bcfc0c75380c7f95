// Stand-in for net.minecraft.nbt.NbtUtils: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.nbt;

import java.util.UUID;
import net.minecraft.core.BlockPos;

public class NbtUtils {
    public static IntArrayTag m_129226_(UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        return new IntArrayTag(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public static UUID m_129233_(Tag tag) {
        if (!(tag instanceof IntArrayTag a) || a.m_128648_().length != 4)
            throw new IllegalArgumentException("Expected UUID-Tag to be of type IntArray with length 4");
        int[] v = a.m_128648_();
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

}
