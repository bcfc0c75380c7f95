// Stand-in for net.minecraft.advancements.Advancement: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds one advancement's id, parent id, display, criteria and requirement groups; unlike
 * Minecraft's class, it keeps no rewards and no parent or child links.
 */
public class Advancement {
    private final ResourceLocation id;
    private final ResourceLocation parentId;
    private final DisplayInfo display;
    private final Map<String, Criterion> criteria;
    private final String[][] requirements;

    public Advancement(ResourceLocation id, ResourceLocation parentId, DisplayInfo display, Map<String, Criterion> criteria, String[][] requirements) {
        this.id = id;
        this.parentId = parentId;
        this.display = display;
        this.criteria = criteria;
        this.requirements = requirements;
    }

    public ResourceLocation m_138327_() { return id; }
    public DisplayInfo m_138320_() { return display; }
    public Map<String, Criterion> m_138325_() { return criteria; }
    public String[][] m_138329_() { return requirements; }

    /** Reads an advancement file: parent, display title/description, criteria {name: {trigger, conditions}}, requirements. */
    public static Advancement fromJson(ResourceLocation id, JsonObject json) {
        ResourceLocation parent = json.has("parent") ? new ResourceLocation(json.get("parent").getAsString()) : null;
        DisplayInfo display = null;
        if (json.has("display")) {
            JsonObject d = json.getAsJsonObject("display");
            // Only title and description are read; Minecraft also requires an icon and reads the
            // frame and other display fields.
            display = new DisplayInfo(component(d.get("title")), component(d.get("description")));
        }
        Map<String, Criterion> criteria = new LinkedHashMap<>();
        DeserializationContext ctx = new DeserializationContext(id);
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("criteria").entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject();
            ResourceLocation trigger = new ResourceLocation(c.get("trigger").getAsString());
            CriterionTrigger<?> t = CriteriaTriggers.m_10597_(trigger);
            if (t == null) throw new JsonSyntaxException("Invalid criterion trigger: " + trigger);
            JsonObject conditions = c.has("conditions") ? c.getAsJsonObject("conditions") : new JsonObject();
            criteria.put(e.getKey(), new Criterion(t.m_5868_(conditions, ctx)));
        }
        if (criteria.isEmpty()) throw new JsonSyntaxException("Advancement criteria cannot be empty");
        String[][] req;
        // Requirement names are not checked here; Minecraft rejects names that are not criteria,
        // and criteria left out of every group.
        if (json.has("requirements")) {
            JsonArray outer = json.getAsJsonArray("requirements");
            req = new String[outer.size()][];
            for (int i = 0; i < req.length; i++) {
                JsonArray inner = outer.get(i).getAsJsonArray();
                req[i] = new String[inner.size()];
                for (int j = 0; j < req[i].length; j++) req[i][j] = inner.get(j).getAsString();
            }
        } else {
            List<String[]> each = new ArrayList<>();
            for (String name : criteria.keySet()) each.add(new String[] {name});
            req = each.toArray(new String[0][]);
        }
        return new Advancement(id, parent, display, criteria, req);
    }

    /** Every data/<ns>/advancements/**.json on the class path; files naming triggers that aren't registered are skipped. */
    public static Map<ResourceLocation, Advancement> loadAll(net.minecraft.server.packs.resources.ResourceManager manager) {
        Map<ResourceLocation, Advancement> out = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, net.minecraft.server.packs.resources.Resource> e : manager.m_214159_("advancements", id -> id.m_135815_().endsWith(".json")).entrySet()) {
            String p = e.getKey().m_135815_();
            ResourceLocation id = new ResourceLocation(e.getKey().m_135827_(), p.substring("advancements/".length(), p.length() - 5));
            try (java.io.Reader r = e.getValue().m_215508_()) {
                out.put(id, fromJson(id, com.google.gson.JsonParser.parseReader(r).getAsJsonObject()));
            } catch (Exception ex) {
                org.apache.logging.log4j.LogManager.getLogger().warn("Skipping advancement {}: {}", id, ex.getMessage());
            }
        }
        return out;
    }

    private static Component component(JsonElement e) {
        return e == null ? Component.m_237119_() : Component.Serializer.fromJson(e);
    }

    @Override
    public String toString() {
        return "SimpleAdvancement{id=" + id + "}";
    }
}
