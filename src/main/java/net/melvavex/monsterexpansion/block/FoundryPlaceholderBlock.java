/*
 * Secondary half of the foundry, placed by FoundryBlock on the counter-clockwise side of the main
 * block and sharing its facing, so the main block always sits one step clockwise from here. It
 * removes itself when the main block is gone, forwards use to the main block, and takes the main
 * block down when broken.
 */
package net.melvavex.monsterexpansion.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FoundryPlaceholderBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public FoundryPlaceholderBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        m_49959_(this.m_49965_().m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return Shapes.m_83144_();
    }

    @Override
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return Shapes.m_83144_();
    }

    @Override
    public PushReaction getPistonPushReaction(BlockState pState) {
        // Pistons destroy it rather than push it, matching the main block.
        return PushReaction.DESTROY;
    }

    @Override
    public BlockState m_7417_(BlockState pState, Direction pDirection, BlockState pNeighborState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pNeighborPos) {
        // For example, with FACING north the clockwise side is east, so the main block is the cell
        // east of this one, mirroring FoundryBlock's westward offset.
        Direction mainBlockDirection = pState.m_61143_(FACING).m_122427_(); // Use clockwise
        BlockPos mainBlockPos = pCurrentPos.m_121945_(mainBlockDirection);

        // This check runs on every neighbour update, not only for the main block's side, so any
        // nearby change clears an orphaned placeholder.
        if (!pLevel.m_8055_(mainBlockPos).m_60713_(ModBlocks.FOUNDRY.get())) {
            return Blocks.f_50016_.m_49966_();
        }

        return super.m_7417_(pState, pDirection, pNeighborState, pLevel, pCurrentPos, pNeighborPos);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Uses the same FACING property as FoundryBlock, so its state can copy the main block's
        // facing directly.
        pBuilder.m_61104_(FACING);
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        Direction mainBlockDirection = pState.m_61143_(FACING).m_122427_();
        BlockPos mainPos = pPos.m_121945_(mainBlockDirection);

        if (pLevel.m_8055_(mainPos).m_60713_(ModBlocks.FOUNDRY.get())) {
            // Use is delegated to the main block's state with the hit moved onto the main block, so
            // the foundry menu opens (and stays valid) from either half.
            return pLevel.m_8055_(mainPos).m_60664_(pLevel, pPlayer, pHand, pHit.m_82430_(mainPos));
        }

        // With no foundry beside it, the click passes on to normal handling.
        return InteractionResult.PASS;
    }

    @Override
    public void m_5707_(Level pLevel, BlockPos pPos, BlockState pState, Player pPlayer) {
        Direction mainBlockDirection = pState.m_61143_(FACING).m_122427_();
        BlockPos mainBlockPos = pPos.m_121945_(mainBlockDirection);

        BlockState mainBlockState = pLevel.m_8055_(mainBlockPos);
        // The main block is removed without drops, so breaking either half takes down the pair.
        if (mainBlockState.m_60713_(ModBlocks.FOUNDRY.get())) {
            pLevel.m_46961_(mainBlockPos, false);
        }

        super.m_5707_(pLevel, pPos, pState, pPlayer);
    }
}
