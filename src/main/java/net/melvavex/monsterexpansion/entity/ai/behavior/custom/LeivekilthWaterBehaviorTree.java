/*
 * Builds the water behavior tree for LeivekilthEntity. Its ParallelNode root holds a single
 * SelectorNode around a WeightedSelectorNode that is given no ScoredAction entries, and the root
 * has no movement ActionNode.
 */
package net.melvavex.monsterexpansion.entity.ai.behavior.custom;

import net.melvavex.monsterexpansion.entity.ai.behavior.BehaviorTree;
import net.melvavex.monsterexpansion.entity.ai.behavior.ParallelNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.SelectorNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.WeightedSelectorNode;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;

public class LeivekilthWaterBehaviorTree extends BehaviorTree<LeivekilthEntity> {
    
    /**
     * Sets only root and builds fresh node objects on each call.
     */
    public LeivekilthWaterBehaviorTree() {
        root = new ParallelNode<LeivekilthEntity>(
            // Action selector node, currently without actions
            new SelectorNode<LeivekilthEntity>(
                new WeightedSelectorNode<LeivekilthEntity>()
            )
        );
    }

}
