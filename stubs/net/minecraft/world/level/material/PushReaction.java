// Stand-in for net.minecraft.world.level.material.PushReaction: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL,
    DESTROY,
    BLOCK,
    IGNORE,
    PUSH_ONLY
}
