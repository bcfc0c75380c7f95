/*
 * Block entity that stores one entity-type string for a marker block and keeps it in the block's
 * saved NBT tag under ENTITY_TYPE_KEY. The setter marks the block entity changed, and the save and
 * load overrides write and read the same key.
 */
package net.melvavex.monsterexpansion.block;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class EntityMarkerBlockEntity extends BlockEntity {
    public static final String ENTITY_TYPE_KEY = "EntityType";

    private String entityType = "";

    public EntityMarkerBlockEntity(BlockPos pos, BlockState state) {
        super((BlockEntityType<?>) ModBlockEntities.ENTITY_MARKER.get(), pos, state);
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
        // Flags the block entity as changed so the new value is saved with its chunk.
        m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_(ENTITY_TYPE_KEY, entityType);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Reads only when the key is present, so a tag without it leaves the current value,
        // initially the empty default, in place.
        if (tag.m_128441_(ENTITY_TYPE_KEY)) {
            entityType = tag.m_128461_(ENTITY_TYPE_KEY);
        }
    }
}
