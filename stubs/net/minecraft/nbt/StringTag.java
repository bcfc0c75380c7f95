// Stand-in for net.minecraft.nbt.StringTag: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = value;
    }

    public static StringTag m_129297_(String s) {
        return new StringTag(s);
    }

    @Override public byte m_7060_() { return TAG_STRING; }
    @Override public Tag m_6426_() { return this; }
    @Override public String m_7916_() { return value; }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeUTF(value);
    }

    /**
     * Always uses double quotes; the game uses single quotes when the text's first quote mark is a
     * double quote.
     */
    public static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag s && s.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return quote(value);
    }
}
