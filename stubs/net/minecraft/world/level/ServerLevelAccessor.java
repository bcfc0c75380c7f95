// Stand-in for net.minecraft.world.level.ServerLevelAccessor: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel m_6018_();
}
