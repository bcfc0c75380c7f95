// Stand-in for net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.goal.target;

public class HurtByTargetGoal {
}
