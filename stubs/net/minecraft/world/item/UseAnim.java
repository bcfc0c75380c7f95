// Stand-in for net.minecraft.world.item.UseAnim: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    EAT,
    DRINK,
    BLOCK,
    BOW,
    SPEAR,
    CROSSBOW,
    SPYGLASS,
    TOOT_HORN,
    BRUSH
}
