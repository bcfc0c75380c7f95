/*
 * Leaf node that turns a predicate on the entity into a status, SUCCESS when it holds and FAILURE
 * otherwise, and never RUNNING, so it can gate a sequence.
 */
package net.melvavex.monsterexpansion.entity.ai.behavior;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.melvavex.monsterexpansion.entity.custom.IBehavioralEntity;

public class ConditionNode<E extends LivingEntity & IBehavioralEntity<?>> implements BehaviorNode<E> {
    private final Predicate<E> predicate;

    public ConditionNode(Predicate<E> predicate) {
        this.predicate = predicate;
    }

    @Override
    public BehaviorStatus tick(E entity) {
        return predicate.test(entity) ? BehaviorStatus.SUCCESS : BehaviorStatus.FAILURE;
    }
}
