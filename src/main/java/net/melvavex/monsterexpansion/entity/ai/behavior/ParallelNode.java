/*
 * Ticks every child in order on each tick and always reports SUCCESS.
 */
package net.melvavex.monsterexpansion.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.melvavex.monsterexpansion.entity.custom.IBehavioralEntity;

public class ParallelNode<E extends LivingEntity & IBehavioralEntity<?>> extends CompositeNode<E> {
    @SafeVarargs
    public ParallelNode(BehaviorNode<E>... children) {
        super(children);
    }

    @Override
    public BehaviorStatus tick(E entity) {
        // Child statuses, FAILURE and RUNNING included, are discarded, so this node never stops a
        // parent sequence.
        children.forEach(child -> child.tick(entity));
        return BehaviorStatus.SUCCESS;
    }
}
