// Stand-in for net.minecraft.core.Position: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core;

public interface Position {
    double m_7096_();

    double m_7098_();

    double m_7094_();
}
