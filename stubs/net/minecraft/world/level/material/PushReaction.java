// Stand-in for net.minecraft.world.level.material.PushReaction: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.material;

public class PushReaction {
}
