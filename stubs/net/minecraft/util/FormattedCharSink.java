// Stand-in for net.minecraft.util.FormattedCharSink: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    boolean m_6411_(int index, Style style, int codePoint);
}
