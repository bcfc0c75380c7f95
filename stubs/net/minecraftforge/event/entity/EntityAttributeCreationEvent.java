// Stand-in for net.minecraftforge.event.entity.EntityAttributeCreationEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

/** Fired with the game's default attribute map (DefaultAttributes.SUPPLIERS); put adds a mod entity type's attribute set. */
public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map;

    public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) {
        this.map = map;
    }

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier attributes) {
        // Overwrites; Forge throws on a type already having defaults.
        map.put(entity, attributes);
    }
}
