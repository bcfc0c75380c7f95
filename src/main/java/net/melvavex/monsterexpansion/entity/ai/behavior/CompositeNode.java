/*
 * Base for nodes that own an ordered list of children; each subclass decides how ticking them
 * combines into one status.
 */
package net.melvavex.monsterexpansion.entity.ai.behavior;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.melvavex.monsterexpansion.entity.custom.IBehavioralEntity;

public abstract class CompositeNode<E extends LivingEntity & IBehavioralEntity<?>> implements BehaviorNode<E> {
    protected final List<BehaviorNode<E>> children;

    @SafeVarargs
    public CompositeNode(BehaviorNode<E>... children) {
        // Arrays.asList keeps argument order and has a fixed size, and the selector and sequence
        // subclasses tick children in this order.
        this.children = Arrays.asList(children);
    }
}
