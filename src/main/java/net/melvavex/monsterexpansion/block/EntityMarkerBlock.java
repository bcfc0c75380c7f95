package net.melvavex.monsterexpansion.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Structure marker block; its EntityMarkerBlockEntity keeps the entity type that
 * EntitySpawnProcessor spawns in its place.
 */
public class EntityMarkerBlock extends Block implements EntityBlock {

    public EntityMarkerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Each marker position gets its own EntityMarkerBlockEntity. The entity type to spawn is kept
     * there, not in the block state.
     */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new EntityMarkerBlockEntity(pos, state);
    }
}
