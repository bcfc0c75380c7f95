// Stand-in for net.minecraft.world.InteractionHand: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
