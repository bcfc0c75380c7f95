// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureTemplate {
}
