// Stand-in for net.minecraft.advancements.critereon.SimpleCriterionTrigger: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> implements CriterionTrigger<T> {
    protected abstract T m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context);

    @Override
    public final T m_5868_(JsonObject json, DeserializationContext context) {
        return m_7214_(json, ContextAwarePredicate.fromJson(json.get("player")), context);
    }

    /** Grants, for this player, every not yet obtained criterion of this trigger whose instance passes the test. */
    @SuppressWarnings("unchecked")
    protected void m_66234_(ServerPlayer player, Predicate<T> test) {
        // Walks every loaded advancement instead of registered player listeners, and never tests
        // the instance's "player" condition, which Minecraft checks against the player before the
        // given test.
        for (Advancement adv : player.m_20194_().m_129889_().m_136028_()) {
            AdvancementProgress progress = player.m_8960_().m_135996_(adv);
            if (progress.m_8193_()) continue;
            for (Map.Entry<String, Criterion> e : adv.m_138325_().entrySet()) {
                if (!(e.getValue().m_11416_() instanceof AbstractCriterionTriggerInstance inst)) continue;
                if (!inst.m_7294_().equals(m_7295_()) || progress.isObtained(e.getKey())) continue;
                if (test.test((T) inst)) player.m_8960_().m_135988_(adv, e.getKey());
            }
        }
    }
}
