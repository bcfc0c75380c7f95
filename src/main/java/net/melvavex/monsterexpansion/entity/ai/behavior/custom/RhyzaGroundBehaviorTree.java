/*
 * Builds the ground behavior tree for RhyzaEntity by fixing the inherited root field when the tree
 * is constructed. The root ParallelNode gets a SelectorNode wrapping a WeightedSelectorNode of
 * fifteen ScoredAction entries, the largest list in this package apart from Skrythe's ground tree.
 * Its other child is an ActionNode bound to updateGroundMovement. Each entry pairs a try method
 * with the start method of the same move. Because all references are unbound, the RhyzaEntity is
 * handed in at each invocation.
 */
package net.melvavex.monsterexpansion.entity.ai.behavior.custom;

import net.melvavex.monsterexpansion.entity.ai.behavior.ActionNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.BehaviorTree;
import net.melvavex.monsterexpansion.entity.ai.behavior.ParallelNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.ScoredAction;
import net.melvavex.monsterexpansion.entity.ai.behavior.SelectorNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.WeightedSelectorNode;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;

/**
 * Holds the single Rhyza tree. Left and right variants of the uppercut and the puncture appear as
 * separate entries, each with its own try and start methods.
 */
public class RhyzaGroundBehaviorTree extends BehaviorTree<RhyzaEntity> {
    
    /**
     * Creates fresh node objects on each call and sets only root; no argument or outside state
     * shapes the structure.
     */
    public RhyzaGroundBehaviorTree() {
        // To add a move, append another ScoredAction with a try/start pair for the same move. Both
        // references must exist on RhyzaEntity with shapes ScoredAction accepts, or compilation
        // fails. The movement ActionNode is a ParallelNode sibling and not a scored candidate.
        root = new ParallelNode<RhyzaEntity>(
            // Action selector node
            new SelectorNode<RhyzaEntity>(
                new WeightedSelectorNode<RhyzaEntity>(
                    new ScoredAction<>(
                        RhyzaEntity::trySlash,
                        RhyzaEntity::startSlash
                    ),
                    new ScoredAction<>(
                        RhyzaEntity::tryBackslash,
                        RhyzaEntity::startBackslash
                    ),
                    new ScoredAction<>(
                        RhyzaEntity::tryRush,
                        RhyzaEntity::startRush
                    ),
                    new ScoredAction<>(
                        RhyzaEntity::trySlam,
                        RhyzaEntity::startSlam
                    ),
                    new ScoredAction<>(
                        RhyzaEntity::tryDash,
                        RhyzaEntity::startDash
                    ),
                    new ScoredAction<>(
                        RhyzaEntity::tryInvisibility,
                        RhyzaEntity::startInvisibility
                    ),
                    new ScoredAction<>(
                        RhyzaEntity::tryLeap,
                        RhyzaEntity::startLeap
                    ),
                    new ScoredAction<>(
                        RhyzaEntity::tryFlash,
                        RhyzaEntity::startFlash
                    ),
                    new ScoredAction<>(
                        RhyzaEntity::tryHug,
                        RhyzaEntity::startHug
                    ),
                    new ScoredAction<>(
                        RhyzaEntity::tryRightUppercut,
                        RhyzaEntity::startRightUppercut
                    ),
                    new ScoredAction<>(
                        RhyzaEntity::tryLeftUppercut,
                        RhyzaEntity::startLeftUppercut
                    ),
                    new ScoredAction<>(
                        RhyzaEntity::tryKick,
                        RhyzaEntity::startKick
                    ),
                    new ScoredAction<>(
                        RhyzaEntity::tryLeftPuncture,
                        RhyzaEntity::startLeftPuncture
                    ),
                    new ScoredAction<>(
                        RhyzaEntity::tryRightPuncture,
                        RhyzaEntity::startRightPuncture
                    ),
                    new ScoredAction<>(
                        RhyzaEntity::tryFrenzy,
                        RhyzaEntity::startFrenzy
                    )
                )
            ),
            // Movement node
            new ActionNode<>(
                RhyzaEntity::updateGroundMovement
            )
        );
    }

}
