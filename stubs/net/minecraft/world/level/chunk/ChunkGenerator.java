// Stand-in for net.minecraft.world.level.chunk.ChunkGenerator: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

/** The flat world's generator: it places no structures, so searches find none. */
public class ChunkGenerator {
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures, BlockPos origin, int radius, boolean skipKnown) {
        return null;
    }
}
