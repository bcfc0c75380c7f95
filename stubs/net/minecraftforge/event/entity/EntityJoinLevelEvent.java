// Stand-in for net.minecraftforge.event.entity.EntityJoinLevelEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.event.entity;

public class EntityJoinLevelEvent {
}
