// Stand-in for net.minecraft.client.color.block.BlockColors: plain replacement written from the mod's callers (see README, stubs/). Blocks are untinted (white).
package net.minecraft.client.color.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    public int m_92577_(BlockState state, BlockGetter level, BlockPos pos, int tintIndex) {
        // In the game, unregistered blocks give -1.
        return 0xFFFFFF;
    }
}
