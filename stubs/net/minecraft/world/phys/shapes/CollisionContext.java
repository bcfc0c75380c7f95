// Stand-in for net.minecraft.world.phys.shapes.CollisionContext: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext m_82749_() {
        return new EntityCollisionContext(null);
    }

    static CollisionContext m_82750_(Entity entity) {
        return new EntityCollisionContext(entity);
    }

    record EntityCollisionContext(Entity entity) implements CollisionContext {
    }
}
