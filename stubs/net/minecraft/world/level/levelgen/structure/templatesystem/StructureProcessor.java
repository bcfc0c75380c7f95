// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public abstract class StructureProcessor {
    public StructureTemplate.StructureBlockInfo m_7382_(LevelReader level, BlockPos offset, BlockPos pivot, StructureTemplate.StructureBlockInfo original, StructureTemplate.StructureBlockInfo current, StructurePlaceSettings settings) {
        return current;
    }

    // Forge's variant, which the template calls.
    public StructureTemplate.StructureBlockInfo process(LevelReader level, BlockPos offset, BlockPos pivot, StructureTemplate.StructureBlockInfo original, StructureTemplate.StructureBlockInfo current, StructurePlaceSettings settings, StructureTemplate template) {
        return m_7382_(level, offset, pivot, original, current, settings);
    }

    protected abstract StructureProcessorType<?> m_6953_();
}
