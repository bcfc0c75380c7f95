/*
 * Builds the ground behavior tree for IgnathosEntity by assigning one fixed node structure to the
 * inherited root field when the tree is constructed. The root ParallelNode gets two children. One
 * is a SelectorNode wrapping a WeightedSelectorNode over fourteen ScoredAction candidates. The
 * other is an ActionNode bound to updateGroundMovement. Each ScoredAction pairs a move's try
 * method with its start method. Both are unbound method references, so neither captures an entity;
 * the IgnathosEntity they act on is supplied each time a node invokes them.
 */
package net.melvavex.monsterexpansion.entity.ai.behavior.custom;

import net.melvavex.monsterexpansion.entity.ai.behavior.ActionNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.BehaviorTree;
import net.melvavex.monsterexpansion.entity.ai.behavior.ParallelNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.ScoredAction;
import net.melvavex.monsterexpansion.entity.ai.behavior.SelectorNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.WeightedSelectorNode;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;

/**
 * Holds the untempered Ignathos ground move set. It lists the same candidates as
 * IgnathosTemperedGroundBehaviorTree except that it has tryFuel/startFuel and lacks
 * tryLeftSwipe/startLeftSwipe.
 */
public class IgnathosGroundBehaviorTree extends BehaviorTree<IgnathosEntity> {
    
    /**
     * Takes no arguments and creates new node objects on every call, so each instance owns a
     * separate node graph. This body sets only root.
     */
    public IgnathosGroundBehaviorTree() {
        // To add a move, pass one more ScoredAction to the WeightedSelectorNode with a matching
        // try/start pair. Both references must resolve to IgnathosEntity methods whose shapes fit
        // ScoredAction's parameters, or the class fails to compile. The movement ActionNode is a
        // sibling of the SelectorNode rather than one of the scored candidates, so it never
        // competes with the attacks.
        root = new ParallelNode<IgnathosEntity>(
            // Action selector node
            new SelectorNode<IgnathosEntity>(
                new WeightedSelectorNode<IgnathosEntity>(
                    new ScoredAction<>(
                        IgnathosEntity::tryRightSwipe,
                        IgnathosEntity::startRightSwipe
                    ),
                    new ScoredAction<>(
                        IgnathosEntity::tryCharge,
                        IgnathosEntity::startCharge
                    ),
                    new ScoredAction<>(
                        IgnathosEntity::tryRoar,
                        IgnathosEntity::startRoar
                    ),
                    new ScoredAction<>(
                        IgnathosEntity::trySpit,
                        IgnathosEntity::startSpit
                    ),
                    new ScoredAction<>(
                        IgnathosEntity::tryMegaSpit,
                        IgnathosEntity::startMegaSpit
                    ),
                    new ScoredAction<>(
                        IgnathosEntity::tryMultiSpit,
                        IgnathosEntity::startMultiSpit
                    ),
                    new ScoredAction<>(
                        IgnathosEntity::tryStomp,
                        IgnathosEntity::startStomp
                    ),
                    new ScoredAction<>(
                        IgnathosEntity::tryBite,
                        IgnathosEntity::startBite
                    ),
                    new ScoredAction<>(
                        IgnathosEntity::tryFuel,
                        IgnathosEntity::startFuel
                    ),
                    new ScoredAction<>(
                        IgnathosEntity::tryTailSwipe,
                        IgnathosEntity::startTailSwipe
                    ),
                    new ScoredAction<>(
                        IgnathosEntity::tryLegSwipes,
                        IgnathosEntity::startLegSwipes
                    ),
                    new ScoredAction<>(
                        IgnathosEntity::tryDash,
                        IgnathosEntity::startDash
                    ),
                    new ScoredAction<>(
                        IgnathosEntity::tryReposition,
                        IgnathosEntity::startReposition
                    ),
                    new ScoredAction<>(
                        IgnathosEntity::tryPeck,
                        IgnathosEntity::startPeck
                    )
                )
            ),
            // Movement node
            new ActionNode<>(
                IgnathosEntity::updateGroundMovement
            )
        );
    }

}
