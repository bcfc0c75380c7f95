// Stand-in for net.minecraft.client.gui.Font: plain replacement written from the mod's callers (see README, stubs/).
// Fixed-width metrics: every character is 6 pixels wide, lines are 9 pixels high; drawing does nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int f_92710_ = 9;
    public final int f_92707_ = 9;

    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }

    public int m_92895_(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int m_92852_(Component text) {
        return text == null ? 0 : m_92895_(text.getString());
    }

    public int m_92724_(FormattedCharSequence text) {
        int[] count = {0};
        // Style is ignored here, so bold text measures the same as plain text, whereas the game
        // adds a pixel for each bold glyph.
        text.m_13731_((i, style, cp) -> {
            count[0]++;
            return true;
        });
        return count[0] * CHAR_WIDTH;
    }

    // Word-wraps the text to lines no wider than maxWidth, keeping each character's style.
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<int[]> chars = new ArrayList<>();
        List<Style> styles = new ArrayList<>();
        text.m_7532_().m_13731_((i, style, cp) -> {
            chars.add(new int[]{cp});
            styles.add(style);
            return true;
        });
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0;
        int n = chars.size();
        while (start < n) {
            int end = start;
            int lastSpace = -1;
            while (end < n && end - start < perLine && chars.get(end)[0] != '\n') {
                if (chars.get(end)[0] == ' ') lastSpace = end;
                end++;
            }
            int cut = end;
            int next = end;
            if (end < n && chars.get(end)[0] == '\n') {
                next = end + 1;
            } else if (end < n && lastSpace > start) {
                cut = lastSpace;
                next = lastSpace + 1;
            }
            lines.add(sequence(chars, styles, start, cut));
            start = next;
        }
        if (lines.isEmpty()) lines.add(FormattedCharSequence.f_13691_);
        return lines;
    }

    private static FormattedCharSequence sequence(List<int[]> chars, List<Style> styles, int from, int to) {
        List<int[]> c = new ArrayList<>(chars.subList(from, to));
        List<Style> s = new ArrayList<>(styles.subList(from, to));
        return sink -> {
            for (int i = 0; i < c.size(); i++) if (!sink.m_6411_(i, s.get(i), c.get(i)[0])) return false;
            return true;
        };
    }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        return (int) x + m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_272191_(FormattedCharSequence text, float x, float y, int color, boolean shadow, Matrix4f matrix, MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        return (int) x + m_92724_(text) + (shadow ? 1 : 0);
    }
}
