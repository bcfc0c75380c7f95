package net.melvavex.monsterexpansion.worldgen;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.melvavex.monsterexpansion.MonsterExpansion;
import net.melvavex.monsterexpansion.block.ModBlocks;

import org.jetbrains.annotations.Nullable;

/**
 * At structure-placement time, replaces any {@link ModBlocks#ENTITY_MARKER}
 * block with the entity it describes (read from the "EntityType" NBT tag
 * of the marker block).
 *
 * The mob is spawned in a clear (2*halfW+1)×H×(2*halfW+1) space sized to the
 * entity, searched no higher than 32 blocks above the block over the marker.
 * If the immediate neighbourhood is occupied, the Y is incremented one block
 * at a time until a gap of sufficient size is found (up to the 32-block cap).
 * After that the spawn falls back to one block above the marker.
 */
public class EntitySpawnProcessor extends StructureProcessor {

    /**
     * The processor has no configurable fields, so a unit codec serialises it with no data.
     */
    public static final Codec<EntitySpawnProcessor> CODEC =
            Codec.unit(EntitySpawnProcessor::new);

    @Override
    protected StructureProcessorType<?> m_6953_() {
        return ModStructureProcessors.ENTITY_SPAWN_PROCESSOR.get();
    }

    @Nullable
    @Override
    public StructureTemplate.StructureBlockInfo process(
            LevelReader level,
            BlockPos jigsawPiecePos,
            BlockPos pivot,
            StructureTemplate.StructureBlockInfo originalBlockInfo,
            StructureTemplate.StructureBlockInfo currentBlockInfo,
            StructurePlaceSettings settings,
            @Nullable StructureTemplate template) {

        // Every block that is not a marker passes through unchanged. Only marker blocks are
        // consumed here.
        if (!currentBlockInfo.f_74676_().m_60713_(ModBlocks.ENTITY_MARKER.get())) {
            return currentBlockInfo;
        }

        CompoundTag nbt = currentBlockInfo.f_74677_();
        if (nbt == null || !nbt.m_128441_("EntityType")) {
            MonsterExpansion.LOGGER.warn("EntityMarkerBlock at {} is missing '{}' NBT tag - skipping spawn.", currentBlockInfo.f_74675_(), "EntityType");
            // Returning null drops the marker from the placed output even when nothing spawns, so
            // a faulty marker leaves no block behind.
            return null;
        }

        String entityTypeId = nbt.m_128461_("EntityType");
        // The tag value must be a valid resource location string; otherwise this constructor
        // throws during placement.
        ResourceLocation entityRL = new ResourceLocation(entityTypeId);
        EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(entityRL);

        // An unregistered id is rejected here, and so is the f_20510_ type, so neither spawns.
        if (type == null || type == EntityType.f_20510_) {
            MonsterExpansion.LOGGER.warn("EntityMarkerBlock at {} has unknown entity type '{}' - skipping spawn.", currentBlockInfo.f_74675_(), entityTypeId);
            return null;
        }

        // Spawning needs a server-side accessor. With any other reader the marker is still removed
        // but no entity is added.
        if (level instanceof ServerLevelAccessor levelAccessor) {
            Entity entity = type.m_20615_(levelAccessor.m_6018_());
            if (entity != null) {
                BlockPos markerPos = currentBlockInfo.f_74675_();

                // Determine how much vertical room the mob needs and where to look.
                int clearanceH = (int) Math.ceil((double) entity.m_20206_());
                // A width of 0.6 gives halfW 1, so a 3×3 footprint is checked, and a height of
                // 1.95 gives clearanceH 2. Rounding up means the box is never smaller than the
                // entity.
                int halfW      = (int) Math.ceil((double) entity.m_20205_() / 2.0);

                // Walk upward from one block above the marker until we find a
                // clear box of the entity's width and clearanceH height (≤ 32 blocks).
                int spawnY = findClearSpawnY(levelAccessor, markerPos, clearanceH, halfW);

                // The +0.5 offsets centre the entity over the marker column. Y is a whole block,
                // so the feet sit on the block boundary.
                entity.m_7678_(
                        markerPos.m_123341_() + 0.5,
                        (double) spawnY,
                        markerPos.m_123343_() + 0.5,
                        0.0f, 0.0f);

                if (entity instanceof Mob mob) {
                    mob.m_21530_();
                }

                // The entity joins the level only here, after it has been positioned.
                levelAccessor.m_7967_(entity);
                MonsterExpansion.LOGGER.info("EntitySpawnProcessor: spawned '{}' at {},{},{}", entityTypeId, markerPos.m_123341_(), spawnY, markerPos.m_123343_());
            }
        }

        // Remove the marker block from the structure output.
        return null;
    }

    /**
     * Starting at {@code markerPos.y + 1}, step upward (at most 32 blocks)
     * until a column of the required clearance is found - meaning the entire
     * {@code (2*halfW+1) × clearanceH × (2*halfW+1)} volume directly above
     * the candidate Y contains no motion-blocking block and no fluid.
     *
     * If no clear spot is found within 32 blocks return {@code markerPos.y + 1}.
     */
    private int findClearSpawnY(ServerLevelAccessor level, BlockPos markerPos,
                                int clearanceH, int halfW) {
        int baseY = markerPos.m_123342_() + 1;

        // The labelled loop lets any obstructed cell abandon the whole candidate Y at once.
        // Candidates run from baseY to baseY + 32 inclusive, which is 33 heights.
        outer:
        for (int y = baseY; y <= baseY + 32; y++) {
            // Scan the entire clearance box at this candidate Y.
            for (int dy = 0; dy < clearanceH; dy++) {
                for (int dx = -halfW; dx <= halfW; dx++) {
                    for (int dz = -halfW; dz <= halfW; dz++) {
                        BlockPos check = new BlockPos(
                                markerPos.m_123341_() + dx,
                                y + dy,
                                markerPos.m_123343_() + dz);
                        BlockState state = level.m_8055_(check);
                        // Block is obstructive if it blocks motion OR
                        // if it holds any fluid.
                        if (!state.m_280296_() && state.m_60819_().m_76178_()) continue;
                        // Obstructed - try the next Y.
                        continue outer;
                    }
                }
            }
            // All positions in the clearance box were passable - use this Y.
            return y;
        }

        // If no candidate is clear, this falls back without checking, so the mob may be placed
        // inside blocks or fluid.
        return baseY;
    }
}
