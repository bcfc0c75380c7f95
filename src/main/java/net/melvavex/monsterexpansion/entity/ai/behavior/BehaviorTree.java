package net.melvavex.monsterexpansion.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.melvavex.monsterexpansion.entity.custom.IBehavioralEntity;

/**
 * The root must be assigned, by a subclass or the same package, before tick; otherwise tick throws
 * a NullPointerException.
 */
public class BehaviorTree<E extends LivingEntity & IBehavioralEntity<?>> {
    protected BehaviorNode<E> root;

    /**
     * Executes the behavior tree for a given entity.
     *
     * @param entity The entity for which the tree is being ticked.
     * @return The status of the root node.
     */
    public BehaviorStatus tick(E entity) {
        return this.root.tick(entity);
    }
}
