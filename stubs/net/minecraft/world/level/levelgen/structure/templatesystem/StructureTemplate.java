// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// A template is a list of blocks relative to its origin; placing runs them through the processors.
public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();

    public List<StructureBlockInfo> blocks() {
        return blocks;
    }

    public static List<StructureBlockInfo> processBlockInfos(ServerLevelAccessor level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings, List<StructureBlockInfo> infos, StructureTemplate template) {
        List<StructureBlockInfo> result = new ArrayList<>();
        for (StructureBlockInfo original : infos) {
            // Only adds the offset; Minecraft first mirrors and rotates each position about the
            // pivot as the settings say.
            StructureBlockInfo current = new StructureBlockInfo(original.f_74675_().m_121955_(offset), original.f_74676_(), original.f_74677_());
            for (StructureProcessor processor : settings.m_74411_()) {
                if (current == null) {
                    break;
                }
                current = processor.process(level, offset, pivot, original, current, settings, template);
            }
            if (current != null) {
                result.add(current);
            }
        }
        return result;
    }

    public boolean m_230328_(ServerLevelAccessor level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings, net.minecraft.util.RandomSource random, int flags) {
        for (StructureBlockInfo info : processBlockInfos(level, offset, pivot, settings, blocks, this)) {
            level.m_6018_().m_7731_(info.f_74675_(), info.f_74676_(), flags);
            if (info.f_74677_() != null) {
                BlockEntity blockEntity = level.m_6018_().m_7702_(info.f_74675_());
                if (blockEntity != null) {
                    blockEntity.m_142466_(info.f_74677_());
                }
            }
        }
        // True even when nothing was placed; Minecraft returns false for a template with no
        // blocks.
        return true;
    }

    public record StructureBlockInfo(BlockPos f_74675_, BlockState f_74676_, CompoundTag f_74677_) {
    }
}
