// Stand-in for net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.goal.target;

public class NearestAttackableTargetGoal<T> {
}
