// Stand-in for net.minecraft.world.item.BlockItem: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        f_41373_.put(block, this);
    }

    public Block m_40614_() {
        return block;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return m_40576_(new BlockPlaceContext(context));
    }

    // Places the block where the context points, then lets the block react to its placer.
    public InteractionResult m_40576_(BlockPlaceContext context) {
        if (!context.m_7059_()) {
            return InteractionResult.FAIL;
        }
        // Unlike Minecraft, this state is placed without first checking that it can survive there
        // or that no entity is in the way.
        BlockState state = block.m_5573_(context);
        if (state == null) {
            return InteractionResult.FAIL;
        }
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (!level.m_7731_(pos, state, 11)) {
            return InteractionResult.FAIL;
        }
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();
        BlockState placed = level.m_8055_(pos);
        if (placed.m_60713_(block)) {
            block.m_6402_(level, pos, placed, player, stack);
        }
        // Unlike Minecraft, no place sound plays and no block-entity data is copied from the stack
        // before it shrinks.
        if (player == null || !player.m_7500_()) {
            stack.m_41774_(1);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public String m_5524_() {
        return block.m_7705_();
    }
}
