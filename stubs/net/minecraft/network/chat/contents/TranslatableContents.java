// Stand-in for net.minecraft.network.chat.contents.TranslatableContents: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.chat.contents;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/** A translation key with arguments; text comes from assets/<ns>/lang/en_us.json on the class path. */
public final class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private static volatile Map<String, String> language;
    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String m_237508_() { return key; }
    public String m_264577_() { return fallback; }
    public Object[] m_237523_() { return args; }

    public static Map<String, String> language() {
        Map<String, String> lang = language;
        if (lang == null) {
            lang = new HashMap<>();
            ResourceManager rm = ResourceManager.classpath("assets");
            for (String ns : rm.m_7187_()) {
                for (Resource r : rm.m_213829_(new ResourceLocation(ns, "lang/en_us.json"))) {
                    try (Reader reader = r.m_215508_()) {
                        JsonObject o = JsonParser.parseReader(reader).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : o.entrySet()) lang.put(e.getKey(), e.getValue().getAsString());
                    } catch (Exception ignored) {
                    }
                }
            }
            language = lang;
        }
        return lang;
    }

    @Override
    public String resolve() {
        String pattern = language().get(key);
        if (pattern == null) pattern = fallback != null ? fallback : key;
        StringBuilder sb = new StringBuilder();
        Matcher m = FORMAT.matcher(pattern);
        int last = 0, next = 0;
        while (m.find()) {
            sb.append(pattern, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) {
                sb.append('%');
                continue;
            }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // In this stub any letter after % takes an argument, and an index past the arguments
            // inserts nothing. The game's TranslatableContents accepts only %s and, on any other
            // letter or a missing argument, shows the untranslated pattern text instead.
            if (index >= 0 && index < args.length) {
                Object a = args[index];
                // Component arguments are flattened to plain text here, while the game keeps them
                // as styled parts.
                sb.append(a instanceof Component c ? c.getString() : String.valueOf(a));
            }
        }
        sb.append(pattern.substring(last));
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && t.key.equals(key) && Objects.equals(t.fallback, fallback) && Arrays.equals(t.args, args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, fallback, Arrays.hashCode(args));
    }
}
