/*
 * Builds the behavior tree for KobekoEntity by assigning to the inherited root field in the
 * constructor. A ParallelNode root takes a SelectorNode wrapping a WeightedSelectorNode with eight
 * ScoredAction try/start pairs. Next to it is an ActionNode calling updateRepositioningMovement,
 * rather than the updateGroundMovement used by the other ground trees. Every reference is an
 * unbound KobekoEntity method, so the entity is provided at each invocation.
 */
package net.melvavex.monsterexpansion.entity.ai.behavior.custom;

import net.melvavex.monsterexpansion.entity.ai.behavior.ActionNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.BehaviorTree;
import net.melvavex.monsterexpansion.entity.ai.behavior.ParallelNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.ScoredAction;
import net.melvavex.monsterexpansion.entity.ai.behavior.SelectorNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.WeightedSelectorNode;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

/**
 * Defines a single tree for KobekoEntity, with no separate aerial or tempered variant.
 */
public class KobekoBehaviorTree extends BehaviorTree<KobekoEntity> {
    
    /**
     * Creates the nodes anew per instance and sets only root.
     */
    public KobekoBehaviorTree() {
        // New moves go in as extra ScoredAction arguments whose try and start references both
        // exist on KobekoEntity with shapes that fit ScoredAction. The repositioning ActionNode
        // stays outside the scored set.
        root = new ParallelNode<KobekoEntity>(
            // Action selector node
            new SelectorNode<KobekoEntity>(
                new WeightedSelectorNode<KobekoEntity>(
                    new ScoredAction<>(
                        KobekoEntity::tryAttack,
                        KobekoEntity::startAttack
                    ),
                    new ScoredAction<>(
                        KobekoEntity::tryHeavyAttack,
                        KobekoEntity::startHeavyAttack
                    ),
                    new ScoredAction<>(
                        KobekoEntity::tryHeal,
                        KobekoEntity::startHeal
                    ),
                    new ScoredAction<>(
                        KobekoEntity::trySelfHeal,
                        KobekoEntity::startSelfHeal
                    ),
                    new ScoredAction<>(
                        KobekoEntity::tryFlash,
                        KobekoEntity::startFlash
                    ),
                    new ScoredAction<>(
                        KobekoEntity::tryTaunt,
                        KobekoEntity::startTaunt
                    ),
                    new ScoredAction<>(
                        KobekoEntity::tryHorn,
                        KobekoEntity::startHorn
                    ),
                    new ScoredAction<>(
                        KobekoEntity::tryGuard,
                        KobekoEntity::startGuard
                    )
                )
            ),
            // Movement node
            new ActionNode<>(
                KobekoEntity::updateRepositioningMovement
            )
        );
    }

}
