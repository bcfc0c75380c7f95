// Stand-in for net.minecraft.world.effect.MobEffectInstance: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.effect;

public class MobEffectInstance {
}
