/*
 * Builds the ground behavior tree for SkrytheEntity by assigning to the inherited root field at
 * construction. The root ParallelNode gets two children. One is a SelectorNode wrapping a
 * WeightedSelectorNode over seventeen ScoredAction entries, the longest candidate list in the
 * package. The other is an ActionNode bound to updateGroundMovement. Each entry pairs a try method
 * with the start method of the same move. All are unbound method references, so the SkrytheEntity
 * is supplied at each invocation.
 */
package net.melvavex.monsterexpansion.entity.ai.behavior.custom;

import net.melvavex.monsterexpansion.entity.ai.behavior.ActionNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.BehaviorTree;
import net.melvavex.monsterexpansion.entity.ai.behavior.ParallelNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.ScoredAction;
import net.melvavex.monsterexpansion.entity.ai.behavior.SelectorNode;
import net.melvavex.monsterexpansion.entity.ai.behavior.WeightedSelectorNode;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;

/**
 * Holds the Skrythe ground move set. It includes tryFly and tryOrbFly, which have no counterpart
 * in the aerial tree, and tryHalt/startHalt, the one pair both Skrythe trees list.
 */
public class SkrytheGroundBehaviorTree extends BehaviorTree<SkrytheEntity> {
    
    /**
     * Creates fresh node objects on every call; no parameter or outside state affects the
     * structure, and only root is set.
     */
    public SkrytheGroundBehaviorTree() {
        // To add a move, pass one more ScoredAction with a matching try/start pair. Both
        // references must resolve to SkrytheEntity methods shaped for ScoredAction or the class
        // will not compile. A mismatched pair, such as tryTurn with startGlance, compiles but
        // starts a different move from the one scored. The movement ActionNode is the
        // ParallelNode's second child, kept out of the scored candidates.
        root = new ParallelNode<SkrytheEntity>(
            // Action selector node
            new SelectorNode<SkrytheEntity>(
                new WeightedSelectorNode<SkrytheEntity>(
                    new ScoredAction<>(
                        SkrytheEntity::tryStomp,
                        SkrytheEntity::startStomp
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryLegStomp,
                        SkrytheEntity::startLegStomp
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryFly,
                        SkrytheEntity::startFly
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryCharge,
                        SkrytheEntity::startCharge
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryFrontBite,
                        SkrytheEntity::startFrontBite
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryWalkBite,
                        SkrytheEntity::startWalkBite
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryWingSlap,
                        SkrytheEntity::startWingSlap
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryTailSlam,
                        SkrytheEntity::startTailSlam
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryTailSwipe,
                        SkrytheEntity::startTailSwipe
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::trySeismicRoar,
                        SkrytheEntity::startSeismicRoar
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryTurn,
                        SkrytheEntity::startTurn
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryGlance,
                        SkrytheEntity::startGlance
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryStuckAttack,
                        SkrytheEntity::startStuckAttack
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryRoar,
                        SkrytheEntity::startRoar
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryRush,
                        SkrytheEntity::startRush
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryOrbFly,
                        SkrytheEntity::startOrbFly
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryHalt,
                        SkrytheEntity::startHalt
                    )
                )
            ),
            // Movement node
            new ActionNode<>(
                SkrytheEntity::updateGroundMovement
            )
        );
    }

}
