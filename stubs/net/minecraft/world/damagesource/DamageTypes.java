// Stand-in for net.minecraft.world.damagesource.DamageTypes: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.damagesource;

public class DamageTypes {
}
