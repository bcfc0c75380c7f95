/*
 * Builds the tempered ground behavior tree for IgnathosEntity, fixing its structure in the
 * constructor through the inherited root field. A ParallelNode root holds a SelectorNode around a
 * WeightedSelectorNode of fourteen ScoredAction entries. Each entry pairs an entity try method
 * with the start method of the same move. Beside the SelectorNode sits an ActionNode that calls
 * updateGroundMovement, the same movement method the untempered ground tree uses. All references
 * are unbound, so the entity is passed in whenever the nodes run them.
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
 * Differs from IgnathosGroundBehaviorTree only in its candidate list: it includes
 * tryLeftSwipe/startLeftSwipe, placed after the stomp entry, and omits tryFuel/startFuel. A change
 * to a move shared by both Ignathos ground trees has to be made in both constructors.
 */
public class IgnathosTemperedGroundBehaviorTree extends BehaviorTree<IgnathosEntity> {
    
    /**
     * Builds a fresh graph of node objects on each construction; no argument or external state
     * shapes the tree, so every instance has identical structure.
     */
    public IgnathosTemperedGroundBehaviorTree() {
        // Every try method named here is paired with the start method of the same move. Mixing
        // pairs, such as tryBite with startTailSwipe, would still compile but would start a
        // different move from the one scored. Keeping the movement ActionNode as the second
        // ParallelNode child keeps it outside the weighted choice.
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
                        IgnathosEntity::tryLeftSwipe,
                        IgnathosEntity::startLeftSwipe
                    ),
                    new ScoredAction<>(
                        IgnathosEntity::tryBite,
                        IgnathosEntity::startBite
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
