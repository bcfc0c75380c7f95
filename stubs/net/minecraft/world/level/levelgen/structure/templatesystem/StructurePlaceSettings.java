// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

public class StructurePlaceSettings {
    private final List<StructureProcessor> processors = new ArrayList<>();

    public StructurePlaceSettings m_74383_(StructureProcessor processor) {
        processors.add(processor);
        return this;
    }

    public List<StructureProcessor> m_74411_() {
        return processors;
    }
}
