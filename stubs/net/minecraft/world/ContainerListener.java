// Stand-in for net.minecraft.world.ContainerListener: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world;

public interface ContainerListener {
    void m_5757_(Container container);
}
