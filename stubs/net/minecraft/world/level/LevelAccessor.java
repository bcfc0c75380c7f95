// Stand-in for net.minecraft.world.level.LevelAccessor: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public interface LevelAccessor extends LevelReader {
    boolean m_7967_(Entity entity);

    RandomSource m_213780_();

    long m_46467_();
}
