// Stand-in for net.minecraft.world.phys.shapes.VoxelShape: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
