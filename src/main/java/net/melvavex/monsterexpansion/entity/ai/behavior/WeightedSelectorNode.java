/*
 * Chooses one action per tick at random, with a chance proportional to its score, and returns that
 * action's status. Every scorer runs on each tick, and FAILURE is returned when no score is
 * positive.
 */
package net.melvavex.monsterexpansion.entity.ai.behavior;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.melvavex.monsterexpansion.entity.custom.IBehavioralEntity;

public class WeightedSelectorNode<E extends LivingEntity & IBehavioralEntity<?>> implements BehaviorNode<E> {
    private final List<ScoredAction<E>> scoredActions;

    /**
     * Holds each action with the score computed for it this tick, so each scorer is applied only
     * once.
     */
    private static class ActionScore<E extends LivingEntity & IBehavioralEntity<?>> {
        final ScoredAction<E> scoredAction;
        final double score;

        ActionScore(ScoredAction<E> scoredAction, double score) {
            this.scoredAction = scoredAction;
            this.score = score;
        }
    }

    @SafeVarargs
    public WeightedSelectorNode(ScoredAction<E>... actions) {
        this.scoredActions = Arrays.asList(actions);
    }

    @Override
    public BehaviorStatus tick(E entity) {
        // 1. Calculate scores for all valid actions
        List<ActionScore<E>> candidates = scoredActions.stream()
                .map(action -> new ActionScore<>(action, action.scorer.apply(entity)))
                .filter(as -> as.score > 0) // Only consider actions with a positive score
                .toList();

        if (candidates.isEmpty()) {
            return BehaviorStatus.FAILURE;
        }

        // 2. Calculate total weight
        double totalWeight = 0;
        for (ActionScore<E> candidate : candidates) {
            totalWeight += candidate.score;
        }

        // 3. Perform weighted random selection
        double randomValue = entity.m_217043_().m_188500_() * totalWeight;

        // Subtract scores in list order until the remainder reaches zero or below. Example: scores
        // 1 and 3 total 4, and a random factor of 0.9 gives 3.6, which leaves 2.6 after the first
        // and -0.4 after the second, so the second runs.
        for (ActionScore<E> candidate : candidates) {
            randomValue -= candidate.score;
            if (randomValue <= 0) {
                return candidate.scoredAction.action.apply(entity);
            }
        }

        // Fallback, should not be reached with positive weights
        return candidates.get(candidates.size() - 1).scoredAction.action.apply(entity);
    }
}
