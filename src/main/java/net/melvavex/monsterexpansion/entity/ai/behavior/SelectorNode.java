/*
 * Tries children in order and returns the first status that is not FAILURE; it fails only when
 * every child fails, which includes having no children.
 */
package net.melvavex.monsterexpansion.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.melvavex.monsterexpansion.entity.custom.IBehavioralEntity;

public class SelectorNode<E extends LivingEntity & IBehavioralEntity<?>> extends CompositeNode<E> {
    @SafeVarargs
    public SelectorNode(BehaviorNode<E>... children) {
        super(children);
    }

    @Override
    public BehaviorStatus tick(E entity) {
        for (BehaviorNode<E> child : children) {
            BehaviorStatus status = child.tick(entity);
            // RUNNING also ends the scan, so later children are not ticked while an earlier one is
            // in progress.
            if (status != BehaviorStatus.FAILURE) {
                return status;
            }
        }
        return BehaviorStatus.FAILURE;
    }
}
