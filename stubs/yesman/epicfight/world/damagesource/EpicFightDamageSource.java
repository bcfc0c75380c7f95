// Stand-in for yesman.epicfight.world.damagesource.EpicFightDamageSource: plain replacement written from the mod's callers (see README, stubs/).
package yesman.epicfight.world.damagesource;

public class EpicFightDamageSource {
}
