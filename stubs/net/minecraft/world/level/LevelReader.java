// Stand-in for net.minecraft.world.level.LevelReader: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
    boolean m_5776_();
}
