// Stand-in for net.minecraft.world.level.levelgen.structure.Structure: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
