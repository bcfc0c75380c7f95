// Stand-in for net.minecraft.advancements.Criterion: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.advancements;

public class Criterion {
    private final CriterionTriggerInstance trigger;

    public Criterion(CriterionTriggerInstance trigger) {
        this.trigger = trigger;
    }

    public CriterionTriggerInstance m_11416_() {
        return trigger;
    }
}
