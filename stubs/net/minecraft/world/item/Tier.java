// Stand-in for net.minecraft.world.item.Tier: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item;

/**
 * Declares three of vanilla Tier's six methods.
 */
public interface Tier {
    int m_6609_();

    float m_6631_();

    int m_6601_();
}
