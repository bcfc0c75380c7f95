/*
 * Builds the ground behavior tree for RakothEntity by assigning to the inherited root field in the
 * constructor. Unlike the other trees, the WeightedSelectorNode is placed directly under the
 * ParallelNode root, with no SelectorNode around it. The ParallelNode's second child is an
 * ActionNode calling updateGroundMovement. Each ScoredAction pairs an unbound RakothEntity try
 * method with its start method, so the entity is supplied when the nodes invoke them.
 */
package net.melvavex.monsterexpansion.entity.ai.behavior.custom;

import net.melvavex.monsterexpansion.entity.ai.behavior.ActionNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.BehaviorTree;
import net.melvavex.monsterexpansion.entity.ai.behavior.ParallelNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.ScoredAction;
import net.melvavex.monsterexpansion.entity.ai.behavior.WeightedSelectorNode;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;

/**
 * Holds the Rakoth ground move set. It is the only tree here that imports no SelectorNode,
 * matching its flatter root structure.
 */
public class RakothGroundBehaviorTree extends BehaviorTree<RakothEntity> {
    
    /**
     * Builds a new node graph on every construction; this body sets only root.
     */
    public RakothGroundBehaviorTree() {
        // The ParallelNode's first child is the WeightedSelectorNode itself, so a SelectorNode
        // wrapper added later would have to go around it at this level. New moves go in as further
        // ScoredAction arguments with matching try/start RakothEntity references.
        root = new ParallelNode<RakothEntity>(
            // Action selector node
            new WeightedSelectorNode<RakothEntity>(
                new ScoredAction<>(
                    RakothEntity::trySmash,
                    RakothEntity::startSmash
                ),
                new ScoredAction<>(
                    RakothEntity::trySlam,
                    RakothEntity::startSlam
                ),
                new ScoredAction<>(
                    RakothEntity::tryTailswipe,
                    RakothEntity::startTailswipe
                ),
                new ScoredAction<>(
                    RakothEntity::tryTailSweep,
                    RakothEntity::startTailSweep
                ),
                new ScoredAction<>(
                    RakothEntity::tryTurn,
                    RakothEntity::startTurn
                ),
                new ScoredAction<>(
                    RakothEntity::tryCharge,
                    RakothEntity::startCharge
                ),
                new ScoredAction<>(
                    RakothEntity::tryHeadSwipe,
                    RakothEntity::startHeadSwipe
                ),
                new ScoredAction<>(
                    RakothEntity::tryRoar,
                    RakothEntity::startRoar
                ),
                new ScoredAction<>(
                    RakothEntity::tryTemper,
                    RakothEntity::startTemper
                ),
                new ScoredAction<>(
                    RakothEntity::tryTemper,
                    RakothEntity::startTemper
                ),
                new ScoredAction<>(
                    RakothEntity::trySpin,
                    RakothEntity::startSpin
                ),
                new ScoredAction<>(
                    RakothEntity::tryRoll,
                    RakothEntity::startRoll
                ),
                new ScoredAction<>(
                    RakothEntity::tryTailSlam,
                    RakothEntity::startTailSlam
                ),
                new ScoredAction<>(
                    RakothEntity::trySlide,
                    RakothEntity::startSlide
                )
            ),
            // Movement node
            new ActionNode<>(
                RakothEntity::updateGroundMovement
            )
        );
    }

}
