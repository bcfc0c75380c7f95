// Stand-in for net.minecraft.world.damagesource.CombatRules: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.damagesource;

public class CombatRules {
}
