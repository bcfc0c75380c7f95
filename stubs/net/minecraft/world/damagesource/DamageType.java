// Stand-in for net.minecraft.world.damagesource.DamageType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.damagesource;

/**
 * Vanilla's record also has scaling, effects and death message type.
 */
public record DamageType(String msgId, float exhaustion) {
}
