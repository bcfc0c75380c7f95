/*
 * Contract shared by every node: tick runs the node once for an entity and reports a status.
 */
package net.melvavex.monsterexpansion.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.melvavex.monsterexpansion.entity.custom.IBehavioralEntity;

public interface BehaviorNode<E extends LivingEntity & IBehavioralEntity<?>> {
    BehaviorStatus tick(E entity);
}
