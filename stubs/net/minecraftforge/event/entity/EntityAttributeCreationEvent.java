// Stand-in for net.minecraftforge.event.entity.EntityAttributeCreationEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.event.entity;

public class EntityAttributeCreationEvent {
}
