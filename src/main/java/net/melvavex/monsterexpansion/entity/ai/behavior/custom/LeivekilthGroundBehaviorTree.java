/*
 * Builds the ground behavior tree for LeivekilthEntity by assigning a fixed structure to the
 * inherited root field at construction. A ParallelNode root holds two children. One is a
 * SelectorNode wrapping a WeightedSelectorNode over twelve ScoredAction entries, each pairing a
 * try method with the start method of the same move. The other is an ActionNode bound to
 * updateGroundMovement. The method references are unbound, so the LeivekilthEntity is supplied at
 * invocation rather than captured by the tree.
 */
package net.melvavex.monsterexpansion.entity.ai.behavior.custom;

import net.melvavex.monsterexpansion.entity.ai.behavior.ActionNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.BehaviorTree;
import net.melvavex.monsterexpansion.entity.ai.behavior.ParallelNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.ScoredAction;
import net.melvavex.monsterexpansion.entity.ai.behavior.SelectorNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.WeightedSelectorNode;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;

/**
 * Holds the ground move set for LeivekilthEntity, kept apart from the aerial and water trees for
 * the same entity. It has separate left and right breath entries, and both a belly flop and a
 * belly slam.
 */
public class LeivekilthGroundBehaviorTree extends BehaviorTree<LeivekilthEntity> {
    
    /**
     * Creates its own nodes on every construction and sets only root.
     */
    public LeivekilthGroundBehaviorTree() {
        // To add a move, pass another ScoredAction whose try and start references match the same
        // move. Both must resolve to LeivekilthEntity methods that fit ScoredAction's parameters
        // or the class will not compile. updateGroundMovement is wired as a ParallelNode sibling,
        // not as a scored candidate.
        root = new ParallelNode<LeivekilthEntity>(
            // Action selector node
            new SelectorNode<LeivekilthEntity>(
                new WeightedSelectorNode<LeivekilthEntity>(
                    new ScoredAction<>(
                        LeivekilthEntity::tryRightSlam,
                        LeivekilthEntity::startRightSlam
                    ),
                    new ScoredAction<>(
                        LeivekilthEntity::tryHeadStab,
                        LeivekilthEntity::startHeadStab
                    ),
                    new ScoredAction<>(
                        LeivekilthEntity::tryTurn,
                        LeivekilthEntity::startTurn
                    ),
                    new ScoredAction<>(
                        LeivekilthEntity::tryRightBreath,
                        LeivekilthEntity::startRightBreath
                    ),
                    new ScoredAction<>(
                        LeivekilthEntity::tryLeftBreath,
                        LeivekilthEntity::startLeftBreath
                    ),
                    new ScoredAction<>(
                        LeivekilthEntity::tryRoar,
                        LeivekilthEntity::startRoar
                    ),
                    new ScoredAction<>(
                        LeivekilthEntity::trySwipe,
                        LeivekilthEntity::startSwipe
                    ),
                    new ScoredAction<>(
                        LeivekilthEntity::tryTailswipe,
                        LeivekilthEntity::startTailswipe
                    ),
                    new ScoredAction<>(
                        LeivekilthEntity::tryBite,
                        LeivekilthEntity::startBite
                    ),
                    new ScoredAction<>(
                        LeivekilthEntity::tryPressureBreath,
                        LeivekilthEntity::startPressureBreath
                    ),
                    new ScoredAction<>(
                        LeivekilthEntity::tryBellyFlop,
                        LeivekilthEntity::startBellyFlop
                    ),
                    new ScoredAction<>(
                        LeivekilthEntity::tryBellySlam,
                        LeivekilthEntity::startBellySlam
                    )
                )
            ),
            // Movement node
            new ActionNode<>(
                LeivekilthEntity::updateGroundMovement
            )
        );
    }

}
