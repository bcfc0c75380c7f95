// Stand-in for yesman.epicfight.world.capabilities.entitypatch.HurtableEntityPatch: plain replacement written from the mod's callers (see README, stubs/).
package yesman.epicfight.world.capabilities.entitypatch;

public class HurtableEntityPatch<T> {
}
