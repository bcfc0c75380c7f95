// Stand-in for net.minecraft.client.animation.AnimationDefinition: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.animation;

public class AnimationDefinition {
}
