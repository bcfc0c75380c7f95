// Stand-in for net.minecraft.world.level.block.entity.BlockEntity: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    public BlockEntityType<?> m_58903_() {
        return type;
    }

    public Level m_58904_() {
        return f_58857_;
    }

    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    public boolean m_58898_() {
        return f_58857_ != null;
    }

    public BlockPos m_58899_() {
        return f_58858_;
    }

    public BlockState m_58900_() {
        return blockState;
    }

    public void m_155250_(BlockState state) {
        this.blockState = state;
    }

    public void m_142466_(CompoundTag tag) {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public final CompoundTag m_187480_() {
        CompoundTag tag = m_187482_();
        ResourceLocation id = ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type);
        if (id != null) {
            tag.m_128359_("id", id.toString());
        }
        tag.m_128405_("x", f_58858_.m_123341_());
        tag.m_128405_("y", f_58858_.m_123342_());
        tag.m_128405_("z", f_58858_.m_123343_());
        return tag;
    }

    public static BlockEntity m_155241_(BlockPos pos, BlockState state, CompoundTag tag) {
        BlockEntityType<?> type = ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id")));
        if (type == null) {
            return null;
        }
        BlockEntity entity = type.m_155264_(pos, state);
        if (entity != null) {
            entity.m_142466_(tag);
        }
        return entity;
    }

    public void m_6596_() {
        this.f_58859_ = true;
    }

    public boolean m_58901_() {
        return f_58859_;
    }

    public void m_7651_() {
        this.f_58859_ = true;
    }
}
