/*
 * Ticks children in order and returns the first status that is not SUCCESS; it succeeds when every
 * child succeeds, which includes having no children.
 */
package net.melvavex.monsterexpansion.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.melvavex.monsterexpansion.entity.custom.IBehavioralEntity;

public class SequenceNode<E extends LivingEntity & IBehavioralEntity<?>> extends CompositeNode<E> {
    @SafeVarargs
    public SequenceNode(BehaviorNode<E>... children) {
        super(children);
    }

    @Override
    public BehaviorStatus tick(E entity) {
        for (BehaviorNode<E> child : children) {
            BehaviorStatus status = child.tick(entity);
            // A FAILURE or RUNNING child returns at once, so later children are not ticked on that
            // pass.
            if (status != BehaviorStatus.SUCCESS) {
                return status;
            }
        }
        return BehaviorStatus.SUCCESS;
    }
}
