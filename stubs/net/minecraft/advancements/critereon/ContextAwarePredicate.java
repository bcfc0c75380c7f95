// Stand-in for net.minecraft.advancements.critereon.ContextAwarePredicate: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.advancements.critereon;

import com.google.gson.JsonElement;

/** A criterion's "player" condition; the stand-in keeps the JSON and matches any player. */
public class ContextAwarePredicate {
    public static final ContextAwarePredicate f_285567_ = new ContextAwarePredicate(null);
    private final JsonElement json;

    private ContextAwarePredicate(JsonElement json) {
        this.json = json;
    }

    public static ContextAwarePredicate fromJson(JsonElement json) {
        return json == null || json.isJsonNull() ? f_285567_ : new ContextAwarePredicate(json);
    }

    public JsonElement m_285879_(SerializationContext context) {
        return json;
    }
}
