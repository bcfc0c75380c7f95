// Stand-in for net.minecraft.world.entity.ai.goal.WrappedGoal: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
}
