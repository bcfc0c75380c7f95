/*
 * Builds the airborne behavior tree for LeivekilthEntity, one of three tree classes for that
 * entity alongside the ground and water trees. The root ParallelNode pairs a SelectorNode over a
 * WeightedSelectorNode of four ScoredAction try/start pairs with an ActionNode that calls
 * updateAerialMovement. All references are unbound, so the entity is supplied when nodes run them.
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
 * Its candidates are the Air-prefixed moves plus the supercool detonation. None of its try methods
 * appears in LeivekilthGroundBehaviorTree.
 */
public class LeivekilthAerialBehaviorTree extends BehaviorTree<LeivekilthEntity> {
    
    /**
     * Sets only root and builds fresh node objects on each call.
     */
    public LeivekilthAerialBehaviorTree() {
        root = new ParallelNode<LeivekilthEntity>(
            // Action selector node
            new SelectorNode<LeivekilthEntity>(
                new WeightedSelectorNode<LeivekilthEntity>(
                    new ScoredAction<>(
                        LeivekilthEntity::tryAirTailswipe,
                        LeivekilthEntity::startAirTailswipe
                    ),
                    new ScoredAction<>(
                        LeivekilthEntity::tryAirBreath,
                        LeivekilthEntity::startAirBreath
                    ),
                    new ScoredAction<>(
                        LeivekilthEntity::trySupercoolDetonation,
                        LeivekilthEntity::startSupercoolDetonation
                    ),
                    new ScoredAction<>(
                        LeivekilthEntity::tryAirBombard,
                        LeivekilthEntity::startAirBombard
                    )
                )
            ),
            // Movement node
            new ActionNode<>(
                LeivekilthEntity::updateAerialMovement
            )
        );
    }

}
