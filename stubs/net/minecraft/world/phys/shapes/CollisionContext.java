// Stand-in for net.minecraft.world.phys.shapes.CollisionContext: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.phys.shapes;

public class CollisionContext {
}
