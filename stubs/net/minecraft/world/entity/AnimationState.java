// Stand-in for net.minecraft.world.entity.AnimationState: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

public class AnimationState {
}
