// Stand-in for net.minecraft.network.chat.Component: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public interface Component {
    Style m_7383_();

    ComponentContents m_214077_();

    List<Component> m_7360_();

    /** The plain text: this part's contents, then each sibling's. */
    default String getString() {
        StringBuilder sb = new StringBuilder(m_214077_().resolve());
        for (Component c : m_7360_()) sb.append(c.getString());
        return sb.toString();
    }

    default MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(m_214077_(), new ArrayList<>(m_7360_()), m_7383_());
        return c;
    }

    default FormattedCharSequence m_7532_() {
        List<FormattedCharSequence> parts = new ArrayList<>();
        collect(this, Style.f_131099_, parts);
        return FormattedCharSequence.m_13722_(parts);
    }

    private static void collect(Component c, Style parent, List<FormattedCharSequence> out) {
        Style s = c.m_7383_().m_131146_(parent);
        out.add(FormattedCharSequence.m_13714_(c.m_214077_().resolve(), s));
        for (Component sib : c.m_7360_()) collect(sib, s, out);
    }

    static MutableComponent m_237113_(String text) {
        return MutableComponent.m_237204_(new LiteralContents(text));
    }

    static MutableComponent m_237119_() {
        return MutableComponent.m_237204_(ComponentContents.f_237124_);
    }

    static MutableComponent m_237115_(String key) {
        return MutableComponent.m_237204_(new TranslatableContents(key, null, new Object[0]));
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.m_237204_(new TranslatableContents(key, null, args));
    }

    static MutableComponent m_264568_(String key, String fallback) {
        return MutableComponent.m_237204_(new TranslatableContents(key, fallback, new Object[0]));
    }

    /** JSON form of components (used on the wire): text/translate/with/fallback, style fields, extra. */
    class Serializer {
        public static String m_130703_(Component c) {
            return toJson(c).toString();
        }

        public static MutableComponent m_130701_(String json) {
            return json == null ? null : fromJson(JsonParser.parseString(json));
        }

        public static JsonElement toJson(Component c) {
            JsonObject o = new JsonObject();
            ComponentContents contents = c.m_214077_();
            if (contents instanceof TranslatableContents t) {
                o.addProperty("translate", t.m_237508_());
                if (t.m_264577_() != null) o.addProperty("fallback", t.m_264577_());
                // Numbers and booleans stay JSON numbers and booleans here; the game writes every
                // argument that is not a component as a string.
                if (t.m_237523_().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : t.m_237523_()) {
                        if (a instanceof Component ac) with.add(toJson(ac));
                        else if (a instanceof Number n) with.add(new JsonPrimitive(n));
                        else if (a instanceof Boolean b) with.add(new JsonPrimitive(b));
                        else with.add(String.valueOf(a));
                    }
                    o.add("with", with);
                }
            } else {
                o.addProperty("text", contents.resolve());
            }
            Style s = c.m_7383_();
            if (s.m_131135_() != null) o.addProperty("color", s.m_131135_().m_131274_());
            if (s.boldRaw() != null) o.addProperty("bold", s.boldRaw());
            if (s.italicRaw() != null) o.addProperty("italic", s.italicRaw());
            if (s.underlinedRaw() != null) o.addProperty("underlined", s.underlinedRaw());
            if (s.strikethroughRaw() != null) o.addProperty("strikethrough", s.strikethroughRaw());
            if (s.obfuscatedRaw() != null) o.addProperty("obfuscated", s.obfuscatedRaw());
            if (s.m_131187_() != null) o.addProperty("insertion", s.m_131187_());
            if (s.fontRaw() != null) o.addProperty("font", s.fontRaw().toString());
            if (s.m_131182_() != null) {
                JsonObject ce = new JsonObject();
                ce.addProperty("action", s.m_131182_().m_130622_().name().toLowerCase(java.util.Locale.ROOT));
                ce.addProperty("value", s.m_131182_().m_130623_());
                o.add("clickEvent", ce);
            }
            // Only show_text hover events are written or read; the game also carries show_item and
            // show_entity.
            if (s.m_131186_() != null && s.m_131186_().m_130823_(HoverEvent.Action.f_130831_) != null) {
                JsonObject he = new JsonObject();
                he.addProperty("action", "show_text");
                he.add("contents", toJson(s.m_131186_().m_130823_(HoverEvent.Action.f_130831_)));
                o.add("hoverEvent", he);
            }
            if (!c.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sib : c.m_7360_()) extra.add(toJson(sib));
                o.add("extra", extra);
            }
            return o;
        }

        public static MutableComponent fromJson(JsonElement e) {
            if (e.isJsonPrimitive()) return m_237113_(e.getAsString());
            if (e.isJsonArray()) {
                MutableComponent out = null;
                for (JsonElement part : e.getAsJsonArray()) {
                    MutableComponent p = fromJson(part);
                    if (out == null) out = p;
                    else out.m_7220_(p);
                }
                // An empty array gives an empty component here; the game throws
                // JsonParseException.
                return out == null ? m_237119_() : out;
            }
            JsonObject o = e.getAsJsonObject();
            MutableComponent c;
            if (o.has("translate")) {
                Object[] args = new Object[0];
                if (o.has("with")) {
                    JsonArray with = o.getAsJsonArray("with");
                    args = new Object[with.size()];
                    for (int i = 0; i < args.length; i++) {
                        JsonElement a = with.get(i);
                        // Numeric and boolean arguments come back as Number and Boolean, and a
                        // plain text object stays a Component; the game unwraps simple literal
                        // arguments to strings.
                        args[i] = a.isJsonPrimitive() ? (a.getAsJsonPrimitive().isNumber() ? a.getAsNumber()
                                : a.getAsJsonPrimitive().isBoolean() ? (Object) a.getAsBoolean() : a.getAsString()) : fromJson(a);
                    }
                }
                String fallback = o.has("fallback") ? o.get("fallback").getAsString() : null;
                c = MutableComponent.m_237204_(new TranslatableContents(o.get("translate").getAsString(), fallback, args));
            } else {
                // An object without text or translate becomes empty text here, where the game
                // throws JsonParseException unless another content key, such as keybind, is
                // present.
                c = m_237113_(o.has("text") ? o.get("text").getAsString() : "");
            }
            Style s = Style.f_131099_;
            if (o.has("color")) s = s.m_131148_(TextColor.m_131268_(o.get("color").getAsString()));
            if (o.has("bold")) s = s.m_131136_(o.get("bold").getAsBoolean());
            if (o.has("italic")) s = s.m_131155_(o.get("italic").getAsBoolean());
            if (o.has("underlined")) s = s.m_131162_(o.get("underlined").getAsBoolean());
            if (o.has("strikethrough")) s = s.m_178522_(o.get("strikethrough").getAsBoolean());
            if (o.has("obfuscated")) s = s.m_178524_(o.get("obfuscated").getAsBoolean());
            if (o.has("insertion")) s = s.m_131138_(o.get("insertion").getAsString());
            if (o.has("font")) s = s.m_131150_(new ResourceLocation(o.get("font").getAsString()));
            if (o.has("clickEvent")) {
                JsonObject ce = o.getAsJsonObject("clickEvent");
                // An unknown action name makes valueOf throw here, and open_file is accepted; the
                // game drops the click event in both cases.
                s = s.m_131142_(new ClickEvent(ClickEvent.Action.valueOf(ce.get("action").getAsString().toUpperCase(java.util.Locale.ROOT)), ce.get("value").getAsString()));
            }
            if (o.has("hoverEvent")) {
                JsonObject he = o.getAsJsonObject("hoverEvent");
                if ("show_text".equals(he.get("action").getAsString())) s = s.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, fromJson(he.get("contents"))));
            }
            c.m_6270_(s);
            if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) c.m_7220_(fromJson(x));
            return c;
        }
    }
}
