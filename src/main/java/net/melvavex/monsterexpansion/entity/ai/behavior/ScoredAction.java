/*
 * Pairs a scoring function with an action for WeightedSelectorNode; the score is the action's
 * weight, and a score of zero or less drops it from that tick's draw.
 */
package net.melvavex.monsterexpansion.entity.ai.behavior;

import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;
import net.melvavex.monsterexpansion.entity.custom.IBehavioralEntity;

public class ScoredAction<E extends LivingEntity & IBehavioralEntity<?>> {
    public final Function<E, Double> scorer;
    public final Function<E, BehaviorStatus> action;

    public ScoredAction(Function<E, Double> scorer, Function<E, BehaviorStatus> action) {
        this.scorer = scorer;
        this.action = action;
    }
}
