// Stand-in for com.blamejared.crafttweaker.api.util.StringUtil: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** The text as a ZenScript string literal: in double quotes, with quotes and backslashes escaped. */
    public static String quoteAndEscape(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\');
            }
            out.append(c);
        }
        return out.append('"').toString();
    }
}
