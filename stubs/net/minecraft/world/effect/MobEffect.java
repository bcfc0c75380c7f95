// Stand-in for net.minecraft.world.effect.MobEffect: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.effect;

public class MobEffect {
}
