/*
 * Builds the airborne behavior tree for SkrytheEntity by assigning a fixed structure to the
 * inherited root field in the constructor. The root ParallelNode holds a SelectorNode around a
 * WeightedSelectorNode of eleven ScoredAction try/start pairs. Alongside it is an ActionNode that
 * calls updateAerialMovement. All references are unbound SkrytheEntity methods, so the entity is
 * supplied whenever a node runs them.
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
 * Holds the Skrythe aerial move set. The only try/start pair it shares with
 * SkrytheGroundBehaviorTree is tryHalt/startHalt; the aerial tail slam uses tryAirTailSlam,
 * distinct from the ground tree's tryTailSlam.
 */
public class SkrytheAerialBehaviorTree extends BehaviorTree<SkrytheEntity> {
    
    /**
     * Builds a separate node graph for every instance and sets only root.
     */
    public SkrytheAerialBehaviorTree() {
        // Each new move needs one more ScoredAction whose try and start references name the same
        // move and fit ScoredAction's parameters, or the class fails to compile. The
        // updateAerialMovement ActionNode stays outside the scored list.
        root = new ParallelNode<SkrytheEntity>(
            // Action selector node
            new SelectorNode<SkrytheEntity>(
                new WeightedSelectorNode<SkrytheEntity>(
                    new ScoredAction<>(
                        SkrytheEntity::tryAerialAssault,
                        SkrytheEntity::startAerialAssault
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryAirBite,
                        SkrytheEntity::startAirBite
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryAirKick,
                        SkrytheEntity::startAirKick
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryAirOrb,
                        SkrytheEntity::startAirOrb
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryAirRoar,
                        SkrytheEntity::startAirRoar
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryAirTailSwipe,
                        SkrytheEntity::startAirTailSwipe
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryLand,
                        SkrytheEntity::startLand
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryAirDash,
                        SkrytheEntity::startAirDash
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryAirClaw,
                        SkrytheEntity::startAirClaw
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryAirTailSlam,
                        SkrytheEntity::startAirTailSlam
                    ),
                    new ScoredAction<>(
                        SkrytheEntity::tryHalt,
                        SkrytheEntity::startHalt
                    )
                )
            ),
            // Movement node
            new ActionNode<>(
                SkrytheEntity::updateAerialMovement
            )
        );
    }

}
