// Stand-in for net.minecraft.world.level.block.state.properties.BlockStateProperties: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final DirectionProperty f_61374_ = DirectionProperty.m_156003_("facing", d -> d != Direction.UP && d != Direction.DOWN);
    public static final IntegerProperty f_61422_ = IntegerProperty.m_61631_("level", 0, 15);
}
