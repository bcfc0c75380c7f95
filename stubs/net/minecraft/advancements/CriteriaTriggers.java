// Stand-in for net.minecraft.advancements.CriteriaTriggers: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.advancements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

/** The criterion triggers by id (the vanilla ones are not modelled; the mod registers its own). */
public class CriteriaTriggers {
    private static final Map<ResourceLocation, CriterionTrigger<?>> CRITERIA = new ConcurrentHashMap<>();

    public static <T extends CriterionTrigger<?>> T m_10595_(T trigger) {
        if (CRITERIA.putIfAbsent(trigger.m_7295_(), trigger) != null) throw new IllegalArgumentException("Duplicate criterion id " + trigger.m_7295_());
        return trigger;
    }

    @SuppressWarnings("unchecked")
    public static <T extends CriterionTriggerInstance> CriterionTrigger<T> m_10597_(ResourceLocation id) {
        return (CriterionTrigger<T>) CRITERIA.get(id);
    }
}
