// Stand-in for net.minecraft.world.phys.shapes.Shapes: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.phys.shapes;

public class Shapes {
}
