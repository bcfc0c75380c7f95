// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;

public interface StructureProcessorType<P extends StructureProcessor> {
    Codec<P> m_74468_();
}
