// Stand-in for net.minecraft.world.Clearable: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world;

public interface Clearable {
    void m_6211_();
}
