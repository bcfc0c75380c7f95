// Stand-in for yesman.epicfight.world.capabilities.entitypatch.HurtableEntityPatch: plain replacement written from the mod's callers (see README, stubs/).
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;

/**
 * Epic Fight's per-entity data for an entity that can be hurt and stunned; it wraps the entity.
 */
public class HurtableEntityPatch<T extends LivingEntity> {
    private final T original;

    public HurtableEntityPatch(T original) {
        this.original = original;
    }

    public T getOriginal() {
        return original;
    }
}
