// Stand-in for net.minecraft.world.level.block.entity.BlockEntity: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    protected Level f_58857_;
    protected final BlockPos f_58858_;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        // The type and state are dropped here; Minecraft keeps both.
        this.f_58858_ = pos.m_7949_();
    }

    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    public void m_142466_(CompoundTag tag) {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    // The stand-in keeps block entities in memory only, so there is no chunk to mark for saving.
    public void m_6596_() {
    }
}
