// Stand-in for net.minecraft.client.animation.Keyframe: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.animation;

public class Keyframe {
}
