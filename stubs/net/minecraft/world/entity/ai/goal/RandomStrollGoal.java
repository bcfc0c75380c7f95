// Stand-in for net.minecraft.world.entity.ai.goal.RandomStrollGoal: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.goal;

public class RandomStrollGoal {
}
