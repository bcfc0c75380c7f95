/*
 * Main half of a two-block foundry that faces back toward the placer and owns a placeholder block
 * one step counter-clockwise of its facing. Placement is refused unless that side cell can be
 * replaced. Once placed, the server puts a FoundryPlaceholderBlock there with the same facing.
 * Breaking either half, or losing the placeholder, removes the pair. Using the block on the server
 * opens the foundry menu bound to this position, and the placeholder forwards its own clicks here.
 */
package net.melvavex.monsterexpansion.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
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
import net.minecraftforge.network.NetworkHooks;
import net.melvavex.monsterexpansion.screen.FoundryMenu;

public class FoundryBlock extends HorizontalDirectionalBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public FoundryBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state faces north, but placement always sets the facing explicitly.
        m_49959_(this.m_49965_().m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // This is the opposite of the player's horizontal facing, so the front looks back at the
        // placer: a player looking south places a north-facing foundry.
        Direction direction = pContext.m_8125_().m_122424_();
        Direction leftDirection = direction.m_122428_();

        // For a north-facing foundry the counter-clockwise side is west, so the placeholder cell
        // is the block west of the clicked position.
        BlockPos secondaryPos = pContext.m_8083_().m_121945_(leftDirection);
        if (pContext.m_43725_().m_8055_(secondaryPos).m_60629_(pContext)) {
            return this.m_49966_().m_61124_(FACING, direction);
        }

        // Returning null cancels the placement, so the main half never appears without room for
        // its partner.
        return null;
    }

    @Override
    public void m_6402_(Level pLevel, BlockPos pPos, BlockState pState, LivingEntity pPlacer, ItemStack pStack) {
        // This runs on the server only, and flag 3 both notifies neighbours and sends the new
        // placeholder to clients.
        if (!pLevel.f_46443_) {
            Direction direction = pState.m_61143_(FACING);
            Direction leftDirection = direction.m_122428_();

            BlockPos secondaryPos = pPos.m_121945_(leftDirection);
            pLevel.m_7731_(secondaryPos, ModBlocks.FOUNDRY_PLACEHOLDER.get().m_49966_()
                    .m_61124_(FACING, direction), 3);
        }
    }

    @Override
    public void m_5707_(Level pLevel, BlockPos pPos, BlockState pState, Player pPlayer) {
        if (!pLevel.f_46443_) {
            Direction direction = pState.m_61143_(FACING);
            Direction leftDirection = direction.m_122428_();

            BlockPos otherHalfPos = pPos.m_121945_(leftDirection);
            // The partner is removed only if it really is a placeholder, and it is destroyed
            // without drops.
            if (pLevel.m_8055_(otherHalfPos).m_60713_(ModBlocks.FOUNDRY_PLACEHOLDER.get())) {
                pLevel.m_46961_(otherHalfPos, false);
            }
        }

        super.m_5707_(pLevel, pPos, pState, pPlayer);
    }

    @Override
    public BlockState m_7417_(BlockState pState, Direction pDirection, BlockState pNeighborState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pNeighborPos) {
        Direction leftDirection = pState.m_61143_(FACING).m_122428_();

        // Any change on the placeholder side that leaves something other than a placeholder there
        // turns this block into air, so a lone main half does not remain.
        if (pDirection == leftDirection && !pNeighborState.m_60713_(ModBlocks.FOUNDRY_PLACEHOLDER.get())) {
            return Blocks.f_50016_.m_49966_();
        }

        return super.m_7417_(pState, pDirection, pNeighborState, pLevel, pCurrentPos, pNeighborPos);
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        if (!pLevel.f_46443_) {
            // The position is written as extra data for the client-side FoundryMenu factory
            // registered in ModBlocks. The server menu gets a ContainerLevelAccess for this level
            // and position.
            NetworkHooks.openScreen(((ServerPlayer)pPlayer), new SimpleMenuProvider(
                            (id, inventory, player) -> new FoundryMenu(id, inventory, ContainerLevelAccess.m_39289_(pLevel, pPos)),
                            Component.m_237115_("screen.monsterexpansion.foundry")), pPos);
        }

        // Returns SUCCESS on both sides, so the click is consumed on the client too, even though
        // only the server opens the screen.
        return InteractionResult.SUCCESS;
    }

    @Override
    public BlockState m_6843_(BlockState pState, Rotation pRotation) {
        // Rotation and mirroring only turn FACING; the placeholder cell is always derived from it.
        return pState.m_61124_(FACING, pRotation.m_55954_(pState.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING);
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Both context-based shape queries return a full cube.
        return Shapes.m_83144_();
    }

    @Override
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return Shapes.m_83144_();
    }

    @Override
    public VoxelShape m_7952_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        // This position-only shape query returns an empty shape, unlike the full cube above.
        return Shapes.m_83040_();
    }

    @Override
    public PushReaction getPistonPushReaction(BlockState pState) {
        // Pistons break the foundry instead of pushing it, so one half is never moved away from
        // the other.
        return PushReaction.DESTROY;
    }
}
