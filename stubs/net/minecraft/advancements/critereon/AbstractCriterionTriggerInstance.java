// Stand-in for net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.advancements.critereon;

public class AbstractCriterionTriggerInstance {
}
