// Stand-in for net.minecraft.util.GsonHelper: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import java.io.Reader;

public class GsonHelper {

    private static JsonElement require(JsonObject o, String key, String type) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) throw new JsonSyntaxException("Missing " + key + ", expected to find a " + type);
        return e;
    }

    public static String m_13906_(JsonObject o, String key) {
        JsonElement e = require(o, key, "string");
        if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + key + " to be a string, was " + e);
        return e.getAsString();
    }

    public static String m_13851_(JsonObject o, String key, String def) {
        // An explicit JSON null gives the default here, as in every defaulting getter below; the
        // game's getters fall back only on a missing key and throw on null.
        return o.has(key) && !o.get(key).isJsonNull() ? m_13906_(o, key) : def;
    }

    public static boolean m_13912_(JsonObject o, String key) {
        JsonElement e = require(o, key, "boolean");
        if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + key + " to be a Boolean, was " + e);
        return e.getAsBoolean();
    }

    public static boolean m_13855_(JsonObject o, String key, boolean def) {
        return o.has(key) && !o.get(key).isJsonNull() ? m_13912_(o, key) : def;
    }

    private static JsonElement number(JsonObject o, String key) {
        JsonElement e = require(o, key, "number");
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw new JsonSyntaxException("Expected " + key + " to be a number, was " + e);
        return e;
    }

    public static int m_13927_(JsonObject o, String key) { return number(o, key).getAsInt(); }
    public static int m_13824_(JsonObject o, String key, int def) { return o.has(key) && !o.get(key).isJsonNull() ? m_13927_(o, key) : def; }
    public static float m_13915_(JsonObject o, String key) { return number(o, key).getAsFloat(); }
    public static float m_13820_(JsonObject o, String key, float def) { return o.has(key) && !o.get(key).isJsonNull() ? m_13915_(o, key) : def; }

    public static JsonObject m_13930_(JsonObject o, String key) {
        JsonElement e = require(o, key, "JsonObject");
        if (!e.isJsonObject()) throw new JsonSyntaxException("Expected " + key + " to be a JsonObject, was " + e);
        return e.getAsJsonObject();
    }

    public static JsonArray m_13933_(JsonObject o, String key) {
        JsonElement e = require(o, key, "JsonArray");
        if (!e.isJsonArray()) throw new JsonSyntaxException("Expected " + key + " to be a JsonArray, was " + e);
        return e.getAsJsonArray();
    }

    public static <T> T m_13780_(Gson gson, Reader reader, Class<T> type) {
        try {
            JsonReader r = new JsonReader(reader);
            // Always lenient, unlike the game's fromJson, which reads strictly unless asked
            // otherwise.
            r.setLenient(true);
            T t = gson.getAdapter(type).read(r);
            if (t == null) throw new JsonParseException("JSON data was null or empty");
            return t;
        } catch (java.io.IOException e) {
            throw new JsonParseException(e);
        }
    }

}
