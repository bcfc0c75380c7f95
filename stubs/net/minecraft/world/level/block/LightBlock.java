// Stand-in for net.minecraft.world.level.block.LightBlock: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Adds only the level property; the game's light block also has a waterlogged property.
 */
public class LightBlock extends Block {
    public static final IntegerProperty f_153657_ = BlockStateProperties.f_61422_;

    public LightBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_153657_, 15));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_153657_);
    }
}
