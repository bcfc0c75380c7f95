// Stand-in for net.minecraft.world.effect.MobEffectCategory: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.effect;

/**
 * Vanilla constants also carry a tooltip ChatFormatting.
 */
public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
