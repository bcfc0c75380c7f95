// Stand-in for net.minecraft.world.damagesource.DamageSource: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.damagesource;

public class DamageSource {
}
