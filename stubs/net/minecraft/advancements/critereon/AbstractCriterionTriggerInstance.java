// Stand-in for net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.advancements.critereon;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractCriterionTriggerInstance implements CriterionTriggerInstance {
    private final ResourceLocation criterion;
    private final ContextAwarePredicate player;

    public AbstractCriterionTriggerInstance(ResourceLocation criterion, ContextAwarePredicate player) {
        this.criterion = criterion;
        this.player = player;
    }

    @Override
    public ResourceLocation m_7294_() {
        return criterion;
    }

    @Override
    public JsonObject m_7683_(SerializationContext context) {
        JsonObject o = new JsonObject();
        JsonElement p = player.m_285879_(context);
        if (p != null) o.add("player", p);
        return o;
    }

    @Override
    public String toString() {
        return "AbstractCriterionInstance{criterion=" + criterion + "}";
    }
}
